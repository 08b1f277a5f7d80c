/*
 * Drives the front page against the stub server through each category page, waiting for each
 * page's feed titles, and checks that the weather page is a weather fragment. It then checks that
 * back returns to the main page, that swiping back past the main page wraps to weather with a
 * single category change event, and that a recreated activity shows its feeds without loading them
 * again.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.WeatherFragment;
import fi.torranex.mtvuutiset.messages.CategoryChangedEvent;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CategoryPagesTest {

    /**
     * Stops the server after each test, so the next one can start its own on the same port.
     */
    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void theCategoryPagerShowsEachCategoryAndBackReturnsToTheMainPage() throws Exception {
        Host.startServer();
        ActivityController<FrontPageActivity> controller = Host.startFrontPage(null);
        FrontPageActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Feeds load off the main thread, so each page change is followed by a wait for that
        // page's titles.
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
        // The weather page is not a tab fragment, so it is found by its position.
        WeatherFragment weather = Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6);
        assertNotNull(weather);
        assertEquals(6, weather.getPosition());

        activity.onBackPressed();
        Host.waitFor("the main page", () -> pager.getCurrentItem() == 1);

        // Swiping back past the main page lands on the copy of the weather page, then on the page
        // itself: one change of category.
        CategoryEvents events = new CategoryEvents();
        // Registered only around this swipe, so only the events it causes are counted.
        EventBus.getDefault().register(events);
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(events);
        assertEquals(6, pager.getCurrentItem());
        // The pager moved twice, to 0 and then to 6, yet only the move to weather counts as a
        // change.
        assertEquals(1, events.heard.size());
        assertEquals(6, events.heard.get(0).getCategoryIndex());

        // A recreated front page shows the feeds that it has loaded at once.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Only one looper pass has run, so the titles must come from what the first activity
        // loaded.
        assertTrue(Host.titles(Host.tab(controller.get(), 5)).contains("Päivän pääuutiset"));
    }

    /** Hears the category changes that the pager posts. */
    public static class CategoryEvents {
        /**
         * EventBus calls onEvent on each post of this event type while the object is registered.
         */
        final List<CategoryChangedEvent> heard = new ArrayList<>();

        public void onEvent(CategoryChangedEvent event) {
            heard.add(event);
        }
    }
}
