/*
 * Generic Volley request that parses a JSON response into an instance of the given class with Gson
 * and passes it to the listener on delivery. The optional params map is returned from getParams,
 * and Volley builds the request body from it.
 */
package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
public class GsonRequest<T> extends Request<T> {

	private Gson mGson = new Gson();
	private Class<T> clazz;
	private Map<String, String> headers;
	private Map<String, String> params;
	private Response.Listener<T> listener;

	public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		mGson = new Gson();
	}

	public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
		this.headers = null;
		mGson = new Gson();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Null when the first constructor is used, in which case no form body is sent.
		return params;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the response, with Volley's
            // default when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Passing Object.class, as WeatherContentRequest does, yields Gson's generic maps and
            // lists instead of a typed model.
            return Response.success(
                    mGson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, so the error listener is called instead of the
            // listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
