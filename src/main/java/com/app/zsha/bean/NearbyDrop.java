/*
 * Bundles three option lists, areas, store categories and ordering rules, and parcels them. Each
 * list is written as a presence byte followed, when non-null, by writeList. The Parcel constructor
 * reads the byte, restores the list with readList when it is 0x01, and sets the field to null
 * otherwise. The three lists are written and read in the same order: area, store_class,
 * nearby_order_ruler.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.city.bean.Area;
import com.app.zsha.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class NearbyDrop implements Parcelable{

    /**
     * All three lists start empty, so a default instance writes three 0x01 markers, each followed
     * by an empty list.
     */
    public List<Area> area = new ArrayList<Area>();

    public List<ShopType> store_class = new ArrayList<ShopType>();

    public List<NearbyOrderRule> nearby_order_ruler = new ArrayList<NearbyOrderRule>();

    public NearbyDrop() {}

    protected NearbyDrop(Parcel in) {
        // A 0x00 marker replaces the default empty list with null, so callers of a parcelled copy
        // must handle null lists.
        if (in.readByte() == 0x01) {
            area = new ArrayList<Area>();
            in.readList(area, Comment.class.getClassLoader());
        } else {
            area = null;
        }
        if (in.readByte() == 0x01) {
            store_class = new ArrayList<ShopType>();
            in.readList(store_class, Comment.class.getClassLoader());
        } else {
            store_class = null;
        }
        if (in.readByte() == 0x01) {
            nearby_order_ruler = new ArrayList<NearbyOrderRule>();
            in.readList(nearby_order_ruler, Comment.class.getClassLoader());
        } else {
            nearby_order_ruler = null;
        }
    }

    public static final Creator<NearbyDrop> CREATOR = new Creator<NearbyDrop>() {
        @Override
        public NearbyDrop createFromParcel(Parcel in) {
            return new NearbyDrop(in);
        }

        @Override
        public NearbyDrop[] newArray(int size) {
            return new NearbyDrop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a null list only the marker byte is written, so the reader must not call readList
        // for it.
        if (area == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(area);
        }
        if (store_class == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(store_class);
        }
        if (nearby_order_ruler == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nearby_order_ruler);
        }

    }
}
