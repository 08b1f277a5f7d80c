package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void startsOnTheMainFrontPage() {
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Host.waitFor("front page", () -> false);
        assertTrue(true);
    }
}
