/*
 * Declares the contract between the weather location picker's view and presenter: the view
 * receives matching locations for a query, or a failure notice.
 */
package fi.torranex.mtvuutiset.fragments;

import fi.torranex.mtvuutiset.models.weather.WeatherLocationQuery;
import fi.torranex.mtvuutiset.mvp.BaseContract;

public interface WeatherLocationPickerContract {
    interface View extends BaseContract.View {
        void addLocations(String query, WeatherLocationQuery weatherLocations);
        void showLocationQueryFailureError();
    }

    interface Presenter extends BaseContract.Presenter<WeatherLocationPickerContract.View> {
    }
}
