package com.dranerel.lib.net.api.dist;

import com.dranerel.distribution.api.DistUserService;
import com.dranerel.distribution.bean.DistBeanUserCenter;
import com.dranerel.lib.network.RetrofitClient;

/**
 * The rebate user's centre.
 */
public class DistUserApi {
    private static DistUserApi instance;
    private final DistUserService service = RetrofitClient.create(DistUserService.class);

    public static synchronized DistUserApi getInstance() {
        if (instance == null) {
            instance = new DistUserApi();
        }
        return instance;
    }

    public void requestUserCenter() {
        RetrofitClient.send(service.getDistUserCenter(), DistBeanUserCenter.class);
    }
}
