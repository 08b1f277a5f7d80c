/*
 * Sends track points by turning each one into an HTML page with JSBuilder3 and loading it in an
 * off-screen AdWebView, then reporting the outcome to LoadCallbacks. The injected header script
 * ties window.onload to contentLoaded. That method reports success for the track point and events
 * remembered by load, then clears them. A build failure is reported at once through
 * onTrackPointError. Only one pending track point is held, so calling load again before a page
 * finishes replaces it.
 */
package com.ixridor.adformtrackingsdk.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.exceptions.BuildException;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.SimCardState;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.util.ArrayList;

import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.DOWNLOAD;
import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.START;
import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.UPDATE;

public class NetworkLoader {
    /**
     * This is the bridge name exposed to page scripts. It must match the object name used in the
     * header script below.
     */
    public static final String NATIVE_JS_INTERFACE = "AdformNativeJs";

    /**
     * JSBuilder3 injects this into head. It routes window.onload to contentLoaded with the page's
     * outerHTML, and window.onerror to gotError.
     */
    public static final String NATIVE_JS_CALLBACK_HEADER = "<script type=\"text/javascript\">\n" +
            "function finishedLoading() {\n" +
            "   AdformNativeJs.contentLoaded(document.documentElement.outerHTML);\n" +
            "};\n" +
            "function nativePrint(call) {\n" +
            "   AdformNativeJs.nativePrint(call);\n" +
            "};\n" +
            "function startApp(call) {\n" +
            "   AdformNativeJs.startApp(call);\n" +
            "};\n" +
            "function gotError(){\n" +
            "   AdformNativeJs.gotError(); };\n" +
            "window.onload = function(){finishedLoading();};\n" +
            "window.onerror = function(){gotError();};\n" +
            "</script>\n";
    private static final String JS_CB_CONTENT_LOADED = "AdformNativeJs.contentLoaded";
    private static final String JS_CB_PRINT = "AdformNativeJs.nativePrint";
    private static final String JS_CB_STARTACTIVITY = "AdformNativeJs.startApp";
    private static final String JS_CB_ERROR = "AdformNativeJs.gotError";
    private static final String JS_CB_CONFIGURATION_PRESET = "AdformNativeJs.configurationPreset";

    private Context context;

    private Handler handler;

    private AdWebView webView;
    private LoadCallbacks listener;
    private final DefaultParameters defaultParameters;
    private String advertisingId;
    private boolean simCardStateEnabled;
    private boolean enabledHttps;

    /**
     * The WebView is created here, so construction belongs on the main thread. The bridge is
     * registered before any page loads. Cookie acceptance is turned on through the process-wide
     * CookieManager.
     */
    public NetworkLoader(Context context, LoadCallbacks listener) {
        this.context = context;
        webView = new AdWebView(context);
        webView.addJavascriptInterface(this, NATIVE_JS_INTERFACE);
        // WebView calls must run on the UI thread, while load may be called from any thread.
        handler = new Handler(Looper.getMainLooper());
        defaultParameters = new DefaultParameters();
        this.listener = listener;

        CookieSyncManager.createInstance(context).startSync();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    private TrackPoint loadingTrackPoint = null;
    private ArrayList<FBEvent> loadingEvents;

    public void load(TrackPoint trackPoint) {
        load(trackPoint, null);
    }
     
    public void load(TrackPoint trackPoint, ArrayList<FBEvent> events) {
        try {
            final String jsscript;
            // Defaults are refreshed on every load with the current advertising id, so
            // setAdvertisingId takes effect on the next load.
            defaultParameters.populateDefaultParameters(context, advertisingId);

            // These are stored before building so the catch block can pass them to
            // onTrackPointError.
            loadingTrackPoint = trackPoint;
            loadingEvents = events;
            JSBuilder3 builder =
                    JSBuilder3.start(trackPoint, defaultParameters)
                            .setCallbackHeader(NATIVE_JS_CALLBACK_HEADER)
                            .setEvents(events);

            // SIM state is attached only when it is enabled, and only for install, start and
            // update events.
            if (isSimCardStateEnabled() &&
                    (trackPoint.getType() == DOWNLOAD ||
                            trackPoint.getType() == START ||
                            trackPoint.getType() == UPDATE)) {
                builder.withSimCardState(SimCardState.isSimCardInserted(context));
            }

            // On a JSON error, build returns null instead of throwing. That null is still posted,
            // and no error callback fires.
            jsscript = builder.build();

            Utils.w("Sending: " + trackPoint.getType());
            // The page loads asynchronously, so success is reported later through contentLoaded,
            // not here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadData(jsscript);
                }
            });
        } catch (BuildException e) {
            Utils.e(e.getMessage());
            if (listener != null)
                listener.onTrackPointError(loadingTrackPoint, loadingEvents);
        }
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }
    public String getAdvertisingId() {
        return advertisingId;
    }
    
    @JavascriptInterface
    public void nativePrint(String text) {
    }

    @JavascriptInterface
    public void gotError() {
    }

    /**
     * Page JavaScript calls this on the WebView's bridge thread, not the main thread. After
     * reporting, the pending state is cleared, so a second call with no new load passes nulls.
     */
    @JavascriptInterface
    public void contentLoaded(String html) {
        if (listener != null)
            listener.onLoadingFinished(loadingTrackPoint, loadingEvents);

        loadingTrackPoint = null;
        loadingEvents = null;
    }

    @JavascriptInterface
    public void startApp(String action) {
    }

    public void setSimCardStateEnabled(boolean enabled) {
        simCardStateEnabled = enabled;
    }

    public boolean isSimCardStateEnabled() {
        return simCardStateEnabled;
    }

    /**
     * onLoadingFinished fires after the page's load event. onTrackPointError fires only when the
     * page could not be built.
     */
    public interface LoadCallbacks {
        void onLoadingFinished(TrackPoint trackPoint, ArrayList<? extends CustomVars> list);
        void onTrackPointError(TrackPoint trackPoint, ArrayList<FBEvent> fbEvents);
    }

    /**
     * Takes effect from the next load, because the base URL is chosen when loadData runs.
     */
    public void setEnabledHttps(boolean enabled) {
        webView.setEnabledHttps(enabled);
    }
}
