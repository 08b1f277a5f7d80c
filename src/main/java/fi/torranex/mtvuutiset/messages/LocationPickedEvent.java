/*
 * Message carrying a chosen location's display name and identifier as two public strings, both set
 * by the constructor.
 */
package fi.torranex.mtvuutiset.messages;

public class LocationPickedEvent {

    public String locationName;
    public String locationId;

    public LocationPickedEvent(String locationName, String locationId) {

        this.locationName = locationName;
        this.locationId = locationId;
    }
}
