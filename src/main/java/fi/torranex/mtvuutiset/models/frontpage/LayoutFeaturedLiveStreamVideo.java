/*
 * Featured live-stream item with nothing beyond the inherited alignment and page hints.
 */
package fi.torranex.mtvuutiset.models.frontpage;

public class LayoutFeaturedLiveStreamVideo extends LayoutFeaturedItem {
}
