/*
 * Carries a session id as the event that AppConfig.saveSessionFromHeaders posts.
 */
package com.welbebex.lib.net.bean;

public class SessionIdBean {
	/**
	 * 用于标示用户继续
	 */
	public String sid;
}
