/*
 * Plain holder for one article author's display name.
 */
package fi.torranex.mtvuutiset.models.article;

public class Author {
    public String displayName;
}
