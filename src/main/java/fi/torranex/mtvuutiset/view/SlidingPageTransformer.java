/*
 * Fades ViewPager pages: pages at or left of center are opaque and unshifted, a right-hand page
 * fades toward position 1 (0.25 gives alpha 0.75), farther pages vanish.
 */
package fi.torranex.mtvuutiset.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SlidingPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
        } else {
            page.setAlpha(0);
        }
    }
}
