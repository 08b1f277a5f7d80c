/*
 * Holds a ticker title and a list of headline items. The list starts empty and grows through
 * addTickerContent.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import java.util.ArrayList;
import java.util.List;

/**
 * The news ticker of the front page: a title and the headlines that run under it.
 */
public class LayoutNewsTicker {
    private String title;
    private List<NewsTickerContent> contents = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the ticker.
     */
    public List<NewsTickerContent> getContents() {
        return contents;
    }

    public void addTickerContent(List<NewsTickerContent> tickerContents) {
        // Appends after existing items without removing duplicates; a null list throws
        // NullPointerException.
        contents.addAll(tickerContents);
    }

    /**
     * Plain holder of one headline: its title, link url and id, all null until set.
     */
    public static class NewsTickerContent {
        private String title;
        private String url;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
