package com.dorrafen.bankcard;

import com.dorrafen.base.PageFactory;

final class PayMoneyTask implements Runnable {

    private PaymentConfirmView controller;

    PayMoneyTask(PaymentConfirmView controller_) {
        controller = controller_;
    }

    @Override
    public final void run() {
        // tradeAmount is stored as a Double under PAY_MONEY before the next page is started.
        controller.app.put("PAY_MONEY", Double.valueOf(controller.tradeInfo.tradeAmount));
        PageFactory.startPage(controller.activity, 24);
    }

}
