/*
 * Plain data holder for a forced-update notice: a flag, a message, a title and a store URL.
 */
package fi.torranex.mtvuutiset.models.appconfiguration;

public class ForceUpdateItem {
    public boolean mustUpdate;
    public String message;
    public String messageTitle;
    public String storeUrl;
}
