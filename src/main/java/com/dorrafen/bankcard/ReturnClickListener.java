package com.dorrafen.bankcard;

import android.view.View;

/**
 * Click listener that returns the owning TradeDetailView to an earlier page by calling its goBack.
 */
final class ReturnClickListener implements View.OnClickListener {
    private TradeDetailView owner;

    ReturnClickListener(TradeDetailView page) {
        owner = page;
    }

    public final void onClick(View view) {
        owner.goBack();
    }
}
