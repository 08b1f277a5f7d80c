// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the base of what the SDK stores, with its row id.
package com.ixridor.adformtrackingsdk.entities;

import android.content.ContentValues;
import android.os.Parcel;

public class DatabaseEntity {

    protected long _id;

    protected DatabaseEntity() {
    }

    protected DatabaseEntity(Parcel in) {
        _id = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
    }

    /**
     * An entity not stored yet has no row id.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        if (_id != 0) {
            values.put("_id", _id);
        }
        return values;
    }
}
