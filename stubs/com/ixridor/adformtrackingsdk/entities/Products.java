// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// the products of a track point.
package com.ixridor.adformtrackingsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Products implements Parcelable, Serializable {

    private final ArrayList<ProductItem> items = new ArrayList<>();

    public Products() {
    }

    public Products(Products products) {
        if (products != null) {
            items.addAll(products.items);
        }
    }

    @SuppressWarnings("unchecked")
    private Products(Parcel in) {
        items.addAll((ArrayList<ProductItem>) in.readSerializable());
    }

    public ArrayList<ProductItem> getItms() {
        return items;
    }

    public void addProductItem(ProductItem productItem) {
        items.add(productItem);
    }

    public void clearProductItems() {
        items.clear();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Products> CREATOR = new Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel in) {
            return new Products(in);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };
}
