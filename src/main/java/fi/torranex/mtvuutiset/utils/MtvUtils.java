/*
 * Static helpers that reach app resources and files through the NewsApplication singleton. They
 * turn CMS category paths into keys and MtvPalette colors, format and parse dates, check which
 * embed URLs are supported, read and write files in app storage and assets, and launch the Katsomo
 * player with a store fallback.
 */
package fi.torranex.mtvuutiset.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MtvUtils {

    /**
     * Scheme prefix for Katsomo video links; the query parameters below are appended to the stream
     * URL.
     */
    public static final String KATSOMO_APP_VIDEO_URL = "katsomo://playvideo/";

    public static final String KATSOMO_APP_VIDEO_URL_PARAMETERS =
            "returnToOrigin=true&source=mtvuutiset";

    public static final String KATSOMO_APP_VIDEO_URL_NO_ADS_PARAMETER = "noAds=true";

    private static final String TAG = "MtvUtils";

    private static final Pattern DATE_PATTERN =
            Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\d"); // matches format yyyy-mm-dd

    /**
     * Works without a Context, but only after the NewsApplication instance exists.
     */
    public static String getString(int id) {
        return NewsApplication.getInstance().getResources().getString(id);
    }

    public static String cmidToId(String cmid) {
        return cmid != null && cmid.startsWith("cmid://") ? cmid.substring(7, cmid.length()) : cmid;
    }

    private static List<String> cmsCategoryToCategories(String cmsCategory) {

        List<String> result = new ArrayList<>();

        // A string with no slash, or one that starts with one, stays a single lowercased element,
        // so "/uutiset" stays whole. "Uutiset/Kotimaa" splits into ["Uutiset", "Kotimaa"] and is
        // not lowercased here.
        if (!cmsCategory.contains("/") || cmsCategory.startsWith("/")) {
            result.add(cmsCategory.toLowerCase());
        } else {
            // Arrays.asList gives a fixed-size list; the callers only read it.
            result = Arrays.asList(cmsCategory.split("/"));
        }

        return result;
    }

    /**
     * Null gives ""; otherwise the first path segment in lowercase, so "Uutiset/Kotimaa" gives
     * "uutiset".
     */
    public static String cmsCategoryToCategoryKey(String cmsCategory) {
        if (cmsCategory == null) {
            return "";
        } else {
            return cmsCategoryToCategories(cmsCategory).get(0).toLowerCase();
        }
    }

    public static String cmsCategoryToSubCategoryKey(String cmsCategory) {
        if (cmsCategory == null) {
            return "";
        } else {
            List<String> categoryKeys = cmsCategoryToCategories(cmsCategory);
            // Takes the second segment when there is one, otherwise the first: "Sport/Jalkapallo"
            // gives "jalkapallo", and "sport" gives "sport" because min(0, 1) is 0.
            return categoryKeys.get(Math.min(categoryKeys.size() - 1, 1)).toLowerCase();
        }
    }

    /**
     * Unknown keys, including "" from a null category, get mtv_alt.
     */
    public static int categoryKeyToAlternateColorResId(String categoryKey) {
        return MtvPalette.CATEGORY_TO_ALT_COLOR.containsKey(categoryKey) ?
                MtvPalette.CATEGORY_TO_ALT_COLOR.get(categoryKey) : R.color.mtv_alt;
    }

    public static int cmsCategoryToColorResId(String cmsCategory) {
        return categoryKeyToColorResId(cmsCategoryToCategoryKey(cmsCategory));
    }

    public static int cmsCategoryToColor(String cmsCategory) {
        return categoryKeyToColor(cmsCategoryToCategoryKey(cmsCategory));
    }

    /**
     * Resolves to an actual color int, not a resource id; unknown keys resolve mtv_alt.
     */
    public static int categoryKeyToColor(String categoryKey) {
        return MtvPalette.CATEGORY_TO_COLOR.containsKey(categoryKey) ?
                NewsApplication.getInstance().getResources()
                        .getColor(MtvPalette.CATEGORY_TO_COLOR.get(categoryKey))
                : NewsApplication.getInstance().getResources().getColor(R.color.mtv_alt);
    }

    public static int categoryKeyToColorResId(String categoryKey) {
        return MtvPalette.CATEGORY_TO_COLOR.containsKey(categoryKey) ?
                MtvPalette.CATEGORY_TO_COLOR.get(categoryKey) : R.color.mtv_alt;
    }

    /**
     * Unknown keys give fully transparent black instead of a resource color.
     */
    public static int categoryKeyToBlendColor(String categoryKey) {
        return MtvPalette.CATEGORY_TO_BLEND_COLOR.containsKey(categoryKey) ?
                NewsApplication.getInstance().getResources()
                        .getColor(MtvPalette.CATEGORY_TO_BLEND_COLOR.get(categoryKey))
                : Color.parseColor("#00000000");
    }

    /**
     * Formats in the device's current time zone. Today's times get the "KLO " prefix with hours
     * and minutes; other days show day and month, without the year, followed by the time.
     */
    public static String dateToDisplayDate(Date date) {

        TimeZone timeZone = Calendar.getInstance().getTimeZone();

        boolean isToday = DateUtils.isToday(date.getTime());

        // If the date is today, display only the time.
        SimpleDateFormat displayFormat =
                isToday ? new SimpleDateFormat("H:mm") : new SimpleDateFormat("d.M. H:mm");

        displayFormat.setTimeZone(timeZone);

        return isToday ? "KLO " + displayFormat.format(date) : displayFormat.format(date);
    }

    /**
     * Parses English month names with a zone suffix. Unparseable input is logged and replaced by
     * the current time, so callers never get null from this path.
     */
    public static Date dateStringToDate(String date) {
        try {
            SimpleDateFormat originalFormat =
                    new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            return originalFormat.parse(date);
        } catch (ParseException e) {
            Log.w(TAG, "Could not parse Date: " + date + " because of exception: " + e.getMessage());
            return new Date();
        }
    }

    public static Date isoDateStringToDate(String date) {
        try {
            DateFormat isoDateFormatWithDefaultTimeZone =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            Locale.ENGLISH);

            // A trailing "Z" is rewritten as a numeric offset before parsing, because the format's
            // Z field expects an offset.
            if (date != null && date.endsWith("Z")) {
                date = date.replace("Z", "+00:00");
            }

            return isoDateFormatWithDefaultTimeZone.parse(date);
        } catch (ParseException e) {
            Log.w(TAG, "Could not parse Date: " + date + " because of exception: " + e.getMessage());
            // Like dateStringToDate, a parse failure gives the current time.
            return new Date();
        }
    }

    /**
     * Returns the first yyyy-mm-dd shaped substring, or null when the input is null or has no
     * match. Only the digit layout is checked, not whether the day is valid.
     */
    public static String getDateFromString(String str) {
        String dateContent = null;

        if (str != null) {
            Matcher matcher = DATE_PATTERN.matcher(str);
            if (matcher.find()) {
                dateContent = matcher.group();
            }
        }

        return dateContent;
    }

    public static String getBaseDomain(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        String baseDomain = "";
        Pattern pattern = Pattern.compile("^https?://(\\w+\\.)*(\\w+\\.\\w+)/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            // The pattern has two groups, so this always takes group 2, the last two labels of the
            // host.
            int groupCount = matcher.groupCount();
            if (groupCount > 0) {
                baseDomain = matcher.group(groupCount);
            }
        }

        return baseDomain;
    }

    /**
     * Checks whether embedded posts from the given base domain are supported.
     *
     * @param baseDomain the base domain of url to check
     * @return true iff supported
     */
    public static boolean isSupportedBaseDomain(String baseDomain) {
        if (baseDomain == null || baseDomain.isEmpty()) {
            return false;
        }

        baseDomain = baseDomain.toLowerCase();

        return
                baseDomain.equalsIgnoreCase("instagram.com") ||
                        baseDomain.equalsIgnoreCase("twitter.com") ||
                        baseDomain.equalsIgnoreCase("youtube.com") ||
                        baseDomain.equalsIgnoreCase("facebook.com") ||
                        baseDomain.equalsIgnoreCase("google.com") ||
                        baseDomain.equalsIgnoreCase("betradar.com") ||
                        baseDomain.equalsIgnoreCase("soundcloud.com") ||
                        baseDomain.equalsIgnoreCase("mtv3.fi");
    }

    /**
     * Checks the domain first, then URL substrings for the domains that need them. Supported
     * domains without a rule, such as youtube.com, pass on the domain alone.
     */
    public static boolean isSupportedEmbedUrl(String baseDomain, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        if (!isSupportedBaseDomain(baseDomain)) {
            return false;
        }

        if (baseDomain.equalsIgnoreCase("twitter.com")) {

            // Twitter post is permalink and the link should contain "/status/"

            if (!url.contains("/status/")) {
                return false;
            }
        }

        if (baseDomain.equalsIgnoreCase("instagram.com")) {
            // Instagram link to be embedded need to contain "/embed"
            if (!url.contains("/embed")) {
                return false;
            }
        }

        if (baseDomain.equalsIgnoreCase("google.com")) {
            // Only google maps embed links can be embedded
            if (!url.contains("google.com/maps/embed")) {
                return false;
            }
        }

        if (baseDomain.equalsIgnoreCase("facebook.com")) {
            // Only posts, videos and photos can be embedded
            if (!url.contains("/post") && !url.contains("/video") && !url.contains("/photo")) {
                return false;
            }
        }

        return true;
    }

    public static String urlEncode(String value) {
        try {
            // Form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // should never happen with UTF-8
            Log.wtf(TAG, "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + value);
        }
    }

    /**
     * Overwrites the file in the app's files directory. The configuration URL is stored in
     * preferences only after the write succeeds, because any IOException skips that step and is
     * only printed.
     */
    public static void saveStringToFile(String fileName, String content) {
        try {
            File file = new File(NewsApplication.getAppContext().getFilesDir(), fileName);
            try (FileOutputStream outputStream = new FileOutputStream(file, /* append */ false)) {
                outputStream.write(content.getBytes());
                outputStream.flush();
            }

            MtvAppPreferences.setConfigurationUrl(NewsApplication.getAppContext(),
                    getString(R.string.ConfigurationUrl));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static InputStream loadFileAsStream(String fileName) throws IOException {
        File file = new File(NewsApplication.getAppContext().getFilesDir(), fileName);
        return new FileInputStream(file);
    }

    /**
     * Returns false when the file does not exist.
     */
    public static boolean deleteFile(String fileName) throws IOException {
        File file = new File(NewsApplication.getAppContext().getFilesDir(), fileName);
        return file.exists() && file.delete();
    }

    /**
     * readLine strips line breaks, so the returned text has every line run together without
     * separators.
     */
    public static String loadAssetFileAsString(String fileName) throws IOException {
        try (InputStream inputStream = NewsApplication.getInstance().getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        }
    }

    /**
     * If possible, launch katsomo with return to origin enabled and source set to mtv-uutiset.
     * Otherwise opens the katsomo app page in the store.
     *
     * @param context Caller context.
     * @param streamUrl The url of the stream
     * @param noAds Whether the no ads parameter is added
     */
    public static void launchNativeKatsomoPlayer(Context context, String streamUrl,
            boolean noAds) {

        // Set only when no activity handles the Katsomo link; the store page is opened only in
        // that case.
        boolean tryMarket = false;

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getKatsomoAppVideoUrlWithParameters(streamUrl, noAds))));
        } catch (ActivityNotFoundException e) {
            tryMarket = true;
        }

        if (tryMarket) {
            // Tries the store app first, then the Play Store web page; the second launch is not
            // guarded.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + Constants.KATSOMO_PACKAGENAME)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.KATSOMO_PACKAGENAME)));
            }
        }
    }

    private static String getKatsomoAppVideoUrlWithParameters(String streamUrl,
            boolean noAds) {

        String url;

        // Uses "&" when the url already has a query. For example "v?a=1" becomes
        // "v?a=1&returnToOrigin=true&source=mtvuutiset". When noAds is true, "&noAds=true" is
        // appended.
        if (streamUrl.contains("?")) {
            url = streamUrl + "&" + KATSOMO_APP_VIDEO_URL_PARAMETERS;
        } else {
            url = streamUrl + "?" + KATSOMO_APP_VIDEO_URL_PARAMETERS;
        }

        if (noAds) {
            url += "&" + KATSOMO_APP_VIDEO_URL_NO_ADS_PARAMETER;
        }

        return url;
    }

    /**
     * Counts a network that is still connecting as connected; no active network gives false.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
        inputMethodManager
                .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
