/*
 * Splits news lists and the front-page layout model into screen-sized pages for a paged news view.
 * elementGridSize gives the row capacity of a screen. Each news page gets an item count, wraps its
 * entries as sized NewsListItem objects, and then has its articles grown by tryFillTheGaps until
 * their summed sizes reach that capacity. frontPageLayoutToPages walks the layout once, turning
 * groups into titled group pages and runs of plain entries into pages. It also inserts video extra
 * pages and featured items once the output reaches their page hints. Every method is static and
 * writes into a caller-supplied pages list, so computed page indices include pages already in it.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.frontpage.LayoutElement;
import fi.torranex.mtvuutiset.models.frontpage.LayoutEntry;
import fi.torranex.mtvuutiset.models.frontpage.LayoutExtraPage;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedCategory;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedItem;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedLiveStreamVideo;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedWeather;
import fi.torranex.mtvuutiset.models.frontpage.LayoutGroup;
import fi.torranex.mtvuutiset.models.frontpage.LayoutNewsTicker;
import fi.torranex.mtvuutiset.models.frontpage.LayoutVideoPage;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.models.view.NewsListPage;
import fi.torranex.mtvuutiset.models.view.Page;
import fi.torranex.mtvuutiset.models.view.VideoFeedPageData;
import fi.torranex.mtvuutiset.models.view.VideoPage;
import fi.torranex.mtvuutiset.utils.ScreenGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class PageBuilder {

    /**
     * Cuts the list into consecutive pages of three items, with the remainder on the last page, so
     * 7 items give pages of 3, 3 and 1. Each page holds a subList view backed by items rather than
     * a copy. The logged count includes pages that were already in the list.
     */
    public static void listToVideoFeedPages(List<NewsListItem> items, List<Page> pages) {
        int index = 0;
        while (index < items.size()) {
            VideoFeedPageData data = new VideoFeedPageData();

            int count = Math.min((items.size() - index), 3);
            data.items = items.subList(index, index + count);
            index = index + count;

            pages.add(data);
        }
        Timber.d("listToPages fitted %d pages.", pages.size());
    }

    /**
     * Each page's count comes from calculateElementsForThisPage, with the current size of pages as
     * the page index, so pages already in the list shift the pattern. largeFrontEntry becomes
     * prevCanLarge, which sets the first page to 1, 2 or 3 items. The rows left after each cut are
     * spent enlarging articles.
     */
    public static void listToPages(Context context, List<NewsListItem> items, List<Page> pages, boolean largeFrontEntry) {
        int maxElementsInPage = elementGridSize(context);

        // at least 3, otherwise max-1
        int desired = Math.max(3, maxElementsInPage - 1);
        int index = 0;
        while (index < items.size()) {
            NewsListPage page = new NewsListPage();
            int count = calculateElementsForThisPage(items.size(), pages.size(), desired, index,
                    largeFrontEntry, false);
            page.setPageItems(items.subList(index, index+count));
            index = index + count;
            tryFillTheGaps(page, calculateGapLeft(page, maxElementsInPage));
            pages.add(page);
        }
        Timber.d("listToPages fitted %d pages with maximum of %d elements per page.", pages.size(), maxElementsInPage);
    }

    /**
     * Featured items and extra pages are copied into local lists so they can be consumed by
     * removal without altering the layout model. Before each element, queued extra pages whose
     * hint the current page count has reached are inserted, and the ticker is attached once all
     * pages exist.
     */
    public static void frontPageLayoutToPages(Context context, FrontPageLayout frontPageLayout, List<Page> pages, boolean prevCanLarge) {
        int maxElementsInPage = elementGridSize(context);
        List<LayoutElement> layoutElements = frontPageLayout.getLayout();
        List<LayoutFeaturedItem> featuredItems = new ArrayList<>(frontPageLayout.getFeaturedItems());
        List<LayoutExtraPage> extraPages = new ArrayList<>(frontPageLayout.getExtraPages());

        sortExtraPages(extraPages);
        int itemIndex = 0; // Index of the next non-grouped item to process
        for (int i = 0; i < layoutElements.size(); i++) {
            LayoutElement layoutElement = layoutElements.get(i);

            // While the list is still empty no extra page is inserted, so with an empty starting
            // list a hint of 0 lands after the first built page.
            if (pages.size() > 0) {
                // Shift extra pages to pages if current page count is suitable
                while (shouldAddExtraPage(pages.size(), extraPages)) {
                    addExtraPage(pages, extraPages.remove(0));
                }
            }

            if (layoutElement instanceof LayoutGroup) {
                LayoutGroup layoutGroup = (LayoutGroup) layoutElement;

                // Empty groups are not added to newslist
                if (layoutGroup.size() > 0) {
                    pages.addAll(groupToPages(layoutGroup, maxElementsInPage, pages.size(), prevCanLarge));
                }
            } else if (layoutElement instanceof LayoutEntry) {
                // Process all elements until the next group
                if (itemIndex < i) {
                    itemIndex = i;
                }

                // itemIndex can run ahead of i because nonGroupedItemsToPage returns the first
                // entry it did not place, and its search skips groups. Entries below itemIndex are
                // already on a page and are skipped, while groups in between are still handled
                // when the walk reaches them.
                if (itemIndex <= i) {
                    itemIndex = nonGroupedItemsToPage(pages, maxElementsInPage,
                            layoutElements, itemIndex, featuredItems, pages.size(), prevCanLarge);
                }
            }
        }

        // Leftovers go last in sorted order: pages with a negative hint and pages whose hint the
        // final count never reached.
        while (extraPages.size() > 0) {
            addExtraPage(pages, extraPages.remove(0));
        }

        adjustToNewsTickerIfNeeded(frontPageLayout, pages);
        Timber.d("frontPageLayoutToPages fitted %d pages with maximum of %d elements per page.", pages.size(), maxElementsInPage);
    }

    /**
     * Collections.sort is stable, so equal hints and negative hints keep their input order; hints
     * 3, -1, 1 sort to 1, 3, -1.
     */
    private static void sortExtraPages(List<LayoutExtraPage> extraPages) {
        // Ascending by page hint, pages without a hint (negative) last
        Collections.sort(extraPages, (a, b) -> {
            int hintA = a.getPageHint();
            int hintB = b.getPageHint();
            if (hintA == hintB || (hintA < 0 && hintB < 0)) {
                return 0;
            }
            if ((hintA < hintB && hintA >= 0) || hintB < 0) {
                return -1;
            }
            return 1;
        });
    }

    /**
     * Only video extra pages produce a page; any other kind has already been removed from the
     * queue by the caller and is dropped.
     */
    private static void addExtraPage(List<Page> pages, LayoutExtraPage extraPage) {
        if (extraPage instanceof LayoutVideoPage) {
            pages.add(new VideoPage((LayoutVideoPage) extraPage));
        }
    }

    /**
     * Only the head of the sorted queue is checked. A hint is the number of pages that must
     * precede the extra page, so hint 2 is inserted once two pages exist and becomes the third. A
     * negative head means the whole rest is negative, so nothing is inserted mid-walk.
     */
    private static boolean shouldAddExtraPage(int pageCount, List<LayoutExtraPage> extraPages) {
        if (extraPages.size() == 0) {
            return false;
        }
        LayoutExtraPage extraPage = extraPages.get(0);

        int pageHint = extraPage.getPageHint();
        if (pageHint < 0) {
            return false;
        }
        return pageCount >= pageHint;
    }

    /**
     * Converts one row's height plus margin from pixels to dp, adds 1 dp of slack, and divides the
     * screen height in dp by it, rounding down and capping at 8. For example, a 72 dp row becomes
     * 73, giving floor(600 / 73) = 8 on a 600 dp screen and 6 on a 500 dp screen.
     */
    public static int elementGridSize(Context context) {
        // "+1" is for extra margin to make sure elements fit in mostly.
        int NEWS_ITEM_MIN_HEIGHT_DP =
                ScreenGetter.pxToDp(
                        context.getResources().getDimensionPixelSize(R.dimen.news_li_height)
                                + context.getResources().getDimensionPixelSize(R.dimen.news_li_vertical_margin)) + 1;
        // Number of items fitting the visible height, capped at 8
        return (int) Math.min(8, Math.round(Math.floor(new ScreenGetter(context).getDpHeight() / NEWS_ITEM_MIN_HEIGHT_DP)));
    }


    /**
     * Calculates that how many news items fits to current page
     * @param itemCount total count of news items, used with pageIndex to make sure very last page is filled
     * @param pageIndex current page index
     * @param desired desired count of elements in page
     * @param itemIndex first item's index to be fitted to the page
     * @param prevCanLarge true if the first page uses large items
     * @param inGroup true if the page holds items of a group
     */
    private static int calculateElementsForThisPage(int itemCount, int pageIndex, int desired, int itemIndex, boolean prevCanLarge, boolean inGroup) {
        // Splitting applies only outside groups and only when more than two full pages remain:
        // desired 5 splits with 12 items left but not with 10.
        boolean splitTheDisplay =  !inGroup && itemCount-itemIndex > (desired*2);
        if (itemIndex == 0 && !inGroup) {
            if (prevCanLarge && desired > 6) {
                desired = 3;
            } else if (prevCanLarge) {
                desired = 2;
            } else {
                desired = 1;
            }
        } else if (splitTheDisplay && pageIndex == 1) {
            // Split pages alternate, with page indices 1, 3 and 5 taking two fewer than desired
            // and 2 and 4 one fewer, never below 2. For example, desired 5 with 12 left at page
            // index 1 gives 3.
            desired = Math.max(2, Math.min(desired - 2, (itemCount - itemIndex)));
        } else if (splitTheDisplay && pageIndex == 2) {
            desired = Math.max(2, Math.min(desired - 1, (itemCount - itemIndex)));
        } else if (splitTheDisplay && pageIndex == 3) {
            desired = Math.max(2, Math.min(desired - 2, (itemCount - itemIndex)));
        } else if (splitTheDisplay && pageIndex == 4) {
            desired = Math.max(2, Math.min(desired - 1, (itemCount - itemIndex)));
        } else if (splitTheDisplay && pageIndex == 5) {
            desired = Math.max(2, Math.min(desired - 2, (itemCount - itemIndex)));
        } else if ((itemCount - itemIndex) <= desired) {
            desired = Math.min(desired,(itemCount-itemIndex));
        } else {
            // Shortens this page so the last one is not left sparse. With desired 5 and 8 left,
            // the last page would hold 3, which is 2 short, so this page takes 4 and the next
            // takes the remaining 4.
            int extra = calculateElementsMissingFromLastPage(itemCount, desired, itemIndex);
            desired = Math.min(desired, (itemCount-itemIndex));
            if (extra > 2) {
                desired = desired - 2;
            } else if (extra > 0) {
                desired = desired - 1;
            }
        }
        return desired;
    }

    /**
     * Fills the page with non-grouped news items, if possible
     * @param pages the entire result of separated pages
     * @param maxElementsInPage max count of elements in page
     * @param fullList the full list of items, used to determine how many items should fit to a page
     * @param itemIndex index of next item
     * @param featuredItems featured items that may be added to the top or bottom of the page
     * @param pageCount current count of pages, compared to the featured item's page hint
     * @param prevCanLarge true if the first page uses large items
     * @return processed next index
     */
    private static int nonGroupedItemsToPage(List<Page> pages, int maxElementsInPage, List<LayoutElement> fullList, int itemIndex, List<LayoutFeaturedItem> featuredItems, int pageCount, boolean prevCanLarge) {
        LayoutEntry layoutEntry = (LayoutEntry) fullList.get(itemIndex);
        NewsListPage page = new NewsListPage();
        LayoutFeaturedItem featuredItem = null; // added after the loop; max 1
        if (itemIndex == 0 && prevCanLarge) { // First page gets up to two large items
            addItemToPage(page, layoutEntry, NewsListItem.SIZE_IMAGE_SUBCATEGORY_HERO);
            itemIndex++;
            // The second hero is taken only when the very next element is an entry rather than a
            // group.
            if (fullList.size() > itemIndex && fullList.get(itemIndex) instanceof LayoutEntry) {
                addItemToPage(page, (LayoutEntry) fullList.get(itemIndex), NewsListItem.SIZE_IMAGE_SUBCATEGORY_HERO);
                itemIndex++;
            }
            pages.add(page);
        } else if (itemIndex != 0 && !layoutEntry.getLayout().equalsIgnoreCase("large")) {
            // Visual improvement: divide news items evenly...
            int desired = Math.min(Math.max(3, maxElementsInPage - 1),fullList.size() - itemIndex);
            int desiredExtra = calculateElementsMissingFromLastPage(fullList.size(), desired, itemIndex);
            if (desiredExtra > 2 && desired > 3) {
                desired = desired - 2;
            } else if (desiredExtra > 0) {
                desired = desired - 1;
            }

            int spaces = maxElementsInPage;
            // Only the head featured item is considered, and it is used when the page count has
            // reached its hint and more than two entries are planned; it takes one entry slot.
            // This queue is never sorted, so a later item with a lower hint waits behind the head.
            if (featuredItems != null && featuredItems.size() > 0
                    && pageCount >= featuredItems.get(0).getPageHint()
                    && desired > 2) {
                // An align hint other than top or bottom removes the item without placing it or
                // freeing a slot.
                LayoutFeaturedItem finalFeaturedItem = featuredItems.remove(0);
                if (finalFeaturedItem.getAlignHint().equalsIgnoreCase("top")) {
                    addFeaturedItemToPage(page, finalFeaturedItem);
                    desired--;
                    spaces--;
                } else if (finalFeaturedItem.getAlignHint().equalsIgnoreCase("bottom")) {
                    // Add this to the end of the page
                    featuredItem = finalFeaturedItem;
                    desired--;
                    spaces--;
                }
            }

            // Add everything till desired element count is reached
            boolean nullsTooMuch = false;
            // Each pass places the current entry and then searches onward past groups, so entries
            // placed here can lie after a group in the layout.
            while (spaces > 0 && !nullsTooMuch && desired > 0) {
                itemIndex++;
                // A large entry gets a page of its own
                if (layoutEntry.getLayout().equalsIgnoreCase("large")) {
                    NewsListPage largePage = new NewsListPage();
                    addItemToPage(largePage, layoutEntry, NewsListItem.SIZE_IMAGE_LARGER_HERO);
                    pages.add(largePage);
                } else {
                    addItemToPage(page, layoutEntry, NewsListItem.SIZE_TEXT);
                    spaces--;
                    desired--;
                }
                // On success itemIndex points at an entry not yet placed, which is returned if the
                // loop stops. When none is left, itemIndex stays one past the last placed entry.
                int nextIndex = findNextNonGroupedNewsItem(fullList, itemIndex);
                if (nextIndex < 0) {
                    Timber.w("frontPageLayoutToPages left page half empty. Last news title found was: %s", layoutEntry.getTitle());
                    nullsTooMuch = true;
                } else {
                    layoutEntry = (LayoutEntry) fullList.get(nextIndex);
                    itemIndex = nextIndex;
                }
            }

            // The bottom featured item is appended before gaps are filled, so its size counts
            // toward the used rows.
            if (featuredItem != null) {
                addFeaturedItemToPage(page, featuredItem);
            }

            tryFillTheGaps(page, calculateGapLeft(page, maxElementsInPage));
            if (page.getPageItems().size() > 0) {
                pages.add(page);
            }
        } else {
            // A single large entry fills a page of its own
            addItemToPage(page, layoutEntry, NewsListItem.SIZE_IMAGE_LARGER_HERO);
            pages.add(page);
            // This branch handles the first entry when prevCanLarge is false and any entry whose
            // layout is large.
            itemIndex++;
        }

        return itemIndex;
    }

    /**
     * When the group is the first output (pageIndex 0), its leading entries first form a hero page
     * that is not given the group's title, so a small group may yield only that page. The rest is
     * cut into titled pages in the group's theme color. Their counts come from
     * calculateElementsForThisPage with inGroup set, so neither splitting nor the first-page rule
     * applies. Each titled page opens with a group hero on grids over 4 rows and a text item
     * otherwise; other items keep their constructor size.
     */
    private static List<NewsListPage> groupToPages(LayoutGroup group, int maxElementsInPage, int pageIndex, boolean prevCanLarge) {
        ArrayList<NewsListPage> pages = new ArrayList<>();
        List<LayoutEntry> layoutEntries = group.getLayoutElements();
        int startIndex = 0;
        int groupPageCount = 0;
        NewsListPage page = new NewsListPage();

        if (pageIndex == 0) {
            // First page handling.
            if (prevCanLarge) {
                addItemToPage(page, layoutEntries.get(startIndex), NewsListItem.SIZE_IMAGE_SUBCATEGORY_HERO);
                // The page is added before the second hero is appended; it is the same object, so
                // it still receives it.
                pages.add(page);
                startIndex++;

                if (layoutEntries.size() > startIndex) {
                    addItemToPage(page, layoutEntries.get(startIndex), NewsListItem.SIZE_IMAGE_SUBCATEGORY_HERO);
                    startIndex++;
                }
            } else {
                NewsListItem listItem = new NewsListItem(layoutEntries.get(startIndex));
                listItem.setSize(NewsListItem.SIZE_IMAGE_LARGER_HERO);
                page.addPageItem(listItem);
                startIndex++;
                pages.add(page);
            }
        }

        page = new NewsListPage(group.getTitle(), NewsListPage.GroupStatus.FirstPageInGroup, group.getThemeColor());
        // At least 2 items per group page
        int desired = Math.max(2, maxElementsInPage - 2);

        int i;
        while (startIndex < layoutEntries.size()) {
            int count = calculateElementsForThisPage(group.size(), pages.size(), desired, startIndex, prevCanLarge, true);
            for (i = startIndex; i < startIndex + count; i++) {
                NewsListItem listItem = new NewsListItem(layoutEntries.get(i));
                if (i == startIndex && maxElementsInPage > 4) {
                    listItem.setSize(NewsListItem.SIZE_GROUP_HERO);
                } else if (i == startIndex) {
                    listItem.setSize(NewsListItem.SIZE_TEXT);
                }
                page.addPageItem(listItem);
            }

            startIndex = startIndex + count;
            int spacesLeft = calculateGapLeft(page, maxElementsInPage);
            tryFillTheGaps(page, spacesLeft);
            pages.add(page);
            groupPageCount++;
            page = new NewsListPage(group.getTitle(), NewsListPage.GroupStatus.SomePageInGroup, group.getThemeColor());
        }

        // Statuses are fixed only once the last page is known. One titled page becomes
        // OnlyPageInGroup, several mark the last as LastPageInGroup, and none leaves the hero page
        // unchanged.
        if (groupPageCount == 1) {
            pages.get(pages.size() - 1).setGroupStatus(NewsListPage.GroupStatus.OnlyPageInGroup);
        } else if (groupPageCount > 1) {
            pages.get(pages.size() - 1).setGroupStatus(NewsListPage.GroupStatus.LastPageInGroup);
        }

        return pages;
    }

    /**
     * Capacity minus the summed item sizes. It is negative on an overfull page, and then gap
     * filling does nothing.
     */
    private static int calculateGapLeft(NewsListPage page, int maxElementsInPage) {
        int totalSpace = 0;
        for (NewsListItem item : page.getPageItems()) {
            totalSpace += item.getSize();
        }
        return maxElementsInPage - totalSpace;
    }

    /**
     * The first pass grows only articles with an image; the rows still left are then spent on
     * articles without one.
     */
    private static void tryFillTheGaps(NewsListPage page, int spacesLeft) {
        int clampNullResults = tryFillTheGaps(page, spacesLeft, false);
        // Second pass grows also items without an image.
        tryFillTheGaps(page, clampNullResults, true);
    }

    /**
     * Sweeps the page repeatedly, moving each article one step along text, image, larger image and
     * larger hero and charging one space per step. It stops when spaces run out or a sweep changes
     * nothing; other item types and sizes are left alone. For example, with 2 spaces one imaged
     * text article becomes an image in the first sweep and a larger image in the second. Returns
     * the unused spaces.
     */
    private static int tryFillTheGaps(NewsListPage page, int spacesLeft, boolean force) {
        int nullCount = 0;
        int spaces = spacesLeft;
        while (spaces > 0 && nullCount == 0) {
            for (NewsListItem item : page.getPageItems()) {
                if (item.getType() != NewsListItem.Type.Article) {
                    continue;
                }
                if (spaces > 0 && item.getSize() == NewsListItem.SIZE_TEXT && (force || item.hasImage())) {
                    item.setSize(NewsListItem.SIZE_IMAGE);
                } else if (spaces > 0 && item.getSize() == NewsListItem.SIZE_IMAGE && (force || item.hasImage())) {
                    item.setSize(NewsListItem.SIZE_IMAGE_LARGER);
                } else if (spaces > 0 && item.getSize() == NewsListItem.SIZE_IMAGE_LARGER && (force || item.hasImage())) {
                    item.setSize(NewsListItem.SIZE_IMAGE_LARGER_HERO);
                } else {
                    continue;
                }
                spaces--;
            }
            if (spacesLeft == spaces) {
                nullCount++;
            }
            spacesLeft = spaces;
        }
        return spaces;
    }

    /**
     * First index from itemIndex onward holding an entry, skipping groups, or -1 when none is
     * left.
     */
    private static int findNextNonGroupedNewsItem(List<LayoutElement> fullList, int itemIndex) {
        for (int i = itemIndex; i < fullList.size(); i++) {
            if (fullList.get(i) instanceof LayoutEntry) {
                return i;
            }
        }
        return -1;
    }

    private static void addItemToPage(NewsListPage page, LayoutEntry layoutEntry, int size) {
        List<NewsListItem> list = page.getPageItems();
        NewsListItem listItem = new NewsListItem(layoutEntry);
        listItem.setSize(size);
        list.add(listItem);
        page.setPageItems(list);
    }

    /**
     * Only category, weather and live-stream featured items become list items, at whatever size
     * their constructor sets; other kinds leave the page unchanged.
     */
    private static void addFeaturedItemToPage(NewsListPage page, LayoutElement featuredItem) {
        List<NewsListItem> list = page.getPageItems();
        if (featuredItem instanceof LayoutFeaturedCategory) {
            LayoutFeaturedCategory layoutFeaturedCategory = (LayoutFeaturedCategory) featuredItem;
            list.add(new NewsListItem(layoutFeaturedCategory));
            page.setPageItems(list);
        } else if (featuredItem instanceof LayoutFeaturedWeather) {
            LayoutFeaturedWeather layoutFeaturedWeather = (LayoutFeaturedWeather) featuredItem;
            list.add(new NewsListItem(layoutFeaturedWeather));
            page.setPageItems(list);
        } else if (featuredItem instanceof LayoutFeaturedLiveStreamVideo) {
            LayoutFeaturedLiveStreamVideo layoutFeaturedLiveStreamVideo = (LayoutFeaturedLiveStreamVideo) featuredItem;
            list.add(new NewsListItem(layoutFeaturedLiveStreamVideo));
            page.setPageItems(list);
        }
    }

    /**
     * Slots the last page would lack if the items from fromOffset on were cut into pages of
     * maxItems. For example, 8 items at 3 per page leave 2 on the last page, so 1 is missing; an
     * even split gives 0.
     */
    private static int calculateElementsMissingFromLastPage(int totalItems, int maxItems, int fromOffset) {
        int modIndex = (totalItems - fromOffset) % maxItems;
        if (modIndex > 0) {
            return maxItems - modIndex;
        }
        return 0;
    }

    /**
     * Sets the newsticker data to first newslist item.
     */
    private static void adjustToNewsTickerIfNeeded(FrontPageLayout frontPageLayout, List<Page> pageCollection) {
        LayoutNewsTicker newsTicker = frontPageLayout.getNewsTicker();
        // Only the first item of the first page gets the ticker, and only if that page is a
        // non-empty news list page; a video page in first place gets none.
        if (pageCollection.size() > 0) {
            Page page = pageCollection.get(0);
            if (page instanceof NewsListPage && ((NewsListPage) page).getPageItems().size() > 0) {
                NewsListItem listItem = ((NewsListPage) page).getPageItems().get(0);
                listItem.setTicker(newsTicker);
            }
        }
    }
}
