/*
 * Runs a looping category carousel: eight pager pages map onto category slots, with copies at both
 * ends so swiping past the last slot lands on the first and back. When a page is selected, the
 * listener posts a category change on the event bus. It then jumps without animation to that
 * category's canonical page. Fragments are built lazily from the app configuration and cached by
 * page index in a sparse array. When a tab's inner pager position is asked for, that cache is
 * filled from the fragment manager.
 */
package fi.torranex.mtvuutiset.view.adapters;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.fragments.WeatherFragment;
import fi.torranex.mtvuutiset.messages.CategoryChangedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.CategoryPageTransformer;

import java.util.List;

import timber.log.Timber;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public static int START_SCREEN;

    private ViewPager      mPager;
    private FragmentManager mFm;
    private SparseArray<Fragment> fragments;

    /**
     * Page 0 repeats the weather slot shown at page 6, and page 7 repeats the main feed shown at
     * page 1.
     */
    private static int ACTUAL_NUM_PAGES = 8;

    public CategoryPagerAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);
        mFm = fm;
        mPager = pager;
        fragments = new SparseArray<Fragment>();

        // With eight pages, a limit of seven on each side keeps every page's fragment alive
        // whichever page is current.
        pager.setOffscreenPageLimit(7);
        pager.setPageTransformer(true, new CategoryPageTransformer());
        pager.setOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                // Starts at -1 so the first selection always posts an event.
                private int oldIndex = -1;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int realIndex) {
                    // For example, swiping from weather at page 6 onto page 7 gives category 0.
                    // The event carries (0, 7, 6), and the pager then jumps to page 1.
                    int categoryIndex = realIndexToCategoryIndex(realIndex);
                    if (oldIndex != categoryIndex) {
                        EventBus.getDefault().post(new CategoryChangedEvent(categoryIndex, realIndex, oldIndex));
                        // Set before the jump, which calls this method again for the same category.
                        oldIndex = categoryIndex;
                        pager.setCurrentItem(categoryIndexToRealIndex(categoryIndex), false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            }
        );
    }

    public int getPageIndexForTab(int tabIndex) {
        int realIndex =  categoryIndexToRealIndex(tabIndex);
        if (fragments != null) {
            // When this cache has no entry, the page is looked up among fragments the manager
            // already holds. A failed lookup stores null, which the next check treats the same as
            // absent.
            if (fragments.get(realIndex, null) == null)
                fragments.put(realIndex, findFragment(realIndex));

            if (fragments.get(realIndex, null) != null) {
                Fragment fragment = fragments.get(realIndex);
                if (fragment instanceof TabFragment) {
                    // A tab fragment reports its own inner pager position and the weather page
                    // counts as 0. Anything else, including no fragment, gives -1.
                    return ((TabFragment)fragment).getPagerIndex();
                }
                else if (fragment instanceof WeatherFragment) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Matches each tab or weather fragment's stored page index against index. Returns null when
     * there is no manager, no list or no match.
     */
    private Fragment findFragment(int index) {
        Timber.d("findFragment: %s", index);
        if (mFm == null)
            return null;

        List<Fragment> fragments = mFm.getFragments();
        if (fragments == null)
            return null;

        for (Fragment fragment: fragments) {
            if (fragment instanceof TabFragment) {
                TabFragment tabFragment = (TabFragment)fragment;
                if (tabFragment.getCategoryPagerAdapterIndex() == index) {
                    return tabFragment;
                }
            }
            else if (fragment instanceof WeatherFragment) {
                if (((WeatherFragment) fragment).getPosition() == index) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call for one page yields the same cached instance. Only the first call builds one
        // for that page's category.
        if (fragments.get(position, null) != null) {
            return fragments.get(position);
        }
        else {
            Fragment newFragment = instantiateFragment(position);
            fragments.put(position, newFragment);
            return newFragment;
        }
    }

    /**
     * Tab 0 maps to page 1, so if the pager already shows page 1 nothing moves and false is
     * returned.
     */
    public boolean setCurrentIndex(int tabIndex, boolean animate) {
        int realIndex = categoryIndexToRealIndex(tabIndex);
        if (realIndex != mPager.getCurrentItem()) {
            mPager.setCurrentItem(realIndex, animate);
            return true;
        }
        return false;
    }

    public int getCurrentIndex() {
        return realIndexToCategoryIndex(mPager.getCurrentItem());
    }

    public int getCurrentFakeIndex() {
        return mPager.getCurrentItem();
    }

    /**
     * Case-insensitive match against the localized feed titles, giving the page where that
     * category shows. Regular and live videos share page 5, and an unknown name gives -1.
     */
    public int indexOfCategoryPage(String categoryName) {
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_main_feed)))
            return 1;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_sport_feed)))
            return 2;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_entertainment_feed)))
            return 3;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_lifestyle_feed)))
            return 4;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_videos_feed))
            || categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_live_videos_feed)))
            return 5;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.weather)))
            return 6;

        return -1;
    }

    private Fragment instantiateFragment(int realIndex) {
        int categoryIndex = realIndexToCategoryIndex(realIndex);
        return instantiateFragment(categoryIndex, realIndex);
    }

    private Fragment instantiateFragment(int categoryIndex, int realIndex) {
        // The configuration list is indexed by category, so showing weather needs at least seven
        // entries.
        Category category = NewsApplication.getAppConfiguration().getCategories().get(categoryIndex);
        switch (categoryIndex) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
                // Categories with an RSS feed or a JSON video feed use the news pager fragment,
                // and the rest use the JSON news pager.
                if (category.isRssFeed() || category.getJsonVideoFeed() != null)
                    return NewsPagerFragment.create(category, realIndex);
                else
                    return JsonNewsPagerFragment.newInstance(category, realIndex);
            case 6:
                return WeatherFragment.newInstance(category, realIndex);
            // realIndexToCategoryIndex yields only 0 and 2 to 6, so no page reached through
            // getItem lands here, and category 1 has no page.
            default:
                throw new IndexOutOfBoundsException("CategoryPagerAdapter::instantiateFragment()");
        }
    }

    @Override
    public int getCount() {
        return ACTUAL_NUM_PAGES;
    }

    private int categoryIndexToRealIndex(int categoryIndex) {
        if (categoryIndex == 0)
            return 1;
        return categoryIndex;
    }

    /**
     * Page 0 gives weather's 6, pages 1 and 7 give the main feed's 0, and pages 2 to 6 keep their
     * number.
     */
    private int realIndexToCategoryIndex(int realIndex) {
        if (realIndex == 0)
            return 6;
        if (realIndex == 1 || realIndex == 7)
            return 0;

        return realIndex;
    }
}
