/*
 * Server stand-in: the older API (*.jsp, {errCode, errMsg, obj}) of the rebate part that the older
 * distribution screens call: products to promote and shares, essays and drafts, commissions worked
 * out from the shop's orders, withdrawals with SMS codes, bound accounts, notices, coins, business
 * card and home page, and an order paid from the commission balance. Amounts go out in cents.
 * Coins, accounts, withdrawals, balance payments, read notices and essays are the rebate state that
 * the program's API shares (Store.rebate); the balance is worked out from them and the commissions.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RebateJspHandlers {
    static final int NOT_LOGGED_IN = 900;
    static final int BAD_INPUT = 1005;
    static final int WRONG_CODE = 1004;
    static final int NOT_FOUND = 1006;

    /** What one user did in the older screens: shares, coin records, read order notices. */
    public static final class Ledger {
        /** "P"+pid, "E"+eid, "S" (business card), "H" (home page) -> time of the first share. */
        public final Map<String, Long> shared = new LinkedHashMap<>();
        public final List<JSONObject> coins = new ArrayList<>();
        public final Set<String> readOrders = new HashSet<>();
        /** Friends who registered through the invite page; that page is outside the app, so nothing here fills it. */
        public final List<Store.User> invited = new ArrayList<>();
    }

    private static final Map<Long, Ledger> LEDGERS = new HashMap<>();
    private static final String[] BANKS = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行"};

    private RebateJspHandlers() {
    }

    interface UserHandler {
        String handle(Request r, Store.User u) throws Exception;
    }

    static void route(String path, UserHandler h) {
        StubServer.route(path, r -> r.user() == null ? Reply.oldError(NOT_LOGGED_IN, "请先登录") : h.handle(r, r.user()));
    }

    public static Ledger ledger(Store.User u) {
        return LEDGERS.computeIfAbsent(u.uin, k -> new Ledger());
    }

    static Rebate.Member member(Store.User u) {
        return Store.get().rebate.of(u);
    }

    static JSONObject conf() {
        return Store.get().catalog.seed.getJSONObject("rebate");
    }

    /** The share channel: the user's uin, as the program's share links carry it (AppUtils.getGChan). */
    static String gChan(Store.User u) {
        return String.valueOf(u.uin);
    }

    static String cents(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.DOWN).toPlainString();
    }

    static long millis(java.time.LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static void addCoin(Store.User u, int coin, String title) {
        member(u).coin += coin;
        ledger(u).coins.add(0, new JSONObject(true).fluentPut("coin", String.valueOf(coin))
                .fluentPut("coinTime", System.currentTimeMillis()).fluentPut("title", title));
    }

    /** A page of the older API: the rows of page pageNo (from 1) and the paging fields. */
    static JSONObject page(List<?> all, Request r, String listName) {
        int pageNo = Math.max(r.intParam("pageNo", 1), 1);
        int pageSize = Math.max(r.intParam("pageSize", 10), 1);
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return new JSONObject(true).fluentPut("totalNum", all.size()).fluentPut("pageNo", pageNo).fluentPut("pageSize", pageSize)
                .fluentPut("pages", (all.size() + pageSize - 1) / pageSize)
                .fluentPut(listName, new JSONArray(new ArrayList<Object>(all.subList(from, to))));
    }

    /** One commission: a paid order of another user with a product this user shared, alone or in an essay. */
    static final class Commission {
        Orders.Order order;
        Catalog.Product product;
        String source;
        String contentId;
        String contentName;
        long payfee;
        long commission;
        long time;

        boolean confirmed() {
            return "FINISH".equals(order.status);
        }
    }

    static List<Commission> commissions(Store.User u) {
        BigDecimal rate = conf().getBigDecimal("commissionRate");
        Ledger l = ledger(u);
        List<Commission> list = new ArrayList<>();
        for (Orders.Order o : Store.get().orders.orders.values()) {
            if (o.user == u || "WAITPAY".equals(o.status) || "CLOSE".equals(o.status)) {
                continue;
            }
            long at = millis(o.created);
            for (Orders.Package p : o.packages) {
                for (Orders.Item it : p.items) {
                    Commission c = new Commission();
                    Long productShare = l.shared.get("P" + it.product.itemCode);
                    if (productShare != null && productShare <= at) {
                        c.source = "1";
                        c.contentId = it.product.itemCode;
                        c.contentName = it.product.itemTitle;
                    } else {
                        Rebate.Essay e = sharedEssayWith(u, it.product.itemCode, at);
                        if (e == null) {
                            continue;
                        }
                        c.source = "2";
                        c.contentId = e.eid;
                        c.contentName = e.title;
                    }
                    c.order = o;
                    c.product = it.product;
                    c.payfee = it.price.multiply(BigDecimal.valueOf(it.num)).movePointRight(2).longValue();
                    c.commission = BigDecimal.valueOf(c.payfee).multiply(rate).setScale(0, RoundingMode.DOWN).longValue();
                    c.time = at;
                    list.add(0, c);
                }
            }
        }
        return list;
    }

    /** What the user earned (cents) on one shared product or essay. */
    static long earned(Store.User u, String contentId) {
        long sum = 0;
        for (Commission c : commissions(u)) {
            sum += c.contentId.equals(contentId) ? c.commission : 0;
        }
        return sum;
    }

    static Rebate.Essay sharedEssayWith(Store.User u, String pid, long before) {
        for (Rebate.Essay e : Store.get().rebate.essays.values()) {
            Long t = ledger(u).shared.get("E" + e.eid);
            if (e.author == u && t != null && t <= before && ("," + e.plist + ",").contains("," + pid + ",")) {
                return e;
            }
        }
        return null;
    }

    static JSONObject productRow(Catalog.Product p) {
        long price = p.salePrice.movePointRight(2).longValue();
        BigDecimal rate = conf().getBigDecimal("commissionRate");
        int shares = Store.get().rebate.productShares.getOrDefault(p.itemCode, 0);
        return new JSONObject(true).fluentPut("pid", p.itemCode).fluentPut("name", p.itemTitle).fluentPut("title", p.itemTitle)
                .fluentPut("subtitle", p.recommend).fluentPut("logourl", p.imageList.getString(0)).fluentPut("price", String.valueOf(price))
                .fluentPut("rate", rate.toPlainString()).fluentPut("unit_commission", String.valueOf(BigDecimal.valueOf(price).multiply(rate).longValue()))
                .fluentPut("quote_count", String.valueOf(shares)).fluentPut("sell_count", "0").fluentPut("isrebate", "1")
                .fluentPut("qty", String.valueOf(p.inventory)).fluentPut("sellingPoint", p.recommend).fluentPut("tags", new JSONArray());
    }

    /** Categories: one per country of origin, each with one function per warehouse it ships from. */
    static Map<String, Map<String, List<Catalog.Product>>> categories() {
        Map<String, Map<String, List<Catalog.Product>>> tree = new LinkedHashMap<>();
        for (Catalog.Product p : Store.get().catalog.products.values()) {
            tree.computeIfAbsent(p.country, k -> new LinkedHashMap<>()).computeIfAbsent(p.warehouse, k -> new ArrayList<>()).add(p);
        }
        return tree;
    }

    /** A warehouse's function id: its place among the warehouses, from 1. */
    static String funId(String warehouse) {
        return String.valueOf(new ArrayList<>(Store.get().catalog.warehouses.keySet()).indexOf(warehouse) + 1);
    }

    static void register() {
        registerProducts();
        registerEssays();
        registerCommission();
        registerCash();
        registerMessages();
        registerUser();
    }

    private static void registerProducts() {
        route("/api/product/queryProductList.jsp", (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            if ("6".equals(r.param("op"))) {
                for (Map.Entry<String, Long> s : ledger(u).shared.entrySet()) {
                    Catalog.Product p = s.getKey().startsWith("P") ? Store.get().catalog.product(s.getKey().substring(1)) : null;
                    if (p != null) {
                        rows.add(0, productRow(p).fluentPut("sharetime", String.valueOf(s.getValue()))
                                .fluentPut("owner_quotecount", String.valueOf(Store.get().rebate.productShares.getOrDefault(p.itemCode, 0)))
                                .fluentPut("owner_commission", String.valueOf(earned(u, p.itemCode))));
                    }
                }
            } else {
                String text = r.param("qryText", "");
                String cid = r.param("categoryId", String.valueOf(Integer.MAX_VALUE));
                String fid = r.param("funcId", String.valueOf(Integer.MAX_VALUE));
                List<String> countries = new ArrayList<>(categories().keySet());
                for (Catalog.Product p : Store.get().catalog.products.values()) {
                    boolean all = String.valueOf(Integer.MAX_VALUE).equals(cid) || r.param("categoryId") == null;
                    boolean inCategory = all || (cid.equals(String.valueOf(countries.indexOf(p.country) + 1))
                            && (String.valueOf(Integer.MAX_VALUE).equals(fid) || fid.equals(funId(p.warehouse))));
                    if (inCategory && (text.isEmpty() || p.itemTitle.contains(text) || p.recommend.contains(text))) {
                        rows.add(productRow(p));
                    }
                }
            }
            return Reply.old(page(rows, r, "list").fluentPut("g_chan", gChan(u)));
        });
        route("/api/product/shareProduct.jsp", (r, u) -> {
            Catalog.Product p = Store.get().catalog.product(r.param("pid", ""));
            if (p == null) {
                return Reply.oldError(NOT_FOUND, "商品不存在");
            }
            Store.get().rebate.productShares.merge(p.itemCode, 1, Integer::sum);
            ledger(u).shared.putIfAbsent("P" + p.itemCode, System.currentTimeMillis());
            int coin = conf().getIntValue("shareCoin");
            addCoin(u, coin, "分享商品 " + p.itemTitle);
            return Reply.old(new JSONObject().fluentPut("coin", String.valueOf(coin)));
        });
        route("/api/main/queryCategory.jsp", (r, u) -> {
            JSONArray list = new JSONArray();
            int cid = 1;
            for (Map.Entry<String, Map<String, List<Catalog.Product>>> c : categories().entrySet()) {
                JSONArray flist = new JSONArray();
                for (Map.Entry<String, List<Catalog.Product>> f : c.getValue().entrySet()) {
                    String name = Store.get().catalog.warehouses.get(f.getKey()).name;
                    flist.add(new JSONObject(true).fluentPut("funid", funId(f.getKey())).fluentPut("funname", name).fluentPut("title", name)
                            .fluentPut("logourl", f.getValue().get(0).imageList.getString(0)));
                }
                list.add(new JSONObject(true).fluentPut("cid", String.valueOf(cid++)).fluentPut("cname", c.getKey()).fluentPut("flist", flist));
            }
            return Reply.old(list);
        });
        route("/api/product/queryHighRateProductList.jsp", (r, u) -> {
            JSONArray list = new JSONArray();
            long now = System.currentTimeMillis();
            for (Catalog.Product p : Store.get().catalog.products.values()) {
                JSONObject row = productRow(p);
                long commission = row.getLongValue("unit_commission");
                list.add(row.fluentPut("commission", String.valueOf(commission)).fluentPut("highcommission", String.valueOf(commission * 2))
                        .fluentPut("begin_time", String.valueOf(now - 3600_000L)).fluentPut("end_time", String.valueOf(now + 86_400_000L))
                        .fluentPut("hid", "H" + p.itemCode).fluentPut("maxbuy", String.valueOf(p.maxBuyCount)).fluentPut("qty_sold", "0")
                        .fluentPut("status", "1"));
                if (list.size() == 3) {
                    break;
                }
            }
            return Reply.old(list);
        });
        route("/api/product/getActList.jsp", (r, u) -> {
            JSONArray acts = new JSONArray();
            for (Catalog.Product p : Store.get().catalog.products.values()) {
                acts.add(new JSONObject(true).fluentPut("actid", p.itemCode).fluentPut("acttype", "1")
                        .fluentPut("actlink", "http://m.mall.example/item.html#id-" + p.itemCode).fluentPut("acturl", p.imageList.getString(0))
                        .fluentPut("acturl3", p.imageList.getString(0)));
                if (acts.size() == 3) {
                    break;
                }
            }
            return Reply.old(new JSONObject().fluentPut("activityList", acts));
        });
    }

    private static JSONObject essayRow(Rebate.Essay e, Store.User viewer) {
        int quotes = 0;
        for (Rebate.Essay x : Store.get().rebate.essays.values()) {
            quotes += e.eid.equals(x.quotedFrom) ? 1 : 0;
        }
        return new JSONObject(true).fluentPut("eid", e.eid).fluentPut("title", e.title).fluentPut("title_img", e.titleImg)
                .fluentPut("content", e.content).fluentPut("read_count", String.valueOf(e.readCount))
                .fluentPut("share_count", String.valueOf(e.shareCount)).fluentPut("quote_count", String.valueOf(quotes))
                .fluentPut("isoriginal", e.quotedFrom == null ? "1" : "0").fluentPut("org_eid", e.quotedFrom == null ? "" : e.quotedFrom)
                .fluentPut("can_quote", e.canQuote).fluentPut("isOwner", e.author == viewer ? "1" : "0")
                .fluentPut("nickname", e.author.nickName.isEmpty() ? e.author.phone : e.author.nickName)
                .fluentPut("headimgurl", e.author.headImg).fluentPut("uin", String.valueOf(e.author.uin))
                .fluentPut("plist", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(e.plist.isEmpty() ? new String[0] : e.plist.split(",")))))
                .fluentPut("createtime", e.changeTime).fluentPut("commission", String.valueOf(earned(e.author, e.eid))).fluentPut("sell_count", "0").fluentPut("coin", "0");
    }

    private static void registerEssays() {
        route("/api/essay/imgUpload.jsp", (r, u) -> {
            try {
                java.util.Base64.getMimeDecoder().decode(r.param("imgFile", ""));
            } catch (IllegalArgumentException e) {
                return Reply.oldError(BAD_INPUT, "图片数据有误");
            }
            String url = "http://cdn.example/upload/" + Store.get().rebate.nextId("IMG") + "." + r.param("imgType", "jpg");
            Store.get().rebate.images.put(url, r.param("imgFile"));
            return Reply.old(new JSONObject(true).fluentPut("imgUrl", url).fluentPut("orderNo", r.param("orderNo")));
        });
        route("/api/essay/addEssay.jsp", (r, u) -> {
            if (r.param("title", "").isEmpty()) {
                return Reply.oldError(BAD_INPUT, "请输入标题");
            }
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            boolean update = "4".equals(r.param("op")) && e != null && e.author == u;
            if (!update) {
                e = new Rebate.Essay();
                e.eid = Store.get().rebate.nextId("E");
                e.author = u;
                Rebate.Essay from = Store.get().rebate.essays.get(r.param("orgEid", ""));
                if ("0".equals(r.param("isOriginal")) && from != null) {
                    if (!"1".equals(from.canQuote)) {
                        return Reply.oldError(BAD_INPUT, "该文案不可引用");
                    }
                    e.quotedFrom = from.eid;
                }
                Store.get().rebate.essays.put(e.eid, e);
            }
            boolean wasPosted = "2".equals(e.status);
            e.plist = r.param("pids", "");
            e.title = r.param("title");
            e.titleImg = r.param("titleImg", "");
            e.content = r.param("content", "[]");
            e.canQuote = r.param("canQuote", "1");
            e.status = r.param("status", "1");
            e.changeTime = LocalDateTime.now().format(Members.TIME);
            int coin = 0;
            if ("2".equals(e.status) && !wasPosted) {
                coin = conf().getIntValue("shareCoin");
                addCoin(u, coin, "发布文案 " + e.title);
            }
            return Reply.old(new JSONObject(true).fluentPut("eid", e.eid).fluentPut("coinNum", String.valueOf(coin)).fluentPut("g_chan", gChan(u))
                    .fluentPut("link", "http://m.shop.example/sharepage.html?t_id=E_" + e.eid));
        });
        route("/api/essay/viewEssay.jsp", (r, u) -> {
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            if (e == null || ("1".equals(e.status) && e.author != u)) {
                return Reply.oldError(NOT_FOUND, "文案不存在");
            }
            e.readCount++;
            return Reply.old(essayRow(e, u));
        });
        route("/api/essay/shareEssay.jsp", (r, u) -> {
            Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
            if (e == null) {
                return Reply.oldError(NOT_FOUND, "文案不存在");
            }
            e.shareCount++;
            ledger(u).shared.putIfAbsent("E" + e.eid, System.currentTimeMillis());
            int coin = conf().getIntValue("shareCoin");
            addCoin(u, coin, "分享文案 " + e.title);
            return Reply.old(new JSONObject().fluentPut("coin", String.valueOf(coin)));
        });
        route("/api/essay/queryEssayList.jsp", (r, u) -> {
            String op = r.param("op", "");
            if ("8".equals(op)) {
                Rebate.Essay e = Store.get().rebate.essays.get(r.param("eid", ""));
                if (e == null || e.author != u || !"1".equals(e.status)) {
                    return Reply.oldError(NOT_FOUND, "草稿不存在");
                }
                Store.get().rebate.essays.remove(e.eid);
                return Reply.old(new JSONObject().fluentPut("eid", e.eid));
            }
            String status = r.param("status", "2");
            boolean mineOnly = "7".equals(op) || "1".equals(status);
            List<JSONObject> rows = new ArrayList<>();
            for (Rebate.Essay e : Store.get().rebate.essays.values()) {
                if (status.equals(e.status) && (!mineOnly || e.author == u)) {
                    rows.add(0, essayRow(e, u));
                }
            }
            return Reply.old(page(rows, r, "list").fluentPut("g_chan", gChan(u)));
        });
    }

    private static JSONObject commissionRow(Commission c) {
        return new JSONObject(true).fluentPut("orderId", c.order.orderNo).fluentPut("contentId", c.contentId)
                .fluentPut("contentName", c.contentName).fluentPut("commission", String.valueOf(c.commission))
                .fluentPut("commissionTime", String.valueOf(c.time)).fluentPut("payfee", String.valueOf(c.payfee))
                .fluentPut("orderSource", c.source).fluentPut("source", "1".equals(c.source) ? "商品分享" : "文案分享");
    }

    private static void registerCommission() {
        // The order's pay number (or order number) paid from a rebate user's commission balance; obj says whether it was.
        route("/api/order/commissionBalancePay.jsp", (r, u) -> {
            Orders.Order o = Store.get().orders.byOrderOrPayNo(r.param("orderid", ""));
            if (o == null || o.user != u || !"WAITPAY".equals(o.status)) {
                return Reply.oldError(NOT_FOUND, "订单不存在或不能支付");
            }
            boolean paid = u.rebate && Store.get().rebate.balance(u).compareTo(o.needPay()) >= 0;
            if (paid) {
                member(u).payments.add(0, new JSONObject(true).fluentPut("money", Catalog.money(o.needPay())).fluentPut("orderNo", o.orderNo)
                        .fluentPut("time", System.currentTimeMillis()));
                Orders.paid(Store.get(), o);
            }
            return Reply.old(paid);
        });
        route("/api/commission/queryCommissionList.jsp", (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            String listType = r.param("listType", "1");
            if ("3".equals(r.param("op"))) {
                String id = r.param("contentId", "");
                Catalog.Product p = Store.get().catalog.product(id);
                Rebate.Essay e = Store.get().rebate.essays.get(id);
                if (p == null && e == null) {
                    return Reply.oldError(NOT_FOUND, "内容不存在");
                }
                long total = 0;
                for (Commission c : commissions(u)) {
                    if (c.contentId.equals(id)) {
                        rows.add(commissionRow(c));
                        total += c.commission;
                    }
                }
                JSONObject title = p != null
                        ? new JSONObject(true).fluentPut("logoUrl", p.imageList.getString(0)).fluentPut("title", p.itemTitle)
                        .fluentPut("price", String.valueOf(p.salePrice.movePointRight(2).longValue()))
                        : new JSONObject(true).fluentPut("logoUrl", e.titleImg).fluentPut("title", e.title).fluentPut("price", "0");
                int shares = p != null ? Store.get().rebate.productShares.getOrDefault(id, 0) : e.shareCount;
                return Reply.old(page(rows, r, "commmissionList").fluentPut("titleInfo", title).fluentPut("effect", new JSONObject(true)
                        .fluentPut("shareNum", String.valueOf(shares)).fluentPut("orderNum", String.valueOf(rows.size()))
                        .fluentPut("commission", String.valueOf(total))));
            }
            for (Commission c : commissions(u)) {
                if (listType.equals(c.source)) {
                    rows.add(commissionRow(c));
                }
            }
            return Reply.old(page(rows, r, "commmissionList"));
        });
        route("/api/commission/HomeCommission.jsp", (r, u) -> {
            long total = 0;
            List<Commission> all = commissions(u);
            for (Commission c : all) {
                total += c.commission;
            }
            return Reply.old(new JSONObject(true).fluentPut("commission", String.valueOf(total)).fluentPut("tradeCount", String.valueOf(all.size()))
                    .fluentPut("shareCount", String.valueOf(ledger(u).shared.size())));
        });
        route("/api/commission/commissionCenter.jsp", (r, u) -> {
            Rebate.Member m = member(u);
            if ("4".equals(r.param("op"))) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject w : Store.get().rebate.spent(u)) {
                    boolean cash = w.containsKey("account");
                    rows.add(new JSONObject(true).fluentPut("createtime", String.valueOf(w.getLongValue("time")))
                            .fluentPut("money", cents(w.getBigDecimal("money"))).fluentPut("name", cash ? "提现" : "订单支付")
                            .fluentPut("sourceid", w.getString(cash ? "account" : "orderNo")));
                }
                return Reply.old(page(rows, r, "list"));
            }
            long days = "1".equals(r.param("timeScope")) ? 1 : "2".equals(r.param("timeScope")) ? 7 : 30;
            long since = System.currentTimeMillis() - days * 86_400_000L;
            long confirmed = 0;
            long waiting = 0;
            long product = 0;
            long essay = 0;
            long inScope = 0;
            int trades = 0;
            for (Commission c : commissions(u)) {
                if (c.confirmed()) {
                    confirmed += c.commission;
                } else {
                    waiting += c.commission;
                }
                if (c.time >= since) {
                    trades++;
                    inScope += c.commission;
                    product += "1".equals(c.source) ? c.commission : 0;
                    essay += "2".equals(c.source) ? c.commission : 0;
                }
            }
            BigDecimal cash = BigDecimal.ZERO;
            for (JSONObject w : m.withdrawals) {
                cash = cash.add(w.getBigDecimal("money"));
            }
            BigDecimal used = BigDecimal.ZERO;
            for (JSONObject w : Store.get().rebate.spent(u)) {
                used = used.add(w.getBigDecimal("money"));
            }
            return Reply.old(new JSONObject(true).fluentPut("balance", cents(Store.get().rebate.balance(u))).fluentPut("cash", cents(cash))
                    .fluentPut("usedMoney", cents(used))
                    .fluentPut("income", String.valueOf(confirmed + waiting)).fluentPut("commission", String.valueOf(inScope))
                    .fluentPut("quantityNum", String.valueOf(trades)).fluentPut("tradeCount", String.valueOf(trades))
                    .fluentPut("clickCount", String.valueOf(ledger(u).shared.size())).fluentPut("isBindCard", m.accounts.isEmpty() ? 0 : 1)
                    .fluentPut("productCommission", String.valueOf(product)).fluentPut("essayCommission", String.valueOf(essay))
                    .fluentPut("homepageCommission", "0").fluentPut("storeCommission", "0").fluentPut("friendCommission", "0")
                    .fluentPut("totalCommission", String.valueOf(confirmed)).fluentPut("waitConfirm", String.valueOf(waiting))
                    .fluentPut("precommission", String.valueOf(waiting)).fluentPut("percentProduct", percent(product, inScope))
                    .fluentPut("percentEssay", percent(essay, inScope)).fluentPut("percentHomepage", "0.00").fluentPut("percentStore", "0.00"));
        });
    }

    static String percent(long part, long whole) {
        return whole == 0 ? "0.00" : BigDecimal.valueOf(part * 100).divide(BigDecimal.valueOf(whole), 2, RoundingMode.HALF_UP).toPlainString();
    }

    static final String[] CARD_TYPES = {"BANK", "ALIPAY", "WX"};

    private static void registerCash() {
        route("/api/user/queryBankList.jsp", (r, u) -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < BANKS.length; i++) {
                list.add(new JSONObject(true).fluentPut("id", String.valueOf(i + 1)).fluentPut("name", BANKS[i]));
            }
            return Reply.old(list);
        });
        route("/api/user/bindCard.jsp", (r, u) -> {
            if ("4".equals(r.param("op"))) {
                return sms(u, r.param("phone", ""), "BINDCASH", "bindVerify");
            }
            int type = r.intParam("cardType", 1);
            if (type < 1 || type > 3 || r.param("card", "").isEmpty() || r.param("trueName", "").isEmpty()) {
                return Reply.oldError(BAD_INPUT, "请填写完整的账户信息");
            }
            if (!Store.get().checkCode(u.phone, "BINDCASH", r.param("code"))) {
                return Reply.oldError(WRONG_CODE, "验证码错误");
            }
            Rebate.Member m = member(u);
            m.accounts.removeIf(a -> a.boundType.equals(CARD_TYPES[type - 1]));
            Rebate.Account a = new Rebate.Account();
            a.account = r.param("card").replace(" ", "");
            a.userName = r.param("trueName");
            a.bankName = r.param("bankName", Rebate.typeName(CARD_TYPES[type - 1]));
            a.boundType = CARD_TYPES[type - 1];
            a.phone = r.param("phone", u.phone);
            m.accounts.add(0, a);
            return Reply.old(true);
        });
        route("/api/user/queryBindCard.jsp", (r, u) -> {
            Rebate.Member m = member(u);
            if (m.accounts.isEmpty()) {
                return Reply.oldError(NOT_FOUND, "尚未绑定提现账户");
            }
            Rebate.Account a = m.accounts.get(0);
            String card = a.account.length() > 4 ? "****" + a.account.substring(a.account.length() - 4) : a.account;
            return Reply.old(new JSONObject(true).fluentPut("trueName", a.userName).fluentPut("phone", a.phone).fluentPut("bankName", a.bankName)
                    .fluentPut("card", card).fluentPut("mincash", cents(conf().getBigDecimal("minCash")))
                    .fluentPut("cardType", String.valueOf(java.util.Arrays.asList(CARD_TYPES).indexOf(a.boundType) + 1)));
        });
        route("/api/commission/applyCash.jsp", (r, u) -> {
            Rebate.Member m = member(u);
            if ("2".equals(r.param("op"))) {
                return sms(u, r.param("phone", ""), "CASH", "cashVerify");
            }
            if (m.accounts.isEmpty()) {
                return Reply.oldError(NOT_FOUND, "请先绑定提现账户");
            }
            BigDecimal money = BigDecimal.valueOf(r.intParam("cash", 0)).movePointLeft(2);
            if (!Store.get().checkCode(u.phone, "CASH", r.param("code"))) {
                return Reply.oldError(WRONG_CODE, "验证码错误");
            }
            if (money.compareTo(conf().getBigDecimal("minCash")) < 0) {
                return Reply.oldError(BAD_INPUT, "提现金额不能低于" + conf().getString("minCash") + "元");
            }
            if (money.compareTo(Store.get().rebate.balance(u)) > 0) {
                return Reply.oldError(BAD_INPUT, "可提现金额不足");
            }
            Store.get().rebate.withdraw(u, money, m.accounts.get(0).account);
            return Reply.old(new JSONObject().fluentPut("apply", true));
        });
        route("/api/commission/queryCashLogs.jsp", (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : member(u).withdrawals) {
                rows.add(new JSONObject(true).fluentPut("cashtime", String.valueOf(w.getLongValue("time")))
                        .fluentPut("cash", cents(w.getBigDecimal("money"))).fluentPut("statusname", "审核中")
                        .fluentPut("cashtips", "提现至 " + w.getString("account")));
            }
            return Reply.old(page(rows, r, "list"));
        });
    }

    static String sms(Store.User u, String phone, String purpose, String flag) {
        if (!u.phone.equals(phone)) {
            return Reply.oldError(BAD_INPUT, "手机号与账号不符");
        }
        Store.get().issueCode(phone, purpose);
        return Reply.old(new JSONObject().fluentPut(flag, true));
    }

    private static void registerMessages() {
        route("/api/notice/queryNotifyCount.jsp", (r, u) -> {
            JSONArray notices = conf().getJSONArray("notices");
            int unread = 0;
            for (int i = 0; i < notices.size(); i++) {
                unread += member(u).readNotices.contains(i) ? 0 : 1;
            }
            int orders = 0;
            for (Commission c : commissions(u)) {
                orders += ledger(u).readOrders.contains(c.order.orderNo + "/" + c.contentId) ? 0 : 1;
            }
            return Reply.old(new JSONObject(true).fluentPut("notify", unread).fluentPut("orderNotify", orders));
        });
        route("/api/notice/queryNoticeList.jsp", (r, u) -> {
            JSONArray notices = conf().getJSONArray("notices");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                rows.add(notice(notices.getJSONObject(i), i));
                member(u).readNotices.add(i);
            }
            return Reply.old(page(rows, r, "noticeList"));
        });
        route("/api/notice/queryNoticeDetail.jsp", (r, u) -> {
            JSONArray notices = conf().getJSONArray("notices");
            int i = r.intParam("nid", -1);
            if (i < 0 || i >= notices.size()) {
                return Reply.oldError(NOT_FOUND, "通知不存在");
            }
            member(u).readNotices.add(i);
            return Reply.old(notice(notices.getJSONObject(i), i));
        });
        route("/api/notice/queryOrderNotifyList.jsp", (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Commission c : commissions(u)) {
                String key = c.order.orderNo + "/" + c.contentId;
                rows.add(commissionRow(c).fluentPut("isRead", ledger(u).readOrders.contains(key) ? "1" : "0"));
                ledger(u).readOrders.add(key);
            }
            return Reply.old(page(rows, r, "orderNotifyList"));
        });
    }

    /** A system notice; its nid is its place in the seed, its time the server's start. */
    static JSONObject notice(JSONObject n, int i) {
        return new JSONObject(true).fluentPut("nid", String.valueOf(i)).fluentPut("title", n.getString("title"))
                .fluentPut("content", n.getString("content")).fluentPut("title_img", n.getString("titleImg"))
                .fluentPut("crt_time", String.valueOf(STARTED));
    }

    static final long STARTED = System.currentTimeMillis();

    private static void registerUser() {
        route("/api/user/userCenter.jsp", (r, u) -> {
            Rebate.Member m = member(u);
            return Reply.old(new JSONObject(true).fluentPut("balance", cents(Store.get().rebate.balance(u))).fluentPut("coin", String.valueOf(m.coin))
                    .fluentPut("nickname", u.nickName.isEmpty() ? u.phone : u.nickName).fluentPut("headImg", u.headImg)
                    .fluentPut("cashType", m.accounts.isEmpty() ? "" : Rebate.typeName(m.accounts.get(0).boundType)).fluentPut("g_chan", gChan(u))
                    .fluentPut("utype", u.rebate ? "2" : "1"));
        });
        route("/api/user/viewShopCard.jsp", (r, u) -> Reply.old(new JSONObject(true).fluentPut("nickname", u.nickName.isEmpty() ? u.phone : u.nickName)
                .fluentPut("headimgurl", u.headImg).fluentPut("tips", "分享名片，好友通过名片下单你可获得佣金")
                .fluentPut("rule", "好友下单后按售价计佣金").fluentPut("rate", conf().getBigDecimal("commissionRate").movePointRight(2).stripTrailingZeros().toPlainString() + "%")
                .fluentPut("g_chan", gChan(u))));
        route("/api/user/shareShopCard.jsp", (r, u) -> {
            ledger(u).shared.putIfAbsent("S", System.currentTimeMillis());
            return Reply.old(new JSONObject().fluentPut("g_chan", gChan(u)));
        });
        route("/api/user/sharePersonalHomePage.jsp", (r, u) -> {
            ledger(u).shared.putIfAbsent("H", System.currentTimeMillis());
            return Reply.old(new JSONObject().fluentPut("g_chan", gChan(u)));
        });
        route("/api/user/personalHomePage.jsp", (r, u) -> {
            Rebate.Essay from = Store.get().rebate.essays.get(r.param("eid", ""));
            Store.User owner = from == null ? u : from.author;
            List<JSONObject> rows = new ArrayList<>();
            int reads = 0;
            int shares = 0;
            for (Rebate.Essay e : Store.get().rebate.essays.values()) {
                if (e.author == owner && "2".equals(e.status)) {
                    reads += e.readCount;
                    shares += e.shareCount;
                    rows.add(0, new JSONObject(true).fluentPut("contentid", e.eid).fluentPut("title", e.title).fluentPut("title_img", e.titleImg)
                            .fluentPut("read_count", e.readCount).fluentPut("quote_count", essayRow(e, u).getIntValue("quote_count"))
                            .fluentPut("isOwner", owner == u ? 1 : 0).fluentPut("type", 2).fluentPut("can_quote", "1".equals(e.canQuote) ? 1 : 0)
                            .fluentPut("sharetime", 0).fluentPut("unit_commission", "0"));
                }
            }
            return Reply.old(page(rows, r, "list").fluentPut("g_chan", gChan(owner)).fluentPut("personal", new JSONObject(true)
                    .fluentPut("nickName", owner.nickName.isEmpty() ? owner.phone : owner.nickName).fluentPut("headImgUrl", owner.headImg)
                    .fluentPut("sex", String.valueOf(owner.sex)).fluentPut("birthday", owner.birthday).fluentPut("constellatory", owner.constellatory)
                    .fluentPut("sharecount", shares).fluentPut("viewcount", reads)));
        });
        route("/api/user/queryInviteNum.jsp", (r, u) -> Reply.old(new JSONObject(true).fluentPut("inviteNum", ledger(u).invited.size())
                .fluentPut("desc", "好友通过你的邀请链接注册后计入")));
        route("/api/user/queryInviteList.jsp", (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.User f : ledger(u).invited) {
                rows.add(new JSONObject(true).fluentPut("phone", f.phone).fluentPut("nickname", f.nickName).fluentPut("commission", "0")
                        .fluentPut("regTime", ""));
            }
            return Reply.old(page(rows, r, "list"));
        });
        route("/api/user/coinCenter.jsp", (r, u) -> Reply.old(page(ledger(u).coins, r, "list")
                .fluentPut("totalCoin", String.valueOf(member(u).coin))));
    }
}
