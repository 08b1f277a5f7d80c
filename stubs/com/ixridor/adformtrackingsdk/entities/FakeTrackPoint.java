// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// a track point that the SDK makes itself: it holds the app name and parameters set before
// tracking starts, and the start, download and update events.
package com.ixridor.adformtrackingsdk.entities;

import com.ixridor.adformtrackingsdk.TrackPoint;

public class FakeTrackPoint extends TrackPoint {

    public FakeTrackPoint() {
        super(0);
    }

    /**
     * An event of the given type, named after it.
     */
    public FakeTrackPoint(long trackPointId, TrackType type) {
        super(trackPointId);
        setType(type);
        setSectionName(type.sectionNameByType());
    }
}
