/*
 * Opens the videos tab at pager index 5 and taps clips there. A clip starts the player's katsomo
 * URI with return and source parameters and logs an Adobe video open event. The live stream starts
 * its own URI. With activity checking on and only a store activity registered, the same clip leads
 * to the player's store page instead. Last, a video link in article 1001 starts the same kind of
 * player URI.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import fi.torranex.mtvuutiset.fragments.TabFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class VideosTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void videosStartThePlayerOrItsStorePageAndTheLiveStreamAndArticleVideosStartToo() throws Exception {
        Host.startServer();
        FrontPageActivity activity = Host.startFrontPage();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(5);
        TabFragment videos = Host.tab(activity, 5);
        Host.waitFor("the clips", () -> Host.viewWithText(videos.getView(), "Päivän pääuutiset") != null);
        assertTrue(Host.titles(videos).contains("Maalikooste"));

        com.adobe.mobile.Config.setDebugLogging(true);
        Host.tap(Host.viewWithText(videos.getView(), "Päivän pääuutiset"));
        // The started URI is the clip's playvideo address with
        // returnToOrigin=true&source=mtvuutiset added.
        assertEquals("katsomo://playvideo/900001?returnToOrigin=true&source=mtvuutiset", Host.nextStarted(activity).getDataString());
        // Adobe's SDK tells in its debug log what it queues: the feed's video open counts as event16.
        Host.waitFor("the video open event", () -> ShadowLog.getLogsForTag("ADBMobile").stream().anyMatch(item ->
                item.msg.contains("action=video%20open") && item.msg.contains("&digitaldata.&events=event16&")));

        Host.tap(Host.viewWithText(videos.getView(), "Uutiset Live"));
        assertTrue(Host.nextStarted(activity).getDataString().startsWith("katsomo://playvideo/live-1?"));

        // Without the player app only the store answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fi.mtvkatsomo"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        Host.tap(Host.viewWithText(videos.getView(), "Päivän pääuutiset"));
        assertEquals("market://details?id=fi.mtvkatsomo", Host.nextStarted(activity).getDataString());
        // Checking is turned off again so the article's player intent below is not resolved
        // against the package manager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        ArticlePageActivity article = Host.openArticle("1001");
        WebView page = Host.articleView(article, "1001");
        Host.tapLink(page, "app-action://open-katsomo-video?href=katsomo://playvideo/900002");
        assertEquals("katsomo://playvideo/900002?returnToOrigin=true&source=mtvuutiset", Host.nextStarted(article).getDataString());
    }
}
