package fi.torranex.mtvuutiset.managers.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.messages.LocationFixedEvent;
import fi.torranex.mtvuutiset.messages.LocationUnavailableEvent;

/**
 * Singleton front for the active location getter. Results reach callers as EventBus events
 * (LocationFixedEvent, LocationUnavailableEvent), not as return values.
 */
public class LocationUtility {

    private static final String TAG = "LocationUtility";

    protected static LocationUtility instance = null;
    /**
     * Defines a value for minimum convergence distance between 2 locations. Locations
     * are considered converging if their distance is less than this value.
     */
    public static final float MIN_CONVERGE_DISTANCE_DIFFERENCE = 1000.0f;  // 1000 meters
    /**
     * Delay before canceling location fetching session due to inactivity of location sensors.
     */
    public static final long DELAY_TO_CANCEL_LOCATING = 1000L*60;   // 1 Min
    /**
     * Defines a value for minimum time difference in milliseconds between 2 polls of sensors.
     */
    public static final long MIN_POLL_TIME_DIFFERENCE = 1000L*5;        // 5 sec
    /**
     * Defines a value for minimum distance between 2 polls of sensors before triggering location change.
     */
    public static final float MIN_POLL_DISTANCE_DIFFERENCE = 0.0f;  // 0 meters

    private LocationGetterService mLocationGetter = null;

    /**
     * The first call builds the getter and initializes it; later calls reuse it.
     */
    public static LocationUtility getInstance() {
        if (instance == null) {
            instance = new LocationUtility();
            instance.init();
        }
        return instance;
    }

    protected LocationUtility() { }

    private void init() {
        Context context = NewsApplication.getAppContext();

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // The Play services getter is used only on API 16 and 17 when Play services report
        // SUCCESS. Every other case, newer API levels included, uses the platform LocationManager
        // getter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 &&
            resultCode == ConnectionResult.SUCCESS) {
            Log.d(TAG, "using PlayLocationGetter");
            mLocationGetter = new PlayLocationGetter(context);
        } else {
            Log.d(TAG, "using TraditionalLocationGetter");
            mLocationGetter = new TraditionalLocationGetter(context);
        }

        mLocationGetter.init();
    }

    /**
     * Needs a context that can host a dialog, such as an Activity. The negative button only
     * dismisses.
     */
    public static void displayLocationUnavailableDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder
                .setTitle(R.string.weather_location_unavailable_header)
                .setMessage(R.string.weather_location_unavailable_message);

        builder.setPositiveButton(R.string.weather_location_open_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.weather_location_do_not_open_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                /* no action*/
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * This method asks from mLocationGetter service to start locating. Returns true
     * if this instance wasn't already locating, or/and when locating was successfully started.
     *
     * @return True, if locating was started, false otherwise.
     */
    public boolean startLocating() {
        // A start from code rather than from the user, so the resulting event carries forced =
        // false.
        return startLocating(false);
    }

    /**
     * This method asks from mLocationGetter service to start locating. Returns true
     * if this instance wasn't already locating, or/and when locating was successfully started.
     *
     * @return True, if locating was started, false otherwise.
     */
    public boolean startLocating(boolean forced) {
        return mLocationGetter.startLocating(forced);
    }

    public boolean stopLocating() {
        return mLocationGetter.stopLocating();
    }

    /**
     * This method tests if the given "fromLoc" and "toLoc" locations are closer to each
     * other than MIN_CONVERGE_DISTANCE_DIFFERENCE.
     *
     * @return True, if both locations are given and their distance is less than
     * the defined minimum difference, false otherwise.
     */
    public static boolean locationsConverging(Location fromLoc, Location toLoc) {
        // Null on either side counts as not converging, so a first reading with no earlier fix
        // never converges.
        if (fromLoc != null && toLoc != null) {
            float distance = fromLoc.distanceTo(toLoc);

            // The comparison is strict: two locations exactly 1000 m apart do not converge.
            if (distance < MIN_CONVERGE_DISTANCE_DIFFERENCE) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static void postLocationFix(Location location, boolean forced) {
        Log.d(TAG, "postLocationFix");

        // forced travels with the event so subscribers can tell user-requested fixes apart.
        EventBus.getDefault().post(new LocationFixedEvent(location, forced));
    }

    public static void postLocationUnavailable(boolean forced) {
        Log.d(TAG, "postLocationUnavailable");

        EventBus.getDefault().post(new LocationUnavailableEvent(forced));
    }
}
