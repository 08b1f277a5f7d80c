/*
 * Maps an enclosure element's type and url attributes; both are required, so deserializing fails
 * if either is missing.
 */
package fi.torranex.mtvuutiset.models.rss;

import org.simpleframework.xml.Attribute;

public class Enclosure {

    public Enclosure() { }

    @Attribute
    private String type;

    @Attribute
    private String url;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

}
