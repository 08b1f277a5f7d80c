/*
 * Robolectric test of the path from the front page into articles. It waits for a news item in tab
 * 1, taps it, and checks that the article page opened for cmid 1002 along with its spinner. It
 * then swipes the article pager to the next article and checks that page's HTML. Finally it
 * follows an app-action link and expects article 1003 to open.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.view.ControllableViewPager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ArticleTest {

    @After
    public void tearDown() {
        // Runs after every test, including a failing one, so the server started in the test does
        // not outlive it.
        Host.stopServer();
    }

    @Test
    public void aTappedNewsItemOpensItsArticleWhichSwipesToTheNextAndOpensLinkedArticles() throws Exception {
        Host.startServer();
        FrontPageActivity front = Host.startFrontPage();
        TabFragment main = Host.tab(front, 1);
        Host.waitFor("the news item", () -> Host.viewWithText(main.getView(), "Myrsky katkaisi sähköt tuhansilta") != null);
        Host.tap(Host.viewWithText(main.getView(), "Myrsky katkaisi sähköt tuhansilta"));

        ArticlePageActivity article = Host.openedArticle(front, "1002", "Myrsky katkaisi sähköt tuhansilta");
        WebView page = Host.articleView(article, "1002");
        // The spinner shows until the page has loaded.
        View spinner = Host.fragment(article, ArticleWebviewFragment.class, f -> f.getCmid().equals("1002")).getView().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The load finish is signalled by calling the shadow WebView's client by hand, since
        // Robolectric loads no page.
        shadowOf(page).getWebViewClient().onPageFinished(page, article.getString(R.string.base_url));
        assertEquals(View.GONE, spinner.getVisibility());

        ControllableViewPager pager = article.findViewById(R.id.articleViewPager);
        int shown = pager.getCurrentItem();
        // Dragging from 90% to 10% of the width at mid-height is a right-to-left swipe, which
        // should move one page forward.
        Host.drag(pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(shown + 1, pager.getCurrentItem());
        // Assumes that pager positions line up with the cmids list in the launching intent.
        String next = article.getIntent().getStringArrayListExtra("cmids").get(shown + 1);
        String nextHtml = Host.loadedHtml(Host.articleView(article, next));
        assertTrue(nextHtml.contains("cmid=cmid://"));

        Host.tapLink(page, "app-action://open-article?cmid=cmid://1003");
        Host.openedArticle(article, "1003", "Huippukokous alkoi Brysselissä");
    }
}
