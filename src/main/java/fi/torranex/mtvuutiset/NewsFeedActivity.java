/*
 * Screen that shows one news category in a NewsPagerFragment, chosen by the "url" and "name"
 * intent extras and resolved to a Category through NewsApplication. The static launch method opens
 * this screen at once when the cached feed is still fresh. Otherwise it first fetches the feed
 * through PendingNewsFeedRequest, which waits for an EventBus update event and then opens the
 * screen or shows a network error. The injected presenter is attached in onResume and detached in
 * onPause. Menu choices arrive through the NewsFeedContract.View callbacks, which either restart
 * the front page or swap the pager fragment for another category.
 */
package fi.torranex.mtvuutiset;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.messages.FrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.network.FrontPageRequest;
import fi.torranex.mtvuutiset.network.NewsFeedRequest;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.util.List;

import javax.inject.Inject;

public class NewsFeedActivity extends BaseActivity implements NewsFeedContract.View {
	/**
	 * Returned by onReturnClassName, which tags requests started from this screen so onBackPressed
	 * can cancel them.
	 */
	private static String TAG = NewsFeedActivity.class.getSimpleName();

    private String mUrl;
    private NewsPagerFragment mNewsPagerFragment;
    private String mName;
    protected String mReferrer;

    @Inject
    NewsFeedPresenter newsFeedPresenter;

    @BindView(R.id.spinnerLayout)
    FrameLayout mSpinnerLayout;

    public String onReturnClassName() {
        return TAG;
    }

    @Override
    public void onShowLoadingIndicator() {
        mSpinnerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissLoadingIndicator() {
        mSpinnerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mName = intent.getStringExtra("name");

        // Always resolved as RSS; an unknown URL still yields a Category built from the extras.
        Category category = NewsApplication.findCategoryByUrl(true, mUrl, mName);

        // A fresh start adds a retained fragment; after recreation the fragment saved by
        // onSaveInstanceState under the same key is fetched back instead of adding a second one.
        if (savedInstanceState == null) {
            mNewsPagerFragment = NewsPagerFragment.create(category);
            mNewsPagerFragment.setRetainInstance(true);
            // commit() only schedules the transaction, so the container inflated by setContentView
            // below exists by the time it runs.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mNewsPagerFragment, NewsPagerFragment.TAG).commit();
        } else {
            mNewsPagerFragment = (NewsPagerFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mNewsPagerFragment");

        }
        mNewsPagerFragment.setShowImmediately(true);

        NewsApplication.trackScreenView(category.getOriginalParentCategoryName(), category.getOriginalCategoryName());

        setContentView(R.layout.activity_news_feed);
        // Binding must follow setContentView so mSpinnerLayout exists for the loading indicator
        // callbacks.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter callbacks reach this view only while it is resumed.
        newsFeedPresenter.onAttach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        newsFeedPresenter.onDetach();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "mNewsPagerFragment", mNewsPagerFragment);
    }

    @Override
    public void onBackPressed() {
        // Order of back handling: an open menu gets the default behaviour, then a pending load is
        // cancelled, then the feed is scrolled to top, and only then is the screen left.
        if (MenuFragment.isMenuVisible(NewsFeedActivity.this)) {
            super.onBackPressed();
        } else if (isLoading()) {
            dismissLoadingIndicator();
            // Cancels every Volley request tagged with this screen's name, such as a feed fetch
            // started from here via launch.
            NewsApplication.getRequestQueue().cancelAll(onReturnClassName());
            if (mNewsPagerFragment != null) {
                mNewsPagerFragment.decideShowFragmentOrTriggerGoBack();
            }

        } else if (mNewsPagerFragment != null && mNewsPagerFragment.scrollToTop()) {
            // The news feed was scrolled to the top instead of leaving the screen
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay_visible, R.anim.slide_out);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // The menu key is consumed even when there is no pager fragment to open a menu in.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (mNewsPagerFragment != null) {
                    mNewsPagerFragment.openMenu();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showNews(String cmid, List<String> allIds, String category, String originalCategoryName, String originalParentCategoryName, String referrer) {
        // The cmid is converted to an article id before the article screen is launched.
        ArticlePageActivity.launch(NewsFeedActivity.this, MtvUtils.cmidToId(cmid), allIds, category, originalCategoryName, originalParentCategoryName, referrer);
    }

    @Override
    public void updateNewsFeed(String feedUrl) {
        // Check if feed is currently active
        if(feedUrl != null && mUrl.equalsIgnoreCase(feedUrl)) {
            // Records a Dax feed view for the category resolved from the current URL and name.
            Dax.viewFeed(NewsApplication.findCategoryByUrl(true, mUrl, mName));
        }
    }

    @Override
    public void showFeed(boolean isFrontPage, String name, String feedUrl, boolean isLiveStreamVideo) {
        // Front page and live stream video are shown by FrontPageActivity, so this screen hands
        // off instead of swapping fragments.
        if (isFrontPage || isLiveStreamVideo) {
            FrontPageActivity.reStartFrontpage(this, name, isLiveStreamVideo);
        } else {
            MenuFragment.destroyMenu(this);
            changeCategory(feedUrl, name);
        }
    }

    private void changeCategory(String url, String name)
    {
        Category category = NewsApplication.findCategoryByUrl(true, url, name);

        // Compared by name, so choosing the category already shown is ignored; for an unknown URL
        // the passed name decides, since the new Category carries it.
        if (category.getName().equals(mName)) {
            return;
        }

        mUrl = url;
        mName = category.getName();

        mNewsPagerFragment = NewsPagerFragment.create(category); // new category selected
        mNewsPagerFragment.setRetainInstance(true);
        // Replace rather than add, so only the new category's retained fragment stays in the
        // container.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out_down).replace(R.id.container, mNewsPagerFragment, NewsPagerFragment.TAG).commit();

        NewsApplication.trackScreenView(category.getOriginalParentCategoryName(), category.getOriginalCategoryName());
    }

    /**
     * RSS feeds check the feed cache and JSON feeds check the JSON feed cache. If the feed has
     * expired, a fetch runs first and the pending request is returned so the caller can forget()
     * it. For example, an RSS URL still fresh in the feed cache starts this screen at once and
     * returns null.
     */
    public static PendingNewsFeedRequest launch(BaseActivity fromActivity, String name, String url, boolean isRSS, boolean isVideo) {
        if ((isRSS && NewsApplication.getFeedCache().expired(url)) || (!isRSS && NewsApplication.getJsonFeedCache().expired(url))) {
            PendingNewsFeedRequest pendingRequest = new PendingNewsFeedRequest(fromActivity.onReturnClassName(), url, name, isRSS, fromActivity, isVideo);
            pendingRequest.execute();
            return pendingRequest;
        }
        else {
            Intent intent = new Intent(fromActivity, NewsFeedActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            fromActivity.startActivity(intent);
            fromActivity.overridePendingTransition(R.anim.slide_in, R.anim.stay_visible);
        }

        return null;
    }

    /**
     * Fetches one feed for launch and opens the screen when an update event arrives; it waits from
     * execute until the first update event or forget.
     */
    public static class PendingNewsFeedRequest {
        private String mFeed;
        private String mName;
        private String mTag;
        private boolean mIsRss;
        private boolean mIsVideoRss;
        private BaseActivity sourceActivity;

        PendingNewsFeedRequest(String tag, String feed, String name, boolean isRss, BaseActivity source, boolean isVideo) {
            this.mFeed = feed;
            this.mName = name;
            this.mTag = tag;
            this.mIsRss = isRss;
            this.sourceActivity = source;
            this.mIsVideoRss = isVideo;
        }

        /**
         * Checks registration first, so it can be called after a result has already ended the
         * wait.
         */
        public void forget() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        public void execute() {
            sourceActivity.showLoadingIndicator();
            // Registered before the request is sent, so an update event posted as soon as the
            // request finishes is not missed.
            EventBus.getDefault().register(this);
            if(mIsRss) {
                NewsFeedRequest request = new NewsFeedRequest(mTag, mFeed, mIsVideoRss);
                request.execute(false);
            } else {
                FrontPageRequest request = new FrontPageRequest(mTag, mFeed);
                request.execute(false);
            }
        }

        /**
         * EventBus delivers methods with this name on the main thread, so the UI work in
         * onFeedUpdated runs there.
         */
        public void onEventMainThread(NewsFeedUpdatedEvent event) {
            onFeedUpdated(event.feed, event.answer, event.error);
        }

        public void onEventMainThread(FrontPageLayoutUpdatedEvent event) {
            onFeedUpdated(event.feed, event.answer, event.error);
        }

        /**
         * The first event of either type ends the wait: the indicator is hidden and the
         * subscription dropped before its URL is checked. The screen opens only when the event's
         * URL matches this feed ignoring case and it carries a cache entry; otherwise a non-null
         * error shows the network error dialog, and anything else does nothing.
         */
        private void onFeedUpdated(String feedUrl, Object cacheEntry, VolleyError error) {
            sourceActivity.dismissLoadingIndicator();
            EventBus.getDefault().unregister(this);
            if (feedUrl.equalsIgnoreCase(mFeed) && cacheEntry != null) {
                Intent intent = new Intent(sourceActivity, NewsFeedActivity.class);
                intent.putExtra("name", mName);
                intent.putExtra("url", mFeed);
                sourceActivity.startActivity(intent);
                sourceActivity.overridePendingTransition(R.anim.slide_in, R.anim.stay_visible);

            } else if (error != null) {
                sourceActivity.showNetworkErrorDialog(error);
            }
        }
    }
}
