/* Server stand-in: the program's API of the rebate part: messages, user centre, product commission, shares, essays, images, withdrawals. */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stub.server.OrderHandlers.route;

final class DistHandlers {
    private DistHandlers() {
    }

    static JSONObject conf() {
        return Store.get().catalog.seed.getJSONObject("rebate");
    }

    static Rebate.Member member(Store.User u) {
        return Store.get().rebate.of(u);
    }

    static String now() {
        return LocalDateTime.now().format(Members.TIME);
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(Members.TIME);
    }

    static void register() {
        route("/hy-rebate/api/notify/center", (r, u) -> {
            Rebate.Member m = member(u);
            JSONArray notices = conf().getJSONArray("notices");
            int unread = 0;
            for (int i = 0; i < notices.size(); i++) {
                unread += m.readNotices.contains(i) ? 0 : 1;
            }
            JSONArray list = new JSONArray();
            list.add(classify(1, unread, notices.getJSONObject(notices.size() - 1).getString("title"), ""));
            JSONObject last = m.withdrawals.isEmpty() ? null : m.withdrawals.get(0);
            list.add(classify(3, 0, last == null ? "" : "提现" + last.getString("money") + "元已提交", last == null ? "" : time(last.getLongValue("time"))));
            return Reply.data(list);
        });
        route("/hy-rebate/api/notify/notice", (r, u) -> {
            List<JSONObject> all = new ArrayList<>();
            JSONArray notices = conf().getJSONArray("notices");
            for (int i = notices.size() - 1; i >= 0; i--) {
                all.add(new JSONObject(true).fluentPut("title", notices.getJSONObject(i).getString("title"))
                        .fluentPut("content", notices.getJSONObject(i).getString("content"))
                        .fluentPut("titleImg", notices.getJSONObject(i).getString("titleImg")).fluentPut("notifyTime", ""));
            }
            int start = r.intParam("startNum", 0);
            JSONObject page = Catalog.page(all, start, 10);
            for (int i = start; i < page.getIntValue("startNum"); i++) {
                member(u).readNotices.add(notices.size() - 1 - i);
            }
            return Reply.data(page);
        });
        route("/hy-rebate/api/rebateuser/userCenter", (r, u) -> {
            Rebate.Member m = member(u);
            return Reply.data(new JSONObject(true).fluentPut("usableMoney", Catalog.money(Store.get().rebate.balance(u))).fluentPut("coin", String.valueOf(m.coin))
                    .fluentPut("nickName", u.nickName.isEmpty() ? u.phone : u.nickName)
                    .fluentPut("isband", m.accounts.isEmpty() ? "UNBOUND" : "BOUND")
                    .fluentPut("cashType", m.accounts.isEmpty() ? "" : Rebate.typeName(m.accounts.get(0).boundType)).fluentPut("headImg", u.headImg));
        });
        route("/hy-rebate/api/rebateuser/userInfo", (r, u) -> Reply.data(new JSONObject(true).fluentPut("account", u.phone)
                .fluentPut("headImg", u.headImg).fluentPut("nickName", u.nickName).fluentPut("sex", String.valueOf(u.sex))
                .fluentPut("birthday", u.birthday).fluentPut("uin", String.valueOf(u.uin)).fluentPut("phone", u.phone)
                .fluentPut("gChan", RebateJspHandlers.gChan(u))));
        StubServer.route("/hy-rebate/api/product/getProductDetail", r -> {
            Catalog.Product p = Store.get().catalog.product(r.param("itemCode"));
            if (p == null) {
                return Reply.fail(40004, "商品不存在");
            }
            JSONObject o = p.item();
            Catalog.Warehouse w = Store.get().catalog.warehouses.get(p.warehouse);
            o.put("imageList", p.imageList);
            o.put("mainIcon", p.imageList.getString(0));
            o.put("recommend", p.recommend);
            o.put("sellingPoint", p.recommend);
            o.put("warehouseCode", w.code);
            o.put("warehouseName", w.name);
            o.put("rate", w.taxRate);
            o.put("rebateMoney", p.salePrice.multiply(conf().getBigDecimal("commissionRate")).setScale(2, RoundingMode.HALF_UP));
            o.put("shareTimes", Store.get().rebate.productShares.getOrDefault(p.itemCode, 0));
            o.put("warehousing", p.inventory > 0 ? "Y" : "N");
            return Reply.data(o);
        });
        route("/hy-rebate/api/share/shareProduct", (r, u) -> {
            Catalog.Product p = Store.get().catalog.product(r.param("itemCode"));
            if (p == null) {
                return Reply.fail(40004, "商品不存在");
            }
            Store.get().rebate.productShares.merge(p.itemCode, 1, Integer::sum);
            RebateJspHandlers.ledger(u).shared.putIfAbsent("P" + p.itemCode, System.currentTimeMillis());
            RebateJspHandlers.addCoin(u, conf().getIntValue("shareCoin"), "分享商品 " + p.itemTitle);
            return Reply.data(new JSONObject().fluentPut("coin", conf().getIntValue("shareCoin")));
        });
        route("/hy-rebate/api/share/shareEssay", (r, u) -> {
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            if (e == null) {
                return Reply.fail(90001, "文章不存在");
            }
            e.shareCount++;
            RebateJspHandlers.ledger(u).shared.putIfAbsent("E" + e.eid, System.currentTimeMillis());
            RebateJspHandlers.addCoin(u, conf().getIntValue("shareCoin"), "分享文案 " + e.title);
            return Reply.data(new JSONObject().fluentPut("coin", conf().getIntValue("shareCoin")));
        });
        route("/hy-user/api/imgUpload/upload", (r, u) -> {
            try {
                Base64.getMimeDecoder().decode(r.param("imgFile", ""));
            } catch (IllegalArgumentException e) {
                return Reply.fail(90002, "图片数据有误");
            }
            String id = Store.get().rebate.nextId("IMG");
            String url = "http://cdn.example/upload/" + id + "." + r.param("imgType", "jpg");
            Store.get().rebate.images.put(url, r.param("imgFile"));
            return Reply.data(new JSONObject().fluentPut("imgUrl", url));
        });
        registerEssays();
        registerCash();
    }

    static JSONObject classify(int type, int num, String content, String time) {
        return new JSONObject(true).fluentPut("notifyType", type).fluentPut("notifyNum", num).fluentPut("content", content).fluentPut("notifyTime", time);
    }

    private static void registerEssays() {
        route("/hy-rebate/api/essay/releaseEssay", (r, u) -> {
            Rebate.Essay e = new Rebate.Essay();
            e.eid = Store.get().rebate.nextId("E");
            e.author = u;
            fill(e, r);
            Store.get().rebate.essays.put(e.eid, e);
            return added(e, "N");
        });
        route("/hy-rebate/api/essay/alterEssay", (r, u) -> {
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            if (e == null || e.author != u) {
                return Reply.fail(90001, "文章不存在");
            }
            fill(e, r);
            return added(e, e.quotedFrom == null ? "N" : "Y");
        });
        route("/hy-rebate/api/essay/quoteEssay", (r, u) -> {
            Rebate.Essay from = Store.get().rebate.essays.get(r.param("eid", ""));
            if (from == null || from.author == u || !"1".equals(from.canQuote)) {
                return Reply.fail(90003, from == null ? "文章不存在" : "该文章不可引用");
            }
            Rebate.Essay e = new Rebate.Essay();
            e.eid = Store.get().rebate.nextId("E");
            e.author = u;
            e.plist = from.plist;
            e.title = from.title;
            e.titleImg = from.titleImg;
            e.content = from.content;
            e.canQuote = "0";
            e.status = from.status;
            e.quotedFrom = from.eid;
            e.changeTime = now();
            Store.get().rebate.essays.put(e.eid, e);
            return added(e, "Y");
        });
        StubServer.route("/hy-rebate/api/essay/viewEssay", r -> {
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            if (e == null) {
                return Reply.fail(90001, "文章不存在");
            }
            e.readCount++;
            int quotes = 0;
            for (Rebate.Essay x : Store.get().rebate.essays.values()) {
                quotes += e.eid.equals(x.quotedFrom) ? 1 : 0;
            }
            return Reply.data(new JSONObject(true).fluentPut("eid", e.eid).fluentPut("title", e.title).fluentPut("titleImg", e.titleImg)
                    .fluentPut("headimgurl", e.author.headImg).fluentPut("nickName", e.author.nickName.isEmpty() ? e.author.phone : e.author.nickName)
                    .fluentPut("canQuote", e.canQuote).fluentPut("readCount", String.valueOf(e.readCount)).fluentPut("likeEssay", String.valueOf(quotes))
                    .fluentPut("sumCommission", Catalog.money(BigDecimal.valueOf(RebateJspHandlers.earned(e.author, e.eid), 2)))
                    .fluentPut("changeTime", e.changeTime).fluentPut("content", e.content));
        });
    }

    static void fill(Rebate.Essay e, Request r) {
        e.plist = r.param("plist", "");
        e.title = r.param("title", "");
        e.titleImg = r.param("titleImg", "");
        e.content = r.param("content", "[]");
        e.canQuote = r.param("canQuote", "0");
        e.status = r.param("status", "");
        e.changeTime = now();
    }

    static String added(Rebate.Essay e, String isQuote) {
        return Reply.data(new JSONObject(true).fluentPut("eid", e.eid).fluentPut("coinNum", "0").fluentPut("isQuote", isQuote));
    }

    private static void registerCash() {
        route("/hy-rebate/api/rebateuser/bindCardMsg", (r, u) -> sms(u, r.param("phone"), "BINDCASH"));
        route("/hy-rebate/api/rebateuser/userCashMsg", (r, u) -> sms(u, r.param("phone"), "CASH"));
        route("/hy-rebate/api/rebateuser/boundCash", (r, u) -> {
            if (!Store.get().checkCode(u.phone, "BINDCASH", r.param("valiCode"))) {
                return Reply.fail(60003, "验证码错误");
            }
            Rebate.Member m = member(u);
            String type = r.param("boundType", "BANK");
            m.accounts.removeIf(a -> a.boundType.equals(type));
            Rebate.Account a = new Rebate.Account();
            a.account = r.param("account");
            a.userName = r.param("userName");
            a.bankName = r.param("bankName", Rebate.typeName(type));
            a.boundType = type;
            a.phone = u.phone;
            m.accounts.add(0, a);
            return Reply.data(null);
        });
        route("/hy-rebate/api/rebateuser/userCash", (r, u) -> {
            JSONArray list = new JSONArray();
            for (Rebate.Account a : member(u).accounts) {
                list.add(new JSONObject(true).fluentPut("account", a.account).fluentPut("bankName", a.bankName)
                        .fluentPut("userName", a.userName).fluentPut("boundType", a.boundType));
            }
            return Reply.data(list);
        });
        route("/hy-rebate/api/rebateuser/auditCashDetail", (r, u) -> {
            Rebate.Member m = member(u);
            if (m.accounts.isEmpty()) {
                return Reply.fail(90004, "请先绑定提现账户");
            }
            Rebate.Account a = m.accounts.get(0);
            return Reply.data(new JSONObject(true).fluentPut("userName", a.userName).fluentPut("phone", u.phone).fluentPut("account", a.account)
                    .fluentPut("minCash", conf().getBigDecimal("minCash")).fluentPut("boundType", a.boundType));
        });
        route("/hy-rebate/api/rebateuser/auditCashSubmit", (r, u) -> {
            Rebate.Member m = member(u);
            BigDecimal money = new BigDecimal(r.param("money", "0"));
            BigDecimal balance = Store.get().rebate.balance(u);
            if (!Store.get().checkCode(u.phone, "CASH", r.param("valiCode"))) {
                return Reply.fail(60003, "验证码错误");
            }
            if (m.accounts.stream().noneMatch(a -> a.account.equals(r.param("account")))) {
                return Reply.fail(90004, "请先绑定提现账户");
            }
            if (money.compareTo(conf().getBigDecimal("minCash")) < 0 || money.compareTo(balance) > 0) {
                return Reply.fail(90005, money.compareTo(balance) > 0 ? "可提现金额不足" : "提现金额不能低于" + conf().getString("minCash") + "元");
            }
            Store.get().rebate.withdraw(u, money, r.param("account"));
            return Reply.data(null);
        });
    }

    static String sms(Store.User u, String phone, String purpose) {
        if (!u.phone.equals(phone)) {
            return Reply.fail(60002, "手机号与账号不符");
        }
        Store.get().issueCode(phone, purpose);
        return Reply.data(null);
    }
}
