/*
 * Waits for a ticker entry's text to appear on the main tab, taps it, and checks that article 1010
 * opens with that title.
 */
package fi.torranex.mtvuutiset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.TabFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class TickerTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void aTickerEntryOpensItsArticle() throws Exception {
        Host.startServer();
        FrontPageActivity activity = Host.startFrontPage();
        TabFragment main = Host.tab(activity, 1);
        // The entry's text appears only after the main tab's content arrives, so the test waits
        // for it before tapping.
        Host.waitFor("the ticker", () -> Host.viewWithText(main.getView(), "Lentoliikenne palautuu normaaliksi") != null);
        Host.tap(Host.viewWithText(main.getView(), "Lentoliikenne palautuu normaaliksi"));

        Host.openedArticle(activity, "1010", "Lentoliikenne palautuu normaaliksi");
    }
}
