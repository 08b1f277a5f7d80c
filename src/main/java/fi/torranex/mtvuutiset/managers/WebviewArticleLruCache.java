/*
 * Holds built articles in memory keyed by name, evicting the least recently used ones once more
 * than maxSize are stored.
 */
package fi.torranex.mtvuutiset.managers;

import android.util.Log;

import androidx.collection.LruCache;

import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;

public class WebviewArticleLruCache extends LruCache<String, WebviewArticle> {
    private final String TAG = getClass().getSimpleName();


    public WebviewArticleLruCache(int maxSize) {
        super(maxSize);
    }

    public boolean expired(String fName) {
        WebviewArticle article = get(fName);
        // Expired when absent or older than ARTICLE_REQUEST_EXPIRY_TIME past its buildTime; the
        // get also marks the entry recently used.
        return article == null || System.currentTimeMillis() > article.buildTime + Constants.ARTICLE_REQUEST_EXPIRY_TIME;
    }

    @Override
    protected int sizeOf(String key, WebviewArticle value) {
        // Each article counts as one, so maxSize is an entry count.
        return 1;
    }

    public WebviewArticle getArticle(String fName) {
        Log.v(TAG, "Retrieved item from Mem Cache");
        return get(fName);
    }

    public void putArticle(String fName, WebviewArticle article) {
        Log.v(TAG, "Added item to Mem Cache");
        this.put(fName, article);
    }
}
