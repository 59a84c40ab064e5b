/*
 * Wraps six product endpoints behind one singleton that shares a single static asynchronous HTTP
 * client. Each public method follows the same path: it refreshes the session header on the shared
 * client, builds the base parameters from AppConfig, adds its own, and sends a GET. In the
 * callback it stores the session headers, turns the JSON into a typed result bean and posts it on
 * the default EventBus. Callers get results by subscribing to the bean type, not from a return
 * value. Because getInstance swaps the stored context on every call, each request runs with the
 * context of the latest getInstance caller.
 */
package com.welbebex.lib.module.product.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.product.bean.ProductChildList;
import com.welbebex.lib.module.product.bean.ProductGetPoint;
import com.welbebex.lib.module.product.bean.ProductGetProduct;
import com.welbebex.lib.module.product.bean.ProductGetProductList;
import com.welbebex.lib.module.product.bean.ProductListingAds;
import com.welbebex.lib.module.product.bean.ProductSearchResultList;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProductApi {
	/**
	 * Replaced on every getInstance call and used for parameter creation, the session header and
	 * the request itself, so it reflects whichever caller asked last.
	 */
	private Context context;

	/**
	 * Static and shared by every request; each public method reassigns it to whatever
	 * AppConfig.addSessionHeader returns before sending.
	 */
	private static com.loopj.android.http.AsyncHttpClient client;
	private static ProductApi instance;
	/**
	 * Applied as the connect timeout just before each GET rather than once at construction, so
	 * every request gets twenty seconds to connect.
	 */
	private final int timeoutMillis = 20 * 1000;
	private static final String logTag = ProductApi.class.getSimpleName();

	public static final String actListUrl = "https://m.shop.example/api/product/getActList.jsp";// 获取当前频道活动列表
	public static final String productListUrl = "https://m.shop.example/api/product/getProductList.jsp";// 活动商品列表
	public static final String funcProductUrl = "https://m.shop.example/api/product/queryProductByFuncId.jsp";// 根据功能ID查询商品
	public static final String productByIdUrl = "https://m.shop.example/api/product/queryProductById.jsp";// 根据商品ID获取商品信息

	public static final String pointUrl = "https://m.shop.example/api/product/winPointByProduct.jsp";// 根据商品查询是否能获得积分

	public static final String searchUrl = "https://m.shop.example/api/product/queryProductList.jsp";// 搜索商品

	/**
	 * Synchronized so that concurrent first calls build only one instance; the context is
	 * overwritten even when the instance already exists.
	 */
	public static synchronized ProductApi getInstance(Context context) {
		if (instance == null) {
			instance = new ProductApi();
		}

		instance.setContext(context);

		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Builds the shared client and adds the A-UA header once, so that header stays on the client
	 * for every later request.
	 */
	ProductApi() {
		client = new com.loopj.android.http.AsyncHttpClient();
		client.addHeader("A-UA", AppConfig.getUserAgent(context));
	}

	// 检测是否能积分
	public void getPoint(final String op, String contentId) {
		// The returned client is stored back into the static field so later calls keep using the
		// client AppConfig hands back.
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);
		params.put("op", op);
		params.put("contentId", contentId);

		client.setConnectTimeout(timeoutMillis);
		// The op argument is copied onto opType in both the success and the transport-failure
		// paths, so a subscriber can tell which check a posted ProductGetPoint answers.
		client.get(context, pointUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Session headers are saved before the body is examined, so the next request on
				// the shared client carries the latest session.
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				ProductGetPoint getPoint;
				// optInt yields 0 and optString yields an empty string for absent keys. For
				// example, {"errCode":0,"obj":{...}} is parsed whole into the bean.
				// {"errCode":3,"errMsg":"x"} gives an empty bean with code 3 and message "x". A
				// reply with errCode 0 but no "obj" also falls to the else branch and carries code
				// 0.
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					Logger.d(logTag, "getPoint success" + responseStr);
					getPoint = JSON.parseObject(responseStr, ProductGetPoint.class);
				} else {
					getPoint = new ProductGetPoint();
					getPoint.errCode = response.optInt("errCode");
					getPoint.errMsg = response.optString("errMsg");

					Logger.d(logTag, " getPoint failure");
				}

				getPoint.opType = op;
				EventBus.getDefault().post(getPoint);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Funnels the plain-text failure into the JSON overload with an empty object, so
				// only one place builds and posts the failure bean.
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ProductGetPoint getPoint = new ProductGetPoint();
				// Transport failures carry this fixed code instead of a server code, and the
				// throwable's message becomes errMsg.
				getPoint.errCode = 10086;
				getPoint.errMsg = throwable.getMessage();
				getPoint.opType = op;

				Logger.d(logTag, " getPoint failure");
				EventBus.getDefault().post(getPoint);
			}
		});

	}

	public void getAdList() {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);

		// Channel, page and size are fixed here: the method takes no arguments and always asks for
		// the first ten entries of channel "5".
		params.put("chanid", "5");
		params.put("pageNo", "1");
		params.put("pageSize", "10");

		client.setConnectTimeout(timeoutMillis);
		client.get(context, actListUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				ProductListingAds listingAds;
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					listingAds = JSON.parseObject(responseStr,
							ProductListingAds.class);
				} else {
					listingAds = new ProductListingAds();
					listingAds.errCode = response.optInt("errCode");
					listingAds.errMsg = response.optString("errMsg");
				}

				// Logged as success even when the else branch built an error bean; the posted
				// bean's errCode tells the two apart.
				Logger.d(logTag, " getAdList success");
				EventBus.getDefault().post(listingAds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ProductListingAds listingAds = new ProductListingAds();
				listingAds.errCode = 10086;
				listingAds.errMsg = throwable.getMessage();

				Logger.d(logTag, " getAdList failure");
				EventBus.getDefault().post(listingAds);
			}

		});

	}

	/**
	 * Queries products by category and function ID with caller-supplied paging, posting a
	 * ProductChildList for both server and transport outcomes.
	 */
	public void getChildList(String categoryId, String funcId, int pageNo,
			int pageSize) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);

		params.put("categoryId", categoryId);
		params.put("funcId", funcId);
		// pageNo and pageSize are forwarded as given, with no range check here.
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		client.setConnectTimeout(timeoutMillis);
		Logger.d(logTag, params.toString());
		client.get(context, funcProductUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				ProductChildList childList;
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					Logger.d(logTag, " getChildList success" + responseStr);
					childList = JSON.parseObject(responseStr, ProductChildList.class);
				} else {
					childList = new ProductChildList();
					// The server's errCode and errMsg are copied so subscribers can show the
					// server's reason without parsing the raw response.
					childList.errCode = response.optInt("errCode");
					childList.errMsg = response.optString("errMsg");
				}

				Logger.d(logTag, " getChildList success");
				EventBus.getDefault().post(childList);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ProductChildList childList = new ProductChildList();
				childList.errCode = 10086;
				childList.errMsg = throwable.getMessage();

				Logger.d(logTag, " getChildList failure");
				EventBus.getDefault().post(childList);
			}

		});
	}

	/**
	 * Sends a search with a fixed op of 20 plus the caller's scope, query text, category, function
	 * and paging, and posts a ProductSearchResultList.
	 */
	public void searchProducts(String scope, String queryString,
			String categoryId, String funcId, int pageNo, int pageSize) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);

		params.put("op", 20);
		params.put("scope", scope);
		params.put("qryText", queryString);

		params.put("categoryId", categoryId);
		params.put("funcId", funcId);

		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		// Only the category and function IDs are logged, not the query text.
		Logger.log(logTag, " categoryId = " + categoryId + ", funcId = " + funcId);

		client.setConnectTimeout(timeoutMillis);
		client.get(context, searchUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				// The full response body is logged before the errCode check, so error replies
				// appear in the log as well.
				Logger.log(logTag, " getSearchProductResult success"
						+ responseStr);

				ProductSearchResultList searchResult;
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					searchResult = JSON.parseObject(responseStr,
							ProductSearchResultList.class);
				} else {
					searchResult = new ProductSearchResultList();
					searchResult.errCode = response.optInt("errCode");
					searchResult.errMsg = response.optString("errMsg");
				}

				Logger.d(logTag, " getSearchProductResult success");
				EventBus.getDefault().post(searchResult);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ProductSearchResultList searchResult = new ProductSearchResultList();
				searchResult.errCode = 10086;
				searchResult.errMsg = throwable.getMessage();

				Logger.d(logTag, " getSearchProductResult failure");
				EventBus.getDefault().post(searchResult);
			}

		});
	}

	/**
	 * Lists the products of one activity ID with caller-supplied paging and posts a
	 * ProductGetProductList.
	 */
	public void getProductList(String actid, int pageNo, int pageSize) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);

		params.put("actid", actid);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		client.setConnectTimeout(timeoutMillis);
		client.get(context, productListUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				ProductGetProductList resultList;
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					resultList = JSON.parseObject(responseStr,
							ProductGetProductList.class);
				} else {
					// On a non-zero errCode or an empty "obj", subscribers receive a bean with no
					// parsed content, only the copied code and message.
					resultList = new ProductGetProductList();
					resultList.errCode = response.optInt("errCode");
					resultList.errMsg = response.optString("errMsg");
				}

				Logger.d(logTag, " getProductList success");
				EventBus.getDefault().post(resultList);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ProductGetProductList resultList = new ProductGetProductList();
				resultList.errCode = 10086;
				resultList.errMsg = throwable.getMessage();

				Logger.d(logTag, " getProductList failure");
				EventBus.getDefault().post(resultList);
			}
		});
	}

	/**
	 * Fetches one product by ID with op fixed at "1" and posts a ProductGetProduct.
	 */
	public void getProductDetail(String pid) {
		client = AppConfig.addSessionHeader(context, client);

		RequestParams params = AppConfig.createParams(context);

		params.put("op", "1");
		params.put("pid", pid);

		client.setConnectTimeout(timeoutMillis);
		client.get(context, productByIdUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppConfig.saveSessionFromHeaders(headers);

				String responseStr = response.toString();
				Logger.d(responseStr);
				ProductGetProduct product;
				if (response != null && response.optInt("errCode") == 0
						&& !TextUtils.isEmpty(response.optString("obj"))) {

					product = JSON.parseObject(responseStr, ProductGetProduct.class);
					// Dereferences product.obj, which this branch reaches only after "obj" was
					// found non-empty in the raw JSON.
					Logger.d("获取商品详情："
							+ String.valueOf(product.obj.productExt));
				} else {
					product = new ProductGetProduct();
					product.errCode = response.optInt("errCode");
					product.errMsg = response.optString("errMsg");
				}

				Logger.d(logTag, " getProductDetail success");
				EventBus.getDefault().post(product);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, new JSONObject());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Despite its name, this holds a ProductGetProduct, the same type the success path
				// posts, so one subscriber receives every outcome of getProductDetail.
				ProductGetProduct resultList = new ProductGetProduct();
				resultList.errCode = 10086;
				resultList.errMsg = throwable.getMessage();

				Logger.d(logTag, " getProductDetail failure");
				EventBus.getDefault().post(resultList);
			}

		});
	}

}
