/*
 * Background job that fetches the current Firebase instance token, saves it in preferences and
 * then registers or deregisters the device through MtvManager. Which call is made depends on the
 * push opt-out. The job is queued from MtvGcmListenerService when the token changes, and it can
 * also be queued through the static enqueueWork.
 */
package fi.torranex.mtvuutiset.notifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.android.AndroidInjection;

import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Inject;

/**
 * Firebase registration.
 */
public class RegistrationIntentService extends JobIntentService {

    private static final String TAG = "RegIntentService";
    /**
     * JobIntentService needs the same job id on every enqueue for this class, so the id is a fixed
     * constant.
     */
    private static final int JOB_ID = 0;

    @Inject MtvManager mtvManager;

    public static void enqueueWork(Context context) {
        enqueueWork(context, RegistrationIntentService.class, JOB_ID, new Intent(context, RegistrationIntentService.class));
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so mtvManager is ready when work arrives.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The token arrives in a completion listener, which can run after onHandleWork has
        // returned.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        // On failure nothing is stored and the backend is not contacted.
                        return;
                    }
                    sendRegistrationToServer(task.getResult().getToken());
                });
    }


    private void sendRegistrationToServer(String token) {

        // The token is saved before the opt-out check, so preferences hold the latest token even
        // when the device is deregistered.
        MtvAppPreferences.setPushNotificationToken(this, token);

        String endPoint = MtvAppPreferences.getPushEndpointId(this);

        // The push preference picks the backend call: deregister with the stored endpoint id, or
        // register that endpoint with the new token.
        if (MtvAppPreferences.isPushDisabled(this)) {
            mtvManager.deregisterDevice(endPoint);
        } else {
            mtvManager.registerDevice(endPoint, token);
        }
    }
}
