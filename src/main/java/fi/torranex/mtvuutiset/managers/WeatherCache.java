/*
 * Keeps the weather location fix, the location id and the last weather content in memory, each
 * with the time it was set, so callers can decide whether to fetch again. Coordinates and the id
 * are also written to MtvAppPreferences and read back in the constructor. Content and the
 * request-coordinate keys live only in memory, so a new instance starts with no content.
 */
package fi.torranex.mtvuutiset.managers;

import android.content.Context;

import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;

public class WeatherCache {

    private Context context;

    private String latitude;
    private String longitude;
    private long locationFixTimestamp;

    private String locationId;
    private String locationIdKey;
    private long locationIdTimestamp;
    private long locationIdExpirationWindow;

    private WeatherContent content;
    private String contentKey;
    private long contentTimestamp;
    private long contentExpirationWindow;

    public WeatherCache(Context context) {
        this.context = context;

        latitude = MtvAppPreferences.getLatitude(this.context);
        longitude = MtvAppPreferences.getLongitude(this.context);
        locationFixTimestamp = MtvAppPreferences.getLocationFixTimestamp(this.context);

        locationId = MtvAppPreferences.getLocationId(this.context);
        locationIdTimestamp = MtvAppPreferences.getLocationIdTimestamp(this.context);
        // 48 hours in ms (172,800,000); an id older than this counts as expired.
        locationIdExpirationWindow = 1000L*60*60*48;

        contentTimestamp = 0L;
        // 15 minutes in ms (900,000); with content still null, a new instance reports content as
        // expired until putContent is called.
        contentExpirationWindow =  1000L*60*15;
    }

    /**
     * True when the id was obtained after the current fix, e.g. an id at 2000 ms and a fix at 1000
     * ms.
     */
    public boolean locationIdOutdatesLocationFix() {
        return locationIdTimestamp > locationFixTimestamp;
    }

    public boolean locationFixExists() {
        return !(latitude == null || longitude == null);
    }

    /**
     * Each coordinate put stamps the fix time with the current clock, which
     * locationIdOutdatesLocationFix compares against.
     */
    public void putLatitude(String latitude) {
        this.latitude = latitude;
        MtvAppPreferences.setLatitude(this.context, latitude);
        this.locationFixTimestamp = System.currentTimeMillis();
    }

    public String getLatitude() {
        return latitude;
    }

    public void putLongitude(String longitude) {
        this.longitude = longitude;
        MtvAppPreferences.setLongitude(this.context, longitude);
        this.locationFixTimestamp = System.currentTimeMillis();
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * With null coordinates, only presence and age are checked; otherwise the id must also have
     * been stored for the same coordinates, compared case-insensitively. locationIdKey is not
     * restored from preferences, so after construction any non-null request reports expired. The
     * strict > means an id stored at t is still valid at exactly t + 48 h.
     */
    public boolean locationIdIsExpired(String requestCoords) {
        if (requestCoords == null) {
            return locationId == null || System.currentTimeMillis() > locationIdTimestamp + locationIdExpirationWindow;
        }

        return locationId == null || !requestCoords.equalsIgnoreCase(locationIdKey) || System.currentTimeMillis() > locationIdTimestamp + locationIdExpirationWindow;
    }

    public boolean locationIdIsExpired() {
        return locationIdIsExpired(null);
    }

    public void putLocationId(String requestCoords, String locationId) {
        // it's safe to assume the id is easily available as a locationid-preference when an instance is created
        this.locationIdKey = requestCoords;
        this.locationId = locationId;
        this.locationIdTimestamp = System.currentTimeMillis();

        // Store also in shared prefs
        MtvAppPreferences.setLocationId(this.context, locationId);
    }

    public String getLocationId() {
        return locationId;
    }

    /**
     * Same rules as locationIdIsExpired with the 15-minute window: content stored at t for
     * "60.1,24.9" is expired at t + 16 min, or at once for other coordinates.
     */
    public boolean contentIsExpired(String requestCoords) {
        if (requestCoords == null) {
            return content == null || System.currentTimeMillis() > contentTimestamp + contentExpirationWindow;
        }

        return content == null || !requestCoords.equalsIgnoreCase(contentKey) || System.currentTimeMillis() > contentTimestamp + contentExpirationWindow;
    }

    public boolean contentIsExpired() {
        return contentIsExpired(null);
    }

    public void putContent(String requestCoords, WeatherContent content) {
        this.contentKey = requestCoords;
        this.content = content;
        this.contentTimestamp = System.currentTimeMillis();
    }

    public WeatherContent getContent() {
        return content;
    }

}
