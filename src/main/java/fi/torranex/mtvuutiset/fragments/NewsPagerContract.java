/*
 * Defines how a news pager's view and presenter talk: the presenter reports feed results,
 * error-dialog dismissals and category changes through the View methods declared here, and adds
 * nothing beyond the base presenter.
 */
package fi.torranex.mtvuutiset.fragments;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.mvp.BaseContract;

public interface NewsPagerContract {

    interface View extends BaseContract.View {
        /**
         * The presenter passes null for whichever of data and jsonData its event does not carry.
         */
        void onFeedUpdated(String url, NewsList data,
                           FrontPageLayout jsonData ,
                           VolleyError error, boolean isVideoRss);


        void decideShowFragmentOrTriggerGoBack();

        void changeCategory(int position);

    }

    interface Presenter extends BaseContract.Presenter<View> {
        //no presenter specific functions
    }
}
