/*
 * Starts Adform tracking with the application context and a fixed tracking id, and logs a warning
 * rather than propagating any exception the SDK throws.
 */
package fi.torranex.mtvuutiset.managers;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;

import fi.torranex.mtvuutiset.NewsApplication;

import timber.log.Timber;

public class Adform {

    private static final int MTVAdformId = 41168;

    public static void startAdformAnalytics() {
        try {
            AdformTrackingSdk.startTracking(NewsApplication.getAppContext(), MTVAdformId);
        } catch (Exception e) {
            Timber.w("Adform thew an exception.");
        }
    }
}
