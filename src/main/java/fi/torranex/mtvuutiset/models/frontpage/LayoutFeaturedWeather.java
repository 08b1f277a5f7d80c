/*
 * Featured weather item. The parser sets only its hints, so weather content stays null until
 * setWeatherContent is called.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import fi.torranex.mtvuutiset.models.weather.WeatherContent;

public class LayoutFeaturedWeather extends LayoutFeaturedItem {
    private WeatherContent weatherContent;

    public void setWeatherContent(WeatherContent weatherContent) {
        this.weatherContent = weatherContent;
    }

    public WeatherContent getWeatherContent() {
        return weatherContent;
    }
}
