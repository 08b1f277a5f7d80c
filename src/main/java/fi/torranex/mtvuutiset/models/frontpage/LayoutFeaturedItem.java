/*
 * Base for featured front-page items, holding alignment and page hints read from JSON. pageHint is
 * an Integer, so it is null until set.
 */
package fi.torranex.mtvuutiset.models.frontpage;

public class LayoutFeaturedItem extends LayoutElement {
    private String alignHint;
    private Integer pageHint;

    public Integer getPageHint() {
        return pageHint;
    }

    public void setPageHint(Integer pageHint) {
        this.pageHint = pageHint;
    }

    public String getAlignHint() {
        return alignHint;
    }

    public void setAlignHint(String alignHint) {
        this.alignHint = alignHint;
    }
}
