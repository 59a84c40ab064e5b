/*
 * Reply bean for the home layout: a list of sections, each holding mtype, scale and list as
 * strings.
 */
package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

public class HomeMainBean extends BaseResponse {

    public List<HomeMainBodyBean> obj;

    public static class HomeMainBodyBean {

        public String mtype;
        public String scale;
        public String list;
    }
}
