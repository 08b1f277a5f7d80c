/*
 * Truncates its own text to the max line count and appends an ellipsis, notifying listeners when
 * the truncated state flips. Outside text changes are saved in fullText and marked stale, and the
 * next onDraw rebuilds the shown text in resetText. resetText measures candidate strings with
 * StaticLayout, using the view's paint, inner width and line spacing.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends MtvTextView {

	public static interface EllipsizeListener {
		void ellipsizeStateChanged(boolean ellipsized);
	}

	private static final String ELLIPSIS = "...";
	/**
	 * True only while resetText calls setText, so onTextChanged does not overwrite fullText with
	 * the truncated copy.
	 */
	private boolean programmaticChange;
	private String fullText;
	/**
	 * Stored so that createWorkingLayout measures with the same spacing the view draws with.
	 */
	private float lineSpacingMultiplier = 1.0f;
	private float lineAdditionalVerticalPadding = 0.0f;
	private boolean isEllipsized;
	private boolean isStale;

	private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();

	public EllipsizingTextView(Context context) {
		super(context);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Left empty because resetText truncates by hand; onDraw clears the platform ellipsize so that
	 * only one ellipsis is applied.
	 */
	public void setEllipsize(TextUtils.TruncateAt where) {
		// Ellipsize settings are not respected
	}

	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		isStale = true;
	}

	public void setLineSpacing(float add, float mult) {
		this.lineAdditionalVerticalPadding = add;
		this.lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		super.onTextChanged(text, start, before, after);
		if (!programmaticChange) {
			fullText = text.toString();
			isStale = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isStale) {
			super.setEllipsize(null);
			resetText();
		}
		super.onDraw(canvas);
	}

	private void resetText() {
		int internalMaxLines = getInternalMaxLines();
		int maxLines = getMaxLines();
		String workingText = fullText;
		boolean ellipsized = false;
		// A value of -1 means there is no line limit, so the full text is shown unchanged.
		if (maxLines != -1) {
			Layout layout = createWorkingLayout(workingText);
			if (layout.getLineCount() > internalMaxLines) {
				workingText = fullText.substring(0,
						layout.getLineEnd(maxLines - 1)).trim();
				boolean endsWithLineFeed = fullText.endsWith("\n");
				while (createWorkingLayout(workingText + ELLIPSIS)
						.getLineCount() > maxLines) {
					int lastSpace = workingText.lastIndexOf(' ');
					if (lastSpace == -1) {
						break;
					}
					workingText = workingText.substring(0, lastSpace);
				}
				workingText = workingText + ELLIPSIS;
				if (endsWithLineFeed) {
					workingText = workingText + "\n";
				}
				ellipsized = true;
			}
		}
		if (!workingText.equals(getText())) {
			programmaticChange = true;
			try {
				setText(workingText);
			} finally {
				programmaticChange = false;
			}
		}
		isStale = false;
		// Listeners are told only when the state changes, not on every redraw.
		if (ellipsized != isEllipsized) {
			isEllipsized = ellipsized;
			for (EllipsizeListener listener : ellipsizeListeners) {
				listener.ellipsizeStateChanged(ellipsized);
			}
		}
	}

	private Layout createWorkingLayout(String workingText) {
		return new StaticLayout(workingText, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineAdditionalVerticalPadding, false /* includepad */);
	}
}
