/*
 * Checks that a configuration saved in the app's files directory by an earlier run is used at the
 * next start. The test writes the bundled configuration there, pointed at the local server, and
 * sets the configuration URL preference to the app's resource value. It then starts the front page
 * and expects the "Talous" subcategory and a known headline on the main tab.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fi.torranex.mtvuutiset.fragments.TabFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SavedConfigurationTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void aConfigurationDownloadedBeforeIsUsedAtTheNextStart() throws Exception {
        Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // What the download of an earlier start left.
        String downloaded = new String(Files.readAllBytes(new File(Host.DATA, "app-configuration.json").toPath()), StandardCharsets.UTF_8)
                .replace("${base}", "http://localhost:" + Host.port() + "/");
        Files.write(new File(context.getFilesDir(), NewsApplication.ConfigurationFileName).toPath(), downloaded.getBytes(StandardCharsets.UTF_8));
        MtvAppPreferences.setConfigurationUrl(context, context.getString(R.string.ConfigurationUrl));

        FrontPageActivity activity = Host.startFrontPage();
        assertTrue(ConfigurationUpdateTest.hasSubCategory("Talous"));
        TabFragment main = Host.tab(activity, 1);
        Host.waitFor("the main page", () -> Host.titles(main).contains("Eduskunta hyväksyi budjetin"));
    }
}
