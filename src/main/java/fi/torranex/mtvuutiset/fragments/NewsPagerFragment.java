/*
 * Shows one news category as a swipeable pager of stories inside a pull-to-refresh layout. On
 * resume it attaches the presenter and, when nothing is cached or the data has expired, starts one
 * of three request kinds chosen from the category's feeds. Results come back through the presenter
 * as onFeedUpdated, which builds a NewsPagerAdapter in reloadFeed and reveals the view. The
 * category is saved to the instance state as feed, name and RSS flag, and looked up again on
 * restore. Page scrolling fades the menu button and posts scroll events on the default EventBus.
 */
package fi.torranex.mtvuutiset.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.messages.NewsFeedPageChangedEvent;
import fi.torranex.mtvuutiset.messages.PageScrolledEvent;
import fi.torranex.mtvuutiset.models.XmlParseException;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.network.FrontPageRequest;
import fi.torranex.mtvuutiset.network.FrontPageVideoRequest;
import fi.torranex.mtvuutiset.network.NewsFeedRequest;
import fi.torranex.mtvuutiset.utils.AndroidUtils;
import fi.torranex.mtvuutiset.view.SlidingPageTransformer;
import fi.torranex.mtvuutiset.view.adapters.NewsPagerAdapter;

import javax.inject.Inject;

import timber.log.Timber;

public class NewsPagerFragment extends TabFragment implements SwipeRefreshLayout.OnRefreshListener,
        NewsPagerContract.View {

    /**
     * Substring of the category feed URL that makes reloadFeed use the video-list adapter
     * constructor.
     */
    private static final String VIDEO_LIST = "videolist";

    public static final String TAG = NewsPagerFragment.class.getSimpleName();

    /**
     * When true, onCreateView shows the root view at once even for a non-main category; both
     * create methods set it false.
     */
    private boolean mShowImmediately;
    @BindView(R.id.fragmentMenuButton)
    ImageButton mMenuButton;

    /**
     * Last results passed to reloadFeed; while both are null nothing has been loaded, and
     * refreshData always fetches.
     */
    private NewsList mNewsData;
    private FrontPageLayout mJsonNewsData;

    @Inject
    NewsPagerPresenter newsPagerPresenter;
    private Unbinder unbinder;

    @Override
    public String onReturnClassName() {
        return TAG;
    }

    /**
     * Uses -1 as the pager adapter index when none is given.
     */
    public static NewsPagerFragment create(Category category) {
        return create(category, -1);
    }

    public static NewsPagerFragment create(Category category, int pageIndex) {
        NewsPagerFragment frag = new NewsPagerFragment();
        frag.setCategory(category);
        frag.setCategoryPagerAdapterIndex(pageIndex);
        frag.setShowImmediately(false);
        return frag;
    }


    /**
     * Color.parseColor throws IllegalArgumentException if the category's colour string is not a
     * recognised colour.
     */
    public Integer getColor() {
        return Color.parseColor(mCategory.getColor());
    }

    public void setShowImmediately(boolean showImmediately) {
        mShowImmediately = showImmediately;
    }

    @Override
    public void onShowLoadingIndicator() {
        super.onShowLoadingIndicator();
    }

    @Override
    public void onDismissLoadingIndicator() {
        super.onDismissLoadingIndicator();
        // Stops the swipe spinner, which a pull-to-refresh load leaves running because that path
        // skips the loading indicator.
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the menu button field and its click listener; the binding throws
        // IllegalStateException if unbound twice.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d(TAG, "onCreateView");
        // Binds inside mRefreshLayout, so the superclass onCreateView must have created it before
        // this line.
        unbinder = ButterKnife.bind(this, mRefreshLayout);
        // Keeps this instance, with its cached mNewsData and mJsonNewsData, across configuration
        // changes, so the cached-data branch below can rebuild the pager without a request.
        setRetainInstance(true);

        mRefreshLayout.setOnRefreshListener(this);
        refreshRefreshLayoutState();

        if (mPagerView != null) {
            mPagerView.setPageTransformer(true, new SlidingPageTransformer());
            mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                private int prevPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Timber.v("position: %s", position);
                    // Compares with the index seen in the last callback: going from 3 to 2 shows
                    // the button, from 2 to 3 hides it, and the same index changes nothing.
                    if (position < prevPosition) {
                        Timber.v("scroll up, menu button shown");
                        setMenuButtonVisibility(true);
                        EventBus.getDefault().post(new PageScrolledEvent(true));
                    } else if (position > prevPosition) {
                        Timber.v("scroll down, menu button hidden");
                        setMenuButtonVisibility(false);
                        EventBus.getDefault().post(new PageScrolledEvent(false));
                    }
                    prevPosition = position;
                }

                @Override
                public void onPageSelected(int position) {
                    refreshRefreshLayoutState();
                    // Tells listeners which category feed is now on screen.
                    EventBus.getDefault().post(new NewsFeedPageChangedEvent(mCategory.getName(), mCategory.getFeed()));
                    mPageSelected = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // Rebuilds the category from the three values written by onSaveInstanceState;
        // onActivityCreated repeats the same lookup.
        if (savedInstanceState != null) {
            String rssFeed = savedInstanceState.getString("mRssFeed");
            String name = savedInstanceState.getString("mName");
            mCategory = NewsApplication.findCategoryByUrl(savedInstanceState.getBoolean("mIsRssFeed"), rssFeed, name);
        }

        // Show the initially preselected category immediately.
        if (mCategory.isMain() || mShowImmediately)
            rootView.setVisibility(View.VISIBLE);
        // Only non-main categories get a visible menu button.
        if (!mCategory.isMain())
            mMenuButton.setVisibility(View.VISIBLE);

        // Data already held means the retained instance loaded a feed earlier, so the adapter is
        // rebuilt from it.
        if (mNewsData != null || mJsonNewsData != null) {
            reloadFeed(mNewsData, mJsonNewsData);
        }
        AndroidUtils.installPressedDecorator(mMenuButton);

        return rootView;
    }

    @Override
    public void onRefresh() {
        // Forces a reload and skips the loading indicator, since the swipe spinner is already
        // showing.
        refreshData(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRefreshLayoutState();
        // Attached here and detached in onPause, so the presenter is paired with this view only
        // between resume and pause.
        newsPagerPresenter.onAttach(this);
        // Loads only when nothing is cached or isDataExpired reports stale data.
        refreshData(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        newsPagerPresenter.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mRssFeed", mCategory.getFeed());
        outState.putString("mName", mCategory.getName());
        outState.putBoolean("mIsRssFeed", mCategory.isRssFeed());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            String rssFeed = savedInstanceState.getString("mRssFeed");
            String name = savedInstanceState.getString("mName");
            mCategory = NewsApplication.findCategoryByUrl(savedInstanceState.getBoolean("mIsRssFeed"), rssFeed, name);
        }
    }

    private void refreshData(boolean forceRefresh, boolean pullToRefresh) {
        if ((mNewsData == null && mJsonNewsData == null) || forceRefresh || isDataExpired()) {
            if (!pullToRefresh)
                showLoadingIndicator();
            // Request kind is chosen in order: a JSON feed wins, then an RSS feed, and any other
            // category is treated as a JSON video feed; forceRefresh is passed on to execute.
            if( mCategory.getJsonFeed() != null){
                FrontPageRequest pageRequest = new FrontPageRequest(getBaseActivity().onReturnClassName(), mCategory.getJsonFeed());
                pageRequest.execute(forceRefresh);
            }
            else if (mCategory.isRssFeed()) {
                String atomUrl = mCategory.getRssFeed();
                NewsFeedRequest request = new NewsFeedRequest(getBaseActivity().onReturnClassName(), atomUrl, mCategory.getIsVideoRssFeed());
                request.execute(forceRefresh);
            } else {
                FrontPageVideoRequest request = new FrontPageVideoRequest(getBaseActivity().onReturnClassName(), mCategory.getJsonVideoFeed(), false);
                request.execute(forceRefresh);
            }
        }

    }

    @OnClick(R.id.fragmentMenuButton)
    public void openMenu() {
        MenuFragment.showMenu(getBaseActivity());
    }

    @Override
    public void onFeedUpdated(String feed, NewsList news, FrontPageLayout jsonNews, VolleyError error, boolean isVideoRss) {

        // Results for every category arrive here, so only those whose feed matches this category's
        // feed are handled; a null feed is ignored.
        if (feed != null && feed.equals(mCategory.getFeed())) {
            Log.v(TAG, "onFeedUpdated");

            dismissLoadingIndicator();

            // For the video category, an RSS failure caused by XmlParseException is not shown
            // as an error dialog. Whatever data came back is displayed instead.
            if ((error == null) || isEmptyDataPossible(feed, error)) {
                reloadFeed(news, jsonNews);
            } else {
                ((BaseActivity) getActivity()).showNetworkErrorDialog(error);
            }
        }
    }

    private boolean isEmptyDataPossible(String feed, VolleyError error) {
        Category videoCategory = NewsApplication.getCategory(NewsApplication.VIDEO_CATEGORY_INDEX);
        return (feed.equals(videoCategory.getRssFeed())) && (error.getCause() instanceof XmlParseException);
    }

    private void setMenuButtonVisibility(boolean showMenuButton) {
        // Does nothing before binding or after unbind, when the button field is null.
        if (mMenuButton == null)
            return;
        if (showMenuButton) {
            // Only alpha changes, over 100 ms; the button's visibility and layout stay as they
            // are.
            mMenuButton.animate().alpha(1.0f).setDuration(100);
        } else {
            mMenuButton.animate().alpha(0.00f).setDuration(100);
        }
    }

    private void reloadFeed(NewsList news, FrontPageLayout jsonNews) {
        mNewsData = news;
        mJsonNewsData = jsonNews;
        dataUpdated();
        // A category counts as a JSON video category whenever it has a JSON video feed, whether or
        // not it is also an RSS feed.
        boolean isJsonVideoFeed = mCategory.getJsonVideoFeed() != null;
        // RSS and JSON video categories use the NewsList adapters: a feed URL containing
        // VIDEO_LIST or a JSON video feed picks the (Category, NewsList) constructor, and other
        // RSS feeds pick the (NewsList, Category) one. All remaining categories use the front-page
        // layout, which requires a non-null parent category.
        if (mCategory.isRssFeed() || isJsonVideoFeed) {
            if (mCategory.getFeed().contains(VIDEO_LIST) || isJsonVideoFeed) {
                mAdapter = new NewsPagerAdapter(getActivity(), mCategory, mNewsData);
            } else {
                mAdapter = new NewsPagerAdapter(getActivity(), mNewsData, mCategory);
            }
        } else {
            mAdapter = new NewsPagerAdapter(getActivity(),
                    mJsonNewsData, mCategory, isCategoryColorOverride(mCategory.getParentCategory().getName()));

        }
        mPagerView.setAdapter(mAdapter);
        // Reveals the pager now that data is held, or backs out if both results were null.
        decideShowFragmentOrTriggerGoBack();
    }
    private boolean isCategoryColorOverride(String categoryName) {
        // Compares against the localized weather string, so the match follows the current locale's
        // translation of the parent category name.
        return getString(R.string.weather).equals(categoryName);

    }

    @Override
    public void decideShowFragmentOrTriggerGoBack() {
        // With any data held and a view present, slides the root view in. Otherwise a non-main
        // category leaves through onBackPressed, while the main category, or a null category,
        // stays as it is.
        if (rootView != null && (mNewsData != null || mJsonNewsData != null)) {
            AndroidUtils.showViewWithAnimation(getActivity(), rootView, R.anim.slide_in);
        } else if (mCategory != null && !mCategory.isMain()) {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void changeCategory(int position) {
        super.changeCategory(position);
    }
}
