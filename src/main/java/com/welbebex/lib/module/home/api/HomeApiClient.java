/*
 * Sends asynchronous GET requests for the mall's home screen and delivers each result as a bean
 * posted to the default EventBus, since no method returns anything to its caller. Callers first
 * obtain the singleton through getInstance with a Context, and later requests use the Context from
 * the most recent getInstance call. Every request method except saveAppToken follows the same
 * sequence: refresh the session header on the shared static client, build default params through
 * AppConfig.createParams, add its own fields, set the connect timeout and issue the GET. Each
 * handler first stores session data from the response headers. It then posts one of three beans:
 * the whole body parsed by fastjson on success, a bean holding the server's errCode and errMsg, or
 * a bean with code 10086 and the exception message when the request fails. Subscribers select
 * results by bean type, so calls that post the same type, such as getOneGroup and getAllChannels,
 * arrive under one event type.
 */
package com.welbebex.lib.module.home.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.home.bean.ATokenBean;
import com.welbebex.lib.module.home.bean.HomeChannelInfo;
import com.welbebex.lib.module.home.bean.HomeMainBean;
import com.welbebex.lib.module.home.bean.HomeQueryAct;
import com.welbebex.lib.module.home.bean.HomeQueryCate;
import com.welbebex.lib.module.home.bean.HomeQueryMain;
import com.welbebex.lib.module.home.bean.HomeSignOn;
import com.welbebex.lib.module.product.bean.HomeGetProductList;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every request method except saveAppToken goes through the static httpClient, so headers added to
 * it remain on it for all later requests made through this class.
 */
public class HomeApiClient {

	public static final String CODE_101 = "101";
	public static final String CODE_20 = "20";
	public static final String CODE_201 = "201";

	public static final String CODE_22 = "22";
	public static final String CODE_23 = "23";
	public static final String CODE_24 = "24";
	public static final String CODE_25 = "25";
	public static final String CODE_30 = "30";

	private static final String TAG = HomeApiClient.class.getSimpleName();
	
	 public final static String[] GROUP_CODES_A = new String[]{"50", "43"};
	 public final static String[] GROUP_CODES_B = new String[]{"51", "61", "71", "81", "41"};

	public static final String SIGN_ON_URL = "https://m.mall.example/api/user/signOn.jsp";

	/**
	 * Shared by getHomeInfo and queryMain. The two differ only in the params they send and in the
	 * bean type they post: HomeQueryMain for getHomeInfo, HomeMainBean for queryMain.
	 */
	public static final String QUERY_MAIN_URL = "https://m.mall.example/api/main/queryMain.jsp";

	public static final String GET_ACT_LIST_URL = "https://m.mall.example/api/product/getActList.jsp";

	public static final String QUERY_CHANNEL_PRODUCT_LIST_URL = "https://m.mall.example/api/product/queryChannelProductList.jsp";

	public static final String QUERY_CHANNEL_HOME_URL = "https://m.mall.example/api/main/queryChannelHome.jsp";

	/**
	 * getOneGroup and getAllChannels both post HomeChannelInfo, and neither bean records which
	 * call produced it.
	 */
	public static final String GET_ONE_GROUP_URL = "https://m.mall.example/api/activity/getOneGroup.jsp";

	public static final String GET_ALL_CHANNEL_URL = "https://m.mall.example/api/product/getAllChannel.jsp";

	/**
	 * Replaced on every getInstance call. Used for the user agent, the session header, the default
	 * params, and as the request context passed to httpClient.get.
	 */
	private Context context;

	/**
	 * Static and reassigned before each request to the client returned by
	 * AppConfig.addSessionHeader, so every request method except saveAppToken shares this one
	 * client and its headers.
	 */
	private static AsyncHttpClient httpClient;

	private static HomeApiClient instance;

	/**
	 * Connect timeout in milliseconds (10 s), reapplied to the shared client before each request
	 * because the client is shared and reassigned.
	 */
	private final int timeout = 10000;

	/**
	 * Package-private, so code outside this package gets the instance only through getInstance.
	 * Each construction replaces the static client with a new one carrying the user-agent header.
	 */
	HomeApiClient() {

		// context is not set yet when the shared client is created
		httpClient = new AsyncHttpClient();
		httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));

	}

	/**
	 * Creates the singleton lazily. The method is synchronized, so concurrent first calls build
	 * only one instance. Every call, including calls after creation, overwrites the stored context
	 * with the argument.
	 */
	public static synchronized HomeApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new HomeApiClient();
		}

		instance.setContext(context);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 登录
	 */
	public void signOn() {
		// Applies the current session to the shared client before the request. The reassignment
		// keeps later requests on the same client that addSessionHeader returns.
		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		// Sign-on adds only op to the default params from createParams.
		params.put("op", "1");
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, SIGN_ON_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Session headers are saved before the body is examined, so a response
						// reporting an errCode still updates the session for later requests.
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeSignOn signon;
						// Success needs errCode 0 and a non-empty obj. Because optInt returns 0
						// for a missing key, a body containing only obj also counts as success.
						// For example, {"errCode":3,"errMsg":"x"} gives a HomeSignOn with errCode
						// 3 and errMsg "x".
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							// The whole response, not just obj, is parsed into HomeSignOn, so the
							// bean's fields map to top-level keys such as errCode and obj.
							signon = JSON.parseObject(data,
									HomeSignOn.class);

						} else {
							signon = new HomeSignOn();
							signon.errCode = response
									.optInt("errCode");
							signon.errMsg = response
									.optString("errMsg");
						}

						Logger.d(TAG.toString(), " sign success = " + data);
						// Subscribers to HomeSignOn receive server successes, server error codes
						// and failed requests alike, and tell them apart by errCode.
						EventBus.getDefault().post(signon);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A failure with a text body is routed to the JSON failure overload with
						// an empty object, so both failure paths post the same kind of error bean.
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						HomeSignOn signon = new HomeSignOn();
						// The same fixed code is set by every failure handler in this class.
						// errMsg carries the throwable's message, not any server text.
						signon.errCode = 10086;
						signon.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " sign failure");
						EventBus.getDefault().post(signon);
					}

				});
	}

	/**
	 * 获取首页信息
	 */
	public void getHomeInfo() {
		// Sends only the default params, while queryMain calls the same URL with op, paging and
		// actid added.
		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, QUERY_MAIN_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						// The bean is created up front. On success it is replaced by the parsed
						// bean; otherwise the else branch fills this pre-built instance.
						HomeQueryMain home = new HomeQueryMain();
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {

							home = JSON.parseObject(data,
									HomeQueryMain.class);
						} else {
							home.errCode = response
									.optInt("errCode");
							home.errMsg = response
									.optString("errMsg");
						}
						Logger.d(TAG.toString(), " getHomeInfo success = "
								+ data);
						EventBus.getDefault().post(home);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						HomeQueryMain home = new HomeQueryMain();
						home.errCode = 10086;
						home.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " getHomeInfo failure");
						EventBus.getDefault().post(home);
					}

				});
	}

	/**
	 * 获取活动信息
	 * 
	 * @param chanid
	 * @param pageNo
	 * @param pageSize
	 */
	public synchronized void getActivityList(final String chanid,
			final int pageNo, final int pageSize) {
		// The lock covers only building and launching the request. The response is handled later
		// in the callback, outside the lock.
		httpClient = AppConfig.addSessionHeader(context, httpClient);
		final RequestParams params = AppConfig.createParams(context);
		// chanid is final so the callbacks can use it. It is copied onto the posted bean, letting
		// subscribers match results from concurrent requests for different channels.
		params.put("chanid", chanid);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		
		Logger.d(TAG, GET_ACT_LIST_URL+"?"+params.toString());
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, GET_ACT_LIST_URL, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeQueryAct activity;
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							Logger.d(TAG.toString(), " getProduct success "
									+ chanid + "  : " + data);

							activity = JSON.parseObject(data,
									HomeQueryAct.class);
							// Overwrites any chanid parsed from the body with the requested one,
							// so the event always names the channel that was asked for.
							activity.chanid = chanid;
						} else {
							activity = new HomeQueryAct();
							activity.chanid = chanid;
							activity.errCode = response
									.optInt("errCode");
							activity.errMsg = response
									.optString("errMsg");
						}
						// Logs on both branches, so this line appears even when the server
						// reported an error code.
						Logger.d(TAG.toString(), " getActivity success "
								+ chanid + " " + activity.errCode + " "
								+ activity.errMsg);
						EventBus.getDefault().post(activity);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						HomeQueryAct activity = new HomeQueryAct();
						// Failures carry the chanid too, so a subscriber waiting on one channel
						// can react to that channel's failure.
						activity.chanid = chanid;
						activity.errCode = 10086;
						activity.errMsg = throwable.getMessage();

						Logger.d(TAG.toString(), " getActivity failure "
								+ chanid + " " + activity.errCode + " "
								+ activity.errMsg);
						EventBus.getDefault().post(activity);
					}

				});
	}

	/**
	 * 频道产品列表
	 * 
	 * @param chanid
	 * @param pageNo
	 * @param pageSize
	 */
	public synchronized void getChannelProducts(final String chanid,
			final int pageNo, final int pageSize) {
		// Same flow as getActivityList against the channel product endpoint, posting
		// HomeGetProductList instead of HomeQueryAct.
		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		params.put("chanid", chanid);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		httpClient.setConnectTimeout(timeout);
		Logger.d(QUERY_CHANNEL_PRODUCT_LIST_URL+"?"+params.toString());
		httpClient.get(context,
				QUERY_CHANNEL_PRODUCT_LIST_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeGetProductList product;
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							Logger.d(TAG.toString(), " getProduct success "
									+ chanid + " : " + data);
							product = JSON.parseObject(data,
									HomeGetProductList.class);
							// As in getActivityList, the requested chanid replaces any value
							// parsed from the body.
							product.chanid = chanid;
						} else {
							product = new HomeGetProductList();
							product.chanid = chanid;
							product.errCode = response
									.optInt("errCode");
							product.errMsg = response
									.optString("errMsg");
						}

						Logger.d(TAG.toString(), " getProduct success "
								+ chanid + " " + product.errCode + " "
								+ product.errMsg);

						EventBus.getDefault().post(product);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						HomeGetProductList product = new HomeGetProductList();
						// Failure beans keep the requested chanid, so subscribers can tie the
						// error to its channel.
						product.chanid = chanid;
						product.errCode = 10086;
						product.errMsg = throwable.getMessage();

						Logger.d(TAG.toString(), " getProduct failure "
								+ chanid + " " + product.errCode + " "
								+ product.errMsg);
						EventBus.getDefault().post(product);

					}

				});

	}

	/**
	 * 获取频道首页
	 */
	public void getCategoryHome(String categoryId, int pageNo,
			int pageSize) {

		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		// The key is categoryId, not chanid, and the posted HomeQueryCate does not record it. With
		// several of these requests in flight, the results are not tagged by category.
		params.put("categoryId", categoryId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, QUERY_CHANNEL_HOME_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						// The bean is pre-built and then replaced on success, as in getHomeInfo.
						HomeQueryCate cate = new HomeQueryCate();
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							Logger.d(TAG.toString(), " getCateInfo success = "
									+ data);
							cate = JSON.parseObject(data,
									HomeQueryCate.class);

						} else {
							cate.errCode = response
									.optInt("errCode");
							cate.errMsg = response
									.optString("errMsg");
						}

						Logger.d(TAG.toString(), " getCateInfo success");
						EventBus.getDefault().post(cate);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						HomeQueryCate cate = new HomeQueryCate();
						cate.errCode = 10086;
						cate.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " getCateInfo failure");
						EventBus.getDefault().post(cate);
					}
				});
	}

	/**
	 * 按分组获取频道信息
	 * 
	 * @param group
	 */
	public void getOneGroup(String group) {

		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		// The group value is sent as given, and the resulting HomeChannelInfo does not carry it
		// back.
		params.put("group", group);
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, GET_ONE_GROUP_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeChannelInfo group;
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							group = JSON.parseObject(data,
									HomeChannelInfo.class);
						} else {
							group = new HomeChannelInfo();
							group.errCode = response
									.optInt("errCode");
							group.errMsg = response
									.optString("errMsg");
						}
						Logger.d(TAG.toString(), " getOneGroup success");
						EventBus.getDefault().post(group);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						HomeChannelInfo group = new HomeChannelInfo();
						group.errCode = 10086;
						group.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " getOneGroup failure");
						EventBus.getDefault().post(group);
					}
				});

	}

	/**
	 * 分页查询首页数据
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	public void queryMain(int pageNo, int pageSize) {

		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		// Unlike getHomeInfo, every call sends op, paging fields and a fixed actid.
		params.put("op", "1");
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("actid", "1504081630530004");
		
		Logger.d(QUERY_MAIN_URL+params.toString());
		
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, QUERY_MAIN_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeMainBean main = new HomeMainBean();
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							// Only queryMain guards the parse. A fastjson exception becomes code
							// 10086 with the exception's message, so subscribers still receive a
							// HomeMainBean.
							try {
								main = JSON.parseObject(data,
										HomeMainBean.class);
							} catch (Exception e) {
								main.errCode = 10086;
								main.errMsg = e.getMessage();
							}

						} else {
							main.errCode = response
									.optInt("errCode");
							main.errMsg = response
									.optString("errMsg");
						}

						Logger.d(TAG.toString(), " queryMain success = "
								+ data);
						EventBus.getDefault().post(main);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						HomeMainBean main = new HomeMainBean();
						main.errCode = 10086;
						main.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " queryMain failure");
						EventBus.getDefault().post(main);
					}

				});

	}

	/**
	 * 获取所有频道
	 */
	public void getAllChannels() {

		// Sends only the default params and posts HomeChannelInfo, the same type posted by
		// getOneGroup.
		httpClient = AppConfig.addSessionHeader(context, httpClient);
		RequestParams params = AppConfig.createParams(context);
		httpClient.setConnectTimeout(timeout);
		httpClient.get(context, GET_ALL_CHANNEL_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						HomeChannelInfo channel;
						if (response != null
								&& response.optInt("errCode") == 0
								&& !TextUtils.isEmpty(response
										.optString("obj"))) {
							channel = JSON.parseObject(data,
									HomeChannelInfo.class);
						} else {
							channel = new HomeChannelInfo();
							channel.errCode = response
									.optInt("errCode");
							channel.errMsg = response
									.optString("errMsg");
						}

						Logger.d(TAG.toString(), " getAllChannel success");
						EventBus.getDefault().post(channel);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						HomeChannelInfo channel = new HomeChannelInfo();
						channel.errCode = 10086;
						channel.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " getAllChannel failure");
						EventBus.getDefault().post(channel);
					}

				});

	}

	/**
	 * 上报应用token
	 * 
	 * @param aToken
	 *            访问token
	 * @param sid
	 * @param token
	 *            应用token
	 */
	public void saveAppToken(final String aToken, String sid, final String token) {
		// A new local client shadows the static field. The A-SID and A-TOKEN headers set here stay
		// off the shared client, and addSessionHeader is not applied to this request.
		final AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("A-UA", AppConfig.getUserAgent(context));
		httpClient.addHeader("A-SID", sid);
		// The token header is aToken with "a/" prefixed. For example, aToken "xyz" sends A-TOKEN:
		// a/xyz.
		httpClient.addHeader("A-TOKEN", "a/" + aToken);

		RequestParams params = AppConfig.createParams(context);
		params.put("token", token);
		httpClient.setConnectTimeout(timeout);
		// Uses the overload without a Context, and the URL is given inline rather than as one of
		// the constants above.
		httpClient.get(
				"https://m.mall.example/api/user/saveAppToken.jsp", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						AppConfig.saveSessionFromHeaders(headers);

						String data = response.toString();
						ATokenBean event;
						// Success here needs only errCode 0. Unlike the other handlers, obj is not
						// checked, so a body with errCode 0 and no obj is still parsed into
						// ATokenBean.
						if (response != null
								&& response.optInt("errCode") == 0) {
							event = JSON.parseObject(data, ATokenBean.class);
						} else {
							event = new ATokenBean();
							event.errCode = response
									.optInt("errCode");
							event.errMsg = response
									.optString("errMsg");
						}
						// aToken is set after either branch, and it overwrites any value parsed
						// from the body. Subscribers can therefore tell which token a result
						// refers to.
						event.aToken = aToken;
						Logger.d(TAG.toString(), " saveAToken success");
						EventBus.getDefault().post(event);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable,
								new JSONObject());
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ATokenBean event = new ATokenBean();
						// The failure bean also carries the reported aToken, so the caller can
						// retry or discard that token.
						event.aToken = aToken;
						event.errCode = 10086;
						event.errMsg = throwable.getMessage();
						Logger.d(TAG.toString(), " saveAToken failure");
						EventBus.getDefault().post(event);
					}

				});

	}

}
