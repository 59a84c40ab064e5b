package com.dranerel.lib.net.request.api;

import com.dranerel.distribution.api.DistShareService;
import com.dranerel.distribution.bean.DistBeanShareEssay;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Records an essay shared.
 */
public class ShareApi {
    private static ShareApi instance;
    private final DistShareService service = RetrofitClient.create(DistShareService.class);

    public static synchronized ShareApi getInstance() {
        if (instance == null) {
            instance = new ShareApi();
        }
        return instance;
    }

    public void reportShare(String eid, String channel) {
        RetrofitClient.send(service.shareEssay(eid, channel), DistBeanShareEssay.class);
    }
}
