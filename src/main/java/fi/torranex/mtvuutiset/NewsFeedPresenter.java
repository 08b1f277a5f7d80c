/*
 * Turns news feed messages into view calls. A clicked news item opens that article, a feed update
 * reloads the feed, and a category click switches feeds. Each handler forwards the message's
 * fields unchanged to the attached view and keeps no state of its own.
 */
package fi.torranex.mtvuutiset;

import android.util.Log;

import fi.torranex.mtvuutiset.messages.CategoryClickedEvent;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

public class NewsFeedPresenter extends BasePresenter<NewsFeedContract.View> implements NewsFeedContract.Presenter {

    private static final String TAG = NewsFeedPresenter.class.getSimpleName();

    @Inject
    public NewsFeedPresenter() {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewsItemClicked newsItemClicked) {
        Log.d(TAG, "onShowNewsItemRequest");
        // Passes the clicked item's id together with the full id list and both category names,
        // argument for argument in the view method's order.
        view.showNews(newsItemClicked.getId(), newsItemClicked.getIds(), newsItemClicked.getCategory(), newsItemClicked.getOriginalCategoryName(), newsItemClicked.getOriginalParentCategoryName(), newsItemClicked.getReferrer());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewsFeedUpdatedEvent newsFeedUpdatedEvent) {
        view.updateNewsFeed(newsFeedUpdatedEvent.feed);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CategoryClickedEvent categoryClickedEvent) {
        Log.d(TAG, "onCategoryClickedEvent");
        // The event's isMain flag fills the isFrontPage parameter.
        view.showFeed(categoryClickedEvent.isMain, categoryClickedEvent.name, categoryClickedEvent.url, categoryClickedEvent.isLiveStreamVideo);
    }
}
