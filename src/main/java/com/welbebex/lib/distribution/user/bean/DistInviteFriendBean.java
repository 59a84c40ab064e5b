/*
 * Response whose obj payload gives an invite count as an int and a desc string.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

public class DistInviteFriendBean extends BaseResponse {
	public DistInviteFriendInfo obj;
	public static class DistInviteFriendInfo{
		public int inviteNum;
		public String desc;
	}
}
