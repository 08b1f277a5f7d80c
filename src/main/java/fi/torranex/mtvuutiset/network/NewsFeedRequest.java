/*
 * Fetches an RSS news feed as a NewsList and reports each outcome as a NewsFeedUpdatedEvent on the
 * default EventBus. execute logs a cache hit and posts the cached list when its entry is unexpired
 * and no refresh is forced; otherwise it logs a miss and queues a tagged RssRequest with this
 * object as both listeners. Network results go into the feed cache before posting. Errors fall
 * back to the cache, then to disk, and only then post the error.
 */
package fi.torranex.mtvuutiset.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.network.volley.RssRequest;

public class NewsFeedRequest implements Response.Listener<NewsList>, Response.ErrorListener {

    private static final String TAG = "NewsFeedRequest";
    private String mVolleyQueueTag;
    private String mFeed;
    /**
     * Copied into success events; the error event always uses false.
     */
    private boolean mIsVideoRss;

    public NewsFeedRequest(String volleyQueueTag, String feed, boolean isVideoRss) {
        mFeed = feed;
        mVolleyQueueTag = volleyQueueTag;
        mIsVideoRss = isVideoRss;
    }

    /**
     * Begin Volley request. Fetch fresh feed from network or cache, depending on cache's state and
     * the supplied <tt>forceNetworkFetch</tt>.
     */
    public void execute(boolean forceNetworkFetch) {
        // Example: an unexpired entry with forceNetworkFetch false logs "Cache HIT" and posts at
        // once; an expired entry, or forceNetworkFetch true, logs "Cache MISS or EXPIRED" and goes
        // to the network.
        if (!NewsApplication.getFeedCache().expired(mFeed) && !forceNetworkFetch) { // Cache contains feed that is not expired
            Log.d(TAG, "Cache HIT for feed url: " + mFeed);
            NewsList newsList = NewsApplication.getFeedCache().get(mFeed);
            sendResponse(newsList);
        } else {
            Log.d(TAG, "Cache MISS or EXPIRED for feed url: " +mFeed);
            RssRequest r = new RssRequest(Request.Method.GET, mFeed, this, this);
            r.setTag(mVolleyQueueTag);
            NewsApplication.getRequestQueue().add(r);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Try cache as fallback
        NewsList newsList = NewsApplication.getFeedCache().getFeed(mFeed);
        if (newsList != null) {
            Log.d(TAG, "Network fail. Fallback to possibly deprecated HIT for feed url: " + mFeed);
            sendResponse(newsList);
            return;
        }
        // Try loading from disk as fallback
        newsList = RssRequest.loadFromDisk(mFeed);
        if (newsList != null) {
            Log.d(TAG, "Network fail. Fallback to persisted version of feed for url: " + mFeed);
            sendResponse(newsList);
            return;
        }

        Log.d(TAG, "Network fail. Report error for feed url: " + mFeed);
        // Null content plus the VolleyError marks this event as a failure for subscribers.
        NewsFeedUpdatedEvent event = new NewsFeedUpdatedEvent(null, volleyError, mFeed, false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResponse(NewsList newsList) {
        // Save to cache
        NewsApplication.getFeedCache().putFeed(mFeed, newsList);

        // forward response
        sendResponse(newsList);
    }

    /**
     * All successful paths (cache hit, network, both fallbacks) post through here with the
     * caller's video flag.
     */
    private void sendResponse(NewsList newsList) {
        NewsFeedUpdatedEvent e = new NewsFeedUpdatedEvent(newsList, null, mFeed, mIsVideoRss);
        EventBus.getDefault().post(e);
    }
}
