/*
 * Declares what the weather page's view and presenter must offer to each other. The View methods
 * cover location fixes, picked locations, weather results and failures, the weather feed and
 * default-location fallback.
 */
package fi.torranex.mtvuutiset.fragments;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.messages.LocationPickedEvent;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.mvp.BaseContract;

public interface WeatherContract {
    interface View extends BaseContract.View {
        /**
         * isUpdate is passed on as the request's forced-update flag in WeatherFragment.
         */
        void fixLocation(String latitude, String longitude, boolean isUpdate);
        void pickLocation(LocationPickedEvent event);
        void disableLocation();
        void disableWeather(VolleyError error);
        void resolveWeather(WeatherContent content);
        void startLocating();
        /**
         * A null error means feed holds the loaded data.
         */
        void onFeedUpdated(String requestFeedJsonURL, FrontPageLayout feed, VolleyError error);
        void showDefaultLocationWeather();
    }

    interface Presenter extends BaseContract.Presenter<WeatherContract.View> {
    }
}
