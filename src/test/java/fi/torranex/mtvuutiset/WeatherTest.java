/*
 * Checks the weather page with a device location. The test serves a copy of the data in which one
 * forecast symbol is changed to one that has no app icon. It grants the location permissions,
 * enables the network provider in Robolectric's location manager and feeds it fixes. It then opens
 * the weather page at pager index 6 and taps the locator. It expects Tampere's current weather,
 * hourly and daily forecasts that the buttons switch between, and weather news.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;

import fi.torranex.mtvuutiset.fragments.WeatherFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class WeatherTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * A network-provider fix at the given coordinates, stamped with the current time.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Selects page 6 and returns the view of the weather fragment at that position; it throws
     * NullPointerException if that fragment does not exist yet.
     */
    private static View weatherPage(FrontPageActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(6);
        return Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6).getView();
    }

    @Test
    public void withAPermittedLocationTheWeatherPageShowsTheNearestPlacesForecastAndWeatherNews() throws Exception {
        File data = Host.copyData();
        // A symbol that has no icon of the app's.
        Host.edit(data, "weather/634963.json", "\"s\": \"d200\"", "\"s\": \"d250\"");
        Host.startServer(data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager device = shadowOf(locationManager);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A first fix exists before the page opens, and another a few metres away is sent after
        // the locator is tapped, so an update arrives after the tap.
        device.simulateLocation(at(61.4978, 23.7610));

        FrontPageActivity activity = Host.startFrontPage();
        View weather = weatherPage(activity);
        weather.findViewById(R.id.weatherLocator).performClick();
        device.simulateLocation(at(61.4980, 23.7612));
        // Fixes near 61.498 N, 23.761 E must resolve to Tampere as the nearest place.
        Host.waitFor("the nearest place", () -> Host.viewWithText(weather.findViewById(R.id.weatherLocation), "Tampere") != null);

        assertNotNull(Host.viewWithText(weather.findViewById(R.id.weatherDegree), "-7°"));
        assertNotNull(Host.viewWithText(weather.findViewById(R.id.weatherDegreeFeelsLike), "Feels like -11°"));
        assertNotNull(Host.viewWithText(weather.findViewById(R.id.weatherWind), "3"));
        assertNotNull(((ImageView) weather.findViewById(R.id.weatherSymbol)).getDrawable());
        assertNotNull(((ImageView) weather.findViewById(R.id.weatherWindSymbol)).getDrawable());
        // Each child of these containers is one forecast entry; index 0 is the first hour or day.
        ViewGroup hourly = weather.findViewById(R.id.weatherHourlyForecastsContainer);
        ViewGroup daily = weather.findViewById(R.id.weatherDailyForecastsContainer);
        assertEquals(View.VISIBLE, weather.findViewById(R.id.weatherUI).getVisibility());
        assertNotNull(Host.viewWithText(hourly.getChildAt(0), "13"));
        assertNotNull(Host.viewWithText(hourly.getChildAt(0), "-7°"));
        assertNotNull(((ImageView) hourly.getChildAt(0).findViewById(R.id.weatherSymbol)).getDrawable());
        // The second hour carries the changed symbol, so its image has no drawable while its
        // temperature, -8°, still shows.
        assertNull(((ImageView) hourly.getChildAt(1).findViewById(R.id.weatherSymbol)).getDrawable());
        assertNotNull(Host.viewWithText(hourly.getChildAt(1), "-8°"));
        assertEquals(View.VISIBLE, hourly.getVisibility());
        // Only one forecast list is visible at a time, and the other is INVISIBLE; each button
        // swaps which one shows.
        assertEquals(View.INVISIBLE, daily.getVisibility());
        weather.findViewById(R.id.weatherShowDailyForecastsButton).performClick();
        assertEquals(View.VISIBLE, daily.getVisibility());
        assertEquals(View.INVISIBLE, hourly.getVisibility());
        assertNotNull(Host.viewWithText(daily.getChildAt(0), "-6°"));
        weather.findViewById(R.id.weatherShowHourlyForecastsButton).performClick();
        assertEquals(View.VISIBLE, hourly.getVisibility());

        // The weather news section fills in separately from the forecast, so the test waits for
        // its headline.
        Host.waitFor("the weather news", () -> Host.viewWithText(weather.findViewById(R.id.weather_article_layout), "Pakkanen kiristyy viikonloppuna") != null);
    }
}
