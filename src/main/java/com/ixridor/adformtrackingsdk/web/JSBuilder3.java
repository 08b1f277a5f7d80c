/*
 * Builds the full HTML page that a WebView loads to send one tracking event. The page pulls a
 * remote trackpoint script, wraps XMLHttpRequest.send, and runs an inline script. That script
 * declares adfJson, optionally creates an order and adds products, then calls adf.post. Callers
 * use start with a track point and default parameters, chain the optional setters, then call
 * build. build assembles its JSON through formData, formOrder, formProductItem and formPageName.
 * Missing required input raises BuildException, while a JSONException makes build return null.
 */
package com.ixridor.adformtrackingsdk.web;

import android.text.TextUtils;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.adformtrackingsdk.exceptions.BuildException;
import com.ixridor.adformtrackingsdk.interfaces.CustomParams;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.DOWNLOAD;
import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.REGULAR;
import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.START;
import static com.ixridor.adformtrackingsdk.TrackPoint.TrackType.UPDATE;

public class JSBuilder3 {
    public static final String VERSION = "1.0";
    public static final String TRACKER = "Android.1.1";
    public static final String FACEBOOK_API = "2.2";

    private static final String PLATFORM_NAME = "Android";

    private TrackPoint trackPoint;
    private final DefaultParameters defaultParameters;
    /**
     * This is markup inserted between HEADER_1 and HEADER_2, inside head. When it is null or
     * empty, nothing is inserted.
     */
    private String callbackHeader;
    /**
     * This has three states. null means SIM state was never set, and no var1 entry is added to the
     * order; true or false picks the var1 text.
     */
    private Boolean isSimCardInserted;
    /**
     * These extra events are listed before the track point's own event in custom_events_file. They
     * are read only for START and REGULAR.
     */
    private ArrayList<FBEvent> events;

    public String HEADER_1 = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n" +
            "\"http://www.w3.org/TR/html4/loose.dtd\">\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
            "<head>\n";

    public String HEADER_2 = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
            "<title>Android.1.1</title>\n" +
            "<link rel=\"icon\" href=\"data:;base64,=\">\n" +
            "</head>\n" +
            "<body>\n";


    public final String FOOTER = "</body>\n" +
            "</html>";

    private JSBuilder3(TrackPoint trackPoint, DefaultParameters defaultParameters) {
        this.trackPoint = trackPoint;
        this.defaultParameters = defaultParameters;
    }
    
    public static JSBuilder3 start(TrackPoint trackPoint, DefaultParameters defaultParameters) {
        return new JSBuilder3(trackPoint, defaultParameters);
    }

    /**
     * The null checks run first, so missing inputs surface as BuildException instead of failing
     * deep inside the form helpers.
     */
    public String build() throws BuildException {
        if (trackPoint == null)
            throw new BuildException("TrackPoint is missing.");
        if (defaultParameters == null)
            throw new BuildException("DefaultParameters are missing.");

        try {
            // The data object is built before any markup. A JSONException from any helper lands in
            // the catch below, and build then returns null.
            JSONObject dataObject = formData();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HEADER_1);
            stringBuilder.append(!TextUtils.isEmpty(callbackHeader) ? callbackHeader : "");
            stringBuilder.append(HEADER_2);
            stringBuilder.append("    <script type=\"text/javascript\" src=\"https://track.adform.net/serving/scripts/trackpoint/\"></script>\n");
            stringBuilder.append("    <script type=\"text/javascript\">\n" +
                    "        XMLHttpRequest.prototype.send = (function (_super) { // Workaround to enable container tags.\n" +
                    "            return function () {\n" +
                    "                var result = _super.apply(this, arguments);\n" +
                    "                if (this.responseText !== undefined && this.responseText !== null && this.reponse !== '') {\n" +
                    "                    eval(this.responseText);\n" +
                    "                }\n" +
                    "                return result;\n" +
                    "            };\n" +
                    "        })(XMLHttpRequest.prototype.send);\n" +
                    "    </script>\n");
            stringBuilder.append("    <script type=\"text/javascript\">\n");

            // JSONObject.quote turns the id into a valid JS string literal, adding quotes and
            // escapes. When the id is null, ADFDEVID is not declared at all.
            if (defaultParameters.getAdvertisingId() != null) {
                stringBuilder.append(String.format("        var ADFDEVID = %s;\n", JSONObject.quote(defaultParameters.getAdvertisingId())));
            }

            stringBuilder.append("        var adfJson = {\n");
            stringBuilder.append("            \"version\": \"" + JSBuilder3.VERSION + "\",\n");
            stringBuilder.append("            \"tracker\": \"" + JSBuilder3.TRACKER + "\",\n");
            // At most one of these four checks matches. Any other type writes no top-level event
            // key. The data object's event is set separately in formData and uses
            // CUSTOM_APP_EVENTS for START, UPDATE and REGULAR.
            if (trackPoint.getType() == DOWNLOAD) {
                stringBuilder.append("            \"event\": \"MOBILE_APP_INSTALL\",\n");
            }
            if (trackPoint.getType() == UPDATE) {
                stringBuilder.append("            \"event\": \"MOBILE_APP_UPDATE\",\n");
            }
            if (trackPoint.getType() == START) {
                stringBuilder.append("            \"event\": \"MOBILE_APP_START\",\n");
            }
            if (trackPoint.getType() == REGULAR) {
                stringBuilder.append("            \"event\": \"CUSTOM_APP_EVENT\",\n");
            }
            // This is the last property of adfJson, so no trailing comma follows it.
            stringBuilder.append("            \"data\": " + dataObject.toString(4) + "\n");
            stringBuilder.append("        };\n");

            // If formOrder has content, the order carries it. Otherwise an empty order is still
            // created when there is at least one product. This way every addProduct call below
            // follows a createOrder call. With no parameters, no SIM state and no products,
            // neither call is written.
            JSONObject order = formOrder(trackPoint.getParameters());
            if (order != null)
                stringBuilder.append(String.format("        adf.createOrder(%s);\n", order.toString(4)));
            else if (trackPoint.getProducts() != null && trackPoint.getProducts().getItms() != null && trackPoint.getProducts().getItms().size() > 0)
                stringBuilder.append("        adf.createOrder({});\n");

            if (trackPoint.getProducts() != null && trackPoint.getProducts().getItms() != null)
                for (ProductItem item : trackPoint.getProducts().getItms()) {
                    JSONObject product = formProductItem(item);
                    if (product != null)
                        stringBuilder.append(String.format("        adf.addProduct(%s);\n", product.toString(4)));
                }

            // The track point id is written unquoted, as its plain string form, while the page
            // name is quoted. formPageName can still throw BuildException here, after the rest of
            // the page is assembled.
            stringBuilder.append(String.format("        adf.post(%s,%s, adfJson);\n", trackPoint.getTrackPointId(), JSONObject.quote(formPageName())));
            stringBuilder.append("    </script>\n");
            stringBuilder.append(FOOTER);

            return stringBuilder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies only the non-null fields. An item with nothing set yields {} and still produces an
     * addProduct({}) line.
     */
    private JSONObject formProductItem(ProductItem prod) throws JSONException {
        JSONObject json = new JSONObject();
        if (prod.getCategoryName() != null)
            json.put("categoryname", prod.getCategoryName());
        if (prod.getCategoryId() != null)
            json.put("categoryid", prod.getCategoryId());
        if (prod.getProductName() != null)
            json.put("productname", prod.getProductName());
        if (prod.getProductId() != null)
            json.put("productid", prod.getProductId());
        if (prod.getWeight() != null)
            json.put("weight", prod.getWeight());
        if (prod.getStep() != null)
            json.put("step", prod.getStep());
        if (prod.getProductSales() != null)
            json.put("productsales", prod.getProductSales());
        if (prod.getProductCount() != null)
            json.put("productcount", prod.getProductCount());
        if (prod.getCustom() != null) {
            json.put("custom", prod.getCustom());
        }
        return json;
    }

    public JSBuilder3 setCallbackHeader(String callbackHeader) {
        this.callbackHeader = callbackHeader;
        return this;
    }

    /**
     * Keys with optional values are added only when present. Android's JSONObject.put removes the
     * key for a null value, so a null package name, bundle version or extInfo simply drops that
     * key.
     */
    private JSONObject formData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sdk", defaultParameters.getSdk());
        if (defaultParameters.getAdvertisingId() != null) {
            json.put("advertiser_id", defaultParameters.getAdvertisingId());
        }
        json.put("advertiser_tracking_enabled", defaultParameters.isAdvertisingIdEnabled());
        json.put("application_tracking_enabled", defaultParameters.isApplicationTrackingEnabled());
        json.put("application_package_name", defaultParameters.getApplicationPackageName());
        json.put("bundle_version", defaultParameters.getBundleVersion());
        json.put("bundle_short_version", String.valueOf(defaultParameters.getBundleShortVersion()));

        // The referrer is sent under the key tpid, and only when it is non-empty.
        String tpid = defaultParameters.getReferrer();
        if (!TextUtils.isEmpty(tpid)) {
            json.put("tpid", tpid);
        }

        json.put("extinfo", defaultParameters.getExtInfo());
        if (defaultParameters.getAttributionId() != null)
            json.put("attribution", defaultParameters.getAttributionId());
        json.put("format", "json");
        json.put("auto_publish", false);
        // DOWNLOAD gets the install event, and the other three known types share one name. Any
        // other type leaves event unset.
        if (trackPoint.getType() == DOWNLOAD) {
            json.put("event", "MOBILE_APP_INSTALL");
        }
        if (trackPoint.getType() == START || trackPoint.getType() == UPDATE || trackPoint.getType() == REGULAR) {
            json.put("event", "CUSTOM_APP_EVENTS");
        }

        json.put("facebook_api", FACEBOOK_API);
        // The event list is built only for START and REGULAR, so setEvents has no effect on
        // DOWNLOAD or UPDATE. An empty array is still sent when there are no events and no event
        // name.
        if (trackPoint.getType() == START || trackPoint.getType() == REGULAR) {
            JSONArray fbObject = new JSONArray();

            // first add fb events
            if (events != null && events.size() > 0) {
                for (FBEvent item : events) {
                    // Each FBEvent supplies both the variables and the params, so its own params
                    // are merged into its entry.
                    JSONObject object = formCustomEventFileObject(item, item);
                    if (object != null) {
                        fbObject.put(object);
                    }
                }
            }

            // then send custom event
            if (!TextUtils.isEmpty(trackPoint.getEventName())) {
                // The track point's own event goes last. It passes null params, so only the
                // underscore keys are written.
                JSONObject object = formCustomEventFileObject(trackPoint, null);
                if (object != null) {
                    fbObject.put(object);
                }
            }

            json.put("custom_events_file", fbObject);
        }

        return json;
    }

    /**
     * Builds one event entry through an anonymous JSONObject whose initializer does the puts.
     * _valueToSum is written only when it is above zero, and _ui falls back to no_ui when empty.
     * Params are put after the fixed keys, so a param with the same name, such as _eventName,
     * overwrites it. A JSONException is printed and null is returned; both callers skip null
     * entries.
     */
    protected JSONObject formCustomEventFileObject(final CustomVars customVar, final CustomParams fbEvent) {
        try {
            return new JSONObject() {{
                put("_eventName", customVar.getEventName());
                put("_logTime", customVar.getLogTime());
                if (customVar.getValueToSum() > 0) {
                    put("_valueToSum", customVar.getValueToSum());
                }
                if (!TextUtils.isEmpty(customVar.getUi())) {
                    put("_ui", customVar.getUi());
                } else {
                    put("_ui", "no_ui");
                }

                if (fbEvent != null && fbEvent.getParams() != null && fbEvent.getParams().size() > 0) {
                    for (String key : fbEvent.getParams().keySet()) {
                        put(key, fbEvent.getParams().get(key));
                    }
                }
            }};
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Merges the SIM marker, stored under var1, with the track point's parameters. A parameter
     * named var1 overwrites the SIM text because parameters are put later. An empty result becomes
     * null, which lets build tell "no order data" apart from an order.
     */
    private JSONObject formOrder(HashMap<String, String> params) throws JSONException {
        JSONObject json = new JSONObject();
        if (isSimCardInserted != null)
            if (isSimCardInserted) {
                json.put("var1", "Sim inserted");
            } else {
                json.put("var1", "Sim not inserted");
            }
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
        }
        if (json.length() == 0) {
            return null;
        } else {
            return json;
        }
    }

    /**
     * Produces appName|Android|sectionName; for example, app Shop and section Checkout give
     * Shop|Android|Checkout. A null section throws BuildException, while an empty one passes and
     * leaves a trailing bar. A null app name is appended as the text null.
     */
    private String formPageName() throws BuildException {

        StringBuilder pageName = new StringBuilder();
        pageName.append(trackPoint.getAppName());
        pageName.append("|");
        pageName.append(PLATFORM_NAME);

        if (trackPoint.getSectionName() == null) {
            throw new BuildException("Trying to send TrackPoint with empty section name.");
        } else {
            pageName.append("|");
            pageName.append(trackPoint.getSectionName());
        }
        return pageName.toString();
    }

    public JSBuilder3 setEvents(ArrayList<FBEvent> events) {
        this.events = events;
        return this;
    }

    /**
     * Until this is called, the order carries no var1 entry.
     */
    public JSBuilder3 withSimCardState(boolean insrted) {
        isSimCardInserted = insrted;
        return this;
    }

}
