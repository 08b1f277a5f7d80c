/*
 * Message pairing an Exception with the sender's wasForced flag; the constructor sets both public
 * fields.
 */
package fi.torranex.mtvuutiset.messages;

public class WeatherContentInvalidEvent {
    public Exception exception;
    public boolean wasForced;

    public WeatherContentInvalidEvent(Exception exception, boolean wasForced) {
        this.exception = exception;
        this.wasForced = wasForced;
    }
}
