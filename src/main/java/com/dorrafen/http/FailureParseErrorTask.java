/*
 * Posted by FailureTask instead of FailureDispatcher when the failure body is not valid JSON;
 * holds that task and the exception.
 */
package com.dorrafen.http;

import org.json.JSONException;

final class FailureParseErrorTask implements Runnable {
	private FailureTask parent;
	private JSONException error;
	
	FailureParseErrorTask(FailureTask parent, JSONException e) {
		this.parent = parent;
		this.error = e;
	}
	
	@Override
	public void run() {
	}
}
