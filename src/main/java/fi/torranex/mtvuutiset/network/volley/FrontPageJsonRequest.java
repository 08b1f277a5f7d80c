/*
 * Volley request that fetches the front-page layout JSON and parses it with FrontPageJsonParser.
 * It stores the raw text in the app's StringCache under the request URL. loadFromDisk reads that
 * entry back through the same parser, so the layout can be rebuilt without the network from the
 * last successful download.
 */
package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.managers.StringCache;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageJsonParser;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class FrontPageJsonRequest extends Request<FrontPageLayout> {

    private Response.Listener<FrontPageLayout> listener;

    public FrontPageJsonRequest(int method, String url, Response.Listener<FrontPageLayout> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected void deliverResponse(FrontPageLayout response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<FrontPageLayout> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoded as UTF-8 regardless of the response headers.
            String responseString = new String(response.data, "UTF-8");

            // parse, then cache the raw JSON to disk
            FrontPageLayout layout = parseFrontPageJson(responseString);
            // Runs only after parsing succeeds, so text that fails to parse never replaces the
            // stored copy. Because it is inside parseNetworkResponse, the write happens on
            // Volley's worker thread.
            NewsApplication.getStringCache().doOperate(StringCache.CreateOrUpdate, getUrl(), responseString);

            return Response.success(
                    layout,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException je) {
            // Each failure type is wrapped in a ParseError so that Volley reports it to the error
            // listener.
            return Response.error(new ParseError(je));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

	private static FrontPageLayout parseFrontPageJson(String json) throws JSONException {
		FrontPageJsonParser parser = new FrontPageJsonParser();
		parser.parse(json);
		return parser.getResult();
	}

	/**
	 * Reads and parses on the calling thread. It returns null when nothing is stored for the URL
	 * or when the stored JSON no longer parses, and in that case the exception is only printed.
	 */
	public static FrontPageLayout loadFromDisk(String url) {
		String json = NewsApplication.getStringCache().doOperate(StringCache.Get, url, null);
		if (json != null) {
			try {
				return parseFrontPageJson(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
