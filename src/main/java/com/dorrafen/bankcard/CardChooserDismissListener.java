package com.dorrafen.bankcard;

import android.content.DialogInterface;

import com.dorrafen.micropay.sdk.bean.CardBindInfo;

/**
 * When the card chooser closes, the withdraw page shows the card picked in it.
 */
final class CardChooserDismissListener implements DialogInterface.OnDismissListener {
    private WithdrawPage owner;

    CardChooserDismissListener(WithdrawPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Object card = owner.app.get("current_bindBank");
        if (card != null) {
            owner.bindCard = (CardBindInfo) card;
            owner.showCardInfo();
        }
    }
}
