// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// where the SDK's errors go.
package com.ixridor.adformtrackingsdk.utils;

public class ErrorLogger {
    public void e(String message) {
        Utils.e(message);
    }
}
