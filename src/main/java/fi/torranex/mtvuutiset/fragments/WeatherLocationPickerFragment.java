/*
 * Lets the user search weather locations by name and pick one. Each edit of two or more characters
 * sends a search request and shows the loading indicator. The presenter hands results to
 * addLocations, which keeps only those for the newest term and fills the list. A tap on a row
 * closes the picker and posts a LocationPickedEvent with the location's name and id. The static
 * savedSearchString carries the typed text across view rebuilds and new openings.
 * openWeatherLocationPicker looks the fragment up by TAG, so a retained instance is reused rather
 * than added twice.
 */
package fi.torranex.mtvuutiset.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.messages.LocationPickedEvent;
import fi.torranex.mtvuutiset.models.weather.WeatherLocation;
import fi.torranex.mtvuutiset.models.weather.WeatherLocationQuery;
import fi.torranex.mtvuutiset.network.WeatherLocationSearchRequest;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Location picker view
 */
public class WeatherLocationPickerFragment extends DaggerFragment implements WeatherLocationPickerContract.View {
    private static final String TAG = WeatherLocationPickerFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it and it outlives any single fragment. It is written when
     * the view is destroyed or the picker is dismissed, and read back in onActivityCreated. An
     * empty value means the field is left blank and the keyboard is shown.
     */
    private static String savedSearchString = "";

    @BindView(R.id.weatherLocationInput) EditText mLocationInput;
    @BindView(R.id.weatherLocationList) ListView mLocationList;

    private ArrayAdapter<WeatherLocation> mAdapter;
    /**
     * Holds the last term that triggered a search. It lets onLocationSearchInputChange skip a
     * repeated term and lets addLocations drop late results for older terms. Both comparisons
     * ignore case.
     */
    private String currentSearchString = "";

    private Unbinder unbinder;
    @Inject WeatherLocationPickerPresenter weatherLocationPickerPresenter;

    public static WeatherLocationPickerFragment newInstance() {
        return new WeatherLocationPickerFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This must run before unbind, because unbind sets mLocationInput to null.
        savedSearchString = mLocationInput.getText().toString();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Init views
        View rootView = inflater.inflate(R.layout.fragment_weather_location_picker, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Under setRetainInstance(true) the fragment survives view recreation, so the existing
        // adapter and its results are reused. It holds the application, not an activity that a
        // recreation destroys.
        if (mAdapter == null) {
            mAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.weather_location_list_item, R.id.weatherLocationPick);
        }

        mLocationList.setAdapter(mAdapter);
        // The tapped row view is passed on so dismissLocationPicker can hide the keyboard from it.
        mLocationList.setOnItemClickListener((adapterView, view, pos, id) -> locationPicked(view, mAdapter.getItem(pos)));

        // Set custom font-face
        mLocationInput.setTypeface(FontManager.getTypeface(getActivity(), FontManager.FontType.CONTENT_FONT));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are bound by now, so setText fires the text watcher and may start a search.
        // For example, a restored "He" searches only if currentSearchString is not already "he" in
        // some case, as it may be on a retained instance.
        if (savedSearchString.length() > 0) {
            mLocationInput.setText(savedSearchString);
        }
        else {
            // Put focus into the EditText and show the keyboard
            mLocationInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mLocationInput, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is attached on resume and detached on pause, so the two calls stay paired
        // across the lifecycle.
        weatherLocationPickerPresenter.onAttach(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        weatherLocationPickerPresenter.onDetach();
    }

    public void dismissLocationPicker(View view) {
        Timber.v("dismissLocationPicker");

        MtvUtils.hideKeyboard(view);

        // The field is null once the bindings are cleared, so the text is saved only while the
        // view still exists.
        if (mLocationInput != null) {
            savedSearchString = mLocationInput.getText().toString();
        }

        // This pops the back-stack entry that openWeatherLocationPicker added, then removes the
        // fragment with a close transition.
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .remove(this)
                .commit();
    }

    public void locationPicked(View view, WeatherLocation weatherLocation) {
        Timber.v("locationPicked");

        // The picker is dismissed before the event is posted. Any listener that reacts to the
        // event therefore runs after the removal has been committed.
        dismissLocationPicker(view);

        EventBus.getDefault().post(new LocationPickedEvent(weatherLocation.name, weatherLocation.id));
    }

    @Override
    public void showLocationQueryFailureError() {
        // The host activity must be a BaseActivity, or this cast throws.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        baseActivity.dismissLoadingIndicator();
        baseActivity.showErrorDialog(R.string.error_title, R.string.error_message);
    }

    @Override
    public void addLocations(String searchString, WeatherLocationQuery weatherLocationQuery) {

        // Results for an outdated term are ignored. Say "Hel" is sent and then "Hels" is typed;
        // the "Hel" answer arrives with currentSearchString set to "Hels", so the list and the
        // loading indicator stay as they are until the "Hels" answer comes. A term of "hels" would
        // still match.
        if (searchString.equalsIgnoreCase(currentSearchString)) {
            Timber.d("WeatherLocationQuery matched for term: %s", searchString);

            ((BaseActivity) getActivity()).dismissLoadingIndicator();

            // The list is replaced rather than added to, so it shows the results of only one term.
            mAdapter.clear();
            mAdapter.addAll(weatherLocationQuery.weatherLocations);
        }

    }

    public static void openWeatherLocationPicker(BaseActivity baseActivity) {
        // The tag is the same for every activity instance, so a picker retained across a recreation
        // is found again.
        Fragment locationPickerFragment = baseActivity
                .getSupportFragmentManager().findFragmentByTag(TAG);

        if (locationPickerFragment == null) {
            locationPickerFragment = WeatherLocationPickerFragment.newInstance();
            // Only a newly created instance is set to be retained. This keeps the adapter and
            // currentSearchString when the activity is recreated.
            locationPickerFragment.setRetainInstance(true);
        }

        // A fragment found by TAG may already be attached. In that case nothing is added, so the
        // picker never stacks twice or adds a second back-stack entry.
        if (!locationPickerFragment.isAdded()) {
            baseActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.container, locationPickerFragment, TAG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public static boolean isVisible(BaseActivity baseActivity) {
        Fragment locationPickerFragment = baseActivity
                .getSupportFragmentManager().findFragmentByTag(TAG);

        // Returns false both when no fragment carries TAG and when one exists but is not visible.
        return locationPickerFragment != null && locationPickerFragment.isVisible();
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.weatherLocationInput)
    public void onLocationSearchInputChange(CharSequence input) {
        String needle = input.toString();

        // At least two characters are needed, and the term must differ from the last one ignoring
        // case. For example, "h" does nothing, "he" searches, and "HE" right after it does
        // nothing. Shorter input leaves the current list unchanged.
        if ((needle.length() > 1) && !currentSearchString.equalsIgnoreCase(needle)) {

            Timber.d("onLocationSearchInputChange triggering search request for term: %s", needle);

            currentSearchString = needle;

            // Request search (results come back through the EventBus)
            WeatherLocationSearchRequest request = new WeatherLocationSearchRequest(TAG, needle);
            request.execute();

            ((BaseActivity) getActivity()).showLoadingIndicator();
        }
    }

    @SuppressWarnings("unused")
    @OnFocusChange(R.id.weatherLocationInput)
    public void onLocationSearchInputFocusChange(View view) {
        // The keyboard is hidden only when the field loses focus. Gaining focus does nothing here.
        if (!view.hasFocus()) {
            MtvUtils.hideKeyboard(view);
        }
    }
}
