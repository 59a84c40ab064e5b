/*
 * Click listener that shows a fixed toast on the given CardBindView, stating that only the user's
 * own card can be bound.
 */
package com.dorrafen.bankcard;

import android.view.View;

final class BindTipClickListener implements View.OnClickListener {
	private CardBindView page;
	BindTipClickListener(CardBindView page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		page.showToast("为了保证账户资金安全，只能绑定认证用户本人的银行卡");
	}

}
