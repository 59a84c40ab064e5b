/*
 * Wraps the mall server's distribution endpoints (commission, income, coins, bank cards, cash
 * withdrawal, invites, personal home page and sharing) in one lazily created singleton that shares
 * a single static AsyncHttpClient. Each public method attaches the session header through
 * AppConfig, builds base parameters with AppConfig.createParams, adds its own op, paging or form
 * values, and issues an asynchronous GET. The response handler saves any session returned in the
 * headers, then turns the JSON into a bean whose class is specific to that call, or into an error
 * bean, and posts it on the default EventBus. Callers get results by subscribing for that bean
 * class, not from a return value, and every request reads mContext, which only getInstance sets.
 */
package com.welbebex.lib.distribution.user.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.home.bean.DistCommissionHistoryBean;
import com.welbebex.lib.distribution.home.bean.DistHomeCommission;
import com.welbebex.lib.distribution.user.bean.DistApplyCashBean;
import com.welbebex.lib.distribution.user.bean.DistBanksListBean;
import com.welbebex.lib.distribution.user.bean.DistCashRecordBean;
import com.welbebex.lib.distribution.user.bean.DistCoinCenter;
import com.welbebex.lib.distribution.user.bean.DistGetApplyCashVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindedBankListBean;
import com.welbebex.lib.distribution.user.bean.DistInComeDetailsBean;
import com.welbebex.lib.distribution.user.bean.DistInviteFriendBean;
import com.welbebex.lib.distribution.user.bean.DistInviteFriendRecordBean;
import com.welbebex.lib.distribution.user.bean.DistMyCommissionBean;
import com.welbebex.lib.distribution.user.bean.DistSaveBindingBankBean;
import com.welbebex.lib.distribution.user.bean.PersonalHomePageBean;
import com.welbebex.lib.distribution.user.bean.ShareBusinessCardBean;
import com.welbebex.lib.distribution.user.bean.SharePersonalHomePageBean;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Holds no per-request state beyond the shared client and context, so overlapping calls run
 * concurrently and their results reach subscribers in whatever order the server answers; a
 * subscriber can only tell results apart by bean class and by the fields inside the bean.
 */
public class DistributionApi {

	private static final String TAG = DistributionApi.class.getSimpleName();

	/**
	 * Ten seconds (10 * 1000 ms), passed to setConnectTimeout before every request because the
	 * shared client may have been replaced by addSessionHeader since the last call.
	 */
	private final int timeoutMillis = 10 * 1000;

	/**
	 * Always an application Context (see setContext), so the singleton keeps no Activity alive;
	 * every request passes it to AppConfig and to the client.
	 */
	private Context mContext;

	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static DistributionApi instance;
	/**
	 * Static and reassigned at the start of every request with the result of
	 * AppConfig.addSessionHeader, so all requests, from any caller, go through the same client and
	 * its headers.
	 */
	private static AsyncHttpClient httpClient;

	// 分销汇总
	public static final String homeCommissionUrl = "https://m.mall.example/api/commission/HomeCommission.jsp";
	// 分销中心
	public static final String commissionCenterUrl = "https://m.mall.example/api/commission/commissionCenter.jsp";
	// 查询邀请的好友数量
	public static final String queryInviteNumUrl = "https://m.mall.example/api/user/queryInviteNum.jsp";
	// 查询邀请好友列表接口地址
	public static final String queryInviteListUrl = "https://m.mall.example/api/user/queryInviteList.jsp";
	// 查询提现明细
	public static final String queryCashLogsUrl = "https://m.mall.example/api/commission/queryCashLogs.jsp";
	// 收益明细
	public static final String queryCommissionListUrl = "https://m.mall.example/api/commission/queryCommissionList.jsp";
	// 支付积分/分销收益记录
	public static final String coinCenterUrl = "https://m.mall.example/api/user/coinCenter.jsp";
	// 查询银行列表
	public static final String queryBankListUrl = "https://m.mall.example/api/user/queryBankList.jsp";
	// 绑定卡接口/获取验证码（绑定卡前置接口）
	public static final String bindCardUrl = "https://m.mall.example/api/user/bindCard.jsp";
	// 会员已绑定卡列表查询
	public static final String queryBindCardUrl = "https://m.mall.example/api/user/queryBindCard.jsp";
	// 用户提现申请/获取短信验证码（提现申请前置接口）
	public static final String applyCashUrl = "https://m.mall.example/api/commission/applyCash.jsp";
	// 绑定卡接口/获取验证码（绑定卡前置接口）
	public static final String bindCardUrlAlt = "https://m.mall.example/api/user/bindCard.jsp";
	// 用户提现申请/获取短信验证码（提现申请前置接口）
	public static final String applyCashUrlAlt = "https://m.mall.example/api/commission/applyCash.jsp";
	// 个人主页接口
	public static final String personalHomePageUrl = "https://m.mall.example/api/user/personalHomePage.jsp";
	// 主页分享接口
	public static final String sharePersonalHomePageUrl = "https://m.mall.example/api/user/sharePersonalHomePage.jsp?";
	// 掌柜分享接口
	public static final String shareShopCardUrl = "https://m.mall.example/api/user/shareShopCard.jsp?";
	// 佣金使用记录
	public static final String commissionHistoryUrl = "https://m.mall.example/api/commission/commissionCenter.jsp";

	/**
	 * Package-private; outside code obtains the object through getInstance, which also supplies
	 * the context.
	 */
	DistributionApi() {
		httpClient = new AsyncHttpClient();
		// The user-agent header is added once here and stays on the client for all later requests,
		// as long as addSessionHeader keeps returning the same client.
		httpClient.addHeader("A-UA", AppConfig.getUserAgent(mContext));
	}

	/**
	 * Synchronized so two threads calling at once cannot both see a null instance and create two
	 * objects; the context is replaced on every call, so the most recent caller's application
	 * context is the one later requests use.
	 */
	public static synchronized DistributionApi getInstance(Context context) {
		if (null == instance) {
			instance = new DistributionApi();
		}
		instance.setContext(context);
		return instance;
	}

	private void setContext(Context context) {
		// getApplicationContext keeps the singleton from holding an Activity or Service; a null
		// context argument fails here before any request is sent.
		mContext = context.getApplicationContext();
	}

	/**
	 * Loads the commission summary and posts a DistHomeCommission; takes no arguments besides the
	 * base parameters from AppConfig.createParams.
	 */
	public void loadHomeCommission() {
		// Must run before the request so the current session header goes out with it; the returned
		// client replaces the shared one.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);

		// Set per request because the client field may have been swapped by the previous line.
		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, homeCommissionUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Called before parsing so a refreshed session from the server is kept
						// even when the body reports an error.
						AppConfig.saveSessionFromHeaders(headers);

						DistHomeCommission bean;
						String responseString = response.toString();
						// A response counts as success only when errCode reads 0 and obj is
						// non-empty. optInt gives 0 for a missing errCode, so a body with obj but
						// no errCode is still parsed. Example: {"errCode":0,"obj":""} fails the
						// obj test and yields a bean with errCode 0 and errMsg "", that is, no
						// error code but no data either.
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							// Parses the whole response, not just obj, so the bean's fields are
							// filled from the top-level keys, including errCode and errMsg.
							bean = JSON.parseObject(responseString,
									DistHomeCommission.class);

						} else {
							// Server-side rejection: an empty bean carries the server's errCode
							// and errMsg (optString gives "" when errMsg is absent) so the
							// subscriber can show the message.
							bean = new DistHomeCommission();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " homeCommission success "
								+ responseString);
						// Exactly one event is posted per success callback, whether parsed or
						// error, so a subscriber waiting for this class always gets an answer.
						EventBus.getDefault().post(bean);
					}

					// Fires when the failure body is not JSON; delegates to the JSON overload with
					// an empty object so both failure shapes post the same kind of error bean.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistHomeCommission bean = new DistHomeCommission();
						// Fixed client-side code that marks a transport failure, kept apart from
						// the errCode values the server sends in the success branch.
						bean.errCode = 10086;
						// Uses the exception text as the message, so the subscriber sees the
						// network or parse error instead of a server message.
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						Logger.d(TAG, " homeCommission failure");
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 查询我的分销总收益
	 * 
	 * @param op
	 *            查询类型
	 * @param timeScope
	 *            时间区间
	 * */
	public void getMyCommission(int op, int timeScope) {
		// Same session, parameter and timeout steps as loadHomeCommission; the result is posted as
		// a DistMyCommissionBean.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op and timeScope are passed through unchecked; their ranges are defined by the server.
		params.put("op", op);
		params.put("timeScope", timeScope);

		httpClient.setConnectTimeout(timeoutMillis);
		// This is the same address as commissionHistoryUrl, which getCommissionHistory uses. The
		// op value chooses what the server returns.
		httpClient.get(mContext, commissionCenterUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistMyCommissionBean bean;
						String responseString = response.toString();
						Logger.d("dade", "\u8d26\u6237\u4f59\u989d\u6570\u636e:" + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistMyCommissionBean.class);

						} else {
							bean = new DistMyCommissionBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " getcomissio success ");
						// Posted under DistMyCommissionBean, so it does not reach subscribers of
						// DistCommissionHistoryBean even though both calls hit the same address.
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Built the same way as the other failure beans: fixed client code plus
						// the exception message.
						DistMyCommissionBean bean = new DistMyCommissionBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						Logger.d(TAG, " getcomissio failure");
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 收益详细信息
	 * 
	 * @param op
	 *            查询类型
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页数量
	 * @param listType
	 *            列表类型
	 */
	public void getIncomeDetails(final int op, int pageNo, int pageSize,
			final int listType) {
		// Paged income query; op and listType are final because the anonymous handler may capture
		// them, and listType is copied into the result.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);

		params.put("op", op);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// listType is sent to the server and also echoed back into the bean below.
		params.put("listType", listType);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryCommissionListUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistInComeDetailsBean bean;
						String responseString = response.toString();
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							Logger.d("\u6536\u76ca\u8be6\u7ec6\u4fe1\u606f", responseString);
							bean = JSON.parseObject(responseString,
									DistInComeDetailsBean.class);

						} else {
							bean = new DistInComeDetailsBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " getIncome success ");
						// Set on both success and server-error beans, so a screen showing several
						// income lists can route each DistInComeDetailsBean to the list that asked
						// for it; the transport-failure bean does not get it and keeps its default
						// type.
						bean.type = listType;
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Unlike the success path, this bean's type field is left unset, so a
						// subscriber filtering on listType will not match it to a particular list.
						DistInComeDetailsBean bean = new DistInComeDetailsBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						Logger.d(TAG, " getIncome failure");
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 支付积分/分销收益记录
	 * 
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页数量
	 */
	public void getMyCoin(int pageNo, int pageSize) {
		// Paged coin and income record query; no op is sent, only pageNo and pageSize, and the
		// result is a DistCoinCenter.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);

		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, coinCenterUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Session is saved before the errCode test, as in every handler of this
						// class.
						AppConfig.saveSessionFromHeaders(headers);

						DistCoinCenter bean;
						String responseString = response.toString();
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							Logger.d("getMyCoin", responseString);
							bean = JSON.parseObject(responseString,
									DistCoinCenter.class);

						} else {
							bean = new DistCoinCenter();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " getMyCoin success ");
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistCoinCenter bean = new DistCoinCenter();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						Logger.d(TAG, " getMyCoin failure");
						EventBus.getDefault().post(bean);
					}

				});

	}

	/**
	 * 查询银行列表
	 * 
	 * 没有参数
	 * 
	 */
	public void getBankList() {
		// Fetches the list of banks a user can pick when binding a card, posted as
		// DistBanksListBean.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 2 selects the bank-list query on this address; other methods send different op values
		// to their own addresses.
		params.put("op", 2);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryBankListUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistBanksListBean bean;
						String responseString = response.toString();
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							// The tags here are shared with getMyCoin, so log lines from the two
							// calls look alike; the bean class is what tells them apart.
							Logger.d("getMyCoin", responseString);
							bean = JSON.parseObject(responseString,
									DistBanksListBean.class);

						} else {
							bean = new DistBanksListBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " getMyCoin success ");
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Transport failures still post a DistBanksListBean so a screen waiting
						// for the list can stop its loading state.
						DistBanksListBean bean = new DistBanksListBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						Logger.d(TAG, " getMyCoin failure");
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 保存绑定的银行卡信息
	 * 
	 * @param bankName
	 *            开户银行
	 * @param card
	 *            银行卡账号
	 * @param cardType
	 *            银行卡类型
	 * @param verificationCode
	 *            验证码
	 * 
	 */
	public void saveBindingBank(String bankName, String card, String cardType,
			String trueName, String phone, String verificationCode) {
		// Submits a card binding with the owner's details and an SMS code; the code is the one
		// requested beforehand through getBindVerificationCode, which uses the same address.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 1 on bindCardUrl means save the binding; getBindVerificationCode sends op 4 to the
		// same URL to request the code first.
		params.put("op", 1);
		params.put("bankName", bankName);
		params.put("card", card);
		params.put("cardType", cardType);
		params.put("trueName", trueName);
		params.put("phone", phone);
		// The parameter is named code on the wire, not verificationCode.
		params.put("code", verificationCode);

		httpClient.setConnectTimeout(timeoutMillis);
		// Sent as a GET, so every value, including card number, name and phone, travels in the
		// query string.
		httpClient.get(mContext, bindCardUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistSaveBindingBankBean bean;
						String responseString = response.toString();
						// Logs the full server response before it is checked.
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistSaveBindingBankBean.class);

						} else {
							bean = new DistSaveBindingBankBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Posted under DistSaveBindingBankBean with the fixed client code; the
						// subscriber can tell a transport failure from a server rejection by that
						// code.
						DistSaveBindingBankBean bean = new DistSaveBindingBankBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 获取已绑定的银行卡信息信息
	 * 
	 */
	public void getBindedBankList() {
		// Lists the cards this member has already bound, posted as DistGetBindedBankListBean.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 3 is sent with this query; the value is fixed and the method takes no arguments.
		params.put("op", 3);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryBindCardUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistGetBindedBankListBean bean;
						String responseString = response.toString();
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							// Logs only on the success branch; rejected responses are not logged
							// here.
							Logger.d("responseString = " + responseString);

							bean = JSON.parseObject(responseString,
									DistGetBindedBankListBean.class);

						} else {
							bean = new DistGetBindedBankListBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistGetBindedBankListBean bean = new DistGetBindedBankListBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * 提交提现申请
	 * 
	 * @param cash
	 *            提现金额
	 * 
	 * @param verificationCode
	 *            验证码
	 * 
	 */
	public void applyCash(String cash, String verificationCode) {
		// Submits a withdrawal; cash is passed as a string exactly as given, and code must be the
		// SMS code from getApplyCashVerificationCode, which uses the same address.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 1 on applyCashUrl submits the withdrawal; op 2 on the same URL, sent by
		// getApplyCashVerificationCode, only requests the SMS code.
		params.put("op", 1);
		params.put("cash", cash);
		params.put("code", verificationCode);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, applyCashUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistApplyCashBean bean;
						String responseString = response.toString();
						// Logs the raw response before the errCode and obj test.
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistApplyCashBean.class);

						} else {
							bean = new DistApplyCashBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// A transport failure posts the error bean; the request may or may not
						// have reached the server, and the bean does not say which.
						DistApplyCashBean bean = new DistApplyCashBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	// op = 4
	// phone
	// 手机号 String
	public void getBindVerificationCode(String phoneNum) {
		// Requests the SMS code needed before saveBindingBank; the result is a
		// DistGetBindVerificationCodeBean, so it does not mix with the save result.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 4 on bindCardUrl selects sending the code to the given phone.
		params.put("op", 4);
		params.put("phone", phoneNum);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, bindCardUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistGetBindVerificationCodeBean bean;
						String responseString = response.toString();
						// Logged with an empty tag.
						Logger.d("", "responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistGetBindVerificationCodeBean.class);

						} else {
							bean = new DistGetBindVerificationCodeBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistGetBindVerificationCodeBean bean = new DistGetBindVerificationCodeBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	// op = 2
	// phone
	// 手机号 String
	public void getApplyCashVerificationCode(String phoneNum) {
		// Requests the SMS code needed before applyCash; the result is posted as
		// DistGetApplyCashVerificationCodeBean.
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 2 on applyCashUrl selects sending the code to the given phone.
		params.put("op", 2);
		params.put("phone", phoneNum);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, applyCashUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistGetApplyCashVerificationCodeBean bean;
						String responseString = response.toString();
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON
									.parseObject(
											responseString,
											DistGetApplyCashVerificationCodeBean.class);

						} else {
							bean = new DistGetApplyCashVerificationCodeBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Posted even though no code was sent, so a screen counting down a resend
						// timer can reset it on the errCode.
						DistGetApplyCashVerificationCodeBean bean = new DistGetApplyCashVerificationCodeBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * Asks for the number of invited friends, posted as DistInviteFriendBean; the paged list
	 * itself comes from getInviteFriendRecords.
	 */
	public void getInviteFriend() {
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 3 is sent with the count query.
		params.put("op", 3);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryInviteNumUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistInviteFriendBean bean;
						String responseString = response.toString();
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistInviteFriendBean.class);

						} else {
							bean = new DistInviteFriendBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistInviteFriendBean bean = new DistInviteFriendBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * Paged list of invited friends, posted as DistInviteFriendRecordBean; every page is posted
	 * under the same class, so the subscriber must track which page it asked for.
	 */
	public void getInviteFriendRecords(int pageNo, int pageSize) {
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 4 is sent together with the paging values.
		params.put("op", 4);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryInviteListUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistInviteFriendRecordBean bean;
						String responseString = response.toString();
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistInviteFriendRecordBean.class);

						} else {
							bean = new DistInviteFriendRecordBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistInviteFriendRecordBean bean = new DistInviteFriendRecordBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}

	/**
	 * Paged list of withdrawal records, posted as DistCashRecordBean.
	 */
	public void getCashRecordList(int pageNo, int pageSize) {
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		// op 3 is sent with the cash log query.
		params.put("op", 3);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, queryCashLogsUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistCashRecordBean bean;
						String responseString = response.toString();
						Logger.log("responseString = " + responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistCashRecordBean.class);

						} else {
							bean = new DistCashRecordBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.log("getCashRecordList responseString = "
								+ responseString);
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						DistCashRecordBean bean = new DistCashRecordBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();
						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}
	
	/**
	 * Loads one page of a personal home page for the given eid; page size is fixed, so callers
	 * choose only the page number and sort order.
	 */
	public void getPersonalHomePage(int pageNo ,int sortType ,String eid){
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		params.put("pageNo", pageNo);
		// Always ten items per page, whatever the caller wants; a caller that detects the last
		// page by counting items must compare with 10.
		params.put("pageSize", 10);
		params.put("sortType", sortType);
		// ver is always 1 for this request.
		params.put("ver", 1);
		params.put("eid", eid);
		// Logs the URL followed by the encoded parameters at error level.
		Log.e("--->>", personalHomePageUrl+params.toString());
		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, personalHomePageUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						PersonalHomePageBean bean;
						String responseString = response.toString();
						Log.e("getPersonalHomepage", responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									PersonalHomePageBean.class);
							// Logs the parsed bean through its toString.
							Log.e("getPersonalHomepage", bean.toString());

						} else {
							// Server rejection: as elsewhere, the bean carries the server's
							// errCode and errMsg and no page data.
							bean = new PersonalHomePageBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " PersonalHomePageBean success :"
								+ responseString);
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						PersonalHomePageBean bean = new PersonalHomePageBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						Logger.d(TAG, " PersonalHomePageBean failure");
						EventBus.getDefault().post(bean);
					}

				});
		
	}
	/**
	 * Fetches the data for sharing the personal home page; only the base parameters from
	 * AppConfig.createParams are sent, and the result is a SharePersonalHomePageBean.
	 */
	public void getSharePersonalHomePage(){
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		httpClient.setConnectTimeout(timeoutMillis);
		// The URL constant already ends in a question mark; the client adds the parameters to it.
		httpClient.get(mContext, sharePersonalHomePageUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						SharePersonalHomePageBean bean;
						String responseString = response.toString();
						Log.e("sharePersonalHomepage", responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									SharePersonalHomePageBean.class);
							Log.e("getPersonalHomepage", bean.toString());

						} else {
							bean = new SharePersonalHomePageBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " PersonalHomePageBean success :"
								+ responseString);
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// This failure path posts without logging, unlike getPersonalHomePage.
						SharePersonalHomePageBean bean = new SharePersonalHomePageBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}
	/**
	 * Fetches the shop card share data with only the base parameters, posted as
	 * ShareBusinessCardBean; it follows the same flow as getSharePersonalHomePage but uses a
	 * different URL and bean class.
	 */
	public void getShareBusinessCard(){
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, shareShopCardUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						ShareBusinessCardBean bean;
						String responseString = response.toString();
						// Log tags here repeat those of the home-page share call, so the bean
						// class is the reliable way to tell the results apart.
						Log.e("sharePersonalHomepage", responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									ShareBusinessCardBean.class);
							Log.e("getPersonalHomepage", bean.toString());

						} else {
							bean = new ShareBusinessCardBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " PersonalHomePageBean success :"
								+ responseString);
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Failure bean built like the others: fixed client code and the exception
						// message.
						ShareBusinessCardBean bean = new ShareBusinessCardBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						EventBus.getDefault().post(bean);
					}

				});
	}
	
	/**
	 * Paged request to the same address as getMyCommission (commissionHistoryUrl equals
	 * commissionCenterUrl). op decides which records come back. The result is posted as a
	 * DistCommissionHistoryBean, not a DistMyCommissionBean.
	 */
	public void getCommissionHistory(int pageNo ,int pageSize ,int op) {
		httpClient = AppConfig.addSessionHeader(mContext, httpClient);
		RequestParams params = AppConfig.createParams(mContext);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// op is the last parameter here, while in getMyCommission it is the first argument; the
		// server reads them by name, so the order does not matter on the wire.
		params.put("op", op);

		httpClient.setConnectTimeout(timeoutMillis);
		httpClient.get(mContext, commissionHistoryUrl, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						DistCommissionHistoryBean bean;
						String responseString = response.toString();
						// Logs the raw response before the test.
						Logger.d("commission used history", responseString);
						if (null != response
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
								.optString("obj"))) {

							bean = JSON.parseObject(responseString,
									DistCommissionHistoryBean.class);

						} else {
							bean = new DistCommissionHistoryBean();
							bean.errCode = response.optInt("errCode");
							bean.errMsg = response.optString("errMsg");
						}

						// EventBus 发送事件
						Logger.d(TAG, " commission used history success ");
						EventBus.getDefault().post(bean);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// The only string-body failure handler in this class that calls the
						// superclass first before delegating to the JSON overload, so the
						// superclass's string-failure handling runs in addition to the JSON one.
						super.onFailure(statusCode, headers, responseString, throwable);
						onFailure(statusCode, headers, throwable, new JSONObject());
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						// Still posted as DistCommissionHistoryBean, so subscribers of
						// DistMyCommissionBean are not told about this failure.
						DistCommissionHistoryBean bean = new DistCommissionHistoryBean();
						bean.errCode = 10086;
						bean.errMsg = throwable.getMessage();

						// EventBus 发送事件
						Logger.d(TAG, " commission used history failure");
						EventBus.getDefault().post(bean);
					}

				});
	}
}
