/*
 * Shows the about page, an HTML asset rendered in a WebView, with the installed app's version name
 * substituted for its %version% placeholder. If the version or asset can't be read, the asset is
 * loaded unchanged instead. The static helpers look the fragment up by TAG in the activity's
 * support fragment manager, so they only find it when it was added under that tag.
 */
package fi.torranex.mtvuutiset.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.io.IOException;

import timber.log.Timber;

public class AboutApplicationFragment extends Fragment {
    /**
     * Fragment manager tag that isVisible and destroy search for.
     */
    final static String TAG = "AboutApplicationFragment";

    public static AboutApplicationFragment newInstance() {
        return new AboutApplicationFragment();
    }

    public AboutApplicationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_application, container, false);
        WebView webView = view.findViewById(R.id.webView);
        // Tells the WebView how to decode the HTML string passed to loadDataWithBaseURL below.
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        try {
            Context context = getContext();
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            String version = info.versionName;

            // The asset base URL lets relative links and images in info.html resolve to files in
            // the assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/",
                    MtvUtils.loadAssetFileAsString("info.html").replace("%version%", version),
                    "text/html", "utf-8", null);
        } catch (PackageManager.NameNotFoundException | IOException e) {
            Timber.e(e);
            // Fallback shows the raw asset, so the %version% placeholder appears unreplaced.
            webView.loadUrl("file:///android_asset/info.html");
        }

        return view;
    }

    public static boolean isVisible(BaseActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // False when no fragment has the tag, or when it is added but not currently shown.
        return fragment != null && fragment.isVisible();
    }

    public static void destroy(BaseActivity activity) {
        final Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        activity.getSupportFragmentManager().beginTransaction().remove(f).commit();
    }
}
