/*
 * A titled run of entries. The front-page parser keeps one only when it holds more than two
 * entries and a non-empty title.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import java.util.List;

public class LayoutGroup extends LayoutElement {
    private String title;
    private List<LayoutEntry> layoutElements;
    private String themeColor;

    /**
     * Takes the category of the first entry; an empty group yields an empty string.
     */
    public String getCategoryKey() {
        if(layoutElements.size() > 0) {
            return layoutElements.get(0).getCategory();
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when no list has been set.
     */
    public int size() {
        if (layoutElements != null) {
            return layoutElements.size();
        } else return 0;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LayoutEntry> getLayoutElements() {
        return layoutElements;
    }

    public void setLayoutElements(List<LayoutEntry> layoutElements) {
        this.layoutElements = layoutElements;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
