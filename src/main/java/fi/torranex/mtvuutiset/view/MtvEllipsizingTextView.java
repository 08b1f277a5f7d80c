/*
 * A tight-text view that cuts its text at word boundaries and appends an ellipsis until it fits
 * within getMaxLines. setTightText stores the text and its layout arguments and marks the view
 * stale. Each draw while stale that finds too many lines cuts the stored text at its last space,
 * adds "...", and sets the text again, so the next draw measures the shorter text. Trimming stops
 * when the text fits or has no space left to cut at.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class MtvEllipsizingTextView extends MtvTextView {
	
    private static final String ELLIPSIS = "...";

    private String fullText;
    /**
     * True while the shown text may still overflow. It is cleared once the text fits or cannot be
     * cut further.
     */
    private boolean isStale;
    private int fontSizeResId;
    private int iconAppendixResId;
    private boolean hasLargePaddingBottom;

    public MtvEllipsizingTextView(Context context) {
        super(context);
    }

    public MtvEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtvEllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTightText(CharSequence text, int fontSizeResId, int iconAppendixResId, boolean hasLargePaddingBottom) {
        isStale = true;
        fullText = text.toString();
        this.fontSizeResId = fontSizeResId;
        this.iconAppendixResId = iconAppendixResId;
        this.hasLargePaddingBottom = hasLargePaddingBottom;
        this.setTextWithLineSpace(text, TIGHT_TEXT_LINE_SPACE, fontSizeResId, true, iconAppendixResId, hasLargePaddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isStale) {
            if (getLineCount() > getMaxLines()) {
                // For example, "one two three" becomes "one two..." and then "one...", since each
                // cut starts from the previous result.
                int divider = fullText.lastIndexOf(' ');
                if (divider == -1) {
                    isStale = false;
                } else {
                    String ellipString = fullText.substring(0, divider) + ELLIPSIS;
                    fullText = ellipString;
                    this.setTextWithLineSpace(ellipString, TIGHT_TEXT_LINE_SPACE, fontSizeResId, true, iconAppendixResId, hasLargePaddingBottom);
                }
            } else {
                isStale = false;
            }
        }
        super.onDraw(canvas);
    }
}
