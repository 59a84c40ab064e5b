/* Server stand-in: each user's cart lines, with the stock and purchase-limit rules of adding and changing them. */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Carts {
    public static final class Line {
        public String cid;
        public String itemCode;
        public int num;
        public boolean selected = true;
    }

    private final Map<Long, List<Line>> carts = new HashMap<>();
    private int nextCid = 1;

    public List<Line> of(Store.User user) {
        return carts.computeIfAbsent(user.uin, k -> new ArrayList<>());
    }

    public Line line(Store.User user, String cid) {
        for (Line l : of(user)) {
            if (l.cid.equals(cid)) {
                return l;
            }
        }
        return null;
    }

    /**
     * Adds num of a product, or returns why not: a product sold alone, or a total above the
     * stock or the purchase limit.
     */
    public String add(Store.User user, Catalog.Product p, int num) {
        if (p == null) {
            return "商品不存在";
        }
        if ("Y".equals(p.single)) {
            return "该商品需单独购买";
        }
        Line line = null;
        for (Line l : of(user)) {
            if (l.itemCode.equals(p.itemCode)) {
                line = l;
            }
        }
        int total = num + (line == null ? 0 : line.num);
        String why = limit(p, total);
        if (why != null) {
            return why;
        }
        if (line == null) {
            line = new Line();
            line.cid = String.valueOf(nextCid++);
            line.itemCode = p.itemCode;
            of(user).add(line);
        }
        line.num = total;
        line.selected = true;
        return null;
    }

    /** Why num pieces of a product cannot be bought, or null. */
    public static String limit(Catalog.Product p, int num) {
        if (num < 1) {
            return "数量有误";
        }
        if (num > p.inventory) {
            return "库存不足，仅剩" + p.inventory + "件";
        }
        if (num > p.maxBuyCount) {
            return "每人限购" + p.maxBuyCount + "件";
        }
        return null;
    }

    /** Takes the bought products out of the cart. */
    public void remove(Store.User user, List<String> itemCodes) {
        of(user).removeIf(l -> itemCodes.contains(l.itemCode));
    }
}
