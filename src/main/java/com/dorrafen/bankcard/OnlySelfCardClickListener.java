/*
 * Click handler that only shows a toast on the owner page, telling the user that only the verified
 * user's own card can be bound.
 */
package com.dorrafen.bankcard;

import android.view.View;

/**
 * 认证用户非本人信息点击提示
 */
final class OnlySelfCardClickListener implements View.OnClickListener {

    private NfcBindPage owner;

    /**
     * construction
     */
    OnlySelfCardClickListener(NfcBindPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showToast("为了保证账户资金安全，只能绑定认证用户本人的银行卡");
    }
}
