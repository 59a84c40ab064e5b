/*
 * Server stand-in: the rebate (distribution) part of the program's API: each rebate user's
 * coins, bound withdrawal accounts, withdrawals, orders paid from the commission balance and read
 * notices; essays, shares and uploaded images. The balance is the ledger's: settled commissions
 * less withdrawals and balance payments.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Rebate {
    public static final class Account {
        public String account;
        public String userName;
        public String bankName;
        public String boundType;
        public String phone;
    }

    public static final class Essay {
        public String eid;
        public Store.User author;
        public String plist;
        public String title;
        public String titleImg;
        public String content;
        public String canQuote;
        public String status;
        public String quotedFrom;
        public String changeTime;
        public int readCount;
        public int shareCount;
    }

    /** One rebate user's part; withdrawals {money, account, time} and payments {money, orderNo, time}, newest first, time in ms. */
    public static final class Member {
        public int coin;
        public final List<Account> accounts = new ArrayList<>();
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final List<JSONObject> payments = new ArrayList<>();
        public final Set<Integer> readNotices = new HashSet<>();
    }

    private final Map<Long, Member> members = new HashMap<>();
    public final Map<String, Essay> essays = new LinkedHashMap<>();
    /** itemCode -> times shared. */
    public final Map<String, Integer> productShares = new HashMap<>();
    public final Map<String, String> images = new HashMap<>();
    private int next = 1;

    public Member of(Store.User user) {
        return members.computeIfAbsent(user.uin, k -> new Member());
    }

    /** The commissions of the user's shares whose orders finished, less its withdrawals and balance payments. */
    public BigDecimal balance(Store.User user) {
        BigDecimal b = BigDecimal.ZERO;
        for (RebateJspHandlers.Commission c : RebateJspHandlers.commissions(user)) {
            b = c.confirmed() ? b.add(BigDecimal.valueOf(c.commission, 2)) : b;
        }
        for (JSONObject used : spent(user)) {
            b = b.subtract(used.getBigDecimal("money"));
        }
        return b;
    }

    /** Withdrawals and balance payments, newest first. */
    public List<JSONObject> spent(Store.User user) {
        List<JSONObject> all = new ArrayList<>(of(user).withdrawals);
        all.addAll(of(user).payments);
        all.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return all;
    }

    /** Records a withdrawal that the balance covers. */
    public void withdraw(Store.User user, BigDecimal money, String account) {
        of(user).withdrawals.add(0, new JSONObject(true).fluentPut("money", Catalog.money(money)).fluentPut("account", account)
                .fluentPut("time", System.currentTimeMillis()));
    }

    /** The name the app shows for an account type (the binding screens' own words). */
    public static String typeName(String boundType) {
        return "ALIPAY".equals(boundType) ? "支付宝" : "WX".equals(boundType) ? "微信" : "银行卡";
    }

    public String nextId(String prefix) {
        return prefix + (next++);
    }
}
