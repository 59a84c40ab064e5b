/*
 * Runs after SuccessTask has parsed a successful body. Only a top-level JSON array is passed to
 * onSuccessJson. Objects, plain text and null call nothing.
 */
package com.dorrafen.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuccessDispatcher implements Runnable {
	private SuccessTask parent;
	private Object response;
	SuccessDispatcher(SuccessTask parent, Object response) {
		this.parent = parent;
		this.response = response;
	}
	
	@Override
	public final void run() {
		if (response instanceof JSONObject) {
			// JSON 对象不回调
		} else if (response instanceof JSONArray) {
			parent.handler.onSuccessJson((JSONArray) response);
		} else if (response instanceof String) {
			new JSONException("Response cannot be parsed as JSON data");
		} else {
			new JSONException("Unexpected response type " + (response == null ? "null" : response.getClass().getName()));
		}
	}
}
