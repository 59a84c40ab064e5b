/*
 * Runnable that posts a trade-info query, with progress, for the owner's current trade number. It
 * is meant to be posted with a delay when polling for trade status.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * 页面查询交易状态
 */
final class CardBindPageTradeQuery implements Runnable {
    private CardBindPage owner;

    /**
     * construction
     */
    CardBindPageTradeQuery(CardBindPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeDetailInfo.tradeNo), true);
    }
}
