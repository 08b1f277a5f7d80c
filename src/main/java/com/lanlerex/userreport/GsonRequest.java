package com.lanlerex.userreport;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley request that sends an optional JSON body and delivers the raw response body as a string.
 */
class GsonRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    /**
     * Stays null with the bodyless constructor, so getBody returns null.
     */
    private String data;

    /**
     * Make a request without a body.
     *
     * @param method  HTTP method of the request
     * @param url     URL of the request to make
     * @param mListener Listener to receive the response body
     * @param listener Error listener
     */
    public GsonRequest(int method, String url,
                       Response.Listener<String> mListener,
                       Response.ErrorListener listener) {
        super(method, url, listener);
        this.mListener = mListener;
    }

    /**
     * Make a request with a JSON body.
     *
     * @param method  HTTP method of the request
     * @param url     URL of the request to make
     * @param data    JSON content of the request body
     * @param mListener Listener to receive the response body
     * @param listener Error listener
     */
    public GsonRequest(int method, String url, String data,
                       Response.Listener<String> mListener,
                       Response.ErrorListener listener) {
        super(method, url, listener);
        this.data = data;
        this.mListener = mListener;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null or empty body is returned as null, so Volley writes no request body at all.
            return data != null && data.length() > 0 ? data.getBytes("utf-8") : null;
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            // UTF-8 is always available on the platform, so this empty-body fallback should not be
            // reached.
            return new byte[0];
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Anything outside 200–299, including a null response, goes to the error listener and
        // never reaches mListener.
        if (response == null || response.statusCode < 200 || response.statusCode > 299)
            return Response.error(new VolleyError(response));

        // A 2xx response with no body still succeeds and delivers "" rather than null.
        String result = "";
        // Bytes are decoded with the platform default charset, whatever the response's
        // Content-Type says.
        if (response.data != null && response.data.length > 0)
            result = new String(response.data);

        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
