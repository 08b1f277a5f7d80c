/*
 * Provides one lazily created Volley ImageLoader for the app, backed by an image cache.
 * getInstance builds the instance on first call and always initialises it with the MEMORY type. On
 * that path only DISK_IMAGECACHE_SIZE reaches the cache, and the path, format and quality
 * arguments are ignored. trimToSize lets callers shrink the cache without holding the instance.
 */
package fi.torranex.mtvuutiset.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import fi.torranex.mtvuutiset.NewsApplication;

public class ImageCacheManager {

    private static final String TAG = "ImageCacheManager";

    public enum CacheType {
        DISK,
        MEMORY
    }

    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static int DISK_IMAGECACHE_QUALITY = 100;
    /**
     * 1024 * 1024 * 8 = 8,388,608. With the MEMORY type this is the value passed to
     * BitmapLruImageCache.
     */
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 8;

    private ImageLoader mImageLoader;
    private ImageLoader.ImageCache mImageCache;

    private static ImageCacheManager mInstance;

    public static ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();

            mInstance.init(NewsApplication.getAppContext(),
                           NewsApplication.getRequestQueue(),
                           NewsApplication.getInstance().getPackageCodePath(),
                           DISK_IMAGECACHE_SIZE,
                           DISK_IMAGECACHE_COMPRESS_FORMAT,
                           DISK_IMAGECACHE_QUALITY,
                           CacheType.MEMORY);
        }

        return mInstance;
    }

    public static void trimToSize(int size) {
        // Acts only when an instance exists and its cache is an androidx LruCache. Otherwise,
        // including before getInstance has run, the call does nothing.
        if(mInstance != null && mInstance.mImageCache != null && mInstance.mImageCache instanceof LruCache) {
            ((LruCache) mInstance.mImageCache).trimToSize(size);
        }
    }

    public void init(Context context, RequestQueue queue, String uniqueName, int diskCacheSize,
                      Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
        switch (type) {
            case DISK:
                mImageCache = new DiskLruImageCache(context, uniqueName, diskCacheSize, compressFormat, quality);
                break;
            case MEMORY:
                mImageCache = new BitmapLruImageCache(diskCacheSize);
            default:
                mImageCache = new BitmapLruImageCache(diskCacheSize);
                break;
        }

        // The loader is created after the cache so that it reads and writes through whichever
        // cache was chosen.
        mImageLoader = new ImageLoader(queue, mImageCache);
        Log.d(TAG, "initFragment succeeded");
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

}
