/*
 * Server stand-in: the program's API for pre-orders, orders and their state changes, pay ways and
 * payment requests. Payment itself is an outside gateway: nothing here marks an order paid
 * (Orders.markPaid is the gateway's word, called by tests only).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OrderHandlers {
    private OrderHandlers() {
    }

    interface UserHandler {
        String handle(Request r, Store.User user) throws Exception;
    }

    /** A route for logged-in users only. */
    static void route(String path, UserHandler h) {
        StubServer.route(path, r -> r.user() == null ? CartHandlers.notLoggedIn() : h.handle(r, r.user()));
    }

    static void register() {
        route("/hy-order/api/order/preOrder", OrderHandlers::preOrder);
        route("/hy-order/api/order/submit", OrderHandlers::submit);
        route("/hy-order/api/order/detail", (r, u) -> {
            Orders.Order o = own(u, r.param("orderNo"));
            return o == null ? noOrder() : Reply.data(detail(o));
        });
        route("/hy-order/api/order/cancel", (r, u) -> {
            Orders.Order o = own(u, r.param("orderNo"));
            if (o == null || !"WAITPAY".equals(o.status)) {
                return o == null ? noOrder() : Reply.fail(50002, "该订单不能取消");
            }
            Orders.close(Store.get(), o);
            return Reply.data(null);
        });
        route("/hy-order/api/order/close", (r, u) -> {
            Orders.Order o = own(u, r.param("orderNo"));
            if (o == null || !"WAITPAY".equals(o.status) || o.expireAt > System.currentTimeMillis()) {
                return o == null ? noOrder() : Reply.fail(50003, "订单未超时");
            }
            Orders.close(Store.get(), o);
            return JSONObject.parseObject(Reply.data(null)).fluentPut("desc", "订单已超时关闭").toJSONString();
        });
        route("/hy-order/api/order/confirmReceive", (r, u) -> {
            Orders.Package p = Store.get().orders.pack(u, r.param("packageNo"));
            if (p == null || !"DELIVERED".equals(p.status)) {
                return p == null ? Reply.fail(50004, "包裹不存在") : Reply.fail(50005, "包裹未发货");
            }
            p.status = "RECEIVED";
            for (Orders.Order o : Store.get().orders.orders.values()) {
                if (o.packages.contains(p) && o.packages.stream().allMatch(x -> "RECEIVED".equals(x.status))) {
                    o.status = "FINISH";
                }
            }
            return Reply.data(null);
        });
        route("/hy-order/api/order/confirmOldReceive", (r, u) -> {
            Orders.Order o = own(u, r.param("orderNo"));
            if (o == null) {
                return noOrder();
            }
            boolean ok = "DELIVERED".equals(o.status);
            if (ok) {
                o.status = "FINISH";
                o.packages.forEach(p -> p.status = "RECEIVED");
            }
            return Reply.data(new JSONObject().fluentPut("result", ok));
        });
        route("/hy-order/api/order/logistics", (r, u) -> {
            Orders.Package p = Store.get().orders.pack(u, r.param("packageNo"));
            if (p == null) {
                return Reply.fail(50004, "包裹不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("trackNo", p.trackNo);
            o.put("company", p.trackNo == null ? "" : "顺丰速运");
            o.put("dataList", p.track);
            return Reply.data(o);
        });
        route("/hy-order/api/order/goPay", (r, u) -> {
            Orders.Order o = own(u, r.param("orderNo"));
            String why = unpaid(o);
            if (why != null) {
                return Reply.fail(50006, why);
            }
            return Reply.data(new JSONObject(true).fluentPut("payNo", o.payNo).fluentPut("needpay", Catalog.money(o.needPay())));
        });
        route("/hy-order/api/order/count", (r, u) -> {
            int wait = 0, deliver = 0, finish = 0;
            for (Orders.Order o : Store.get().orders.orders.values()) {
                if (o.user == u) {
                    wait += "WAITPAY".equals(o.status) ? 1 : 0;
                    deliver += "WAITDELIVER".equals(o.status) || "DELIVERED".equals(o.status) ? 1 : 0;
                    finish += "FINISH".equals(o.status) ? 1 : 0;
                }
            }
            // No screen or path of the app comments on an order, so none waits for a comment.
            return Reply.data(new JSONObject(true).fluentPut("waitCount", wait).fluentPut("deliverCount", deliver)
                    .fluentPut("commentCount", 0).fluentPut("finishCount", finish));
        });
        StubServer.route("/hy-order/api/pay/orderPayTypes", r -> Reply.data(payTypes(r.user(), false)));
        StubServer.route("/hy-order/api/pay/payTypes", r -> Reply.data(payTypes(r.user(), true)));
        route("/hy-order/api/pay/cardPayTypes", (r, u) -> {
            Members.Member m = Store.get().members.of(u);
            JSONObject card = new JSONObject(true);
            card.put("payType", "PRECARD");
            card.put("ptname", "预付卡");
            card.put("havePayPassword", String.valueOf(m.payPassword != null));
            card.put("isBind", String.valueOf(!m.cards.isEmpty()));
            card.put("balance", Catalog.money(m.cardBalance()));
            card.put("rate", "0");
            return Reply.data(new JSONArray(List.of(card)));
        });
        route("/hy-order/api/pay/wxPay", (r, u) -> payRequest(u, r.param("payNo"), "wx"));
        route("/hy-order/api/pay/unionPay", (r, u) -> payRequest(u, r.param("payNo"), "tn"));
        route("/hy-order/api/pay/report", (r, u) -> {
            Orders.Order o = Store.get().orders.byPayNo(r.param("payNo"));
            if (o == null || o.user != u) {
                return noOrder();
            }
            boolean paid = !"WAITPAY".equals(o.status) && !"CLOSE".equals(o.status);
            return Reply.data(new JSONObject(true).fluentPut("payNo", o.payNo).fluentPut("payStatus", paid ? "1" : "0")
                    .fluentPut("payMoney", Catalog.money(o.needPay())));
        });
        route("/hy-order/api/pay/shareCoupon", (r, u) -> {
            Orders.Order o = Store.get().orders.byPayNo(r.param("payNo"));
            if (o == null || o.user != u || "WAITPAY".equals(o.status) || "CLOSE".equals(o.status)) {
                return o == null ? noOrder() : Reply.fail(50007, "订单未支付");
            }
            JSONObject kind = Store.get().catalog.couponType(2);
            return Reply.data(new JSONObject(true).fluentPut("couponfree", kind.getString("fee"))
                    .fluentPut("coupontips", "分享给好友，一起领" + kind.getString("title"))
                    .fluentPut("title", kind.getString("title")).fluentPut("description", kind.getString("desc"))
                    .fluentPut("imgUrl", "http://cdn.example/share/coupon.jpg")
                    .fluentPut("shareUrl", "http://m.mall.example/coupon/share.html?payNo=" + o.payNo));
        });
    }

    /**
     * The seed's pay ways; the commission balance only for a rebate user, with what it holds (the
     * order confirmation's bean takes whole yuan, the pay page's a money string).
     */
    static JSONArray payTypes(Store.User u, boolean wholeYuan) {
        JSONArray list = new JSONArray();
        for (JSONObject t : ShopHandlers.seed().getJSONArray("payTypes").toJavaList(JSONObject.class)) {
            JSONObject row = new JSONObject(true).fluentPutAll(t);
            if ("BALANCE".equals(row.getString("ptype"))) {
                if (u == null || !u.rebate) {
                    continue;
                }
                BigDecimal balance = Store.get().rebate.balance(u);
                row.put("balance", wholeYuan ? (Object) balance.intValue() : Catalog.money(balance));
            }
            list.add(row);
        }
        return list;
    }

    static Orders.Order own(Store.User u, String orderNo) {
        Orders.Order o = orderNo == null ? null : Store.get().orders.orders.get(orderNo);
        return o != null && o.user == u ? o : null;
    }

    static String noOrder() {
        return Reply.fail(50001, "订单不存在");
    }

    static String unpaid(Orders.Order o) {
        if (o == null) {
            return "订单不存在";
        }
        if (!"WAITPAY".equals(o.status) || o.expireAt < System.currentTimeMillis()) {
            return "订单已关闭或已支付";
        }
        return null;
    }

    /** The parameters the app hands to the outside payment SDK. */
    private static String payRequest(Store.User u, String payNo, String prefix) {
        Orders.Order o = Store.get().orders.byPayNo(payNo);
        String why = o == null || o.user != u ? "订单不存在" : unpaid(o);
        if (why != null) {
            return Reply.fail(50006, why);
        }
        JSONObject content = new JSONObject(true);
        content.put("appid", "YOUR_WECHAT_APP_ID");
        content.put("partnerid", "1000000200");
        content.put("prepayid", prefix + o.payNo);
        content.put("_package", "Sign=WXPay");
        content.put("noncestr", Long.toHexString(System.nanoTime()));
        content.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        content.put("sign", Integer.toHexString((o.payNo + o.needPay()).hashCode()));
        return Reply.data(new JSONObject(true).fluentPut("result_code", "SUCCESS").fluentPut("result_msg", "")
                .fluentPut("content", content));
    }

    private static JSONObject groupon(Request r, String groupId) {
        return groupId == null || groupId.isEmpty() ? null : Store.get().catalog.groupon(groupId);
    }

    private static String preOrder(Request r, Store.User u) {
        Members.Address a = Store.get().members.of(u).address(Long.parseLong(r.param("aid", "0")));
        if (a == null) {
            return Reply.fail(50008, "请选择收货地址");
        }
        Orders.Quote q = Orders.quote(Store.get(), u, JSON.parseArray(r.param("items", "[]")), r.param("couponCode"),
                groupon(r, r.param("groupId")));
        if (q.error != null) {
            return Reply.fail(50009, q.error);
        }
        JSONObject o = new JSONObject(true);
        o.put("orderinfo", a.receiver + " " + a.receiverPhone + " " + a.receiverProvince + a.receiverCity + a.receiverDistrict + a.receiverAddress);
        o.put("checkIdCard", q.crossBorder && a.receiverIdcard.isEmpty() ? "Y" : "N");
        o.put("couponCode", q.coupon == null ? "" : q.coupon.couponCode);
        JSONArray list = new JSONArray();
        for (List<Orders.Item> items : q.byWarehouse.values()) {
            JSONArray itemList = new JSONArray();
            for (Orders.Item it : items) {
                itemList.add(new JSONObject(true).fluentPut("itemCode", it.product.itemCode).fluentPut("itemTitle", it.product.itemTitle)
                        .fluentPut("salePrice", Catalog.money(it.price)).fluentPut("buyNum", it.num)
                        .fluentPut("mainIcon", it.product.imageList.getString(0)));
            }
            list.add(new JSONObject(true).fluentPut("warehouseName", Store.get().catalog.warehouses.get(items.get(0).product.warehouse).name)
                    .fluentPut("itemList", itemList));
        }
        o.put("list", list);
        o.put("salesPromotion", new JSONArray());
        o.put("defaultMinimumPay", "0.01");
        o.put("totalProductPrice", Catalog.money(q.products));
        o.put("totalFreight", Catalog.money(q.freight));
        o.put("totalTallage", Catalog.money(q.tallage));
        o.put("totalDiscountPrice", Catalog.money(q.couponFee));
        o.put("couponFee", Catalog.money(q.couponFee));
        o.put("totalNeedPay", Catalog.money(q.needPay()));
        return Reply.data(o);
    }

    /**
     * The order JSON: aid, items [{itemCode, buyNum}], couponCode, payType, message, groupId,
     * groupOpenId, prepayAmount and payPassword (when a prepay card pays part).
     */
    private static String submit(Request r, Store.User u) {
        Store store = Store.get();
        JSONObject in = JSON.parseObject(r.param("order", "{}"));
        Members.Member m = store.members.of(u);
        Members.Address a = m.address(in.getLongValue("aid"));
        if (a == null) {
            return Reply.fail(50008, "请选择收货地址");
        }
        JSONObject groupon = groupon(r, in.getString("groupId"));
        Orders.Quote q = Orders.quote(store, u, in.getJSONArray("items"), in.getString("couponCode"), groupon);
        if (q.error != null) {
            return Reply.fail(50009, q.error);
        }
        if (q.crossBorder && a.receiverIdcard.isEmpty()) {
            return Reply.fail(50010, "跨境商品需填写收货人身份证");
        }
        BigDecimal prepay = in.getBigDecimal("prepayAmount") == null ? BigDecimal.ZERO : in.getBigDecimal("prepayAmount");
        if (prepay.signum() > 0) {
            if (m.payPassword == null || !m.payPassword.equals(in.getString("payPassword"))) {
                return Reply.fail(80006, "支付密码错误");
            }
            if (prepay.compareTo(m.cardBalance()) > 0 || prepay.compareTo(q.needPay()) > 0) {
                return Reply.fail(50011, "预付卡余额不足");
            }
        }
        Orders.Group group = null;
        if (groupon != null) {
            group = joinGroup(store, u, groupon, in.getString("groupOpenId"));
            if (group == null) {
                return Reply.fail(50012, "该团已满或已结束");
            }
        }
        Orders.Order o = new Orders.Order();
        o.orderNo = store.orders.nextNo("O");
        o.payNo = store.orders.nextNo("P");
        o.user = u;
        o.address = a;
        o.quote = q;
        o.payType = in.getString("payType");
        o.expireAt = System.currentTimeMillis() + Orders.PAY_TIME;
        if (group != null) {
            o.orderType = "GROUP";
            o.groupId = group.groupId;
            o.group = group;
            group.orders.add(o);
        }
        List<String> bought = new ArrayList<>();
        for (List<Orders.Item> items : q.byWarehouse.values()) {
            for (Orders.Item it : items) {
                it.product.inventory -= it.num;
                bought.add(it.product.itemCode);
            }
        }
        store.carts.remove(u, bought);
        if (q.coupon != null) {
            q.coupon.used = true;
        }
        o.prepay = prepay;
        for (Members.Card c : m.cards) {
            BigDecimal part = prepay.min(c.balance);
            if (part.signum() > 0) {
                c.balance = c.balance.subtract(part);
                prepay = prepay.subtract(part);
                c.records.add(0, new JSONObject(true).fluentPut("precardNo", c.cardCode).fluentPut("tradeAmount", "-" + Catalog.money(part))
                        .fluentPut("tradeTime", o.created.format(Members.TIME)));
            }
        }
        store.orders.orders.put(o.orderNo, o);
        if (o.needPay().signum() == 0) {
            Orders.paid(store, o);
        }
        return Reply.data(new JSONObject(true).fluentPut("orderNo", o.orderNo).fluentPut("payNo", o.payNo)
                .fluentPut("needPay", Catalog.money(o.needPay())).fluentPut("isValid", "Y"));
    }

    /** The group an order joins: the one asked for, the big group, or a new small one. */
    private static Orders.Group joinGroup(Store store, Store.User u, JSONObject groupon, String groupOpenId) {
        long now = System.currentTimeMillis();
        if (now < groupon.getLongValue("startTime") || now > groupon.getLongValue("endTime")) {
            return null;
        }
        String id = groupon.getString("groupId");
        if ("BIG".equals(groupon.getString("groupType"))) {
            groupOpenId = id;
        }
        Orders.Group g = groupOpenId == null || groupOpenId.isEmpty() ? null : store.orders.groups.get(groupOpenId);
        if (g == null && "BIG".equals(groupon.getString("groupType"))) {
            g = new Orders.Group();
            g.groupOpenId = id;
            g.expireAt = groupon.getLongValue("endTime");
        } else if (g == null && (groupOpenId == null || groupOpenId.isEmpty())) {
            g = new Orders.Group();
            g.groupOpenId = store.orders.nextNo("GO");
            g.expireAt = now + 24 * 3600 * 1000L;
        } else if (g == null || ShopHandlers.liveMembers(g) >= groupon.getIntValue("limitNum") || g.expireAt < now
                || g.orders.stream().anyMatch(o -> o.user == u && !"CLOSE".equals(o.status))) {
            return null;
        }
        if (g.owner == null) {
            g.owner = u;
            g.groupId = id;
            store.orders.groups.put(g.groupOpenId, g);
        }
        return g;
    }

    static JSONObject detail(Orders.Order o) {
        JSONObject d = new JSONObject(true);
        d.put("userId", String.valueOf(o.user.uin));
        d.put("orderNo", o.orderNo);
        d.put("orderStatus", o.status);
        d.put("orderType", o.orderType);
        d.put("receiver", o.address.receiver);
        d.put("receiverTel", o.address.receiverPhone);
        d.put("address", o.address.receiverProvince + o.address.receiverCity + o.address.receiverDistrict + o.address.receiverAddress);
        d.put("createTime", o.created.format(Members.TIME));
        d.put("payTime", o.payTime);
        int count = 0;
        JSONArray detailList = new JSONArray();
        for (List<Orders.Item> items : o.quote.byWarehouse.values()) {
            for (Orders.Item it : items) {
                count += it.num;
                detailList.add(new JSONObject(true).fluentPut("buyCount", String.valueOf(it.num)).fluentPut("warehouseCode", it.product.warehouse)
                        .fluentPut("itemTitle", it.product.itemTitle).fluentPut("itemCode", it.product.itemCode)
                        .fluentPut("salePrice", Catalog.money(it.price)).fluentPut("itemImgUrl", it.product.imageList.getString(0))
                        .fluentPut("orderNo", o.orderNo));
            }
        }
        d.put("totalCount", String.valueOf(count));
        d.put("totalMoney", Catalog.money(o.quote.products));
        d.put("couponMoney", Catalog.money(o.quote.couponFee));
        d.put("freight", Catalog.money(o.quote.freight));
        d.put("tallage", Catalog.money(o.quote.tallage));
        d.put("preCardPay", Catalog.money(o.prepay));
        d.put("needPay", Catalog.money(o.needPay()));
        d.put("payMoney", Catalog.money(o.needPay()));
        d.put("payType", o.payType);
        long left = o.expireAt - System.currentTimeMillis();
        d.put("valiTime", "WAITPAY".equals(o.status) ? String.valueOf(Math.max(left, 0)) : "0");
        d.put("detailList", detailList);
        JSONArray packages = new JSONArray();
        for (Orders.Package p : o.packages) {
            JSONArray products = new JSONArray();
            for (Orders.Item it : p.items) {
                products.add(new JSONObject(true).fluentPut("itemId", it.product.itemCode).fluentPut("productName", it.product.itemTitle)
                        .fluentPut("productImg", it.product.imageList.getString(0)).fluentPut("productPrice", Catalog.money(it.price))
                        .fluentPut("amount", String.valueOf(it.num)).fluentPut("warehouseCode", p.warehouse).fluentPut("packageCode", p.packageCode));
            }
            packages.add(new JSONObject(true).fluentPut("packageCode", p.packageCode).fluentPut("packageStatusCode", p.status)
                    .fluentPut("totalCount", String.valueOf(p.items.size())).fluentPut("productList", products));
        }
        d.put("packageList", packages);
        d.put("preferentialList", new JSONArray());
        return d;
    }
}
