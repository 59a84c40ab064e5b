/*
 * Response bean posted by both share calls in EssayApi. Its body holds a single coin string, which
 * toString renders.
 */
package com.welbebex.lib.distribution.edit.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistShareEssay extends BaseResponse {
    public static class DistShareEssayBody {
        String coin;

        @Override
        public String toString() {
            return "DistShareEssayBody{" +
                    "coin='" + coin + '\'' +
                    '}';
        }
    }
    public DistShareEssayBody obj;
}
