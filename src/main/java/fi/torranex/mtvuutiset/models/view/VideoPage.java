/*
 * Wraps a LayoutVideoPage as a Page and forwards the title, theme colour and clip content to it.
 * Every getter delegates to the wrapped page, which only the public constructor supplies.
 */
package fi.torranex.mtvuutiset.models.view;

import fi.torranex.mtvuutiset.models.frontpage.LayoutTvNewsPage;
import fi.torranex.mtvuutiset.models.frontpage.LayoutVideoPage;

import java.util.List;

public class VideoPage extends Page {

    private LayoutVideoPage page;

    private VideoPage() {
    }

    public VideoPage(LayoutVideoPage page) {
        this.page = page;
    }

    public String getTitle() {
        return page.getTitle();
    }

    public int getThemeColor() {
        return page.getThemeColor();
    }

    public List<LayoutTvNewsPage.VideoItem> getCLipContent() {
        return page.getCLipContent();
    }
}
