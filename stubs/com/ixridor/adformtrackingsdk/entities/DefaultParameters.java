// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// what every track point tells of the app and the device.
package com.ixridor.adformtrackingsdk.entities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;

public class DefaultParameters {

    private static final String SDK = "android";

    private String advertisingId;
    private String applicationPackageName;
    private String bundleVersion;
    private int bundleShortVersion;
    private final JSONArray extInfo = new JSONArray();

    public void populateDefaultParameters(Context context, String advertisingId) {
        this.advertisingId = advertisingId;
        applicationPackageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(applicationPackageName, 0);
            bundleVersion = info.versionName;
            bundleShortVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            bundleVersion = null;
        }
        if (extInfo.length() == 0) {
            extInfo.put("a2").put(applicationPackageName).put(String.valueOf(bundleShortVersion))
                    .put(String.valueOf(bundleVersion)).put(Build.VERSION.RELEASE).put(Build.MODEL);
        }
    }

    public String getSdk() {
        return SDK;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isAdvertisingIdEnabled() {
        return advertisingId != null;
    }

    public boolean isApplicationTrackingEnabled() {
        return true;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public int getBundleShortVersion() {
        return bundleShortVersion;
    }

    /**
     * No install referrer is known here.
     */
    public String getReferrer() {
        return null;
    }

    public JSONArray getExtInfo() {
        return extInfo;
    }

    public String getAttributionId() {
        return null;
    }
}
