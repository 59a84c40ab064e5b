/*
 * Reply bean for a channel's activities, held as a list of ActivityInfo under obj.activityList.
 */
package com.welbebex.lib.module.home.bean;

import com.welbebex.lib.module.product.bean.ActivityInfo;
import com.welbebex.lib.net.bean.BaseResponse;
import java.util.List;

/** chanid is set by the client. */
public class HomeQueryAct extends BaseResponse {

    public ActList obj;
    public String chanid;

    public static class ActList {

        public List<ActivityInfo> activityList;
    }
}
