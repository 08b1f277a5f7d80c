/*
 * Reads the default display's height in pixels at construction and keeps it alongside the same
 * height in dp; a static helper converts pixels to dp with the system density.
 */
package fi.torranex.mtvuutiset.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenGetter {

    private float pixHeight, dpHeight;

    public ScreenGetter(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Dividing pixels by density gives dp, for example 1920 px at density 3.0 gives 640 dp.
        float density  = context.getResources().getDisplayMetrics().density;
        pixHeight = outMetrics.heightPixels;
        dpHeight = pixHeight / density;
    }

    /**
     * The int cast truncates, so 100 px at density 3.0 gives 33, not 33.3.
     */
    public static int pxToDp(final int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public float getPixHeight() {
        return pixHeight;
    }

    public float getDpHeight() {
        return dpHeight;
    }

}
