/*
 * Drives the weather page's location picker through the front page against the local server: it
 * opens the picker, types to filter places, recreates the activity, then picks a place and checks
 * the weather view and the stored preference. The controller is reused, so views taken before
 * recreation belong to the old activity.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.WeatherFragment;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class LocationPickerTest {

    @After
    public void tearDown() {
        // Each test starts its own server, and this stops it after every test, failed or not.
        Host.stopServer();
    }

    @Test
    public void typingListsMatchingPlacesAndAPickedOneShowsItsForecastAndIsKept() throws Exception {
        Host.startServer();
        ActivityController<FrontPageActivity> controller = Host.startFrontPage(null);
        FrontPageActivity first = controller.get();
        ((ViewPager) first.findViewById(R.id.pager)).setCurrentItem(6);
        // Page 6 holds the weather fragment, the predicate picks that instance, and clicking its
        // location name opens the picker.
        Host.fragment(first, WeatherFragment.class, f -> f.getPosition() == 6).getView().findViewById(R.id.weatherLocation).performClick();
        Host.waitFor("the picker", () -> WeatherLocationPickerFragment.isVisible(first));
        ((EditText) first.findViewById(R.id.weatherLocationInput)).setText("ur");
        // Typing ur leaves exactly one matching place in the adapter.
        Host.waitFor("the matching places", () -> ((ListView) first.findViewById(R.id.weatherLocationList)).getAdapter().getCount() == 1);

        // The picker and its places outlive a recreation of the front page, in rows of the new one.
        controller.recreate();
        FrontPageActivity activity = controller.get();
        // After recreation the fragment is found by menu visibility instead of position, and every
        // view is looked up again in the new activity.
        View weather = Host.fragment(activity, WeatherFragment.class, WeatherFragment::isMenuVisible).getView();
        EditText input = activity.findViewById(R.id.weatherLocationInput);
        ListView list = activity.findViewById(R.id.weatherLocationList);
        assertTrue(WeatherLocationPickerFragment.isVisible(activity));
        Host.waitFor("the place's row", () -> list.getChildCount() == 1);
        // The row must be inflated with the new activity's context, not the destroyed one.
        assertNotSame(first, list.getChildAt(0).getContext());
        assertEquals("Turku", list.getAdapter().getItem(0).toString());
        input.setText("tu");
        // The filter tu still matches only Turku, and the wait also needs its row laid out before
        // it is clicked.
        Host.waitFor("the matching places", () -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Host.waitFor("the picked place", () -> Host.viewWithText(weather.findViewById(R.id.weatherLocation), "Turku") != null
                && Host.viewWithText(weather.findViewById(R.id.weatherDegree), "+1°") != null);
        // The pick is kept as the place's id in the app preferences.
        assertEquals("633679", MtvAppPreferences.getLocationId(RuntimeEnvironment.getApplication()));
    }
}
