/*
 * Server stand-in: orders and their states (WAITPAY, WAITDELIVER, DELIVERED, FINISH, CLOSE),
 * their packages, and the groups that group-buy orders open and join. The totals of an order
 * (goods, freight and tax per warehouse, coupon) are computed here for the pre-order and the
 * submit alike.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Orders {
    /** An unpaid order closes after this many ms. */
    public static final long PAY_TIME = 30 * 60 * 1000L;

    public static final class Item {
        public Catalog.Product product;
        public BigDecimal price;
        public int num;
    }

    /** The totals of a set of items for one user, or the reason they cannot be ordered. */
    public static final class Quote {
        public String error;
        public final Map<String, List<Item>> byWarehouse = new LinkedHashMap<>();
        public BigDecimal products = BigDecimal.ZERO;
        public BigDecimal freight = BigDecimal.ZERO;
        public BigDecimal tallage = BigDecimal.ZERO;
        public BigDecimal couponFee = BigDecimal.ZERO;
        public Members.Coupon coupon;
        public boolean crossBorder;

        public BigDecimal needPay() {
            return products.add(freight).add(tallage).subtract(couponFee).max(BigDecimal.ZERO);
        }
    }

    public static final class Package {
        public String packageCode;
        public String warehouse;
        public String status = "WAITDELIVER";
        public String trackNo;
        public final List<JSONObject> track = new ArrayList<>();
        public final List<Item> items = new ArrayList<>();
    }

    public static final class Order {
        public String orderNo;
        public String payNo;
        public Store.User user;
        public String status = "WAITPAY";
        public String orderType = "COMMON";
        public LocalDateTime created = LocalDateTime.now();
        public long expireAt;
        public String payTime = "";
        public String payType;
        public Members.Address address;
        public Quote quote;
        public BigDecimal prepay = BigDecimal.ZERO;
        public String groupId;
        public Group group;
        public final List<Package> packages = new ArrayList<>();

        public BigDecimal needPay() {
            return quote.needPay().subtract(prepay);
        }
    }

    /** One group of a group buy: the orders that joined it. */
    public static final class Group {
        public String groupOpenId;
        public String groupId;
        public Store.User owner;
        public long expireAt;
        public final List<Order> orders = new ArrayList<>();
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    private int next = 1;

    /** An order by its order number or its pay number (the older pay paths take either). */
    public Order byOrderOrPayNo(String no) {
        return orders.containsKey(no) ? orders.get(no) : byPayNo(no);
    }

    public Order byPayNo(String payNo) {
        for (Order o : orders.values()) {
            if (o.payNo.equals(payNo)) {
                return o;
            }
        }
        return null;
    }

    public Package pack(Store.User user, String packageCode) {
        for (Order o : orders.values()) {
            for (Package p : o.packages) {
                if (o.user == user && p.packageCode.equals(packageCode)) {
                    return p;
                }
            }
        }
        return null;
    }

    public String nextNo(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000L + (next++);
    }

    /** items: [{itemCode, buyNum}]; a group buy is priced at its group price. */
    public static Quote quote(Store store, Store.User user, JSONArray items, String couponCode, JSONObject groupon) {
        Quote q = new Quote();
        if (items == null || items.isEmpty()) {
            q.error = "没有要购买的商品";
            return q;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            Catalog.Product p = store.catalog.product(it.getString("itemCode"));
            if (p == null) {
                q.error = "商品不存在";
                return q;
            }
            Item item = new Item();
            item.product = p;
            item.num = it.getIntValue("buyNum");
            item.price = groupon != null ? groupon.getBigDecimal("groupPrice") : p.salePrice;
            String why = Carts.limit(p, item.num);
            if (why != null) {
                q.error = p.itemTitle + ": " + why;
                return q;
            }
            q.byWarehouse.computeIfAbsent(p.warehouse, k -> new ArrayList<>()).add(item);
        }
        for (Map.Entry<String, List<Item>> e : q.byWarehouse.entrySet()) {
            Catalog.Warehouse w = store.catalog.warehouses.get(e.getKey());
            BigDecimal sum = BigDecimal.ZERO;
            for (Item item : e.getValue()) {
                sum = sum.add(item.price.multiply(BigDecimal.valueOf(item.num)));
            }
            q.products = q.products.add(sum);
            if (sum.compareTo(w.freeFreightOver) < 0) {
                q.freight = q.freight.add(w.freight);
            }
            q.tallage = q.tallage.add(sum.multiply(w.taxRate).setScale(2, RoundingMode.HALF_UP));
            q.crossBorder |= w.crossBorder;
        }
        if (couponCode != null && !couponCode.isEmpty()) {
            Members.Coupon c = store.members.of(user).coupon(couponCode);
            if (c == null || c.used || c.expired()) {
                q.error = "优惠券不可用";
                return q;
            }
            if (q.products.compareTo(c.threshold) < 0) {
                q.error = "未满" + Catalog.money(c.threshold) + "元，不能使用该优惠券";
                return q;
            }
            q.coupon = c;
            q.couponFee = c.fee;
        }
        return q;
    }

    /** Gives back the stock, the coupon and the prepay-card money of an order that closes. */
    public static void close(Store store, Order o) {
        o.status = "CLOSE";
        for (List<Item> list : o.quote.byWarehouse.values()) {
            for (Item item : list) {
                item.product.inventory += item.num;
            }
        }
        if (o.quote.coupon != null) {
            o.quote.coupon.used = false;
        }
        BigDecimal back = o.prepay;
        for (Members.Card c : store.members.of(o.user).cards) {
            if (back.signum() == 0) {
                break;
            }
            BigDecimal part = back.min(c.amount.subtract(c.balance));
            c.balance = c.balance.add(part);
            back = back.subtract(part);
        }
    }

    /** The payment gateway's word that an order is paid (called by tests only: the gateways answer unpaid). */
    public static void markPaid(String payNo) {
        Store store = Store.get();
        synchronized (store) {
            Order o = store.orders.byPayNo(payNo);
            paid(store, o);
        }
    }

    static void paid(Store store, Order o) {
        o.status = "WAITDELIVER";
        o.payTime = LocalDateTime.now().format(Members.TIME);
        for (Map.Entry<String, List<Item>> e : o.quote.byWarehouse.entrySet()) {
            Package p = new Package();
            p.packageCode = store.orders.nextNo("PK");
            p.warehouse = e.getKey();
            p.items.addAll(e.getValue());
            o.packages.add(p);
        }
    }

    /** The warehouse's word that an order's packages left (called by tests only). */
    public static void ship(String orderNo) {
        Store store = Store.get();
        synchronized (store) {
            Order o = store.orders.orders.get(orderNo);
            o.status = "DELIVERED";
            for (Package p : o.packages) {
                p.status = "DELIVERED";
                p.trackNo = "SF" + p.packageCode.substring(2);
                JSONObject t = new JSONObject(true);
                t.put("remark", "包裹已从" + store.catalog.warehouses.get(p.warehouse).name + "发出");
                t.put("trackTime", LocalDateTime.now().format(Members.TIME));
                p.track.add(t);
                Members.Message m = Members.message(store.members.of(o.user), "logistic", "包裹已发货", "订单" + o.orderNo + "的包裹已发出");
                m.orderNo = o.orderNo;
                m.packageCode = p.packageCode;
            }
        }
    }
}
