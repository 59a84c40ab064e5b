/*
 * Runnable that stores the owner's trade amount under PAY_MONEY in the app store and then shows
 * the pay result dialog.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.LoadingDialogs;

final class PayMoneyRunnable implements Runnable {
    private PaymentConfirmView owner;

    /**
     * construction
     */
    PayMoneyRunnable(PaymentConfirmView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The amount is stored before the dialog is shown, so the value is in place by the time
        // the dialog opens.
        owner.app.put("PAY_MONEY", owner.tradeInfo.tradeAmount);

        LoadingDialogs.showPayResultDialog(owner.getContext());
    }
}
