/*
 * Holds the optional id attribute of an asset element; any other XML content is ignored because
 * strict is false.
 */
package fi.torranex.mtvuutiset.models.push;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClipAssetContent {
    @Attribute(required = false)
    private String id;

    public String getId() {
        return id;
    }
}
