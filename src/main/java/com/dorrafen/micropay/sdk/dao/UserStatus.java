/*
 * Plain entity for one user status row: a user id key, a submit time and a submit flag, all boxed
 * so each can be null, matching the nullable columns the DAO maps them to.
 */
package com.dorrafen.micropay.sdk.dao;

public class UserStatus {

	private String userId;
	private Long submitTime;
	private Boolean isSubmit;

	public UserStatus() {
	}

	public UserStatus(String userId) {
		this.userId = userId;
	}

	public UserStatus(String userId, Long submitTime, Boolean isSubmit) {
		this.userId = userId;
		this.submitTime = submitTime;
		this.isSubmit = isSubmit;
	}

	public Boolean getIsSubmit() {
		return isSubmit;
	}

	public Long getSubmitTime() {
		return submitTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setIsSubmit(Boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public void setSubmitTime(Long submitTime) {
		this.submitTime = submitTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
