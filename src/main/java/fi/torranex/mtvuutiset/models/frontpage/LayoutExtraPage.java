package fi.torranex.mtvuutiset.models.frontpage;

import android.graphics.Color;

/**
 * Extra page of the front page feed, placed among the news pages by its page hint; -1 means no
 * hint.
 */
public abstract class LayoutExtraPage {
    private String type;
    private String title;
    private Integer pageHint = -1;
    private String themeColor;

    public abstract boolean hasContent();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPageHint() {
        return pageHint;
    }

    public void setPageHint(Integer pageHint) {
        this.pageHint = pageHint;
    }

    /**
     * A null colour gives 0, which is fully transparent; Color.parseColor throws on an
     * unrecognised string.
     */
    public int getThemeColor() {
        return themeColor != null ? Color.parseColor(themeColor) : 0;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
