/*
 * Server stand-in: the one in-memory store that both API families share. Users, sessions and
 * verification codes live here; each area keeps its own state in its own maps below.
 */
package stub.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private static final Store STORE = new Store();

    public static Store get() {
        return STORE;
    }

    public static final class User {
        public final long uin;
        public final String phone;
        public String password;
        public String nickName = "";
        public String headImg = "";
        public int sex;
        public String birthday = "";
        public String constellatory = "";
        public String email = "";
        public int headImgVersion;
        public boolean rebate;

        User(long uin, String phone, String password) {
            this.uin = uin;
            this.phone = phone;
            this.password = password;
        }
    }

    public final Map<String, User> usersByPhone = new HashMap<>();
    /** session id -> phone of its logged-in user. */
    public final Map<String, String> sessions = new HashMap<>();
    /** phone + "/" + purpose -> the verification code last issued. */
    public final Map<String, String> codes = new HashMap<>();
    /** The program's API: the shop's state, one field per area. */
    public final Catalog catalog = Catalog.load();
    public final Members members = new Members();
    public final Carts carts = new Carts();
    public final Orders orders = new Orders();
    public final Rebate rebate = new Rebate();
    private long nextUin = 10001;
    private int nextCode = 1234;

    private Store() {
    }

    public User addUser(String phone, String password) {
        User u = new User(nextUin++, phone, password);
        usersByPhone.put(phone, u);
        return u;
    }

    public User userOfSession(String sid) {
        String phone = sessions.get(sid);
        return phone == null ? null : usersByPhone.get(phone);
    }

    /** Opens a logged-in session: its id is 41 characters long, longer than a guest's. */
    public String login(User u) {
        String sid = "u" + UUID.randomUUID().toString().replace("-", "") + "00000000";
        sessions.put(sid, u.phone);
        return sid;
    }

    /** A guest session id: 32 characters. */
    public String guestSid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void logout(String sid) {
        sessions.remove(sid);
    }

    /** Issues a new verification code for a phone and a purpose. */
    public String issueCode(String phone, String purpose) {
        String code = String.valueOf(nextCode++ % 9000 + 1000);
        codes.put(phone + "/" + purpose, code);
        return code;
    }

    /** Checks and uses up a verification code. */
    public boolean checkCode(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }
}
