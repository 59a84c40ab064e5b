package com.dranerel.lib.core.service.manager;

import com.dranerel.distribution.api.DistUserService;
import com.dranerel.distribution.bean.DistBeanBindAccountSms;
import com.dranerel.distribution.bean.DistBeanBindBankAccount;
import com.dranerel.distribution.bean.DistBeanGetPhone;
import com.dranerel.distribution.bean.DistBeanUserInfo;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Binding a withdrawal account (bank, Alipay or WeChat) with an SMS code.
 */
public class DistributionManager {
    private static DistributionManager instance;
    private final DistUserService service = RetrofitClient.create(DistUserService.class);

    public static synchronized DistributionManager getInstance() {
        if (instance == null) {
            instance = new DistributionManager();
        }
        return instance;
    }

    public void requestPhone() {
        RetrofitClient.send(service.getUsersPhone(), DistBeanGetPhone.class);
    }

    public void requestUserInfo() {
        RetrofitClient.send(service.userInfo(), DistBeanUserInfo.class);
    }

    public void bindAccount(String account, String userName, String bankName, String phone, String code, String boundType) {
        RetrofitClient.send(service.bindBankAccount(account, userName, bankName, phone, code, boundType), DistBeanBindBankAccount.class);
    }

    public void sendBindAccountSms(String phone) {
        RetrofitClient.send(service.sendBindMsg(phone), DistBeanBindAccountSms.class);
    }
}
