package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.utils.MtvUtils;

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
        Host.waitFor("the ticker", () -> Host.viewWithText(main.getView(), "Lentoliikenne palautuu normaaliksi") != null);
        Host.tap(Host.viewWithText(main.getView(), "Lentoliikenne palautuu normaaliksi"));

        Intent intent = Host.nextStarted(activity);
        assertEquals(ArticlePageActivity.class.getName(), intent.getComponent().getClassName());
        String cmid = intent.getStringExtra("cmid");
        assertEquals("1010", MtvUtils.cmidToId(cmid));
        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        assertTrue(Host.loadedHtml(Host.articleView(article, cmid)).contains("<h1>Lentoliikenne palautuu normaaliksi</h1>"));
    }
}
