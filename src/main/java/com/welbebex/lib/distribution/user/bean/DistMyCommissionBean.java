/*
 * Commission summary whose obj payload is a flat set of balance, income, per-channel commission
 * and percentage values, nearly all of them Strings.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistMyCommissionBean extends BaseResponse {
	public MyCommissionBean obj;
	/**
	 * Non-static inner class, unlike the static nested classes in the other beans, so each
	 * instance needs an enclosing DistMyCommissionBean (outer.new MyCommissionBean()).
	 */
	public class MyCommissionBean {
		public String balance;
		public String cash;
		public String usedMoney;
		public String income;
		public String commission;
		public String quantityNum;
		public String tradeCount;
		public String clickCount;
		/**
		 * The only int among these fields; all the amounts and percentages are Strings.
		 */
		public int isBindCard;
		public String homepageCommission;
		public String essayCommission;
		public String storeCommission;
		public String totalCommission;
		public String productCommission;
		public String waitConfirm;
		public String precommission;
		public String percentProduct;
		public String percentHomepage;
		public String friendCommission;
		public String percentEssay;
		public String percentStore;
	}
}
