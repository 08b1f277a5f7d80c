package fi.torranex.mtvuutiset.managers.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * PlayLocationGetter fetches the location through the fused location provider
 * of Google Play services.
 */
public class PlayLocationGetter implements LocationGetterService,
                                           GoogleApiClient.ConnectionCallbacks,
                                           GoogleApiClient.OnConnectionFailedListener,
                                           LocationListener {
    /**
     * A fix is posted only when a reading lands within 1000 m of the previous one. If no reading
     * arrives for one minute, locating is aborted and unavailability is posted.
     */
    private static final String TAG = "PlayLocationGetter";

    /**
     * Context of the application, used for building the Google API client.
     */
    private Context mContext;
    /**
     * Flag verifies location loading is in progress.
     */
    private boolean mLocating;
    /**
     * Flag indicating that future start locating request has been ordered for execution later.
     */
    private boolean mStartPending;
    /**
     * Flag indicating that current fetch location session is forced. For example because
     * the user explicitly requested a fresh location fix.
     */
    private boolean mForced;
    /**
     * Object for attaching Google Play Services to.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Handles automatic cancellation of location fetching on inactivity of location sensors.
     */
    private Handler mHandler;
    /**
     * Runnable object to be executed when fetching of location observes inactivity the location sensors.
     */
    private Runnable mPendingCancellation;
    /**
     * Configuration object for altering the behaviour of the location manager.
     */
    private LocationRequest mLocationRequest;
    /**
     * Location object for keeping a copy of latest location fetched.
     */
    private Location mLastLocation;

    /**
     * Constructor.
     *
     * @param context The Context of the application.
     */
    public PlayLocationGetter(Context context) {
        this.mContext = context;
        this.mLocating = false;
        this.mGoogleApiClient = null;
        // Variable to indicate if a note of start locating request should be done
        // once the google play service has connected successfully, and be executed
        // if applicable.
        this.mStartPending = false;
        this.mForced = false;
        this.mHandler = new Handler();

        this.mPendingCancellation = new Runnable() {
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
    protected void finalize() {
        Log.d(TAG, "finalize");

        // Runs only when the object is garbage collected, if ever, so the client can stay
        // connected long after locating has ended.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void init() {
        Log.d(TAG, "init");

        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Poll every 5 secs without a minimum displacement.
        this.mLocationRequest.setInterval(LocationUtility.MIN_POLL_TIME_DIFFERENCE);
        // Interval and fastest interval are both 5000 ms and the smallest displacement is 0 m, so
        // every reading is delivered even without movement.
        this.mLocationRequest.setFastestInterval(LocationUtility.MIN_POLL_TIME_DIFFERENCE);
        this.mLocationRequest.setSmallestDisplacement(LocationUtility.MIN_POLL_DISTANCE_DIFFERENCE);

        this.mGoogleApiClient = new GoogleApiClient.Builder(mContext)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
        // Connecting early lets a later start usually read the last location at once instead of
        // waiting for onConnected.
        this.mGoogleApiClient.connect();
    }

    @Override
    public boolean startLocating(boolean forced) {
        // false is returned both when a session is already running and when a cached location was
        // posted directly.
        if (!mLocating) {
            Log.d(TAG, "startLocating");
            mLocating = true;
            mForced = forced;

            if (mGoogleApiClient.isConnected()) {
                // Use the last known location directly if it converges with the previous fix,
                // otherwise poll for location updates.
                Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                // Compared with the previous session's fix. mLastLocation is cleared whenever
                // unavailability is posted, so the first start after that always polls.
                if (LocationUtility.locationsConverging(currentLocation, mLastLocation)) {
                    Log.d(TAG, "lastLocation suffices");
                    mLastLocation = currentLocation;
                    // No session stays open, so a subscriber can start a new one when the fix
                    // event arrives.
                    mLocating = false;
                    postLocationFix();
                    return false;
                } else {
                    Log.d(TAG, "lastLocation insufficient, polling ...");
                    // The unconverged reading, possibly null, becomes the reference that the next
                    // update must converge with.
                    mLastLocation = currentLocation;
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    // activate countdown to cancel
                    mHandler.postDelayed(mPendingCancellation, LocationUtility.DELAY_TO_CANCEL_LOCATING);
                    return true;
                }
            } else {
                Log.d(TAG, "mLocationClient not connected, connecting ...");
                // The instance is not locating until it is connected. mStartPending makes
                // onConnected retry using the saved mForced.
                mLocating = false;

                // store start request for future, execute when client has connected.
                mStartPending = true;

                // request connecting with google api client services.
                mGoogleApiClient.connect();
                return true;
            }
        } else {
            Log.d(TAG, "already locating");
            return false;
        }
    }

    /**
     * Cancel locating operation immediately.
     *
     * @return True if locating was in progress and could be canceled, false otherwise.
     */
    public boolean cancelLocating() {
        // Form a composite check whether cancellation is valid in current state
        if (mLocating) {
            // removeLocationUpdates is called on the client only while it is connected; a
            // disconnected client delivers no updates.
            Log.d(TAG, "cancelLocating");
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mLocating = false;
            return true;
        }
        return false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended");

        // Only a running session reports unavailability; suspensions while idle are ignored.
        if (mLocating) {
            postLocationUnavailable();
            stopLocating();
        }
    }

    @Override
    public boolean stopLocating() {
        // Removing the timeout first keeps it from firing after a stop and posting a second
        // unavailable event.
        mHandler.removeCallbacks(mPendingCancellation);
        // TODO: should this return true or false when location fetching has been forced to be stopped?
        return cancelLocating();
    }

    //
    // GooglePlayServices LocationListener implementation
    //

    /**
     * Callback method called when location has been updated. If the new location
     * converges with the previous one, the fix is posted and locating stops;
     * otherwise the cancellation countdown is restarted.
     *
     * @param location The latest fetched location object.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged");

        // When the reference is null, the reading only becomes the reference and the countdown
        // restarts.
        if (mLastLocation != null && LocationUtility.locationsConverging(location, mLastLocation)) {
            // this results in post of location fix for conversion;
            mLastLocation = location;
            // Stopping first clears mLocating and the timeout, so a subscriber can start a new
            // session when the fix event arrives.
            stopLocating();
            postLocationFix();
        } else {
            mLastLocation = location;
            // Each time location change callback occurs, reset previous cancel request.
            mHandler.removeCallbacks(mPendingCancellation);
            // Restarting the countdown makes the minute measure inactivity since the last reading,
            // not time since the start.
            mHandler.postDelayed(mPendingCancellation, LocationUtility.DELAY_TO_CANCEL_LOCATING);
        }
    }

    //
    //  GooglePlayServices ConnectionCallbacks implementations
    //

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected");
        // if location fetching was commanded to start before google play services
        // was successfully connected, execute the start locating operation.
        if (mStartPending) {
            // Cleared before the call so that a repeated onConnected does not start a second
            // session.
            mStartPending = false;
            startLocating(mForced);
        }
    }

    //
    //  GooglePlayServices OnConnectionFailedListener implementations
    //

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed");

        // A start waiting for the connection is told too, as startLocating promised it a result.
        if (mLocating || mStartPending) {
            mStartPending = false;
            postLocationUnavailable();
            stopLocating();
        }
    }

    //
    // Private class methods
    //

    private void postLocationFix() {
        Log.d(TAG, "postLocationFix");

        mHandler.removeCallbacks(mPendingCancellation);
        LocationUtility.postLocationFix(mLastLocation, mForced);
        // Reset after each post so a forced request affects only one result.
        mForced = false;
    }

    private void postLocationUnavailable() {
        Log.d(TAG, "postLocationUnavailable");

        // Clearing the reference means the next session must collect two fresh converging
        // readings.
        mLastLocation = null;
        LocationUtility.postLocationUnavailable(mForced);
        mForced = false;
    }
}
