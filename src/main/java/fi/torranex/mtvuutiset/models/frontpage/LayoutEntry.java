/*
 * Mutable bean for one front-page news item. Each field has a plain getter and setter with no
 * checks, so any field may be null until set. Only the two boolean flags differ: they are stored
 * boxed but read as primitives.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import java.util.Date;

/**
 * One news entry of the front page feed, filled by FrontPageJsonParser.
 */
public class LayoutEntry extends LayoutElement {
    private String title;
    private String preTitle;
    private String category;
    private String id;
    private String image;
    private String layout;
    private String url;
    private String portraitImage;
    /**
     * getDate and setDate hand over the same Date object, so changing it outside also changes this
     * entry.
     */
    private Date date;
    private Boolean ad;
    private Boolean hasVideo;

    /**
     * Leaves every field null for the setters to fill.
     */
    public LayoutEntry() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Boxed flags: a missing value counts as false.
     */
    public boolean getAd() {
        // Example: null and false both give false; only a true value gives true.
        return ad != null && ad;
    }

    /**
     * Null is stored as is, so the flag can be reset to unset.
     */
    public void setAd(Boolean ad) {
        this.ad = ad;
    }

    /**
     * Same rule as getAd.
     */
    public boolean getHasVideo() {
        return hasVideo != null && hasVideo;
    }

    public void setHasVideo(Boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
}
