/*
 * Each tap shows a new alert dialog; when it closes, its dismiss listener copies any stored
 * current_bindBank card into the withdraw page and redisplays it.
 */
package com.dorrafen.bankcard;

import android.view.View;

import com.dorrafen.micropay.util.LoadingDialogs;

/**
 * Opens the bound-card chooser of the withdraw page.
 */
final class CardPickListener implements View.OnClickListener {
    private WithdrawPage owner;

    CardPickListener(WithdrawPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialogs.showAlertDialog(owner.getContext(), new CardChooserDismissListener(owner));
    }
}
