/*
 * A WebView set up to run generated tracking HTML. JavaScript is on, page console messages go to
 * the debug log, and loadData injects a full HTML string under a base URL on the tracking host.
 * The base URL's scheme is picked by the HTTPS flag at the moment each page is loaded.
 */
package com.ixridor.adformtrackingsdk.web;

import android.content.Context;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixridor.adformtrackingsdk.utils.Utils;

public class AdWebView extends WebView {

    public static final String MIME = "text/html";
    public static final String ENCODING = "utf-8";
    /**
     * These are base URLs passed to loadDataWithBaseURL, so the inline page's origin is the
     * tracking host. enabledHttps picks between them.
     */
    private static final String httpUrl = "http://track.adform.net";
    private static final String httpsUrl = "https://track.adform.net";
    /**
     * This defaults to false, so pages use the http base URL until setEnabledHttps(true) is
     * called. It is read only inside loadData.
     */
    private boolean enabledHttps;

    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the message with its source and line, then lets the default handling decide
                // the return value.
                Utils.d("WebChromeClient:JS:onConsoleMessage: " + consoleMessage.message() + " " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        setWebViewClient(new AdWebViewClient());
    }

    public void loadData(String data) {
        this.loadDataWithBaseURL(enabledHttps ? httpsUrl : httpUrl, data, MIME, ENCODING, null);
    }

    public void setEnabledHttps(boolean enabled) {
        enabledHttps = enabled;
    }

    /**
     * Both overloads hand straight back to the default implementation, so no request is replaced.
     */
    public class AdWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
