/*
 * Loads one front-page layout feed and announces the result on the default EventBus instead of
 * returning it. execute serves the JSON feed cache's copy while it is unexpired and no refresh is
 * forced; otherwise it queues a tagged Volley request with this object as both listeners. A
 * network success is written to the cache and then posted as a FrontPageLayoutUpdatedEvent. A
 * failure tries the cached copy, then the copy on disk, and only when both are null posts a
 * NewsFeedUpdatedEvent carrying the VolleyError.
 */
package fi.torranex.mtvuutiset.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.messages.FrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.network.volley.FrontPageJsonRequest;

/** 'Front page' endpoint handler */
public class FrontPageRequest implements Response.Listener<FrontPageLayout>, Response.ErrorListener {

    private static final String TAG = FrontPageRequest.class.getSimpleName();
    /**
     * Tag put on the queued request, which lets the Volley queue cancel every request sharing it.
     */
    private String mVolleyQueueTag;
    private String mFeed;

    public FrontPageRequest(String volleyQueueTag, String feed) {
        mVolleyQueueTag = volleyQueueTag;
        mFeed = feed;
    }

    /**
     * Begin Volley request. Fetch fresh feed from network or cache, depending on cache's state and
     * the supplied <tt>forceNetworkFetch</tt>.
     */
    public void execute(boolean forceNetworkFetch) {
        // With no feed URL nothing is queued or posted, so subscribers receive no event at all.
        if (mFeed == null) {
            return;
        }

        // Example: an unexpired entry with forceNetworkFetch false is posted at once with no
        // network call; the same entry with forceNetworkFetch true is refetched.
        if (!NewsApplication.getJsonFeedCache().expired(mFeed) && !forceNetworkFetch) { // Cache contains feed that is not expired
            FrontPageLayout fpLayout = NewsApplication.getJsonFeedCache().get(mFeed);
            sendResponse(fpLayout);
        } else {
            FrontPageJsonRequest r = new FrontPageJsonRequest(Request.Method.GET, mFeed, this, this);
            r.setTag(mVolleyQueueTag);
            NewsApplication.getRequestQueue().add(r);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Try cache as fallback
        FrontPageLayout fpLayout = NewsApplication.getJsonFeedCache().get(mFeed);
        // Any copy the cache still returns is sent, even an expired one, so stale content is
        // preferred over an error.
        if (fpLayout != null) {
            Log.d(TAG, "Network fail. Fallback to possibly deprecated HIT for feed url: " + mFeed);
            sendResponse(fpLayout);
            return;
        }
        // Try loading from disk as fallback
        FrontPageLayout fPageLayout = FrontPageJsonRequest.loadFromDisk(mFeed);
        if (fPageLayout != null) {
            Log.d(TAG, "Network fail. Fallback to persisted version of feed for url: " + mFeed);
            sendResponse(fPageLayout);
            return;
        }

        Log.d(TAG, "Network fail. Report error for feed url: " + mFeed);
        // Failure uses the news-list event type with null content and false, not a layout event,
        // so layout subscribers must also listen for NewsFeedUpdatedEvent to see errors.
        NewsFeedUpdatedEvent event = new NewsFeedUpdatedEvent(null, volleyError, mFeed, false);
        EventBus.getDefault().post(event);
    }

    /**
     * Caching first means a later execute within the expiry window is answered from the cache
     * without a request.
     */
    @Override
    public void onResponse(FrontPageLayout response) {
        // Save to cache
        NewsApplication.getJsonFeedCache().putFeed(mFeed, response);

        // forward response
        sendResponse(response);
    }

    /**
     * Cache hits, network successes and both fallbacks all end here, posting the layout together
     * with its feed URL.
     */
    private void sendResponse(FrontPageLayout response) {
        FrontPageLayoutUpdatedEvent e = new FrontPageLayoutUpdatedEvent(response, null, mFeed);
        EventBus.getDefault().post(e);
    }
}
