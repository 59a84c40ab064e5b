/*
 * Reply whose data holds a list of MessageInfo entries together with an int startNum, next to the
 * shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.distribution.bean.inner.MessageInfo;
import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

public class DistBeanMessageSystem extends BaseResponse {
    public Data data;

    public static class Data {
        public int startNum;
        public List<MessageInfo> list;
    }
}
