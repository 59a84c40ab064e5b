package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * 重新查询交易状态
 */
final class ResendRunnableB implements Runnable {
    private BindCardPayView owner;

    ResendRunnableB(BindCardPayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Set before sending, so the flag is already true when the asynchronous reply is handled.
        owner.payRetrying = true;
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeDetail.tradeNo), true);
    }
}
