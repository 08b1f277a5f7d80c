/*
 * Serializable data holder for a policy notice: a version string, button titles, a policy URL,
 * message texts and a mustShow flag. It can be stored through Java serialization.
 */
package fi.torranex.mtvuutiset.models.appconfiguration;

import java.io.Serializable;

public class Terms implements Serializable {
    public String latestPolicyVersion;
    public String okButtonTitle;
    public String viewPolicyButtonTitle;
    public String policyUrl;
    public String messageTitle;
    public String message;
    public boolean mustShow;
}
