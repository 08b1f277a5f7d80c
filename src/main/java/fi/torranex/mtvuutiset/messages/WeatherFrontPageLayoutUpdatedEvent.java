/*
 * Has the same shape as FrontPageLayoutUpdatedEvent: a FrontPageLayout answer, a VolleyError and
 * the feed string, any of which may be null. Being a separate type, it lets receivers tell weather
 * results apart.
 */
package fi.torranex.mtvuutiset.messages;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;

public class WeatherFrontPageLayoutUpdatedEvent {
    public FrontPageLayout answer = null;
    public String feed = null;
    public VolleyError error = null;

    public WeatherFrontPageLayoutUpdatedEvent(FrontPageLayout answer, VolleyError error, String feed) {
        this.answer = answer;
        this.error = error;
        this.feed = feed;
    }

}
