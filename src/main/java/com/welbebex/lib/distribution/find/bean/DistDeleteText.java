/*
 * Reply model whose payload carries only an eid, kept package-private.
 */
package com.welbebex.lib.distribution.find.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistDeleteText extends BaseResponse {
    DistDeleteTextInfo obj;

    public class DistDeleteTextInfo {
        String eid;
    }
}
