/*
 * Models one page of news items that may belong to a titled, coloured group, with GroupStatus
 * giving the page's place in that group. The three-argument constructor turns an HTML title into
 * plain text and a colour string into an int colour, leaving the title null and the colour 0 when
 * those arguments are null. Items live in a mutable list that addPageItem appends to and
 * setPageItems replaces.
 */
package fi.torranex.mtvuutiset.models.view;

import android.graphics.Color;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

public class NewsListPage extends Page {

    public enum GroupStatus { NoGroup, OnlyPageInGroup, FirstPageInGroup, SomePageInGroup, LastPageInGroup }

    private String groupTitle;
    private int themeColor = 0;
    private List<NewsListItem> pageItems = new ArrayList<>();
    private GroupStatus groupStatus;

    public NewsListPage() {
        groupStatus = GroupStatus.NoGroup;
    }

    public NewsListPage(String title, GroupStatus groupStatus, String themeColor) {
        this.groupStatus = groupStatus;
        if (title != null) {
            groupTitle = Html.fromHtml(title).toString();
        }
        if (themeColor != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot read.
            this.themeColor = Color.parseColor(themeColor);
        }
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isGroup() {
        return (groupStatus != GroupStatus.NoGroup);
    }

    public void setGroupStatus(GroupStatus groupStatus) {
        this.groupStatus = groupStatus;
    }

    public GroupStatus getGroupStatus() {
        return groupStatus;
    }

    public List<NewsListItem> getPageItems() {
        return pageItems;
    }

    public void setPageItems(List<NewsListItem> items) {
        // Stores the caller's list itself, so later addPageItem calls add to that same list.
        this.pageItems = items;
    }

    public void addPageItem(NewsListItem item) {
        this.pageItems.add(item);
    }


    public int getGroupThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int color) {
        this.themeColor = color;
    }
}
