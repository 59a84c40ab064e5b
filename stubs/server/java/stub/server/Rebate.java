/*
 * Server stand-in: the rebate (distribution) part of the program's API: each rebate user's
 * commission balance, coins, bound withdrawal accounts, withdrawals and read notices; essays,
 * shares and uploaded images.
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

    /** One rebate user's part. */
    public static final class Member {
        public BigDecimal balance;
        public int coin;
        public final List<Account> accounts = new ArrayList<>();
        public final List<JSONObject> withdrawals = new ArrayList<>();
        public final Set<Integer> readNotices = new HashSet<>();
    }

    private final Map<Long, Member> members = new HashMap<>();
    public final Map<String, Essay> essays = new LinkedHashMap<>();
    /** itemCode -> times shared. */
    public final Map<String, Integer> productShares = new HashMap<>();
    public final Map<String, String> images = new HashMap<>();
    private int next = 1;

    public Member of(Store.User user) {
        return members.computeIfAbsent(user.uin, k -> {
            Member m = new Member();
            m.balance = Store.get().catalog.seed.getJSONObject("rebate").getBigDecimal("openingBalance");
            return m;
        });
    }

    public String nextId(String prefix) {
        return prefix + (next++);
    }
}
