package com.welbebex.lib.distribution.message.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.message.bean.DistMessageCount;
import com.welbebex.lib.distribution.message.bean.DistMessageDetail;
import com.welbebex.lib.distribution.message.bean.DistMessageList;
import com.welbebex.lib.distribution.message.bean.DistMessageOrderList;
import com.welbebex.lib.net.bean.BaseResponse;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Client for the distribution notices: unread counts, system notices and their detail, order
 * (commission) notices. Like the other distribution clients, each request posts one bean of its own
 * type on EventBus, errCode 10086 on a transport failure.
 */
public class DistMessageApi {

	private static final String TAG = DistMessageApi.class.getSimpleName();
	// 未读消息数
	public static final String noticeCountUrl = "https://m.mall.example/api/notice/queryNoticeCount.jsp";
	// 系统通知列表
	public static final String noticeListUrl = "https://m.mall.example/api/notice/queryNoticeList.jsp";
	// 系统通知详情
	public static final String noticeDetailUrl = "https://m.mall.example/api/notice/queryNoticeDetail.jsp";
	// 订单通知列表
	public static final String orderNoticeListUrl = "https://m.mall.example/api/notice/queryOrderNoticeList.jsp";

	private final int timeoutMillis = 10 * 1000;
	private static DistMessageApi instance;
	private static AsyncHttpClient httpClient;
	private Context mContext;

	DistMessageApi(Context context) {
		httpClient = new AsyncHttpClient();
		httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
	}

	public static synchronized DistMessageApi getInstance(Context context) {
		if (null == instance) {
			instance = new DistMessageApi(context);
		}
		instance.mContext = context;
		return instance;
	}

	public void fetchNoticeCount() {
		request(noticeCountUrl, AppConfig.createParams(mContext), DistMessageCount.class);
	}

	public void fetchNoticeList(int pageNo, int pageSize) {
		RequestParams params = AppConfig.createParams(mContext);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		request(noticeListUrl, params, DistMessageList.class);
	}

	public void fetchNoticeDetail(String nid) {
		RequestParams params = AppConfig.createParams(mContext);
		params.put("nid", nid);
		request(noticeDetailUrl, params, DistMessageDetail.class);
	}

	public void fetchOrderNoticeList(int pageNo, int pageSize) {
		RequestParams params = AppConfig.createParams(mContext);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		request(orderNoticeListUrl, params, DistMessageOrderList.class);
	}

	/** Parses the reply into the bean only when errCode is 0 and obj is present, as the others do. */
	private <T extends BaseResponse> void request(final String url, RequestParams params, final Class<T> type) {
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				AppConfig.saveSessionFromHeaders(headers);
				T bean;
				if (response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
					bean = JSON.parseObject(response.toString(), type);
				} else {
					bean = newBean(type);
					bean.errCode = response.optInt("errCode");
					bean.errMsg = response.optString("errMsg");
				}
				Logger.d(TAG, url + " " + response);
				EventBus.getDefault().post(bean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				T bean = newBean(type);
				bean.errCode = 10086;
				bean.errMsg = throwable.getMessage();
				EventBus.getDefault().post(bean);
			}
		});
	}

	private static <T> T newBean(Class<T> type) {
		try {
			return type.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
