// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the error of a tracking handler call.
package com.ixridor.adformtrackingsdk.exceptions;

public class TrackingHandlerException extends Exception {
    public TrackingHandlerException(String message) {
        super(message);
    }
}
