// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// activating the app at the service, which only logs here.
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;

import com.ixridor.adformtrackingsdk.utils.Utils;

public class AppActivator {
    public static void activateApp(Context context) {
        Utils.d("Activated " + context.getPackageName());
    }
}
