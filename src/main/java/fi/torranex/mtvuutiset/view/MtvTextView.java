package fi.torranex.mtvuutiset.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.managers.FontManager.FontType;

/**
 * TextView using the content font with subpixel text. Its text helpers append a trailing newline
 * and set negative bottom padding to tighten spacing.
 */
public class MtvTextView extends TextView {

	/**
	 * Multipliers below 1 pull lines closer than the font's default spacing.
	 */
	protected static float TIGHT_TEXT_LINE_SPACE = 0.8f;
	protected static float ARTICLE_TEXT_LINE_SPACE = 0.9f;
	/**
	 * Left offset of the icon, in pixels, when it stays on the text line.
	 */
	private static int ELLIPSIZING_TEXT_ICON_LEFT_BOUND = 10;
	/**
	 * 0 means setMaxLines has not been called, so the framework value is used.
	 */
	private int mMaxLines;

	public MtvTextView(Context context) {
		super(context);

		Typeface type = FontManager.getTypeface(context, FontType.CONTENT_FONT);
		this.setTypeface(type);
		this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	public MtvTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Typeface type = FontManager.getTypeface(context, FontType.CONTENT_FONT);
		this.setTypeface(type);
		this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	public MtvTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Typeface type = FontManager.getTypeface(context, FontType.CONTENT_FONT);
		this.setTypeface(type);
		this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	public void setFont(Context context, FontType ft) {
		Typeface type = FontManager.getTypeface(context, ft);
		this.setTypeface(type);
		this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	/**
	 * "Tight text" is text that appears in many places and needs more tight line height. Also text appears vertically
	 * optically better centered in view with this method.
	 */
	public void setTightText(CharSequence text, int fontSizeResId, int iconAppendix, boolean hasLargePaddingBottom) {
		// -1 means no icon and always takes the plain overload. 0 takes the full one, which then
		// sets padding using hasLargePaddingBottom.
		if (iconAppendix == -1) {
			this.setTextWithLineSpace(text, TIGHT_TEXT_LINE_SPACE, fontSizeResId);
		} else {
			this.setTextWithLineSpace(text, TIGHT_TEXT_LINE_SPACE, fontSizeResId, false, iconAppendix, hasLargePaddingBottom);
		}
	}

	/**
	 * "Long text" is the larger text in teaser and opened article view. Less inner line height is used but more line
	 * height against "tight text".
	 */
	public void setArticleText(CharSequence text, int fontSizeResId, int iconAppendix) {
		this.setTextWithLineSpace(text, ARTICLE_TEXT_LINE_SPACE, fontSizeResId, false, iconAppendix, false);
	}

	/**
	 * Returns the max lines set through setMaxLines, or the framework value when none is set.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override 
	public int getMaxLines() {
		// super.getMaxLines needs API 16.
		if (this.mMaxLines > 0) {
			return this.mMaxLines;
		} else {
			return super.getMaxLines();
		}
	}
	
	/**
	 * @return Returns actual internally used maxLines for ensuring truncation.
	 */
	public int getInternalMaxLines(){
		int max = this.getMaxLines();
		// Matches the +1 made in setMaxLines: setMaxLines(3) gives 4 and setMaxLines(1) gives 1.
		if (max > 1 && max < Integer.MAX_VALUE && this.mMaxLines != 0){
			max++;
		}
		return max;
	}
	
	/**
	 * Stores the requested max lines; internally one extra line is allowed when more than one line is requested.
	 */
	@Override
	public void setMaxLines(int maxlines) {
		mMaxLines = maxlines;
		int max = maxlines;
		// The extra line lets text lay out past the limit so MtvEllipsizingTextView can detect it
		// and trim words. A single line stays single.
		if (max > 1 && max < Integer.MAX_VALUE){
			max++;
		}
        super.setMaxLines(max);
	}
	
	/**
	 * Show proper length of text according the screen size.
	 * 
	 */
	public void setLongTextWithFallback(CharSequence longText, CharSequence trimmedText) {
		
		int layoutSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		
		if (layoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL){
			setText(trimmedText);
		} else if (layoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL){
			// Normal screens use the trimmed text when the long text exceeds 22 characters.
			if (longText.length() > 22){
				setText(trimmedText);
			} else {
				setText(longText);
			}
		} else if (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE){
			setText(longText);
		} else if (layoutSize > Configuration.SCREENLAYOUT_SIZE_LARGE){
			// XLARGE
			setText(longText);
		} else {
			// UNDEFINED
			setText(trimmedText);
		}
	}
	
	protected void setTextWithLineSpace(CharSequence txt, float lineSpace, int fontSizeResId, boolean ellipsizing,
			int iconAppendix, boolean hasLargePaddingBottom) {
		
		setLineSpacing(0, lineSpace);
		this.setIncludeFontPadding(true);
		
		int fontSizePx = this.getResources().getDimensionPixelSize(fontSizeResId);
		int index = 0;
		
		// Do padding
		if (iconAppendix <= 0) {
		    if (hasLargePaddingBottom) {
		        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(),
                    (int)(Math.round(-((float)fontSizePx * 10 / 15)) * 1.15));
		    } else {
		        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(),
		            Math.round(-((float)fontSizePx * 10 / 15)));		        
		    }
		}

		SpannableStringBuilder ssb = new SpannableStringBuilder();

		ssb.append(txt);
		
		if (iconAppendix > 0) {
			// The span covers the character two from the end: the second space before the newline,
			// or the first space when ellipsizing.
			ssb.append("  ");
			
			if (!ellipsizing) {
				ssb.append("\n");
			} else {
				index = ELLIPSIZING_TEXT_ICON_LEFT_BOUND;
			}

			Drawable icon = this.getDrawableForThisSdkVersion(iconAppendix, null);
			// The icon is a square of the font size, shifted right by index.
			icon.setBounds(index, 0, index + fontSizePx, fontSizePx);

			ssb.setSpan(new ImageSpan(icon), ssb.length() - 2, ssb.length() - 1,	Spanned.SPAN_INCLUSIVE_EXCLUSIVE);			
			
		} else {
			// The trailing newline pairs with the negative bottom padding.
			ssb.append("\n");
		}

		this.setText(ssb);
	}

	private void setTextWithLineSpace(CharSequence txt, float lineSpace, int fontSizeResId) {
		setLineSpacing(0, lineSpace);
		this.setIncludeFontPadding(true);

		int fontSizePx = this.getResources().getDimensionPixelSize(fontSizeResId);
		this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(),
				Math.round(-((float)fontSizePx * 10 / 15)));

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(txt);
		ssb.append("\n");

		this.setText(ssb);
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Drawable getDrawableForThisSdkVersion(int resId, Resources.Theme theme) {
		// Themed getDrawable exists from Lollipop; older devices use the deprecated call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return getResources().getDrawable(resId, theme);
		} else {
			return getResources().getDrawable(resId);
		}
	}
}
