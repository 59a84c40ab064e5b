/* Server stand-in: the program's API for start-up content, home modules, products and group buys. */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ShopHandlers {
    private ShopHandlers() {
    }

    static void register() {
        StubServer.route("/hy-content/api/config/system", r -> {
            JSONObject o = new JSONObject();
            o.put("changeSystem", "Y");
            return Reply.data(o);
        });
        StubServer.route("/hy-content/api/advert/openAd", r -> Reply.data(seed().getJSONObject("openAd")));
        StubServer.route("/hy-content/api/skin/theme", r -> Reply.data(seed().getJSONObject("skin")));
        StubServer.route("/hy-content/api/config/appUpdate", ShopHandlers::appUpdate);
        StubServer.route("/hy-content/api/module/list", ShopHandlers::module);
        StubServer.route("/hy-content/api/activity/cartList", r -> {
            JSONObject o = new JSONObject();
            o.put("list", seed().getJSONArray("cartActivities"));
            return Reply.data(o);
        });
        StubServer.route("/hy-content/api/activity/productList", r -> {
            JSONArray codes = seed().getJSONObject("activityProducts").getJSONArray(r.param("activityId"));
            return Reply.data(Catalog.page(items(codes), r.intParam("startNum", 0), r.intParam("pageSize", 10)));
        });
        StubServer.route("/hy-content/api/notice/list", r -> {
            JSONArray list = new JSONArray();
            JSONArray texts = seed().getJSONObject("notices").getJSONArray(r.param("type"));
            for (int i = 0; texts != null && i < texts.size(); i++) {
                JSONObject n = new JSONObject();
                n.put("content", texts.getString(i));
                list.add(n);
            }
            return Reply.data(list);
        });
        StubServer.route("/hy-product/api/product/detail", ShopHandlers::detail);
        StubServer.route("/hy-product/api/product/standard", ShopHandlers::standard);
        StubServer.route("/hy-product/api/product/recommend", r -> Reply.data(Catalog.page(
                items(new JSONArray(new ArrayList<Object>(Store.get().catalog.products.keySet()))),
                r.intParam("startNum", 0), r.intParam("pageSize", 10))));
        StubServer.route("/hy-product/api/product/subscribe", r -> {
            Catalog.Product p = Store.get().catalog.product(r.param("itemCode"));
            if (p == null || r.user() == null) {
                return p == null ? Reply.fail(40004, "商品不存在") : Reply.fail(20000, "请先登录");
            }
            if (p.inventory > 0) {
                return Reply.fail(40001, "商品有货，无需到货提醒");
            }
            Store.get().members.of(r.user()).reminders.add(p.itemCode);
            return Reply.data(null);
        });
        StubServer.route("/hy-product/api/product/share", r -> Store.get().catalog.product(r.param("itemCode")) == null
                ? Reply.fail(40004, "商品不存在") : Reply.data(null));
        StubServer.route("/hy-product/api/groupon/list", r -> Reply.data(Catalog.page(
                groupons(), r.intParam("startNum", 0), 10)));
        StubServer.route("/hy-product/api/groupon/detail", ShopHandlers::grouponDetail);
        StubServer.route("/hy-product/api/groupon/openGroups", ShopHandlers::openGroups);
        StubServer.route("/hy-product/api/groupon/orders", ShopHandlers::grouponOrders);
    }

    static JSONObject seed() {
        return Store.get().catalog.seed;
    }

    static List<JSONObject> items(JSONArray codes) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.size(); i++) {
            list.add(Store.get().catalog.product(codes.getString(i)).item());
        }
        return list;
    }

    private static String appUpdate(Request r) {
        JSONObject v = seed().getJSONObject("appVersion");
        JSONObject o = new JSONObject(true);
        o.put("updateSystem", newer(v.getString("version"), r.param("version", "0")) ? "Y" : "N");
        o.put("updateSystemForce", v.getString("force"));
        o.put("version", v.getString("version"));
        o.put("linkUrl", v.getString("linkUrl"));
        o.put("log", v.getString("log"));
        return Reply.data(o);
    }

    /** Whether dotted version a is above b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static String module(Request r) {
        for (JSONObject m : seed().getJSONArray("modules").toJavaList(JSONObject.class)) {
            if (m.getString("moduleCode").equals(r.param("moduleCode"))) {
                JSONObject mod = new JSONObject(true);
                mod.putAll(m);
                mod.remove("items");
                mod.put("list", items(m.getJSONArray("items")));
                JSONObject o = new JSONObject();
                o.put("list", new JSONArray(List.of(mod)));
                return Reply.data(o);
            }
        }
        return Reply.fail(40004, "模块不存在");
    }

    private static String detail(Request r) {
        Catalog.Product p = Store.get().catalog.product(r.param("itemCode"));
        if (p == null) {
            return Reply.fail(40004, "商品不存在");
        }
        JSONObject o = p.item();
        o.put("recommend", p.recommend);
        o.put("imageList", p.imageList);
        o.put("attrList", p.attrList);
        o.put("maxBuyCount", p.maxBuyCount);
        o.put("single", p.single);
        return Reply.data(o);
    }

    /** The spec group a product belongs to; no group gives an empty catena. */
    private static String standard(Request r) {
        String code = r.param("itemCode");
        for (JSONObject spec : seed().getJSONArray("specs").toJavaList(JSONObject.class)) {
            if (spec.getJSONObject("value").containsValue(code)) {
                return Reply.data(spec);
            }
        }
        JSONObject o = new JSONObject();
        o.put("catena", new JSONArray());
        o.put("value", new JSONObject());
        return Reply.data(o);
    }

    static List<JSONObject> groupons() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : seed().getJSONArray("groupons").toJavaList(JSONObject.class)) {
            Catalog.Product p = Store.get().catalog.product(g.getString("itemCode"));
            JSONObject o = new JSONObject(true);
            o.putAll(g);
            o.put("salePrice", Catalog.money(p.salePrice));
            o.put("depotQuantity", p.inventory);
            list.add(o);
        }
        return list;
    }

    private static String grouponDetail(Request r) {
        JSONObject g = Store.get().catalog.groupon(r.param("groupId"));
        if (g == null) {
            return Reply.fail(40004, "团购不存在");
        }
        JSONObject o = new JSONObject(true);
        o.putAll(g);
        o.put("depotQuantity", Store.get().catalog.product(g.getString("itemCode")).inventory);
        boolean joined = false;
        for (Orders.Order order : Store.get().orders.orders.values()) {
            joined |= order.user == r.user() && g.getString("groupId").equals(order.groupId) && !"CLOSE".equals(order.status);
        }
        o.put("isJoin", joined ? "Y" : "N");
        JSONObject reply = JSONObject.parseObject(Reply.data(o));
        reply.put("serverDate", System.currentTimeMillis());
        return reply.toJSONString();
    }

    /** The open small groups of a group buy that still need members. */
    private static String openGroups(Request r) {
        JSONObject g = Store.get().catalog.groupon(r.param("groupId"));
        JSONArray list = new JSONArray();
        for (Orders.Group group : Store.get().orders.groups.values()) {
            int live = liveMembers(group);
            if (g != null && group.groupId.equals(g.getString("groupId")) && live < g.getIntValue("limitNum")
                    && group.expireAt > System.currentTimeMillis() && live > 0) {
                JSONObject o = new JSONObject(true);
                o.put("groupOpenId", group.groupOpenId);
                o.put("groupId", group.groupId);
                o.put("userId", String.valueOf(group.owner.uin));
                o.put("userName", group.owner.nickName.isEmpty() ? group.owner.phone : group.owner.nickName);
                o.put("userImg", group.owner.headImg);
                o.put("valiTime", group.expireAt - System.currentTimeMillis());
                o.put("needMember", g.getIntValue("limitNum") - live);
                boolean joined = false;
                for (Orders.Order order : group.orders) {
                    joined |= order.user == r.user();
                }
                o.put("isJoin", joined ? "YES" : "NO");
                list.add(o);
            }
        }
        return Reply.data(list);
    }

    static int liveMembers(Orders.Group group) {
        int n = 0;
        for (Orders.Order o : group.orders) {
            n += "CLOSE".equals(o.status) ? 0 : 1;
        }
        return n;
    }

    /** The user's group orders, by the state of their group: ING, SUC, FAILREFUND or ALL. */
    private static String grouponOrders(Request r) {
        if (r.user() == null) {
            return Reply.fail(20000, "请先登录");
        }
        String want = r.param("status", "ALL");
        List<JSONObject> list = new ArrayList<>();
        for (Orders.Order order : Store.get().orders.orders.values()) {
            if (order.user != r.user() || order.group == null) {
                continue;
            }
            JSONObject g = Store.get().catalog.groupon(order.groupId);
            int live = liveMembers(order.group);
            String state = live >= g.getIntValue("limitNum") ? "SUC"
                    : "CLOSE".equals(order.status) || order.group.expireAt < System.currentTimeMillis() ? "FAILREFUND" : "ING";
            if (!"ALL".equals(want) && !want.equals(state)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("orderNo", order.orderNo);
            o.put("groupId", order.groupId);
            o.put("groupOpenId", order.group.groupOpenId);
            o.put("title", g.getString("title"));
            o.put("groupImg", g.getString("groupImg"));
            o.put("groupPrice", g.getString("groupPrice"));
            o.put("needMember", g.getIntValue("limitNum"));
            o.put("joinNum", live);
            o.put("status", state);
            list.add(o);
        }
        return Reply.data(Catalog.page(list, r.intParam("startNum", 0), 10));
    }
}
