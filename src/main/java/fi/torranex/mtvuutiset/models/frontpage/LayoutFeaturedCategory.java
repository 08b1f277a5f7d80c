package fi.torranex.mtvuutiset.models.frontpage;

import fi.torranex.mtvuutiset.models.appconfiguration.Category;

/**
 * Featured slot that links to another category's feed, shown with an image.
 */
public class LayoutFeaturedCategory extends LayoutFeaturedItem {
    private String image;
    private Category category;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
