/*
 * Base for the app's activities that turns network errors into a single error dialog, keeps a
 * loading-indicator flag that subclasses draw through two abstract hooks, and collects Adobe
 * Mobile lifecycle data. Each onResume starts lifecycle collection and subscribes to the injected
 * mtvManager's force-update check. Each onPause stops collection, hides any loading indicator and
 * clears that subscription. mtvManager must therefore be injected before the first onResume, and a
 * subclass that overrides onResume or onPause has to call super.
 */
package fi.torranex.mtvuutiset;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.adobe.mobile.Config;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import dagger.android.support.DaggerAppCompatActivity;

import fi.torranex.mtvuutiset.api.MtvManager;
import fi.torranex.mtvuutiset.fragments.ErrorDialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Base activity class that is used to simplify network error handling and collects
 * Adobe Mobile lifecycle data.
 */
public abstract class BaseActivity extends DaggerAppCompatActivity {

    /**
     * True from the start of onResume until onPause, so isVisible() reports whether the activity
     * is in the foreground.
     */
    private boolean mIsVisible;
    /**
     * Holds the requested indicator state even while the window is inactive; onAttachedToWindow
     * replays it later.
     */
    private boolean mShowLoadingIndicator;

    /**
     * Package-private so the injector in this package can assign it directly; it is first read in
     * onResume.
     */
    @Inject
    MtvManager mtvManager;

    /**
     * Holds the force-update subscription. onPause calls clear() rather than dispose(), so the
     * container accepts a new subscription on the next resume.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * At most one error dialog is tracked; showErrorDialog replaces it only when it is not
     * visible.
     */
    private ErrorDialogFragment mErrorDialog = null;
    private String TAG;


    /**
     * Called from the constructor before subclass fields are initialised, so an implementation
     * must return something that doesn't depend on instance fields, such as a static constant.
     */
    public abstract String onReturnClassName();

    public abstract void onShowLoadingIndicator();

    public abstract void onDismissLoadingIndicator();

    BaseActivity(){
        super();
        TAG = onReturnClassName();
        Log.d(TAG, this + ": this()");
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * With no network response, a TimeoutError shows the generic error, and any other error is
     * treated as no connection. With a response, only NetworkError subclasses produce a dialog;
     * any other error is just logged.
     */
    public void showNetworkErrorDialog(final VolleyError error) {

        Timber.e(error);

        VolleyError toShow = error;
        if (error.networkResponse == null) {
            if (error instanceof TimeoutError) {
                showErrorDialog(R.string.error_title, R.string.error_message);
                return;
            } else {
                // Replacing the error makes the check below choose the no-network dialog.
                toShow = new NoConnectionError();
            }
        } else {
            Timber.d("showNetworkErrorDialog HTTP: %d", error.networkResponse.statusCode);
        }

        if (toShow instanceof NoConnectionError) {
            showNoConnectionError();
        } else if (toShow instanceof NetworkError) {
            showErrorDialog(R.string.error_message_network_error_title, R.string.error_message_network_error);
        }
    }

    /**
     * Tested in the order IOException, TimeoutException, HttpException. Any other Throwable is
     * only logged and shows no dialog.
     */
    public void showNetworkErrorDialog(final Throwable error) {
        Timber.e(error);

        if (error instanceof IOException) {
            showErrorDialog(R.string.error_message_network_error_title, R.string.error_message_network_error);
        } else if (error instanceof TimeoutException) {
            showErrorDialog(R.string.error_message_timeout_error_title, R.string.error_message_timeout_error);
        } else if (error instanceof HttpException) {
            showErrorDialog(R.string.error_title, R.string.error_message);
        }
    }

    public void showErrorDialog(final int title, final int message) {
        // A visible dialog is kept and the new title and message are dropped. A hidden leftover is
        // dismissed and replaced.
        if (mErrorDialog == null || !mErrorDialog.isVisible()) {
            if (mErrorDialog != null)
                mErrorDialog.dismiss();

            FragmentManager fragmentManager = getSupportFragmentManager();
            mErrorDialog = ErrorDialogFragment.newInstance(title, message);
            mErrorDialog.show(fragmentManager, "ErrorDialogFragment");
        }
    }

    public void showNoConnectionError() {
        showErrorDialog(R.string.error_message_no_network_title, R.string.error_message_no_network);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d(TAG, this + ": finalize()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, this + ": onCreate()");
    }

    @CallSuper
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows an indicator that was requested while the window was not yet active.
        if (mShowLoadingIndicator) showLoadingIndicator();
    }

    public boolean isLoading() {
        return mShowLoadingIndicator;
    }

    public void showLoadingIndicator() {
        mShowLoadingIndicator = true;
        // The flag is set even when the hook is skipped, so the indicator appears once the window
        // attaches.
        if (getWindow() != null && getWindow().isActive()) onShowLoadingIndicator();
    }

    public void dismissLoadingIndicator() {
        mShowLoadingIndicator = false;
        onDismissLoadingIndicator();
    }

    @CallSuper //For Adobe Mobile
    @Override
    public void onResume() {
        Log.d(TAG, this + ": onResume()");
        // Set before super.onResume() so code run during resume already sees the activity as
        // visible.
        mIsVisible = true;
        super.onResume();
        Config.collectLifecycleData(this);
        // Subscribes again on every resume because onPause clears the previous subscription.
        subscribeToForceUpdateCheck();
    }

    @CallSuper //For Adobe Mobile
    @Override
    public void onPause() {
        mIsVisible = false;
        super.onPause();
        Config.pauseCollectingLifecycleData();
        if (mShowLoadingIndicator) dismissLoadingIndicator();

        // Cancels any pending force-update check so no dialog opens on a paused activity.
        disposables.clear();
        Log.d(TAG, this + ": onPause()");
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "::onBackPressed");
        super.onBackPressed();
    }

    public void fadeInActivity(Intent intent) {
        try {
            startActivity(intent);
            // The fade transition is applied only if startActivity did not throw; a missing
            // handler is only logged.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "fadeInActivity throw ActivityNotFoundException?? : " + e);
        }
    }

    private void subscribeToForceUpdateCheck() {
        final Disposable disposable = mtvManager.checkForceUpdate()
                .subscribe(forceUpdateItem -> {
                    if (forceUpdateItem != null && forceUpdateItem.mustUpdate) {
                        showForceUpdateDialog(forceUpdateItem.messageTitle, forceUpdateItem.message, forceUpdateItem.storeUrl);
                    }
                }, Timber::e);
        disposables.add(disposable);
    }

    private void showForceUpdateDialog(String title, String message, final String storeUrl) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        // Not cancelable, so back or an outside touch cannot close the update prompt.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.force_update_update, null);
        final AlertDialog dialog = alertDialogBuilder.show();
        // Setting the listener on the button after show() replaces the dialog's own click
        // handling, so a click no longer dismisses the dialog and the prompt stays up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Open the given store URL. If that doesn't work, open the app in the Google Play Store
            // app. If that doesn't work either, open Google Play Store's web page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            } catch (ActivityNotFoundException e1) {
                try {
                    // First fallback: a market link built from this app's own package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e2) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e3) {
                        // Fail silently. At this point we don't know how to open Google Play Store
                        // from users device.
                    }
                }
            }
        });
    }

}
