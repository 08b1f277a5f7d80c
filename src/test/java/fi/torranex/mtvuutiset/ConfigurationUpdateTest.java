/*
 * Checks that a configuration saved for another URL is passed over at startup in favour of the
 * bundled one, and that the configuration downloaded from the stub server then replaces the saved
 * file. The saved copy renames Kotimaa to Vanha, so the test can tell which configuration the
 * categories came from.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.utils.MtvUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class ConfigurationUpdateTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * True when the main category has a subcategory of that name.
     */
    static boolean hasSubCategory(String name) {
        return NewsApplication.getCategory(0).getCategories().stream().map(Category::getName).anyMatch(name::equals);
    }

    @Test
    public void aSavedConfigurationFromAnotherUrlIsIgnoredAndTheDownloadedOneIsSaved() throws Exception {
        Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        File saved = new File(context.getFilesDir(), NewsApplication.ConfigurationFileName);
        String bundled = MtvUtils.loadAssetFileAsString("app-configuration.json");
        Files.write(saved.toPath(), bundled.replace("\"Kotimaa\"", "\"Vanha\"").getBytes(StandardCharsets.UTF_8));
        // Recording another URL as the saved file's source is what makes the app pass the file
        // over.
        MtvAppPreferences.setConfigurationUrl(context, "http://elsewhere.invalid/app-configuration.json");

        Host.startFrontPage();
        assertFalse(hasSubCategory("Vanha"));
        assertTrue(hasSubCategory("Kotimaa"));
        // The downloaded configuration is told apart by its Talous category.
        Host.waitFor("the downloaded configuration", () -> {
            try {
                return new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("\"Talous\"");
            } catch (java.io.IOException e) {
                // The file may be missing or half written; false keeps the wait going.
                return false;
            }
        });
        // Once the download is saved, the preference names the app's own configuration URL.
        assertEquals(context.getString(R.string.ConfigurationUrl), MtvAppPreferences.getConfigurationUrl(context));
    }
}
