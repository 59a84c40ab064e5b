/*
 * Wraps the order server endpoints as asynchronous calls that return nothing and report back only
 * through the default EventBus. Each request method follows the same path: it lets AppConfig
 * attach the session header to the shared client, builds params with AppConfig.createParams, sets
 * the connect timeout and sends the request. The handler then saves the session from the response
 * headers, turns the JSON body into a result bean and posts that bean. Callers must obtain the
 * singleton through getInstance(context) first, because every request reads the Context stored
 * there, and they must subscribe to the bean class to receive the outcome.
 */
package com.welbebex.lib.module.order.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.order.bean.OrderCancelOrder;
import com.welbebex.lib.module.order.bean.OrderCloseOrder;
import com.welbebex.lib.module.order.bean.OrderCreateOrder;
import com.welbebex.lib.module.order.bean.OrderCreatePreOrder;
import com.welbebex.lib.module.order.bean.OrderGetLogistics;
import com.welbebex.lib.module.order.bean.OrderGetOrderById;
import com.welbebex.lib.module.order.bean.OrderGetOrderByIdItem;
import com.welbebex.lib.module.order.bean.OrderQueryBean;
import com.welbebex.lib.module.order.bean.OrderShowFeePage;
import com.welbebex.lib.module.order.bean.OrderUpdateId;
import com.welbebex.lib.module.order.bean.PayWayBean;
import com.welbebex.lib.module.order.bean.SubmitCardIDBean;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Results are told apart only by bean class. requestQueryWaitPay, requestQueryWaitReceipt,
 * requestQueryByMore and requestQueryFinished all post OrderQueryBean, so a subscriber to that
 * class receives the results of all four. It cannot tell them apart unless it tracks which request
 * it sent last.
 */
public class OrderApi {
    /**
     * Resolves to the simple class name and serves as the tag for the Logger.d(TAG, ...) calls.
     * Some log calls below pass only a message and do not use it.
     */
    private static final String TAG = OrderApi.class.getSimpleName();
    /**
     * 10 * 1000 = 10000, which is ten seconds if read as milliseconds as the name says. It is
     * passed to client.setConnectTimeout before every request.
     */
    private final int timeoutMillis = 10 * 1000;

    /**
     * Used only by requestUpdateIdCard. Like the other endpoint constants it is public static, so
     * other code can read the address without an instance.
     */
    public static final String updateIdCardUrl = "https://m.shop.example/api/user/updateIdCard.jsp";

    public static final String openPayTypeUrl = "https://m.shop.example/api/order/openPayType.jsp";

    /**
     * Each constant from here down pairs with exactly one request method below. getPayTypeUrl, for
     * example, is used only by requestGetPayType.
     */
    public static final String getPayTypeUrl = "https://m.shop.example/api/order/getPayType.jsp";
    public static final String createPreOrderUrl = "https://m.shop.example/api/order/createPreOrder.jsp";
    public static final String showFeePageUrl = "https://m.shop.example/api/order/showFeePage.jsp";
    public static final String createOrderUrl = "https://m.shop.example/api/order/createOrder.jsp";
    public static final String userCancelOrderUrl = "https://m.shop.example/api/order/userCancelOrder.jsp";
    public static final String closeOrderUrl = "https://m.shop.example/api/order/closeOrder.jsp";
    public static final String getOrderByIdUrl = "https://m.shop.example/api/order/getOrderById.jsp";
    public static final String getOrderByIdItemUrl = "https://m.shop.example/api/order/getOrderByIdItem.jsp";
    public static final String updateOrderUrl = "https://m.shop.example/api/order/updateOrder.jsp";
    public static final String getLogisticsUrl = "https://m.shop.example/api/order/getLogistics.jsp";
    public static final String queryWaitHandlerUrl = "https://m.shop.example/api/order/queryWaitHandler.jsp";
    public static final String queryByWaitReceiptUrl = "https://m.shop.example/api/order/queryByWaitReceipt.jsp";
    public static final String queryByMoreUrl = "https://m.shop.example/api/order/queryByMore.jsp";
    public static final String queryFinishedOrderUrl = "https://m.shop.example/api/order/queryFinishedOrder.jsp";

    /**
     * Created lazily by the first getInstance call and never reset in this class, so every later
     * caller shares the same object.
     */
    private static OrderApi instance;
    /**
     * Replaced on every getInstance call. Each request therefore uses the most recently passed
     * Context when building params and the session header. It also uses that Context as the first
     * argument to client.post or client.get, which AsyncHttpClient associates with the request.
     */
    private Context context;

    /**
     * Static and shared by every request. Each method reassigns it to whatever
     * AppConfig.addSessionHeader returns before sending, and then calls setConnectTimeout on it,
     * so those settings persist for later requests.
     */
    private static AsyncHttpClient client;

    /**
     * Package-private, so getInstance is the intended entry point. The A-UA header is added once,
     * when the client is first built, and is not recomputed when later getInstance calls supply a
     * different Context. Because client is static, any further construction would replace the
     * client for all requests.
     */
    OrderApi() {
        client = new AsyncHttpClient();
        client.addHeader("A-UA", AppConfig.getUserAgent(context));
    }

    /**
     * Synchronized so that two threads reaching the null check together cannot build two instances
     * and two clients. The context is set on every call, not only on creation, so the last
     * caller's Context wins for all subsequent requests.
     */
    public static synchronized OrderApi getInstance(Context context) {
        if (instance == null) {
            instance = new OrderApi();
        }
        instance.setContext(context);
        return instance;
    }

    /**
     * Called only from getInstance, which runs it after construction and on every later lookup.
     */
    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 产生准订单
     */
    public void requestCreatePreOrder(String pinfos) {
        // Passes a null gbpid. The TextUtils.isEmpty check in the two-argument overload then
        // treats it as empty and leaves the gbpid parameter out of the request.
        requestCreatePreOrder(pinfos, null);
    }

    /**
     * 产生准订单，gbpid 为空时不提交
     */
    public void requestCreatePreOrder(String pinfos, String gbpid) {
        // Must run before the request is built so the session header is on the client that sends
        // it. The reassignment keeps the static field pointing at the returned client.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("pinfos", pinfos);
        // A null or "" gbpid is simply not sent, while any other string, even a blank " ", is sent
        // as given. The other order methods put gbpid without this check.
        if (!TextUtils.isEmpty(gbpid)) {
            params.put("gbpid", gbpid);
        }
        // Sets the timeout again on every request because the client is shared and another path
        // may have replaced it through addSessionHeader.
        client.setConnectTimeout(timeoutMillis);
        // Returns immediately. The outcome arrives later through one of the handler callbacks
        // below, each of which posts exactly one OrderCreatePreOrder bean.
        client.post(context, createPreOrderUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Runs before the body is inspected, so the session from the headers is saved even
                // when the body reports an error code.
                AppConfig.saveSessionFromHeaders(headers);
                OrderCreatePreOrder bean;
                String responseString = response.toString();
                // JSONObject.optInt returns 0 for a missing key and optString returns "" for a
                // missing one. So {"obj":"x"} with no errCode takes this branch, while
                // {"errCode":0} with no obj falls through to the else branch.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, OrderCreatePreOrder.class);
                    Logger.d("产生准订单：" + bean.obj);
                } else if (response != null && response.optInt("errCode") == 601 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, OrderCreatePreOrder.class);
                } else {
                    // Any other case yields a bean that holds only errCode and errMsg, with every
                    // other field left at its default. For example, {"errCode":0,"obj":""} yields
                    // errCode 0 with no data, so a subscriber cannot rely on errCode 0 alone to
                    // mean data is present.
                    bean = new OrderCreatePreOrder();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " createPreOrder success " + responseString);
                // Posted on the default bus, so every registered subscriber for
                // OrderCreatePreOrder receives it, whoever made the request.
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Handles a failure whose body is not JSON by delegating to the JSON overload with
                // an empty object. Both failure shapes therefore post the same kind of error bean.
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                OrderCreatePreOrder bean = new OrderCreatePreOrder();
                // 10086 is the fixed code written on every failure path in this class, which keeps
                // it apart from codes taken from a server body. errMsg comes from
                // throwable.getMessage(), which may be null.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " createPreOrder failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 计算费用
     */
    public void requestShowFeePage(final String type, String preorderid, String addrid, String paytype, String couponCode, String gbpid) {
        // Takes six inputs but only five go to the server. type never leaves the client and is
        // copied into the result bean instead.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("preorderid", preorderid);
        params.put("addrid", addrid);
        params.put("paytype", paytype);
        params.put("couponCode", couponCode);
        // gbpid is put without the emptiness check used in requestCreatePreOrder, and the same
        // holds for the other four values.
        params.put("gbpid", gbpid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, showFeePageUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                OrderShowFeePage bean;
                String responseString = response.toString();

                // Logs the whole body before the branch, so errors and successes both appear in
                // the log.
                Logger.i("countMoney：" + responseString);
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, OrderShowFeePage.class);
                    // type is declared final so the anonymous handler can capture it. It is set on
                    // the parsed bean, on the error bean below and on the failure bean, so a
                    // subscriber always learns which caller asked.
                    bean.type = type;
                } else {
                    bean = new OrderShowFeePage();
                    bean.type = type;
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }

                Logger.d(TAG, " countMoney success");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                OrderShowFeePage bean = new OrderShowFeePage();
                bean.type = type;
                // Uses the same failure code as the other methods. Unlike most of them it also
                // carries type, matching the success path.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " countMoney failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 正式下单
     *
     * @param message    附言
     */
    public void requestCreateOrder(String preorderid, String addrid, String paytype, String totalfee, String message, String couponCode, String gbpid) {
        // Note that the message argument is sent under the key "remark", not "message". Changing
        // the key would change what the server receives.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("preorderid", preorderid);
        params.put("addrid", addrid);
        params.put("paytype", paytype);
        // totalfee is passed through as a string with no parsing or range check here.
        params.put("totalfee", totalfee);
        params.put("remark", message);
        params.put("couponCode", couponCode);
        params.put("gbpid", gbpid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, createOrderUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                OrderCreateOrder bean;
                String responseString = response.toString();
                // Same rule as the other methods: only errCode 0 with a non-empty obj produces a
                // parsed OrderCreateOrder. Anything else produces an errCode and errMsg shell.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, OrderCreateOrder.class);
                    Logger.d("createOrder success =" + responseString);
                } else {
                    bean = new OrderCreateOrder();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                }
                // Logged on both branches. A server-side error therefore still appears under
                // "createOrder success", which only means the HTTP call completed.
                Logger.d(TAG, " createOrder success:" + responseString);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The super call runs the base handler's own failure logic before the error bean
                // is built and posted.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                OrderCreateOrder bean = new OrderCreateOrder();
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " createOrder failure");
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * 用户取消订单
     *
     * @param orderid 订单ID
     */
    public void requestCancelOrder(String orderid) {
        // Sends only orderid. Server-side checks on whether cancelling is allowed are reported
        // back through errCode.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, userCancelOrderUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppConfig.saveSessionFromHeaders(headers);
                OrderCancelOrder bean;
                String responseString = response.toString();
                // Only this branch parses the full body. A 0 code with an empty obj still counts
                // as failure here and is logged as such.
                if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                    bean = JSON.parseObject(responseString, OrderCancelOrder.class);
                    Logger.d(TAG, " cancelOrder success ");
                } else {
                    bean = new OrderCancelOrder();
                    bean.errCode = response.optInt("errCode");
                    bean.errMsg = response.optString("errMsg");
                    // This log appears both for server-reported errors and, through the line
                    // below, for transport failures, so it alone cannot tell the two apart.
                    Logger.d(TAG, " cancelOrder failure ");
                }
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                OrderCancelOrder bean = new OrderCancelOrder();
                // Transport or parse failure, as opposed to a body with an error code. A
                // subscriber can distinguish the two by this fixed value.
                bean.errCode = 10086;
                bean.errMsg = throwable.getMessage();
                Logger.d(TAG, " cancelOrder failure");
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * 关闭订单
     */
    public void requestCloseOrder(String orderid) {
        // Same flow as requestCancelOrder but against the close endpoint and posting
        // OrderCloseOrder.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, closeOrderUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderCloseOrder bean;
                        String responseString = response.toString();
                        // Logs the raw body at info level before parsing, which the cancel method
                        // does not do.
                        Logger.i("responseString = " + responseString);
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderCloseOrder.class);
                        } else {
                            bean = new OrderCloseOrder();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Routes through the JSON overload so a non-JSON failure body also yields
                        // an OrderCloseOrder error bean.
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderCloseOrder bean = new OrderCloseOrder();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " closeOrder failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 通过ID 获取订单
     */
    public void requestGetOrderById(String orderid) {
        // Posts an OrderGetOrderById bean. For an item-level view tagged with a caller type,
        // requestGetOrderByIdItem is the variant that carries type.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, getOrderByIdUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderGetOrderById bean;
                        String responseString = response.toString();
                        // An order that exists but returns an empty obj is reported through the
                        // error bean with the body's errCode.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderGetOrderById.class);
                            Logger.d(TAG, " getOrderById success");
                        } else {
                            bean = new OrderGetOrderById();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                            Logger.d(TAG, " getOrderById failure");
                        }
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderGetOrderById bean = new OrderGetOrderById();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " getOrderById failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 获取订单条目，结果带上 type 一起发出
     */
    public void requestGetOrderByIdItem(final String type, String orderid) {
        // Same request shape as requestGetOrderById but against the item endpoint. type is kept
        // locally and echoed in the result.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, getOrderByIdItemUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderGetOrderByIdItem bean;
                        String responseString = response.toString();
                        if (response != null && response.optInt("errCode") == 0 &&
                                !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderGetOrderByIdItem.class);
                            Logger.d(TAG, " getOrderByItem success  = " + responseString);
                        } else {
                            bean = new OrderGetOrderByIdItem();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                            Logger.d(TAG, " getOrderByItem failure");
                        }
                        // Set after the branch so both the parsed bean and the error shell carry
                        // the caller's type. The failure path sets it separately below.
                        bean.type = type;
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderGetOrderByIdItem bean = new OrderGetOrderByIdItem();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        bean.type = type;
                        Logger.d(TAG, " getOrderByItem failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 提交身份证号
     */
    public void requestUpdateOrder(String orderid, String idcard, String rname) {
        // Sends orderid, idcard and rname to the update endpoint. The result arrives as
        // SubmitCardIDBean, not as an order bean.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        params.put("idcard", idcard);
        params.put("rname", rname);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, updateOrderUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        SubmitCardIDBean bean;
                        String responseString = response.toString();
                        // Logs the full body at info level before branching, so the submitted
                        // outcome is visible even when parsing is skipped.
                        Logger.i("submitCardId:" + responseString);
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, SubmitCardIDBean.class);
                            Logger.d(TAG, " submitCardId success , 订单详情 = " + responseString);
                        } else {
                            bean = new SubmitCardIDBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                            Logger.d(TAG, " submitCardId failure");
                        }
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        SubmitCardIDBean bean = new SubmitCardIDBean();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        // String.valueOf turns a null errorResponse into "null" instead of
                        // throwing, and prints the object otherwise. The delegated overload always
                        // passes a non-null empty object.
                        Logger.d(TAG, " submitCardId failure：" + String.valueOf(errorResponse));
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 物流查询
     */
    public void requestGetLogistics(String orderid) {
        // Sends orderid as a query parameter because this request goes out as a GET.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderid", orderid);
        client.setConnectTimeout(timeoutMillis);
        // Unlike every other request in this class, this one goes through client.get rather than
        // client.post.
        client.get(context, getLogisticsUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderGetLogistics bean;
                        String responseString = response.toString();
                        // Here both errCode 0 and 8001 count as data-bearing when obj is
                        // non-empty. For example, {"errCode":8001,"obj":"x"} is parsed in full and
                        // the subscriber sees 8001 in the bean.
                        if (response != null && (response.optInt("errCode") == 0 || response.optInt("errCode") == 8001)
                                && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderGetLogistics.class);
                            Logger.d(TAG, " 物流详情" + response.toString());
                        } else {
                            bean = new OrderGetLogistics();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        // Logged regardless of branch, so it reports that the HTTP call returned,
                        // not that logistics data was found.
                        Logger.d(TAG, " getLogistics success responseString:" + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderGetLogistics bean = new OrderGetLogistics();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " getLogistics failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 待支付数据
     */
    public void requestQueryWaitPay(int pageNo, int pageSize) {
        // Although the method is named for pending payment, it posts to queryWaitHandlerUrl. The
        // result is an OrderQueryBean like the other three list queries.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        // pageNo and pageSize go in through RequestParams.put(String, int), not put(String, String) like
        // the string fields. Nothing here bounds them, so zero, negative or any other value
        // reaches the server as given.
        params.put("pageNo", pageNo);
        // Passing pageSize 20 with pageNo 1 and then 2 requests consecutive pages. The paging
        // meaning is applied by the server, not by this class.
        params.put("pageSize", pageSize);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, queryWaitHandlerUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderQueryBean bean;
                        String responseString = response.toString();
                        // Only a 0 code with a non-empty obj is parsed. An empty list page the
                        // server encodes as an empty obj therefore arrives as an error shell
                        // carrying errCode 0.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderQueryBean.class);
                            Logger.d("待支付数据", response.toString());
                        } else {
                            bean = new OrderQueryBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        // Runs on both branches after the bean is built, so it logs the raw body
                        // whatever the outcome.
                        Logger.d(TAG, " queryByWaitPay success:" + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderQueryBean bean = new OrderQueryBean();
                        // Same failure code as elsewhere. Because the bean class is shared with
                        // the other list queries, the failure reaches all OrderQueryBean
                        // subscribers.
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " queryByWaitPay failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 待收货数据
     */
    public void requestQueryWaitReceipt(int pageNo, int pageSize) {
        // Same paging parameters as requestQueryWaitPay, sent to the wait-receipt endpoint.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, queryByWaitReceiptUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderQueryBean bean;
                        String responseString = response.toString();
                        // Success needs both a 0 code and a non-empty obj. Otherwise errCode and
                        // errMsg are copied into a fresh OrderQueryBean.
                        if (response != null && response.optInt("errCode") == 0 &&
                                !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderQueryBean.class);
                            Logger.d(TAG, " queryByWaitReceipt success , 待收货数据 = " + responseString);
                        } else {
                            bean = new OrderQueryBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        // Logs on every completed call, so a server error is also logged as
                        // success here.
                        Logger.d(TAG, " queryByWaitReceipt success: " + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderQueryBean bean = new OrderQueryBean();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " queryByWaitReceipt failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 查询更多订单
     */
    public void requestQueryByMore(int pageNo, int pageSize) {
        // Same shape as the other list queries, but posts to queryByMoreUrl. Paging values are
        // sent unchanged.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, queryByMoreUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderQueryBean bean;
                        String responseString = response.toString();
                        // The only branch with data. Unlike its sibling queries it writes no extra
                        // log line on success.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderQueryBean.class);
                        } else {
                            bean = new OrderQueryBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        Logger.d(TAG, " queryByMore success :" + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // The base handler's failure logic runs first, then one OrderQueryBean
                        // error bean is posted.
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderQueryBean bean = new OrderQueryBean();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " queryByMore failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }


    /**
     * 获取已经完成的订单
     */
    public void requestQueryFinished(int pageNo, int pageSize) {
        // Fourth OrderQueryBean producer, for the finished-orders endpoint. Subscribers must track
        // which list request they sent to read the result correctly.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, queryFinishedOrderUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderQueryBean bean;
                        String responseString = response.toString();
                        // A body with errCode 0 but an empty obj is treated as a failure shell,
                        // not an empty result.
                        if (response != null && response.optInt("errCode") == 0 &&
                                !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderQueryBean.class);
                            Logger.d(TAG, " queryByComplete success , 有更多订单数据吗 = " + responseString);
                        } else {
                            bean = new OrderQueryBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        Logger.d(TAG, " queryByComplete success: " + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderQueryBean bean = new OrderQueryBean();
                        bean.errCode = 10086;
                        // May be null when the throwable has no message, so subscribers should not
                        // assume errMsg is set.
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " queryByComplete failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 修改身份证
     */
    public void requestUpdateIdCard(String orderId) {
        // The parameter key here is "orderId" with a capital I, whereas the other order methods
        // use "orderid". Changing either would change what the server receives.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("orderId", orderId);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, updateIdCardUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        OrderUpdateId bean;
                        String responseString = response.toString();
                        // Parses OrderUpdateId only on errCode 0 with a non-empty obj.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, OrderUpdateId.class);
                            Logger.d(TAG, " updateId success , 修改身份证 = " + responseString);
                        } else {
                            bean = new OrderUpdateId();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        // Printed on both branches without the body, so it only marks that a
                        // response arrived.
                        Logger.d(TAG, " updateId success ");
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        OrderUpdateId bean = new OrderUpdateId();
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " updateId failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    /**
     * 获取支付类型
     */
    public void requestGetPayType(int otype, int version) {
        // otype is sent as given, while the version argument goes out under the key "ctype". Both
        // are sent as ints without range checks.
        client = AppConfig.addSessionHeader(context, client);
        RequestParams params = AppConfig.createParams(context);
        params.put("otype", otype);
        params.put("ctype", version);
        client.setConnectTimeout(timeoutMillis);
        client.post(context, getPayTypeUrl,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        AppConfig.saveSessionFromHeaders(headers);
                        PayWayBean bean;
                        String responseString = response.toString();
                        // A 0 code with a non-empty obj yields a parsed PayWayBean. Otherwise the
                        // bean carries only the body's errCode and errMsg.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {
                            bean = JSON.parseObject(responseString, PayWayBean.class);
                            Logger.d(TAG, " getPayType success");
                        } else {
                            bean = new PayWayBean();
                            bean.errCode = response.optInt("errCode");
                            bean.errMsg = response.optString("errMsg");
                        }
                        // Logged whatever the branch, with the raw body appended.
                        Logger.d(TAG, " getPayType success  =" + responseString);
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, new JSONObject());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        PayWayBean bean = new PayWayBean();
                        // Same failure code as every other method here. PayWayBean subscribers
                        // receive it after any transport or parse failure.
                        bean.errCode = 10086;
                        bean.errMsg = throwable.getMessage();
                        Logger.d(TAG, " getPayType failure");
                        EventBus.getDefault().post(bean);
                    }
                });
    }
}
