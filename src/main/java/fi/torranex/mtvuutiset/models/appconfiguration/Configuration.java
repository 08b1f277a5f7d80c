package fi.torranex.mtvuutiset.models.appconfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The app configuration: its top-level categories, read and written by Gson.
 */
public class Configuration {
    private List<Category> categories;

    public Configuration() {
    }

    /**
     * Lazily creates and keeps an empty list, so callers never get null.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }
}
