package com.dranerel.lib.network.api.dist;

import com.dranerel.distribution.api.DistUserService;
import com.dranerel.distribution.bean.DistBeanAccountInfo;
import com.dranerel.distribution.bean.DistBeanApplyExtractCash;
import com.dranerel.distribution.bean.DistBeanExtractCashDetail;
import com.dranerel.distribution.bean.DistBeanExtractCashSms;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Withdrawing commission to the bound account.
 */
public class DistAccountService {
    private static DistAccountService instance;
    private final DistUserService service = RetrofitClient.create(DistUserService.class);

    public static synchronized DistAccountService getInstance() {
        if (instance == null) {
            instance = new DistAccountService();
        }
        return instance;
    }

    public void getExtractCashDetail() {
        RetrofitClient.send(service.getExtractDetail(), DistBeanExtractCashDetail.class);
    }

    public void applyExtractCash(String account, String phone, String code, String money) {
        RetrofitClient.send(service.applyExtractCash(account, phone, code, money), DistBeanApplyExtractCash.class);
    }

    public void getExtractCashSms(String phone) {
        RetrofitClient.send(service.sendExtractCashSms(phone), DistBeanExtractCashSms.class);
    }

    public void getAccountInfo() {
        RetrofitClient.send(service.getExtractAccountInfo(), DistBeanAccountInfo.class);
    }
}
