// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// an app event that is tracked with its value and parameters.
package com.ixridor.adformtrackingsdk.entities;

import com.ixridor.adformtrackingsdk.interfaces.CustomParams;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;

import java.util.HashMap;

public class FBEvent extends DatabaseEntity implements CustomVars, CustomParams {

    private final String eventName;
    private final Double value;
    private final HashMap<String, Object> params;
    private final long logTime = System.currentTimeMillis();

    public FBEvent(String eventName, Double value, HashMap<String, Object> params) {
        this.eventName = eventName;
        this.value = value;
        this.params = params;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public long getLogTime() {
        return logTime;
    }

    @Override
    public int getValueToSum() {
        return value == null ? 0 : value.intValue();
    }

    @Override
    public String getUi() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return params;
    }
}
