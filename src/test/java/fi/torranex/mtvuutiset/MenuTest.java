/*
 * Walks the front page's menu: opening it, keeping it across recreation, expanding and collapsing
 * the first category, opening a sub category's feed in its own activity, and showing the about
 * page. Each UI change is awaited with Host.waitFor, because rows and pages appear only after
 * later work.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.AboutApplicationFragment;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class MenuTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void theMenuOpensAndClosesCategoriesShowsAFeedAndTheAboutPage() throws Exception {
        Host.startServer();
        ActivityController<FrontPageActivity> controller = Host.startFrontPage(null);
        controller.get().findViewById(R.id.menuButton).performClick();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(controller.get()));
        // The open menu is found again when the front page is recreated.
        controller.recreate();
        FrontPageActivity activity = controller.get();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(activity));
        // The menu fragment's root view is the expandable list itself.
        ExpandableListView list = (ExpandableListView) Host.fragment(activity, MenuFragment.class, f -> true).getView();
        Host.waitFor("its rows", () -> Host.viewWithText(list, "Uutiset") != null);

        // Clicking the first group row toggles it: this click opens Uutiset and shows its ›
        // Kotimaa child, the next one closes it and removes that row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.waitFor("the sub categories", () -> Host.viewWithText(list, "› Kotimaa") != null);
        assertTrue(list.isGroupExpanded(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.waitFor("the group to close", () -> !list.isGroupExpanded(0) && Host.viewWithText(list, "› Kotimaa") == null);

        // The group is opened a third time so the sub category row is there to click.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.waitFor("the sub categories", () -> Host.viewWithText(list, "› Kotimaa") != null);
        Host.viewWithText(list, "› Kotimaa").performClick();
        // The one-slot array lets the lambda hand back the intent, since a lambda captures only
        // effectively final locals; getNextStartedActivity consumes the intent, so it is kept when
        // first found.
        Intent[] started = new Intent[1];
        Host.waitFor("the feed activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewsFeedActivity.class.getName(), started[0].getComponent().getClassName());
        // The feed activity is built from the captured intent, so the feed it shows must come from
        // that intent.
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class, started[0]).setup().get();
        Host.waitFor("the sub category's feed", () -> {
            TabFragment tab = Host.fragment(feed, TabFragment.class, f -> true);
            return tab.getView() != null && Host.titles(tab).contains("Kunnat yhdistävät palveluitaan");
        });

        activity.findViewById(R.id.menuButton).performClick();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(activity));
        // The visibility filter picks the menu fragment on screen, should more than one be
        // attached.
        ExpandableListView again = (ExpandableListView) Host.fragment(activity, MenuFragment.class, f -> f.isVisible()).getView();
        Host.waitFor("its about link", () -> again.findViewById(R.id.aboutApplication) != null);
        again.findViewById(R.id.aboutApplication).performClick();
        Host.waitFor("the about page", () -> AboutApplicationFragment.isVisible(activity));
        WebView about = activity.findViewById(R.id.webView);
        // The about page's HTML is loaded as data, so the shadow's last loaded data is what's
        // checked; the HTML also serves as the failure message.
        String html = shadowOf(about).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Version 1.0"));
    }
}
