/*
 * Click handler that opens page 26 from the owner page's activity.
 */
package com.dorrafen.bankcard;

import android.view.View;

import com.dorrafen.base.PageFactory;

final class ServiceClickListener implements View.OnClickListener {
    private NfcBindPage owner;

    /**
     * construction
     */
    ServiceClickListener(NfcBindPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PageFactory.startPage(owner.activity, 26);
    }
}
