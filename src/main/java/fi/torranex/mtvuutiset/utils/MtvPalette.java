/*
 * Static lookup tables from lowercase category keys to color resource ids. MtvUtils reads them
 * with containsKey and falls back when a key is absent, so a category missing from a map gets the
 * fallback color.
 */
package fi.torranex.mtvuutiset.utils;

import fi.torranex.mtvuutiset.R;

import java.util.HashMap;
import java.util.Map;

public class MtvPalette {

    /**
     * Entertainment and programs share a color; keys are matched exactly and case-sensitively.
     */
    public static final Map<String, Integer> CATEGORY_TO_COLOR = new HashMap<String, Integer>() {
        {
            put("uutiset", R.color.news);
            put("viihde", R.color.entertainment);
            put("ohjelmat", R.color.entertainment);
            put("sport", R.color.sport);
            put("lifestyle", R.color.lifestyle);
            put("weather", R.color.weather);
        }
    };

    /**
     * Same as the main map except that news maps to black.
     */
    public static final Map<String, Integer> CATEGORY_TO_ALT_COLOR = new HashMap<String, Integer>() {
        {
            put("uutiset", R.color.black);
            put("viihde", R.color.entertainment);
            put("ohjelmat", R.color.entertainment);
            put("sport", R.color.sport);
            put("lifestyle", R.color.lifestyle);
            put("weather", R.color.weather);
        }
    };

    /**
     * Only three categories have a blend color; the others get transparent from
     * MtvUtils.categoryKeyToBlendColor.
     */
    public static final Map<String, Integer> CATEGORY_TO_BLEND_COLOR = new HashMap<String, Integer>() {
        {
            put("viihde", R.color.entertainment_blend);
            put("sport", R.color.sport_blend);
            put("lifestyle", R.color.lifestyle_blend);
        }
    };
}
