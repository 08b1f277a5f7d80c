/*
 * Pairs the news feed view with its presenter: the view opens an article among sibling ids,
 * switches to a category feed, or reloads a feed from a URL.
 */
package fi.torranex.mtvuutiset;

import fi.torranex.mtvuutiset.mvp.BaseContract;

import java.util.List;

public interface NewsFeedContract {

    interface View extends BaseContract.View {

        void showNews(String cmid, List<String> allIds, String category, String originalCategoryName, String originalParentCategoryName, String referrer);

        void showFeed(boolean isFrontPage, String name, String url, boolean isLiveStreamVideo);

        void updateNewsFeed(String url);
    }

    interface Presenter extends BaseContract.Presenter<NewsFeedContract.View> {
    }
}
