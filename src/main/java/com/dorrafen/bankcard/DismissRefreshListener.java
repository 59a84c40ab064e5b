package com.dorrafen.bankcard;

import android.content.DialogInterface;

import com.dorrafen.micropay.sdk.bean.CardBindInfo;

/**
 * On dismiss, reloads the selected card from "current_bindBank" and redraws its details.
 */
final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    private CardBindView activity1;

    DismissRefreshListener(CardBindView activity1) {
        this.activity1 = activity1;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity1.bindInfo = (CardBindInfo) activity1.app.get("current_bindBank");
        activity1.showCardInfo();
    }
}
