package com.dranerel.lib.net.dist.api;

import com.dranerel.distribution.api.DistProductService;
import com.dranerel.distribution.bean.DistBeanProductDetail;
import com.dranerel.lib.network.RetrofitClient;

/**
 * A product as the rebate part shows it, with its commission.
 */
public class DistProductApi {
    private static DistProductApi instance;
    private final DistProductService service = RetrofitClient.create(DistProductService.class);

    public static synchronized DistProductApi getInstance() {
        if (instance == null) {
            instance = new DistProductApi();
        }
        return instance;
    }

    public void requestProductDetail(String itemCode) {
        RetrofitClient.send(service.getProductDetail(itemCode), DistBeanProductDetail.class);
    }
}
