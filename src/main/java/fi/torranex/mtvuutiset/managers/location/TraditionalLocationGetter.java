package fi.torranex.mtvuutiset.managers.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * TraditionalLocationGetter fetches the location through the platform
 * LocationManager. It prefers the network provider and falls back to
 * the gps provider.
 */
public class TraditionalLocationGetter implements LocationGetterService, LocationListener {
    /**
     * Uses the same convergence and one-minute inactivity rules as PlayLocationGetter, on top of
     * the platform LocationManager.
     */
    public static final String TAG = "TraditionalLocationGetter";

    /**
     * Context of the application, used for accessing location service.
     */
    private Context mContext;
    /**
     * Location manager instance for managing location providers.
     */
    private LocationManager mLocationManager;
    /**
     * Location object for keeping a copy of latest location fetched.
     */
    private Location mLastLocation;
    /**
     * Flag verifies location loading is in progress.
     */
    private boolean mLocating;
    /**
     * Flag indicating that current fetch location session is forced. For example because
     * the user explicitly requested a fresh location fix.
     */
    private boolean mForced;
    /**
     * Handles automatic cancellation of location fetching on inactivity of location sensors.
     */
    private Handler mHandler;
    /**
     * Runnable object to be executed when fetching of location observes inactivity the location sensors.
     */
    private Runnable mPendingCancellation;

    /**
     * Constructor.
     *
     * @param context The Context of the application.
     */
    public TraditionalLocationGetter(Context context) {
        mContext = context;
        mForced = false;
        mLocating = false;
        mLastLocation = null;
        mLocationManager = null;
        mHandler = new Handler();

        mPendingCancellation = new Runnable() {
            @Override
            public void run() {
                // no converging fix arrived in time: cancel locating and report
                // the location as unavailable.
                Log.d(TAG, "aborting location fetching due to sensor inactivity");
                cancelLocating();
                postLocationUnavailable();
            }
        };
    }

    @Override
    public void init() {
        // mLocationManager stays null until this runs; LocationUtility calls init right after
        // construction.
        mLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean startLocating(boolean forced) {
        if (!mLocating) {
            Log.d(TAG, "startLocating");
            mLocating = true;
            mForced = forced;

            // A null provider ends the request at once: unavailability is posted, mForced is
            // consumed and false is returned.
            LocationProvider provider = getPreferredLocationProviderIfAny();
            if (provider != null) {
                // Use the last known location directly if it converges with the previous fix,
                // otherwise poll for location updates.
                Location currentLocation = mLocationManager.getLastKnownLocation(provider.getName());
                if (LocationUtility.locationsConverging(currentLocation, mLastLocation)) {
                    Log.d(TAG, "lastKnownLocation suffices");
                    mLastLocation = currentLocation;
                    // Cleared before posting so a subscriber can start a new session from the fix
                    // event.
                    mLocating = false;
                    postLocationFix();
                    return false;
                } else {
                    Log.d(TAG, "lastKnownLocation insufficient, polling ...");
                    mLastLocation = currentLocation;
                    // Minimum time between updates is 5000 ms and minimum distance is 0 m.
                    mLocationManager.requestLocationUpdates(provider.getName(), LocationUtility.MIN_POLL_TIME_DIFFERENCE, LocationUtility.MIN_POLL_DISTANCE_DIFFERENCE, this);
                    // activate countdown to cancel
                    mHandler.postDelayed(mPendingCancellation, LocationUtility.DELAY_TO_CANCEL_LOCATING);
                    return true;
                }
            } else {
                // no provider available
                mLocating = false;
                postLocationUnavailable();
                return false;
            }
        } else {
            Log.d(TAG, "already locating");
            return false;
        }
    }

    public boolean cancelLocating() {
        if (mLocating) {
            Log.d(TAG, "cancelLocating");
            // Unregisters this listener from every provider it was registered with.
            mLocationManager.removeUpdates(this);
            mLocating = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean stopLocating() {
        mHandler.removeCallbacks(mPendingCancellation);
        // TODO: should this return true or false when location fetching has been forced to be stopped?
        return cancelLocating();
    }

    //
    // Implementation for LocationListener interface of android SDK
    //

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged");

        if (mLastLocation != null && LocationUtility.locationsConverging(location, mLastLocation)) {
            // this results in post of location fix for conversion;
            mLastLocation = location;
            // Stopping first clears mLocating and the timeout before subscribers see the fix.
            stopLocating();
            postLocationFix();
        } else {
            mLastLocation = location;
            // Each time location change callback occurs, reset previous cancel request.
            mHandler.removeCallbacks(mPendingCancellation);
            // The countdown restarts on every non-converging reading, so only a full minute of
            // silence aborts the session.
            mHandler.postDelayed(mPendingCancellation, LocationUtility.DELAY_TO_CANCEL_LOCATING);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "onStatusChanged");

        // Only OUT_OF_SERVICE ends a session; TEMPORARILY_UNAVAILABLE and AVAILABLE are ignored.
        if (status == LocationProvider.OUT_OF_SERVICE) {
            if (mLocating) {
                postLocationUnavailable();
                stopLocating();
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(TAG, "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(TAG, "onProviderDisabled");

        // Disabling the provider during a session ends it with an unavailable event.
        if (mLocating) {
            postLocationUnavailable();
            stopLocating();
        }
    }

    //
    // Private class methods
    //

    private LocationProvider getPreferredLocationProviderIfAny() {
        // Network is chosen whenever it is enabled. Otherwise GPS is picked whether or not it is
        // enabled. getProvider returns null if the device lacks that provider.
        String provider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?
                          LocationManager.NETWORK_PROVIDER :
                          LocationManager.GPS_PROVIDER;
        return mLocationManager.getProvider(provider);
    }

    private void postLocationFix() {
        Log.d(TAG, "postLocationFix");

        mHandler.removeCallbacks(mPendingCancellation);
        LocationUtility.postLocationFix(mLastLocation, mForced);
        // Reset after each post so a forced request affects only one result.
        mForced = false;
    }

    private void postLocationUnavailable() {
        Log.d(TAG, "postLocationUnavailable");

        // Clearing the reference forces the next session to poll for two fresh converging
        // readings.
        mLastLocation = null;
        LocationUtility.postLocationUnavailable(mForced);
        mForced = false;
    }
}
