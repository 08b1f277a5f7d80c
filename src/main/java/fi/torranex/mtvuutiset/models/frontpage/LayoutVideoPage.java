/*
 * Extra page holding a list of clip videos. It counts as having content only when that list is
 * non-null and non-empty.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import java.util.List;

public class LayoutVideoPage extends LayoutExtraPage {
    /**
     * The field is named like the JSON key clip_content. The parser sets it through
     * setCLipContent, and only with a non-empty list.
     */
    private List<LayoutTvNewsPage.VideoItem> clip_content;

    @Override
    public boolean hasContent() {
        return clip_content != null && clip_content.size() > 0;
    }

    public List<LayoutTvNewsPage.VideoItem> getCLipContent() {
        return clip_content;
    }

    public void setCLipContent(List<LayoutTvNewsPage.VideoItem> clip_content) {
        this.clip_content = clip_content;
    }
}
