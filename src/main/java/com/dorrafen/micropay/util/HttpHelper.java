package com.dorrafen.micropay.util;

import com.dorrafen.http.HttpClient;
import com.dorrafen.http.JsonResponseHandler;
import com.dorrafen.http.RequestParams2;
import com.dorrafen.http.ResponseHandler;

public final class HttpHelper {

	private static HttpClient httpClient = new HttpClient();

	static {
		httpClient.setTimeout(10000);
	}

	public static void post(String urlString, RequestParams2 params,
			ResponseHandler responseHandler) {
		httpClient.post(urlString, params, responseHandler);
	}

	public static void post(String urlString, RequestParams2 params,
			JsonResponseHandler responseHandler) {
		httpClient.post(urlString, params, responseHandler);
	}
}
