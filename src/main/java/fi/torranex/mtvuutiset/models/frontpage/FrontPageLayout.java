/*
 * Holds one parsed front page: article layout, featured items, extra pages, an optional ticker and
 * a creation timestamp. The constructor and setters fill it.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import java.util.ArrayList;
import java.util.List;

public class FrontPageLayout {
    private List<LayoutElement> layout;
    private List<LayoutFeaturedItem> featuredItems;
    private List<LayoutExtraPage> extraPages;
    private LayoutNewsTicker ticker;
    private long buildTime = System.currentTimeMillis(); // set when this layout is created

    /**
     * Featured items and extra pages start as empty lists, so readers get an empty list rather
     * than null when the JSON lacks them. The ticker has no default and stays null until set.
     */
    public FrontPageLayout(List<LayoutElement> articles) {
        this.layout = articles;
        featuredItems = new ArrayList<>();
        extraPages = new ArrayList<>();
    }

    public long getBuildTime() {
        return buildTime;
    }

    public List<LayoutElement> getLayout() {
        return layout;
    }

    public List<LayoutFeaturedItem> getFeaturedItems() {
        return featuredItems;
    }

    public void setFeaturedItems(List<LayoutFeaturedItem> featuredItems) {
        this.featuredItems = featuredItems;
    }

    public List<LayoutExtraPage> getExtraPages() {
        return extraPages;
    }

    public void setExtraPages(List<LayoutExtraPage> extraPages) {
        this.extraPages = extraPages;
    }

    public LayoutNewsTicker getNewsTicker() {
        return ticker;
    }

    public void setNewsTicker(LayoutNewsTicker newsTicker) {
        this.ticker = newsTicker;
    }
}
