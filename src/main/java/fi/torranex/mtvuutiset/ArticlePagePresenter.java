/*
 * Passes bus events on to the article page view: category clicks become showFeed, news item clicks
 * showNews, dismissed error dialogs goBackIfNoData and paging drag changes setPagingEnabled. Every
 * handler uses the view field inherited from BasePresenter, so events should only arrive while a
 * view is attached.
 */
package fi.torranex.mtvuutiset;

import android.util.Log;

import fi.torranex.mtvuutiset.messages.CategoryClickedEvent;
import fi.torranex.mtvuutiset.messages.ErrorDialogDismissed;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.messages.PagingDragChangedEvent;
import fi.torranex.mtvuutiset.mvp.BasePresenter;

import javax.inject.Inject;

public class ArticlePagePresenter extends
        BasePresenter<ArticlePageContract.View> implements ArticlePageContract.Presenter {

    private final static String TAG = ArticlePagePresenter.class.getSimpleName();

    @Inject public ArticlePagePresenter(){

    }
    
    public void onEventMainThread(CategoryClickedEvent event){
        Log.d(TAG, "onShowNewsFeedRequest");
        view.showFeed( event.isMain, event.name,
                event.originalParentCategoryName, event.url, event.isRss,
                event.isLiveStreamVideo );
    }

    public void onEventMainThread(NewsItemClicked event){
        Log.d( TAG,"onShowNewsItemRequest" );
        view.showNews( event.getId(), event.getIds(), event.getReferrer() );
    }

    public void onEventMainThread(ErrorDialogDismissed event){
        view.goBackIfNoData();
    }

    public void onEventMainThread(PagingDragChangedEvent event){
        Log.d( TAG, "onPagingDragChangedRequest" );
        view.setPagingEnabled( event.isEnabled() );
    }

}
