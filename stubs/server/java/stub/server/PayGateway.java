/*
 * Server stand-in: the state of the payment SDK's gateway (a billing service, not rebuilt):
 * trades, wallet users, their bound cards, pending bind pacts, SMS codes and the supported banks.
 * Nothing here ever pays: a trade stays unpaid unless a test's own call sets it paid.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class PayGateway {

    public static final class Trade {
        public String tradeNo, outOrderNo, amount, sellerRealName, buyerId, orderType;
        public String status = "WAIT_BUYER_PAY";
    }

    public static final class User {
        public String userId, userName, loginPassword, realName, certNo, mobileNo, payPassword;
        public String certifyStatus = "A", certifyRank = "3", runtimeStatus = "T", userStatus = "N";
        public String balance = "0.00";
        public final List<Card> cards = new ArrayList<>();
    }

    public static final class Bank {
        final String bin, bankCode, bankName, cardType, singleMax, dailyMax;

        Bank(String bin, String bankCode, String bankName, String cardType, String singleMax, String dailyMax) {
            this.bin = bin;
            this.bankCode = bankCode;
            this.bankName = bankName;
            this.cardType = cardType;
            this.singleMax = singleMax;
            this.dailyMax = dailyMax;
        }
    }

    public static final class Card {
        public String cardNo, mobileNo, bindId, validDate, cvv2;
        public Bank bank;
    }

    static final class Pact {
        String userId;
        Card card;
    }

    private static final PayGateway INSTANCE = new PayGateway();

    final Map<String, Trade> trades = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** Cards bound to a platform member (the shop's user id), for trades without a wallet buyer. */
    final Map<String, Card> memberCards = new HashMap<>();
    final Map<String, Pact> pacts = new HashMap<>();
    /** Last SMS code sent, by mobile number, by captchaId and by pactNo. */
    final Map<String, String> codes = new HashMap<>();
    final List<Bank> banks = new ArrayList<>();
    final List<String> withdrawals = new ArrayList<>();
    private final Random random = new Random();
    private int serial;

    private PayGateway() {
        banks.add(new Bank("622588", "CMB", "招商银行", "DEBIT_CARD", "50000", "200000"));
        banks.add(new Bank("439225", "CMB", "招商银行", "CREDIT_CARD", "20000", "50000"));
        banks.add(new Bank("621700", "CCB", "中国建设银行", "DEBIT_CARD", "50000", "100000"));
        banks.add(new Bank("622848", "ABC", "中国农业银行", "DEBIT_CARD", "20000", "50000"));
        banks.add(new Bank("625955", "ICBC", "中国工商银行", "CREDIT_CARD", "10000", "20000"));
    }

    public static PayGateway get() {
        return INSTANCE;
    }

    /** Opens an unpaid trade for a shop order, as the shop's server does before the SDK starts. */
    public synchronized Trade openTrade(String outOrderNo, String amount, String sellerRealName, String buyerId) {
        Trade t = new Trade();
        t.tradeNo = "T" + System.currentTimeMillis() + (++serial);
        t.outOrderNo = outOrderNo;
        t.amount = amount;
        t.sellerRealName = sellerRealName;
        t.buyerId = buyerId;
        t.orderType = buyerId == null ? "1" : "2";
        trades.put(t.tradeNo, t);
        return t;
    }

    /** Opens a wallet account. */
    public synchronized User addUser(String userName, String loginPassword, String realName, String certNo,
            String mobileNo, String payPassword) {
        User u = new User();
        u.userId = "U" + (users.size() + 1000);
        u.userName = userName;
        u.loginPassword = loginPassword;
        u.realName = realName;
        u.certNo = certNo;
        u.mobileNo = mobileNo;
        u.payPassword = payPassword;
        users.put(u.userId, u);
        return u;
    }

    /** Binds a card to a wallet user, or with a null user to the platform member memberId. */
    public synchronized Card bindCard(User user, String memberId, String cardNo, String mobileNo) {
        Card c = newCard(cardNo, mobileNo);
        if (user != null) {
            user.cards.add(c);
        } else {
            memberCards.put(memberId, c);
        }
        return c;
    }

    Card newCard(String cardNo, String mobileNo) {
        Card c = new Card();
        c.cardNo = cardNo;
        c.mobileNo = mobileNo;
        c.bank = bankOf(cardNo);
        c.bindId = "B" + (++serial);
        return c;
    }

    /** The last SMS code sent for a mobile number, captchaId or pactNo. */
    public synchronized String lastCode(String key) {
        return codes.get(key);
    }

    String issueCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    Bank bankOf(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        for (Bank b : banks) {
            if (cardNo.replace(" ", "").startsWith(b.bin)) {
                return b;
            }
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    String newPactNo() {
        return "P" + System.currentTimeMillis() + (++serial);
    }
}
