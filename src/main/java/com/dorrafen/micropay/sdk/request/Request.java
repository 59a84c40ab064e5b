/*
 * Base for requests run as a Runnable: run() posts to requestUrl through HttpsClient with empty
 * parameters and hands the result to a response adapter chosen by the URL suffix, which in turn
 * calls respHandler.
 */
package com.dorrafen.micropay.sdk.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dorrafen.micropay.util.HttpsClient;

public abstract class Request implements Runnable {
	/** 应用程序运行上下文 */
	protected Context						context;
	/**
	 * 响应接口
	 */
	protected IResponseHandler	respHandler					= null;
	/** 请求是否完成标志 */
	private boolean							isFinished					= false;

	protected String						TAG									= "Request";

	protected String						requestUrl					= "";	// 请求路径

	public Request(IResponseHandler respHandler, Context con) {
		super();
		this.context = con;
		this.respHandler = respHandler;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public boolean isFinished() {
		return isFinished;
	}

	/**
	 * 线程执行
	 */
	@Override
	public void run() {

		// The check is case-sensitive and on the whole URL, so ".PNG" or a query string after the
		// suffix takes the JSON route.
		if (requestUrl.endsWith(".png") || requestUrl.endsWith(".jpg")) {

			String[] allowedTypes = new String[] { "image/png;charset=UTF-8", "image/jpeg;charset=UTF-8", "image/jpeg" };

			HttpsClient.post(requestUrl, new RequestParams(), new ImageResponseHandler(this, allowedTypes));

		} else {

			HttpsClient.post(requestUrl, new RequestParams(), new JsonArrayResponseHandler(this));

		}
		isFinished = true;
	}
}
