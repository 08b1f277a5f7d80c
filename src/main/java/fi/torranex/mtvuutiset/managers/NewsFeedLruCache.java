/*
 * Caches news lists per category in an LRU cache where each entry counts as one unit. getFeed and
 * putFeed only add logging around get and put.
 */
package fi.torranex.mtvuutiset.managers;

import android.util.Log;

import androidx.collection.LruCache;

import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.models.view.NewsList;

public class NewsFeedLruCache extends LruCache<String, NewsList> {

    private final String TAG = getClass().getSimpleName();

    public NewsFeedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, NewsList value) {
        return value == null ? 0 : 1;
    }

    public boolean expired(String key) {
        NewsList feed;
        if ((feed = get(key)) == null) return true;

        long milliFeed = feed.getBuildTime();
        long milliNow = System.currentTimeMillis();
        // feeds expire after five minutes
        long milliInterval = Constants.FEED_REQUEST_EXPIRY_TIME;
        // Expired only when now is strictly past build time plus the interval. With build 1000 and
        // interval 300000, now 301000 gives diff 0 and is still fresh, while 301001 is expired.
        long diff = milliNow - (milliFeed + milliInterval);
        return (diff > 0);
    }

    public NewsList getFeed(String category) {
        Log.v(TAG, "Retrieved item from Mem Cache");
        return get(category);
    }

    public void putFeed(String category, NewsList feed) {
        Log.v(TAG, "Added item to Mem Cache");
        put(category, feed);
    }
}
