/*
 * Opens the slideshow from an image link in article 1001 and builds SlideShowActivity from the
 * intent the article started. The pager is then driven by touch. A right-to-left drag moves to the
 * second image and its caption, and taps on the image hide and show the caption. After a pinch-out
 * zoom, a left-to-right drag leaves the pager on the same page. The helper finds the page in view
 * by its position rather than by child index.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.torranex.mtvuutiset.view.ControllableViewPager;
import fi.torranex.mtvuutiset.view.TouchImageView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SlideShowTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** The image of the page that shows, or null before the pager is laid out. */
    private static TouchImageView shown(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's horizontal scroll;
            // with 1080 px pages, a scrollX of 1080 picks the child laid out at left 1080, which
            // is the second page.
            if (child.getLeft() == pager.getScrollX()) {
                return (TouchImageView) child;
            }
        }
        return null;
    }

    @Test
    public void anImageLinkOpensTheSlideshowWhichPagesTogglesItsCaptionAndStopsPagingWhenZoomed() throws Exception {
        Host.startServer();
        ArticlePageActivity article = Host.openArticle("1001");
        WebView page = Host.articleView(article, "1001");
        Host.tapLink(page, "app-action://open-image?href=http://localhost:" + Host.port() + "/images/news1.png");

        Intent started = Host.nextStarted(article);
        assertEquals(SlideShowActivity.class.getName(), started.getComponent().getClassName());
        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, started).setup().get();
        ControllableViewPager pager = slides.findViewById(R.id.slideshowPager);
        View caption = slides.findViewById(R.id.imageCaption);
        assertTrue(Host.viewWithText(caption, "Kuva 1: Eduskunta hyväksyi budjetin\n© Toimitus\nKuva: Kuvaaja") != null);
        // The image is loaded from the local server, so the test waits until the shown page holds
        // a real bitmap before dragging.
        Host.waitFor("the image", () -> shown(pager) != null && shown(pager).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown(pager).getDrawable()).getBitmap() != null);

        // A drag from 90% to 10% of the width at mid height moves to the next page, which is index
        // 1.
        Host.drag(pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.viewWithText(caption, "Kuva 2: lähikuva\n© Toimitus\nKuva: Kuvaaja") != null);

        Host.touch(shown(pager));
        assertEquals(View.INVISIBLE, caption.getVisibility());
        Host.touch(shown(pager));
        assertEquals(View.VISIBLE, caption.getVisibility());

        Host.waitFor("the second image", () -> shown(pager).getDrawable() instanceof BitmapDrawable);
        Host.pinchOut(shown(pager));
        // Once zoomed, the opposite drag must be taken by the image, not the pager, so the current
        // item stays 1.
        Host.drag(pager, pager.getWidth() * 0.1f, pager.getHeight() / 2f, pager.getWidth() * 0.9f, pager.getHeight() / 2f);
        assertEquals(1, pager.getCurrentItem());
    }
}
