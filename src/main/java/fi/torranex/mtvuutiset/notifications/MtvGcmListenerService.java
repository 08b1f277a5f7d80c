/*
 * Receives Firebase push messages and turns each one into a system notification, unless the user
 * has turned push off in MtvAppPreferences. onMessageReceived reads the payload keys and picks one
 * of three paths: an article or front-page notification keyed by the cmid; a live-video
 * notification keyed by the video id; or, when a clip id is also present, a clip-asset lookup
 * through katsomoManager whose result chooses the id. Every path ends in sendNotification. That
 * method drops a message equal to the last one stored in preferences, builds the notification and
 * its PendingIntent, and then stores the message. A token refresh only hands off to
 * RegistrationIntentService.
 */
package fi.torranex.mtvuutiset.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dagger.android.AndroidInjection;

import fi.torranex.mtvuutiset.ArticlePageActivity;
import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.FrontPageActivity;
import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.api.KatsomoManager;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.models.push.ClipAsset;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

/**
 * Service for receiving push notifications.
 * When the notification carries a clip id, the clip asset is fetched to resolve the video's asset id.
 */
public class MtvGcmListenerService extends FirebaseMessagingService {

    /**
     * Keys read from the push payload's data map; any of them may be absent, and then the value is
     * null.
     */
    private static final String DATA_MESSAGE = "message";
    private static final String DATA_CMID = "cmid";
    private static final String VIDEO_ID = "videoid";
    private static final String CLIP_ID = "clipid";
    private static final String MEDIA_URL = "media-url";

    /**
     * Search prefix for the clip-asset lookup; the clip id is appended directly, so clip "abc"
     * becomes "assetMeta_ASSET_PUSH_ID_text:abc".
     */
    private static final String CLIP_ASSET_QUERY = "assetMeta_ASSET_PUSH_ID_text:";

    /**
     * Set by Dagger in onCreate and used only on the clip-id path.
     */
    @Inject KatsomoManager katsomoManager;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so katsomoManager is set before any message
        // callback can reach getClipAsset.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String refreshedToken) {
        // The new token is not used here; the queued job asks Firebase for the current token again
        // and registers or deregisters it.
        RegistrationIntentService.enqueueWork(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        // The opt-out is checked when each message arrives, so while push is disabled messages are
        // dropped without any trace.
        if (MtvAppPreferences.isPushDisabled(this)) {
            return;
        }

        // The payload carries no title, so every notification shows the app name.
        String title = MtvUtils.getString(R.string.app_name);
        String message = data.get(DATA_MESSAGE);
        String mediaUrl = data.get(MEDIA_URL);
        String cmid = data.get(DATA_CMID);
        String videoId = data.get(VIDEO_ID);
        String clipId = data.get(CLIP_ID);

        // With no videoid, the cmid becomes the id; if the cmid is missing too, getPendingIntent
        // falls back to the front page.
        if (videoId == null) {
            // the notification is not for live video
            sendNotification(title, message, mediaUrl, cmid, false);
        } else {
            // The clip lookup is asynchronous and both callbacks post a notification, so a failed
            // lookup or a null asset id still notifies, using the video id.
            if (clipId == null) {
                // clip id was not sent so send notification with video id.
                sendNotification(title, message, mediaUrl, videoId, true);
            } else {
                // fetch clip asset data and send notification with asset id.
                getClipAsset(clipId).subscribe(
                        clipAsset -> sendNotification(title, message, mediaUrl, clipAsset.getAssetId() == null ? videoId : clipAsset.getAssetId(), true),
                        throwable -> sendNotification(title, message, mediaUrl, videoId, true));
            }
        }
    }

    /**
     * Returns katsomoManager's Observable without subscribing; nothing is fetched until
     * onMessageReceived subscribes.
     */
    private Observable<ClipAsset> getClipAsset(String clipId) {
        String clipAssetQueryWithId = CLIP_ASSET_QUERY + clipId;
        return katsomoManager.getClipAsset(clipAssetQueryWithId);
    }

    /**
     * articleId is both the target of the tap intent and the notification tag, so a later push
     * with the same id replaces the earlier notification instead of adding a second one.
     */
    private void sendNotification(String title, String msg, String mediaUrl, String articleId, boolean liveStreamVideo) {

        // Holds the last message posted; it is written at the end of this method.
        String prevMsg = MtvAppPreferences.getPreviousPushMessage(this);

        // check that previous message is not the same as current message
        if (msg != null && msg.equalsIgnoreCase(prevMsg)) {
            // Repeats are matched case-insensitively, so "Uutinen" after "UUTINEN" is dropped; a
            // null message is never dropped.
            return;
        }

        PendingIntent pendingIntent = liveStreamVideo ? getLiveStreamVideoPendingIntent(articleId)
                : getPendingIntent(articleId);

        // Auto-cancel removes the notification when it is tapped; the sound is whatever
        // getSoundUri returns, and that may be null.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                getString(R.string.channel_id)).setContentTitle(title)
                .setContentText(msg).setAutoCancel(true).setSound(getSoundUri())
                .setContentIntent(pendingIntent);

        // API 21 to 25 get the transparent round launcher icon; older and newer versions get the
        // plain round icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round_transparent);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        }

        if (mediaUrl != null) {
            // The image is downloaded synchronously inside this method, and the bitmap is null if
            // the download or the decode fails.
            Bitmap bitmapFromUrl = getBitmapFromUrl(mediaUrl);
            // bigLargeIcon(null) hides the large icon while the notification is expanded, so only
            // the big picture shows then.
            notificationBuilder.setLargeIcon(bitmapFromUrl)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapFromUrl)
                            .setSummaryText(msg).bigLargeIcon(null));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification id 0 is shared, so the tag alone tells notifications apart; pushes with
        // equal ids overwrite each other.
        notificationManager.notify(articleId, 0, notificationBuilder.build());

        // The message is stored only after it has been posted, so a message that returned early
        // above never replaces the stored one.
        MtvAppPreferences.setPreviousPushMessage(this, msg);
    }

    /**
     * Opens an HTTP connection, decodes the response body into a Bitmap and disconnects in the
     * finally block; an IOException is printed and gives null.
     */
    private Bitmap getBitmapFromUrl(String url) {
        try {
            URL address = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            connection.setDoInput(true);
            connection.connect();

            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the body is not a decodable image; callers get
                // that null just like a failed download.
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Uri getSoundUri() {
        Uri uri;

        // The stored preference string is compared with the two setting labels from resources.
        String soundType = MtvAppPreferences.getPushNotificationType(this);

        // The default setting gives the system notification sound, the MTV setting gives the
        // bundled raw resource, and any other value gives null.
        if (soundType.equalsIgnoreCase(getString(R.string.setting_default_push))) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else if (soundType.equalsIgnoreCase(getString(R.string.setting_mtv_sound_push))) {
            uri = (Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mtv_sound));
        } else {
            uri = null;
        }

        return uri;
    }

    /**
     * A non-empty id opens ArticlePageActivity with the push referrer; a null or empty id opens
     * the front page.
     */
    private PendingIntent getPendingIntent(String articleId) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

        Intent startingIntent;

        if (!TextUtils.isEmpty(articleId)) {
            startingIntent = ArticlePageActivity
                    .getIntent(this, articleId, null, "frontpage", null,
                            null, Dax.LabelReferrerPush);
            // The action is unique per article, so PendingIntents for different articles are
            // distinct. Extras don't count in that match, so without the action
            // FLAG_UPDATE_CURRENT would rewrite the extras of another article's pending intent.
            startingIntent.setAction("ArticleId:" + articleId);
        } else {
            startingIntent = new Intent(this, FrontPageActivity.class);
            startingIntent.putExtra(Constants.REFERRER, Dax.LabelReferrerPush);
            startingIntent.setAction("FrontPage");
        }

        taskStackBuilder.addNextIntent(startingIntent);

        // Request code 0 keeps article intents apart from live-video intents, which use 1, even
        // when both carry the same "ArticleId:" action.
        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the front page on the live-videos feed title and passes the video id for the activity
     * to start.
     */
    private PendingIntent getLiveStreamVideoPendingIntent(String videoId) {

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

        Intent intent = FrontPageActivity.getIntent(this);

        intent.putExtra(FrontPageActivity.START_TITLE,
                MtvUtils.getString(R.string.title_live_videos_feed));

        intent.putExtra(FrontPageActivity.LIVE_STREAM_VIDEO_ID, videoId);

        // CLEAR_TOP clears any activities above an existing front page, so the tap lands on the
        // front page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setAction("ArticleId:" + videoId);

        taskStackBuilder.addNextIntent(intent);

        return taskStackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
