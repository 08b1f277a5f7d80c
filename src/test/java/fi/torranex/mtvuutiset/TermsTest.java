/*
 * Serves a copy of the test data so that terms.json can be edited between starts. The first start
 * shows the changed terms, and after they are accepted the request info ends in version=2. The
 * second start must show no terms dialog. After the latest version is raised to 3, the third start
 * shows the terms again, and closing them finishes the activity while the accepted version stays
 * 2.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class TermsTest {

    /**
     * Fragment tag under which the terms dialog is found.
     */
    private static final String TAG = "accept_terms_of_use";

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void newTermsAskForAcceptanceWhichIsKeptAndClosingThemEndsTheApp() throws Exception {
        File data = Host.copyData();
        Host.startServer(data);
        FrontPageActivity first = Host.startFrontPage();
        Host.waitFor("the terms", () -> first.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        DialogFragment terms = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag(TAG);
        assertTrue(Host.viewWithText(terms.getView(), "Käyttöehdot ovat muuttuneet") != null);
        terms.getView().findViewById(R.id.accept_button).performClick();
        Host.waitFor("the terms to close", () -> first.getSupportFragmentManager().findFragmentByTag(TAG) == null);
        assertTrue(first.getTermsRequestInfo().endsWith("version=2"));

        FrontPageActivity second = Host.startFrontPage();
        long end = System.currentTimeMillis() + 2000;
        // Nothing marks that the dialog stayed away, so the test waits a fixed two seconds for the
        // terms answer before checking that no dialog appeared.
        Host.waitFor("the terms answer", () -> System.currentTimeMillis() > end);
        assertNull(second.getSupportFragmentManager().findFragmentByTag(TAG));

        Host.edit(data, "terms.json", "\"latestPolicyVersion\": \"2\"", "\"latestPolicyVersion\": \"3\"");
        FrontPageActivity third = Host.startFrontPage();
        Host.waitFor("the newer terms", () -> third.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        ((DialogFragment) third.getSupportFragmentManager().findFragmentByTag(TAG)).getView().findViewById(R.id.close_button).performClick();
        Host.waitFor("the app to end", third::isFinishing);
        // The last character of the request info is the accepted version; it stays 2 because the
        // third dialog was closed, not accepted.
        assertEquals("2", third.getTermsRequestInfo().substring(third.getTermsRequestInfo().length() - 1));
    }
}
