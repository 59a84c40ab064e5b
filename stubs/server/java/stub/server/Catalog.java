/*
 * Server stand-in: the shop's catalogue, seeded from the data file shop.json on the class path:
 * warehouses, products with prices, stock and specs, home modules, ads, group buys, coupon kinds,
 * prepay cards and pay ways. Stock changes as orders take and give back goods.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Catalog {
    public static final class Warehouse {
        public String code;
        public String name;
        public BigDecimal freight;
        public BigDecimal freeFreightOver;
        public BigDecimal taxRate;
        public boolean crossBorder;
    }

    public static final class Product {
        public String itemCode;
        public String itemTitle;
        public String recommend;
        public String country;
        public String warehouse;
        public BigDecimal salePrice;
        public BigDecimal marketPrice;
        public int inventory;
        public int maxBuyCount;
        public String single;
        public JSONArray imageList;
        public JSONArray attrList;

        /** The product as the lists show it. */
        public JSONObject item() {
            JSONObject o = new JSONObject(true);
            o.put("itemCode", itemCode);
            o.put("itemTitle", itemTitle);
            o.put("itemLogoUrl", imageList.isEmpty() ? "" : imageList.getString(0));
            o.put("country", country);
            o.put("salePrice", money(salePrice));
            o.put("marketPrice", money(marketPrice));
            o.put("inventory", inventory);
            o.put("maxBuyCount", String.valueOf(maxBuyCount));
            return o;
        }
    }

    public final Map<String, Warehouse> warehouses = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final JSONObject seed;

    private Catalog(JSONObject seed) {
        this.seed = seed;
        for (Warehouse w : seed.getJSONArray("warehouses").toJavaList(Warehouse.class)) {
            warehouses.put(w.code, w);
        }
        for (Product p : seed.getJSONArray("products").toJavaList(Product.class)) {
            products.put(p.itemCode, p);
        }
    }

    static Catalog load() {
        try (InputStream in = Catalog.class.getResourceAsStream("/shop.json")) {
            return new Catalog(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("shop.json not readable", e);
        }
    }

    public Product product(String itemCode) {
        return itemCode == null ? null : products.get(itemCode);
    }

    public JSONObject groupon(String groupId) {
        for (JSONObject g : seed.getJSONArray("groupons").toJavaList(JSONObject.class)) {
            if (g.getString("groupId").equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    public JSONObject couponType(int type) {
        for (JSONObject t : seed.getJSONArray("couponTypes").toJavaList(JSONObject.class)) {
            if (t.getIntValue("type") == type) {
                return t;
            }
        }
        return null;
    }

    /** Amounts go out with two decimals. */
    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page of a list: the reply's startNum is where the next page starts. */
    public static JSONObject page(java.util.List<?> all, int startNum, int pageSize) {
        int from = Math.min(Math.max(startNum, 0), all.size());
        int to = Math.min(from + pageSize, all.size());
        JSONObject o = new JSONObject(true);
        o.put("list", new JSONArray(new java.util.ArrayList<Object>(all.subList(from, to))));
        o.put("startNum", to);
        return o;
    }
}
