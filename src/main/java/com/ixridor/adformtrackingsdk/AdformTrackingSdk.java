package com.ixridor.adformtrackingsdk;

import android.content.Context;

import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.services.AppActivator;
import com.ixridor.adformtrackingsdk.utils.ErrorLogger;

import java.util.HashMap;

/**
 * This class represents the Adform tracking SDK API.
 *
 * To start SDK, use: AdformTrackingSdk.startTracking(context, ADFORM_MASTER_TAG)
 *
 * For proper tracking you must use onResume() and onPause() methods for every activity.
 *
 * If you have your own any tracking implemented in app, you can disable any Adform tracking, by using setEnabled(boolean) method
 *
 * Errors are not thrown to the caller; they are logged instead.
 */

public class AdformTrackingSdk {

    public static final String ERROR_NO_HANDLER = "Service not started. To start, use startTracking(Context, int)";
    public static final String ERROR_UNHANDLED = "Unhandled error using AdformTrackingSDK";

    /**
     * The handler exists from class load, so calls made before startTracking reach a handler that
     * has not been started yet.
     */
    private static Handler handler = new MainHandler();
    private static ErrorLogger logger = new ErrorLogger();
    private static FakeTrackPoint fakeTrackPoint = new FakeTrackPoint();
    private static boolean enabled = true;
    private static boolean enabledHttps = false;
    private static boolean sendSimCardStateEnabled = false;

    /**
     * Use to start tracking of events in application.
     *
     * @param context Context used to activate the app and start the handler
     * @param masterTag Master tag used for tracking
     */
    public static void startTracking(final Context context, final int masterTag) {
        try {
            AppActivator.activateApp(context);
            if(handler == null) {
                handler = new MainHandler();
            }
            // Settings made before startTracking live in the static fields and fakeTrackPoint.
            // They are replayed here, before handler.startTracking, so the handler starts with
            // them.
            handler.setAppName(fakeTrackPoint.getAppName());
            handler.setParameters(fakeTrackPoint.getParameters());
            handler.setEnabled(enabled);
            handler.setSimCardStateEnabled(sendSimCardStateEnabled);
            handler.setHttpsEnabled(enabledHttps);
            handler.startTracking(context, masterTag);
        } catch(IllegalArgumentException ex) {
            logger.e(ex.getMessage());
        } catch (NullPointerException e) {
            logger.e(ERROR_NO_HANDLER);
        } catch(Exception e) {
            logger.e(ERROR_UNHANDLED);
        }
    }

    /**
     * Use for correct tracking. This should be called in onResume() of every Activity in your app.
     *
     * @param context Context of Activity onResume method. If you are using Fragments, pass the Activity's context
     * to this method.
     */
    public static void onResume(Context context) {
        try {
            // Errors never reach the caller. Each exception type is only written to the logger.
            handler.onResume(context);
        } catch (TrackingHandlerException ex) {
            logger.e(ex.getMessage());
        } catch (NullPointerException e) {
            logger.e(ERROR_NO_HANDLER);
        } catch(Exception e) {
            logger.e(ERROR_UNHANDLED);
        }
    }

    /**
     * Use for correct tracking. This should be called in onPause() of every Activity in your app.
     */
    public static void onPause() {
        try {
            handler.onPause();
        } catch (TrackingHandlerException ex) {
            logger.e(ex.getMessage());
        } catch (NullPointerException e) {
            logger.e(ERROR_NO_HANDLER);
        } catch(Exception e) {
            logger.e(ERROR_UNHANDLED);
        }
    }

    /**
     * Use for correct tracking. This should be called in onPause() of every Activity in your app. This does the same as onPause();
     */
    @Deprecated
    public static void onStop() {
        // This only forwards to onPause, so an Activity that calls both onPause and onStop pauses
        // the handler twice.
        onPause();
    }

    /**
     * This enables you to manually send track point.
     */
    public static void sendTrackPoint(TrackPoint trackPoint){
        try{
            handler.sendTrackPoint(trackPoint);
        } catch (IllegalArgumentException ex) {
            logger.e(ex.getMessage());
        } catch (TrackingHandlerException ex) {
            logger.e(ex.getMessage());
        } catch (NullPointerException e) {
            logger.e(ERROR_NO_HANDLER);
        } catch(Exception e) {
            logger.e(ERROR_UNHANDLED);
        }
    }

    /**
     * Contract that AdformTrackingSdk drives. The setters may be called before or after
     * startTracking.
     */
    public interface Handler {
        void startTracking(final Context context, final int masterTag) throws IllegalArgumentException;
        void onResume(Context context) throws TrackingHandlerException;
        void onPause() throws TrackingHandlerException;
        void sendTrackPoint(TrackPoint trackPoint) throws TrackingHandlerException, IllegalArgumentException;
        void setEnabled(boolean enabled);
        void setHttpsEnabled(boolean httpsEnabled);
        void setSimCardStateEnabled(boolean simCardStateEnabled);
        void setAppName(String appName);
        void setParameters(HashMap<String, String> parameters);
    }

    /**
     * Enables or disables SDK tracking.
     *
     * @param isEnabled Default is true.
     */
    public static void setEnabled(boolean isEnabled) {
        // The value is stored before the handler call, so a later startTracking replays it even if
        // that call throws.
        enabled = isEnabled;
        try {
            if (handler != null) {
                handler.setEnabled(enabled);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Use if you want to send data through encrypted channel via https
     *
     * @param isHttpsEnabled Default is false.
     */
    public static void setHttpsEnabled(boolean isHttpsEnabled) {
        enabledHttps = isHttpsEnabled;
        try {
            if (handler != null) {
                handler.setHttpsEnabled(enabledHttps);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Use if you want to send sim card state
     *
     * @param sendSimCardStateIsEnabled Default is false.
     */
    public static void setSendSimCardStateEnabled(boolean sendSimCardStateIsEnabled) {
        sendSimCardStateEnabled = sendSimCardStateIsEnabled;
        try{
            if(handler != null) {
                handler.setSimCardStateEnabled(sendSimCardStateEnabled);
            }
        } catch(Exception e) {

        }
    }

    /**
     * Set custom app name
     *
     * @param appName custom app name
     */
    public static void setAppName(String appName){
        // The name is kept in fakeTrackPoint, so startTracking can replay it to a handler that is
        // re-created.
        fakeTrackPoint.setAppName(appName);
        try{
            if(handler != null) {
                handler.setAppName(appName);
            }
        } catch(Exception e){

        }
    }

    /**
     * Set dictionary of custom parameters (map)
     *
     * @param parameters Dictionary of custom key value pairs
     */
    public static void setParameters(HashMap<String,String> parameters){
        // The map is passed on as the same instance, not a copy.
        fakeTrackPoint.setParameters(parameters);
        try{
            if(handler != null) {
                handler.setParameters(parameters);
            }
        }catch(Exception e){

        }
    }
}
