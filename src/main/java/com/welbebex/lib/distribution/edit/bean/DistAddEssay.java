/*
 * Response bean for the add-essay call, filled by fastjson or by hand. obj carries the server
 * body, and status echoes the status string sent, whose values the constants name from "0" to "3".
 */
package com.welbebex.lib.distribution.edit.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistAddEssay extends BaseResponse {

    public static final String STATUS_DELETE = "0";
    public static final String STATUS_DRAFT = "1";
    public static final String STATUS_POSTED = "2";
    public static final String STATUS_SHARED = "3";

    public static class AddEssayBody {
        public String eid;
        public String coinNum;
        public String g_chan;
        public String link;
    }

    public AddEssayBody obj;

    public String status;

}
