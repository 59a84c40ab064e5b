package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

/**
 * Runnable that sets the owning MobilePayView's waitForPayment flag, then requests trade info for
 * its trade number with progress shown.
 */
final class QueryOrderTask implements Runnable {
    private MobilePayView owner;

    QueryOrderTask(MobilePayView page) {
        owner = page;
    }

    public final void run() {
        owner.waitForPayment = true;
        owner.postRequestWithProgress(SdkClient.tradeInfoParams(owner.tradeInfo.tradeNo), true);
    }
}
