/*
 * Reads and writes app settings in three private SharedPreferences files: configuration, push
 * notification and weather location. Every method opens its file by name on each call, and every
 * setter writes with commit, which stores the change synchronously before returning. Getters
 * return fixed defaults when a key is absent. The weather setters also stamp the current time, so
 * callers can tell how old a stored location or location id is.
 */
package fi.torranex.mtvuutiset;

import android.content.Context;
import android.content.SharedPreferences;

public class MtvAppPreferences {

    private static final String APP_PREFERENCES_NAME = "AppPreferences";

    private static final String CONFIGURATION_URL = "configuration_url";
    private static final String CONFIGURATION_DELETED_APP_VERSION = "configuration_deleted_app_version";

    public static String getConfigurationUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null when no configuration URL has been saved.
        return prefs.getString(CONFIGURATION_URL, null);
    }

    public static void setConfigurationUrl(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CONFIGURATION_URL, url);
        editor.commit();
    }

    public static int getConfigFileDeletedAppVersion(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns 0 until a version has been stored.
        return prefs.getInt(CONFIGURATION_DELETED_APP_VERSION, 0);
    }

    public static void setConfigFileDeletedAppVersion(Context ctx, int version) {
        SharedPreferences prefs = ctx.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CONFIGURATION_DELETED_APP_VERSION, version);
        editor.commit();
    }

    private static final String PUSH_PREFERENCES_NAME = "PushPreferences";


    private static final String PUSH_NOTIFICATION_TYPE = "push_notification_type";
    private static final String PUSH_ENDPOINT_ID = "push_endpoint_id";
    private static final String PUSH_MESSAGE_PREVIOUS = "push_message_previous";
    private static final String PUSH_NOTIFICATION_TOKEN = "push_notification_token";

    /**
     * Compares the stored type with the setting_no_push string while ignoring case, so a stored
     * value that differs from it only in letter case still counts as disabled. With nothing
     * stored, the default push string is compared instead.
     */
    public static boolean isPushDisabled(Context ctx) {
        String type = getPushNotificationType(ctx);
        return type.equalsIgnoreCase(ctx.getString(R.string.setting_no_push));
    }

    public static String getPushNotificationType(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // When no type is stored, the setting_default_push resource string is returned instead of
        // null.
        return prefs.getString(PUSH_NOTIFICATION_TYPE, ctx.getString(R.string.setting_default_push));
    }

    public static void setPushNotificationType(Context ctx, String type) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Under the SharedPreferences contract a null type removes the key, so later reads fall
        // back to the default type.
        editor.putString(PUSH_NOTIFICATION_TYPE, type);
        editor.commit();
    }

    public static String getPushEndpointId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null until an endpoint id is stored.
        return prefs.getString(PUSH_ENDPOINT_ID, null);
    }

    public static void setPushEndpointId(Context ctx, String id) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSH_ENDPOINT_ID, id);
        editor.commit();
    }

    public static String getPushNotificationToken(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null until a token is stored.
        return prefs.getString(PUSH_NOTIFICATION_TOKEN, null);
    }

    public static void setPushNotificationToken(Context ctx, String token) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSH_NOTIFICATION_TOKEN, token);
        editor.commit();
    }

    public static String getPreviousPushMessage(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Unlike the other push getters, this one defaults to an empty string rather than null, so
        // callers can call methods on the result even when nothing is stored.
        return prefs.getString(PUSH_MESSAGE_PREVIOUS, "");
    }

    public static void setPreviousPushMessage(Context ctx, String id) {
        SharedPreferences prefs = ctx.getSharedPreferences(PUSH_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSH_MESSAGE_PREVIOUS, id);
        editor.commit();
    }


    private static final String WEATHER_PREFERENCES_NAME = "WeatherPreferences";

    private static final String WEATHER_LOCATION_LATITUDE = "weather_location_latitude";
    private static final String WEATHER_LOCATION_LONGITUDE = "weather_location_longitude";
    private static final String WEATHER_LOCATION_FIX_TIMESTAMP = "weather_location_fix_timestamp";
    private static final String WEATHER_LOCATION_LAST_ID = "weather_location_last_id";
    private static final String WEATHER_LOCATION_LAST_ID_TIMESTAMP = "weather_location_last_id_timestamp";

    /**
     * Fallback coordinates returned when no location has been stored; also exposed through
     * getDefaultLatitude and getDefaultLongitude.
     */
    private static final String WEATHER_LOCATION_LATITUDE_DEFAULT = "60.19";
    private static final String WEATHER_LOCATION_LONGITUDE_DEFAULT = "24.97";
    private static final String WEATHER_LOCATION_LAST_ID_DEFAULT = null;
    /**
     * Zero marks a timestamp that was never written, for both the fix time and the location id
     * time.
     */
    private static final long WEATHER_LOCATION_TIMESTAMP_DEFAULT = 0;


    public static String getLatitude(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString(MtvAppPreferences.WEATHER_LOCATION_LATITUDE, WEATHER_LOCATION_LATITUDE_DEFAULT);
    }

    public static void setLatitude(Context context, String latitude) {
        SharedPreferences prefs = context.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MtvAppPreferences.WEATHER_LOCATION_LATITUDE, latitude);
        // Latitude and longitude share one fix timestamp, so after setLatitude and then
        // setLongitude it holds the time of the later call. Each setter commits separately, so
        // between the two calls the file pairs the new latitude with the old longitude.
        editor.putLong(MtvAppPreferences.WEATHER_LOCATION_FIX_TIMESTAMP, System.currentTimeMillis());
        editor.commit();
    }

    public static String getLongitude(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(MtvAppPreferences.WEATHER_LOCATION_LONGITUDE, WEATHER_LOCATION_LONGITUDE_DEFAULT);
    }

    public static void setLongitude(Context context, String longitude) {
        SharedPreferences prefs = context.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MtvAppPreferences.WEATHER_LOCATION_LONGITUDE, longitude);
        editor.putLong(MtvAppPreferences.WEATHER_LOCATION_FIX_TIMESTAMP, System.currentTimeMillis());
        editor.commit();
    }

    public static long getLocationFixTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Milliseconds from System.currentTimeMillis, or 0 if neither coordinate was ever set. For
        // example, a caller can take the current time minus this value as the fix's age.
        return prefs.getLong(MtvAppPreferences.WEATHER_LOCATION_FIX_TIMESTAMP, WEATHER_LOCATION_TIMESTAMP_DEFAULT);
    }

    public static String getLocationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null until setLocationId is called.
        return prefs.getString(MtvAppPreferences.WEATHER_LOCATION_LAST_ID, WEATHER_LOCATION_LAST_ID_DEFAULT);
    }

    public static void setLocationId(Context ctx, String id) {
        SharedPreferences preferences = ctx.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MtvAppPreferences.WEATHER_LOCATION_LAST_ID, id);
        // The id has its own timestamp, separate from the coordinate fix time, so the two can age
        // independently.
        editor.putLong(MtvAppPreferences.WEATHER_LOCATION_LAST_ID_TIMESTAMP, System.currentTimeMillis());
        editor.commit();
    }

    public static long getLocationIdTimestamp(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(MtvAppPreferences.WEATHER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // 0 if no location id was ever stored.
        return preferences.getLong(MtvAppPreferences.WEATHER_LOCATION_LAST_ID_TIMESTAMP, WEATHER_LOCATION_TIMESTAMP_DEFAULT);
    }

    /**
     * Returns the constant fallback, not the stored value; getLatitude gives the current one.
     */
    public static String getDefaultLatitude() {
        return WEATHER_LOCATION_LATITUDE_DEFAULT;
    }

    public static String getDefaultLongitude() {
        return WEATHER_LOCATION_LONGITUDE_DEFAULT;
    }
}
