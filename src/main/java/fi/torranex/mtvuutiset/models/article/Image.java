package fi.torranex.mtvuutiset.models.article;

/**
 * One image of an ImageGroup, with caption and credit text fields.
 */
public class Image {
    public String src;
    public String title;
    public String photographer;
    public String copyright;
}
