/*
 * Turns the library's text handler into a JSON handler. The byte[] callbacks hand the body to a
 * SuccessTask or FailureTask, which runs on a new thread unless synchronous mode is on. The task
 * parses the body with parseResponse and posts a dispatcher through postRunnable. Subclasses
 * override onSuccessJson and onFailureJson, and only a top-level JSON array reaches them.
 */
package com.dorrafen.http;

import android.util.Log;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 返回类型为 Json 的回调类
 * 
 */
public class JsonResponseHandler extends TextHttpResponseHandler {

	public JsonResponseHandler() {
		// parseResponse decodes bodies with this charset through getCharset.
		super("UTF-8");
	}

	/**
	 * Trims the decoded text and parses it with JSONTokener only when it starts with { or [. "[1]"
	 * becomes a JSONArray, while "ok" is returned as the String itself. A null body gives null,
	 * and malformed JSON throws JSONException to the calling task.
	 */
	protected final Object parseResponse(byte[] responseBody) throws JSONException {
		Object result = null;
		if (responseBody != null) {
			String jsonString = getResponseString(responseBody, getCharset());
			if (jsonString != null) {
				jsonString = jsonString.trim();
                if(jsonString.startsWith("{") || jsonString.startsWith("[")) {
                    result = new JSONTokener(jsonString).nextValue();
                } 
            }
            if (result == null) {
            	result = jsonString;
            }
		}
		return result;
	}


	public void onFailureJson(Throwable e) {}
	
	/**
	 * 在主线程执行 onSuccess
	 * @param json Json
	 */
	public void onSuccessJson(JSONArray json) {}
	
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A failure with no body is only logged, so onFailureJson is not called.
		if (responseBody != null) {
			Runnable r = new FailureTask(this, responseBody, statusCode, headers, error);
			if (!getUseSynchronousMode()) {
				new Thread(r).start();
			} else {
				r.run();
			}
		} else {
			Log.v("JsonHttpResponseHandler", "response body is null, calling onFailure(Throwable, JSONObject)");
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A 204 No Content reply skips parsing, so onSuccessJson is not called.
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			Runnable r = new SuccessTask(this, responseBody, statusCode, headers);
			if (!getUseSynchronousMode()) {
				new Thread(r).start();
			} else {
				r.run();
			}
		} else {
			new JSONObject();
		}
	}

	// Bodies arrive through the byte[] callbacks above; the String forms are not used.
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}

	// Its parse tasks post their results through it.
	@Override
	public void postRunnable(Runnable runnable) {
		super.postRunnable(runnable);
	}
}
