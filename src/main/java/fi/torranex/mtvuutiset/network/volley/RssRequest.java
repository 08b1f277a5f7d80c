/*
 * Volley request that fetches an RSS feed, parses it with RssFeedReader into a NewsList, and
 * stores the XML text in StringCache under the request URL. loadFromDisk calls the same parseRss,
 * so cached XML passes through the same reader when the feed is loaded offline.
 */
package fi.torranex.mtvuutiset.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.StringCache;
import fi.torranex.mtvuutiset.models.XmlParseException;
import fi.torranex.mtvuutiset.models.rss.RssFeedReader;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RssRequest extends Request<NewsList> {

    private Response.Listener<NewsList> listener;
    private Map<String, String> headers;
    private Map<String, String> params;

    public RssRequest(int method, String url, Response.Listener<NewsList> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(NewsList response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<NewsList> parseNetworkResponse(NetworkResponse response) {
        try {
        	String xmlString;
             // In a build whose BuildType string equals "TEST" in any letter case, the bundled
             // asset replaces the downloaded body. Parsing and caching then both use the asset
             // text, even though the request still went over the network.
             if (MtvUtils.getString(R.string.BuildType).equalsIgnoreCase("TEST")) {
            	 xmlString = MtvUtils.loadAssetFileAsString("uutiset-extra.xml");
             } else {
            	 // Charset taken from the response's Content-Type header.
            	 xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
             }
             
			final NewsList newsList = parseRss(xmlString);
			// Written only after parseRss returns, so XML that fails to parse is not cached.
			NewsApplication.getStringCache().doOperate(StringCache.CreateOrUpdate, getUrl(), xmlString);
			// With a null cache entry, Volley's own response cache stores nothing, which leaves
			// StringCache as the only saved copy.
			return Response.success(newsList, null);
        } catch (XmlParseException e) {
            // Each caught failure is wrapped in a ParseError so that Volley calls the error
            // listener.
            return Response.error(new ParseError(e));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (IOException e) {
            return Response.error(new ParseError(e));
		}
    }

    public static NewsList parseRss(String xml) throws XmlParseException {
		// Parse it
		final RssFeedReader reader = new RssFeedReader();
		reader.parse(xml);
		return reader.getResult();
	}

	/**
	 * Reads and parses the RSS from disk cache and returns it.
	 * @param url Unique parameter used to store and load the cache file. 
	 * @return NewsList loaded from disk or <code>null</code> if it failed to
	 * load the file for example because the file doesn't exist or parsing
	 * RSS failed.
	 */
	public static NewsList loadFromDisk(String url) {
		// Reads on the calling thread. A missing entry returns null without any parsing.
		String xmlString = NewsApplication.getStringCache().doOperate(StringCache.Get, url, null);
		if (xmlString != null) {
			try {
				return parseRss(xmlString);
			} catch (XmlParseException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
}
