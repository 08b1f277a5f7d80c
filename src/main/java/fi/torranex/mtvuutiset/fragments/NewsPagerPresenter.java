/*
 * Receives feed, layout, error-dialog and category events through greenrobot EventBus main-thread
 * handler methods and forwards each one to the attached view. Both feed event kinds become one
 * onFeedUpdated call, with nulls for the result kind they lack. The view field comes from
 * BasePresenter, which owns attaching and detaching.
 */
package fi.torranex.mtvuutiset.fragments;

import android.util.Log;

import fi.torranex.mtvuutiset.messages.CategoryChangedEvent;
import fi.torranex.mtvuutiset.messages.ErrorDialogDismissed;
import fi.torranex.mtvuutiset.messages.FrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

public class NewsPagerPresenter extends BasePresenter<NewsPagerContract.View>
                                                      implements NewsPagerContract.Presenter {

    private  static final String TAG = NewsPagerPresenter.class.getSimpleName();
    @Inject
    public NewsPagerPresenter(){

    }

    public void onEventMainThread(NewsFeedUpdatedEvent event) {
        // RSS result: the layout argument is null, and isVideoRss is passed on.
        view.onFeedUpdated(event.feed, event.answer, null, event.error, event.isVideoRss);
    }

    public void onEventMainThread(FrontPageLayoutUpdatedEvent event) {
        // Front-page layout result: the list argument is null and isVideoRss is always false.
        view.onFeedUpdated(event.feed, null, event.answer, event.error, false);
    }
    /**
     * After the user closes an error dialog, the view decides whether to show itself or go back.
     */
    public void onEventMainThread(ErrorDialogDismissed message) {
        view.decideShowFragmentOrTriggerGoBack();
    }

    public void onEventMainThread(CategoryChangedEvent event) {
        Log.v(TAG, "onCategoryChangedEvent");

        // Passes the event's real index, not any other index the event may hold.
        view.changeCategory(event.getRealIndex());
    }
}
