/*
 * Fills a weather layout and a front-page article teaser from model data. The views and the two
 * locator drawables are looked up once in init, which must run before any other instance method.
 * present can be called repeatedly. Each call picks a background from the observation symbol,
 * shows the current temperature, feels-like temperature and wind, and rebuilds up to five hourly
 * and five daily forecast items. The hourly/daily switch is kept only in the two containers'
 * visibility. showArticle binds the first layout entry and posts a NewsItemClicked event on the
 * default EventBus when the teaser is tapped.
 */
package fi.torranex.mtvuutiset.view.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.frontpage.LayoutElement;
import fi.torranex.mtvuutiset.models.frontpage.LayoutEntry;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.models.weather.jsonElements.DailyForecast;
import fi.torranex.mtvuutiset.models.weather.jsonElements.HourlyForecast;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.ForecastItem;
import fi.torranex.mtvuutiset.view.MtvTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * A plain holder, not a View. Every instance method works on views found under the root passed to
 * init.
 */
public class WeatherView {

    /**
     * Last part of the analytics name built on click, as in "category.<analyticsName>.text_item".
     */
    private static final String ANALYTICS_IDENTIFIER = "text_item";
    /**
     * Unicode degree sign, appended by formatDegreeValue.
     */
    private static final String DEGREE_SIGN = "\u00b0";

    private View mRootView;
    /**
     * Only made visible by present when the symbol maps to a background; an unmapped symbol leaves
     * it as it was.
     */
    private ImageView mBackground = null;
    private RelativeLayout mWeatherUI;
    private MtvTextView mNotification;
    private MtvTextView mLocation;
    private ImageView mLocatorSymbol;
    /**
     * Both locator drawables are loaded once in init. locatorDisplaysLocationFix compares by
     * reference, so these exact instances must be the ones set on the image.
     */
    private Drawable mLocatorDisabled;
    private Drawable mLocatorEnabled;
    private ImageView mSymbol;
    private MtvTextView mDegrees;
    private MtvTextView mDegreesFeelLike;
    private MtvTextView mWind;
    private ImageView mWindSymbol;
    private LinearLayout mHourlyForecastsContainer;
    private LinearLayout mDailyForecastsContainer;
    private Button mHourlyForecastsButton;
    private Button mDailyForecastsButton;
    /**
     * Set by showArticle and read by the click listener when the teaser is tapped, not when it is
     * bound.
     */
    private Category mCategory;

    /*
     * Constants
     */
    private static final int NO_OF_FORECAST_ITEMS_TO_PRESENT = 5;
    /**
     * Shown as the moment of a forecast item whose date string fails to parse; the item is still
     * added.
     */
    private static final String UNRECOGNIZED_MOMENT = "???";
    /**
     * Drawable name used for any wind code outside the eight compass points.
     */
    private static final String WIND_SPEED_ZERO_DRAWABLE = "weather_wind_circle";
    private static final String WIND_DIRECTION_NORTH = "wind_direction_north";
    private static final String WIND_DIRECTION_NORTH_EAST = "wind_direction_north_east";
    private static final String WIND_DIRECTION_EAST = "wind_direction_east";
    private static final String WIND_DIRECTION_SOUTH_EAST = "wind_direction_south_east";
    private static final String WIND_DIRECTION_SOUTH = "wind_direction_south";
    private static final String WIND_DIRECTION_SOUTH_WEST = "wind_direction_south_west";
    private static final String WIND_DIRECTION_WEST = "wind_direction_west";
    private static final String WIND_DIRECTION_NORTH_WEST = "wind_direction_north_west";
    /**
     * Right padding values go to setPadding and so are pixels, while the text sizes below are
     * applied as dip.
     */
    private static final int WIND_RIGHT_PADDING_FOR_DOUBLE_DIGIT_SPEED = 1;
    private static final int WIND_RIGHT_PADDING_FOR_SINGLE_DIGIT_SPEED = 4;
    private static final float WIND_TEXT_SIZE_FOR_SINGLE_DIGIT_SPEED = 32;
    private static final float WIND_TEXT_SIZE_FOR_DOUBLE_DIGIT_SPEED = 22;

    /**
     * Must run first: it caches every child view and drawable the other methods use, then applies
     * the stored locator and forecast-mode settings without waiting for data.
     */
    public void init(View rootView,
                     boolean isPoiLocationEnabled,
                     boolean isDailyForecastsShown) {
        mRootView = rootView;

        mNotification = mRootView.findViewById(R.id.weatherLoadingNotification);
        mWeatherUI = mRootView.findViewById(R.id.weatherUI);
        mBackground = mRootView.findViewById(R.id.weatherBackground);
        mLocation = mRootView.findViewById(R.id.weatherLocation);
        mLocatorSymbol = mRootView.findViewById(R.id.weatherLocator);
        mSymbol = mRootView.findViewById(R.id.weatherSymbol);
        mDegrees = mRootView.findViewById(R.id.weatherDegree);
        mDegreesFeelLike = mRootView.findViewById(R.id.weatherDegreeFeelsLike);
        mWindSymbol = mRootView.findViewById(R.id.weatherWindSymbol);
        mWind = mRootView.findViewById(R.id.weatherWind);
        mHourlyForecastsContainer = mRootView.findViewById(R.id.weatherHourlyForecastsContainer);
        mDailyForecastsContainer = mRootView.findViewById(R.id.weatherDailyForecastsContainer);
        mHourlyForecastsButton = mRootView.findViewById(R.id.weatherShowHourlyForecastsButton);
        mDailyForecastsButton = mRootView.findViewById(R.id.weatherShowDailyForecastsButton);

        // Loaded once and reused, so the reference comparison in locatorDisplaysLocationFix can
        // tell whether the enabled icon is showing.
        mLocatorDisabled = mRootView.getResources().getDrawable(R.drawable.location_disabled);
        mLocatorEnabled = mRootView.getResources().getDrawable(R.drawable.location);

        // Apply current location setting
        if (isPoiLocationEnabled) {
            displayLocatorEnabled();
        } else {
            displayLocatorDisabled();
        }

        // Apply current forecast items setting
        if (isDailyForecastsShown) {
            // Sets the switcher button backgrounds and container visibility; dailyForecastVisible
            // later reads this state back.
            displayDailyForecast();
        } else {
            displayHourlyForecast();
        }
    }

    /**
     * Expects observation fields s, t, tf, ws and wn. t, tf and ws are parsed with Double.valueOf,
     * so a non-numeric value throws NumberFormatException. The symbol code s also names the
     * drawable used for the weather icon.
     */
    public void present(WeatherContent weatherContent) {
        // Background
        int backgroundResourceId = mapWeatherSymbolToWeatherBackground(weatherContent.observation.s);
        // The mapper returns -1 for unknown codes, so this check leaves the previous background in
        // place.
        if (backgroundResourceId > 0) {
            mBackground.setImageResource(backgroundResourceId);
            mBackground.setVisibility(ImageView.VISIBLE);
        }

        // Location
        mLocation.setText(weatherContent.name);

        // Current status
        mSymbol.setImageDrawable(mRootView.getResources().getDrawable(mRootView.getResources().getIdentifier(weatherContent.observation.s, "drawable", mRootView.getContext().getPackageName())));
        mDegrees.setText(formatDegreeValue(weatherContent.observation.t));
        // Label, a space, then the formatted value, for example the label followed by "+3°" for tf
        // "2.8".
        String feelsLikeText = mRootView.getContext().getString(R.string.weather_degreesFeelLike) + " " + formatDegreeValue(weatherContent.observation.tf);
        mDegreesFeelLike.setText(feelsLikeText);
        // Speed is rounded before its size is chosen: "9.6" becomes 10 and takes the double-digit
        // sizing.
        long windSpeed = Math.round(Double.valueOf(weatherContent.observation.ws));
        fixWindDirectionSymbol(mRootView.getContext(), mWindSymbol, weatherContent.observation.wn);
        fixWindSpeedText(mWind, windSpeed);

        // Next hours
        appendHourlyForecastItems(mRootView.getContext(), mHourlyForecastsContainer, weatherContent.hourly, NO_OF_FORECAST_ITEMS_TO_PRESENT);

        // Next days
        appendDailyForecastItems(mRootView.getContext(), mDailyForecastsContainer, weatherContent.daily, NO_OF_FORECAST_ITEMS_TO_PRESENT);

        // Forecast modes
        mHourlyForecastsButton.setOnClickListener(view -> {
            // The listeners are set again on each present call, replacing the earlier ones. Before
            // the first present, the buttons do not switch modes.
            displayHourlyForecast();
        });
        mDailyForecastsButton.setOnClickListener(view -> {
            displayDailyForecast();
        });

        // Weather finally visible
        if(mWeatherUI.getVisibility() == View.INVISIBLE || mWeatherUI.getVisibility() == View.GONE) {
            // Swaps the loading notification for the weather UI only while the UI is hidden; on
            // later calls it is already visible and this is skipped.
            mWeatherUI.setVisibility(View.VISIBLE);
            mNotification.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden container's space in the layout while switching.
     */
    private void displayHourlyForecast() {
        mHourlyForecastsButton.setBackground(mRootView.getResources().getDrawable(R.drawable.weather_switcher_left_button_selected));
        mDailyForecastsButton.setBackground(mRootView.getResources().getDrawable(R.drawable.weather_switcher_right_button_default));
        mHourlyForecastsContainer.setVisibility(View.VISIBLE);
        mDailyForecastsContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of displayHourlyForecast: the right button is shown as selected and only the daily
     * container is visible.
     */
    private void displayDailyForecast() {
        mHourlyForecastsButton.setBackground(mRootView.getResources().getDrawable(R.drawable.weather_switcher_left_button_default));
        mDailyForecastsButton.setBackground(mRootView.getResources().getDrawable(R.drawable.weather_switcher_right_button_selected));
        mHourlyForecastsContainer.setVisibility(View.INVISIBLE);
        mDailyForecastsContainer.setVisibility(View.VISIBLE);
    }

    public void displayLocatorDisabled() {
        mLocatorSymbol.setImageDrawable(mLocatorDisabled);
    }

    public void displayLocatorEnabled() {
        mLocatorSymbol.setImageDrawable(mLocatorEnabled);
    }

    /**
     * A fresh animation drawable is fetched and started on each call. While it shows,
     * locatorDisplaysLocationFix returns false.
     */
    public void displayLocatorLocating() {
        AnimationDrawable locating = (AnimationDrawable) mRootView.getResources().getDrawable(R.drawable.weather_anim_locating);
        mLocatorSymbol.setImageDrawable(locating);
        locating.start();
    }

    /**
     * Reference equality with the drawable cached in init, not a comparison of images.
     */
    public boolean locatorDisplaysLocationFix() {
        return mLocatorSymbol.getDrawable() == mLocatorEnabled;
    }

    public boolean dailyForecastVisible() {
        return mDailyForecastsContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the container and sets its weight sum to min(size, max). Each item has weight 1, so
     * the items split the width equally. For example, 3 forecasts give a sum of 3 and three
     * thirds, while 8 forecasts give five fifths. An empty list leaves no children.
     */
    private static void appendHourlyForecastItems(Context context, LinearLayout container, List<HourlyForecast> hourlyForecasts, int maxItemsToPresent) {
        container.removeAllViews();
        container.setWeightSum(Math.min(hourlyForecasts.size(), maxItemsToPresent));
        int added = 0;
        for (HourlyForecast forecast : hourlyForecasts) {
            ForecastItem item = new ForecastItem(context);
            try {
                // Parses with the default locale and time zone, for example "2000-01-01 07:00".
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date forecastDate = dateFormatter.parse(forecast.dt);
                // Two-digit hour: 7 gives "07", 14 gives "14".
                item.setMoment(forecastDate.getHours() > 9 ? String.valueOf(forecastDate.getHours()) : "0" + String.valueOf(forecastDate.getHours()));
            } catch (ParseException e) {
                Timber.e("Could not parse hourly forecast date string");
                item.setMoment(UNRECOGNIZED_MOMENT);
            }
            item.setSymbol(forecast.s);
            item.setDegrees(formatDegreeValue(forecast.t));
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            item.setGravity(Gravity.CENTER);
            container.addView(item);

            // Stops once maxItemsToPresent items have been added, so extra forecasts are ignored.
            added += 1;
            if (added >= maxItemsToPresent) {
                break;
            }
        }
    }

    /**
     * Same structure as the hourly version, but the moment is a weekday name, with tx as the main
     * degrees and tn as the alternative.
     */
    private static void appendDailyForecastItems(Context context, LinearLayout container, List<DailyForecast> dailyforecasts, int maxItemsToPresent) {
        container.removeAllViews();
        container.setWeightSum(Math.min(dailyforecasts.size(), maxItemsToPresent));
        int added = 0;
        for (DailyForecast forecast : dailyforecasts) {
            ForecastItem item = new ForecastItem(context);
            try {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormatter.parse(forecast.dt));
                // Short weekday name in the Finnish locale for the parsed date.
                item.setMoment(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, new Locale("fi", "FI")));
            } catch (ParseException e) {
                Timber.e("Could not parse daily forecast date string");
                item.setMoment(UNRECOGNIZED_MOMENT);
            }
            item.setSymbol(forecast.s);
            item.setDegrees(formatDegreeValue(forecast.tx));
            item.setDegreesAlternative(formatDegreeValue(forecast.tn));
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            item.setGravity(Gravity.CENTER);
            container.addView(item);

            added += 1;
            if (added >= maxItemsToPresent) {
                break;
            }
        }
    }

    /**
     * Maps the eight compass codes to direction drawables; any other code gets the wind circle
     * drawable. A null code throws NullPointerException from the string switch.
     */
    public static void fixWindDirectionSymbol(Context context, ImageView windSymbol, String windNameCode) {
        String windDrawable;
        switch (windNameCode) {
            case "N":
                windDrawable = WIND_DIRECTION_NORTH;
                break;
            case "NE":
                windDrawable = WIND_DIRECTION_NORTH_EAST;
                break;
            case "E":
                windDrawable = WIND_DIRECTION_EAST;
                break;
            case "SE":
                windDrawable = WIND_DIRECTION_SOUTH_EAST;
                break;
            case "S":
                windDrawable = WIND_DIRECTION_SOUTH;
                break;
            case "SW":
                windDrawable = WIND_DIRECTION_SOUTH_WEST;
                break;
            case "W":
                windDrawable = WIND_DIRECTION_WEST;
                break;
            case "NW":
                windDrawable = WIND_DIRECTION_NORTH_WEST;
                break;
            default:
                windDrawable = WIND_SPEED_ZERO_DRAWABLE;
        }
        // The drawable is looked up by name at runtime, so the names above must match resources in
        // the app package.
        windSymbol.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(windDrawable, "drawable", context.getPackageName())));
    }

    /**
     * Speeds below 10, including negative values, get the larger text and wider padding.
     * Everything else, including three digits, gets the smaller size. For example, 9 gives 32dip
     * text with padding 4, and 12 gives 22dip text with padding 1.
     */
    public static void fixWindSpeedText(MtvTextView wind, long windSpeed) {
        if(windSpeed < 10) {
            wind.setPadding(0, 0, WIND_RIGHT_PADDING_FOR_SINGLE_DIGIT_SPEED, 0);
            wind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WIND_TEXT_SIZE_FOR_SINGLE_DIGIT_SPEED);
        } else {
            wind.setPadding(0, 0, WIND_RIGHT_PADDING_FOR_DOUBLE_DIGIT_SPEED, 0);
            wind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WIND_TEXT_SIZE_FOR_DOUBLE_DIGIT_SPEED);
        }
        wind.setText(String.valueOf(windSpeed));
    }

    /**
     * The sign is chosen from the unrounded value, so "0.3" gives "+0°". "-0.4" rounds to 0 and
     * takes the last branch, giving "0°". Only an exact zero gets two leading spaces, "  0°".
     * "-5.6" gives "-6°".
     */
    public static String formatDegreeValue(String degreeValue) {
        if(Double.valueOf(degreeValue) > 0)
            return "+" + Math.round(Double.valueOf(degreeValue)) + DEGREE_SIGN;
        else if(Double.valueOf(degreeValue) == 0)
            return "  " + Math.round(Double.valueOf(degreeValue)) + DEGREE_SIGN;
        else
            return Math.round(Double.valueOf(degreeValue)) + DEGREE_SIGN;
    }

    /**
     * The first letter picks the night ("n") or day ("d") variant of the same background group.
     * For example, "d310" maps to the rainy day background and "n310" to the rainy night one.
     */
    private static int mapWeatherSymbolToWeatherBackground(String weatherSymbol) {
        switch (weatherSymbol) {
            case "n000":
            case "n100":
                return R.drawable.weather_bg_sunny_night;
            case "n200":
            case "n300":
            case "n500":
                return R.drawable.weather_bg_mid_cloudy_night;
            case "n400":
            case "n600":
                return R.drawable.weather_bg_cloudy_night;
            case "n210":
            case "n310":
            case "n410":
            case "n220":
            case "n320":
            case "n420":
            case "n430":
                return R.drawable.weather_bg_rain_night;
            case "n240":
            case "n340":
            case "n440":
                return R.drawable.weather_bg_thunder_night;
            case "n211":
            case "n311":
            case "n411":
            case "n221":
            case "n321":
            case "n421":
            case "n431":
                return R.drawable.weather_bg_sleet_night;
            case "n212":
            case "n312":
            case "n412":
            case "n222":
            case "n322":
            case "n422":
            case "n432":
                return R.drawable.weather_bg_snow_night;
            case "d000":
            case "d100":
                return R.drawable.weather_bg_sunny_day;
            case "d200":
            case "d300":
            case "d500":
                return R.drawable.weather_bg_mid_cloudy_day;
            case "d400":
            case "d600":
                return R.drawable.weather_bg_cloudy_day;
            case "d210":
            case "d310":
            case "d410":
            case "d220":
            case "d320":
            case "d420":
            case "d430":
                return R.drawable.weather_bg_rain_day;
            case "d240":
            case "d340":
            case "d440":
                return R.drawable.weather_bg_thunder_day;
            case "d211":
            case "d311":
            case "d411":
            case "d221":
            case "d321":
            case "d421":
            case "d431":
                return R.drawable.weather_bg_sleet_day;
            case "d212":
            case "d312":
            case "d412":
            case "d222":
            case "d322":
            case "d422":
            case "d432":
                return R.drawable.weather_bg_snow_day;
        }
        // -1 means no background; present only applies positive ids.
        return -1;
    }

    //
    // # PRESENTED ARTICLE IN FRONT PAGE
    //

    public void showArticle(Context context, Category category, List<LayoutElement> articles) {

        // Returns without touching mCategory or the views when there is nothing to show or no
        // context or category.
        if (articles.isEmpty() || context == null || category == null) {
            return;
        }
        mCategory = category;

        // Only the first element is used, and it must be a LayoutEntry or the cast throws
        // ClassCastException.
        LayoutEntry topNews = (LayoutEntry) articles.get(0);

        MtvTextView categoryView = mRootView.findViewById(R.id.categoryLabel);
        categoryView.setFont(context, FontManager.FontType.TITLE_FONT);
        categoryView.setMaxLines(1);
        // The key is given to setLongTextWithFallback as its second argument, after the display
        // name from getCategoryDisplayText.
        String categoryKey = MtvUtils.cmsCategoryToCategoryKey(topNews.getCategory());
        String categoryName = getCategoryDisplayText(topNews.getCategory());
        int categoryColor = MtvUtils.cmsCategoryToColor(topNews.getCategory());
        categoryView.setBackground(new ColorDrawable(categoryColor));
        categoryView.setLongTextWithFallback(categoryName, categoryKey);
        MtvTextView dateView = mRootView.findViewById(R.id.date);
        dateView.setFont(context, FontManager.FontType.SUB_TITLE_FONT);
        dateView.setText(MtvUtils.dateToDisplayDate(topNews.getDate()));
        MtvTextView titleView;
        // Video entries use the separate video title view; other entries use the regular title
        // with end ellipsis.
        if (topNews.getHasVideo()) {
            titleView = mRootView.findViewById(R.id.video_title);
        } else {
            titleView = mRootView.findViewById(R.id.title);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setFont(context, FontManager.FontType.MEDIUM);
        titleView.setMaxLines(3);
        // -1 is passed when there is no video, so no icon resource is given.
        titleView.setTightText(topNews.getTitle(), R.dimen.news_li_title_size, topNews.getHasVideo() ? R.drawable.btn_video : -1, false);
        RelativeLayout content = mRootView.findViewById(R.id.weather_article_layout);
        // The entry is stored as the tag so the click listener can read it back from the clicked
        // view.
        content.setTag(topNews);

        addNewsItemClickedListener(content);
    }

    /**
     * The posted event uses the tagged entry's id, null as the second argument, and mCategory's
     * names. The analytics name is built at click time, for example "category.sports.text_item".
     */
    private void addNewsItemClickedListener(ViewGroup view) {
        view.setOnClickListener(v -> {
            LayoutEntry tag = (LayoutEntry) v.getTag();
            String analyticsName = "category." + mCategory.getAnalyticsName() + "." + ANALYTICS_IDENTIFIER;
            EventBus.getDefault().post(new NewsItemClicked(tag.getId(),
                    null,
                    mCategory.getMainCategoryName(),
                    mCategory.getOriginalCategoryName(),
                    mCategory.getOriginalParentCategoryName(),
                    analyticsName));
        });
    }

    /**
     * Returns the CMS category's sub-category key unchanged; it is used as the label text in
     * showArticle.
     */
    private String getCategoryDisplayText(String cmsCategory) {
        return MtvUtils.cmsCategoryToSubCategoryKey(cmsCategory);
    }

}
