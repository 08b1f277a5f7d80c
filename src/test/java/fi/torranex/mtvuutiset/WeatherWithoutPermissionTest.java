/*
 * Checks, under Robolectric, that the weather page shows its default place "Helsinki" without
 * location permission, and that tapping the locator then asks for fine location. The page is
 * reached by moving the front page's pager to item 6 and taking the WeatherFragment whose position
 * is 6.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.WeatherFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class WeatherWithoutPermissionTest {

    /**
     * JUnit runs this after each test even when an assertion fails, so the started server is
     * always stopped.
     */
    @After
    public void tearDown() {
        Host.stopServer();
    }

    private static View weatherPage(FrontPageActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(6);
        return Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6).getView();
    }

    @Test
    public void withoutPermissionTheLocatorAsksForItAndTheDefaultPlaceShows() throws Exception {
        Host.startServer();
        FrontPageActivity activity = Host.startFrontPage();
        View weather = weatherPage(activity);
        Host.waitFor("the default place", () -> Host.viewWithText(weather.findViewById(R.id.weatherLocation), "Helsinki") != null);
        weather.findViewById(R.id.weatherLocator).performClick();
        // Robolectric's shadow records the activity's last permission request, and only its first
        // permission is compared.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
