package com.dorrafen.bankcard;

import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.util.LoadingDialogs;

/**
 * Runnable that closes the result dialog, then finishes the owning page's activity unless it is
 * already finishing.
 */
final class FinishTask implements Runnable {
    private BasePage owner;

    FinishTask(BasePage page) {
        owner = page;
    }

    public final void run() {
        LoadingDialogs.dismissResultDialog();
        if (!owner.activity.isFinishing()) {
            owner.activity.finish();
        }
    }
}
