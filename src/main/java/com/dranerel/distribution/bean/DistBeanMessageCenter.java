/*
 * Reply whose data is a list of MessageClassify entries, next to the shared code and desc.
 */
package com.dranerel.distribution.bean;

import com.dranerel.distribution.bean.inner.MessageClassify;
import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

public class DistBeanMessageCenter extends BaseResponse {
    public List<MessageClassify> data;
}
