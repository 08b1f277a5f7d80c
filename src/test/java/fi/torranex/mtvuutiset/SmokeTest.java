package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity);
    }
}
