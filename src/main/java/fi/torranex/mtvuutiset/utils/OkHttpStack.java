/*
 * Carries out Volley requests with OkHttp. executeRequest derives a client with the request's
 * timeout, copies the URL, headers, method and body into an OkHttp request, and runs it
 * synchronously on the calling thread. It then turns the answer into Volley's HttpResponse.
 * setMethodAndBody maps Volley's method codes, body supplies non-null bodies, and hasResponseBody
 * decides whether the stream is handed back or closed.
 */
package fi.torranex.mtvuutiset.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network stack on OkHttp. OkHttp keeps no cache of its own: Volley caches the responses.
 */
public class OkHttpStack extends BaseHttpStack {

    /**
     * Shared base client; copies made with newBuilder keep its connection pool, so per-request
     * timeouts do not open separate pools.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // One value serves for connect, read and write; for example, 2500 ms lets each of these
        // take up to 2.5 s on its own.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient requestClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // Added headers are put after the request's own, so when a key appears in both, the added
        // value wins.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        // execute blocks and throws IOException on a network failure, which passes on to Volley.
        Response response = requestClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        // When no body may follow or OkHttp gives none, the body is closed so its connection is
        // released, and the response carries only the status and headers.
        if (!hasResponseBody(request.getMethod(), response.code()) || body == null) {
            if (body != null) {
                body.close();
            }
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the server gives no length; the stream stays open for Volley to
        // read.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        // Under HTTP, HEAD answers, 1xx, 204 No Content and 304 Not Modified carry no body.
        return requestMethod != Request.Method.HEAD
                && !(100 <= responseCode && responseCode < 200)
                && responseCode != 204
                && responseCode != 304;
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // This legacy code posts only when getBody returns data; with null, the builder keeps
            // OkHttp's default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * OkHttp refuses POST, PUT and PATCH without a body, so null becomes an empty array.
     */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
