/*
 * Product line of a package that can travel between screens as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same six strings in the same order; if either order
 * changes, each field on the receiving side is filled from its neighbour's value.
 */
package com.welbebex.android.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个包裹中的商品，在物流与订单界面之间传递
 */
public class OrderListPro implements Parcelable {
    public String buyCount;
    public String itemCode;
    public String itemImgUrl;
    public String itemTitle;
    public String salePrice;
    public String warehouseCode;

    public OrderListPro() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both methods.
     */
    protected OrderListPro(Parcel in) {
        buyCount = in.readString();
        itemCode = in.readString();
        itemImgUrl = in.readString();
        itemTitle = in.readString();
        salePrice = in.readString();
        warehouseCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyCount);
        dest.writeString(itemCode);
        dest.writeString(itemImgUrl);
        dest.writeString(itemTitle);
        dest.writeString(salePrice);
        dest.writeString(warehouseCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<OrderListPro> CREATOR = new Creator<OrderListPro>() {
        @Override
        public OrderListPro createFromParcel(Parcel in) {
            return new OrderListPro(in);
        }

        @Override
        public OrderListPro[] newArray(int size) {
            return new OrderListPro[size];
        }
    };
}
