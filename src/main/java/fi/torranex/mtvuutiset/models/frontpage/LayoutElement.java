/*
 * Empty base type, so groups, entries and featured items can share one list type.
 */
package fi.torranex.mtvuutiset.models.frontpage;

public class LayoutElement {
}
