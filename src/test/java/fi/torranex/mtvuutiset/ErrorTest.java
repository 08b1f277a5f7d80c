/*
 * Starts the front page with no server answering and checks that the failed feed load shows the
 * no-network error dialog. It also checks that the splash stays in place with its progress
 * indicator hidden.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.fragments.SplashFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ErrorTest {

    @Test
    public void aFeedThatFailsShowsTheErrorDialogAndEndsTheSplash() {
        // No server answers.
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // The dialog is added only after the request fails, so the test waits for it by tag.
        Host.waitFor("the error dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment");
        assertNotNull(Host.viewWithText(dialog.getView(), activity.getString(R.string.error_message_no_network_title)));
        SplashFragment splash = Host.fragment(activity, SplashFragment.class, f -> true);
        // The splash fragment stays, but its indicator stops showing.
        assertEquals(View.INVISIBLE, splash.getView().findViewById(R.id.progress_indicator).getVisibility());
    }
}
