/*
 * Plain data holder for one article shown in a web view: its text, metadata, authors and image
 * groups.
 */
package fi.torranex.mtvuutiset.models.article;

import java.util.List;

public class WebviewArticle {
    public String id;
    public long buildTime;
    public String body;
    public String title;
    public String category;
    public List<Author> authors;
    public String published;
    public String modified;
    public List<ImageGroup> imageGroups;
    public String url;
}
