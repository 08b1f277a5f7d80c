/*
 * Raises the lowest supported version in the stub server's data so that the app shows its update
 * dialog. It then checks that back cannot dismiss the dialog and that the positive button opens
 * the store page while the dialog stays shown.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ForcedUpdateTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * The first alert dialog that is still showing, or null.
     */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void anUnsupportedVersionGetsADialogThatStaysAndOffersTheStorePage() throws Exception {
        File data = Host.copyData();
        // The raised value puts the app below the lowest supported version, as the dialog that
        // follows shows.
        Host.edit(data, "forced-update.json", "\"lowestVersion\": 100", "\"lowestVersion\": 200");
        Host.startServer(data);
        FrontPageActivity activity = Host.startFrontPage();
        Host.waitFor("the update dialog", () -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertTrue(Host.viewWithText(dialog.getWindow().getDecorView(), "Päivitä sovellus") != null);

        // Back does not close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=fi.torranex.mtvuutiset", Host.nextStarted(activity).getDataString());
        // The dialog stays after the store page opens, so the app cannot be used until it is
        // updated.
        assertTrue(dialog.isShowing());
    }
}
