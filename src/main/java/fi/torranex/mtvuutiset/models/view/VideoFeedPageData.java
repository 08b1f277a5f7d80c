/*
 * Page subtype holding only a public list of news items, null until assigned.
 */
package fi.torranex.mtvuutiset.models.view;

import java.util.List;

public class VideoFeedPageData extends Page {

    public List<NewsListItem> items;
}
