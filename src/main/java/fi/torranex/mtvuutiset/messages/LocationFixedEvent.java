/*
 * Turns an Android Location into latitude and longitude strings with two decimals, and keeps a
 * flag for whether the fix was forced.
 */
package fi.torranex.mtvuutiset.messages;

import android.location.Location;

import java.util.Locale;

public class LocationFixedEvent {

    private static final String formatString = "%.2f";
    public String latitude;
    public String longitude;
    public boolean wasForced;

    public LocationFixedEvent(Location location, boolean wasForced) {
        // Locale.US forces a dot as the decimal separator whatever the device locale; for example,
        // 60.16987 becomes "60.17".
        latitude = String.format(Locale.US, formatString, location.getLatitude());
        longitude = String.format(Locale.US, formatString, location.getLongitude());
        this.wasForced = wasForced;
    }
}
