/*
 * Parses a successful response's body and posts the result back through the handler's
 * postRunnable. A parsed value goes into a SuccessDispatcher, and a JSONException goes into a
 * SuccessParseErrorTask. The fields are package-visible so those tasks can reach the handler.
 */
package com.dorrafen.http;

import org.apache.http.Header;
import org.json.JSONException;

final class SuccessTask implements Runnable {
    final JsonResponseHandler handler;
    private byte[] body;
    final int statusCode;
    final Header[] headers;
    SuccessTask(JsonResponseHandler handler, byte[] body, int statusCode, Header[] headers) {
    	this.handler = handler;
        this.body = body;
        this.statusCode = statusCode;
        this.headers = headers;
    }
    @Override
    public final void run() {
        try {
        	final Object response = handler.parseResponse(body);
        	handler.postRunnable(new SuccessDispatcher(this, response));
        } catch (JSONException ex) {
        	handler.postRunnable(new SuccessParseErrorTask(this, ex));
        }
    }
}
