/*
 * Checks helper mappings that need no server: how a category pair picks a user-report section and
 * its id, how ids, category keys and domains are cut from strings, and how feed date strings are
 * parsed and shown.
 */
package fi.torranex.mtvuutiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.utils.MtvUtils;

@RunWith(RobolectricTestRunner.class)
public class LabelsAndDatesTest {

    @Test
    public void userReportSectionsFollowTheCategoryGroups() {
        // The first argument alone doesn't decide the section: a Videot pair goes to Urheilu or
        // Uutiset by its second value, and Lifestyle splits into Digi or Lifestyle.
        assertEquals("Uutiset", Dax.getUserReportCategory("Sää", "Sääuutiset"));
        assertEquals("Urheilu", Dax.getUserReportCategory("Videot", "Urheilu-videot"));
        assertEquals("Uutiset", Dax.getUserReportCategory("Videot", "Live"));
        assertEquals("Digi", Dax.getUserReportCategory("Lifestyle", "Digi"));
        assertEquals("Lifestyle", Dax.getUserReportCategory("Lifestyle", "Muoti"));
        assertEquals("Viihde", Dax.getUserReportCategory("Viihde", "Viihde"));
        assertEquals("d66bb6c0-2485-462b-aafb-0ab4b320a937", Dax.getUserReportSectionId("Viihde"));
        assertEquals("72af7edc-21d3-4e42-b45e-3c1a29c376a5", Dax.getUserReportSectionId("Digi"));
        // Live has no section id, so the lookup gives null.
        assertNull(Dax.getUserReportSectionId("Live"));
    }

    @Test
    public void idsAndCategoryKeysComeFromTheirStrings() {
        assertEquals("1001", MtvUtils.cmidToId("cmid://1001"));
        assertEquals("1001", MtvUtils.cmidToId("1001"));
        assertEquals("uutiset", MtvUtils.cmsCategoryToCategoryKey("Uutiset/Kotimaa"));
        assertEquals("kotimaa", MtvUtils.cmsCategoryToSubCategoryKey("Uutiset/Kotimaa"));
        assertEquals("sport", MtvUtils.cmsCategoryToSubCategoryKey("Sport"));
        // With a leading slash the whole string comes back lowercased, not just the first segment
        // as with Uutiset/Kotimaa; a null category gives an empty key.
        assertEquals("/x/y", MtvUtils.cmsCategoryToCategoryKey("/X/Y"));
        assertEquals("", MtvUtils.cmsCategoryToCategoryKey(null));
        assertEquals("twitter.com", MtvUtils.getBaseDomain("https://mobile.twitter.com/a/status/1"));
        // An embed counts as supported only for a listed domain and a status path, so the bare
        // profile URL and the unlisted domain are both refused.
        assertTrue(MtvUtils.isSupportedEmbedUrl("twitter.com", "https://twitter.com/a/status/1"));
        assertFalse(MtvUtils.isSupportedEmbedUrl("twitter.com", "https://twitter.com/a"));
        assertFalse(MtvUtils.isSupportedEmbedUrl("example.com", "https://example.com/post"));
    }

    @Test
    public void datesAreReadFromFeedsAndShownShort() {
        assertEquals(1797490800000L, MtvUtils.dateStringToDate("17 Dec 2026 09:00:00 +0200").getTime());
        // The two expected values differ by 900000 ms, the fifteen minutes between the two
        // strings.
        assertEquals(1797491700000L, MtvUtils.isoDateStringToDate("2026-12-17T09:15:00.000+0200").getTime());
        long before = System.currentTimeMillis();
        // For a string lacking the time part, the assertion asks only for a result no earlier than
        // the clock read just before.
        assertTrue(MtvUtils.dateStringToDate("Thu, 17 Dec 2026").getTime() >= before);
        assertEquals("2026-12-17", MtvUtils.getDateFromString("x/2026-12-17/y"));
        assertNull(MtvUtils.getDateFromString("no date"));
        // The display text depends on the default zone, so it's set first; the instant shown is
        // 432000000 ms, five days, before the parsed one.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Helsinki"));
        assertEquals("12.12. 9:00", MtvUtils.dateToDisplayDate(new Date(1797490800000L - 5L * 24 * 3600 * 1000)));
    }
}
