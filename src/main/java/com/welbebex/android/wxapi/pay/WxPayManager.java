/*
 * Carries out a payment for one pay number through the channel setPayType chose. It works as one
 * shared instance that also sits on EventBus for the server's replies. pay either asks the
 * PayNoListener to fetch parameters (WeChat, UnionPay) or sends the request itself (Alipay, YiJi,
 * balance), and the matching onEvent handler then starts the SDK or reads the answer. Outcomes
 * decided here go to onPaySuccess or onPayError, which tell both the listener and the callback;
 * UnionPay and YiJi answer in the calling activity instead. The pay number, type, listener and
 * context are fields that each call overwrites, so only one payment at a time is tracked.
 */
package com.welbebex.android.wxapi.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.core.business.api.OrderApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.welbebex.android.R;
import com.welbebex.android.module.pay.YiJiPayManager;
import com.welbebex.android.wxapi.WXEntryActivity;
import com.welbebex.android.wxapi.bean.BeanAliPay;
import com.welbebex.android.wxapi.bean.BeanWXPay;
import com.welbebex.android.wxapi.bean.inner.WechatPay;
import com.welbebex.lib.module.wechat.api.WechatApi;
import com.welbebex.lib.module.wechat.bean.CommissionPay;
import com.welbebex.lib.module.wechat.bean.YijiPay;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

/**
 * 支付: hands a pay number to the pay type's SDK (WeChat, Alipay, UnionPay, YiJi) with the
 * parameters the server gives for it, or asks the server to pay it from the commission balance,
 * and reports the answer to the pay screen. A success is only the SDK's word: the screen then asks
 * the server (PayService).
 */
public class WxPayManager {

    /** ptype values of the server's pay type list */
    public static final String PAY_TYPE_NONE = "";
    public static final String PAY_TYPE_WECHAT = "WXPAY";
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_UNION = "UNIONPAY";
    public static final String PAY_TYPE_YIJI = "YIJIPAY";
    public static final String PAY_TYPE_BALANCE = "BALANCE";

    /** UnionPay answers in this extra of the calling activity's result */
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String PAY_RESULT_SUCCESS = "success";
    public static final String PAY_RESULT_FAIL = "fail";
    public static final String PAY_RESULT_CANCEL = "cancel";

    /**
     * Created and registered on EventBus once and never unregistered, so it receives pay replies
     * for the app's whole life.
     */
    private static WxPayManager instance;

    private Context context;
    private String payType = PAY_TYPE_NONE;
    private String payNo;
    private PayNoListener listener;
    private WxPayCallback callback;
    /** WeChat was opened; its answer is asked of the server when the pay screen resumes */
    private boolean wxPending = false;

    public static synchronized WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager();
            EventBus.getDefault().register(instance);
        }
        // The context is replaced on every call. It must be an Activity when UnionPay or Alipay is
        // used, because those handlers cast it.
        instance.context = context;
        return instance;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayCallback(WxPayCallback callback) {
        this.callback = callback;
    }

    public void pay(String payNo, PayNoListener listener) {
        this.payNo = payNo;
        this.listener = listener;
        if (PAY_TYPE_WECHAT.equals(payType)) {
            listener.onWxPay(payNo);
        } else if (PAY_TYPE_UNION.equals(payType)) {
            listener.onUnionPay(payNo);
        } else if (PAY_TYPE_ALIPAY.equals(payType)) {
            OrderApi.getInstance().aliPay(payNo);
        } else if (PAY_TYPE_YIJI.equals(payType)) {
            WechatApi.getInstance(context.getApplicationContext()).yijiPay(payNo, "1");
        } else if (PAY_TYPE_BALANCE.equals(payType)) {
            WechatApi.getInstance(context.getApplicationContext()).commissionBalancePay(payNo);
        } else {
            // A type that matches none of the five channels, the default included, fails at once
            // with code -5.
            onPayError(-5, context.getString(R.string.order_pay_type_null));
        }
    }

    public void onResume() {
        // Clearing the flag first means each WeChat launch reports success only once, even if the
        // screen resumes again.
        if (wxPending) {
            wxPending = false;
            onPaySuccess();
        }
    }

    public void onPause() {
    }

    /** WeChat's pay parameters, or UnionPay's trade number in content.prepayid */
    public void onEvent(BeanWXPay bean) {
        if (!bean.isSuccessCode() || bean.data == null || bean.data.content == null) {
            onPayError(bean.code, bean.desc);
            return;
        }
        // The same reply type serves UnionPay, so payType tells the two channels apart, not the
        // reply.
        if (PAY_TYPE_UNION.equals(payType)) {
            // 结果由调用页面的 onActivityResult 中的 EXTRA_PAY_RESULT 返回
            UPPayAssistEx.startPayByJAR((Activity) context, com.unionpay.uppay.PayActivity.class, null, null,
                    bean.data.content.prepayid, "00");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID, true);
        // Without WeChat installed, the payment fails with code -1 before any request is built.
        if (!api.isWXAppInstalled()) {
            onPayError(-1, context.getString(R.string.wxlogin_tip_no_wx));
            return;
        }
        api.registerApp(WXEntryActivity.APP_ID);
        WechatPay.WechatPayContent content = bean.data.content;
        PayReq req = new PayReq();
        req.appId = content.appid;
        req.partnerId = content.partnerid;
        req.prepayId = content.prepayid;
        req.packageValue = content._package;
        req.nonceStr = content.nonceStr;
        req.timeStamp = content.timestamp;
        req.sign = content.sign;
        // sendReq returns false when the request could not be handed to WeChat, and only a true
        // result arms onResume to report success.
        wxPending = api.sendReq(req);
        if (!wxPending) {
            onPayError(-3, context.getString(R.string.wxpay_error));
        }
    }

    public void onEvent(BeanAliPay bean) {
        if (!bean.isSuccessCode() || bean.data == null || bean.data.content == null) {
            onPayError(bean.code, bean.desc);
            return;
        }
        final String payInfo;
        try {
            // The signature is URL-encoded as UTF-8, quoted, and appended after the server's
            // prestr together with sign_type. A null sign or an encoding failure lands in the
            // catch as error -1.
            payInfo = bean.data.content.prestr + "&sign=\"" + URLEncoder.encode(bean.data.content.sign, "UTF-8")
                    + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            onPayError(-1, e.getMessage());
            return;
        }
        final Activity activity = (Activity) context;
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.pay blocks until Alipay finishes, so it runs on its own thread, and the result
        // is posted back to the main thread for the toasts and callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(payInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // e.g. resultStatus={6001};memo={...};result={}
                        String status = field(result, "resultStatus");
                        if ("9000".equals(status)) {
                            onPaySuccess();
                        } else {
                            // With the example above, the status is 6001, not 9000, so onPayError
                            // gets 6001 and the memo text; a missing status becomes -1.
                            onPayError(status.isEmpty() ? -1 : Integer.parseInt(status), field(result, "memo"));
                        }
                    }
                });
            }
        }).start();
    }

    /** YiJi's trade for the pay number: its SDK answers in the calling activity's onActivityResult (request 300) */
    public void onEvent(YijiPay bean) {
        // A reply that lacks the trade number or uin is a failure, reported with the server's
        // errCode and errMsg.
        if (bean.errCode != 0 || bean.obj == null || TextUtils.isEmpty(bean.obj.tradeNo) || TextUtils.isEmpty(bean.obj.uin)) {
            onPayError(bean.errCode, bean.errMsg);
            return;
        }
        YiJiPayManager.getInstance(context).startPay(bean.obj.tradeNo, bean.obj.uin);
    }

    /** The server paid the order from the commission balance, or refused */
    public void onEvent(CommissionPay bean) {
        // Success needs both errCode 0 and a true obj. Otherwise the server's message is shown, or
        // a fixed text when that message is empty.
        if (bean.errCode == 0 && bean.obj) {
            onPaySuccess();
        } else {
            onPayError(bean.errCode, TextUtils.isEmpty(bean.errMsg) ? context.getString(R.string.user_order_pay_commission_failure) : bean.errMsg);
        }
    }

    /**
     * Returns the text between key={ and the next }. For key resultStatus, start is the match
     * index plus 12 plus 2, which points just past the brace, so 6001 is returned. A null result
     * or an absent key gives an empty text.
     */
    private static String field(String result, String key) {
        if (result == null) return "";
        int start = result.indexOf(key + "={");
        if (start < 0) return "";
        start += key.length() + 2;
        return result.substring(start, result.indexOf('}', start));
    }

    private void onPaySuccess() {
        // Both the listener from pay and the callback from setPayCallback are told, and either may
        // be null.
        if (listener != null) listener.onPaySuccess(payNo);
        if (callback != null) callback.onSuccess();
    }

    private void onPayError(int code, String desc) {
        // A toast appears only when there is a description. The listener and callback are told
        // either way, and the callback's first argument is always 0.
        if (desc != null && !desc.isEmpty()) {
            ToastUtils.showError(context, desc);
        }
        if (listener != null) listener.onPayFailure(payNo);
        if (callback != null) callback.onError(0, code, desc);
    }

    /** 支付单号交给调用方, 由其请求对应支付方式的参数; 另报告支付结果 */
    public static class PayNoListener {
        public void onWxPay(String payNo) {
        }

        public void onUnionPay(String payNo) {
        }

        public void onPaySuccess(String payNo) {
        }

        public void onPayFailure(String payNo) {
        }
    }

    public interface WxPayCallback {
        void onSuccess();

        void onError(int type, int err_code, String desc);
    }
}
