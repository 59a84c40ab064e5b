/*
 * Paged record of invited friends: obj holds the total count, the page number and size, and a list
 * of FriendInfo entries with phone, commission, nickname and registration time strings.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.List;

public class DistInviteFriendRecordBean extends BaseResponse {
	public DistInviteFriendRecordInfo obj;
	public static class DistInviteFriendRecordInfo{
		public int totalNum;
		public List<FriendInfo> list;
		public int pageNo;
		public int pageSize;
	}
	public static class FriendInfo{
		public String phone;
		public String commission;
		public String nickname;
		public String regTime;
	}
}
