/*
 * Response whose obj payload describes the bound bank card: holder name, phone, bank, card, card
 * type and a minimum cash amount, all as strings.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.io.Serializable;

public class DistGetBindedBankListBean extends BaseResponse {
	public GetBindCardIssuingBankInfo obj;
	/**
	 * Only this inner payload is Serializable, not the outer bean, so it alone can be passed
	 * through Java serialization, for example as an Intent extra.
	 */
	public static class GetBindCardIssuingBankInfo implements Serializable {
		public String trueName;
		public String phone;
		public String bankName;
		public String card;
		public String mincash;
		public String cardType;
	}
}
