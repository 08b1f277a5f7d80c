/*
 * Feeds small hand-made JSON and RSS strings to the front page, video and RSS parsers and checks
 * what each keeps, drops, defaults and converts, plus the weather degree formatting. The front
 * page test builds one layout with entries, groups, featured items, extra pages and a ticker, then
 * walks the result section by section.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fi.torranex.mtvuutiset.models.XmlParseException;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageJsonParser;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageVideoJsonParser;
import fi.torranex.mtvuutiset.models.frontpage.LayoutEntry;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedCategory;
import fi.torranex.mtvuutiset.models.frontpage.LayoutGroup;
import fi.torranex.mtvuutiset.models.frontpage.LayoutVideoPage;
import fi.torranex.mtvuutiset.models.rss.RssFeedReader;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.view.adapters.WeatherView;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Builds one entry object's JSON text; extra is pasted raw after the title, so it must be
     * empty or begin with a comma, and no value is escaped.
     */
    private static String entry(String id, String title, String extra) {
        return "{\"type\":\"entry\",\"id\":\"" + id + "\",\"title\":\"" + title + "\"" + extra + "}";
    }

    @Test
    public void theFrontPageParserKeepsCmidEntriesAndTitledGroupsOfThreeAndDropsEmptyExtras() throws Exception {
        FrontPageJsonParser parser = new FrontPageJsonParser();
        // The input holds a cmid entry, a non-cmid entry, a group of two, a titled group of three,
        // featured items with and without a feed, empty and full clip pages, and a ticker with a
        // non-entry item.
        parser.parse("{\"articles\":["
                + entry("cmid://1", "<b>Otsikko</b> &amp; muuta", ",\"image\":\"a.png\",\"image_original\":\"\",\"ad\":true,\"date\":\"2026-12-17T09:15:00.000+0200\"")
                + "," + entry("http://elsewhere/2", "Ulkoinen", "")
                + ",{\"type\":\"group\",\"title\":\"Kaksi\",\"content\":[" + entry("cmid://3", "A", "") + "," + entry("cmid://4", "B", "") + "]}"
                + ",{\"type\":\"group\",\"title\":\"Kolme\",\"content\":[" + entry("cmid://5", "C", "") + "," + entry("cmid://6", "D", "")
                + "," + entry("cmid://7", "E", ",\"category\":\"Sport/Jääkiekko\"") + "]}],"
                + "\"featuredItems\":[{\"type\":\"category\",\"category\":{\"name\":\"Ilman syötettä\"}},"
                + "{\"type\":\"category\",\"image\":\"c.png\",\"category\":{\"name\":\"Digi\",\"rssFeed\":\"digi.rss\"}},{\"type\":\"weather\"}],"
                + "\"extraPages\":[{\"type\":\"clips\",\"title\":\"Tyhjä\",\"clip_content\":[]},"
                + "{\"type\":\"clips\",\"title\":\"Videot\",\"theme_color\":\"#112233\",\"clip_content\":[{\"title\":\"V\",\"assetId\":\"9\"}]},{\"type\":\"other\"}],"
                + "\"ticker\":{\"content\":[" + entry("cmid://8", "Nyt", "") + ",{\"type\":\"other\",\"title\":\"Ei\"}]}}");
        FrontPageLayout layout = parser.getResult();

        List<?> elements = layout.getLayout();
        // Four elements follow: the first entry, the group of two unwrapped into A and B, and the
        // Kolme group; the entry with an http id is gone.
        assertEquals(4, elements.size());
        LayoutEntry first = (LayoutEntry) elements.get(0);
        // Tags are stripped and the &amp; entity decoded in the title.
        assertEquals("Otsikko & muuta", first.getTitle());
        assertEquals("a.png", first.getImage());
        // An empty image_original lets the portrait fall back to image, and an entry without a
        // category gets uutiset.
        assertEquals("a.png", first.getPortraitImage());
        assertEquals("uutiset", first.getCategory());
        assertTrue(first.getAd());
        assertFalse(first.getHasVideo());
        // This is the value the ISO date parse gives in LabelsAndDatesTest.
        assertEquals(1797491700000L, first.getDate().getTime());
        assertEquals("A", ((LayoutEntry) elements.get(1)).getTitle());
        LayoutGroup group = (LayoutGroup) elements.get(3);
        assertEquals("Kolme", group.getTitle());
        // A member's own category survives inside a group.
        assertEquals("Sport/Jääkiekko", group.getLayoutElements().get(2).getCategory());

        // The category without rssFeed is dropped, leaving Digi, aligned bottom, and the weather
        // item, which gets page hint 1.
        assertEquals(2, layout.getFeaturedItems().size());
        LayoutFeaturedCategory featured = (LayoutFeaturedCategory) layout.getFeaturedItems().get(0);
        assertEquals("Digi", featured.getCategory().getName());
        assertEquals("bottom", featured.getAlignHint());
        assertEquals(Integer.valueOf(1), layout.getFeaturedItems().get(1).getPageHint());

        // Only the clips page with content remains; the empty one and the unknown type are
        // dropped.
        assertEquals(1, layout.getExtraPages().size());
        LayoutVideoPage videos = (LayoutVideoPage) layout.getExtraPages().get(0);
        assertEquals("Videot", videos.getTitle());
        assertEquals(Integer.valueOf(-1), videos.getPageHint());
        // The theme color is parsed with a full alpha byte added.
        assertEquals(0xFF112233, videos.getThemeColor());

        // The ticker title isn't in the input, so the parser supplies it; the non-entry ticker
        // item is dropped.
        assertEquals("Juuri nyt", layout.getNewsTicker().getTitle());
        assertEquals(1, layout.getNewsTicker().getContents().size());
        assertEquals("cmid://8", layout.getNewsTicker().getContents().get(0).getId());
    }

    /**
     * Without an articles array the parse ends in a NullPointerException, which is expected here.
     */
    @Test(expected = NullPointerException.class)
    public void aFrontPageWithoutArticlesFails() throws Exception {
        new FrontPageJsonParser().parse("{\"ticker\":{}}");
    }

    @Test
    public void theVideoParserPutsLiveStreamsFirstAndFlattensEveryGroupsClips() throws Exception {
        FrontPageVideoJsonParser parser = new FrontPageVideoJsonParser();
        parser.parse("{\"articles\":[{\"content\":[{\"id\":\"1\",\"url\":\"katsomo://playvideo/1\",\"title\":\"Eka\"}]},"
                + "{\"content\":[{\"id\":\"2\",\"url\":\"katsomo://playvideo/2\"}]}],"
                + "\"extraPages\":[{\"live_clip_content\":{\"subtitle\":\"Suora\",\"assetUrl\":\"katsomo://playvideo/live\",\"isLiveStream\":true}}]}");
        // The live clip from extraPages comes first, its id taken from assetUrl and with no date;
        // the groups' clips follow in order, a missing title becoming an empty string.
        NewsList list = parser.getResult();
        assertEquals(3, list.size());
        assertTrue(list.get(0).isLiveStream());
        assertEquals("katsomo://playvideo/live", list.get(0).getId());
        assertNull(list.get(0).getPubDate());
        assertEquals("Eka", list.get(1).getTitle());
        assertEquals("2", list.get(2).getId());
        assertEquals("", list.get(2).getTitle());
    }

    @Test
    public void theRssReaderTakesEnclosuresTallestPortraitsSponsorsAndFailsWithoutAChannel() throws Exception {
        RssFeedReader reader = new RssFeedReader();
        // The first item has a Sponsored type, an enclosure, three media sizes and an unknown tag;
        // the second has a link but no guid, enclosure or type.
        reader.parse("<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>"
                + "<item><title> Yksi </title><guid>cmid://1</guid><pubDate>17 Dec 2026 09:00:00 +0200</pubDate><type>Sponsored</type>"
                + "<hasvideo>true</hasvideo><enclosure type=\"image/png\" url=\"wide.png\"/><media:group>"
                + "<media:content url=\"p1.png\" width=\"600\" height=\"800\"/><media:content url=\"p2.png\" width=\"900\" height=\"1600\"/>"
                + "<media:content url=\"square.png\" width=\"2000\" height=\"2000\"/></media:group><unknown>x</unknown></item>"
                + "<item><title>Kaksi</title><link>l</link><pubDate>17 Dec 2026 08:00:00 +0200</pubDate></item></channel></rss>");
        NewsList list = reader.getResult();
        assertEquals(2, list.size());
        NewsListItem first = list.get(0);
        // Surrounding spaces are trimmed from the title.
        assertEquals("Yksi", first.getTitle());
        assertEquals("wide.png", first.getThumbnail());
        // Only taller-than-wide media count as portraits: 600x800 and 900x1600 qualify, 2000x2000
        // doesn't, and the 1600 height wins.
        assertEquals("p2.png", first.getPortraitImage());
        assertTrue(first.getSponsored());
        assertTrue(first.getHasVideo());
        assertEquals(1797490800000L, first.getPubDate().getTime());
        // Without an enclosure the thumbnail stays null, and without a type the item isn't
        // sponsored.
        assertNull(list.get(1).getThumbnail());
        assertFalse(list.get(1).getSponsored());

        // The AssertionError is raised only if the parse returns; the expected XmlParseException
        // lands in the catch.
        try {
            new RssFeedReader().parse("<rss><nochannel/></rss>");
            throw new AssertionError("a feed without a channel was read");
        } catch (XmlParseException expected) {
            // The feed can't be read.
        }
    }

    @Test
    public void weatherFiguresShowSignsAndRoundedDegrees() {
        // Values are rounded to whole degrees: 1.6 gives +2 and -7.2 gives -7, while zero has two
        // spaces in place of a sign.
        assertEquals("+2°", WeatherView.formatDegreeValue("1.6"));
        assertEquals("  0°", WeatherView.formatDegreeValue("0"));
        assertEquals("-7°", WeatherView.formatDegreeValue("-7.2"));
    }
}
