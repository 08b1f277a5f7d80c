package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.WeatherFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CategoryPagesTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void theCategoryPagerShowsEachCategoryAndBackReturnsToTheMainPage() throws Exception {
        Host.startServer();
        FrontPageActivity activity = Host.startFrontPage();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        Host.waitFor("sport", () -> Host.titles(Host.tab(activity, 2)).contains("Leijonat voitti avausottelunsa"));
        pager.setCurrentItem(3);
        Host.waitFor("entertainment", () -> Host.titles(Host.tab(activity, 3)).contains("Tähtiparit kisaavat lauantaina"));
        assertTrue(Host.tab(activity, 3) instanceof NewsPagerFragment);
        pager.setCurrentItem(4);
        Host.waitFor("lifestyle", () -> Host.titles(Host.tab(activity, 4)).contains("Joulun parhaat reseptit"));
        pager.setCurrentItem(5);
        Host.waitFor("videos", () -> Host.titles(Host.tab(activity, 5)).contains("Päivän pääuutiset"));
        pager.setCurrentItem(6);
        WeatherFragment weather = Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6);
        assertNotNull(weather);
        assertEquals(6, weather.getPosition());

        activity.onBackPressed();
        Host.waitFor("the main page", () -> pager.getCurrentItem() == 1);
    }
}
