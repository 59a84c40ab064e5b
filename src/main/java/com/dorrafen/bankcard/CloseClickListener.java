package com.dorrafen.bankcard;

import android.view.View;

/**
 * Click listener that sends the owning TradeDetailView back through its goBack method.
 */
final class CloseClickListener implements View.OnClickListener {
    private TradeDetailView owner;

    CloseClickListener(TradeDetailView page) {
        owner = page;
    }

    public final void onClick(View view) {
        owner.goBack();
    }
}
