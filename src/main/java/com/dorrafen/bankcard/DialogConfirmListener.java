/*
 * Dialog button listener that calls logout on the AccountPage it was built with, whichever button
 * was pressed.
 */
package com.dorrafen.bankcard;

import android.content.DialogInterface;

/**
 * 对话框按钮点击监听
 */
final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {

    private AccountPage owner;

    DialogConfirmListener(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.logout();
    }
}
