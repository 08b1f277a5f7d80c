/*
 * Robolectric tests of the app's caches and preferences. They cover the expiry and size limits of
 * the feed, layout and article caches, and a video feed served from the feed cache through an
 * EventBus event. They also cover StringCache reads that leave no file open, WeatherCache state
 * per request key and across a new instance, and the push preference defaults.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.managers.JsonNewsFeedLruCache;
import fi.torranex.mtvuutiset.managers.NewsFeedLruCache;
import fi.torranex.mtvuutiset.managers.StringCache;
import fi.torranex.mtvuutiset.managers.WeatherCache;
import fi.torranex.mtvuutiset.managers.WebviewArticleLruCache;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.network.FrontPageVideoRequest;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedsAndArticlesExpireAfterFiveMinutesAndCountOneEach() {
        NewsFeedLruCache feeds = new NewsFeedLruCache(2);
        // A key never stored counts as expired.
        assertTrue(feeds.expired("a"));
        feeds.putFeed("a", new NewsList());
        feeds.putFeed("b", new NewsList());
        assertFalse(feeds.expired("a"));
        feeds.putFeed("c", new NewsList());
        // With room for two, adding c evicts b, the entry not asked about since its put, while a
        // stays.
        assertNull(feeds.getFeed("b"));
        assertEquals(2, feeds.size());

        JsonNewsFeedLruCache layouts = new JsonNewsFeedLruCache(5);
        assertTrue(layouts.expired("a"));
        layouts.putFeed("a", new FrontPageLayout(new ArrayList<>()));
        assertFalse(layouts.expired("a"));

        WebviewArticleLruCache articles = new WebviewArticleLruCache(5);
        WebviewArticle article = new WebviewArticle();
        // The article is 298 s old, 2 s inside the five minutes; after the 4000 ms shift it is 302
        // s old and expired. The shift made after the put only counts if the cache keeps this same
        // object.
        article.buildTime = System.currentTimeMillis() - 5 * 60 * 1000 + 2000;
        articles.putArticle("1", article);
        assertFalse(articles.expired("1"));
        article.buildTime -= 4000;
        assertTrue(articles.expired("1"));
        assertTrue(articles.expired("2"));
    }

    /** Hears the feed events that the requests post. */
    public static class FeedEvents {
        /**
         * EventBus finds the public onEvent method by name, so the method must stay public.
         */
        final List<NewsFeedUpdatedEvent> heard = new ArrayList<>();

        public void onEvent(NewsFeedUpdatedEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void aFreshVideoFeedComesFromTheFeedCacheWithoutTheNetwork() {
        String feed = "http://localhost:1/videot.json";
        NewsList cached = new NewsList();
        NewsApplication.getFeedCache().putFeed(feed, cached);
        FeedEvents events = new FeedEvents();
        EventBus.getDefault().register(events);
        // The checks run right after execute, so they rely on the event being posted on this
        // thread before execute returns.
        new FrontPageVideoRequest("test", feed, false).execute(false);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.heard.size());
        // assertSame proves the answer is the cached instance, not a fresh parse.
        assertSame(cached, events.heard.get(0).answer);
        assertNull(events.heard.get(0).error);
    }

    @Test
    public void aStoredStringIsReadBackWithItsFileClosed() {
        NewsApplication.getStringCache().doOperate(StringCache.CreateOrUpdate, "http://localhost:1/uutiset.json", "{\"articles\":[]}");
        // /proc/self/fd lists the process's open file descriptors on Linux. If each of the 100
        // reads left one open, the count would rise by 100, past the 50 allowed.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) {
            assertEquals("{\"articles\":[]}", NewsApplication.getStringCache().doOperate(StringCache.Get, "http://localhost:1/uutiset.json", null));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    @Test
    public void weatherIsKeptPerRequestAndTheLocationIdOutdatesOnlyAnOlderFix() {
        WeatherCache cache = new WeatherCache(context);
        // A fresh cache already has a location fix at the default latitude, with content and
        // location id both expired.
        assertTrue(cache.locationFixExists());
        assertEquals(MtvAppPreferences.getDefaultLatitude(), cache.getLatitude());
        assertTrue(cache.contentIsExpired());
        assertTrue(cache.locationIdIsExpired());

        cache.putContent("60.1724.94", new WeatherContent());
        assertFalse(cache.contentIsExpired());
        // Content freshness is kept per request key: the stored key is fresh, another key is not.
        assertFalse(cache.contentIsExpired("60.1724.94"));
        assertTrue(cache.contentIsExpired("61.0023.00"));

        cache.putLatitude("61.50");
        cache.putLocationId("61.5023.76", "634963");
        assertFalse(cache.locationIdIsExpired("61.5023.76"));
        assertTrue(cache.locationIdIsExpired("60.1724.94"));
        // putLocationId also writes the id to the app preferences.
        assertEquals("634963", MtvAppPreferences.getLocationId(context));
        // A second instance over the same context stands for a restart: the latitude and id
        // survive, but the per-key record and the content do not.
        WeatherCache restarted = new WeatherCache(context);
        assertEquals("61.50", restarted.getLatitude());
        assertFalse(restarted.locationIdIsExpired());
        assertTrue(restarted.locationIdIsExpired("61.5023.76"));
        assertTrue(restarted.contentIsExpired());
    }

    @Test
    public void pushPreferencesDefaultToDefaultSoundAndTellNoPushIgnoringCase() {
        assertEquals(context.getString(R.string.setting_default_push), MtvAppPreferences.getPushNotificationType(context));
        assertFalse(MtvAppPreferences.isPushDisabled(context));
        // Upper-casing the no-push value checks that isPushDisabled compares ignoring case.
        MtvAppPreferences.setPushNotificationType(context, context.getString(R.string.setting_no_push).toUpperCase());
        assertTrue(MtvAppPreferences.isPushDisabled(context));
        MtvAppPreferences.setPushNotificationType(context, context.getString(R.string.setting_silent_push));
        assertFalse(MtvAppPreferences.isPushDisabled(context));
        assertNull(MtvAppPreferences.getPushEndpointId(context));
        assertEquals(0, MtvAppPreferences.getLocationIdTimestamp(context));
    }
}
