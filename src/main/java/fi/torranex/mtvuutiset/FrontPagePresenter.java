/*
 * Turns front page events into calls on the bound view, with one onEventMainThread handler per
 * event type. Most handlers forward straight to a single view method. The category change handler
 * also looks up the category, reports it through Dax and records screen tracking. Its only state
 * is the view's stored previous index, so back-to-back events for the same index are reported
 * once.
 */
package fi.torranex.mtvuutiset;

import android.util.Log;

import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.messages.CategoryChangedEvent;
import fi.torranex.mtvuutiset.messages.CategoryClickedEvent;
import fi.torranex.mtvuutiset.messages.FrontPageDataLoaded;
import fi.torranex.mtvuutiset.messages.LiveStreamVideoNavigationEvent;
import fi.torranex.mtvuutiset.messages.LocationUnavailableEvent;
import fi.torranex.mtvuutiset.messages.NewsFeedPageChangedEvent;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.messages.PageScrolledEvent;
import fi.torranex.mtvuutiset.messages.WeatherNavigationEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.mvp.BasePresenter;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class FrontPagePresenter extends BasePresenter<FrontPageContract.View> implements FrontPageContract.Presenter {

    private final static String TAG = FrontPagePresenter.class.getSimpleName();

    @Inject
    public FrontPagePresenter() {
    }

    public void onEventMainThread(NewsItemClicked item) {
        Timber.d("onNewsItemClicked");
        // The item id is converted with MtvUtils.cmidToId before use, and every other field passes
        // through unchanged.
        String cmid = MtvUtils.cmidToId(item.getId());

        view.showArticle(cmid, item.getIds(), item.getCategory(), item.getOriginalCategoryName(), item.getOriginalParentCategoryName(), item.getReferrer());
    }

    public void onEventMainThread(CategoryChangedEvent message) {
        Timber.d("onCategoryChangedEvent");
        // Negative indexes and the index already stored are skipped. For example, with 2 stored,
        // an event for 2 does nothing here, while an event for 3 reports and tracks category 3 and
        // then stores 3.
        if (message.getCategoryIndex() >= 0 && message.getCategoryIndex() != view.getPreviousCategoryIndex()) {
            Category category = NewsApplication.getCategory(message.getCategoryIndex());
            Dax.viewFeed(category);
            view.setPreviousCategoryIndex(message.getCategoryIndex());
            view.trackScreenView(category.getOriginalCategoryName(), category.getOriginalParentCategoryName());
        }
        // Runs for every category event, including skipped ones, so a category change always shows
        // the menu button.
        view.setMenuButtonVisibility(true);
    }

    public void onEventMainThread(FrontPageDataLoaded message) {
        view.hideSplash();
    }

    public void onEventMainThread(WeatherNavigationEvent event) {
        view.showWeatherPage();
    }

    public void onEventMainThread(LiveStreamVideoNavigationEvent event) {
        view.showVideoPage();
    }

    public void onEventMainThread(NewsFeedPageChangedEvent event) {
        // Without a pager adapter the event is ignored.
        if (view.getPagerAdapter() == null) {
            return;
        }

        view.refreshMenuButtonVisibility();
    }

    public void onEventMainThread(PageScrolledEvent event) {
        // Scrolling up shows the menu button and scrolling down hides it.
        view.setMenuButtonVisibility(event.isScrolledUp());
    }

    public void onEventMainThread(CategoryClickedEvent event) {
        Log.d(TAG, "onShowNewsFeedRequest");
        view.showFeed(event.name, event.originalParentCategoryName, event.url, event.isRss, event.isLiveStreamVideo);
    }

    public void onEventMainThread(LocationUnavailableEvent event) {
        Timber.d("LocationUnavailableEvent");
        view.displayLocationUnavailableDialog();
    }


}
