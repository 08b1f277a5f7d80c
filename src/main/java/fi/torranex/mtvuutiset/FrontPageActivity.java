/*
 * Front page that pages through category feeds in a ViewPager and acts as the presenter's view.
 * onCreate sets up Adobe config and Crashlytics, binds views, builds the pager adapter and picks
 * the start page from the START_TITLE extra. On a fresh start it tracks the first screen unless
 * NO_TRACK is set, then shows instructions and the splash, starts push registration and requests
 * the terms of use. The presenter is attached in onResume and detached in onPause and drives the
 * page through the View methods. A live-stream video id passed in the intent is played on the
 * first resume, and the next resume restarts the front page on the live videos feed.
 */
package fi.torranex.mtvuutiset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Config;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.crashlytics.android.Crashlytics;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.fragments.AboutApplicationFragment;
import fi.torranex.mtvuutiset.fragments.AcceptTermsOfUseFragment;
import fi.torranex.mtvuutiset.fragments.InstructionsFragment;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.SplashFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.managers.location.LocationUtility;
import fi.torranex.mtvuutiset.messages.PushSettingsAlertDialogDismissedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.appconfiguration.Terms;
import fi.torranex.mtvuutiset.network.volley.TermsRequest;
import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;
import fi.torranex.mtvuutiset.utils.AndroidUtils;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.adapters.CategoryPagerAdapter;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FrontPageActivity extends BaseActivity implements FrontPageContract.View {

    /**
     * Category title of the page to open. Its presence also suppresses the splash screen.
     */
    public final static String START_TITLE = "START_TITLE";
    /**
     * Written by both restart helpers.
     */
    public final static String IS_LIVE_STREAM_VIDEO = "IS_LIVE_STREAM_VIDEO";
    public final static String LIVE_STREAM_VIDEO_ID = "LIVE_STREAM_VIDEO_ID";
    /**
     * When true, the first screen view is not tracked, and the extra is removed once consumed.
     */
    public final static String NO_TRACK = "NO_TRACK";
    /**
     * Static, so onReturnClassName returns it correctly even when BaseActivity's constructor calls
     * it before instance fields exist.
     */
    private static final String TAG = FrontPageActivity.class.getSimpleName();
    @Inject
    FrontPagePresenter frontPagePresenter;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.menuButton)
    ImageButton mMenuButton;
    @BindView(R.id.spinnerLayout)
    FrameLayout mSpinnerLayout;
    private CategoryPagerAdapter mPagerAdapter;
    /**
     * Stays -1 until the presenter stores a value through setPreviousCategoryIndex.
     */
    private int previousCategoryIndex = -1;

    /**
     * Non-null only while the splash is showing; hideSplash and showNetworkErrorDialog release it.
     */
    private SplashFragment mSplashFragment;
    /**
     * Read from the intent in onCreate and launched, then cleared, on the next onResume.
     */
    private String liveStreamVideoId = null;
    /**
     * Once true, every later resume restarts the front page instead of staying here.
     */
    private boolean hasStartedLiveStreamVideo = false;

    @Override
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

    public static Intent getIntent(Context context) {
        return new Intent(context, FrontPageActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VolleyLog.DEBUG = false;

        // Compares the DebugEnabled string resource with "true", ignoring case. A missing test
        // config file in assets is only logged.
        if (MtvUtils.getString(R.string.DebugEnabled).equalsIgnoreCase("true")) {
            // Load configuration from json file
            try {
                Config.overrideConfigStream(getAssets().open("test-ADBMobileConfig.json"));
            } catch (IOException e) {
                Timber.e(e, "Adobe test configuration file could not be loaded.");
            }
        }

        Config.setContext(getApplicationContext());

        boolean hasStartTitle = false;

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_front_page);
        // Must run before mMenuButton, mPager and mSpinnerLayout are used below.
        ButterKnife.bind(this);


        AndroidUtils.installPressedDecorator(mMenuButton);

        mPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), mPager);
        mPager.setAdapter(mPagerAdapter);

        int indexToShow = CategoryPagerAdapter.START_SCREEN;

        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(START_TITLE)) {
            hasStartTitle = true;

            Bundle b = getIntent().getExtras();
            String startTitle = b.getString(START_TITLE);
            liveStreamVideoId = b.getString(LIVE_STREAM_VIDEO_ID);
            // The id is removed once read, so later reads of this intent find no id.
            getIntent().removeExtra(LIVE_STREAM_VIDEO_ID);

            // A negative index means the title is not a pager page, and the start screen is kept.
            int startIndex = mPagerAdapter.indexOfCategoryPage(startTitle);

            if (startIndex >= 0) {
                indexToShow = startIndex;
            }
        }

        // Only on a fresh start; a restored activity keeps whatever position the pager restores.
        if (savedInstanceState == null) {
            mPagerAdapter.setCurrentIndex(indexToShow, false);
            Category category = NewsApplication.getCategory(mPagerAdapter.getCurrentIndex());

            if (hasNoTrack()) {
                getIntent().removeExtra(NO_TRACK);
            } else {
                // Parent category name comes first, matching NewsApplication.trackScreenView's
                // argument order.
                NewsApplication.trackScreenView(category.getOriginalParentCategoryName(), category.getOriginalCategoryName());
            }
        }

        if (!InstructionsFragment.hasShownBefore()) {
            InstructionsFragment.showInstructions(this);
        }

        // Splash page
        if (savedInstanceState == null && mSplashFragment == null && !hasStartTitle) {
            mSplashFragment = SplashFragment.showSplash(this);
        }

        // Push registration is queued only when Play Services are available.
        if (AndroidUtils.hasPlayServices(this)) {
            // Start the notification registration service.
            RegistrationIntentService.enqueueWork(this);
        }

        // The URL includes the last accepted terms. On success showAcceptTermsDialog decides
        // whether to show them; a failure is only logged.
        TermsRequest request = new TermsRequest(Request.Method.GET, getTermsRequestInfo(), this::showAcceptTermsDialog,
                error -> {
                    Timber.d("Request for terms failed. Fail silently.");
                    Timber.e(Log.getStackTraceString(error));
                });
        NewsApplication.getRequestQueue().add(request);
    }

    private boolean hasNoTrack() {
        // True only when the NO_TRACK extra is present and set to true; a missing extra counts as
        // false.
        return getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(NO_TRACK) &&
                getIntent().getExtras().getBoolean(NO_TRACK);
    }

    @CallSuper //For Adobe Mobile
    @Override
    public void onResume() {
        super.onResume();
        // Attached after super.onResume(), so the base class's force-update check has already been
        // subscribed.
        frontPagePresenter.onAttach(this);
        //track the feed view
        Dax.viewFeed(NewsApplication.getCategory(mPagerAdapter.getCurrentIndex()));

        refreshMenuButtonVisibility();

        // Example: the first resume launches the player with the stored id and sets the flag. When
        // the user comes back, this branch restarts the front page on the live videos feed with
        // noTrack true, and that intent carries no video id.
        if (hasStartedLiveStreamVideo) {
            // Reload front page
            reStartFrontPage(this, MtvUtils.getString(R.string.title_live_videos_feed), false, true);

        } else if (liveStreamVideoId != null) {
            showLiveStreamVideo(liveStreamVideoId);
            hasStartedLiveStreamVideo = true;
            liveStreamVideoId = null;
        }
    }

    @CallSuper //For Adobe Mobile
    @Override
    public void onPause() {
        super.onPause();
        // Runs before the presenter is detached.
        dismissDialogs();
        frontPagePresenter.onDetach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware menu key opens the menu and is consumed.
            case KeyEvent.KEYCODE_MENU: {
                openMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.menuButton)
    public void openMenu() {
        MenuFragment.showMenu(this);
    }

    public void openWeatherLocationPicker() {
        Timber.d("openWeatherLocationPicker");
        WeatherLocationPickerFragment.openWeatherLocationPicker(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: close the about view, let the default handling close
        // the picker or menu, hide the loading indicator, or scroll the current tab to the top.
        // Next it returns to the start screen, and only when already there does it use the default
        // behaviour.
        if (AboutApplicationFragment.isVisible(this)) {
            AboutApplicationFragment.destroy(this);
        } else if (WeatherLocationPickerFragment.isVisible(this)) {
            super.onBackPressed();
        } else if (MenuFragment.isMenuVisible(this)) {
            super.onBackPressed();
        } else if (isLoading()) {
            dismissLoadingIndicator();
        } else if (resetCurrentTabToTop()) {
            //Do nothing, we're just scrolling to top
        } else if (mPagerAdapter != null && mPagerAdapter.getCurrentIndex() != CategoryPagerAdapter.START_SCREEN) {
            mPagerAdapter.setCurrentIndex(CategoryPagerAdapter.START_SCREEN, true);
        } else {
            super.onBackPressed();
        }
    }

    private void dismissDialogs() {
        // Posts the event only when the menu is visible, so listeners can close the push settings
        // alert.
        if (MenuFragment.isMenuVisible(this))
            EventBus.getDefault().post(new PushSettingsAlertDialogDismissedEvent());
    }

    private boolean resetCurrentTabToTop() {
        if (mPagerAdapter == null) return false;

        // The fake index is what getItem takes here. The method returns false when there is no
        // adapter or the page is not a TabFragment, and otherwise returns the tab's own
        // scrollToTop result.
        int currentIndex = mPagerAdapter.getCurrentFakeIndex();

        Fragment fragment = mPagerAdapter.getItem(currentIndex);
        if (fragment != null && fragment instanceof TabFragment) {
            return ((TabFragment) fragment).scrollToTop();
        }

        return false;
    }

    @Override
    public void showNetworkErrorDialog(final VolleyError error) {
        // The base dialog is shown first. Then the splash is told about the error and released so
        // the dialog can be seen.
        super.showNetworkErrorDialog(error);

        // Dismiss splash and allow to see error
        if (mSplashFragment != null) {
            mSplashFragment.dataError();
            mSplashFragment = null;
        }
    }

    /**
     * Same as reStartFrontPage but sets no NO_TRACK extra, so the restarted page tracks its first
     * screen view.
     */
    public static void reStartFrontpage(final BaseActivity activity, final String title, final boolean isLiveStreamVideo) {
        Intent frontPageIntent = new Intent(activity, FrontPageActivity.class);
        // NEW_TASK with CLEAR_TOP, so the restart replaces this activity instead of stacking
        // another front page on top.
        frontPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        frontPageIntent.putExtra(START_TITLE, title);
        frontPageIntent.putExtra(IS_LIVE_STREAM_VIDEO, isLiveStreamVideo);
        activity.startActivity(frontPageIntent);
        activity.overridePendingTransition(R.anim.appear_in, R.anim.stay_visible);
    }

    public static void reStartFrontPage(final BaseActivity activity, final String title,
                                        final boolean isLiveStreamVideo, final boolean noTrack) {
        Intent frontPageIntent = new Intent(activity, FrontPageActivity.class);
        frontPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        frontPageIntent.putExtra(START_TITLE, title);
        frontPageIntent.putExtra(IS_LIVE_STREAM_VIDEO, isLiveStreamVideo);
        frontPageIntent.putExtra(NO_TRACK, noTrack);
        activity.startActivity(frontPageIntent);
        activity.overridePendingTransition(R.anim.appear_in, R.anim.stay_visible);
    }

    @Override
    public void showAcceptTermsDialog(Terms terms) {
        try {
            // The tag check prevents a second copy of the terms dialog when one is already in the
            // fragment manager.
            if (terms != null && terms.mustShow && getSupportFragmentManager().findFragmentByTag("accept_terms_of_use") == null) {
                AcceptTermsOfUseFragment.newInstance(terms).show(getSupportFragmentManager(), "accept_terms_of_use");
            }
        } catch (IllegalStateException ex) {
            Timber.e("Could not show dialog: %s", ex.getMessage());
            Timber.d(Log.getStackTraceString(ex));
        }
    }

    @Override
    public void showArticle(String cmid, List<String> ids, String category,
                            String originalCategoryName, String originalParentCategoryName, String referrer) {
        ArticlePageActivity.launch(this, cmid, ids, category, originalCategoryName, originalParentCategoryName, referrer);
    }

    @Override
    public int getPreviousCategoryIndex() {
        return previousCategoryIndex;
    }

    @Override
    public void setPreviousCategoryIndex(int previousCategoryIndex) {
        this.previousCategoryIndex = previousCategoryIndex;
    }

    @Override
    public CategoryPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @Override
    public void setMenuButtonVisibility(boolean visible) {
        if (mMenuButton == null) {
            return;
        }
        // Only the alpha is animated, over 100 ms. The button keeps its place in the layout and
        // stays clickable while transparent.
        mMenuButton.animate().alpha(visible ? 1f : 0f).setDuration(100L);
    }

    @Override
    public void showVideoPage() {
        if (mPager != null) {
            mPager.setCurrentItem(NewsApplication.VIDEO_CATEGORY_PAGE_INDEX);
        }
    }

    @Override
    public void showWeatherPage() {
        if (mPager != null) {
            mPager.setCurrentItem(NewsApplication.WEATHER_CATEGORY_PAGE_INDEX);
        }
    }

    @Override
    public void refreshMenuButtonVisibility() {
        if (mPagerAdapter == null) {
            return;
        }

        int currentIndex = mPagerAdapter.getCurrentIndex();

        // A negative current index leaves the button as it is.
        if (currentIndex < 0) {
            return;
        }

        // The button shows only when the tab's page index is zero or less.
        setMenuButtonVisibility(mPagerAdapter.getPageIndexForTab(currentIndex) <= 0);
    }

    @Override
    public void showFeed(String category, String parentCategory, String url, boolean isRss,
                         boolean scrollToTop) {
        if (mPagerAdapter == null) {
            return;
        }

        // A category in the pager switches page; any other category opens NewsFeedActivity, where
        // url must be non-null.
        int index = mPagerAdapter.indexOfCategoryPage(category);
        if (index >= 0) {
            MenuFragment.destroyMenu(this);
            //returns true if the pager will scroll to the page
            boolean willScroll = mPagerAdapter.setCurrentIndex(index, true);
            if (scrollToTop) {
                scrollTop();
                //trackScreenView if not scrolling and jumping to top
                if (!willScroll) {
                    // Tracks here only when the pager isn't changing page; setCurrentIndex
                    // returned whether it will scroll.
                    NewsApplication.trackScreenView(parentCategory, category);
                }
            }
        } else {
            MenuFragment.destroyMenu(this);
            // The feed is opened as a video list when the url contains "videolist".
            NewsFeedActivity.launch(this, category, url, isRss, url.contains("videolist"));
        }
    }


    private void scrollTop() {
        // Only the first NewsPagerFragment found is scrolled.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsPagerFragment) {
                ((NewsPagerFragment) fragment).scrollToTop();
                break;
            }
        }
    }

    @Override
    public void hideSplash() {
        if (mSplashFragment != null) {
            mSplashFragment.dataLoaded();
            mSplashFragment = null;
        }
    }

    @Override
    public void displayLocationUnavailableDialog() {
        LocationUtility.displayLocationUnavailableDialog(this);
    }


    @Override
    public String getTermsRequestInfo() {
        return this.getString(R.string.TermsUrl, AcceptTermsOfUseFragment.getLastAcceptedTerms());
    }

    @Override
    public void trackScreenView(String category, String parentCategory) {
        // The arguments are reordered: this method takes category first, NewsApplication takes the
        // parent first.
        NewsApplication.trackScreenView(parentCategory, category);
    }

    private void showLiveStreamVideo(String videoId) {
        // The player URL is KATSOMO_APP_VIDEO_URL with the video id appended.
        MtvUtils.launchNativeKatsomoPlayer(this, MtvUtils.KATSOMO_APP_VIDEO_URL + videoId, false);
    }
}
