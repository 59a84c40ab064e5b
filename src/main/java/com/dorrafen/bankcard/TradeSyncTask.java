package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

final class TradeSyncTask implements Runnable {

    private PaymentConfirmView controller;

    TradeSyncTask(PaymentConfirmView controller_) {
        controller = controller_;
    }

    @Override
    public final void run() {
        // paying is set before posting, so the flag is already up while the query is in flight.
        controller.paying = true;
        controller.postRequestWithProgress(SdkClient.tradeInfoParams(controller.tradeInfo.tradeNo), true);
    }

}
