package fi.torranex.mtvuutiset.models.weather;

/**
 * A place that has a forecast. Public fields keep the JSON key names, as in WeatherContent.
 */
public class WeatherLocation {
    public String id;
    public String name;

    /**
     * The location picker's list shows this.
     */
    @Override
    public String toString() {
        return name;
    }
}
