// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// whether the device has a SIM card.
package com.ixridor.adformtrackingsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardState {
    public static boolean isSimCardInserted(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
