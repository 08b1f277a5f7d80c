/*
 * Common base for the app's injected fragments: it logs lifecycle steps under a tag chosen by the
 * subclass, forwards loading-indicator requests to the hosting BaseActivity, and tracks when data
 * was last refreshed so subclasses can decide when to reload. Subclasses call dataUpdated after a
 * load and isDataExpired before one. The show and dismiss methods call the activity first and then
 * an empty hook that subclasses may override. It also offers a fine-location permission check that
 * starts the request flow when needed.
 */
package fi.torranex.mtvuutiset.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dagger.android.support.DaggerFragment;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.R;

public abstract class BaseFragment extends DaggerFragment {

  /**
   * Set during field initialisation, so onReturnClassName runs before any subclass constructor
   * body; an override must not depend on its own instance fields.
   */
  private String TAG = onReturnClassName();
  /**
   * Wall-clock milliseconds of the last refresh; it starts at construction, so a new fragment
   * counts as fresh.
   */
  private long lastDataUpdated;

  public BaseFragment() {
    Log.d(TAG, this + ": this() " + this);
    lastDataUpdated = System.currentTimeMillis();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, this + ": onCreate()");
  }

  /**
   * Returns the name used as the log tag.
   */
  public abstract String onReturnClassName();

  /**
   * Shows the loading indicator.
   */
  public void showLoadingIndicator() {
    // getBaseActivity casts the host activity, so this throws if the host is not a BaseActivity or
    // if the fragment is detached and getActivity returns null.
    getBaseActivity().showLoadingIndicator();
    onShowLoadingIndicator();
  }

  public void onShowLoadingIndicator() {
  }

  /**
   * Dismiss the loading indicator.
   */
  public void dismissLoadingIndicator() {
    getBaseActivity().dismissLoadingIndicator();
    onDismissLoadingIndicator();
  }

  public void onDismissLoadingIndicator() {
  }

  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  /**
   * @return true if data is older than 30 mins.
   */
  public boolean isDataExpired() {
    // Strictly greater than: with lastDataUpdated = 1000 and EXPIRE_TIME_MS = E, the data stays
    // fresh at exactly 1000 + E and counts as expired from 1001 + E.
    return System.currentTimeMillis() > (lastDataUpdated + Constants.EXPIRE_TIME_MS);
  }

  /**
   * Call when data is updated
   */
  public void dataUpdated() {
    lastDataUpdated = System.currentTimeMillis();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d(TAG, this + ": onResume()");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dismissing on pause keeps the indicator from staying up after the fragment leaves the
    // foreground.
    dismissLoadingIndicator();
    Log.d(TAG, this + ": onPause()");
  }

  /**
   * Returns true only when the permission is already granted. Otherwise it starts a request, with
   * an explanation dialog first when the platform asks for one, and returns false. The answer
   * arrives through the activity's permission callback with request code 1.
   */
  protected boolean checkLocationPermission() {
    if (ContextCompat.checkSelfPermission(getActivity(),
        Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {

      // Should we show an explanation?
      if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
          Manifest.permission.ACCESS_FINE_LOCATION)) {
        // The dialog cannot be cancelled, so pressing OK is the only way to close it, and that
        // button is what triggers the request.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.news_permission_rationale_title))
            .setMessage(getString(R.string.location_permission_rationale))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
              //Prompt the user once explanation has been shown
              ActivityCompat.requestPermissions(getActivity(),
                  new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                  1);
              dialog.dismiss();
            });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
      } else {
        // No explanation needed, we can request the permission.

        ActivityCompat.requestPermissions(getActivity(),
            new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
            1);
      }

      return false;
    }

    return true;
  }
}
