/*
 * Gathers the media-namespaced content elements inside a group; NewsListItem reads this list
 * through an item to pick the tallest portrait image.
 */
package fi.torranex.mtvuutiset.models.rss;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

public class Group {

    @ElementList(inline = true, name = "content")
    @Namespace(prefix = "media", reference = "http://search.yahoo.com/mrss/")
    private List<Content> content;

    public Group() {

    }

    public List<Content> getContent() {
        return content;
    }
}
