/* Server stand-in: the program's API for the logged-in user's cart. */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class CartHandlers {
    private CartHandlers() {
    }

    static void register() {
        StubServer.route("/hy-cart/api/cart/page", r -> r.user() == null ? notLoggedIn() : page(r.user()));
        StubServer.route("/hy-cart/api/cart/count", r -> {
            int count = 0;
            if (r.user() != null) {
                for (Carts.Line l : Store.get().carts.of(r.user())) {
                    count += l.num;
                }
            }
            JSONObject o = new JSONObject();
            o.put("cartCount", count);
            return Reply.data(o);
        });
        StubServer.route("/hy-cart/api/cart/add", r -> {
            if (r.user() == null) {
                return notLoggedIn();
            }
            String why = Store.get().carts.add(r.user(), Store.get().catalog.product(r.param("itemCode")), r.intParam("num", 1));
            return why == null ? Reply.data(null) : Reply.fail(30001, why);
        });
        StubServer.route("/hy-cart/api/cart/addItems", r -> {
            if (r.user() == null) {
                return notLoggedIn();
            }
            String why = null;
            for (String code : r.param("itemCodes", "").split(",")) {
                String w = Store.get().carts.add(r.user(), Store.get().catalog.product(code), r.intParam("num", 1));
                why = why == null ? w : why;
            }
            JSONObject o = new JSONObject();
            o.put("result", why == null);
            return why == null ? Reply.data(o) : JSONObject.parseObject(Reply.fail(30001, why)).fluentPut("data", o).toJSONString();
        });
        StubServer.route("/hy-cart/api/cart/select", r -> {
            if (r.user() == null) {
                return notLoggedIn();
            }
            JSONArray items = JSON.parseArray(r.param("items", "[]"));
            for (int i = 0; i < items.size(); i++) {
                Carts.Line l = Store.get().carts.line(r.user(), items.getJSONObject(i).getString("cid"));
                if (l != null) {
                    l.selected = "Y".equals(items.getJSONObject(i).getString("selectFlag"));
                }
            }
            return page(r.user());
        });
        StubServer.route("/hy-cart/api/cart/updateNum", r -> {
            if (r.user() == null) {
                return notLoggedIn();
            }
            Carts.Line l = Store.get().carts.line(r.user(), r.param("cid"));
            if (l == null) {
                return Reply.fail(30002, "购物车中没有该商品");
            }
            int num = r.intParam("num", 0);
            if (num == 0) {
                Store.get().carts.of(r.user()).remove(l);
                return page(r.user());
            }
            String why = Carts.limit(Store.get().catalog.product(l.itemCode), num);
            if (why != null) {
                return Reply.fail(30001, why);
            }
            l.num = num;
            return page(r.user());
        });
    }

    static String notLoggedIn() {
        return Reply.fail(20000, "请先登录");
    }

    /** The cart grouped by warehouse. */
    static String page(Store.User user) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        Members.Member m = Store.get().members.of(user);
        for (Carts.Line l : Store.get().carts.of(user)) {
            Catalog.Product p = Store.get().catalog.product(l.itemCode);
            JSONObject o = new JSONObject(true);
            o.put("cid", l.cid);
            o.put("itemCode", p.itemCode);
            o.put("itemTitle", p.itemTitle);
            o.put("mainIcon", p.imageList.isEmpty() ? "" : p.imageList.getString(0));
            o.put("salePrice", Catalog.money(p.salePrice));
            o.put("num", l.num);
            o.put("inventory", p.inventory);
            o.put("maxBuy", p.maxBuyCount);
            o.put("pprd", "");
            o.put("selectFlag", l.selected ? "Y" : "N");
            o.put("isLike", m.favourites.contains(p.itemCode) ? "Y" : "N");
            groups.computeIfAbsent(Store.get().catalog.warehouses.get(p.warehouse).name, k -> new JSONArray()).add(o);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject c = new JSONObject(true);
            c.put("name", e.getKey());
            c.put("list", e.getValue());
            list.add(c);
        }
        JSONObject o = new JSONObject();
        o.put("list", list);
        return Reply.data(o);
    }
}
