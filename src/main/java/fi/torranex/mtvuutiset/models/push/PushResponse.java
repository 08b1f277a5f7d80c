/*
 * Plain holder with a single public endpoint id field.
 */
package fi.torranex.mtvuutiset.models.push;

public class PushResponse {
    public String endpoint_id;
}
