package fi.torranex.mtvuutiset;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): Android's part, played by Robolectric. It starts the replacement
 * server, lets the host create NewsApplication from the manifest and launch FrontPageActivity, the
 * launcher activity, waits until its front page has loaded, accepts the terms and closes the
 * instructions of the first start, saves a picture of the screen as
 * target/front-page.png and prints the texts that show on it and the headlines of
 * the front page's pages. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startServer();
        try {
            FrontPageActivity activity = Host.startFrontPage();
            // What a person does on the first start: accept the terms and close the instructions.
            Fragment terms = activity.getSupportFragmentManager().findFragmentByTag("accept_terms_of_use");
            if (terms != null) {
                terms.getView().findViewById(R.id.accept_button).performClick();
            }
            View close = activity.findViewById(R.id.close_button);
            if (close != null) {
                close.performClick();
            }
            long settled = System.currentTimeMillis() + 1000;
            Host.waitFor("its images", () -> System.currentTimeMillis() > settled);
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/front-page.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as " + file.getAbsolutePath() + "; its texts:");
            printTexts(screen);
            System.out.println("The headlines of its pages:");
            for (String title : Host.titles(Host.tab(activity, 1))) {
                // Featured items have no headline.
                if (title != null) {
                    System.out.println("  " + title);
                }
            }
        } finally {
            Host.stopServer();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
