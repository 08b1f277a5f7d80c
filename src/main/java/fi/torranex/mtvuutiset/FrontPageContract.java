/*
 * Declares both sides of the front page's presenter-view pair. The presenter adds nothing beyond
 * the base presenter bound to this View. The View lists the operations a presenter may call on the
 * screen: navigation, dialogs, splash and menu button control.
 */
package fi.torranex.mtvuutiset;

import fi.torranex.mtvuutiset.models.appconfiguration.Terms;
import fi.torranex.mtvuutiset.mvp.BaseContract;
import fi.torranex.mtvuutiset.view.adapters.CategoryPagerAdapter;

import java.util.List;

public interface FrontPageContract {

    interface Presenter extends BaseContract.Presenter<View> {
    }

    interface View extends BaseContract.View {
        CategoryPagerAdapter getPagerAdapter();

        void setMenuButtonVisibility(boolean visible);

        void hideSplash();

        /**
         * Paired with getPreviousCategoryIndex so a presenter can tell a repeated category
         * selection from a new one.
         */
        void setPreviousCategoryIndex(int position);

        int getPreviousCategoryIndex();

        void trackScreenView(String category, String parentCategory);

        String getTermsRequestInfo();

        void displayLocationUnavailableDialog();

        void showArticle(String cmid, List<String> ids, String category, String originalCategoryName, String originalParentCategoryName, String referrer);

        void showFeed(String name, String originalParentCategoryName, String url, boolean isRss, boolean isLiveVideo);

        void showVideoPage();

        void showWeatherPage();

        void showAcceptTermsDialog(Terms terms);

        void refreshMenuButtonVisibility();
    }
}
