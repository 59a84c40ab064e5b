/*
 * When a dialog is dismissed, reloads the page's bound card from the shared app value
 * current_bindBank and redraws it through showCardInfo.
 */
package com.dorrafen.bankcard;

import android.content.DialogInterface;

import com.dorrafen.micropay.sdk.bean.CardBindInfo;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    private CardBindView page;

    DismissRefreshListener(CardBindView page) {
        this.page = page;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Read again on each dismiss, so whatever card the dialog stored is the one shown.
        page.bindInfo = (CardBindInfo) page.app.get("current_bindBank");
        page.showCardInfo();
    }
}
