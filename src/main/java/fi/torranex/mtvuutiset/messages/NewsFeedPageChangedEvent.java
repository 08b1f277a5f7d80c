/*
 * Message naming a feed page and its feed, with public mutable fields.
 */
package fi.torranex.mtvuutiset.messages;

public class NewsFeedPageChangedEvent {

    public String name;
    public String feed;

    public NewsFeedPageChangedEvent(String name, String feed) {
        this.name = name;
        this.feed = feed;
    }
}
