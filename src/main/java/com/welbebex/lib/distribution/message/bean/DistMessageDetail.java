/*
 * Reply bean for one notice's detail. DistMessageApi parses the reply into it, and the fields sit
 * under obj.
 */
package com.welbebex.lib.distribution.message.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistMessageDetail extends BaseResponse {

    public Detail obj;

    public static class Detail {

        public String title;
        public String content;
        public String crt_time;
        public String title_img;
    }
}
