// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the queue of track points, kept through its bridge to the storage. Nothing is sent off the
// device: a started service only logs what it would send.
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.util.ArrayList;

public class SendService {

    public interface DBBridge {
        void addTrackPoint(TrackPoint tp);

        void removeTrackPoint(TrackPoint tp);

        TrackPoint getFirstTrackPoint();

        ArrayList<FBEvent> fbEvents();

        void removeFbEvents(ArrayList<? extends CustomVars> list);
    }

    private final DBBridge bridge;
    private boolean started;
    private boolean simCardStateEnabled;
    private boolean enabledHttps;

    public SendService(Context context, DBBridge bridge) {
        this.bridge = bridge;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void sendTrackPoint(TrackPoint trackPoint) {
        bridge.addTrackPoint(trackPoint);
        Utils.w("Queued: " + trackPoint.getEventName() + (started ? ", sending" : ", waiting for onResume"));
    }

    public void onSimCardStateEnabledChange(boolean isEnabled) {
        simCardStateEnabled = isEnabled;
    }

    public void onEnabledHttpsChange(boolean isEnabled) {
        enabledHttps = isEnabled;
    }
}
