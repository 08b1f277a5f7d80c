// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// it measures the time spent in the app between resume and suspend and writes it as an event.
package com.ixridor.adformtrackingsdk.facebook;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;

public class FacebookSession {

    private static long resumedAt = -1;

    public static void onResume(Context context, FacebookTimeSpentData.DBBridge bridge) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onSuspend(Context context, FacebookTimeSpentData.DBBridge bridge) {
        if (resumedAt >= 0) {
            double seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000.0;
            bridge.addEvent("fb_mobile_deactivate_app", seconds, new HashMap<>());
            resumedAt = -1;
        }
    }
}
