/*
 * Server stand-in: the program's logins that end in a session: by SMS code (a new phone registers
 * with its password) and the phone binding after a WeChat sign-in. Both check the code that
 * /hy-user/api/users/messageCode sent to the phone.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

final class UserLoginHandlers {
    private UserLoginHandlers() {
    }

    static void register() {
        StubServer.route("/hy-user/api/users/smsLogin", r -> login(r, r.param("code")));
        StubServer.route("/hy-user/api/users/wxBindPhone", r -> {
            String reply = login(r, r.param("bindCode"));
            // The WeChat session gives way to the phone's account.
            if (reply.contains("\"sid\"")) {
                Store.get().logout(r.sid());
            }
            return reply;
        });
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
