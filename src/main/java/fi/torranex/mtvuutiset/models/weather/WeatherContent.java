/*
 * Groups one place's weather as public fields: names, a type string, a generated timestamp, daily
 * and hourly forecast lists and an observation; each stays null until assigned.
 */
package fi.torranex.mtvuutiset.models.weather;

import fi.torranex.mtvuutiset.models.weather.jsonElements.DailyForecast;
import fi.torranex.mtvuutiset.models.weather.jsonElements.ForecaTimestamp;
import fi.torranex.mtvuutiset.models.weather.jsonElements.HourlyForecast;
import fi.torranex.mtvuutiset.models.weather.jsonElements.Observation;

import java.util.List;

public class WeatherContent {
    public String country_name;
    public ForecaTimestamp generated;
    public String type;
    public List<DailyForecast> daily;
    public List<HourlyForecast> hourly;
    public String name;
    public Observation observation;
}
