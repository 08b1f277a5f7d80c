/*
 * Holds the current observation as eleven string fields, including a name; nothing here converts
 * or checks them.
 */
package fi.torranex.mtvuutiset.models.weather.jsonElements;

public class Observation {
    public String d;
    public String v;
    public String ws;
    public String rh;
    public String pr;
    public String t;
    public String tf;
    public String p;
    public String wn;
    public String s;
    public String name;
}
