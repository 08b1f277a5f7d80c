// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the storage of track points and events, kept in memory; save and restore keep the track
// points in the app's files across processes.
package com.ixridor.adformtrackingsdk.database;

import android.content.Context;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseStorage {

    private final List<TrackPoint> trackPoints = new ArrayList<>();
    private final ArrayList<FBEvent> events = new ArrayList<>();

    public DatabaseStorage(Context context) {
    }

    public synchronized void write(TrackPoint trackPoint) {
        trackPoints.add(trackPoint);
    }

    public synchronized void write(String eventName, Double value, HashMap<String, Object> params) {
        events.add(new FBEvent(eventName, value, params));
    }

    public synchronized void delete(TrackPoint trackPoint) {
        trackPoints.remove(trackPoint);
    }

    public synchronized TrackPoint getFirstTrackPoint() {
        return trackPoints.isEmpty() ? null : trackPoints.get(0);
    }

    public synchronized ArrayList<FBEvent> getAllEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void batchDelete(ArrayList<? extends CustomVars> list) {
        events.removeAll(list);
    }

    public synchronized void restore(Context context) {
        if (!TrackPoint.isLoaded()) {
            TrackPoint.restoreInfo(context, trackPoints);
        }
    }

    public synchronized void save(Context context) {
        TrackPoint.saveInfo(context, trackPoints);
    }
}
