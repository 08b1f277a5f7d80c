// Stand-in for the Crashlytics kit of the Fabric stand-in: nothing is reported off the device.
package com.crashlytics.android;

public class Crashlytics {
}
