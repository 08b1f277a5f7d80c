/*
 * Shows current weather in a banner whose data comes from the NewsListItem set as the view's tag.
 * onFinishInflate binds the child views. Each onDraw then fills in the city, symbol, temperatures
 * and wind, and switches to the error view when there is no content or any step throws. The
 * observation's symbol code picks both the icon, by drawable name, and the background, through
 * mapWeatherSymbolToWeatherBanner. Degree and wind formatting is done by static WeatherView
 * helpers.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.models.weather.jsonElements.Observation;
import fi.torranex.mtvuutiset.view.adapters.WeatherView;

public class ForecastBanner extends LinearLayout {

    private ImageView symbol, windDirectionView;
    private MtvTextView cityView, feelsView, windView, tempView;
    private View weatherView;
    private View errorView;
    private String TAG;
    /**
     * True only while onDraw updates the views, so a nested onDraw during that work skips the
     * update.
     */
    private boolean drawing = false;

    public ForecastBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TAG = this.getClass().getCanonicalName();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cityView = findViewById(R.id.weather_city);
        symbol = findViewById(R.id.weatherSymbol);
        tempView = findViewById(R.id.weather_temp);
        feelsView = findViewById(R.id.weather_feels);
        windView = findViewById(R.id.weather_wind);
        windDirectionView = findViewById(R.id.weatherWindSymbol);
        errorView = findViewById(R.id.weather_error);
        weatherView = findViewById(R.id.forecast_view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!drawing) {
            drawing = true;

            // The tag must be a NewsListItem or null, since any other type throws
            // ClassCastException here, outside the try.
            NewsListItem nli = (NewsListItem) getTag();

            // With no tag or no weather data, the banner is left exactly as it was.
            if(nli != null && nli.getWeatherData() != null) {
                errorView.setVisibility(GONE);
                weatherView.setVisibility(VISIBLE);

                // Fall back to the application-wide weather content
                WeatherContent content = nli.getWeatherData().getWeatherContent();
                if(content == null) {
                    content = NewsApplication.getWeatherContent();
                }

                if (null != content) {
                    cityView.setText(content.name);

                    // Without an observation, only the city name changes and every other view
                    // keeps its earlier state.
                    if (content.observation != null) {
                        Observation obs = content.observation;

                        try {

                            // Codes the map does not list return -1 and are skipped, so the
                            // earlier background stays.
                            int resId = mapWeatherSymbolToWeatherBanner(obs.s);
                            if (resId > 0) {
                                setBackgroundResource(resId);
                            }

                            // getIdentifier returns 0 when no drawable has that name, and
                            // getDrawable(0) then throws Resources.NotFoundException, which the
                            // catch below handles.
                            symbol.setImageDrawable(getResources().
                                    getDrawable(getResources().getIdentifier(obs.s, "drawable", getContext().getPackageName())));

                            tempView.setFont(getContext(), FontManager.FontType.WEATHER_NUMBERS_FONT);
                            tempView.setText(WeatherView.formatDegreeValue(obs.t));
                            // The resource string is a format pattern that receives the formatted
                            // feels-like value.
                            feelsView.setText(String.format(getResources().getString(R.string.weather_feels_like), WeatherView.formatDegreeValue(obs.tf)));

                            WeatherView.fixWindDirectionSymbol(getContext(), windDirectionView, obs.wn);
                            // Wind speed is rounded to the nearest whole number, so 3.5 becomes 4
                            // and 3.4 becomes 3.
                            WeatherView.fixWindSpeedText(windView, Math.round(Double.valueOf(obs.ws)));
                            windView.setFont(getContext(), FontManager.FontType.WEATHER_NUMBERS_FONT);

                        } catch (Exception ex) {
                            // Any failure in the block hides the weather views and shows the error
                            // view, but a background set earlier in the block stays.
                            Log.e(TAG, "Failed to draw forecast banner: " + ex.getMessage());
                            weatherView.setVisibility(GONE);
                            errorView.setVisibility(VISIBLE);
                        }

                    }

                } else {
                    // Reached when neither the item nor the application has content, so a fixed
                    // color replaces the background.
                    Log.d(TAG, "No data was found");
                    setBackgroundColor(getResources().getColor(R.color.mtv_alt));
                    weatherView.setVisibility(GONE);
                    errorView.setVisibility(VISIBLE);

                }

            }

            // Cleared so that the next onDraw updates the views again.
            drawing = false;
        }

    }

    /**
     * Maps each listed symbol code to a banner background resource and returns -1 for any other
     * code. A null code throws NullPointerException at the switch, and that exception lands in
     * onDraw's catch.
     */
    private static int mapWeatherSymbolToWeatherBanner(String symbol) {
        int drawable = -1;

        switch (symbol) {

            case "n000":
            case "n100":
                drawable = R.drawable.weather_bg_sunny_night_banner;
                break;

            case "n200":
            case "n300":
                drawable = R.drawable.weather_bg_mid_cloudy_night_banner;
                break;

            case "n400":
                drawable = R.drawable.weather_bg_cloudy_night_banner;
                break;

            case "n500":
                drawable = R.drawable.weather_bg_mid_cloudy_night_banner;
                break;

            case "n600":
                drawable = R.drawable.weather_bg_cloudy_night_banner;
                break;

            case "n210":
            case "n310":
            case "n410":
            case "n220":
            case "n320":
            case "n420":
            case "n430":
                drawable = R.drawable.weather_bg_rain_night_banner;
                break;

            case "n240":
            case "n340":
            case "n440":
                drawable = R.drawable.weather_bg_thunder_night_banner;
                break;

            case "n211":
            case "n311":
            case "n411":
            case "n221":
            case "n321":
            case "n421":
            case "n431":
                drawable = R.drawable.weather_bg_sleet_night_banner;
                break;

            case "n212":
            case "n312":
            case "n412":
            case "n222":
            case "n322":
            case "n422":
            case "n432":
                drawable = R.drawable.weather_bg_snow_night_banner;
                break;

            case "d000":
            case "d100":
                drawable = R.drawable.weather_bg_sunny_day_banner;
                break;

            case "d200":
            case "d300":
                drawable = R.drawable.weather_bg_mid_cloudy_day_banner;
                break;

            case "d400":
                drawable = R.drawable.weather_bg_cloudy_day_banner;
                break;

            case "d500":
                drawable = R.drawable.weather_bg_mid_cloudy_day_banner;
                break;

            case "d600":
                drawable = R.drawable.weather_bg_cloudy_day_banner;
                break;

            case "d210":
            case "d310":
            case "d410":
            case "d220":
            case "d320":
            case "d420":
            case "d430":
                drawable = R.drawable.weather_bg_rain_day_banner;
                break;

            case "d240":
            case "d340":
            case "d440":
                drawable = R.drawable.weather_bg_thunder_day_banner;
                break;

            case "d211":
            case "d311":
            case "d411":
            case "d221":
            case "d321":
            case "d421":
            case "d431":
                drawable = R.drawable.weather_bg_sleet_day_banner;
                break;

            case "d212":
            case "d312":
            case "d412":
            case "d222":
            case "d322":
            case "d422":
            case "d432":
                drawable = R.drawable.weather_bg_snow_day_banner;
                break;

        }

        return drawable;
    }
}
