/*
 * Persists strings as files in the app's private files directory, one file per key, with doOperate
 * as the single entry point that dispatches to reading or writing. Each key is hashed with SHA-1
 * and turned into lowercase hex, so the file name is the prefix plus 40 hex characters whatever
 * the key contains. Failures are printed rather than thrown: a failed read returns null, and a
 * write that fails after the file name is known deletes that file.
 */
package fi.torranex.mtvuutiset.managers;

import android.util.Log;

import fi.torranex.mtvuutiset.NewsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCache {

    /**
     * Operation codes accepted by doOperate; any other value makes it return null.
     */
    public static final String CreateOrUpdate = "createorupdate";
    public static final String Get = "get";
    private final String TAG = getClass().getSimpleName();

    private final String CACHE_PREFIX = "cache_";

    /**
     * Synchronized so that a read and a write on the same instance cannot interleave on one file.
     * CreateOrUpdate returns the data it was given, not what is read back.
     */
    public synchronized String doOperate(String operation, String fname, String data) {
        switch (operation) {
            case Get:
                return getData(fname);
            case CreateOrUpdate:
                saveData(fname, data);
                return data;
        }

        return null;
    }

    private String getData(String fname) {
        try {
            String cacheName = CACHE_PREFIX + SHA1(fname);
            File cacheFile = new File(NewsApplication.getAppContext().getFilesDir(), cacheName);
            try (FileInputStream inputStream = new FileInputStream(cacheFile);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
                StringBuilder d = new StringBuilder();
                // Lines are concatenated without their line breaks, so a stored "a\nb" reads back
                // as "ab".
                for (String line; (line = reader.readLine()) != null; ) {
                    d.append(line);
                }
                return d.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached on a missing file or on any read or hashing error, so callers see null for both
        // a cache miss and a failure.
        return null;
    }

    private void saveData(String fname, String data) {
        // Starts true so that an I/O failure after the name is known removes the file; the hashing
        // failure clears it because no file name exists then.
        boolean shouldDelete = true;
        String cacheName = null;
        try {
            cacheName = CACHE_PREFIX + SHA1(fname);
            File cacheFile = new File(NewsApplication.getAppContext().getFilesDir(), cacheName);
            // Passing false truncates the file, so an update replaces the previous content rather
            // than appending to it.
            try (FileOutputStream outputStream = new FileOutputStream(cacheFile, false)) {
                outputStream.write(data.getBytes());
                outputStream.flush();
            }
            shouldDelete = false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            shouldDelete = false;
        }

        // remove a partially written cache file
        if(shouldDelete && cacheName != null){
            tryDeleteFile(cacheName);
        }
    }

    private void tryDeleteFile(String fname) {
        try{
            File cacheFile = new File(NewsApplication.getAppContext().getFilesDir(), fname);

            boolean deleteRes = cacheFile.delete();

            Log.d(TAG, String.format("Deleted %s successfully %s", fname, Boolean.toString(deleteRes)));
        }catch (Exception e){}
    }


    /**
     * Emits two lowercase hex digits per byte, high nibble first: the byte 0x3F gives "3f", and -1
     * gives "ff" because the mask drops the sign bits the shift leaves.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // Runs exactly twice per byte: two_halfs is 0 and then 1, and the second pass uses the
            // low nibble set at the end of the first.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    private static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        // text.length() equals the byte count because ISO-8859-1 encodes each char as one byte.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }
}
