package fi.torranex.mtvuutiset;

import fi.torranex.mtvuutiset.mvp.BaseContract;

import java.util.List;

/**
 * Pairs the article page view with its presenter.
 */
public interface ArticlePageContract {

    interface View extends BaseContract.View {
        /**
         * Shows the news article with the given id.
         * @param articleId The id of the currently loaded article
         * @param allIds All the article id:s for the paging.
         * @param referrerType The kind of url that was clicked
         */
        void showNews( String articleId, List<String> allIds, String referrerType );
        
        /**
         * Turns swiping between articles on or off.
         */
        void setPagingEnabled( boolean isEnabled );
        /**
         * Leaves the page when no articles were loaded.
         */
        void goBackIfNoData();

        /**
         * Shows a news feed with the given URL.
         * @param isFrontPage True if the front page is requested
         * @param name The name of the category to show.
         * @param originalParentCategoryName
         *
         * @param finalUrl The url to load.
         * @param isXML    True if the feed is RSS
         * @param isLiveStreamVideo True if a live stream video is requested
         */
        void showFeed( boolean isFrontPage, String name,
                       String originalParentCategoryName,
                       String finalUrl, boolean isXML, boolean
                               isLiveStreamVideo);
    }

    /**
     * Adds nothing beyond the base presenter contract.
     */
    interface Presenter extends BaseContract.Presenter<View> { }
}
