// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// it tells a first start (DOWNLOAD) and a start after an update (UPDATE) by the version code it
// keeps in the preferences.
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ixridor.adformtrackingsdk.TrackPoint;

public class VersionControl {

    private static final String PREFERENCES = "AdformTrackingSdk";
    private static final String VERSION_CODE = "version_code";

    private final Context context;

    public VersionControl(Context context) {
        this.context = context;
    }

    /**
     * DOWNLOAD on the first start, UPDATE on the first start of another version, else null.
     */
    public TrackPoint.TrackType checkTrackType() {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int stored = preferences.getInt(VERSION_CODE, -1);
        preferences.edit().putInt(VERSION_CODE, versionCode).apply();
        if (stored == -1) {
            return TrackPoint.TrackType.DOWNLOAD;
        }
        return stored != versionCode ? TrackPoint.TrackType.UPDATE : null;
    }
}
