/*
 * Reply whose data holds usableMoney, coin, nickName, isband, cashType and headImg, all as strings
 * (amounts included), next to the shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanUserCenter extends BaseResponse {
    public Data data;

    public static class Data {
        public String usableMoney;
        public String coin;
        public String nickName;
        /** "UNBOUND" = no withdrawal account bound. */
        public String isband;
        public String cashType;
        public String headImg;
    }
}
