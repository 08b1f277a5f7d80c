/*
 * Checks tracking through the log. Adform's queued start must already be logged before any
 * activity starts. After the front page opens, UserReport must log a screen view and a section
 * screen view, and Adobe's SDK must log a queued analytics request for page name mtv:uutiset.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertTrue;

import com.adobe.mobile.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowGoogleApiAvailability.class)
public class TrackingTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    @Test
    public void screenViewsReachAdobeAndUserReportAndAdformStartsTracking() throws Exception {
        Host.startServer();
        assertTrue(logged("AdformTrackingSdk", "Queued: Start"));
        // Adobe's SDK tells in its debug log what it queues.
        Config.setDebugLogging(true);
        Host.startFrontPage();
        assertTrue(logged("UserReport", "screen view"));
        assertTrue(logged("UserReport", "section screen view 5ab82886-f7c7-490e-85ff-13aa57e96c67"));
        Host.waitFor("the page view", () -> logged("ADBMobile", "Analytics - Request Queued")
                && logged("ADBMobile", "&name=mtv%3Auutiset&"));
    }
}
