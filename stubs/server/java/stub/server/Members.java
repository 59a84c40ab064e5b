/*
 * Server stand-in: what the shop keeps per user of the program's API: addresses, favourites,
 * coupons, points and sign-ins, messages, prepay cards, the pay password, arrival reminders,
 * plus the image codes it handed out. Users themselves are Store's.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Members {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Address {
        public long aid;
        public String receiver;
        public String receiverPhone;
        public String receiverIdcard = "";
        public String receiverProvince;
        public String receiverCity;
        public String receiverDistrict;
        public String receiverAddress;
        /** "CN,<province>,<city>[,<district>]" of region.db, and the postcode (older address screens) */
        public String regionpath = "";
        public String receiverZip = "";

        public JSONObject json() {
            return (JSONObject) JSONObject.toJSON(this);
        }
    }

    public static final class Coupon {
        public String couponCode;
        public int type;
        public String title;
        public String desc;
        public BigDecimal fee;
        public BigDecimal threshold;
        public LocalDateTime endTime;
        public boolean used;

        boolean expired() {
            return LocalDateTime.now().isAfter(endTime);
        }
    }

    public static final class Card {
        public String cardId;
        public String cardCode;
        public BigDecimal amount;
        public BigDecimal balance;
        public String style;
        public String expireTime;
        public String bindTime;
        public final List<JSONObject> records = new ArrayList<>();
    }

    public static final class Message {
        public String notifyType;
        public String title;
        public String content;
        public String notifyTime = LocalDateTime.now().format(TIME);
        public int isRead;
        public String orderNo;
        public String packageCode;
    }

    /** One user's part. */
    public static final class Member {
        public final List<Address> addresses = new ArrayList<>();
        public long defaultAid;
        public final List<String> favourites = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final Set<String> exchangedCodes = new HashSet<>();
        public int points;
        public final Set<LocalDate> signDays = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public String payPassword;
        public final Set<String> reminders = new HashSet<>();
        public String pushToken;

        public Address address(long aid) {
            for (Address a : addresses) {
                if (a.aid == aid) {
                    return a;
                }
            }
            return null;
        }

        public BigDecimal cardBalance() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Card c : cards) {
                sum = sum.add(c.balance);
            }
            return sum;
        }

        public Coupon coupon(String code) {
            for (Coupon c : coupons) {
                if (c.couponCode.equals(code)) {
                    return c;
                }
            }
            return null;
        }
    }

    private final Map<Long, Member> members = new HashMap<>();
    /** image code id -> its text. */
    public final Map<String, String> imageCodes = new LinkedHashMap<>();
    private long nextAid = 1;
    private int nextCoupon = 1;

    public Member of(Store.User user) {
        return members.computeIfAbsent(user.uin, k -> new Member());
    }

    public Address addAddress(Store.User user, String receiver, String phone, String province, String city, String district, String street) {
        Member m = of(user);
        Address a = new Address();
        a.aid = nextAid++;
        a.receiver = receiver;
        a.receiverPhone = phone;
        a.receiverProvince = province;
        a.receiverCity = city;
        a.receiverDistrict = district;
        a.receiverAddress = street;
        m.addresses.add(a);
        if (m.defaultAid == 0) {
            m.defaultAid = a.aid;
        }
        return a;
    }

    /** Gives the user a coupon of a kind from the catalogue, and tells of it in the asset messages. */
    public Coupon giveCoupon(Store.User user, JSONObject kind) {
        Coupon c = new Coupon();
        c.couponCode = "CP" + (100000 + nextCoupon++);
        c.type = kind.getIntValue("type");
        c.title = kind.getString("title");
        c.desc = kind.getString("desc");
        c.fee = kind.getBigDecimal("fee");
        c.threshold = kind.getBigDecimal("threshold");
        c.endTime = LocalDateTime.now().plusDays(kind.getIntValue("days"));
        Member m = of(user);
        m.coupons.add(c);
        message(m, "myAsset", "优惠券到账", "您获得了一张" + c.title + "优惠券");
        return c;
    }

    public static Message message(Member m, String type, String title, String content) {
        Message msg = new Message();
        msg.notifyType = type;
        msg.title = title;
        msg.content = content;
        m.messages.add(0, msg);
        return msg;
    }
}
