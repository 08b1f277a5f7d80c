/*
 * Holder for a group of article images kept as a list.
 */
package fi.torranex.mtvuutiset.models.article;

import java.util.List;

public class ImageGroup {
    public List<Image> images;
}
