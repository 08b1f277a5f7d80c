/*
 * Changes the push choice through the menu's settings dialog and checks the stored preference and
 * the server's device list: the no-push choice deregisters, the default choice registers again.
 * The last part clears the stored endpoint and rebuilds the menu to show which endpoint the
 * deregistration then uses.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class PushSettingsTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** Opens the menu's settings and picks the choice at the position. */
    private static void choose(FrontPageActivity activity, int position) {
        // The settings row appears only once the menu has been built.
        Host.waitFor("the settings", () -> activity.findViewById(R.id.settings) != null);
        activity.findViewById(R.id.settings).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The dialog must offer four choices; the click passes the row's view, so that row must
        // already be laid out.
        assertEquals(4, choices.getAdapter().getCount());
        choices.performItemClick(choices.getChildAt(position), position, position);
    }

    @Test
    public void theMenuSettingsStoreThePushChoiceAndDeregisterOrRegisterTheDevice() throws Exception {
        NewsServer server = Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Host.runJob(Robolectric.buildService(RegistrationIntentService.class).create().get(),
                new Intent(context, RegistrationIntentService.class));
        Host.waitFor("the registration", () -> server.devices().size() == 1);

        FrontPageActivity activity = Host.startFrontPage();
        activity.findViewById(R.id.menuButton).performClick();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(activity));

        // Position 3 is the no-push choice and position 1 the default push one, as the stored
        // values show.
        choose(activity, 3);
        assertEquals(context.getString(R.string.setting_no_push), MtvAppPreferences.getPushNotificationType(context));
        Host.waitFor("the device to go", () -> server.devices().isEmpty());

        choose(activity, 1);
        assertEquals(context.getString(R.string.setting_default_push), MtvAppPreferences.getPushNotificationType(context));
        Host.waitFor("the device to come back", () -> server.devices().size() == 1);

        // A menu opened with no endpoint stored deregisters the one that its registration stores.
        MtvAppPreferences.setPushEndpointId(context, null);
        // Destroying the menu and draining the main looper makes the next button click build a new
        // menu.
        MenuFragment.destroyMenu(activity);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.menuButton).performClick();
        Host.waitFor("the menu", () -> MenuFragment.isMenuVisible(activity));
        choose(activity, 1);
        // With no endpoint stored, registering adds a second device while the first stays on the
        // server.
        Host.waitFor("a second device", () -> server.devices().size() == 2);
        choose(activity, 3);
        // Turning push off then removes only the device the new registration stored, leaving the
        // first.
        Host.waitFor("the second device to go", () -> server.devices().size() == 1);
    }
}
