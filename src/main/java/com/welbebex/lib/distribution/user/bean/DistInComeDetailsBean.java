/*
 * Paged income details: obj holds the paging values and a list of InComeDetails commission
 * entries, and the outer bean adds an int type.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;

public class DistInComeDetailsBean extends BaseResponse {
	public DistInComeDetailsBody obj;
	/**
	 * Sits on the outer bean beside obj, not inside the payload.
	 */
	public int type;

	public static class DistInComeDetailsBody{
		/**
		 * Paging values are Strings here, unlike the int paging fields in the other list beans.
		 */
		public String totalNum;
		public String pageNo;
		public ArrayList<InComeDetails> commmissionList;
		public String pageSize;
	}

	public static class InComeDetails{
		public String source;
		public String commission;
		public String contentName;
		public String commissionTime;
		public String payfee;
		public String orderId;
		public String orderSource;
		public String contentId;
	}
}
