/*
 * Reads a clip's nested asset element leniently and returns its id, or null when the asset element
 * is absent.
 */
package fi.torranex.mtvuutiset.models.push;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClipAsset {
    @Element(required = false)
    private ClipAssetContent asset;

    public String getAssetId() {
        return asset == null ? null : asset.getId();
    }
}
