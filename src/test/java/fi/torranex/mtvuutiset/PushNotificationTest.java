/*
 * Feeds messaging payloads straight to the listener service and reads the posted notifications by
 * tag, checking which screen each opens. A cmid opens the article page, and a videoid opens the
 * front page on the live feed, which starts the video once across recreation; a clip id, a
 * repeated text and push turned off change or block the outcome.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import fi.torranex.mtvuutiset.notifications.MtvGcmListenerService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class PushNotificationTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Arguments alternate key then value; an odd count makes the last key's value read past the
     * array end and throw.
     */
    private static RemoteMessage message(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("push@server");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * The PendingIntent holds either one saved intent or a stack of them; the last in a stack is
     * the screen on top, so that one is returned.
     */
    private static Intent opens(Notification notification) {
        List<Intent> intents = shadowOf(notification.contentIntent).getSavedIntents() == null
                ? List.of(shadowOf(notification.contentIntent).getSavedIntent())
                : List.of(shadowOf(notification.contentIntent).getSavedIntents());
        return intents.get(intents.size() - 1);
    }

    @Test
    public void messagesBecomeNotificationsThatOpenTheirArticleOrVideoOnceAndNoneWithPushOff() throws Exception {
        Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        MtvGcmListenerService service = Robolectric.buildService(MtvGcmListenerService.class).create().get();

        service.onMessageReceived(message("message", "Eduskunta hyväksyi budjetin", "cmid", "1001"));
        // The notification is tagged with the cmid and posted with id 0.
        Intent article = opens(notifications.getNotification("1001", 0));
        assertEquals(ArticlePageActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("cmid"));

        service.onMessageReceived(message("message", "Uutiset Live alkaa", "videoid", "live-1"));
        Intent live = opens(notifications.getNotification("live-1", 0));
        assertEquals(FrontPageActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(context.getString(R.string.title_live_videos_feed), live.getStringExtra(FrontPageActivity.START_TITLE));
        assertEquals("live-1", live.getStringExtra(FrontPageActivity.LIVE_STREAM_VIDEO_ID));
        // The front page it opens starts the live video once, also when it is recreated.
        ActivityController<FrontPageActivity> front = Host.startFrontPage(live);
        // The front page hands the video on as a katsomo playvideo URI with a query appended.
        assertTrue(Host.nextStarted(front.get()).getDataString().startsWith("katsomo://playvideo/live-1?"));
        front.recreate();
        // Queued main-thread work runs first, so a start posted by the recreated activity would be
        // seen.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(front.get()).getNextStartedActivity());

        service.onMessageReceived(message("message", "Katso maalikooste", "videoid", "v-555", "clipid", "555"));
        // With a clip id the notification shows up only after further work, under a tag the
        // message doesn't carry, and that value becomes the video id passed on; nothing is tagged
        // with the videoid.
        Host.waitFor("the clip's notification", () -> notifications.getNotification("900001", 0) != null);
        assertEquals("900001", opens(notifications.getNotification("900001", 0)).getStringExtra(FrontPageActivity.LIVE_STREAM_VIDEO_ID));
        assertNull(notifications.getNotification("v-555", 0));

        // This message repeats the previous text and, despite a new cmid, posts nothing.
        service.onMessageReceived(message("message", "Katso maalikooste", "cmid", "1002"));
        assertNull(notifications.getNotification("1002", 0));

        // With push turned off in preferences, a new message posts nothing.
        MtvAppPreferences.setPushNotificationType(context, context.getString(R.string.setting_no_push));
        service.onMessageReceived(message("message", "Junaliikenteessä myöhästymisiä", "cmid", "1008"));
        assertNull(notifications.getNotification("1008", 0));
    }
}
