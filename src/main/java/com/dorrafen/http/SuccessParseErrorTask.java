/*
 * Posted by SuccessTask instead of SuccessDispatcher when the body is not valid JSON; holds that
 * task and the exception.
 */
package com.dorrafen.http;

import org.json.JSONException;

final class SuccessParseErrorTask implements Runnable {
	private SuccessTask parent;
	private JSONException error;
	SuccessParseErrorTask(SuccessTask parent, JSONException e) {
		this.parent = parent;
		this.error = e;
	}
	
	@Override
	public void run() {
	}
}
