/*
 * Wires the handler lifecycle to local storage, Facebook session tracking and a send service.
 * onStart creates the DatabaseStorage and the SendService and passes the current settings into the
 * service. onResume restores storage, resumes the Facebook session and starts sending, and onPause
 * mirrors this by saving and stopping. The two bridge objects give FacebookSession and SendService
 * access to storage without holding it, and they do nothing while storageUtil is null. onResume,
 * onPause and sendTrackPoint dereference storageUtil or sendService directly, so they need onStart
 * to have run first.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;

import com.ixridor.adformtrackingsdk.database.DatabaseStorage;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.facebook.FacebookSession;
import com.ixridor.adformtrackingsdk.facebook.FacebookTimeSpentData;
import com.ixridor.adformtrackingsdk.general.AbstractHandler;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.services.SendService;
import com.ixridor.adformtrackingsdk.services.VersionControl;

import java.util.ArrayList;
import java.util.HashMap;

public class MainHandler extends AbstractHandler {

    /**
     * Null until onStart runs, which is why every bridge method checks it before use.
     */
    protected DatabaseStorage storageUtil;
    protected SendService sendService;
    private VersionControl versionControl;

    /**
     * FacebookSession writes its events through this bridge; the events are dropped if storage has
     * not been created yet.
     */
    private FacebookTimeSpentData.DBBridge fbDatabaseBridge = new FacebookTimeSpentData.DBBridge() {
        @Override
        public void addEvent(String eventName, Double value, HashMap<String, Object> params) {
            if (storageUtil != null) {
                storageUtil.write(eventName, value, params);
            }
        }
    };

    /**
     * Gives SendService its persisted queue; with no storage, getFirstTrackPoint and fbEvents
     * return null, so SendService must handle null results.
     */
    private SendService.DBBridge ssDatabaseBridge = new SendService.DBBridge() {
        @Override
        public void addTrackPoint(TrackPoint tp) {
            if (storageUtil != null) {
                storageUtil.write(tp);
            }
        }

        @Override
        public void removeTrackPoint(TrackPoint tp) {
            if (storageUtil != null) {
                storageUtil.delete(tp);
            }
        }

        @Override
        public TrackPoint getFirstTrackPoint() {
            if (storageUtil != null) {
                return storageUtil.getFirstTrackPoint();
            } else {
                return null;
            }
        }

        @Override
        public ArrayList<FBEvent> fbEvents() {
            if (storageUtil != null) {
                return storageUtil.getAllEvents();
            } else {
                return null;
            }
        }

        @Override
        public void removeFbEvents(ArrayList<? extends CustomVars> list) {
            if (storageUtil != null) {
                storageUtil.batchDelete(list);
            }
        }
    };

    @Override
    public void onResume(Context context) throws TrackingHandlerException {
        // The send service is started last, after the super call, the storage restore and the
        // Facebook resume have all completed without throwing.
        try {
            super.onResume(context);
            this.storageUtil.restore(context);
            FacebookSession.onResume(context, fbDatabaseBridge);
            this.sendService.start();
        } catch (TrackingHandlerException e) {
            // The service may not exist yet if the failure came before onStart; the rethrown
            // exception keeps only the message, not the original stack.
            if (sendService != null) {
                sendService.stop();
            }

            throw new TrackingHandlerException(e.getMessage());
        }
    }

    @Override
    public void onPause() throws TrackingHandlerException {
        try {
            super.onPause();
            // context is the inherited field, not a parameter, so it refers to whatever context
            // the base handler stored.
            storageUtil.save(context);
            FacebookSession.onSuspend(context, fbDatabaseBridge);
            this.sendService.stop();
        } catch (TrackingHandlerException e) {
            if (sendService != null) {
                sendService.stop();
            }

            throw new TrackingHandlerException(e.getMessage());
        }
    }

    @Override
    protected void onStart() throws IllegalArgumentException {

        // Each call replaces the storage and the send service, so a second start discards the
        // previous instances.
        storageUtil = new DatabaseStorage(context);
        sendService = new SendService(context, ssDatabaseBridge);
        // The change hooks below do nothing while sendService is null, so settings made before
        // start are copied in here from the inherited fields.
        sendService.onSimCardStateEnabledChange(simCardStateEnabled);
        sendService.onEnabledHttpsChange(enabledHttps);

        versionControl = new VersionControl(context);
        // A non-null type from VersionControl produces an extra fake event sent before START; for
        // example DOWNLOAD, then START.
        TrackPoint.TrackType type = versionControl.checkTrackType();
        if (type != null) {
            sendFakeEvent(type);
        }

        // Sent on every onStart, whatever VersionControl returned.
        sendFakeEvent(TrackPoint.TrackType.START);
    }

    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingHandlerException {
        // If the base handler throws, the point never reaches the send service.
        super.sendTrackPoint(trackPoint);
        this.sendService.sendTrackPoint(trackPoint);
    }

    @Override
    public void onSimCardStateEnabledChange(boolean isEnabled) {
        if (sendService != null) {
            sendService.onSimCardStateEnabledChange(isEnabled);
        }
    }

    @Override
    protected void onEnabledHttpsChange(boolean isEnabled) {
        if (sendService != null) {
            sendService.onEnabledHttpsChange(isEnabled);
        }
    }

    @Override
    protected void onEnabledChange(boolean isEnabled) {
        // Only disabling has an effect here; enabling again does not restart sending, which only
        // happens on the next onResume.
        if (!isEnabled && sendService != null) {
            sendService.stop();
        }
    }
}
