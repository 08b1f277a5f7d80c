/*
 * Checks how the bundled app configuration becomes categories and how the front page's category
 * pager numbers its pages. The first test looks categories up by feed URL, weather URL or live
 * stream name, and checks that an unknown feed gets a new category with no parent. The second
 * builds the front page without starting the stub server and follows the pager's jumps from the
 * copies at its two ends.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.view.adapters.CategoryPagerAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CategoriesTest {

    /**
     * The lookups below match only if the bundled configuration names its feeds under this prefix.
     */
    private static final String BASE = "http://localhost:18080/feeds/";

    @Test
    public void theBundledConfigurationMapsFeedsWeatherAndLiveStreamsToTheirCategories() {
        assertEquals(7, NewsApplication.getCategoriesAmount());
        Category main = NewsApplication.getCategory(NewsApplication.MAIN_CATEGORY_INDEX);
        assertTrue(main.isMain() && main.isFront());

        // The last argument is used only when nothing matches, as the unknown feed below shows; a
        // JSON lookup of the main feed returns the main category object itself.
        Category news = NewsApplication.findCategoryByUrl(false, BASE + "uutiset.json", "x");
        assertSame(main, news);
        Category home = NewsApplication.findCategoryByUrl(true, BASE + "kotimaa.rss", "x");
        assertEquals("Kotimaa", home.getName());
        assertSame(main, home.getParentCategory());
        // The analytics name joins the parent's and the child's names in lower case: "uutiset" and
        // "kotimaa" give "uutiset.kotimaa".
        assertEquals("uutiset.kotimaa", home.getAnalyticsName());
        assertEquals("Uutiset", home.getOriginalParentCategoryName());

        Category weather = NewsApplication.findCategoryByUrl(false, "http://localhost:18080/weather/forecast", "x");
        assertSame(NewsApplication.getCategory(NewsApplication.WEATHER_CATEGORY_INDEX), weather);
        // Live streams are found by their name rather than by a URL.
        Category live = NewsApplication.findCategoryByUrl(false, "Live", "x");
        assertTrue(live.isLiveStreamVideo());
        assertSame(NewsApplication.getCategory(NewsApplication.LIVE_STREAM_VIDEO_CATEGORY_INDEX), live);
        Category liveVideos = NewsApplication.findCategoryByUrl(false, "Live Videot", "x");
        assertTrue(liveVideos.isLiveStreamVideo());
        assertEquals("Videot", liveVideos.getOriginalParentCategoryName());
        assertFalse(NewsApplication.findCategoryByUrl(true, BASE + "digi.rss", "x").isLiveStreamVideo());

        // An unmatched RSS URL yields a new category that carries the URL and the given name.
        Category unknown = NewsApplication.findCategoryByUrl(true, BASE + "muu.rss", "Muu");
        assertEquals(BASE + "muu.rss", unknown.getRssFeed());
        assertEquals("Muu", unknown.getName());
        assertNull(unknown.getParentCategory());
        assertEquals(BASE + "muu.json", NewsApplication.findCategoryByUrl(false, BASE + "muu.json", "Muu").getJsonFeed());
        assertEquals(BASE + "videot.json", NewsApplication.getCategory(NewsApplication.VIDEO_CATEGORY_INDEX).getFeed());
    }

    @Test
    public void theCategoryPagerNamesItsPagesAndWrapsAroundItsCopies() {
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) pager.getAdapter();
        // Position 0 holds a copy of the weather page and position 7 a copy of the main page, so
        // the main page sits at 1. Names match in any case, Live and Videot share page 5, and a
        // subcategory such as Kotimaa has no page (-1).
        assertEquals(1, adapter.indexOfCategoryPage("UUTISET"));
        assertEquals(2, adapter.indexOfCategoryPage("urheilu"));
        assertEquals(5, adapter.indexOfCategoryPage("Live"));
        assertEquals(5, adapter.indexOfCategoryPage("Videot"));
        assertEquals(6, adapter.indexOfCategoryPage("Sää"));
        assertEquals(-1, adapter.indexOfCategoryPage("Kotimaa"));

        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, adapter.getCurrentIndex());
        // False when the index asked for is already current.
        assertFalse(adapter.setCurrentIndex(0, false));
        pager.setCurrentItem(0, false);
        // The jump back to the real weather page is posted, so the looper has to run before it
        // shows.
        Host.waitFor("the jump from the copy of weather", () -> pager.getCurrentItem() == 6);
        assertEquals(6, adapter.getCurrentIndex());
        pager.setCurrentItem(7, false);
        Host.waitFor("the jump from the copy of the main page", () -> pager.getCurrentItem() == 1);
        // True when the pager moves; with false the pager is already on page 3 when the call
        // returns, with no waiting.
        assertTrue(adapter.setCurrentIndex(3, false));
        assertEquals(3, pager.getCurrentItem());
    }
}
