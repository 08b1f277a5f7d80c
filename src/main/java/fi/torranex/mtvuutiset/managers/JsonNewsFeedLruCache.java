/*
 * Holds front-page layouts keyed by string in an LRU cache and reports whether an entry is older
 * than the feed expiry interval.
 */
package fi.torranex.mtvuutiset.managers;

import android.util.Log;

import androidx.collection.LruCache;

import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;

public class JsonNewsFeedLruCache extends LruCache<String,FrontPageLayout> {

    private final String TAG = getClass().getSimpleName();

    public JsonNewsFeedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, FrontPageLayout value) {
        // Each entry counts as 1, so maxSize limits the number of entries, not bytes.
        return value == null ? 0 : 1;
    }

    public boolean expired(String key) {
        FrontPageLayout feed;
        // A missing key counts as expired, and get also marks a present entry as recently used.
        if (((feed = get(key)) == null)) return true;
        long milliFeed = feed.getBuildTime();
        long milliNow = System.currentTimeMillis();
        // feeds expire after five minutes
        long milliInterval = Constants.FEED_REQUEST_EXPIRY_TIME;
        long diff = milliNow - (milliFeed + milliInterval);
        return (diff > 0);
    }

    public void putFeed(String key, FrontPageLayout feed) {
        Log.v(TAG, "Added item to Mem Cache");
        put(key, feed);
    }
}
