package fi.torranex.mtvuutiset.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fi.torranex.mtvuutiset.RequestCode;

public class AndroidUtils {

    private static final String TAG = AndroidUtils.class.getSimpleName();

    private static final float ALPHA_TOUCHED = 0.5F;
    private static final float ALPHA_HOVERED = 0.8F;
    private static final float ALPHA_CLEARED = 1.0F;

    public static void installPressedDecorator(View v) {
        installPressedDecorator(v /* touchedView */, v /* toDecorate */);
    }

    /**
     * touchedView is the view receiving touches; toDecorate is the one whose alpha
     * changes. Returning false leaves the event unconsumed, so click listeners still fire.
     */
    public static void installPressedDecorator(View touchedView, final View toDecorate) {
        touchedView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                toDecorate.setAlpha(ALPHA_TOUCHED);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // During a move, a view still dimmed from ACTION_DOWN (alpha 0.5, below 0.8) stays
                // dimmed. UP, CANCEL and any other action restore full alpha.
                if (toDecorate.getAlpha() < ALPHA_HOVERED) {
                    toDecorate.setAlpha(ALPHA_TOUCHED);
                } else {
                    toDecorate.setAlpha(ALPHA_CLEARED);
                }
            } else {
                toDecorate.setAlpha(ALPHA_CLEARED);
            }
            return false;
        });
    }

    public static void showViewWithAnimation(Context context, View view, int animation) {
        // This only animates when the view is not yet visible, so repeated calls do not restart
        // the animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, animation));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an error dialog when google play services are not available and the error
     * can be resolved by the user, otherwise shows a toast.
     *
     * @param activity Currently visible activity.
     */
    public static void showPlayServicesErrorDialog(Activity activity) {
        GoogleApiAvailability googleAvailability = GoogleApiAvailability.getInstance();

        final int resultCode = googleAvailability.isGooglePlayServicesAvailable(activity);

        // When services are available, nothing is shown.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAvailability.isUserResolvableError(resultCode)) {
                Log.i(TAG, String.format(
                        "Google Play Services not available (status code: %d). Showing error dialog.",
                        resultCode));
                // The request code is reported back to the activity when the user resolves the
                // error from the dialog.
                googleAvailability.getErrorDialog(activity, resultCode, RequestCode.GOOGLE_PLAY_SERVICES_AVAILABILITY).show();
            } else {
                Toast.makeText(activity, "Requires google play services.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Util method to verify if device has google play services installed or not.
     *
     * @param context Context.
     * @return True if google play services does exist.
     */
    public static boolean hasPlayServices(Context context) {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        return googleApiAvailability.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }
}
