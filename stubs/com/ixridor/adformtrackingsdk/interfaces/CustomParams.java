// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the custom parameters of an event.
package com.ixridor.adformtrackingsdk.interfaces;

import java.util.HashMap;

public interface CustomParams {
    HashMap<String, Object> getParams();
}
