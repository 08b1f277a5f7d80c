// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the bridge through which the time spent in the app is written as an event.
package com.ixridor.adformtrackingsdk.facebook;

import java.util.HashMap;

public class FacebookTimeSpentData {
    public interface DBBridge {
        void addEvent(String eventName, Double value, HashMap<String, Object> params);
    }
}
