/*
 * Carries one timestamp as two strings, a UTC and a local form.
 */
package fi.torranex.mtvuutiset.models.weather.jsonElements;

public class ForecaTimestamp {
    public String utc;
    public String local;
}
