/*
 * Holds a response that describes option groups (catena) and a map from underscore-joined option
 * value ids to item codes. parseValue turns that map into Value objects and gives each option
 * value id a number from PrimeUtils. It then multiplies those numbers into each Value's
 * primeProduct. isAttach scans only the parsed values list, so it finds nothing until parseValue
 * has filled it.
 */
package com.welbebex.android.template.bean;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.dranerel.lib.base.utils.PrimeUtils;
import com.dranerel.lib.bean.BaseResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class BeanMoreStandard extends BaseResponse {
    public Data data;
    public SparseArray<Integer> primeMap = new SparseArray<>();

    /**
     * Returns true when some parsed Value carries this item code, and false while values is still
     * empty; itemCode must not be null once values has entries.
     */
    public boolean isAttach(String itemCode) {
        if (data == null || data.catena == null || data.value == null) return false;

        for (Value value : data.values) {
            if (itemCode.equals(value.itemCode))
                return true;
        }
        return false;
    }

    /**
     * 解析value数据
     * 1.将value转化为列表
     * 2.将分类标签值数字化
     * 3.将value数值化
     **/
    public void parseValue() {
        // Run once per response; a second run appends every entry again and multiplies primeProduct
        // again.
        if (data == null || data.catena == null || data.value == null) return;

        Set<Map.Entry<String, Object>> sets = data.value.entrySet();

        for (Map.Entry<String,Object> e : sets) {
            // Each map value must be a String item code or the cast throws; key "3_7" with value
            // "A1" yields attrs {3, 7} and itemCode "A1".
            data.values.add(new Value(e.getKey(), (String)e.getValue()));
        }

        // 每个属性值对应一个素数
        int x = 1;
        for (Catena catena : data.catena) {
            for (ArrValueList valueList : catena.arrValueList) {
                // x keeps counting across all groups in order, so numbering continues from one
                // group into the next; a repeated proAttrValueId keeps the number from its later
                // occurrence.
                primeMap.put(valueList.proAttrValueId, PrimeUtils.getInstance().getPrime(x));
                x += 1;
            }
        }

        // 组合的素数乘积
        for (Value value : data.values) {
            // Every id in a key must have been registered from catena, because get returns null
            // for an unknown id and unboxing it throws; if ids 3 and 7 map to 2 and 5, the product
            // is 1*2*5 = 10.
            for (int attr : value.attrs)
                value.primeProduct *= primeMap.get(attr);
        }
    }

    public static class Data {
        public ArrayList<Catena> catena;
        public JSONObject value;
        public ArrayList<Value> values = new ArrayList<>();
    }

    public static class Catena {
        public String proAttr;
        public int proAttrId;
        public ArrayList<ArrValueList> arrValueList;
    }

    public static class ArrValueList {
        public String proAttr;
        public int proAttrId;
        public String proAttrValue;
        public int proAttrValueId;
    }

    public static class Value {
        public String attr;
        public int[] attrs;
        public String itemCode;
        public int primeProduct = 1;

        public Value(String attr, String itemCode) {
            this.attr = attr;
            this.itemCode = itemCode;
            parseValue();
        }

        /**
         * Splitting "12_5" gives attrs {12, 5}; a part that is not an integer makes
         * Integer.parseInt throw out of the constructor.
         */
        private void parseValue() {
            String[] array = attr.split("_");
            attrs = new int[array.length];

            for (int i = 0; i < array.length; i++) {
                this.attrs[i] = Integer.parseInt(array[i]);
            }
        }
    }
}
