/*
 * Models one node of a category tree: its name, type, color, main and front flags, feed URLs,
 * weather endpoints, child categories and an optional parent link. Nothing in this class links a
 * child to its parent, so setParentCategory must be called before the parent-aware name methods
 * can use the parent. Feed choice prefers RSS, then JSON, then JSON video.
 */
package fi.torranex.mtvuutiset.models.appconfiguration;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Category  {

    private String name;
    private String type;
    private String color;
    private Boolean main;
    private Boolean front;
    private String rssFeed;
    private boolean isVideoRssFeed;
    private boolean isLiveStreamVideo;
    private String jsonFeed;
    private String jsonVideoFeed;
    private List<Category> categories;
    private WeatherEndpoints weather;
    private Category parentCategory;

    /**
     * Joins the lowercased parent and own names with a dot; for example, parent "News" with child
     * "Local" gives "news.local". Without a parent it returns just the lowercased own name. A null
     * name throws NullPointerException.
     */
    public String getAnalyticsName() {
        if (parentCategory != null) {
            return parentCategory.getName().toLowerCase() + "." + name.toLowerCase();
        }
        return name.toLowerCase();
    }

    /**
     * Returns the lowercased parent name if a parent is set, otherwise the lowercased own name.
     * Only one level is followed, so a grandchild gives its direct parent's name.
     */
    public String getMainCategoryName() {
        if (this.parentCategory != null) {
            return this.parentCategory.getName().toLowerCase();
        }
        return this.name.toLowerCase();
    }

    /**
     * Unlike the two methods above, this keeps the name's case and returns null, not the own name,
     * when there is no parent.
     */
    public String getOriginalParentCategoryName() {
        if (parentCategory == null) {
            return null;
        }
        return parentCategory.getName();
    }

    /**
     * @return original category name
     */
    public String getOriginalCategoryName() {
        return getName();
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public String getColor() {
        return color;
    }
    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
     * an unknown format. A null color gives null rather than a default.
     */
    public Integer getColorInt() {
        if (color != null) {
            return Color.parseColor(color);
        } else {
            return null;
        }
    }

    /**
     * The Boolean field is null when unset; null counts as false, which also avoids an unboxing
     * NullPointerException.
     */
    public boolean isFront() {
        return front != null && front;
    }

    /**
     * Treats a null main flag as false, for the same reason as isFront.
     */
    public boolean isMain() {
        return main != null && main;
    }

    /**
     * Creates an empty list on first access so callers never get null. The stored list itself is
     * returned, so adding to it changes this category.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public WeatherEndpoints getWeatherEndpoints() {
        return weather;
    }

    /**
     * A category counts as RSS whenever rssFeed is non-null, even if JSON feeds are also set.
     */
    public boolean isRssFeed() {
        return rssFeed != null;
    }

    /**
     * Picks one feed by priority: rssFeed if set, else jsonFeed, else jsonVideoFeed. For example,
     * a null jsonFeed with jsonVideoFeed "v" gives "v". Returns null when none is set.
     */
    public String getFeed() {
        String feed;
        if (isRssFeed()) {
            feed = rssFeed;
        } else {
            feed = jsonFeed;
            if (feed == null) {
                feed = jsonVideoFeed;
            }
        }
        return feed;
    }

    public void setRssFeed(String rssFeed) {
        this.rssFeed = rssFeed;
    }

    public String getRssFeed() {
        return rssFeed;
    }

    public boolean getIsVideoRssFeed() {
        return this.isVideoRssFeed;
    }

    public boolean isLiveStreamVideo() {
        return isLiveStreamVideo;
    }

    public void setLiveStreamVideo(boolean isLiveStreamVideo) {
        this.isLiveStreamVideo = isLiveStreamVideo;
    }

    public void setJsonFeed(String jsonFeed) {
        this.jsonFeed = jsonFeed;
    }

    public String getJsonFeed() {
        return jsonFeed;
    }

    public String getJsonVideoFeed() {
        return jsonVideoFeed;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }
}
