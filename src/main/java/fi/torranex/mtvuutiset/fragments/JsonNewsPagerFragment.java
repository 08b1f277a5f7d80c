/*
 * Shows one news category's front-page layout as pages in a ViewPager, with pull-to-refresh and a
 * sticky group header laid over the pager. When the fragment resumes, it attaches to the presenter
 * and calls refreshData. That method sends a FrontPageRequest for the category's JSON feed when no
 * layout is held, a refresh is forced, or the data has expired. The result comes back through
 * updatedFrontPageLayout, which drops results for other feed URLs, writes the stored weather into
 * the layout and rebuilds the adapter. The page change listener posts scroll and page-change
 * events on EventBus and moves the sticky header as group boundaries pass.
 */
package fi.torranex.mtvuutiset.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.messages.FrontPageDataLoaded;
import fi.torranex.mtvuutiset.messages.NewsFeedPageChangedEvent;
import fi.torranex.mtvuutiset.messages.PageScrolledEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedItem;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedWeather;
import fi.torranex.mtvuutiset.models.view.NewsListPage;
import fi.torranex.mtvuutiset.models.view.Page;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.network.FrontPageRequest;
import fi.torranex.mtvuutiset.view.MtvTextView;
import fi.torranex.mtvuutiset.view.SlidingPageTransformer;
import fi.torranex.mtvuutiset.view.adapters.NewsPagerAdapter;

import javax.inject.Inject;

import timber.log.Timber;

public class JsonNewsPagerFragment extends TabFragment implements SwipeRefreshLayout.OnRefreshListener, JsonNewsPagerContract .View{
    private static final String TAG = JsonNewsPagerFragment.class.getSimpleName();
    /**
     * Bundle keys for the category's feed URL and name; newInstance writes them and onCreate reads
     * them back.
     */
    private static final String ARGUMENT_CATEGORY_URL = "category_url";
    @Override
    public String onReturnClassName() {
        return TAG;
    }
    private static final String ARGUMENT_CATEGORY_NAME = "category_name";
    /**
     * Set by the members injector; attached in onResume and detached in onPause, and it forwards
     * bus events to this view.
     */
    @Inject JsonNewsPagerPresenter jsonNewsPagerPresenter;
    /**
     * Last layout loaded for this category; while it is null, refreshData always sends a request.
     */
    private FrontPageLayout mNewsData;
    private String categoryUrl, categoryName;
    /**
     * Latest weather from resolveWeather, null until the first one arrives.
     */
    private WeatherContent mWeatherContent;

    /**
     * Stores the feed URL and name as arguments, and also sets the category and pager index
     * directly on the new instance.
     */
    public static JsonNewsPagerFragment newInstance(Category category, int position) {
        JsonNewsPagerFragment fragment = new JsonNewsPagerFragment();
        Bundle args = new Bundle(2);
        args.putString(ARGUMENT_CATEGORY_URL,
                category.getJsonFeed());
        args.putString(ARGUMENT_CATEGORY_NAME, category.getName());
        fragment.setArguments(args);
        fragment.setCategory(category);
        fragment.setCategoryPagerAdapterIndex(position);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // Assumes arguments are present, which holds for instances built by newInstance.
        categoryUrl = getArguments().getString(ARGUMENT_CATEGORY_URL);
        categoryName = getArguments().getString(ARGUMENT_CATEGORY_NAME);
    }

    @Override
    public void onDismissLoadingIndicator() {
        super.onDismissLoadingIndicator();
        // The null check lets this run when no refresh layout is set.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("onCreateView");
        // Keeping the instance keeps mNewsData across activity recreation, so the check further
        // down can rebuild the pager at once.
        setRetainInstance(true);
        mRefreshLayout.setOnRefreshListener(this);
        refreshRefreshLayoutState();
        // The category is looked up again from the stored URL and name each time the view is
        // built.
        mCategory = NewsApplication.findCategoryByUrl(false, categoryUrl, categoryName);
        mPagerView.setPageTransformer(true, new SlidingPageTransformer());
        mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Values from the previous callback, used to tell which way the user is scrolling.
            private int prevPosition = 0;
            private int prevPixels = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Timber.v("position: %s", position);
                // Direction is only posted when the page index changes; for example, going from
                // page 3 to 2 posts PageScrolledEvent(true). Offset changes within the same page
                // post nothing.
                if (position < prevPosition) {
                    Timber.v("scroll up");
                    EventBus.getDefault().post(new PageScrolledEvent(true));
                } else if (position > prevPosition) {
                    Timber.v("scroll down");
                    EventBus.getDefault().post(new PageScrolledEvent(false));
                }
                prevPosition = position;

                // The first page never shows a sticky header; this early return also skips the
                // prevPixels update at the end.
                if (position == 0) {
                    mStickyContainer.removeAllViews();
                    return;
                }
                if (mPagerView.getAdapter() != null) {
                    // The cast assumes the pager's adapter is a NewsPagerAdapter.
                    Page page = ((NewsPagerAdapter) mPagerView.getAdapter()).getNewsPage(position);
                    if (page instanceof NewsListPage) {
                        NewsListPage newsListPage = (NewsListPage) page;
                        // Once the first page of a group has moved past a tiny offset, the sticky
                        // container is shown and sized to the page's own group header. It also
                        // gets that header's background and title, and its top margin is reset to
                        // 0.
                        if (newsListPage.getGroupStatus() == NewsListPage.GroupStatus.FirstPageInGroup) {
                            if (positionOffset > 0.001) {
                                mStickyContainer.setVisibility(View.VISIBLE);
                                // Page views are found by a tag equal to their position; if none
                                // is found, the sticky header is left as it was.
                                if (mPagerView.findViewWithTag(position) != null) {
                                    View groupHeader = mPagerView.findViewWithTag(position)
                                            .findViewById(R.id.groupHeader);
                                    int height = groupHeader.getHeight();
                                    String groupHeaderString = newsListPage.getGroupTitle();
                                    // The header view is inflated only once and reused as child 0
                                    // afterwards.
                                    if (mStickyContainer.getChildCount() == 0) {
                                        LayoutInflater.from(mPagerView.getContext())
                                                .inflate(R.layout.list_item_group_header, mStickyContainer, true);
                                    }
                                    MtvTextView stickyHeaderTextView = (MtvTextView) mStickyContainer.getChildAt(0);
                                    LinearLayout.LayoutParams stickyHeaderLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                    stickyHeaderTextView.setLayoutParams(stickyHeaderLayoutParams);
                                    if (groupHeaderString != null) {
                                        stickyHeaderTextView.setBackground(groupHeader.getBackground());
                                        stickyHeaderTextView.setText(groupHeaderString);
                                    }

                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mStickyContainer.getLayoutParams();
                                    // Layout params are replaced only when the margin is not
                                    // already 0, which avoids a new layout request on every scroll
                                    // frame.
                                    if (layoutParams.topMargin != 0) {
                                        layoutParams = new FrameLayout.LayoutParams(mStickyContainer.getLayoutParams());
                                        layoutParams.setMargins(0, 0, 0, 0);
                                        mStickyContainer.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                        } else if (newsListPage.getGroupStatus() == NewsListPage.GroupStatus.LastPageInGroup) {
                            // On the last page of a group, a falling pixel offset means scrolling
                            // back. The title is swapped if it differs, and the container slides
                            // down. For example, with a layout height of 120 and an offset of 40,
                            // the top margin becomes 80.
                            if (prevPixels > 0 && positionOffsetPixels < prevPixels) {
                                Timber.v("scroll up");
                                String groupTitle = newsListPage.getGroupTitle();
                                MtvTextView stickyHeaderTextView = (MtvTextView) mStickyContainer.getChildAt(0);
                                // Falls back to "" when no header has been inflated; in that case
                                // the header view is null and is not updated.
                                String activeGroupTitle = "";
                                if (stickyHeaderTextView != null) {
                                    activeGroupTitle = stickyHeaderTextView.getText().toString();
                                }
                                if (mPagerView != null && mPagerView.findViewWithTag(position) != null) {
                                    View currentView = mPagerView.findViewWithTag(position);
                                    if (groupTitle != null && activeGroupTitle != null && !groupTitle.contentEquals(activeGroupTitle) && currentView != null) {
                                        View groupHeader = currentView.findViewById(R.id.groupHeader);
                                        int height = groupHeader.getHeight();
                                        if (stickyHeaderTextView != null) {
                                            stickyHeaderTextView.setBackground(groupHeader.getBackground());
                                            stickyHeaderTextView.setText(groupTitle);
                                            LinearLayout.LayoutParams stickyHeaderLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                            stickyHeaderTextView.setLayoutParams(stickyHeaderLayoutParams);
                                        }
                                    }
                                }
                                mStickyContainer.setVisibility(View.VISIBLE);

                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mStickyContainer.getLayoutParams());
                                layoutParams.setMargins(0, (-positionOffsetPixels + layoutParams.height), 0, 0);
                                mStickyContainer.setLayoutParams(layoutParams);
                            } else if (prevPixels > 0 && positionOffsetPixels > prevPixels) {

                                Log.v(TAG, "scroll down");
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mStickyContainer.getLayoutParams());
                                layoutParams.setMargins(0, (-positionOffsetPixels), 0, 0);
                                mStickyContainer.setLayoutParams(layoutParams);

                            }
                        } else if (newsListPage.getGroupStatus() != NewsListPage.GroupStatus.SomePageInGroup) {
                            mStickyContainer.setVisibility(View.GONE);
                        }
                    }
                }
                // Kept for the next callback's comparison.
                prevPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh swipe layout status when swipe is done
                refreshRefreshLayoutState();
                // Posts the category name with an empty second field, and records the page that
                // was selected.
                EventBus.getDefault().post(new NewsFeedPageChangedEvent(mCategory.getName(), ""));
                mPageSelected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rootView.setVisibility(View.VISIBLE);
        // A retained layout is shown again at once, without waiting for a new request.
        if (mNewsData != null) {
            reloadData();
        }
        return rootView;
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh forces a request; passing refreshing=true skips the full loading
        // indicator because the refresh spinner is already showing.
        refreshData(true, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshRefreshLayoutState();
        // Attached before the request starts, so forwarded events such as the layout update can
        // reach this view.
        jsonNewsPagerPresenter.onAttach(this);
        // A request is sent here only when there is no data yet or it has expired.
        refreshData(false, false);
    }
    @Override
    public void onPause() {
        super.onPause();
        jsonNewsPagerPresenter.onDetach();
    }
    private void refreshData(boolean force, boolean refreshing) {
        Timber.d("refreshData maybe triggered reason mdata: %b force: %b expiry: %b", mNewsData == null, force, isDataExpired());
        if (mNewsData == null || force || isDataExpired()) {
            setDataLoading(refreshing);
            // The request is built with the activity's class name and the category feed; force is
            // passed on to execute.
            FrontPageRequest request = new FrontPageRequest(getBaseActivity().onReturnClassName(), mCategory.getJsonFeed());
            request.execute(force);
        } else {
            // With current data, only the root view is made visible.
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void resolveWeather(WeatherContent weatherContent) {
        // The weather is kept, so setWeatherContent applies it to every layout that loads later.
        mWeatherContent = weatherContent;
        if (mNewsData != null) {
            // The adapter is recreated and set for each weather item found, so the pager is
            // rebuilt to show the new weather.
            if (mNewsData.getFeaturedItems().size() > 0) {
                for (LayoutFeaturedItem layoutFeaturedItem : mNewsData.getFeaturedItems()) {
                    if (layoutFeaturedItem instanceof LayoutFeaturedWeather) {
                        ((LayoutFeaturedWeather) layoutFeaturedItem).setWeatherContent(weatherContent);
                        mAdapter = new NewsPagerAdapter(getActivity(), mNewsData, mCategory, false);
                        mPagerView.setAdapter(mAdapter);
                    }
                }
            }
        }
    }

    @Override
    public void updatedFrontPageLayout(String feedUrl, FrontPageLayout frontPageLayout, VolleyError error) {
        // The update event can carry another category's feed, so only a matching URL is handled; a
        // null URL is ignored.
        if (feedUrl != null && feedUrl.equals(mCategory.getJsonFeed())) {
            // The loading state is cleared on both success and error.
            dataLoaded();
            if (error != null) {
                ((BaseActivity)getActivity()).showNetworkErrorDialog(error);

            } else {
                this.mNewsData = frontPageLayout;
                // The latest weather, null until some arrives, is applied before reloadData builds
                // the adapter.
                setWeatherContent();
                reloadData();
            }
        }
    }
    @Override
    public void changeCategory(int index) {
        super.changeCategory(index);
    }
    /**
     * Stops the pull-to-refresh spinner and dismisses the loading indicator.
     */
    private void dataLoaded() {
        mRefreshLayout.setRefreshing(false);
        dismissLoadingIndicator();
    }
    private void setDataLoading(boolean refreshing) {
        // Full-screen loading is shown only for loads that pull-to-refresh did not start.
        if (!refreshing) {
            showLoadingIndicator();
        }
    }
    private void reloadData() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        dataUpdated();
        // A new adapter is built from the whole layout each time, and FrontPageDataLoaded is
        // posted only after the pager holds it.
        mAdapter = new NewsPagerAdapter(getActivity(), mNewsData, mCategory, false);
        mPagerView.setAdapter(mAdapter);
        EventBus.getDefault().post(new FrontPageDataLoaded());
    }
    /**
     * Writes the stored weather, which may be null, into each weather item without rebuilding the
     * adapter; reloadData does the rebuild.
     */
    private void setWeatherContent() {
        if (mNewsData != null && mNewsData.getFeaturedItems().size() > 0) {
            for (LayoutFeaturedItem layoutFeaturedItem : mNewsData.getFeaturedItems()) {
                if (layoutFeaturedItem instanceof LayoutFeaturedWeather) {
                    ((LayoutFeaturedWeather) layoutFeaturedItem).setWeatherContent(mWeatherContent);
                }
            }
        }
    }
}
