package com.dorrafen.http;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Same flow as SuccessTask for failed requests: parse the error body, then post either a
 * dispatcher or a parse-error task.
 */
final class FailureTask implements Runnable {
	final JsonResponseHandler handler;
	private byte[] body;
	final int statusCode;
	final Header[] headers;
	final Throwable error;
	FailureTask(JsonResponseHandler h, byte[] body, int statusCode, Header[] hs, Throwable t) {
		handler = h;
		this.body = body;
		this.statusCode = statusCode;
		this.headers = hs;
		this.error = t;
	}
	
	@Override
	public final void run() {
		try {
			final Object response = handler.parseResponse(body);
			handler.postRunnable(new FailureDispatcher(this, response));
		} catch (JSONException ex) {
			handler.postRunnable(new FailureParseErrorTask(this, ex));
		}
	}
}
