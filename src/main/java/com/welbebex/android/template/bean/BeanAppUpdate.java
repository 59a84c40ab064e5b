/*
 * Update-check response: whether a newer version exists, whether the update is forced, the
 * version, its link and a change log.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

public class BeanAppUpdate extends BaseResponse {
    public Data data;

    public static class Data {
        /** "Y" = a newer version exists. */
        public String updateSystem;
        public String updateSystemForce;
        public String version;
        public String linkUrl;
        public String log;
    }
}
