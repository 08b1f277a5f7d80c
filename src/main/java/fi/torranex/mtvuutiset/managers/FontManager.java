package fi.torranex.mtvuutiset.managers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * This class holds all font related manipulations in the application.
 * It holds the fonts in memory so they won't be re-allocated in the system cache in a excessive manner.
 */

public class FontManager {
    /**
     * Each constant's toString is the asset file name loaded from "fonts/"; getTypeface matches on
     * that name.
     */
    public enum FontType {

        MAIN_TITLE_FONT {
            public String toString() {
                return "FS Emeric-Bold.ttf";
            }
        },

        TITLE_FONT {
            public String toString() {
                return "FS Emeric-SemiBold.ttf";
            }
        },

        SUB_TITLE_FONT {
            public String toString() {
                return "FS Emeric-Book.ttf";
            }
        },

        MEDIUM {
            public String toString() {
                return "FS Emeric-Medium.ttf";
            }
        },

        CONTENT_FONT {
            public String toString() {
                return "FS Emeric-Regular.ttf";
            }
        },

        /**
         * Same file as SUB_TITLE_FONT. getTypeface checks CAPTION_FONT first, so both names
         * resolve to mCaptionFont and mSubTitleFont is never filled.
         */
        CAPTION_FONT {
            public String toString() {
                return "FS Emeric-Book.ttf";
            }
        },

        WEATHER_NUMBERS_FONT {
            public String toString() {
                return "FS Emeric-Thin.ttf";
            }
        };
    }

    //static fields
    private static Typeface mTitleFont, mSubTitleFont, mCaptionFont, mContentFont, mMainTitleFont, mWeatherNumbersFont, mMediumFont;

    /**
     * The get typeface method which gets the prestored typeface.
     * In case the typeface was not stored new typeface is loaded from the assets "fonts" folder.
     *
     * @param context Application context. Needed getting the assets.
     * @param font    The font to load
     * @return returns the preloaded or loaded typeface, or null for an unknown font
     */
    public static Typeface getTypeface(Context context, String font) {
        // Stays null for a name that matches no FontType.
        Typeface tempTypeface = null;
        try {
            // Each font is created on its first request and reused afterwards; the context is only
            // read on that first load.
            if (font.equals(FontType.TITLE_FONT.toString())) {
                if (mTitleFont == null) {
                    mTitleFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mTitleFont;
            } else if (font.equals(FontType.CONTENT_FONT.toString())) {
                if (mContentFont == null) {
                    mContentFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mContentFont;
            } else if (font.equals(FontType.MAIN_TITLE_FONT.toString())) {
                if (mMainTitleFont == null) {
                    mMainTitleFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mMainTitleFont;
            } else if (font.equals(FontType.CAPTION_FONT.toString())) {
                if (mCaptionFont == null) {
                    mCaptionFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mCaptionFont;
            } else if (font.equals(FontType.SUB_TITLE_FONT.toString())) {
                if (mSubTitleFont == null) {
                    mSubTitleFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mSubTitleFont;
            } else if (font.equals(FontType.MEDIUM.toString())) {
                if (mMediumFont == null) {
                    mMediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mMediumFont;
            } else if (font.equals(FontType.WEATHER_NUMBERS_FONT.toString())) {
                if (mWeatherNumbersFont == null) {
                    mWeatherNumbersFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                }
                tempTypeface = mWeatherNumbersFont;
            }
        } catch (Exception e) {
            // A failed load, or a null font name, returns Typeface.DEFAULT without caching it, so
            // the next call tries the asset again.
            tempTypeface = Typeface.DEFAULT;
        }

        return tempTypeface;
    }

    /**
     * Retrieves the typeface for the given font type
     *
     * @param context Application context
     * @param font    The font to load
     * @return returns the loaded or preloaded typeface in the FontManager
     */
    public static Typeface getTypeface(Context context, FontType font) {
        // A null font throws here, outside the try in the other overload.
        return getTypeface(context, font.toString());
    }
}
