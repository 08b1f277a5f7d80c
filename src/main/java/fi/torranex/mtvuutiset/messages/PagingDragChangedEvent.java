/*
 * Message carrying one boolean, enabled, which is fixed at construction and read through
 * isEnabled.
 */
package fi.torranex.mtvuutiset.messages;

public class PagingDragChangedEvent {
    private boolean enabled;

    public PagingDragChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
