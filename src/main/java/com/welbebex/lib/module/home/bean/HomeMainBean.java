package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeMainBean extends BaseResponse {

    public List<HomeMainBodyBean> obj;

    /** A body's list string as a JSON array, or null when it is none. */
    public static JSONArray getList(String list) {
        try {
            return list == null ? null : new JSONArray(list);
        } catch (JSONException e) {
            return null;
        }
    }

    public static class HomeMainBodyBean {

        public String mtype;
        public String scale;
        public String list;
    }
}
