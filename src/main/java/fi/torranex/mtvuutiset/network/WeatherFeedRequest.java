/*
 * Loads a weather front-page layout and posts it on the default EventBus as a
 * WeatherFrontPageLayoutUpdatedEvent. It uses the same JSON feed cache and FrontPageJsonRequest as
 * FrontPageRequest and differs only in the event it posts on success. execute serves the cached
 * layout while it is unexpired and no refresh is forced, otherwise queues a tagged Volley request.
 * A failure tries the cache, then disk, and only then posts a NewsFeedUpdatedEvent with the error.
 */
package fi.torranex.mtvuutiset.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.messages.NewsFeedUpdatedEvent;
import fi.torranex.mtvuutiset.messages.WeatherFrontPageLayoutUpdatedEvent;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.network.volley.FrontPageJsonRequest;

public class WeatherFeedRequest implements Response.Listener<FrontPageLayout>, Response.ErrorListener {

    private static final String TAG = WeatherFeedRequest.class.getSimpleName();

    /**
     * Tag put on the queued request so the Volley queue can cancel it together with others sharing
     * the tag.
     */
    private String mVolleyQueueTag;

    private String mFeed;

    public WeatherFeedRequest(String volleyQueueTag, String feed) {
        mVolleyQueueTag = volleyQueueTag;
        mFeed = feed;
    }

    /**
     * Begin Volley request. Fetch fresh feed from network or cache, depending on cache's state and
     * the supplied <tt>forceNetworkFetch</tt>.
     */
    public void execute(boolean forceNetworkFetch) {

        // A null feed URL ends the call with no request and no event.
        if (mFeed == null) {
            return;
        }

        // Example: an unexpired cached layout with forceNetworkFetch false is posted immediately;
        // forceNetworkFetch true always fetches.
        if (!NewsApplication.getJsonFeedCache().expired(mFeed) && !forceNetworkFetch) { // Cache contains feed that is not expired
            FrontPageLayout weatherLayout = NewsApplication.getJsonFeedCache().get(mFeed);
            sendResponse(weatherLayout);
        } else {
            FrontPageJsonRequest request = new FrontPageJsonRequest(Request.Method.GET, mFeed, this, this);
            request.setTag(mVolleyQueueTag);
            NewsApplication.getRequestQueue().add(request);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Try cache as fallback
        FrontPageLayout weatherLayout = NewsApplication.getJsonFeedCache().get(mFeed);
        if (weatherLayout != null) {
            Log.d(TAG, "Network fail. Fallback to possibly deprecated HIT for feed url: " + mFeed);
            sendResponse(weatherLayout);
            return;
        }

        weatherLayout = FrontPageJsonRequest.loadFromDisk(mFeed);
        if (weatherLayout != null) {
            Log.d(TAG, "Network fail. Fallback to persisted version of feed for url: " + mFeed);
            sendResponse(weatherLayout);
            return;
        }

        Log.d(TAG, "Network fail. Report error for feed url: " + mFeed);
        // Failure is reported with the news-list event type and null content, so weather screens
        // must listen for it to see errors.
        NewsFeedUpdatedEvent event = new NewsFeedUpdatedEvent(null, volleyError, mFeed, false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResponse(FrontPageLayout response) {
        // Save to cache
        NewsApplication.getJsonFeedCache().putFeed(mFeed, response);
        sendResponse(response);
    }

    /**
     * Every successful path posts here with the layout and the feed URL.
     */
    private void sendResponse(FrontPageLayout response) {
        WeatherFrontPageLayoutUpdatedEvent event = new WeatherFrontPageLayoutUpdatedEvent(response, null, mFeed);
        EventBus.getDefault().post(event);
    }
}
