/*
 * Root of the RSS document: it requires one channel element, and RssFeedReader walks that
 * channel's items.
 */
package fi.torranex.mtvuutiset.models.rss;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RssFeed {

    @Element
    private Channel channel;

    public RssFeed() {

    }

    public Channel getChannel(){
        return this.channel;
    }
}
