/*
 * Builds and runs a horizontally scrolling headline ticker. setupTicker fills the container with
 * one clickable TextView per headline, each tagged with its URL and separated by screen-wide gaps.
 * It then sizes the container to their total width and animates its horizontal translation in an
 * endless loop. The helpers apply the title font and measure text and screen widths in pixels.
 */
package fi.torranex.mtvuutiset.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Space;
import android.widget.TextView;

import fi.torranex.mtvuutiset.managers.FontManager;

import java.util.List;

public class Ticker {

    public static void setupTicker(List<Pair<String, String>> titleUrlPairs, int tickerResource, ViewGroup tickerContainer, TextView tickerTitle,
                                   String titleText, WindowManager windowManager, View.OnClickListener clickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(tickerContainer.getContext());
        float density = tickerContainer.getResources().getDisplayMetrics().density;

        int width = getScreenWidth(windowManager);
        int containerWidth = 0;

        // Create TextViews and spaces
        for (int i = 0; i < titleUrlPairs.size(); i++) {
            String title = titleUrlPairs.get(i).first;
            String url = titleUrlPairs.get(i).second;
            TextView headline = (TextView) layoutInflater.inflate(tickerResource, tickerContainer, false);
            setFont(headline);
            // The font is set before measuring because the width comes from the view's paint,
            // which must already use the typeface. The view's width is that text width plus its
            // horizontal padding.
            int headlineWidth = getTextWidth(headline, title) + headline.getPaddingLeft() + headline.getPaddingRight();
            headline.getLayoutParams().width = headlineWidth;
            headline.setText(title);
            headline.setTag(url);
            headline.setOnClickListener(clickListener);
            tickerContainer.addView(headline);
            containerWidth += headlineWidth;

            // A screen-wide Space goes between headlines but not after the last, so consecutive
            // headlines start a full screen width apart.
            if (i != titleUrlPairs.size() - 1) {
                Space space = new Space(tickerContainer.getContext());
                space.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                tickerContainer.addView(space);
                containerWidth += width;
            }
        }

        // Set font and text
        tickerContainer.getLayoutParams().width = containerWidth;
        setFont(tickerTitle);
        tickerTitle.setText(titleText);

        // Animate
        ObjectAnimator animation = ObjectAnimator.ofFloat(tickerContainer, View.TRANSLATION_X, width, -containerWidth);
        // Travel runs from the screen's right edge until the whole container is off the left, at
        // 18 ms per dp. For example, a 1080 px screen and a 2000 px container at density 3 give
        // 3080 / 3 × 18 = 18480 ms.
        long duration = (long) ((width + containerWidth) / density * 18);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.start();
    }

    private static void setFont(TextView view) {
        view.setTypeface(FontManager.getTypeface(view.getContext(), FontManager.FontType.MAIN_TITLE_FONT));
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    private static int getTextWidth(TextView view, String title) {
        return (int) view.getPaint().measureText(title);
    }

    private static int getScreenWidth(WindowManager windowManager) {
        // Default display width in pixels, used both as the gap between headlines and as the
        // starting offset of the scroll.
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }
}
