/*
 * Server stand-in: the older API's account endpoints (UserApi, https m.store.example): account
 * check, SMS codes, register, log in, password reset, profile and avatar. Every reply carries the
 * session in the A-SID header: a new guest sid (32 chars) to a caller without one, the
 * logged-in sid (41 chars) after a login, else the caller's own.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

final class AccountHandlers {
    static final int NO_ACCOUNT = 1001;
    static final int ACCOUNT_EXISTS = 1002;
    static final int WRONG_PASSWORD = 1003;
    static final int WRONG_CODE = 1004;
    static final int BAD_INPUT = 1005;
    static final int NOT_LOGGED_IN = 900;
    private static final String BASE = "/api/user/";

    private AccountHandlers() {
    }

    static void register() {
        route("isExist.jsp", req -> {
            String account = req.param("account");
            if (account == null || account.isEmpty()) {
                return Reply.oldError(BAD_INPUT, "请输入手机号");
            }
            return Reply.old(String.valueOf(Store.get().usersByPhone.containsKey(account)));
        });
        route("getVCode.jsp", req -> issueCode(req, "register", false));
        route("getFindPwdCode.jsp", req -> issueCode(req, "findPwd", true));
        route("register.jsp", req -> {
            String account = req.param("account", "");
            String pwd = req.param("pwd", "");
            if (account.isEmpty() || pwd.isEmpty()) {
                return Reply.oldError(BAD_INPUT, "请填写完整");
            }
            if (Store.get().usersByPhone.containsKey(account)) {
                return Reply.oldError(ACCOUNT_EXISTS, "该手机号已注册");
            }
            if (!Store.get().checkCode(account, "register", req.param("vcode"))) {
                return Reply.oldError(WRONG_CODE, "验证码错误");
            }
            Store.get().addUser(account, pwd);
            return Reply.old("注册成功");
        });
        route("retrievePassword.jsp", req -> {
            Store.User u = Store.get().usersByPhone.get(req.param("account", ""));
            String pwd = req.param("pwd", "");
            if (u == null) {
                return Reply.oldError(NO_ACCOUNT, "账号不存在");
            }
            if (pwd.isEmpty()) {
                return Reply.oldError(BAD_INPUT, "请输入新密码");
            }
            if (!Store.get().checkCode(u.phone, "findPwd", req.param("vcode"))) {
                return Reply.oldError(WRONG_CODE, "验证码错误");
            }
            u.password = pwd;
            return Reply.old("密码已重置");
        });
        route("login_app.jsp", req -> {
            Store.User u = Store.get().usersByPhone.get(req.param("account", ""));
            if (u == null) {
                return Reply.oldError(NO_ACCOUNT, "账号不存在");
            }
            if (!u.password.equals(req.param("pwd"))) {
                return Reply.oldError(WRONG_PASSWORD, "账号或密码错误");
            }
            String sid = Store.get().login(u);
            req.setHeader("A-SID", sid);
            JSONObject obj = new JSONObject(true);
            obj.put("sid", sid);
            obj.put("isRebate", u.rebate);
            return Reply.old(obj);
        });
        route("queryUser.jsp", req -> {
            Store.User u = req.user();
            if (u == null) {
                return Reply.oldError(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject obj = new JSONObject(true);
            obj.put("phone", u.phone);
            obj.put("nickName", u.nickName);
            obj.put("sex", u.sex);
            obj.put("birthday", u.birthday);
            obj.put("constellatory", u.constellatory);
            obj.put("email", u.email);
            obj.put("headImgUrl", u.headImg);
            obj.put("utype", u.rebate ? "2" : "1");
            return Reply.old(obj);
        });
        route("updateUser.jsp", req -> {
            Store.User u = req.user();
            if (u == null) {
                return Reply.oldError(NOT_LOGGED_IN, "请先登录");
            }
            u.nickName = req.param("nickName", u.nickName);
            u.sex = req.intParam("sex", u.sex);
            u.birthday = req.param("birthday", u.birthday);
            u.constellatory = req.param("constellatory", u.constellatory);
            u.email = req.param("email", u.email);
            JSONObject obj = new JSONObject();
            obj.put("updated", true);
            return Reply.old(obj);
        });
        route("changeheadimg.jsp", req -> {
            Store.User u = req.user();
            if (u == null) {
                return Reply.oldError(NOT_LOGGED_IN, "请先登录");
            }
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(req.param("img", ""));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            if (img.length == 0) {
                return Reply.oldError(BAD_INPUT, "图片无效");
            }
            u.headImg = "https://m.store.example/upload/head/" + u.uin + "_" + (++u.headImgVersion) + ".jpg";
            JSONObject obj = new JSONObject(true);
            obj.put("isChanged", "true");
            obj.put("headImgUrl", u.headImg);
            return Reply.old(obj);
        });
    }

    /** Registers an account route; its reply carries the session in A-SID. */
    private static void route(String name, StubServer.Handler handler) {
        StubServer.route(BASE + name, req -> {
            req.setHeader("A-SID", req.sid().isEmpty() ? Store.get().guestSid() : req.sid());
            return handler.handle(req);
        });
    }

    /** Issues an SMS code for a new account (register) or an existing one (password reset). */
    private static String issueCode(Request req, String purpose, boolean mustExist) {
        String account = req.param("account", "");
        if (!account.matches("1\\d{10}")) {
            return Reply.oldError(BAD_INPUT, "手机号格式不正确");
        }
        boolean exists = Store.get().usersByPhone.containsKey(account);
        if (exists != mustExist) {
            return exists ? Reply.oldError(ACCOUNT_EXISTS, "该手机号已注册") : Reply.oldError(NO_ACCOUNT, "账号不存在");
        }
        Store.get().issueCode(account, purpose);
        return Reply.old("验证码已发送");
    }
}
