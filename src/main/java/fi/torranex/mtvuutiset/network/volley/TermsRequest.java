/*
 * Volley request that downloads the terms document, maps its JSON onto Terms with Gson and hands
 * the result to the listener. getPriority is not overridden, so it runs at Volley's default
 * priority. Unlike the configuration request, it takes the charset from the response headers.
 */
package fi.torranex.mtvuutiset.network.volley;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fi.torranex.mtvuutiset.models.appconfiguration.Terms;

import java.io.UnsupportedEncodingException;

public class TermsRequest extends Request<Terms> {

    private final String TAG = TermsRequest.class.getCanonicalName();
    private Response.Listener<Terms> listener;
    private Gson mGson;
    private String url;

    public TermsRequest(int method, String url, Response.Listener<Terms> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // Used only in the log messages.
        this.url = url;
        mGson = new Gson();
    }
    
	@Override
	protected Response<Terms> parseNetworkResponse(NetworkResponse response) {
		
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d(TAG, "Starting JSON-parsing of configuration from: " + url);
            // The cache entry derived from the HTTP headers lets Volley's response cache keep the
            // terms.
            return Response.success(
                    mGson.fromJson(json, Terms.class),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
        	Log.d(TAG, String.format("Failed retrieving configuration from: %s due to UnsupportedEncodingException: %s",
                    url,
                    e.getMessage()));
            // Both decoding and JSON errors are logged with the URL, then wrapped in a ParseError
            // so that Volley calls the error listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
        	Log.d(TAG, String.format("Failed retrieving configuration from: %s due to JsonSyntaxException: %s",
                    url,
                    e.getMessage()));
            return Response.error(new ParseError(e));
        }
	}
	
	@Override
    protected void deliverResponse(Terms terms) {
        listener.onResponse(terms);
    }

}
