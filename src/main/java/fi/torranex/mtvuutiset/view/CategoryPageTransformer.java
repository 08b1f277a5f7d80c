package fi.torranex.mtvuutiset.view;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("NewApi")
public class CategoryPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Every branch sets alpha to 1, so pages stay fully opaque at every position.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1);
        } else if (position < 1) { // [-1,1)
            view.setAlpha(1);
        } else { // [1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1);
        }
    }
}
