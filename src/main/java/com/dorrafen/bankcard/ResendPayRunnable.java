/*
 * Runnable that marks the owner as paying and then posts a trade-info query, with progress, for
 * the owner's current trade number.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * 重新查询交易状态
 */
final class ResendPayRunnable implements Runnable {
    private PaymentConfirmView owner;

    /**
     * construction
     */
    ResendPayRunnable(PaymentConfirmView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The paying flag is set before the query is posted, so it is already true when the
        // request goes out.
        owner.paying = true;
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeInfo.tradeNo), true);
    }
}
