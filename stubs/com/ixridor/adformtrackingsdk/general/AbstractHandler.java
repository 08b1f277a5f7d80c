// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the handler's own logic: it keeps the settings, starts once with a context and a master tag,
// and checks the track points it is given before a subclass sends them.
package com.ixridor.adformtrackingsdk.general;

import android.content.Context;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.util.HashMap;

public abstract class AbstractHandler implements AdformTrackingSdk.Handler {

    protected Context context;
    protected int masterTag;
    protected boolean enabled = true;
    protected boolean simCardStateEnabled;
    protected boolean enabledHttps;
    protected String appName;
    protected HashMap<String, String> parameters;

    /**
     * Only the first call starts the handler.
     */
    @Override
    public void startTracking(Context context, int masterTag) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("Context is missing.");
        }
        if (masterTag <= 0) {
            throw new IllegalArgumentException("Master tag must be positive.");
        }
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.masterTag = masterTag;
        onStart();
    }

    @Override
    public void onResume(Context context) throws TrackingHandlerException {
        checkStarted();
    }

    @Override
    public void onPause() throws TrackingHandlerException {
        checkStarted();
    }

    /**
     * A point without an app name gets the handler's, and the handler's parameters are added;
     * a disabled handler refuses it.
     */
    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingHandlerException, IllegalArgumentException {
        checkStarted();
        if (trackPoint == null) {
            throw new IllegalArgumentException("TrackPoint is missing.");
        }
        if (!enabled) {
            throw new TrackingHandlerException("Tracking is disabled.");
        }
        if (trackPoint.getAppName() == null) {
            trackPoint.setAppName(appName);
        }
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                trackPoint.addParameter(key, parameters.get(key));
            }
        }
    }

    /**
     * Sends an event of the SDK's own, such as START, under the master tag. Errors are logged.
     */
    protected void sendFakeEvent(TrackPoint.TrackType type) {
        try {
            sendTrackPoint(new FakeTrackPoint(masterTag, type));
        } catch (TrackingHandlerException e) {
            Utils.e(e.getMessage());
        }
    }

    private void checkStarted() throws TrackingHandlerException {
        if (context == null) {
            throw new TrackingHandlerException(AdformTrackingSdk.ERROR_NO_HANDLER);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        onEnabledChange(enabled);
    }

    @Override
    public void setHttpsEnabled(boolean httpsEnabled) {
        this.enabledHttps = httpsEnabled;
        onEnabledHttpsChange(httpsEnabled);
    }

    @Override
    public void setSimCardStateEnabled(boolean simCardStateEnabled) {
        this.simCardStateEnabled = simCardStateEnabled;
        onSimCardStateEnabledChange(simCardStateEnabled);
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    protected void onSimCardStateEnabledChange(boolean isEnabled) {
    }

    protected void onEnabledHttpsChange(boolean isEnabled) {
    }

    protected void onEnabledChange(boolean isEnabled) {
    }

    protected abstract void onStart() throws IllegalArgumentException;
}
