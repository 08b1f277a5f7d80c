/*
 * Looks up a WeatherLocation by sending both coordinate strings as query parameters without
 * encoding: "60.17" and "24.94" become base?lat=60.17&lon=24.94.
 */
package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.Response;

import fi.torranex.mtvuutiset.models.weather.WeatherLocation;

public class WeatherLocationRequest extends GsonRequest<WeatherLocation> {

    public WeatherLocationRequest(String baseUrl, int method, String latitude, String longitude, Response.Listener<WeatherLocation> listener, Response.ErrorListener errorListener) {
        super(method,
              baseUrl + "?lat=" + latitude + "&lon=" + longitude,
              WeatherLocation.class,
              listener,
              errorListener);
    }
    
}
