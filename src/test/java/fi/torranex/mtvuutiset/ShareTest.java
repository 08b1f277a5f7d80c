/*
 * Opens article 1001 from the local server and checks each share path. The share button starts a
 * chooser that wraps a send intent carrying the article URL. App-action links tapped in the
 * article's web view start intents for Facebook, Twitter, WhatsApp's store page and email. The
 * more button then opens the menu. Each Host.nextStarted call takes the next started intent, so
 * the taps and the checks must stay in the same order.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.MenuFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ShareTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void theShareButtonAndLinksStartTheirIntentsAndMoreOpensTheMenu() throws Exception {
        Host.startServer();
        ArticlePageActivity article = Host.openArticle("1001");
        WebView page = Host.articleView(article, "1001");
        String url = "http://localhost:" + Host.port() + "/a/1001";

        assertTrue(article.findViewById(R.id.share_button).isShown());
        article.findViewById(R.id.share_button).performClick();
        Intent chooser = Host.nextStarted(article);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));

        Host.tapLink(page, "app-action://share-facebook?href=" + url);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + url, Host.nextStarted(article).getDataString());
        Host.tapLink(page, "app-action://share-twitter?href=" + url);
        assertTrue(Host.nextStarted(article).getDataString().startsWith("https://twitter.com/intent/tweet?url=http%3A%2F%2Flocalhost"));
        Host.tapLink(page, "app-action://share-whatsapp?href=" + url);
        assertEquals("market://details?id=com.whatsapp", Host.nextStarted(article).getDataString());
        Host.tapLink(page, "app-action://share-email?href=" + url);
        // Email is wrapped like the share button: the started intent carries a SENDTO intent as
        // its extra, and that inner intent holds the URL.
        Intent email = ((Intent) Host.nextStarted(article).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(url, email.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(article.findViewById(R.id.more_button).isShown());
        article.findViewById(R.id.more_button).performClick();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(article));
    }
}
