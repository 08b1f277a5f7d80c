/*
 * Maps the channel's item elements into a list; inline means the items sit directly in the channel
 * with no wrapping list element.
 */
package fi.torranex.mtvuutiset.models.rss;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class Channel {

    @ElementList(entry = "item", inline = true)
    private List<Item> items;

    public Channel() {

    }

    public List<Item> getItems(){
        return this.items;
    }
}
