package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.TabFragment;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.ControllableViewPager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ArticleTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void aTappedNewsItemOpensItsArticleWhichSwipesToTheNextAndOpensLinkedArticles() throws Exception {
        Host.startServer();
        FrontPageActivity front = Host.startFrontPage();
        TabFragment main = Host.tab(front, 1);
        Host.waitFor("the news item", () -> Host.viewWithText(main.getView(), "Myrsky katkaisi sähköt tuhansilta") != null);
        Host.tap(Host.viewWithText(main.getView(), "Myrsky katkaisi sähköt tuhansilta"));

        Intent intent = Host.nextStarted(front);
        assertEquals(ArticlePageActivity.class.getName(), intent.getComponent().getClassName());
        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        WebView page = Host.articleView(article, "1002");
        assertTrue(Host.loadedHtml(page).contains("<h1>Myrsky katkaisi sähköt tuhansilta</h1>"));

        ControllableViewPager pager = article.findViewById(R.id.articleViewPager);
        int shown = pager.getCurrentItem();
        Host.drag(pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(shown + 1, pager.getCurrentItem());
        String next = intent.getStringArrayListExtra("cmids").get(shown + 1);
        String nextHtml = Host.loadedHtml(Host.articleView(article, next));
        assertTrue(nextHtml.contains("cmid=cmid://"));

        Host.tapLink(page, "app-action://open-article?cmid=cmid://1003");
        Intent linked = Host.nextStarted(article);
        String cmid = linked.getStringExtra("cmid");
        assertEquals("1003", MtvUtils.cmidToId(cmid));
        ArticlePageActivity linkedArticle = Robolectric.buildActivity(ArticlePageActivity.class, linked).setup().get();
        assertTrue(Host.loadedHtml(Host.articleView(linkedArticle, cmid)).contains("<h1>Huippukokous alkoi Brysselissä</h1>"));
    }
}
