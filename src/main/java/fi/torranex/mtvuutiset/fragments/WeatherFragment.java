/*
 * Shows a weather category page: a weather bar with current conditions, forecast and a locator
 * button, above a feed of weather articles, with pull-to-refresh. onCreate reads the feed URL and
 * category name from the arguments; onCreateView builds the views and shows cached weather or
 * requests it; onResume attaches the presenter and refreshes what is expired or missing. Requests
 * are started as WeatherRequest and WeatherFeedRequest objects, and results arrive through the
 * WeatherContract.View callbacks. mLocatedByGps decides whether tapping the locator relocates by
 * GPS or opens the location picker.
 */
package fi.torranex.mtvuutiset.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.FrontPageActivity;
import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.managers.location.LocationUtility;
import fi.torranex.mtvuutiset.messages.LocationPickedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.network.WeatherFeedRequest;
import fi.torranex.mtvuutiset.network.WeatherRequest;
import fi.torranex.mtvuutiset.view.MtvTextView;
import fi.torranex.mtvuutiset.view.adapters.WeatherView;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * WeatherFragment is fragment widget for weather information.
 */
public class WeatherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WeatherContract.View {

    /**
     * Also returned by onReturnClassName.
     */
    private static final String TAG = WeatherFragment.class.getSimpleName();
    private static final String ARGUMENT_CATEGORY_NAME = "WEATHER_CATEGORY_NAME";
    private static final String ARGUMENT_CATEGORY_URL = "WEATHER_CATEGORY_URL";
    /**
     * Bundle keys for the locator's location-fix display and the daily forecast's visibility,
     * saved with the view state.
     */
    private static final String BUNDLE_ID_LOCATION_FIX_EXISTS = "bundle_id_location_fix_exist";
    private static final String BUNDLE_ID_DAILY_FORECAST_VISIBLE = "bundle_id_daily_forecast_visibile";

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    private Unbinder unbinder;

    /**
     * True only after fixLocation; reset in onCreate, onResume and pickLocation, and checked by
     * onRelocateAndRefresh.
     */
    private boolean mLocatedByGps;

    private LocationUtility mLocationUtility;

    private String categoryUrl;
    private String categoryName;

    /**
     * Set directly by newInstance; when the fragment is recreated without that call, onCreateView
     * looks the category up again by URL and name.
     */
    protected Category mCategory;
    /**
     * Last loaded weather feed; it outlives the view so a recreated view can show it again without
     * a new request.
     */
    private FrontPageLayout mWeatherData;

    /**
     * Not stored in the arguments, so it only holds what newInstance or setPosition set.
     */
    private int mPosition;

    private WeatherView mWeatherView;

    @Inject
    WeatherPresenter weatherPresenter;


    /**
     * Gets page's current position.
     *
     * @return page's current position.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Sets page's current position.
     *
     * @param position page's current position.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public String onReturnClassName() {
        return TAG;
    }

    /**
     * Instantiates a new instance for Weather category page.
     *
     * @param category Category with configured feeds.
     * @param position Position in pager.
     *
     * @return new WeatherFragment instance.
     */
    public static WeatherFragment newInstance(Category category, int position) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle(2);
        // category and its weather endpoints must be non-null here.
        args.putString(ARGUMENT_CATEGORY_URL, category.getWeatherEndpoints().frontPage);
        args.putString(ARGUMENT_CATEGORY_NAME, category.getName());
        fragment.setArguments(args);
        fragment.setPosition(position);
        fragment.mCategory = category;
        return fragment;
    }

    /*
     * ------------------------------------------------------------------
     * Life Cycles
     * ------------------------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so the fragment has to be created through newInstance.
        categoryUrl = getArguments().getString(ARGUMENT_CATEGORY_URL);
        categoryName = getArguments().getString(ARGUMENT_CATEGORY_NAME);

        if (mLocationUtility == null) {
            mLocationUtility = LocationUtility.getInstance();
        }

        mLocatedByGps = false;
    }

    @Override
    public void onDismissLoadingIndicator() {
        super.onDismissLoadingIndicator();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
        // Unbinding clears mRefreshLayout and both click listeners; nulling mWeatherView makes
        // later callbacks such as resolveWeather skip their screen updates until onCreateView
        // builds a new one.
        unbinder.unbind();
        mWeatherView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("onCreateView");
        if (mCategory == null) {
            mCategory = NewsApplication.findCategoryByUrl(false, categoryUrl, categoryName);
        }

        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        // The refresh layout is fetched by hand so its listener can be set; binding then assigns
        // the same view to the field.
        mRefreshLayout = view.findViewById(R.id.swipe_layout);
        mRefreshLayout.setOnRefreshListener(this);

        unbinder = ButterKnife.bind(this, view);


        MtvTextView textView = view.findViewById(R.id.weatherTitle);
        textView.setFont(getActivity(), FontManager.FontType.MAIN_TITLE_FONT);

        textView = view.findViewById(R.id.weatherDegree);
        textView.setFont(getActivity(), FontManager.FontType.WEATHER_NUMBERS_FONT);

        textView = view.findViewById(R.id.weatherWind);
        textView.setFont(getActivity(), FontManager.FontType.WEATHER_NUMBERS_FONT);

        if (mWeatherView == null) {
            mWeatherView = new WeatherView();
        }
        // Restores the locator fix and forecast visibility; without a saved state both start
        // hidden.
        if (savedInstanceState != null) {
            mWeatherView.init(view
                    , savedInstanceState.getBoolean(BUNDLE_ID_LOCATION_FIX_EXISTS)
                    , savedInstanceState.getBoolean(BUNDLE_ID_DAILY_FORECAST_VISIBLE));
        } else {
            mWeatherView.init(view, false, false);
        }

        // Unexpired cached weather is shown immediately; otherwise a request is started and the
        // result arrives later.
        if (NewsApplication.getWeatherCache().contentIsExpired()) {
            new WeatherRequest(getBaseActivity().onReturnClassName()).execute();
        } else {
            mWeatherView.present(NewsApplication.getWeatherCache().getContent());
        }

        // if already created --> show news
        if (mWeatherData != null) {
            reloadFeed(mWeatherData);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        weatherPresenter.onAttach(this);
        mLocatedByGps = false;
        // Expired data or no cached weather triggers a full refresh with the loading indicator;
        // otherwise refreshData(false, false) requests the feed only if it is missing or expired.
        if (isDataExpired() || NewsApplication.getWeatherCache().getContent() == null) {
            showLoadingIndicator();
            onRefresh();
        } else {
            refreshData(false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        weatherPresenter.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // If stopLocating reports true, the locator is shown as disabled.
        if (mLocationUtility.stopLocating()) {
            mWeatherView.displayLocatorDisabled();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After onDestroyView mWeatherView is null and nothing is saved, so the restored flags
        // read as false.
        if (mWeatherView != null) {
            outState.putBoolean(BUNDLE_ID_LOCATION_FIX_EXISTS, mWeatherView.locatorDisplaysLocationFix());
            outState.putBoolean(BUNDLE_ID_DAILY_FORECAST_VISIBLE, mWeatherView.dailyForecastVisible());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
    }

    @Override
    public void onRefresh() {
        // Refreshes the weather bar, and the feed through refreshData() below.
        Timber.d("onRefresh");
        new WeatherRequest(getBaseActivity().onReturnClassName()).execute(true);
        // Forced feed refresh that skips showing the loading indicator again, since either the
        // swipe spinner or onResume already shows one.
        refreshData(true, true);
    }

    @Override
    public void pickLocation(LocationPickedEvent event) {
        if (mWeatherView != null) {
            mWeatherView.displayLocatorDisabled();
        }
        // A picked location is not a GPS fix, so the next locator tap tries GPS again instead of
        // opening the picker.
        mLocatedByGps = false;
        new WeatherRequest(getBaseActivity().onReturnClassName()).execute(true, event);
    }

    @Override
    public void fixLocation(String latitude, String longitude, boolean isUpdate) {
        if (mWeatherView != null) {
            mWeatherView.displayLocatorEnabled();
        }
        mLocatedByGps = true;
        new WeatherRequest(getBaseActivity().onReturnClassName(), latitude, longitude).execute(isUpdate);
    }

    @Override
    public void resolveWeather(WeatherContent content) {
        // Results that arrive after the view is destroyed are dropped.
        if (mWeatherView == null) {
            return;
        }
        dataUpdated();
        mRefreshLayout.setRefreshing(false);
        dismissLoadingIndicator();
        mWeatherView.present(content);
    }

    @Override
    public void disableLocation() {
        mRefreshLayout.setRefreshing(false);
        dismissLoadingIndicator();
        if (mWeatherView != null) {
            mWeatherView.displayLocatorDisabled();
        }
    }

    @Override
    public void disableWeather(VolleyError error) {
        mRefreshLayout.setRefreshing(false);
        dismissLoadingIndicator();
        ((BaseActivity) getActivity()).showNetworkErrorDialog(error);
    }

    @Override
    public void showDefaultLocationWeather() {
        mRefreshLayout.setRefreshing(false);
        dismissLoadingIndicator();
        ((BaseActivity) getActivity()).showErrorDialog(R.string.error_message_invalid_weather_content_title, R.string.error_message_invalid_weather_content);
        // After showing the error, weather is requested again, forced, for the default coordinates
        // stored in the preferences.
        new WeatherRequest(getBaseActivity().onReturnClassName(), MtvAppPreferences.getDefaultLatitude(), MtvAppPreferences.getDefaultLongitude())
                .execute(true);
    }

    @Override
    public void startLocating() {
        mLocationUtility.startLocating(false);
    }

    @OnClick(R.id.weatherLocator)
    public void onRelocateAndRefresh() {
        Timber.d("onRelocateAndRefresh");
        // When the weather already comes from GPS, a tap opens the picker; otherwise it starts a
        // user-triggered GPS search, and only when location permission is granted.
        if (mLocatedByGps) {
            onOpenLocationPicker();
        } else {
            if (checkLocationPermission()) {
                mWeatherView.displayLocatorLocating();
                mLocationUtility.startLocating(true);
            }
        }
    }

    @OnClick(R.id.weatherLocation)
    public void onOpenLocationPicker() {
        Timber.d("onOpenLocationPicker");
        ((FrontPageActivity) getActivity()).openWeatherLocationPicker();
    }

    @Override
    public void onFeedUpdated(String requestFeedJsonURL, FrontPageLayout updatedData, VolleyError error) {
        // Feed updates whose URL is null or lacks this substring belong to other pages and are
        // ignored; for a matching URL, an error shows a dialog and keeps the current feed.
        if (requestFeedJsonURL != null && requestFeedJsonURL.contains("uutiset_saa")) {
            Timber.v("onNewsListUpdatedEvent");
            dismissLoadingIndicator();
            if (error != null) {
                ((BaseActivity) getActivity()).showNetworkErrorDialog(error);
            } else {
                reloadFeed(updatedData);
            }
        }
    }

    /**
     * Shows news feed articles on screen.
     *
     * @param data Feed data.
     */
    private void reloadFeed(FrontPageLayout data) {
        // The data is stored before it is shown so that a recreated view can redisplay it;
        // mWeatherView must exist here.
        mWeatherData = data;
        dataUpdated();
        mWeatherView.showArticle(getContext(), mCategory, mWeatherData.getLayout());
    }

    /**
     * Makes request for news feed data, if it is already
     * available and not expired then data is not requested again.
     *
     * @param forceRefresh to force update endpoints.
     * @param forceRefreshLoadingIndicator true to skip showing the loading indicator.
     */
    private void refreshData(boolean forceRefresh, boolean forceRefreshLoadingIndicator) {
        // Requests when there is no feed yet, when forced or when expired: on the first resume
        // mWeatherData is null, so the feed is requested even with forceRefresh false.
        if (mWeatherData == null || forceRefresh || isDataExpired()) {
            if (!forceRefreshLoadingIndicator) {
                showLoadingIndicator();
            }
            //refresh news
            if (mCategory != null) {
                // Only the subcategory at WEATHER_SUBCATEGORY_INDEX supplies the feed URL; without
                // a category no request is made.
                new WeatherFeedRequest(getBaseActivity().onReturnClassName(), mCategory.getCategories().get(NewsApplication.WEATHER_SUBCATEGORY_INDEX).getJsonFeed()).execute(forceRefresh);
            }
        }
    }
}
