/*
 * Wraps a location list; WeatherLocationSearchRequest builds one around each parsed search result.
 */
package fi.torranex.mtvuutiset.models.weather;

import java.util.List;

public class WeatherLocationQuery {
    public List<WeatherLocation> weatherLocations;

    public WeatherLocationQuery(List<WeatherLocation> weatherLocations) {
        this.weatherLocations = weatherLocations;
    }
}
