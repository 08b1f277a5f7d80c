/*
 * Holds one daily forecast entry, every value kept as an unconverted string.
 */
package fi.torranex.mtvuutiset.models.weather.jsonElements;

public class DailyForecast {
    public String dt;
    public String pr;
    public String s;
    public String tn;
    public String tx;
    public String ws;
    public String wd;
}
