package fi.torranex.mtvuutiset.models.rss;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * One item of an RSS channel. Every element is optional.
 */
public class Item {

    @Element(required = false)
    private String title;

    /**
     * Kept as it stands in the feed; MtvUtils.dateStringToDate reads it.
     */
    @Element(required = false)
    private String pubDate;

    @Element(required = false)
    private String link;

    @Element(required = false)
    private String category;

    @Element(required = false)
    private String guid;

    /**
     * "sponsored" marks an ad.
     */
    @Element(required = false)
    private String type;

    @Element(name = "hasvideo", required = false)
    private boolean hasVideo;

    @Element(required = false)
    private Enclosure enclosure;

    @Element(name = "group", required = false)
    @Namespace(prefix = "media", reference = "http://search.yahoo.com/mrss/")
    private Group group;

    public Item() {
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getCategory() {
        return category;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public boolean getHasVideo() {
        return hasVideo;
    }

    /**
     * Null when the item has no enclosure.
     */
    public String getEnclosureUrl() {
        return enclosure != null ? enclosure.getUrl() : null;
    }

    public Group getGroup() {
        return group;
    }
}
