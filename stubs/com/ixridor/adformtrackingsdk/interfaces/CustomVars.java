// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// what an event that is tracked tells.
package com.ixridor.adformtrackingsdk.interfaces;

public interface CustomVars {
    String getEventName();

    long getLogTime();

    int getValueToSum();

    String getUi();
}
