/*
 * Server stand-in: the payment SDK's gateway (https://payments.example/gateway), a billing service
 * that is not rebuilt. One POST path; the form's "service" names the operation and every reply
 * echoes it with a resultCode. Queries answer from PayGateway's state; a payment never succeeds.
 * Also the shop's apppay.jsp, which opens a gateway trade for an order before the SDK starts.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class PayGatewayHandlers {

    private static final String OK = "EXECUTE_SUCCESS";

    private PayGatewayHandlers() {
    }

    static void register() {
        StubServer.route("/gateway", PayGatewayHandlers::handle);
        StubServer.route("/yjpay/jsp/apppay.jsp", PayGatewayHandlers::openTrade);
    }

    /** The shop's side (older API): opens an unpaid gateway trade for the user's unpaid order. */
    private static String openTrade(Request req) {
        Store.User user = req.user();
        Orders.Order order = Store.get().orders.byOrderOrPayNo(req.param("orderid", ""));
        if (user == null) {
            return Reply.oldError(AccountHandlers.NOT_LOGGED_IN, "请先登录");
        }
        if (order == null || order.user != user || !"WAITPAY".equals(order.status)) {
            return Reply.oldError(AccountHandlers.BAD_INPUT, "订单不存在或不能支付");
        }
        PayGateway.Trade trade = PayGateway.get().openTrade(order.orderNo, order.needPay().toPlainString(), "示例商城", null);
        JSONObject obj = new JSONObject(true);
        obj.put("tradeNo", trade.tradeNo);
        obj.put("uin", String.valueOf(user.uin));
        return Reply.old(obj);
    }

    private static String handle(Request req) {
        PayGateway g = PayGateway.get();
        synchronized (g) {
            String service = req.param("service", "");
            JSONObject r = reply(service, OK, "");
            switch (service) {
                case "queryTradeInfo": queryTradeInfo(g, req, r); break;
                case "querySupportBank": querySupportBank(g, req, r); break;
                case "getVerifyCode": getVerifyCode(g, req, r); break;
                case "validateVerifyCode": checkCode(g, req.param("tradeNo"), req.param("verifyCode"), r); break;
                case "queryBindCard": queryBindCard(g, req, r); break;
                case "mpayQueryUserInfo": queryUserInfo(g, req, r); break;
                case "bankCardBindingList": bindingList(g, req, r); break;
                case "validateBankCard": validateBankCard(g, req, r); break;
                case "mobilePay": case "mobileBindPay": case "mpayPFPay": pay(g, service, req, r); break;
                case "mobileAddBankCard": addBankCard(g, req, r); break;
                case "mobileConfirmBind": confirmBind(g, req, r); break;
                case "mobileReSendVerifyCode": resend(g, req, r); break;
                case "smsCaptchaSend": captchaSend(g, req, r); break;
                case "smsCaptchaVerify": checkCode(g, req.param("captchaId"), req.param("userCaptcha"), r); break;
                case "mobileLogin": login(g, req, r); break;
                case "mobileLogout": logout(g, req, r); break;
                case "realNameCertifySimple": certify(g, req, r); break;
                case "resetMPayPwd": resetPayPassword(g, req, r); break;
                case "mpayWithdraw": withdraw(g, req, r); break;
                default: fail(r, "SERVICE_NOT_SUPPORT", "不支持的服务");
            }
            return r.toJSONString();
        }
    }

    private static JSONObject reply(String service, String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("service", service);
        r.put("resultCode", code);
        r.put("resultMessage", message);
        return r;
    }

    private static boolean fail(JSONObject r, String code, String message) {
        r.put("resultCode", code);
        r.put("resultMessage", message);
        return false;
    }

    private static void queryTradeInfo(PayGateway g, Request req, JSONObject r) {
        PayGateway.Trade t = g.trades.get(req.param("tradeNo"));
        if (t == null) {
            fail(r, "TRADE_NOT_EXIST", "交易不存在");
            return;
        }
        r.put("tradeNo", t.tradeNo);
        r.put("outOrderNo", t.outOrderNo);
        r.put("tradeStatus", t.status);
        r.put("tradeAmount", t.amount);
        r.put("sellerRealName", t.sellerRealName);
        r.put("swapCurrency", "CNY");
        r.put("swapAmount", t.amount);
        r.put("rate", 1.0);
        r.put("orderType", t.orderType);
        PayGateway.User buyer = t.buyerId == null ? null : g.users.get(t.buyerId);
        if (buyer != null) {
            r.put("buyerId", buyer.userId);
            r.put("realName", buyer.realName);
            r.put("certNo", buyer.certNo);
        }
    }

    private static JSONObject bank(PayGateway.Bank b, String cardNo) {
        JSONObject o = new JSONObject(true);
        if (cardNo != null) {
            o.put("cardNo", cardNo);
        }
        o.put("bankCode", b.bankCode);
        o.put("bankName", b.bankName);
        o.put("cardType", b.cardType);
        o.put("singleMaxAmount", b.singleMax);
        o.put("dailyMaxAmount", b.dailyMax);
        return o;
    }

    private static void querySupportBank(PayGateway g, Request req, JSONObject r) {
        String cardNo = req.param("bankAccountNo");
        JSONArray banks = new JSONArray();
        if (cardNo == null) {
            for (PayGateway.Bank b : g.banks) {
                banks.add(bank(b, null));
            }
        } else if (g.bankOf(cardNo) != null) {
            banks.add(bank(g.bankOf(cardNo), cardNo));
        } else {
            fail(r, "BANK_NOT_SUPPORT", "不支持该银行卡");
        }
        r.put("banks", banks);
    }

    private static boolean validMobile(String mobile, JSONObject r) {
        return mobile != null && mobile.matches("1\\d{10}") || fail(r, "PARAM_ERROR", "手机号码格式不正确");
    }

    private static void getVerifyCode(PayGateway g, Request req, JSONObject r) {
        String mobile = req.param("mobileNo");
        if (validMobile(mobile, r)) {
            String code = g.issueCode(mobile);
            g.codes.put(req.param("tradeNo", ""), code);
        }
    }

    private static boolean checkCode(PayGateway g, String key, String code, JSONObject r) {
        return key != null && code != null && code.equals(g.codes.get(key))
                || fail(r, "VERIFY_CODE_VALIDATE_FAIL", "验证码错误");
    }

    private static JSONObject card(PayGateway.Card c, PayGateway.User owner) {
        JSONObject o = new JSONObject(true);
        o.put("bankAccountNo", c.cardNo);
        o.put("bankCardNo", c.cardNo.substring(c.cardNo.length() - 4));
        o.put("bankName", c.bank.bankName);
        o.put("bankCode", c.bank.bankCode);
        o.put("cardType", c.bank.cardType);
        o.put("bankCardType", c.bank.cardType.startsWith("DEBIT") ? "DEBIT" : "CREDIT");
        o.put("mobileNo", c.mobileNo);
        o.put("bindId", c.bindId);
        if (owner != null) {
            o.put("realName", owner.realName);
        }
        return o;
    }

    private static void queryBindCard(PayGateway g, Request req, JSONObject r) {
        String buyer = req.param("buyerUserId");
        if (buyer != null) {
            PayGateway.User u = g.users.get(buyer);
            JSONArray cards = new JSONArray();
            if (u != null) {
                for (PayGateway.Card c : u.cards) {
                    cards.add(card(c, u));
                }
            }
            r.put("bankCards", cards);
            return;
        }
        PayGateway.Card c = g.memberCards.get(req.param("userId", ""));
        if (c == null) {
            fail(r, "NO_BIND_CARD", "未绑定银行卡");
        } else {
            r.putAll(card(c, null));
        }
    }

    private static PayGateway.User user(PayGateway g, String userId, JSONObject r) {
        PayGateway.User u = userId == null ? null : g.users.get(userId);
        if (u == null) {
            fail(r, "USER_NOT_EXIST", "用户不存在");
        }
        return u;
    }

    private static void queryUserInfo(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        if (u != null) {
            r.put("userId", u.userId);
            r.put("realName", u.realName);
            r.put("balance", u.balance);
            r.put("certifyStatus", u.certifyStatus);
            r.put("certifyRank", u.certifyRank);
            r.put("mPayStatus", u.payPassword == null ? 0 : 1);
            r.put("mobileNo", u.mobileNo);
            r.put("runtimeStatus", u.runtimeStatus);
            r.put("userStatus", u.userStatus);
        }
    }

    private static void bindingList(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        JSONArray cards = new JSONArray();
        if (u != null) {
            for (PayGateway.Card c : u.cards) {
                if ("DEBIT_CARD".equals(c.bank.cardType)) {
                    cards.add(card(c, u));
                }
            }
        }
        r.put("bankCards", cards);
    }

    private static void validateBankCard(PayGateway g, Request req, JSONObject r) {
        String cardNo = req.param("bankAccountNo");
        String name = req.param("realName");
        String certNo = req.param("certNo");
        if (g.bankOf(cardNo) == null) {
            fail(r, "BANK_NOT_SUPPORT", "不支持该银行卡");
        } else if (name == null || name.isEmpty() || certNo == null || certNo.length() != 18) {
            fail(r, "CERT_INFO_ERROR", "身份信息不正确");
        } else {
            for (PayGateway.User u : g.users.values()) {
                for (PayGateway.Card c : u.cards) {
                    if (c.cardNo.equals(cardNo) && !(name.equals(u.realName) && certNo.equals(u.certNo))) {
                        fail(r, "CARD_INFO_NOT_MATCH", "持卡人信息不符");
                        return;
                    }
                }
            }
        }
    }

    /** Checks the request as the bank would, then declines: the stand-in never takes money. */
    private static void pay(PayGateway g, String service, Request req, JSONObject r) {
        PayGateway.Trade t = g.trades.get(req.param("tradeNo"));
        if (t == null) {
            fail(r, "TRADE_NOT_EXIST", "交易不存在");
            return;
        }
        if (!"WAIT_BUYER_PAY".equals(t.status)) {
            fail(r, "TRADE_STATUS_ERROR", "交易状态不允许支付");
            return;
        }
        PayGateway.User buyer = t.buyerId == null ? null : g.users.get(t.buyerId);
        String password = req.param("payPassword", "");
        if (!"mpayPFPay".equals(service)) {
            if (!checkCode(g, req.param("mobileNo"), req.param("verifyCode"), r)) {
                return;
            }
            if ("mobilePay".equals(service) && "1".equals(req.param("isBind")) && buyer != null && !password.isEmpty()) {
                buyer.payPassword = password;
            } else if ("mobileBindPay".equals(service) && buyer != null && buyer.payPassword != null
                    && !buyer.payPassword.equals(password)) {
                fail(r, "WRONG_PASSWORD", "支付密码错误");
                return;
            }
        }
        fail(r, "PAY_FAIL", "银行扣款失败，交易未支付");
    }

    private static void addBankCard(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        String cardNo = req.param("bankAccountNo");
        String mobile = req.param("mobileNo");
        if (u == null || !validMobile(mobile, r)) {
            return;
        }
        if (g.bankOf(cardNo) == null) {
            fail(r, "BANK_NOT_SUPPORT", "不支持该银行卡");
            return;
        }
        for (PayGateway.Card c : u.cards) {
            if (c.cardNo.equals(cardNo)) {
                fail(r, "CARD_ALREADY_BIND", "该卡已绑定");
                return;
            }
        }
        PayGateway.Pact p = new PayGateway.Pact();
        p.userId = u.userId;
        p.card = g.newCard(cardNo, mobile);
        p.card.validDate = req.param("validDate");
        p.card.cvv2 = req.param("cvv2");
        String pactNo = g.newPactNo();
        g.pacts.put(pactNo, p);
        g.codes.put(mobile, g.issueCode(pactNo));
        r.put("pactNo", pactNo);
    }

    private static void confirmBind(PayGateway g, Request req, JSONObject r) {
        String pactNo = req.param("pactNo");
        PayGateway.Pact p = pactNo == null ? null : g.pacts.get(pactNo);
        if (p == null) {
            fail(r, "PACT_NOT_EXIST", "签约不存在");
        } else if (checkCode(g, pactNo, req.param("verifyCode"), r)) {
            g.pacts.remove(pactNo);
            PayGateway.User u = g.users.get(p.userId);
            u.cards.add(p.card);
            String password = req.param("mPayPwd");
            if (password != null && !password.isEmpty()) {
                u.payPassword = password;
            }
            r.put("bindId", p.card.bindId);
        }
    }

    private static void resend(PayGateway g, Request req, JSONObject r) {
        PayGateway.Pact p = g.pacts.get(req.param("pactNo", ""));
        if (p == null) {
            fail(r, "PACT_NOT_EXIST", "签约不存在");
        } else {
            g.codes.put(p.card.mobileNo, g.issueCode(req.param("pactNo")));
        }
    }

    private static void captchaSend(PayGateway g, Request req, JSONObject r) {
        String mobile = req.param("sendNo");
        if (validMobile(mobile, r)) {
            String captchaId = "C" + g.newPactNo();
            g.codes.put(mobile, g.issueCode(captchaId));
            r.put("captchaId", captchaId);
        }
    }

    private static void login(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = g.userByName(req.param("userName", ""));
        String sent = req.param("loginPassword", "");
        // The SDK sends "<cipher key>,mpay,<password field output>".
        int at = sent.indexOf(",mpay,");
        String password = at < 0 ? sent : sent.substring(at + 6);
        if (u == null || !u.loginPassword.equals(password)) {
            fail(r, "USER_PASSWORD_ERROR", "用户名或密码错误");
            return;
        }
        PayGateway.Trade t = g.trades.get(req.param("tradeNo", ""));
        if (t != null) {
            t.buyerId = u.userId;
            t.orderType = "2";
        }
        r.put("userId", u.userId);
        r.put("userStatus", u.userStatus);
        r.put("certifyStatus", u.certifyStatus);
    }

    private static void logout(PayGateway g, Request req, JSONObject r) {
        PayGateway.Trade t = g.trades.get(req.param("tradeNo", ""));
        if (t != null) {
            t.buyerId = null;
            t.orderType = "1";
        }
    }

    private static void certify(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        String certNo = req.param("certNo", "");
        if (u != null && (certNo.length() == 18 || fail(r, "CERT_INFO_ERROR", "身份信息不正确"))) {
            u.realName = req.param("realName");
            u.certNo = certNo;
            u.certifyStatus = "A";
        }
    }

    private static void resetPayPassword(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        if (u == null) {
            return;
        }
        if (!req.param("certNo", "").equals(u.certNo) || !req.param("realName", "").equals(u.realName)) {
            fail(r, "CERT_INFO_ERROR", "身份信息不正确");
        } else if ("UPDATE".equals(req.param("businessType"))) {
            u.payPassword = req.param("password");
        }
    }

    /** Moves the amount from the user's balance to one of their bound cards: accepted at once. */
    private static void withdraw(PayGateway g, Request req, JSONObject r) {
        PayGateway.User u = user(g, req.param("userId"), r);
        if (u == null) {
            return;
        }
        BigDecimal amount = new BigDecimal(req.param("amount", "0"));
        BigDecimal balance = new BigDecimal(u.balance);
        String pactNo = req.param("pactNo", "");
        if (u.payPassword == null || !u.payPassword.equals(req.param("password"))) {
            fail(r, "WRONG_PASSWORD", "支付密码错误");
        } else if (u.cards.stream().noneMatch(c -> c.bindId.equals(pactNo))) {
            fail(r, "CARD_NOT_BIND", "银行卡未绑定");
        } else if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            fail(r, "BALANCE_NOT_ENOUGH", "余额不足");
        } else {
            u.balance = balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
            g.withdrawals.add(req.param("outBizNo"));
        }
    }
}
