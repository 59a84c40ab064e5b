/*
 * Response model whose obj gives commission, trade count and share count, each held as a String.
 */
package com.welbebex.lib.distribution.home.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistHomeCommission extends BaseResponse {
    public DistHomeBody obj;

    public static class DistHomeBody {
        public String commission;
        public String tradeCount;
        public String shareCount;
    }
}
