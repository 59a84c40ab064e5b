/*
 * Reply that carries a single phone string in data, next to code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.lib.bean.BaseResponse;

public class DistBeanGetPhone extends BaseResponse {
    public Data data;

    public static class Data {
        public String phone;
    }
}
