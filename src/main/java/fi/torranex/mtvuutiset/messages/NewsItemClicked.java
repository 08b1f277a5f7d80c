/*
 * Message for a clicked news item. It holds the item's id, the list of ids shown alongside it, the
 * category name, the original category and parent names, and a referrer. The fields are private
 * and have getters only, so receivers cannot reassign them. The ids list is stored by reference
 * rather than copied, so later changes to the caller's list show through getIds.
 */
package fi.torranex.mtvuutiset.messages;

import java.util.List;

public class NewsItemClicked {

    public static final String TAG = "ShowNewsItemRequest";

    private String id;
    private List<String> ids;
    private String category;
    private String originalCategoryName;
    private String originalParentCategoryName;
    private String referrer;

    public String getId() {
        return id;
    }
    public List<String> getIds() {
        return ids;
    }
    public String getCategory() {

        return category;
    }

    public String getOriginalCategoryName() {
        return originalCategoryName;
    }

    public String getOriginalParentCategoryName() {
        return originalParentCategoryName;
    }

    public String getReferrer() {
        return referrer;
    }

    public NewsItemClicked(String id, List<String> ids, String category,
                           String originalCategoryName, String originalParentCategoryName, String referrer) {
        this.id = id;
        this.ids = ids;
        this.category = category;
        this.originalCategoryName = originalCategoryName;
        this.originalParentCategoryName = originalParentCategoryName;
        this.referrer = referrer;
    }
}
