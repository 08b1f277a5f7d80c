/*
 * Flattens news data from layout entries, featured layout blocks, RSS items or explicit values
 * into one view item. Type tells which source filled it: Article items carry text, link and image
 * fields, while the featured types keep only their layout object and leave the article fields
 * null. Every public constructor passes SIZE_TEXT through setSize, and setSize keeps later values
 * within SIZE_TEXT to SIZE_IMAGE_SUBCATEGORY_HERO; the size also selects the analytics label.
 */
package fi.torranex.mtvuutiset.models.view;

import fi.torranex.mtvuutiset.models.frontpage.LayoutEntry;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedCategory;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedLiveStreamVideo;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedWeather;
import fi.torranex.mtvuutiset.models.frontpage.LayoutNewsTicker;
import fi.torranex.mtvuutiset.models.rss.Content;
import fi.torranex.mtvuutiset.models.rss.Item;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.util.Date;
import java.util.List;

public class NewsListItem {
    /**
     * Set by every public constructor; views use it to know which of the fields below are
     * populated.
     */
    private Type type;
    private String title;
    private String preTitle;
    private String category;
    private String thumbnail;
    private String link;
    private String id;
    /**
     * Only the explicit-value constructor sets this; every other source leaves it false.
     */
    private boolean isLiveStream;
    private int size;
    private boolean hasVideo;
    private Date pubDate;
    private boolean sponsored = false;
    /**
     * For RSS items, the tallest portrait media image or else the thumbnail; for explicit values,
     * the thumbnail itself.
     */
    private String portraitImage;

    private LayoutFeaturedCategory categoryData;
    private LayoutFeaturedWeather weatherData;
    /**
     * No constructor sets this; it is attached later through setTicker.
     */
    private LayoutNewsTicker tickerData;
    private LayoutFeaturedLiveStreamVideo liveStreamVideoData;

    public enum Type {Article, FeaturedCategory, FeaturedWeather, FeaturedLiveStreamVideo}

    /**
     * Layout sizes in rising order; setSize clamps any input to 1 through 6, so SIZE_DEFAULT stays
     * in the field only for an instance built by the private constructor.
     */
    public static final int
            SIZE_DEFAULT = 0,
            SIZE_TEXT = 1,
            SIZE_IMAGE = 2,
            SIZE_IMAGE_LARGER = 3,
            SIZE_GROUP_HERO = 4,
            SIZE_IMAGE_LARGER_HERO = 5,
            SIZE_IMAGE_SUBCATEGORY_HERO = 6;

    /**
     * Leaves type null and size 0.
     */
    private NewsListItem() {
    }

    public NewsListItem(LayoutEntry entry) {
        this.preTitle = entry.getPreTitle();
        this.title = entry.getTitle();
        this.category = entry.getCategory();
        this.thumbnail = entry.getImage();
        this.link = entry.getUrl();
        this.id = entry.getId();
        this.pubDate = entry.getDate();
        this.portraitImage = entry.getPortraitImage();
        // The entry's ad flag marks the item as sponsored.
        this.sponsored = entry.getAd();
        setSize(SIZE_TEXT);
        this.type = Type.Article;
        hasVideo = entry.getHasVideo();
    }

    public NewsListItem(LayoutFeaturedCategory categoryData) {
        this.categoryData = categoryData;
        this.type = Type.FeaturedCategory;
        setSize(SIZE_TEXT);
    }

    public NewsListItem(LayoutFeaturedLiveStreamVideo liveStreamVideoData) {
        this.liveStreamVideoData = liveStreamVideoData;
        this.type = Type.FeaturedLiveStreamVideo;
        setSize(SIZE_TEXT);
    }

    public NewsListItem(LayoutFeaturedWeather weatherData) {
        this.weatherData = weatherData;
        this.type = Type.FeaturedWeather;
        setSize(SIZE_TEXT);
    }

    public NewsListItem(Item item) {
        // trim strips whitespace around the feed title; a null title throws here, which
        // RssFeedReader reports as XmlParseException.
        this.title = item.getTitle().trim();
        this.pubDate = MtvUtils.dateStringToDate(item.getPubDate());
        this.link = item.getLink();
        this.category = item.getCategory();
        this.thumbnail = item.getEnclosureUrl();
        // Must come after the thumbnail assignment, because the thumbnail is the fallback when no
        // portrait image is found.
        this.portraitImage = getBestQualityPortraitImage(item, this.thumbnail);
        this.id = item.getGuid();
        // Sponsored only when the item type is present and equals "sponsored" in any letter case,
        // so "Sponsored" also matches.
        this.sponsored = item.getType() != null && item.getType().equalsIgnoreCase("sponsored");
        setSize(SIZE_TEXT);
        this.type = Type.Article;
        hasVideo = item.getHasVideo();
    }

    public NewsListItem(String title, Date pubDate, String link, String category, String thumbnail, String guid, boolean isLiveStream) {
        this.title = title;
        this.pubDate = pubDate;
        this.link = link;
        this.category = category;
        this.thumbnail = thumbnail;
        // No separate portrait source exists here, so the thumbnail doubles as the portrait image.
        this.portraitImage = thumbnail;
        this.id = guid;
        this.isLiveStream = isLiveStream;
        setSize(SIZE_TEXT);
        this.type = Type.Article;
    }

    public boolean getSponsored() { return sponsored; }

    public String getCategory() {
        return category;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public Date getPubDate() {
        return pubDate;
    }

    /**
     * False for a null or empty pre-title; only the layout-entry constructor sets one.
     */
    public boolean hasPreTitle() {
        return preTitle != null && !preTitle.isEmpty();
    }

    public String getPreTitle() {
        return preTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasImage() {
        return thumbnail != null && !thumbnail.isEmpty();
    }

    public int getSize() {
        return size;
    }

    /**
     * Clamps into SIZE_TEXT..SIZE_IMAGE_SUBCATEGORY_HERO: 0 becomes 1, 9 becomes 6, and 4 stays 4.
     */
    public void setSize(int size) {
        this.size = Math.max(SIZE_TEXT, Math.min(SIZE_IMAGE_SUBCATEGORY_HERO, size));
    }

    public LayoutFeaturedCategory getCategoryData() {
        return categoryData;
    }

    public LayoutFeaturedWeather getWeatherData() {
        return weatherData;
    }

    public LayoutFeaturedLiveStreamVideo getLiveStreamVideoData() {
        return liveStreamVideoData;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    /**
     * Keeps the URL of the tallest portrait image, meaning height greater than width; for example,
     * 400x600 and 720x1280 yield the 1280-high one, while 1920x1080 is skipped. Returns
     * bestQuality when there is no group, no content list or no portrait image. A non-numeric
     * height or width throws NumberFormatException.
     */
    private String getBestQualityPortraitImage(Item item, String bestQuality) {
        String portraitImage = bestQuality;
        if(item.getGroup() != null && item.getGroup().getContent() != null) {
            List<Content> content = item.getGroup().getContent();
            int highestResolution = 0;
            for (Content image : content) {
                int resolution = Integer.parseInt(image.getHeight());
                if (resolution > Integer.parseInt(image.getWidth())) {
                    // The strict comparison keeps the first image when two share the tallest
                    // height.
                    if (resolution > highestResolution) {
                        highestResolution = resolution;
                        portraitImage = image.getUrl();
                    }
                }
            }

        }
        return portraitImage;
    }

    public Type getType() {
        return type;
    }

    /**
     * Sizes 3 and 4 share the small hero label, and 0 and 1 share the text label; size 6 reaches
     * the default case and yields "error".
     */
    public String getAnalyticsIdentifier() {
        switch (size) {
            case SIZE_IMAGE_LARGER:
            case SIZE_GROUP_HERO:
                return "small_hero_image_item";
            case SIZE_IMAGE_LARGER_HERO:
                return "hero_image_item";
            case SIZE_IMAGE:
                return "image_item";
            case SIZE_DEFAULT:
            case SIZE_TEXT:
                return "text_item";
            default:
                return "error";
        }
    }

    /**
     * True only when a ticker has been attached and its contents list is non-empty.
     */
    public boolean isEligibleForTicker() {
        return tickerData != null && tickerData.getContents().size() > 0;
    }

    public void setTicker(LayoutNewsTicker ticker) {
        this.tickerData = ticker;
    }

    public LayoutNewsTicker getNewsTicker() {
        return this.tickerData;
    }

    public boolean getHasVideo() {
        return hasVideo;
    }

    public boolean isLiveStream() {
        return isLiveStream;
    }

}
