/*
 * Plain holder with public fields for an endpoint id, notification token and platform.
 */
package fi.torranex.mtvuutiset.models.push;

public class PushRequest {
    public String endpoint_id;
    public String notification_token;
    public String platform;
}
