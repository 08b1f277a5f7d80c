/*
 * Message carrying resolved WeatherContent and the sender's wasForced flag; the constructor sets
 * both public fields.
 */
package fi.torranex.mtvuutiset.messages;

import fi.torranex.mtvuutiset.models.weather.WeatherContent;

public class WeatherResolvedEvent {
    public WeatherContent weatherContent;
    public boolean wasForced;

    public WeatherResolvedEvent(WeatherContent weatherContent, boolean wasForced) {
        this.weatherContent = weatherContent;
        this.wasForced = wasForced;
    }
}
