package fi.torranex.mtvuutiset;

/**
 * Constants used for startActivityForResult
 */
public class RequestCode {
    /**
     * Must differ from every other request code used by the same activity.
     */
    public static final int GOOGLE_PLAY_SERVICES_AVAILABILITY = 11;
}
