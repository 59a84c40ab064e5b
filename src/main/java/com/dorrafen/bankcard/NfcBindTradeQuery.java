/*
 * Runnable that posts a trade-info query, with progress, for the owner's current trade number. It
 * reads tradeInfo when it runs.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * 页面查询交易状态
 */
final class NfcBindTradeQuery implements Runnable {
    private NfcBindPage owner;

    /**
     * construction
     */
    NfcBindTradeQuery(NfcBindPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeInfo.tradeNo), true);
    }
}
