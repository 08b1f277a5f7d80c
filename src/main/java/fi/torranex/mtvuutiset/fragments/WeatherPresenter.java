/*
 * Turns weather and location events into calls on the weather view, always on the main thread.
 * Each handler logs the event type and then calls one view method; feed layout updates are passed
 * on without logging. Two handlers remove the sticky event they just handled. An event posted as
 * sticky once is therefore handled once, not again when a subscriber registers later.
 */
package fi.torranex.mtvuutiset.fragments;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.messages.LocationFixedEvent;
import fi.torranex.mtvuutiset.messages.LocationPickedEvent;
import fi.torranex.mtvuutiset.messages.LocationUnavailableEvent;
import fi.torranex.mtvuutiset.messages.WeatherContentInvalidEvent;
import fi.torranex.mtvuutiset.messages.WeatherFrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.messages.WeatherNoCachedLocationAvailableEvent;
import fi.torranex.mtvuutiset.messages.WeatherResolvedEvent;
import fi.torranex.mtvuutiset.messages.WeatherUnavailableEvent;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class WeatherPresenter extends BasePresenter<WeatherContract.View> implements WeatherContract.Presenter {

    @Inject
    public WeatherPresenter() {}

    public void onEventMainThread(LocationPickedEvent event) {
        Timber.d("LocationPickedEvent");

        // The whole LocationPickedEvent is passed on, so the view receives both the picked name
        // and its id.
        view.pickLocation(event);
    }

    public void onEventMainThread(LocationFixedEvent event) {
        Timber.d("LocationFixedEvent");

        // wasForced is passed through unchanged, so the view can tell a forced location fix from
        // an ordinary one.
        view.fixLocation(event.latitude, event.longitude, event.wasForced);
    }

    public void onEventMainThread(WeatherResolvedEvent event) {
        Timber.d("WeatherResolvedEvent");

        view.resolveWeather(event.weatherContent);
        // The sticky event is removed after the view has the content, so a later subscriber does
        // not render the same weather again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(LocationUnavailableEvent event) {
        Timber.d("LocationUnavailableEvent");

        view.disableLocation();
    }

    public void onEventMainThread(WeatherUnavailableEvent event) {
        Timber.d("WeatherUnavailableEvent");

        view.disableWeather(event.exception);
    }

    public void onEventMainThread(WeatherContentInvalidEvent event) {
        Timber.d("WeatherContentInvalidEvent");

        view.showDefaultLocationWeather();
    }

    public void onEventMainThread(WeatherNoCachedLocationAvailableEvent event) {
        Timber.d("WeatherNoCachedLocationAvailableEvent");

        // The sticky event is removed before locating starts. Any event posted while locating
        // starts is then not removed by this call.
        EventBus.getDefault().removeStickyEvent(event);
        view.startLocating();
    }

    public void onEventMainThread(WeatherFrontPageLayoutUpdatedEvent event) {
        // The feed, answer and error are forwarded together, and the view decides which of them
        // applies.
        view.onFeedUpdated(event.feed, event.answer, event.error);
    }
}
