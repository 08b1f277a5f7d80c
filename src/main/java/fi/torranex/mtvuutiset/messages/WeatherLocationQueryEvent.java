/*
 * Message pairing a WeatherLocationQuery with the search string it belongs to, so a receiver can
 * match results to the text that was searched.
 */
package fi.torranex.mtvuutiset.messages;

import fi.torranex.mtvuutiset.models.weather.WeatherLocationQuery;

public class WeatherLocationQueryEvent {
    public WeatherLocationQuery locationQuery;
    public String searchString;

    public WeatherLocationQueryEvent(WeatherLocationQuery locationQuery, String searchString) {

        this.locationQuery = locationQuery;
        this.searchString = searchString;
    }
}
