package fi.torranex.mtvuutiset.models.rss;

import org.simpleframework.xml.Attribute;

/**
 * One media:content entry of a media group: an image url with its size.
 */
public class Content {

    @Attribute(required = false)
    private String url;

    @Attribute(required = false)
    private String width;

    @Attribute(required = false)
    private String height;

    public Content() {
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
