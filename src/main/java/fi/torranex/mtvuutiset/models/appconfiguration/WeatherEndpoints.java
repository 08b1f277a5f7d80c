/*
 * Holds three weather endpoint strings: front page, location search and GPS location lookup.
 */
package fi.torranex.mtvuutiset.models.appconfiguration;

public class WeatherEndpoints {
    public String frontPage;
    public String locationSearch;
    public String locationGps;
}
