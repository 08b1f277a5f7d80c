/*
 * Message pairing a resolved WeatherLocation with the sender's wasForced flag; both fields are
 * public and can be reassigned by any holder.
 */
package fi.torranex.mtvuutiset.messages;

import fi.torranex.mtvuutiset.models.weather.WeatherLocation;

public class LocationResolvedEvent {
    public WeatherLocation weatherLocation;
    public boolean wasForced;

    public LocationResolvedEvent(WeatherLocation weatherLocation, boolean wasForced) {
        this.weatherLocation = weatherLocation;
        this.wasForced = wasForced;
    }
}
