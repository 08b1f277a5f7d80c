/*
 * Requests weather content for one location by appending the id as a path segment: a base URL with
 * id "123" becomes base/123.
 */
package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.Response;

public class WeatherContentRequest extends GsonRequest<Object> {

    public WeatherContentRequest(String baseUrl, int method, String locationId, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(method,
              baseUrl + "/" + locationId,
              Object.class, // parsed generically; the listener converts it to WeatherContent
              listener,
              errorListener);
    }
    
}
