/*
 * Stores each bitmap as a compressed file named by the MD5 hash of its key. getBitmap decodes a
 * file and refreshes its modification time, so reads as well as writes count as use. putBitmap
 * writes a file, then trims the folder by deleting the files with the oldest modification time
 * first. Both are synchronized on the instance.
 */
package fi.torranex.mtvuutiset.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import timber.log.Timber;

/**
 * Disk cache of Volley's ImageLoader: one compressed file a bitmap in the cache folder named by
 * uniqueName, the least recently used files removed once the folder passes diskCacheSize bytes.
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

    private final File directory;
    private final long maxSize;
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize,
                             Bitmap.CompressFormat compressFormat, int quality) {
        // getName keeps only the last path segment of uniqueName, so the folder always sits
        // directly in the cache directory.
        this.directory = new File(context.getCacheDir(), new File(uniqueName).getName());
        this.maxSize = diskCacheSize;
        this.compressFormat = compressFormat;
        this.quality = quality;
        directory.mkdirs();
    }

    /**
     * Volley's keys hold characters such as '#' and ':', so files are named by the key's hash.
     */
    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // %032x pads the hex to 32 digits, so a digest that starts with zero bytes still gives
            // a 32-character name.
            return new File(directory, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Bitmap getBitmap(String url) {
        File file = fileFor(url);
        if (!file.exists()) {
            // Null tells Volley the image is not cached.
            return null;
        }
        // Touching the file moves it to the back of the eviction order in trimToSize.
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Override
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(fileFor(url))) {
            bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            Timber.e(e, "Could not cache the image");
            return;
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Example: with maxSize 100 and files of 60, 30 and 40 bytes from oldest to newest,
        // deleting the oldest brings the total from 130 to 70, and the loop stops.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
