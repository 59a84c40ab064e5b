/*
 * Paged response of cash records: obj holds the total count, the current page number and page
 * size, and a list of CashInfo entries whose fields are all strings.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistCashRecordBean extends BaseResponse {
	public DistInviteFriendRecordInfo obj;
	/**
	 * Shares its simple name with the nested class in DistInviteFriendRecordBean but is a separate
	 * type, so refer to it through its outer class.
	 */
	public static class DistInviteFriendRecordInfo{
		public int totalNum;
		public List<CashInfo> list;
		public int pageNo;
		public int pageSize;
	}
	public static class CashInfo{
		public String cashtime;
        public String cash;
        public String statusname;
        public String cashtips;
	}
}
