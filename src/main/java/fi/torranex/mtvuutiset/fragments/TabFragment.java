/*
 * Base for news tabs that show a vertical pager of pages, a swipe-to-refresh wrapper and a sticky
 * header container, all inflated from one layout. Subclasses supply the adapter and category. The
 * tab's index in the outer category adapter and the selected page are kept across recreation
 * through the saved-instance bundle. The pager is bound in onCreateView and released in
 * onDestroyView, so the pager queries fall back to defaults when no view exists. Swipe-to-refresh
 * is only enabled while the first page is shown.
 */
package fi.torranex.mtvuutiset.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.view.adapters.NewsPagerAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public abstract class TabFragment extends BaseFragment {


    @BindView(R.id.news_list_pager)
    VerticalViewPager mPagerView;

    @BindView(R.id.sticky_header_container)
    LinearLayout mStickyContainer;

    protected SwipeRefreshLayout mRefreshLayout;

    protected NewsPagerAdapter mAdapter;

    protected View rootView;

    protected Category mCategory;

    /**
     * Position of this tab in the outer category pager adapter; changeCategory compares the newly
     * selected index against it.
     */
    protected int mCategoryPagerAdapterIndex;

    protected int mPageSelected;

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mPagerView and mStickyContainer to null, which makes getPagerIndex return
        // 0 and scrollToTop return false afterwards; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_news_pager, container, false);
        mRefreshLayout = rootView.findViewById(R.id.swipe_layout);

        // Binding is rooted at the refresh layout rather than rootView, so the pager and sticky
        // container must sit inside swipe_layout or binding fails for a missing required view.
        unbinder = ButterKnife.bind(this, mRefreshLayout);

        // Keys missing from the bundle read as 0, so a fresh state restores index 0 and page 0.
        if (savedInstanceState != null) {
            mCategoryPagerAdapterIndex = savedInstanceState.getInt("TabFragment::mCategoryPagerAdapterIndex");
            mPageSelected= savedInstanceState.getInt("TabFragment::mPageSelected");
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key strings are read in onCreateView and onViewStateRestored; renaming one here
        // without the others silently resets the values to 0.
        outState.putInt("TabFragment::mCategoryPagerAdapterIndex", mCategoryPagerAdapterIndex);
        outState.putInt("TabFragment::mPageSelected", mPageSelected);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mCategoryPagerAdapterIndex = savedInstanceState.getInt("TabFragment::mCategoryPagerAdapterIndex");
            mPageSelected = savedInstanceState.getInt("TabFragment::mPageSelected");
        }
    }

    public void setCategoryPagerAdapterIndex(int index) {
        mCategoryPagerAdapterIndex = index;
    }

    public int getCategoryPagerAdapterIndex() {
        return mCategoryPagerAdapterIndex;
    }

    /**
     * @return Count of pages in our pager or 0 if it is not yet created
     */
    public int getSize() {
        if (mAdapter != null) {
            return mAdapter.getCount();
        }
        return 0;
    }

    /**
     * Returns page that is shown in view or default "0".
     *
     * @return current page.
     */
    public int getPagerIndex() {
        if (mPagerView != null) {
            return mPagerView.getCurrentItem();
        }
        return 0;
    }

    /**
     * Scrolls the pager back to its first page.
     *
     * @return
     *         <ul>
     *              <li>true if the pager was scrolled to the top</li>
     *              <li>false if already at top of the news list or there is no pager.</li>
     *         </ul>
     */
    public boolean scrollToTop(){
        if (mPagerView != null && mPagerView.getCurrentItem() != 0) {
            mPagerView.setCurrentItem(0, true);
            return true;
        }
        return false;
    }

    /**
     * Checks whether refresh layout should be activated
     *  to update news list when current position in pager changes.
     */
    protected void refreshRefreshLayoutState() {
        // Page 0 enables pull-to-refresh and any later page disables it, so the pull gesture does
        // not refresh the list mid-scroll; with no pager the layout state is left unchanged.
        if (mPagerView != null && mPagerView.getCurrentItem() >= 0) {
            if (mPagerView.getCurrentItem() == 0) {
                mRefreshLayout.setEnabled(true);
            } else {
                mRefreshLayout.setEnabled(false);
            }
        }
    }

    public Category getCategory() {
        return mCategory;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public void changeCategory(int index) {
        // Jumping more than one tab resets the pager to its first page without animation: from
        // index 1, changeCategory(3) gives 2 > 1 and resets, while changeCategory(2) gives 1 and
        // keeps the current page.
        if (Math.abs(index - mCategoryPagerAdapterIndex) > 1) {
            mPagerView.setCurrentItem(0);
        }
    }

}
