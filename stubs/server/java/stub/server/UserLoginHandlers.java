/*
 * Server stand-in: the program's logins that end in a session: by SMS code (a new phone registers
 * with its password) and the phone binding after a WeChat sign-in. Both check the code that
 * /hy-user/api/users/messageCode sent to the phone. Also the WeChat sign-in itself.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class UserLoginHandlers {
    private UserLoginHandlers() {
    }

    static void register() {
        StubServer.route("/api/weixin/login_app.jsp", UserLoginHandlers::wxLogin);
        StubServer.route("/hy-user/api/users/smsLogin", r -> login(r, r.param("code")));
        StubServer.route("/hy-user/api/users/wxBindPhone", r -> {
            String reply = login(r, r.param("bindCode"));
            // The WeChat session gives way to the phone's account.
            if (reply.contains("\"sid\"")) {
                Store.get().logout(r.sid());
                wxBound(r.sid(), r.param("phone"));
            }
            return reply;
        });
    }

    /** WeChat accounts bound to a phone: WeChat account -> phone; and guest session -> its WeChat account. */
    private static final Map<String, String> WX_PHONES = new HashMap<>();
    private static final Map<String, String> WX_GUESTS = new HashMap<>();

    /**
     * WeChat sign-in (WechatApi.LOGIN_URL), older reply form, obj = the session. No WeChat server
     * exchanges the auth code here: the code stands for the WeChat account. A WeChat account bound
     * to a phone logs in to that account; a new one gets a guest session that wxBindPhone binds.
     */
    private static String wxLogin(Request r) {
        String wx = r.param("code", "");
        Store.User u = Store.get().usersByPhone.get(WX_PHONES.getOrDefault(wx, ""));
        if (u != null) {
            return Reply.old(Store.get().login(u));
        }
        String sid = Store.get().guestSid();
        WX_GUESTS.put(sid, wx);
        return Reply.old(sid);
    }

    private static void wxBound(String guestSid, String phone) {
        String wx = WX_GUESTS.remove(guestSid);
        if (wx != null) {
            WX_PHONES.put(wx, phone);
        }
    }

    private static String login(Request r, String code) {
        String phone = r.param("phone", "");
        Store.User u = Store.get().usersByPhone.get(phone);
        String pwd = r.param("pwd", "");
        if (u == null && pwd.isEmpty()) {
            return Reply.fail(60003, "请设置登录密码");
        }
        if (!Store.get().checkCode(phone, "BIND", code)) {
            return Reply.fail(60002, "短信验证码错误");
        }
        if (u == null) {
            u = Store.get().addUser(phone, pwd);
        }
        return Reply.data(new JSONObject(true).fluentPut("sid", Store.get().login(u)).fluentPut("uin", String.valueOf(u.uin))
                .fluentPut("isRebate", u.rebate));
    }
}
