/*
 * Result message for a news feed load, carrying a NewsList answer, a VolleyError, the feed string,
 * and whether the feed was a video RSS feed. Answer and error may each be null.
 */
package fi.torranex.mtvuutiset.messages;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.models.view.NewsList;

public class NewsFeedUpdatedEvent {
    public static final String TAG = "NewsListUpdatedEvent";

    public NewsList answer = null;
    public String feed = null;
    public VolleyError error = null;
    public boolean isVideoRss = false;

    public NewsFeedUpdatedEvent(NewsList answer, VolleyError error, String feed, boolean isVideoRss) {
        this.answer = answer;
        this.error = error;
        this.feed = feed;
        this.isVideoRss = isVideoRss;
    }

}
