/*
 * Response wrapper for one product's detail, whose ProductDetail can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the same fields in the
 * same order, and CREATOR lets the platform rebuild objects from a parcel.
 */
package com.dranerel.distribution.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

public class DistBeanProductDetail extends BaseResponse {
    public ProductDetail data;

    public static class ProductDetail implements Parcelable {
        public String country;//国家
        public String deliveryTime;//发货时间
        public List<String> imageList;//图片列表
        public String itemCode;//商品编号
        public String itemTitle;//商品名称
        public String itemType;//商品类型
        public float marketPrice;//市场价
        public float maxBuyCount;//最大购买量
        public String mainIcon;//主图
        public int orderCount;//预约人数
        public int inventory;// 库存
        public String productCode;//产品编号
        public float rate;//关税
        public float rebateMoney;//代购赠币
        public String recommend;//推荐语
        public float salePrice;//售价
        public String sellingPoint;//卖点
        public int sequence;
        public long shareTimes;//分享数
        public String upc;//条形码
        public String warehouseCode;//仓库编
        public String warehouseName;
        public String warehousing;// N 不可以购买 Y 可欲购买
        public String taxdesc;// 关税提示

        /**
         * Declaring the Parcel constructor removes Java's default one, so this keeps a no-argument
         * constructor for code that fills the fields one by one.
         */
        public ProductDetail() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * The write order here must match the read order in the Parcel constructor field for
         * field. Changing one side alone shifts every later value, for example a float read where
         * an int was written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.country);
            dest.writeString(this.deliveryTime);
            // writeStringList records a null list as -1 and createStringArrayList turns that back
            // into null, so a missing image list stays null after the round trip.
            dest.writeStringList(this.imageList);
            dest.writeString(this.itemCode);
            dest.writeString(this.itemTitle);
            dest.writeString(this.itemType);
            dest.writeFloat(this.marketPrice);
            dest.writeFloat(this.maxBuyCount);
            dest.writeString(this.mainIcon);
            dest.writeInt(this.orderCount);
            dest.writeInt(this.inventory);
            dest.writeString(this.productCode);
            dest.writeFloat(this.rate);
            dest.writeFloat(this.rebateMoney);
            dest.writeString(this.recommend);
            dest.writeFloat(this.salePrice);
            dest.writeString(this.sellingPoint);
            dest.writeInt(this.sequence);
            dest.writeLong(this.shareTimes);
            dest.writeString(this.upc);
            dest.writeString(this.warehouseCode);
            dest.writeString(this.warehouseName);
            dest.writeString(this.warehousing);
            dest.writeString(this.taxdesc);
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        protected ProductDetail(Parcel in) {
            this.country = in.readString();
            this.deliveryTime = in.readString();
            this.imageList = in.createStringArrayList();
            this.itemCode = in.readString();
            this.itemTitle = in.readString();
            this.itemType = in.readString();
            this.marketPrice = in.readFloat();
            this.maxBuyCount = in.readFloat();
            this.mainIcon = in.readString();
            this.orderCount = in.readInt();
            this.inventory = in.readInt();
            this.productCode = in.readString();
            this.rate = in.readFloat();
            this.rebateMoney = in.readFloat();
            this.recommend = in.readString();
            this.salePrice = in.readFloat();
            this.sellingPoint = in.readString();
            this.sequence = in.readInt();
            this.shareTimes = in.readLong();
            this.upc = in.readString();
            this.warehouseCode = in.readString();
            this.warehouseName = in.readString();
            this.warehousing = in.readString();
            this.taxdesc = in.readString();
        }

        /**
         * Android reads this static field to rebuild ProductDetail objects and arrays from a
         * parcel; without it unparceling throws.
         */
        public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
            @Override
            public ProductDetail createFromParcel(Parcel source) {
                return new ProductDetail(source);
            }

            @Override
            public ProductDetail[] newArray(int size) {
                return new ProductDetail[size];
            }
        };
    }
}
