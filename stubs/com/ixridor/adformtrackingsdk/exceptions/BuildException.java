// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the error of building a track point's page.
package com.ixridor.adformtrackingsdk.exceptions;

public class BuildException extends Exception {
    public BuildException(String message) {
        super(message);
    }
}
