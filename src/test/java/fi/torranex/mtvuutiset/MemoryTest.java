/*
 * Fills the application's caches, then sends the two low-memory callbacks and checks how much each
 * cache keeps: a running-low trim cuts some caches and empties the image cache, and a full
 * low-memory call cuts further and clears the network response cache.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.view.NewsList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class MemoryTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void lowMemoryTrimsTheFeedArticleAndImageCaches() throws Exception {
        Host.startServer();
        Host.startFrontPage();
        String image = "http://localhost:" + Host.port() + "/images/news1.png";
        NewsApplication.getImageLoader().get(image, ImageLoader.getImageListener(new ImageView(RuntimeEnvironment.getApplication()), 0, 0));
        // Image loading finishes later, so the test waits until the loader reports the URL cached
        // before trimming.
        Host.waitFor("an image", () -> NewsApplication.getImageLoader().isCached(image, 0, 0));
        // Twelve entries per cache put each above the sizes the trims leave, so every size check
        // shows a real cut.
        for (int i = 0; i < 12; i++) {
            NewsApplication.getFeedCache().putFeed("feed" + i, new NewsList());
            NewsApplication.getJsonFeedCache().putFeed("json" + i, new FrontPageLayout(new ArrayList<>()));
            NewsApplication.getWebviewArticleCache().putArticle("article" + i, new WebviewArticle());
        }
        String feed = "http://localhost:" + Host.port() + "/feeds/uutiset.json";
        // The front page's feed request left its response in the request queue's cache.
        assertTrue(NewsApplication.getRequestQueue().getCache().get(feed) != null);
        NewsApplication application = (NewsApplication) RuntimeEnvironment.getApplication();

        // A running-low trim leaves 10 json feeds and 10 articles, drops the image and keeps the
        // cached response.
        application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(10, NewsApplication.getJsonFeedCache().size());
        assertEquals(10, NewsApplication.getWebviewArticleCache().size());
        assertFalse(NewsApplication.getImageLoader().isCached(image, 0, 0));
        assertTrue(NewsApplication.getRequestQueue().getCache().get(feed) != null);

        // A full low-memory call goes down to 5 feeds, 5 json feeds and 1 article; clearing the
        // response cache completes later, hence the wait.
        application.onLowMemory();
        assertEquals(5, NewsApplication.getFeedCache().size());
        assertEquals(5, NewsApplication.getJsonFeedCache().size());
        assertEquals(1, NewsApplication.getWebviewArticleCache().size());
        Host.waitFor("the response cache to clear", () -> NewsApplication.getRequestQueue().getCache().get(feed) == null);
        assertNull(NewsApplication.getRequestQueue().getCache().get(feed));
    }
}
