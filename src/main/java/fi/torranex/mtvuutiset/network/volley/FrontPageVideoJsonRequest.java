package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.managers.StringCache;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageVideoJsonParser;
import fi.torranex.mtvuutiset.models.view.NewsList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Video list for the front page. The raw JSON of each response that parses is stored in the string
 * cache under the request URL.
 */
public class FrontPageVideoJsonRequest extends Request<NewsList> {

	private static final Gson gson = new Gson();
	private Response.Listener<NewsList> listener;

	public FrontPageVideoJsonRequest(int method, String url,
			Response.Listener<NewsList> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	public Priority getPriority() {
		// HIGH, so Volley takes it before NORMAL-priority requests.
		return Priority.HIGH;
	}

	@Override
	protected void deliverResponse(NewsList response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<NewsList> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decoded as UTF-8 regardless of the response Content-Type. Parsing comes before
			// caching, so malformed JSON throws before the disk copy is touched.
			String responseString = new String(response.data, "UTF-8");

			// Parse
			NewsList result = parseFrontPageJson(responseString);
			// Cache to disk
			NewsApplication.getStringCache().doOperate(StringCache.CreateOrUpdate, getUrl(), responseString);

			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		}
	}

	private static NewsList parseFrontPageJson(String json) throws JSONException {
		FrontPageVideoJsonParser parser = new FrontPageVideoJsonParser();
		parser.parse(json);
		return parser.getResult();
	}

	/**
	 * Reads and parses the JSON from disk cache and returns it.
	 * 
	 * @param url
	 *            Unique parameter used to store and load the cache file.
	 * @return NewsList loaded from disk or <code>null</code> if it failed to load the file for
	 *         example because the file doesn't exist or parsing JSON failed.
	 */
	public static NewsList loadFromDisk(String url) {
		String json = NewsApplication.getStringCache().doOperate(StringCache.Get, url, null);
		if (json != null) {
			try {
				return parseFrontPageJson(json);
			} catch (JSONException e) {
				// A corrupt cached copy is only logged, and callers get null just as for a missing
				// file.
				e.printStackTrace();
			}
		}

		return null;
	}
}
