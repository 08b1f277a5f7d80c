/*
 * Mutable message describing a clicked category: its name, parent category name, feed URL, the
 * RSS, video RSS and main flags, and a referrer string. All fields are public, so receivers read
 * them directly.
 */
package fi.torranex.mtvuutiset.messages;

public class CategoryClickedEvent {

    public static final String TAG = "ShowNewsItemRequest";


    public String name = null;
    public String originalParentCategoryName = null;

    public boolean isMain = false;

    public String url = null;
    /**
     * The constructor does not set this field, so it stays null unless a sender assigns it after
     * construction.
     */
    public String color = null;
    public boolean isRss = false;
    public boolean isVideoRss = false;
    /**
     * The constructor does not set this field either, so it stays false unless assigned directly.
     */
    public boolean isLiveStreamVideo = false;
    public String referrer = null;

    public CategoryClickedEvent(String name, String originalParentCategoryName, String url,
                                boolean isRss, boolean isVideoRss, boolean isMain, String referrer) {
        this.isMain = isMain;
        this.name = name;
        this.originalParentCategoryName = originalParentCategoryName;
        this.url = url;
        this.isRss = isRss;
        this.isVideoRss = isVideoRss;
        this.referrer = referrer;
    }
}
