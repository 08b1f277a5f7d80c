package fi.torranex.mtvuutiset;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fi.torranex.mtvuutiset.utils.MtvUtils;

public class MtvWebViewClient extends WebViewClient {

    final static String TAG = "MtvWebViewClient";

    /**
     * Returning false lets the WebView load the URL itself. Returning true means the URL was
     * handed to an external app via ACTION_VIEW, or dropped when no app takes it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(TAG, "shouldOverrideUrlLoading: " + url);
        String baseDomain = MtvUtils.getBaseDomain(url);
        // A null base domain also sends the URL outside.
        if (baseDomain == null || !MtvUtils.isSupportedEmbedUrl(baseDomain, url)) {
            // If there's some other domain, open in your browser!
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Log.i(TAG, "No app opens " + url);
            }
        } else {
            return false;
        }
        return true;

    }
}
