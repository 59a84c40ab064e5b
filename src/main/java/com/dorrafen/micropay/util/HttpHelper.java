/*
 * Sends POST requests through one shared AsyncHttpClient whose timeout is set once, when the class
 * loads, to 10000 milliseconds. Both overloads forward to that client and differ only in the
 * handler type they accept.
 */
package com.dorrafen.micropay.util;

import com.loopj.android.http.AsyncHttpClient;
import com.dorrafen.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

public final class HttpHelper {

	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	static {
		httpClient.setTimeout(10000);
	}

	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		httpClient.post(urlString, params, responseHandler);
	}

	public static void post(String urlString, RequestParams params,
			JsonResponseHandler responseHandler) {
		httpClient.post(urlString, params, responseHandler);
	}
}
