/*
 * Presenter that receives three EventBus events on the main thread: resolved weather, front-page
 * layout updates and category changes. It forwards each one to the attached view as a single call.
 */
package fi.torranex.mtvuutiset.fragments;

import android.util.Log;

import fi.torranex.mtvuutiset.messages.CategoryChangedEvent;
import fi.torranex.mtvuutiset.messages.FrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.messages.WeatherResolvedEvent;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class JsonNewsPagerPresenter extends BasePresenter<JsonNewsPagerContract .View> implements JsonNewsPagerContract .Presenter {
    private static final String TAG = JsonNewsPagerPresenter.class.getSimpleName();
    @Inject
    public JsonNewsPagerPresenter() {

    }

    public void onEventMainThread(WeatherResolvedEvent event) {
        view.resolveWeather(event.weatherContent);
    }
    public void onEventMainThread(FrontPageLayoutUpdatedEvent event) {
        Timber.v("onFrontPageLayoutUpdatedEvent");
        // The feed URL is passed along so the view can ignore layouts meant for other categories.
        view.updatedFrontPageLayout(event.feed, event.answer, event.error);
    }
    public void onEventMainThread(CategoryChangedEvent event) {
        Log.v(TAG, "onCategoryChangedEvent");
        // Passes the event's real index to the view's changeCategory.
        view.changeCategory(event.getRealIndex());
    }
}
