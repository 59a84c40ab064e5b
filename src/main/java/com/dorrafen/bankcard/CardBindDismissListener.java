/*
 * Dismiss handler that reloads the owner's selected card from the shared app store and redraws its
 * card info once the picker dialog closes.
 */
package com.dorrafen.bankcard;

import android.content.DialogInterface;

import com.dorrafen.micropay.sdk.bean.CardBindInfo;

final class CardBindDismissListener implements DialogInterface.OnDismissListener {
    private CardConfirmView owner;

    /**
     * construction
     */
    CardBindDismissListener(CardConfirmView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // 刷新当前选中的卡信息
        owner.selectedCard = (CardBindInfo) owner.app.get("current_bindBank");
        owner.refreshCardInfo();
    }
}
