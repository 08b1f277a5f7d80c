// Stand-in for the UserReport analytics SDK, a service that can't be reached here: nothing leaves
// the device, each tracked view is written to the log.
package com.lanlerex.userreport;

import android.content.Context;
import android.util.Log;

public class UserReport {

    private static final String TAG = "UserReport";

    private final String publisherId;
    private final String mediaId;

    private UserReport(String publisherId, String mediaId) {
        this.publisherId = publisherId;
        this.mediaId = mediaId;
    }

    public static UserReport configure(Context context, String publisherId, String mediaId) {
        Log.i(TAG, "configured for publisher " + publisherId + ", media " + mediaId);
        return new UserReport(publisherId, mediaId);
    }

    public void trackScreenView() {
        Log.i(TAG, "screen view");
    }

    public void trackSectionScreenView(String sectionId) {
        Log.i(TAG, "section screen view " + sectionId);
    }
}
