package com.dranerel.lib.net.api.dist;

import com.dranerel.distribution.api.DistMessageService;
import com.dranerel.distribution.bean.DistBeanMessageCenter;
import com.dranerel.distribution.bean.DistBeanMessageSystem;
import com.dranerel.lib.network.RetrofitClient;

/**
 * The rebate user's message centre.
 */
public class DistMessageApi {
    private static DistMessageApi instance;
    private final DistMessageService service = RetrofitClient.create(DistMessageService.class);

    public static synchronized DistMessageApi getInstance() {
        if (instance == null) {
            instance = new DistMessageApi();
        }
        return instance;
    }

    public void requestMessageCenter() {
        RetrofitClient.send(service.showMessageCenter(), DistBeanMessageCenter.class);
    }

    public void requestSystemMessages(int startNum) {
        RetrofitClient.send(service.showSystemMessageList(startNum), DistBeanMessageSystem.class);
    }
}
