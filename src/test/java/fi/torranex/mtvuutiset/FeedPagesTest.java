/*
 * Edits a copy of the stub data so that the sport feed starts with an entry followed by a group,
 * then checks paging in the main page's vertical news pager. A horizontal drag leaves the pager
 * where it was, while vertical drags page it and switch pull-to-refresh off away from the first
 * page. A pull on the first page reloads the edited feed, and the sport page lists the entries
 * inside the group.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import fi.torranex.mtvuutiset.fragments.TabFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class FeedPagesTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void aFeedPagesVerticallyAndAPullOnItsFirstPageLoadsItAgain() throws Exception {
        // Edits go to a temporary copy, so the shared stub data stays unchanged.
        File data = Host.copyData();
        // The sport page starts with an entry and a group.
        Host.edit(data, "feeds/urheilu.json", "\"url\": \"${base}a/2001\"\n  },\n  {",
                "\"url\": \"${base}a/2001\"\n  },\n  {\"type\": \"group\", \"title\": \"Talvilajit\", \"content\": [{");
        // The first edit opens a group after entry 2001; this one adds entry 2004 after 2003 and
        // closes the group.
        Host.edit(data, "feeds/urheilu.json", "\"url\": \"${base}a/2003\"\n  }\n ]",
                "\"url\": \"${base}a/2003\"\n  }, {\"type\": \"entry\", \"id\": \"cmid://2004\", \"title\": \"Ladut avattiin\", \"url\": \"${base}a/2004\"}]}\n ]");
        Host.startServer(data);
        FrontPageActivity activity = Host.startFrontPage();
        TabFragment main = Host.tab(activity, 1);
        ViewPager news = main.getView().findViewById(R.id.news_list_pager);
        SwipeRefreshLayout refresh = main.getView().findViewById(R.id.swipe_layout);
        // Drag points are fractions of the pager's size, so they fall inside it whatever the
        // layout.
        int width = news.getWidth();
        int height = news.getHeight();

        Host.drag(news, width * 0.9f, height / 2f, width * 0.1f, height / 2f);
        assertEquals(0, news.getCurrentItem());
        // An upward drag goes to the next page, where pull-to-refresh is off so that a downward
        // drag pages back.
        Host.drag(news, width / 2f, height * 0.9f, width / 2f, height * 0.1f);
        assertEquals(1, news.getCurrentItem());
        assertFalse(refresh.isEnabled());
        Host.drag(news, width / 2f, height * 0.1f, width / 2f, height * 0.9f);
        assertEquals(0, news.getCurrentItem());
        assertTrue(refresh.isEnabled());

        // The server reads the data folder, so the reload will see this change.
        Host.edit(data, "feeds/uutiset.json", "Eduskunta hyväksyi budjetin", "Eduskunta palautti budjetin");
        Host.drag(refresh, width / 2f, height * 0.1f, width / 2f, height * 0.9f);
        assertTrue(refresh.isRefreshing());
        // The layout starts its refresh only when the spinner's animation ends.
        Host.endSpinnerAnimation(refresh);
        Host.waitFor("the feed again", () -> Host.titles(main).contains("Eduskunta palautti budjetin"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // The entries inside the group show up among the sport page's titles.
        Host.waitFor("the sport page", () -> Host.titles(Host.tab(activity, 2)).containsAll(
                List.of("Leijonat voitti avausottelunsa", "Mäkihypyn maailmancup jatkuu", "Ladut avattiin")));
    }
}
