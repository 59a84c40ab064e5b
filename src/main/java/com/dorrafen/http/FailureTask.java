/*
 * Parses a failed response's body and posts the result back through the handler's postRunnable. A
 * parsed value goes into a FailureDispatcher, and a JSONException goes into a
 * FailureParseErrorTask. handler and error are package-visible so those tasks can read them.
 */
package com.dorrafen.http;

import org.apache.http.Header;
import org.json.JSONException;

final class FailureTask implements Runnable {
	final JsonResponseHandler handler;
	private byte[] body;
	final int statusCode;
	final Header[] headers;
	final Throwable error;
	FailureTask(JsonResponseHandler handler, byte[] body, int statusCode, Header[] headers, Throwable error) {
		this.handler = handler;
		this.body = body;
		this.statusCode = statusCode;
		this.headers = headers;
		this.error = error;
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
