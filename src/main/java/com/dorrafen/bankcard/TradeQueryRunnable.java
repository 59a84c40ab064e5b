/*
 * Runnable that posts a trade-info query, with progress shown, for the tradeNo the page's
 * tradeInfo holds at run time.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.util.SdkClient;

final class TradeQueryRunnable implements Runnable {
	private CardBindView page;
	TradeQueryRunnable(CardBindView page) {
		this.page = page;
	}
	
	@Override
	public final void run() {
		page.postRequestWithProgress(SdkClient.tradeInfoParams(page.tradeInfo.tradeNo), true);
	}

}
