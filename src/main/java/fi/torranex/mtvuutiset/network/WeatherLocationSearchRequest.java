/*
 * Searches weather locations by free text and reports the outcome on the default EventBus. execute
 * builds the search URL from the location-search endpoint of the last category, queues an
 * anonymous Volley request that parses the JSON body into WeatherLocation objects, and posts a
 * WeatherLocationQueryEvent with the matches and the search text. A network or parse failure
 * reaches onErrorResponse, which posts a WeatherLocationQueryFailureEvent with the error and the
 * same text.
 */
package fi.torranex.mtvuutiset.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.messages.WeatherLocationQueryEvent;
import fi.torranex.mtvuutiset.messages.WeatherLocationQueryFailureEvent;
import fi.torranex.mtvuutiset.models.weather.WeatherLocation;
import fi.torranex.mtvuutiset.models.weather.WeatherLocationQuery;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class WeatherLocationSearchRequest implements Response.ErrorListener {

    private static final String TAG = WeatherLocationSearchRequest.class.getSimpleName();

    private String mVolleyQueueTag;

    /**
     * Sent back in both the success and the failure event, so subscribers can match results to the
     * text that was searched.
     */
    private String mSearchString;

    public WeatherLocationSearchRequest(String volleyQueueTag, String searchString) {
        mVolleyQueueTag = volleyQueueTag;
        mSearchString = searchString;
    }

    /**
     * The text is passed through Uri.encode before being joined after "?q="; for example "New
     * York" becomes "?q=New%20York".
     */
    public void execute() {

        // The weather category is the last one
        String feed = NewsApplication.getCategory(NewsApplication.getCategoriesAmount() - 1)
                .getWeatherEndpoints().locationSearch + "?q=" + Uri.encode(mSearchString);

        // The query text is appended to the URL percent-encoded.
        Request<List<WeatherLocation>> request = new Request<List<WeatherLocation>>(Request.Method.GET, feed, this) {
            // Volley runs this on a worker thread; it only converts bytes to a list, and posting
            // waits for deliverResponse.
            @Override
            protected Response<List<WeatherLocation>> parseNetworkResponse(NetworkResponse response) {

                Gson gson = new Gson();

                try {
                    // The charset comes from the response's Content-Type header, with Volley's
                    // default when the header names none.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    // The body must be a top-level JSON array; an object or malformed text throws
                    // JsonSyntaxException, handled below.
                    WeatherLocation[] locations = gson.fromJson(json, WeatherLocation[].class);

                    // Cache headers are passed along so Volley's own response cache can follow the
                    // server's HTTP caching headers.
                    return Response.success(Arrays.asList(locations), HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    // Both catch blocks return a ParseError, which Volley hands to onErrorResponse
                    // on this object.
                    return Response.error(new ParseError(e));
                } catch (JsonSyntaxException e) {
                    return Response.error(new ParseError(e));
                }
            }

            // Overridden because the anonymous request has no success listener; it wraps the list
            // and posts it with the search text.
            @Override
            protected void deliverResponse(List<WeatherLocation> response) {
                WeatherLocationQueryEvent event = new WeatherLocationQueryEvent(new WeatherLocationQuery(response), mSearchString);
                EventBus.getDefault().post(event);
            }
        };
        // Tagging lets the queue cancel this search along with other requests sharing the tag.
        request.setTag(mVolleyQueueTag);
        NewsApplication.getRequestQueue().add(request);
    }

    /**
     * Network errors and parse errors both end here and are reported the same way.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        WeatherLocationQueryFailureEvent event = new WeatherLocationQueryFailureEvent(error, mSearchString);
        EventBus.getDefault().post(event);
    }
}
