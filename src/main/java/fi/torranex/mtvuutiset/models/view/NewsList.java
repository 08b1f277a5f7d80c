/*
 * An ArrayList of news items that also records its creation time in epoch milliseconds and carries
 * an optional name set after construction.
 */
package fi.torranex.mtvuutiset.models.view;

import java.util.ArrayList;

public class NewsList extends ArrayList<NewsListItem> {

    private long buildTime;
    private String name;

    public NewsList() {
        this.buildTime = System.currentTimeMillis();
    }

    public long getBuildTime() {
        return this.buildTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

}
