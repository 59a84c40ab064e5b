package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.LoadingDialogs;

/**
 * Releases the loading dialogs, then finishes the owning activity unless it is already finishing.
 */
final class FinishTask implements Runnable {
    private PayResultPage2 owner;

    FinishTask(PayResultPage2 page) {
        owner = page;
    }

    public final void run() {
        LoadingDialogs.release();
        if (!owner.activity.isFinishing()) {
            owner.activity.finish();
        }
    }
}
