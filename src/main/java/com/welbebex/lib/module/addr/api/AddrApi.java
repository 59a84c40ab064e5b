/*
 * Singleton client for the address endpoints: add, update and remove an address, fetch the default
 * one and fetch the list. Each call refreshes the session header on the shared AsyncHttpClient,
 * starts from AppConfig.createParams, sets the timeout and sends the request asynchronously.
 * Results never come back as return values; each success and failure handler posts a response bean
 * to the default EventBus, so callers must subscribe to AddrAdd, AddrUpdateAdd, AddrRemoveAddr,
 * AddrDefaultAddr or AddrList. getInstance must supply a Context before any request, because every
 * request uses the stored one.
 */
package com.welbebex.lib.module.addr.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.addr.bean.AddrAdd;
import com.welbebex.lib.module.addr.bean.AddrBean;
import com.welbebex.lib.module.addr.bean.AddrDefaultAddr;
import com.welbebex.lib.module.addr.bean.AddrList;
import com.welbebex.lib.module.addr.bean.AddrRemoveAddr;
import com.welbebex.lib.module.addr.bean.AddrUpdateAdd;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddrApi {
	/**
	 * Replaced on each getInstance call, so requests use whichever Context was passed most
	 * recently.
	 */
	private Context context;


	private static final String TAG = AddrApi.class.getSimpleName();
	private static AddrApi instance;
	/**
	 * Static and shared by all requests; each method reassigns it with the client returned by
	 * AppConfig.addSessionHeader before sending.
	 */
	private static AsyncHttpClient client;
	/**
	 * Connect timeout in milliseconds, 10 seconds, applied again before every request.
	 */
	private final int timeout = 10000;


	/**
	 * Add and update are sent by POST; remove, default and list are sent by GET with their params.
	 */
	public static final String UPDATE_ADDR_URL = "https://m.mall.example/api/addr/updateAddr.jsp";
	public static final String ADD_ADDR_URL = "https://m.mall.example/api/addr/addAddr.jsp";
	public static final String REMOVE_ADDR_URL = "https://m.mall.example/api/addr/removeOneAddr.jsp?";
	public static final String DEFAULT_ADDR_URL = "https://m.mall.example/api/addr/getDefaultAddr.jsp";
    public static final String ADDR_LIST_URL = "https://m.mall.example/api/addr/getAddrList.jsp";



	/**
	 * Package-private, so code outside this package goes through getInstance. It builds the shared
	 * client and adds the A-UA header once, and the header stays on the client for later requests.
	 */
	AddrApi() {
		client = new AsyncHttpClient();
		client.addHeader("A-UA", AppConfig.getUserAgent(context));

	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. Every call, not just
	 * the first, swaps in the given Context.
	 */
	public static synchronized AddrApi getInstance(Context context) {
		if (instance == null) {
			instance = new AddrApi();
			}
		instance.setContext(context);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * POSTs the address fields of addrBean and posts an AddrAdd on EventBus. Unlike updateAddr it
	 * sends no aid.
	 */
	public void addAddr(AddrBean addrBean) {
			// Refreshes the session header before each request; the returned client replaces the
			// shared one.
			client = AppConfig.addSessionHeader(context, client);

			// Base params from AppConfig come first, and the address fields are added on top.
			RequestParams params = AppConfig.createParams(context);
			params.put("receiver",addrBean.receiver);
			params.put("receiverIdcard",addrBean.receiverIdcard);
			params.put("receiverPhone",addrBean.receiverPhone);
			params.put("provinceId",addrBean.provinceId);
			params.put("cityId",addrBean.cityId);
			params.put("districtId",addrBean.districtId);
			params.put("receiverZip",addrBean.receiverZip);
			params.put("receiverAddress",addrBean.receiverAddress);
			client.setConnectTimeout(timeout);

			// Asynchronous: returns at once, and the handler below runs when the response arrives.
			client.post(context, ADD_ADDR_URL, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// Headers go to AppConfig before the body is checked, so this also runs for
					// error bodies.
					AppConfig.saveSessionFromHeaders(headers);
					AddrAdd addrAdd;
					String responseString = response.toString();
					// Treated as success only when errCode is 0 and obj is non-empty. For example,
					// {errCode:0, obj:""} or a body with no obj key falls to the else branch,
					// because optString returns "" for a missing key.
					if (response != null && (response.optInt("errCode") == 0) && !TextUtils.isEmpty(response.optString("obj"))) {
						// A full fastjson parse, so the typed obj payload is filled.
						addrAdd = JSON.parseObject(responseString, AddrAdd.class);
					} else {
						// Builds an error-only bean from the body; a missing errCode reads as 0
						// and a missing errMsg as "".
						addrAdd = new AddrAdd();
						addrAdd.errCode = response.optInt("errCode");
						addrAdd.errMsg = response.optString("errMsg");
					}
					Logger.d(TAG, " addAddr success");
					// Posted whichever branch ran, so subscribers must check errCode themselves.
					EventBus.getDefault().post(addrAdd);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// Failures with a non-JSON body are routed to the JSON overload with an empty
					// JSONObject, so both failure paths post the same kind of bean. responseString
					// is dropped.
					onFailure(statusCode, headers, throwable, new JSONObject());
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					AddrAdd addrAdd = new AddrAdd();
					// Every HTTP-level failure is reported with the fixed errCode 10086, and
					// errMsg is the throwable's message, which may be null.
					addrAdd.errCode = 10086;
					addrAdd.errMsg = throwable.getMessage();
					Logger.d(TAG, " addAddr failure");
					EventBus.getDefault().post(addrAdd);
				}
			});


	}

	/**
	 * Same flow as addAddr, but it also sends aid and posts an AddrUpdateAdd.
	 */
	public void updateAddr(AddrBean addrBean) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);
		// aid selects the stored address to change; the remaining fields match those sent by
		// addAddr.
		params.put("aid",addrBean.aid);
		params.put("receiver",addrBean.receiver);
		params.put("receiverIdcard",addrBean.receiverIdcard);
		params.put("receiverPhone",addrBean.receiverPhone);
		params.put("provinceId",addrBean.provinceId);
		params.put("cityId",addrBean.cityId);
		params.put("districtId",addrBean.districtId);
		params.put("receiverZip",addrBean.receiverZip);
		params.put("receiverAddress",addrBean.receiverAddress);
		client.setConnectTimeout(timeout);

		client.post(context, UPDATE_ADDR_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);
				AddrUpdateAdd addrUpdateAdd;
				String responseString = response.toString();
				// Same success test as addAddr: errCode 0 and a non-empty obj; anything else
				// yields an error-only AddrUpdateAdd.
				if (response != null && (response.optInt("errCode") == 0) && !TextUtils.isEmpty(response.optString("obj"))) {
					addrUpdateAdd = JSON.parseObject(responseString, AddrUpdateAdd.class);
					Logger.d("修改收货地址", response.toString());
				} else {
					addrUpdateAdd = new AddrUpdateAdd();
					addrUpdateAdd.errCode = response.optInt("errCode");
					addrUpdateAdd.errMsg = response.optString("errMsg");
				}
				Logger.d(TAG, " 修改成功");
				EventBus.getDefault().post(addrUpdateAdd);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Delegates to the JSON failure overload so there is one place that builds the
				// failure bean.
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				AddrUpdateAdd addrUpdateAdd = new AddrUpdateAdd();
				// Fixed failure code, the same one used by every method in this class.
				addrUpdateAdd.errCode = 10086;
				addrUpdateAdd.errMsg = throwable.getMessage();
				Logger.d(TAG, "修改失敗");
				EventBus.getDefault().post(addrUpdateAdd);
			}
		});


	}

	/**
	 * GETs the base params plus aid and posts an AddrRemoveAddr.
	 */
	public void removeAddr(String aid) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);
		params.put("aid",aid);
		client.setConnectTimeout(timeout);

		client.get(context, REMOVE_ADDR_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);
				AddrRemoveAddr addrRemoveAddr;
				String responseString = response.toString();
				// A removal that answers errCode 0 with an empty obj is not parsed; subscribers
				// get a bean with errCode 0 and no payload.
				if (response != null && (response.optInt("errCode") == 0) && !TextUtils.isEmpty(response.optString("obj"))) {
					addrRemoveAddr = JSON.parseObject(responseString, AddrRemoveAddr.class);
				} else {
					addrRemoveAddr = new AddrRemoveAddr();
					addrRemoveAddr.errCode = response.optInt("errCode");
					addrRemoveAddr.errMsg = response.optString("errMsg");
				}
				Logger.d(TAG, " removeAddr success");
				EventBus.getDefault().post(addrRemoveAddr);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Routes failures with a non-JSON body to the JSON overload below.
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				AddrRemoveAddr addrRemoveAddr = new AddrRemoveAddr();
				// Same fixed failure code as the other requests, so subscribers can tell transport
				// failures apart only by this value.
				addrRemoveAddr.errCode = 10086;
				addrRemoveAddr.errMsg = throwable.getMessage();
				Logger.d(TAG, " removeAddr failure");
				EventBus.getDefault().post(addrRemoveAddr);
			}
		});


	}

	/**
	 * GETs only the base params and posts an AddrDefaultAddr.
	 */
	public void getDefaultAddr() {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);
		client.setConnectTimeout(timeout);

		client.get(context, DEFAULT_ADDR_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);
				AddrDefaultAddr addrDefaultAddr;
				String responseString = response.toString();
				// An empty obj with errCode 0 gives a bean with errCode 0 and no payload, so
				// subscribers must check the payload as well as errCode.
				if (response != null && (response.optInt("errCode") == 0) && !TextUtils.isEmpty(response.optString("obj"))) {
					addrDefaultAddr = JSON.parseObject(responseString, AddrDefaultAddr.class);
				} else {
					addrDefaultAddr = new AddrDefaultAddr();
					addrDefaultAddr.errCode = response.optInt("errCode");
					addrDefaultAddr.errMsg = response.optString("errMsg");
				}
				Logger.d(TAG, " getDefault success ");
				EventBus.getDefault().post(addrDefaultAddr);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures with a non-JSON body go through the JSON overload below.
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				AddrDefaultAddr addrDefaultAddr = new AddrDefaultAddr();
				// Same fixed failure code, with the throwable's message as errMsg.
				addrDefaultAddr.errCode = 10086;
				addrDefaultAddr.errMsg = throwable.getMessage();
				Logger.d(TAG, " getDefault failure");
				EventBus.getDefault().post(addrDefaultAddr);
			}
		});


	}

	/**
	 * GETs only the base params and posts an AddrList with the full list.
	 */
	public void getAddrList() {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);
		client.setConnectTimeout(timeout);

		client.get(context, ADDR_LIST_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);
				AddrList addrList;
				String responseString = response.toString();
				// The full list is parsed only when errCode is 0 and obj is non-empty; otherwise
				// an error-only AddrList is posted.
				if (response != null && (response.optInt("errCode") == 0) && !TextUtils.isEmpty(response.optString("obj"))) {
					addrList = JSON.parseObject(responseString, AddrList.class);
					Logger.d("收获地址", response.toString());
				} else {
					addrList = new AddrList();
					addrList.errCode = response.optInt("errCode");
					addrList.errMsg = response.optString("errMsg");
				}
				Logger.d(TAG, " getAll success ");
				EventBus.getDefault().post(addrList);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures with a non-JSON body go through the JSON overload below.
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				AddrList addrList = new AddrList();
				// Same fixed failure code as the other requests, so a failed list request reaches
				// subscribers as an AddrList with errCode 10086.
				addrList.errCode = 10086;
				addrList.errMsg = throwable.getMessage();
				Logger.d(TAG, " getAll failure");
				EventBus.getDefault().post(addrList);
			}
		});


	}


}
