/*
 * Result message for a front-page layout load, carrying a FrontPageLayout answer, a VolleyError
 * and the feed string. Answer and error are both nullable, so a receiver must check each before
 * use.
 */
package fi.torranex.mtvuutiset.messages;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;

public class FrontPageLayoutUpdatedEvent {
    public static final String TAG = "FrontPageLayoutUpdatedEvent";

    public FrontPageLayout answer = null;
    public String feed = null;
    public VolleyError error = null;

    public FrontPageLayoutUpdatedEvent(FrontPageLayout answer, VolleyError error, String feed) {
        this.answer = answer;
        this.error = error;
        this.feed = feed;
    }
}
