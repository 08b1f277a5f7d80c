/*
 * Message carrying a VolleyError in the field named exception, plus the sender's wasForced flag;
 * the constructor sets both.
 */
package fi.torranex.mtvuutiset.messages;

import com.android.volley.VolleyError;

public class WeatherUnavailableEvent {
    public VolleyError exception;
    public boolean wasForced;

    public WeatherUnavailableEvent(VolleyError exception, boolean wasForced) {
        this.exception = exception;
        this.wasForced = wasForced;
    }
}
