/*
 * Shared timeouts in milliseconds, and fixed package names and key strings.
 */
package fi.torranex.mtvuutiset;

/**
 * Common constants
 */
public class Constants {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    public static final long EXPIRE_TIME_MS = 30 * 60 * 1000L;
    /**
     * 5 × 60 × 1000 = 300,000 ms, which is 5 minutes; the next constant has the same value.
     */
    public static final long FEED_REQUEST_EXPIRY_TIME = 5 * 60 * 1000L;
    public static final long ARTICLE_REQUEST_EXPIRY_TIME = 5 * 60 * 1000L;

    public static final String WHATSAPP_PACKAGENAME = "com.whatsapp";
    public static final String KATSOMO_PACKAGENAME = "fi.mtvkatsomo";
    public static final String REFERRER = "referrer";
    public static final String CMIDSKEY = "cmids";
    public static final String CMIDKEY = "cmid";
}
