/*
 * Models one tracking event and its storage in three forms: a database row (getContentValues and
 * the Cursor constructor), a Parcel (writeToParcel, the Parcel constructor and CREATOR) and Java
 * serialization of a whole list to a private file. saveInfo and restoreInfo share staticLock and
 * the static isLoaded and hasChanges flags. The name setters strip URL-reserved characters before
 * storing. TrackType maps each kind of event to its integer code and, for some kinds, to a section
 * name.
 */
package com.ixridor.adformtrackingsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixridor.adformtrackingsdk.entities.DatabaseEntity;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.adformtrackingsdk.entities.Products;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.Serializer;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackPoint extends DatabaseEntity implements Serializable, CustomVars, Parcelable, Cloneable {

    /**
     * Private app file; restoreInfo deletes it after every read attempt.
     */
    private static final String PERSISTED_INFO_FILENAME = "AdformTrackingSdk.info";

    /**
     * Serializes saveInfo and restoreInfo so that a save and a restore cannot interleave on the
     * file.
     */
    private static final Object staticLock = new Object();

    /**
     * Set through notifyChanged; cleared after a successful save and after any restore attempt.
     */
    private static boolean hasChanges = false;

    /**
     * Becomes true after the first restoreInfo attempt, even a failed one, because it is set in
     * the finally block.
     */
    private static boolean isLoaded = false;

    public enum TrackType {

        UNDEFINED(-1),
        REGULAR(0),
        START(1),
        DOWNLOAD(2),
        UPDATE(3);

        int value;

        TrackType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to REGULAR, not UNDEFINED; for example 7 gives REGULAR, while
         * only -1 gives UNDEFINED.
         */
        public static TrackType parseType(int value) {

            switch (value) {
                case -1:
                    return UNDEFINED;
                case 0:
                    return REGULAR;
                case 1:
                    return START;
                case 2:
                    return DOWNLOAD;
                case 3:
                    return UPDATE;
                default:
                    return REGULAR;
            }
        }

        /**
         * Only START, DOWNLOAD and UPDATE have a section name; REGULAR and UNDEFINED return null.
         */
        public String sectionNameByType() {
            switch (value) {
                case 1:
                    return "Start";
                case 2:
                    return "Download";
                case 3:
                    return "Update";
                default:
                    return null;
            }
        }
    }

    /**
     * Stored as a String, but clone parses it back as an int.
     */
    protected String trackPointId;
    private String appName;
    private String sectionName;
    private String parametersName;
    private String ui;
    private HashMap<String, String> parameters;
    private Products products;
    private TrackType type = TrackType.REGULAR;
    /**
     * 0 means unset, and getLogTime then substitutes the current time.
     */
    private long logTime;

    public TrackPoint(long trackPointId) {
        super();
        this.trackPointId = String.valueOf(trackPointId);
        parameters = new HashMap<String, String>();
        products = new Products();
    }

    /**
     * Columns are looked up by name, and products are not read, so a point loaded from a cursor
     * has null products until addProductItem or clearProductItems creates them.
     */
    public TrackPoint(Cursor cursor) {
        this._id = cursor.getLong(cursor.getColumnIndex("_id"));
        this.type = TrackType.parseType(cursor.getInt(cursor.getColumnIndex("type")));
        this.trackPointId = cursor.getString(cursor.getColumnIndex("track_point_id"));
        this.sectionName = cursor.getString(cursor.getColumnIndex("section_name"));
        this.appName = cursor.getString(cursor.getColumnIndex("app_name"));
        this.parametersName = cursor.getString(cursor.getColumnIndex("parameters_name"));

        // getContentValues omits this column for an empty map, so a non-blob value is treated as
        // no parameters and replaced by an empty map below.
        if (cursor.getType(cursor.getColumnIndex("parameters")) == Cursor.FIELD_TYPE_BLOB) {
            this.parameters = Serializer.deserializeExtras(cursor.getBlob(cursor.getColumnIndex("parameters")));
        }

        if (this.parameters == null) {
            this.parameters = new HashMap<String, String>();
        }

        this.ui = cursor.getString(cursor.getColumnIndex("ui"));
        this.logTime = cursor.getLong(cursor.getColumnIndex("log_time"));
    }

    /**
     * Each nullable field is preceded by a presence flag, with 1 meaning a value follows; the read
     * order must match writeToParcel exactly, and ui and logTime are not read here, so they stay
     * null and 0.
     */
    protected TrackPoint(Parcel in) {
        super(in);
        this.trackPointId = in.readInt() == 1 ? in.readString() : null;
        this.appName = in.readInt() == 1 ? in.readString() : null;
        this.sectionName = in.readInt() == 1 ? in.readString() : null;
        this.parametersName = in.readInt() == 1 ? in.readString() : null;
        this.parameters = in.readInt() == 1 ? in.readHashMap(HashMap.class.getClassLoader()) : null;
        this.products = in.readInt() == 1 ? in.<Products>readParcelable(Products.class.getClassLoader()) : null;
        this.type = TrackType.parseType(in.readInt());
    }

    public String getParametersName() {
        return parametersName;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public String getTrackPointId() {
        return trackPointId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    /**
     * Null or empty input stores null; otherwise the sanitized text is stored, so "???" becomes an
     * empty string rather than null.
     */
    public void setSectionName(String sectionName) {
        if (TextUtils.isEmpty(sectionName)) {
            this.sectionName = null;
        } else {
            this.sectionName = sanitizeString(sectionName);
        }
    }

    public void setAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            this.appName = null;
        } else {
            this.appName = sanitizeString(appName);
        }
    }

    public void setParametersName(String parametersName) {
        if (TextUtils.isEmpty(parametersName)) {
            this.parametersName = null;
        } else {
            this.parametersName = sanitizeString(parametersName);
        }
    }

    // Strips characters that are reserved in URLs
    private String sanitizeString(String str) {
        if (str == null) {
            return null;
        }
        // For example "Sale: 50% off!" becomes "Sale 50 off".
        return str.replaceAll("[!*'<>();:@&=+$,/?%#^|]", "");
    }

    /**
     * Stores the caller's map itself, so later changes to it show up here; null is accepted, and
     * addParameter recreates the map.
     */
    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public void addParameter(String name, String value) {
        if (this.parameters == null) {
            parameters = new HashMap<String, String>();
        }
        parameters.put(name, value);
    }

    /**
     * Creates the product list on first use, which covers points loaded from a cursor.
     */
    public void addProductItem(ProductItem productItem) {
        if (this.products == null) {
            products = new Products();
        }
        products.addProductItem(productItem);
    }

    public void clearProductItems() {
        if (this.products == null) {
            products = new Products();
        }
        products.clearProductItems();
    }

    public TrackType getType() {
        return type;
    }

    protected void setType(TrackType type) {
        this.type = type;
    }

    /**
     * The type code is always written last, after the six flag-prefixed fields; ui and logTime are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (this.trackPointId == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(this.trackPointId);
        }
        if (this.appName == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(this.appName);
        }
        if (this.sectionName == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(this.sectionName);
        }
        if (this.parametersName == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(this.parametersName);
        }
        if (this.parameters == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeMap(this.parameters);
        }
        if (this.products == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(this.products, flags);
        }
        dest.writeInt(type.getValue());
    }

    @Override
    public ContentValues getContentValues() {
        // The products are not stored in the row, and the parameters column is left out when the
        // map is null or empty.
        ContentValues result = super.getContentValues();
        result.put("track_point_id", this.trackPointId);
        result.put("type", this.type.getValue());
        result.put("app_name", this.appName);
        result.put("section_name", this.sectionName);
        result.put("parameters_name", this.parametersName);

        if (this.parameters != null && this.parameters.size() > 0) {
            result.put("parameters", Serializer.serializeExtras(this.parameters));
        }
        return result;
    }

    @Override
    public TrackPoint clone() throws CloneNotSupportedException {
        try {
            // Null parameters stay null in the clone. _id, ui and logTime are not copied.
            int id = Integer.parseInt(trackPointId);
            TrackPoint trackPoint = new TrackPoint(id);

            trackPoint.setAppName(this.appName);
            trackPoint.setParametersName(this.parametersName);
            trackPoint.setSectionName(this.sectionName);
            trackPoint.setParameters(this.parameters == null ? null : new HashMap<String, String>(this.parameters));
            trackPoint.setProducts(new Products(this.products));
            trackPoint.setType(TrackType.parseType(this.type.getValue()));

            return trackPoint;

        } catch (NumberFormatException e) {
            throw new CloneNotSupportedException("Error parsing track point id");
        }
    }

    @Override
    public String toString() {
        // The type, ui and logTime are not included.
        return "TrackPoint{" +
                "trackPointId='" + trackPointId + '\'' +
                ", appName='" + appName + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", parametersName='" + parametersName + '\'' +
                ", parameters=" + parameters + '\'' +
                ", products=" + products +
                '}';
    }

    /**
     * Static members
     */

    public static boolean isLoaded() {

        return isLoaded;
    }

    public static void notifyChanged(boolean newState) {

        hasChanges = newState;
    }

    /**
     * With a null argument it returns before taking the lock and leaves the flags unchanged.
     */
    public static void restoreInfo(Context context, List<TrackPoint> currentLocal) {

        if (context == null || currentLocal == null) {
            return;
        }
        synchronized (staticLock) {
            FileInputStream fileStream = null;
            ObjectInputStream inputStream = null;
            ArrayList<TrackPoint> pointsTemp = null;
            try {
                fileStream = context.openFileInput(PERSISTED_INFO_FILENAME);
                inputStream = new ObjectInputStream(fileStream);
                // An unexpected object type causes a ClassCastException that the general catch
                // only logs.
                pointsTemp = (ArrayList<TrackPoint>) inputStream.readObject();
                Utils.w("Restored: " + pointsTemp);

            } catch (FileNotFoundException e) {
                // Nothing was persisted
            } catch (Exception e) {

                Utils.d("Got unexpected exception: " + e.toString());
            } finally {

                Utils.closeQuietly(inputStream);
                Utils.closeQuietly(fileStream);
                // The file is deleted whether reading worked or not, so a saved list is restored
                // at most once.
                context.deleteFile(PERSISTED_INFO_FILENAME);
                isLoaded = true;
                hasChanges = false;
            }

            if (pointsTemp != null) {

                // The restored points are appended, not substituted, so points already in
                // currentLocal stay and may be duplicated.
                currentLocal.addAll(pointsTemp);
            }
        }
    }

    public static void saveInfo(Context context, List<TrackPoint> currentLocal) {

        if (context == null || currentLocal == null) {
            return;
        }
        synchronized (staticLock) {
            ObjectOutputStream outputStream = null;
            try {
                // MODE_PRIVATE overwrites any earlier file.
                outputStream = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(PERSISTED_INFO_FILENAME, Context.MODE_PRIVATE)));
                // The copy is a Serializable ArrayList snapshot of the list, whatever List type
                // the caller passed.
                ArrayList<TrackPoint> pointsTemp = new ArrayList<TrackPoint>(currentLocal);
                // The whole list is written, an empty one included, so the file always holds the
                // latest snapshot.
                outputStream.writeObject(pointsTemp);
                Utils.w("Saved: " + currentLocal);
                // Cleared only when the write succeeded; a failure leaves the flag as it was.
                hasChanges = false;

            } catch (Exception e) {

                Utils.d("Got unexpected exception: " + e.toString());
            } finally {

                // Closing the ObjectOutputStream flushes the buffered data to the file.
                Utils.closeQuietly(outputStream);
            }
        }
    }

    @Override
    public String getEventName() {
        // START gives "Start", REGULAR gives the section name, and DOWNLOAD, UPDATE and UNDEFINED
        // give parametersName.
        if (getType() == TrackType.START) {
            return "Start";
        } else if (getType() == TrackType.REGULAR) {
            return getSectionName();
        }
        return parametersName;
    }

    @Override
    public int getValueToSum() {
        return 0;
    }

    @Override
    public long getLogTime() {
        // With logTime unset, each call returns a new timestamp, so two calls can differ.
        if (this.logTime == 0) {
            return now();
        }
        return logTime;
    }

    /**
     * Protected, so a subclass can supply another clock.
     */
    protected long now() {
        return System.currentTimeMillis();
    }

    @Override
    public String getUi() {
        return ui;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild points from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<TrackPoint> CREATOR = new Creator<TrackPoint>() {

        @Override
        public TrackPoint createFromParcel(Parcel in) {
            return new TrackPoint(in);
        }

        @Override
        public TrackPoint[] newArray(int size) {
            return new TrackPoint[size];
        }
    };

}
