/*
 * Runnable that sets the owner's payRetrying flag and then posts a trade-info query, with
 * progress, for the owner's current trade number.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * 重新查询交易状态
 */
final class BindCardPayTradeQuery implements Runnable {
    private BindCardPayView owner;

    BindCardPayTradeQuery(BindCardPayView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The flag is set before the request is posted, so it is already true when the query goes
        // out.
        owner.payRetrying = true;
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeDetail.tradeNo), true);
    }
}
