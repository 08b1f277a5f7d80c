/*
 * Walks through the first start. FrontPageActivity is built step by step so the splash fragment
 * can be seen right after create. Once the splash is gone, the main tab at pager index 1 must be a
 * JsonNewsPagerFragment holding known headlines, featured category, weather and live stream items,
 * and a ticker item with a known first entry. The instructions shown on this start are closed, and
 * a second front page must not show them again.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import fi.torranex.mtvuutiset.fragments.InstructionsFragment;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.SplashFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.models.view.NewsListItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class StartTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void startShowsTheSplashThenTheMainFrontPageAndTheInstructionsOnce() throws Exception {
        Host.startServer();
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsApplication);
        ActivityController<FrontPageActivity> controller = Robolectric.buildActivity(FrontPageActivity.class).create();
        FrontPageActivity activity = controller.get();
        // Runs the fragment transactions queued during create, so the splash fragment can be found
        // before the activity is started.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(Host.fragment(activity, SplashFragment.class, f -> true));
        // Completes the lifecycle; only after this is the splash expected to leave.
        controller.start().postCreate(null).resume().visible();
        Host.waitFor("the splash to end", () -> Host.fragment(activity, SplashFragment.class, f -> true) == null);

        TabFragment main = Host.tab(activity, 1);
        assertTrue(main instanceof JsonNewsPagerFragment);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        List<NewsListItem> items = Host.items(main);
        List<String> titles = Host.titles(main);
        assertTrue(titles.contains("Eduskunta hyväksyi budjetin"));
        assertTrue(titles.contains("Huippukokous alkoi Brysselissä"));
        List<NewsListItem.Type> types = new ArrayList<>();
        boolean ticker = false;
        for (NewsListItem item : items) {
            types.add(item.getType());
            // Becomes true once any eligible item's first ticker entry has the expected title; the
            // && means getNewsTicker is read only for items eligible for the ticker.
            ticker |= item.isEligibleForTicker()
                    && item.getNewsTicker().getContents().get(0).getTitle().equals("Tiet ovat liukkaita koko maassa");
        }
        assertTrue(types.contains(NewsListItem.Type.FeaturedCategory));
        assertTrue(types.contains(NewsListItem.Type.FeaturedWeather));
        assertTrue(types.contains(NewsListItem.Type.FeaturedLiveStreamVideo));
        assertTrue(ticker);

        View close = activity.findViewById(R.id.close_button);
        assertNotNull(Host.fragment(activity, InstructionsFragment.class, f -> true));
        close.performClick();
        Host.waitFor("the instructions to close", () -> Host.fragment(activity, InstructionsFragment.class, f -> true) == null);
        // Closing the instructions is remembered, so a new front page finds no
        // InstructionsFragment.
        FrontPageActivity again = Host.startFrontPage();
        assertNull(Host.fragment(again, InstructionsFragment.class, f -> true));
    }
}
