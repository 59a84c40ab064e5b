package com.dranerel.lib.net.dist.api;

import com.dranerel.distribution.api.DistShareService;
import com.dranerel.distribution.bean.DistBeanShareProduct;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Records a product shared for commission.
 */
public class DistShareApi {
    private static DistShareApi instance;
    private final DistShareService service = RetrofitClient.create(DistShareService.class);

    public static synchronized DistShareApi getInstance() {
        if (instance == null) {
            instance = new DistShareApi();
        }
        return instance;
    }

    public void reportShare(String itemCode, String channel) {
        RetrofitClient.send(service.shareProduct(itemCode, channel), DistBeanShareProduct.class);
    }
}
