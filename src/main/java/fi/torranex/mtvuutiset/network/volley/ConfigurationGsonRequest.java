/*
 * Volley request that downloads the app configuration and maps its JSON onto Configuration with
 * Gson. Parsing runs in parseNetworkResponse on Volley's worker thread, and the result is handed
 * to the listener in deliverResponse. Decoding and syntax errors both become a ParseError, which
 * Volley sends to the error listener instead.
 */
package fi.torranex.mtvuutiset.network.volley;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fi.torranex.mtvuutiset.models.appconfiguration.Configuration;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ConfigurationGsonRequest extends Request<Configuration> {

    public static final String TAG = ConfigurationGsonRequest.class.getSimpleName();

    private Gson mGson = new Gson();
    private Map<String, String> headers;
    private Map<String, String> params;
    private Response.Listener<Configuration> listener;
    /**
     * Used only in the log messages; the base Request keeps its own copy of the URL.
     */
    private String url;

    public ConfigurationGsonRequest(int method, String url, Response.Listener<Configuration> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.url = url;
        mGson = new Gson();
    }

    @Override
    public Priority getPriority() {
        // HIGH lets Volley dispatch this request ahead of NORMAL and LOW requests already waiting.
        return Priority.HIGH;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // When this map is null, Volley sends no encoded form body.
        return params;
    }

    @Override
    protected void deliverResponse(Configuration configuration) {
        listener.onResponse(configuration);
    }

    @Override
    protected Response<Configuration> parseNetworkResponse(NetworkResponse response) {

        try {
            // Always decodes as UTF-8 and ignores any charset named in the response headers.
            String json = new String(response.data, "UTF-8");
            Log.d(TAG, "Starting JSON-parsing of configuration from: " + url);
            // The cache entry built from the HTTP headers lets Volley's response cache store and
            // revalidate the configuration.
            return Response.success(
                    mGson.fromJson(json, Configuration.class),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, String.format("Failed retrieving configuration from: %s due to UnsupportedEncodingException: %s",
                                     url,
                                     e.getMessage()));
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.d(TAG, String.format("Failed retrieving configuration from: %s due to JsonSyntaxException: %s",
                                     url,
                                     e.getMessage()));
            return Response.error(new ParseError(e));
        }
    }
}
