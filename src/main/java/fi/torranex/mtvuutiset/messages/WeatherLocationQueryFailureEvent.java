/*
 * Failure counterpart of the location query message, carrying an Exception plus the search string
 * that was being looked up.
 */
package fi.torranex.mtvuutiset.messages;

public class WeatherLocationQueryFailureEvent {
    public Exception exception;
    public String searchString;

    public WeatherLocationQueryFailureEvent(Exception exception, String searchString) {
        this.exception = exception;
        this.searchString = searchString;
    }
}
