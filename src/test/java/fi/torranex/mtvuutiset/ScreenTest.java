/*
 * Runs on a fixed 411 by 891 dp xxhdpi screen with native graphics, so layout and text measuring
 * give real pixel sizes. One test starts the front page and compares screen positions against the
 * menu button. It then pages the main tab's news pager to check item texts and tags, and last
 * switches the outer pager to the weather page.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import fi.torranex.mtvuutiset.fragments.WeatherFragment;

/** What a reader sees on the start command's screen: texts clear of the menu button and whole, and the tag of a sponsored item only. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void labelsStandClearOfTheMenuButtonAndImageItemsShowTheirTextsWhole() throws Exception {
        Host.startServer();
        FrontPageActivity activity = Host.startFrontPage();
        Rect menu = rect(activity.findViewById(R.id.menuButton));
        View main = Host.tab(activity, 1).getView();
        // Both rects are in window coordinates, so a label whose left edge is at or past the
        // button's right edge cannot sit under the button.
        assertTrue(rect(Host.viewWithText(main, "UUTISET")).left >= menu.right);

        ViewPager news = main.findViewById(R.id.news_list_pager);
        // Moving to page 1 without animation means the frames drawn next already show the items
        // checked below.
        news.setCurrentItem(1, false);
        Host.drawFrames(news);
        View item = (View) Host.viewWithText(main, "Myrsky katkaisi sähköt tuhansilta").getParent();
        for (int id : new int[] {R.id.title, R.id.categoryLabel, R.id.date}) {
            TextView text = item.findViewById(id);
            // A text is whole when its visible box is at least as tall as its laid out lines plus
            // its top and bottom compound padding; for example, a 120 px layout with 10 px padding
            // on each side needs a box of 140 px.
            int needed = text.getLayout().getHeight() + text.getCompoundPaddingTop() + text.getCompoundPaddingBottom();
            assertTrue(rect(text).height() >= needed);
        }
        // The ordinary item hides its sponsored tag, while the sponsored item shows the tag with
        // non-blank text.
        assertFalse(item.findViewById(R.id.sponsoredTag).isShown());
        TextView sponsored = ((View) Host.viewWithText(main, "Mainos: talviloma etelässä").getParent()).findViewById(R.id.sponsoredTag);
        assertTrue(sponsored.isShown());
        assertFalse(sponsored.getText().toString().trim().isEmpty());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(6);
        // The weather fragment at position 6 may not exist right after the page is selected, so
        // the test waits for it before reading its view.
        Host.waitFor("the weather page", () -> Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6) != null);
        View weather = Host.fragment(activity, WeatherFragment.class, f -> f.getPosition() == 6).getView();
        assertTrue(rect(weather.findViewById(R.id.weatherTitle)).left >= menu.right);
    }

    /**
     * Gives the part of the view visible on screen in window coordinates, so views under different
     * parents can be compared.
     */
    private static Rect rect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
