/* Server stand-in: the two reply forms, the older API's {errCode, errMsg, obj} and the program's {code, desc, data}. */
package stub.server;

import com.alibaba.fastjson.JSONObject;

public final class Reply {
    /** The program's API: success code. */
    public static final int OK = 1000;

    private Reply() {
    }

    /** Older API: success with an object. */
    public static String old(Object obj) {
        JSONObject o = new JSONObject(true);
        o.put("errCode", 0);
        o.put("errMsg", "");
        o.put("obj", obj);
        return o.toJSONString();
    }

    /** Older API: an error. */
    public static String oldError(int errCode, String errMsg) {
        JSONObject o = new JSONObject(true);
        o.put("errCode", errCode);
        o.put("errMsg", errMsg);
        return o.toJSONString();
    }

    /** The program's API: success with data. */
    public static String data(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", OK);
        o.put("desc", "");
        o.put("data", data);
        return o.toJSONString();
    }

    /** The program's API: an error. */
    public static String fail(int code, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        return o.toJSONString();
    }
}
