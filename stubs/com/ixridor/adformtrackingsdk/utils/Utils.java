// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// its log.
package com.ixridor.adformtrackingsdk.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class Utils {

    private static final String TAG = "AdformTrackingSdk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                d("Could not close: " + e);
            }
        }
    }
}
