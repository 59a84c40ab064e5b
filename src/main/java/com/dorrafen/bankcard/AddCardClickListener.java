package com.dorrafen.bankcard;

import android.view.View;

import com.dorrafen.base.PageFactory;

/**
 * Without a bound card, the withdraw page opens the bind-card page (26).
 */
final class AddCardClickListener implements View.OnClickListener {
    private WithdrawPage owner;

    AddCardClickListener(WithdrawPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PageFactory.startPage(owner.activity, 26);
    }
}
