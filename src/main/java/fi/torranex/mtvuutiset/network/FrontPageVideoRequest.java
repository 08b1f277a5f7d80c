/*
 * Loads a video feed as a NewsList through the JSON video request and reports successes and
 * failures alike as NewsFeedUpdatedEvent on the default EventBus. execute answers from the shared
 * feed cache while its entry is unexpired and no refresh is forced, else queues a tagged Volley
 * request. A network result is cached before it is posted; on failure the cached copy, then the
 * disk copy, is posted, and only when both are null an event with the error.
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
import fi.torranex.mtvuutiset.network.volley.FrontPageVideoJsonRequest;

/** 'video' endpoint handler */
public class FrontPageVideoRequest implements Response.Listener<NewsList>, Response.ErrorListener {

    private static final String TAG = FrontPageVideoRequest.class.getSimpleName();
    private String mVolleyQueueTag;
    private String mFeed;
    /**
     * Passed into success events only; the error event always carries false.
     */
    private boolean mIsVideoRss;

    public FrontPageVideoRequest(String volleyQueueTag, String feed, boolean isVideoRss) {
        mFeed = feed;
        mVolleyQueueTag = volleyQueueTag;
        mIsVideoRss = isVideoRss;
    }

    /**
     * Begin Volley request. Fetch fresh feed from network or cache, depending on cache's state and
     * the supplied <tt>forceNetworkFetch</tt>.
     */
    public void execute(boolean forceNetworkFetch) {
        // A null feed URL ends the call silently, with no event posted.
        if (mFeed == null) {
            return;
        }

        // Uses the same URL-keyed feed cache as NewsFeedRequest, so both classes see one entry for
        // the same URL.
        if (!NewsApplication.getFeedCache().expired(mFeed) && !forceNetworkFetch) { // Cache contains feed that is not expired
            NewsList newsList = NewsApplication.getFeedCache().get(mFeed);
            sendResponse(newsList);
        } else {
            FrontPageVideoJsonRequest r = new FrontPageVideoJsonRequest(Request.Method.GET, mFeed, this, this);
            r.setTag(mVolleyQueueTag);
            NewsApplication.getRequestQueue().add(r);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Try cache as fallback
        NewsList newsList = NewsApplication.getFeedCache().get(mFeed);
        if (newsList != null) {
            Log.d(TAG, "Network fail. Fallback to possibly deprecated HIT for feed url: " + mFeed);
            sendResponse(newsList);
            return;
        }
        // Try loading from disk as fallback
        newsList = FrontPageVideoJsonRequest.loadFromDisk(mFeed);
        if (newsList != null) {
            Log.d(TAG, "Network fail. Fallback to persisted version of feed for url: " + mFeed);
            sendResponse(newsList);
            return;
        }

        Log.d(TAG, "Network fail. Report error for feed url: " + mFeed);
        // The event holds null content and the VolleyError, so subscribers tell failure from
        // success by which of the two is set.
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
     * Posts the list with a null second argument, plus the feed URL and the video flag.
     */
    private void sendResponse(NewsList newsList) {
        NewsFeedUpdatedEvent e = new NewsFeedUpdatedEvent(newsList, null, mFeed, mIsVideoRss);
        EventBus.getDefault().post(e);
    }
}
