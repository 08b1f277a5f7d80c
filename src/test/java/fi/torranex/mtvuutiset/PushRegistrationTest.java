/*
 * Runs the registration service's work against the local server, whose devices map links each
 * stored endpoint id to a token. A first run registers and stores the endpoint and token, a second
 * run leaves a single device, and a run with push turned off removes it.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class PushRegistrationTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void theServiceRegistersTheDeviceAndKeepsItsEndpointAndDeregistersItWithPushOff() throws Exception {
        NewsServer server = Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).create().get();
        Intent work = new Intent(context, RegistrationIntentService.class);
        // runJob performs the service's work for the intent; the result arrives later, so the
        // stored endpoint id is waited for.
        Host.runJob(service, work);
        Host.waitFor("the endpoint id", () -> MtvAppPreferences.getPushEndpointId(context) != null);
        String token = MtvAppPreferences.getPushNotificationToken(context);
        assertNotNull(token);
        assertEquals(token, server.devices().get(MtvAppPreferences.getPushEndpointId(context)));

        Host.runJob(service, work);
        // Registering again must not add a second device.
        Host.waitFor("the same device again", () -> server.devices().size() == 1);
        assertEquals(token, server.devices().get(MtvAppPreferences.getPushEndpointId(context)));

        // The same job, with push off, deregisters instead.
        MtvAppPreferences.setPushNotificationType(context, context.getString(R.string.setting_no_push));
        Host.runJob(service, work);
        Host.waitFor("the device to go", () -> server.devices().isEmpty());
    }
}
