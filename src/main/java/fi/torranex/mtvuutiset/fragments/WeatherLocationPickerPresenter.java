/*
 * Receives search results and search failures on the main thread and passes them to the attached
 * picker view. Results arrive with their search term, so the view can drop results for an outdated
 * term.
 */
package fi.torranex.mtvuutiset.fragments;

import fi.torranex.mtvuutiset.messages.WeatherLocationQueryEvent;
import fi.torranex.mtvuutiset.messages.WeatherLocationQueryFailureEvent;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class WeatherLocationPickerPresenter extends BasePresenter<WeatherLocationPickerContract.View>
        implements WeatherLocationPickerContract.Presenter {

    @Inject
    public WeatherLocationPickerPresenter() {}

    public void onEventMainThread(WeatherLocationQueryFailureEvent event) {
        Timber.d("WeatherLocationQueryFailureEvent for term: %s", event.searchString);

        // The view clears the loading indicator and shows a generic error dialog.
        view.showLocationQueryFailureError();
    }

    public void onEventMainThread(WeatherLocationQueryEvent event) {
        view.addLocations(event.searchString, event.locationQuery);
    }
}
