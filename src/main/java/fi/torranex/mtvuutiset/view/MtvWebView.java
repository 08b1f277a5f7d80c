/*
 * A WebView that passes each new vertical scroll offset to one optional listener, after the
 * framework's own scroll handling has run.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MtvWebView extends WebView {
	
	private OnScrollChangeListener scrollChangedListener;
	
	public interface OnScrollChangeListener {
		public void onScrollChanged(int yOffset);
	};
	
	public MtvWebView(Context context) {
		super(context);
	}

	public MtvWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MtvWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets a listener that receives the vertical scroll offset on every scroll change.
	 */
	public void setOnScrollChangeListener(OnScrollChangeListener l) {
		scrollChangedListener = l;
	}
	
	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, or after setting null, the offset is not reported.
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged(t);
		}
	}
	
}
