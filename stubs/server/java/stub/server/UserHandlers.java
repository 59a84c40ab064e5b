/*
 * Server stand-in: the program's API for the user's side: favourites, coupons, sign-in points,
 * messages, prepay cards, the pay password, image and SMS codes, addresses and the device.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stub.server.OrderHandlers.route;

final class UserHandlers {
    private UserHandlers() {
    }

    static Members.Member member(Store.User u) {
        return Store.get().members.of(u);
    }

    static JSONObject result(boolean ok) {
        return new JSONObject().fluentPut("result", ok);
    }

    static void register() {
        route("/hy-user/api/collect/add", (r, u) -> {
            Catalog.Product p = Store.get().catalog.product(r.param("itemCode"));
            if (p == null) {
                return Reply.fail(40004, "商品不存在");
            }
            List<String> fav = member(u).favourites;
            if (!fav.contains(p.itemCode)) {
                fav.add(0, p.itemCode);
            }
            return Reply.data(result(true));
        });
        route("/hy-user/api/collect/remove", (r, u) -> Reply.data(result(member(u).favourites.remove(r.param("itemCode")))));
        route("/hy-user/api/collect/check", (r, u) -> Reply.data(result(member(u).favourites.contains(r.param("itemCode")))));
        route("/hy-user/api/collect/list", (r, u) -> {
            List<Catalog.Product> products = new ArrayList<>();
            for (String code : member(u).favourites) {
                products.add(Store.get().catalog.product(code));
            }
            if ("1".equals(r.param("sortType"))) {
                products.sort(Comparator.comparing(p -> p.salePrice));
            }
            List<JSONObject> list = new ArrayList<>();
            products.forEach(p -> list.add(p.item()));
            return Reply.data(Catalog.page(list, r.intParam("startNum", 0), 10));
        });
        route("/hy-user/api/users/getPhone", (r, u) -> Reply.data(new JSONObject().fluentPut("phone", u.phone)));
        StubServer.route("/hy-user/api/users/imageCode", r -> {
            String id = r.param("imageCodeId", UUID.randomUUID().toString().replace("-", ""));
            Store.get().members.imageCodes.put(id, String.valueOf(1000 + Math.abs(id.hashCode()) % 9000));
            return Reply.data(new JSONObject().fluentPut("imageCodeId", id));
        });
        StubServer.route("/hy-user/api/users/messageCode", r -> {
            String phone = r.param("phone", "");
            if (!imageCodeOk(r)) {
                return Reply.fail(60001, "图形验证码错误");
            }
            Store.get().issueCode(phone, "BIND");
            return Reply.data(new JSONObject().fluentPut("isRegist", Store.get().usersByPhone.containsKey(phone)));
        });
        StubServer.route("/hy-user/api/users/exitLogin", r -> {
            Store.get().logout(r.sid());
            return Reply.data(null);
        });
        route("/hy-user/api/users/userInfo", (r, u) -> Reply.data(new JSONObject(true).fluentPut("uin", String.valueOf(u.uin))
                .fluentPut("nickName", u.nickName).fluentPut("headImg", u.headImg).fluentPut("phone", u.phone)));
        route("/hy-user/api/users/levelInfo", (r, u) -> {
            int points = member(u).points;
            return Reply.data(new JSONObject(true).fluentPut("levelName", points >= 100 ? "黄金会员" : "普通会员").fluentPut("point", points));
        });
        route("/hy-user/api/users/onLogin", (r, u) -> Reply.data(null));
        route("/hy-user/api/device/pushToken", (r, u) -> {
            member(u).pushToken = r.param("token");
            return Reply.data(null);
        });
        StubServer.route("/hy-user/api/device/launch", r -> Reply.data(null));
        registerCoupons();
        registerSign();
        registerMessages();
        registerCards();
        registerAddresses();
    }

    /** Checks and uses up an image code. */
    static boolean imageCodeOk(Request r) {
        String want = Store.get().members.imageCodes.remove(r.param("imageCodeId", ""));
        return want != null && want.equals(r.param("imageCode"));
    }

    private static void registerCoupons() {
        route("/hy-user/api/coupon/list", (r, u) -> {
            int tab = r.intParam("tab", 1);
            List<JSONObject> list = new ArrayList<>();
            for (Members.Coupon c : member(u).coupons) {
                int state = c.used ? 2 : c.expired() ? 3 : 1;
                if (state == tab) {
                    list.add(coupon(c, state == 1));
                }
            }
            return Reply.data(Catalog.page(list, r.intParam("startNum", 0), r.intParam("pageSize", 10)));
        });
        route("/hy-user/api/coupon/listByCart", (r, u) -> {
            List<JSONObject> list = new ArrayList<>();
            BigDecimal total = itemsTotal(r.param("items"));
            for (Members.Coupon c : member(u).coupons) {
                if (!c.used && !c.expired()) {
                    list.add(coupon(c, total.compareTo(c.threshold) >= 0));
                }
            }
            return Reply.data(Catalog.page(list, r.intParam("startNum", 0), r.intParam("pageSize", 10)));
        });
        route("/hy-user/api/coupon/countByCart", (r, u) -> {
            BigDecimal total = itemsTotal(r.param("items"));
            int count = 0;
            for (Members.Coupon c : member(u).coupons) {
                count += !c.used && !c.expired() && total.compareTo(c.threshold) >= 0 ? 1 : 0;
            }
            return Reply.data(new JSONObject().fluentPut("count", count));
        });
        route("/hy-user/api/coupon/exchange", (r, u) -> {
            String code = r.param("code", "").trim().toUpperCase();
            Integer type = ShopHandlers.seed().getJSONObject("couponCodes").getInteger(code);
            Members.Member m = member(u);
            if (type == null || !m.exchangedCodes.add(code)) {
                return Reply.data(new JSONObject(true).fluentPut("result", false).fluentPut("text", type == null ? "兑换码无效" : "该兑换码已使用"));
            }
            Members.Coupon c = Store.get().members.giveCoupon(u, Store.get().catalog.couponType(type));
            return Reply.data(new JSONObject(true).fluentPut("result", true).fluentPut("text", "已兑换" + c.title));
        });
    }

    /** The goods total of [{itemCode, buyNum}] at sale prices. */
    static BigDecimal itemsTotal(String items) {
        BigDecimal total = BigDecimal.ZERO;
        JSONArray array = items == null ? new JSONArray() : JSON.parseArray(items);
        for (int i = 0; i < array.size(); i++) {
            Catalog.Product p = Store.get().catalog.product(array.getJSONObject(i).getString("itemCode"));
            if (p != null) {
                total = total.add(p.salePrice.multiply(BigDecimal.valueOf(array.getJSONObject(i).getIntValue("buyNum"))));
            }
        }
        return total;
    }

    static JSONObject coupon(Members.Coupon c, boolean valid) {
        return new JSONObject(true).fluentPut("couponCode", c.couponCode).fluentPut("couponFee", c.fee).fluentPut("title", c.title)
                .fluentPut("desc", c.desc + (c.threshold.signum() > 0 ? "，满" + Catalog.money(c.threshold) + "元可用" : ""))
                .fluentPut("endTime", c.endTime.format(Members.TIME)).fluentPut("isValid", valid);
    }

    private static void registerSign() {
        StubServer.route("/hy-user/api/sign/page", r -> {
            Store.User u = r.user();
            Members.Member m = u == null ? new Members.Member() : member(u);
            LocalDate today = LocalDate.now();
            JSONArray awards = new JSONArray();
            for (int i = 6; i >= 0; i--) {
                LocalDate day = today.minusDays(i);
                awards.add(new JSONObject(true).fluentPut("date", day.toString()).fluentPut("type", "point")
                        .fluentPut("award", ShopHandlers.seed().getString("signPoint")).fluentPut("isSign", m.signDays.contains(day) ? 1 : 0));
            }
            JSONArray swaps = new JSONArray();
            for (JSONObject t : ShopHandlers.seed().getJSONArray("couponTypes").toJavaList(JSONObject.class)) {
                swaps.add(new JSONObject(true).fluentPut("type", t.getIntValue("type")).fluentPut("title", t.getString("title"))
                        .fluentPut("timeLimit", t.getString("days") + "天有效").fluentPut("demand", t.getString("demand")));
            }
            return Reply.data(new JSONObject(true).fluentPut("sign", m.signDays.contains(today) ? "Y" : "N").fluentPut("status", "")
                    .fluentPut("explain", "每日签到得积分，积分可兑换优惠券")
                    .fluentPut("nickName", u == null ? "游客" : u.nickName.isEmpty() ? u.phone : u.nickName)
                    .fluentPut("point", m.points).fluentPut("awardList", awards).fluentPut("listSwapping", swaps));
        });
        route("/hy-user/api/sign/sign", (r, u) -> {
            Members.Member m = member(u);
            if (!m.signDays.add(LocalDate.now())) {
                return Reply.fail(70001, "今天已经签到过了");
            }
            int coin = ShopHandlers.seed().getIntValue("signPoint");
            m.points += coin;
            return Reply.data(new JSONObject(true).fluentPut("coin", coin).fluentPut("description", "签到成功，获得" + coin + "积分")
                    .fluentPut("award", "").fluentPut("linkaddress", ""));
        });
        route("/hy-user/api/sign/exchange", (r, u) -> {
            JSONObject kind = Store.get().catalog.couponType(r.intParam("type", 0));
            Members.Member m = member(u);
            if (kind == null) {
                return Reply.fail(70002, "没有这种优惠券");
            }
            if (m.points < kind.getIntValue("demand")) {
                return Reply.fail(70003, "积分不足");
            }
            m.points -= kind.getIntValue("demand");
            Members.Coupon c = Store.get().members.giveCoupon(u, kind);
            return Reply.data(new JSONObject(true).fluentPut("description", "已兑换" + c.title).fluentPut("award", "").fluentPut("linkaddress", ""));
        });
    }

    private static void registerMessages() {
        route("/hy-user/api/message/centre", (r, u) -> {
            JSONArray list = new JSONArray();
            for (String type : new String[]{"logistic", "myAsset"}) {
                for (Members.Message msg : member(u).messages) {
                    if (msg.notifyType.equals(type)) {
                        list.add(JSON.toJSON(msg));
                        break;
                    }
                }
            }
            return Reply.data(list);
        });
        route("/hy-user/api/message/logistics", (r, u) -> messages(r, u, "logistic"));
        route("/hy-user/api/message/property", (r, u) -> messages(r, u, "myAsset"));
    }

    /** One page of a kind of message; a page read is marked read. */
    private static String messages(Request r, Store.User u, String type) {
        List<JSONObject> list = new ArrayList<>();
        List<Members.Message> kept = new ArrayList<>();
        for (Members.Message msg : member(u).messages) {
            if (msg.notifyType.equals(type)) {
                JSONObject o = (JSONObject) JSON.toJSON(msg);
                o.put("realTime", msg.notifyTime);
                o.put("createTime", msg.notifyTime);
                JSONArray products = new JSONArray();
                Orders.Package p = msg.packageCode == null ? null : Store.get().orders.pack(u, msg.packageCode);
                for (Orders.Item it : p == null ? new ArrayList<Orders.Item>() : p.items) {
                    products.add(new JSONObject(true).fluentPut("amount", String.valueOf(it.num)).fluentPut("itemId", it.product.itemCode)
                            .fluentPut("productImg", it.product.imageList.getString(0)).fluentPut("productName", it.product.itemTitle)
                            .fluentPut("productPrice", Catalog.money(it.price)).fluentPut("warehouseCode", it.product.warehouse));
                }
                o.put("productList", products);
                list.add(o);
                kept.add(msg);
            }
        }
        JSONObject page = Catalog.page(list, r.intParam("startNum", 0), 10);
        for (int i = r.intParam("startNum", 0); i < page.getIntValue("startNum"); i++) {
            kept.get(i).isRead = 1;
        }
        return Reply.data(page);
    }

    private static void registerCards() {
        route("/hy-user/api/precard/bind", (r, u) -> {
            for (JSONObject seed : ShopHandlers.seed().getJSONArray("prepayCards").toJavaList(JSONObject.class)) {
                if (seed.getString("cardCode").equals(r.param("cardNo")) && seed.getString("password").equals(r.param("password"))) {
                    if (boundTo(seed.getString("cardId")) != null) {
                        return Reply.fail(80001, "该卡已被绑定");
                    }
                    Members.Card c = new Members.Card();
                    c.cardId = seed.getString("cardId");
                    c.cardCode = seed.getString("cardCode");
                    c.amount = seed.getBigDecimal("amount");
                    c.balance = c.amount;
                    c.style = seed.getString("style");
                    c.expireTime = seed.getString("expireTime");
                    c.bindTime = LocalDateTime.now().format(Members.TIME);
                    member(u).cards.add(c);
                    return Reply.data(new JSONObject(true).fluentPut("status", true).fluentPut("precardAmount", Catalog.money(c.amount)));
                }
            }
            return Reply.fail(80002, "卡号或密码错误");
        });
        route("/hy-user/api/precard/list", (r, u) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Members.Card c : member(u).cards) {
                list.add(new JSONObject(true).fluentPut("cardId", c.cardId).fluentPut("cardCode", c.cardCode).fluentPut("balance", Catalog.money(c.balance))
                        .fluentPut("precardAmount", Catalog.money(c.amount)).fluentPut("cardStyleCode", c.style).fluentPut("expireTime", c.expireTime)
                        .fluentPut("status", "valid").fluentPut("bindTime", c.bindTime));
            }
            JSONObject page = Catalog.page(list, r.intParam("startNum", 0), r.intParam("pageSize", 10));
            page.put("sumBalance", Catalog.money(member(u).cardBalance()));
            return Reply.data(page);
        });
        route("/hy-user/api/precard/records", (r, u) -> {
            for (Members.Card c : member(u).cards) {
                if (c.cardId.equals(r.param("cardId"))) {
                    return Reply.data(Catalog.page(c.records, r.intParam("startNum", 0), r.intParam("pageSize", 10)));
                }
            }
            return Reply.fail(80003, "没有这张卡");
        });
        route("/hy-user/api/payPassword/status", (r, u) -> Reply.data(new JSONObject().fluentPut("hasPwd", member(u).payPassword != null ? "Y" : "N")));
        route("/hy-user/api/payPassword/sendCode", (r, u) -> {
            if (!u.phone.equals(r.param("phone"))) {
                return Reply.fail(60002, "手机号与账号不符");
            }
            if (!imageCodeOk(r)) {
                return Reply.fail(60001, "图形验证码错误");
            }
            Store.get().issueCode(u.phone, "PAYPASSWORD");
            return Reply.data(null);
        });
        route("/hy-user/api/payPassword/verifyCode", (r, u) -> {
            String want = Store.get().codes.get(u.phone + "/PAYPASSWORD");
            return Reply.data(result(u.phone.equals(r.param("phone")) && want != null && want.equals(r.param("code"))));
        });
        route("/hy-user/api/payPassword/set", (r, u) -> {
            if (!u.phone.equals(r.param("phone")) || !Store.get().checkCode(u.phone, "PAYPASSWORD", r.param("code"))) {
                return Reply.fail(60003, "验证码错误");
            }
            member(u).payPassword = r.param("password");
            return JSONObject.parseObject(Reply.data(null)).fluentPut("data", true).toJSONString();
        });
    }

    static Store.User boundTo(String cardId) {
        for (Store.User u : Store.get().usersByPhone.values()) {
            for (Members.Card c : member(u).cards) {
                if (c.cardId.equals(cardId)) {
                    return u;
                }
            }
        }
        return null;
    }

    private static void registerAddresses() {
        route("/hy-user/api/address/list", (r, u) -> {
            JSONArray list = new JSONArray();
            Members.Member m = member(u);
            for (Members.Address a : m.addresses) {
                JSONObject o = a.json();
                o.put("aid", String.valueOf(a.aid));
                o.put("isdefault", a.aid == m.defaultAid ? "Y" : "N");
                list.add(o);
            }
            return Reply.data(list);
        });
        route("/hy-user/api/address/default", (r, u) -> {
            Members.Member m = member(u);
            Members.Address a = m.address(m.defaultAid);
            return Reply.data(a == null ? null : a.json());
        });
        route("/hy-user/api/address/detail", (r, u) -> {
            Members.Address a = member(u).address(Long.parseLong(r.param("aid", "0")));
            return a == null ? Reply.fail(50008, "地址不存在") : Reply.data(a.json());
        });
        route("/hy-user/api/address/setDefault", (r, u) -> {
            Members.Member m = member(u);
            Members.Address a = m.address(Long.parseLong(r.param("aid", "0")));
            if (a != null) {
                m.defaultAid = a.aid;
            }
            return Reply.data(result(a != null));
        });
        route("/hy-user/api/address/delete", (r, u) -> {
            Members.Member m = member(u);
            Members.Address a = m.address(Long.parseLong(r.param("aid", "0")));
            if (a != null) {
                m.addresses.remove(a);
                m.defaultAid = a.aid != m.defaultAid ? m.defaultAid : m.addresses.isEmpty() ? 0 : m.addresses.get(0).aid;
            }
            return Reply.data(result(a != null));
        });
        route("/hy-user/api/address/updateIdCard", (r, u) -> {
            Members.Address a = member(u).address(Long.parseLong(r.param("aid", "0")));
            String id = r.param("idcard", "");
            if (a == null || !id.matches("\\d{17}[\\dXx]")) {
                return a == null ? Reply.fail(50008, "地址不存在") : Reply.fail(50013, "身份证号码有误");
            }
            a.receiverIdcard = id;
            a.receiver = r.param("receiver", a.receiver);
            return Reply.data(result(true));
        });
    }
}
