/*
 * Runs after FailureTask has parsed a failed response's body. Only a top-level JSON array calls
 * onFailureJson, which receives the original request error. Object and plain-text bodies call
 * nothing.
 */
package com.dorrafen.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FailureDispatcher implements Runnable {
	private FailureTask parent;
	private Object response;
	
	FailureDispatcher(FailureTask parent, Object response) {
		this.parent = parent;
		this.response = response;
	}
	
	@Override
	public final void run() {
		if (response instanceof JSONObject) {
			// JSON 对象不回调
		} else if (response instanceof JSONArray) {
			parent.handler.onFailureJson(parent.error);
		} else if (response instanceof String) {
			// 文本响应不回调
		} else {
			new JSONException("Unexpected response type " + response.getClass().getName());
		}
	}
}
