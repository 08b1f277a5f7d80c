/*
 * Message holding only a wasForced flag, which is set by the constructor.
 */
package fi.torranex.mtvuutiset.messages;

public class LocationUnavailableEvent {
    public boolean wasForced;

    public LocationUnavailableEvent(boolean wasForced) {
        this.wasForced = wasForced;
    }
}
