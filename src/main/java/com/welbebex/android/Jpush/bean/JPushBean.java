/*
 * Carries the data parsed from a push notification's JSON extra, with one int field for the
 * message type and string fields for an order, URL, coupon and item. It implements Parcelable so
 * that the receiver can put the parsed object into an Intent as an extra. The Parcel constructor
 * and writeToParcel must handle the fields in the same order.
 */
package com.welbebex.android.Jpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranerel.lib.bean.BaseResponse;

/**
 * Payload carried in a push notification's extra field, parsed from JSON.
 */
public class JPushBean extends BaseResponse implements Parcelable {

    // Push message types
    public static final int TYPE_VALUE_1 = 1;
    public static final int TYPE_VALUE_2 = 2;
    public static final int TYPE_VALUE_3 = 3;
    public static final int TYPE_VALUE_4 = 4;
    public static final int TYPE_VALUE_5 = 5;
    public static final int TYPE_VALUE_6 = 6;
    public static final int TYPE_VALUE_7 = 7;

    public static final int TYPE_VALUE_8 = 8;
    public static final int TYPE_VALUE_9 = 9;
    public static final int TYPE_VALUE_10 = 10;

    public static final int TYPE_VALUE_11 = 11;
    public static final int TYPE_VALUE_12 = 12;
    public static final int TYPE_VALUE_13 = 13;
    public static final int TYPE_VALUE_14 = 14;
    public static final int TYPE_VALUE_15 = 15;

    public static final int TYPE_VALUE_101 = 101;
    public static final int TYPE_VALUE_102 = 102;
    public static final int TYPE_VALUE_103 = 103;

    public String orderNo;
    public String url;
    public int type;
    public String gouponId;
    public String itemCode;

    public JPushBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: orderNo, url, type,
     * gouponId, itemCode. Adding a field means changing both methods the same way, or every later
     * value is read from the wrong slot.
     */
    public JPushBean(Parcel source) {
        this.orderNo = source.readString();
        this.url = source.readString();
        this.type = source.readInt();
        this.gouponId = source.readString();
        this.itemCode = source.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the bean from an Intent extra, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<JPushBean> CREATOR = new Creator<JPushBean>() {
        @Override
        public JPushBean createFromParcel(Parcel source) {
            return new JPushBean(source);
        }

        @Override
        public JPushBean[] newArray(int size) {
            return new JPushBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and come back as null, so unset JSON fields survive the
        // round trip.
        dest.writeString(this.orderNo);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeString(this.gouponId);
        dest.writeString(this.itemCode);
    }

    @Override
    public String toString() {
        return "JPushBean{" +
                "orderNo='" + orderNo + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", gouponId='" + gouponId + '\'' +
                ", itemCode='" + itemCode + '\'' +
                '}';
    }
}
