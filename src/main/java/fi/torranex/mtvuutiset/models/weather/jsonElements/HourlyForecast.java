/*
 * Holds one hourly forecast entry as ten string values, each null until set and never converted
 * here.
 */
package fi.torranex.mtvuutiset.models.weather.jsonElements;

public class HourlyForecast {
    public String dt;
    public String t;
    public String tf;
    public String pr;
    public String p;
    public String rh;
    public String ws;
    public String wn;
    public String s;
    public String cl;
}
