/*
 * Holds one compile-time boolean flag, DEBUG, set to false here.
 */
package com.ixridor.adformtrackingsdk;

public class Constants {


    public static final boolean DEBUG = false;

}
