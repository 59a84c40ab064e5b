/*
 * Process-wide payment coordinator: a caller sets the pay way and calls startPay with an order id,
 * which sends the matching WechatApi request. The server reply later arrives as an EventBus event
 * delivered to one of the onEvent overloads. Each overload dismisses the progress dialog, then
 * hands the returned content to a provider payment manager, shows a toast, or (for commission
 * payments) reports straight to the PayCallback. registerEvents must run before replies arrive,
 * and startPay must run before any onEvent because it creates the dialog they dismiss. All state
 * lives on the single instance, so the last caller's context, pay way and callback apply.
 */
package com.welbebex.android.module.order.pay;

import android.content.Context;
import android.text.TextUtils;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ProgressDialog;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.module.pay.AliPayManager;
import com.welbebex.android.module.pay.UnionPayManager;
import com.welbebex.android.module.pay.YiJiPayManager;
import com.welbebex.android.wxapi.WXPayManager;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.wechat.api.WechatApi;
import com.welbebex.lib.module.wechat.bean.AliPay;
import com.welbebex.lib.module.wechat.bean.CommissionPay;
import com.welbebex.lib.module.wechat.bean.UnionPay;
import com.welbebex.android.wxapi.bean.inner.WechatPay;
import com.welbebex.lib.module.wechat.bean.YijiPay;

import de.greenrobot.event.EventBus;

/**
 * 支付帮助类
 */

public class PayManager {
    /**
     * The single shared instance, created lazily under the class lock in getInstance.
     */
    private static PayManager instance;
    private Context context;
    private String action = CART_ACTION;

    /**
     * -1 matches none of the pay-way constants, so startPay without setPayWay creates the dialog
     * but sends no request.
     */
    private int payWay = -1;

    private static final int TIMEOUT_MILLIS = 300;

    public static final String ORDER_ACTION="ACTION_ORDER";
    public static final String CART_ACTION="ACTION_CART";

    /**
     *  微信支付
     */
    public static int PAY_WAY_WECHAT_NATIVE= 21;
    public static int PAY_WAY_WECHAT_JSAPI= 4;

    /**
     * 支付宝支付
     */
    public static int PAY_WAY_ALIPAY=42;

    /**
     * 银联支付
     */
    public static int PAY_WAY_UNION=52;

    /**
     * 季付支付
     */
    public static int PAY_WAY_COMMISSION=10001;//季付支付

    public static  String PAY_TYPE_SDK="01";
    /**
     * Passed to UnionPayManager when a union-pay trade number arrives.
     */
    public static  String PAY_TYPE_WEB="00";

    //支付返回结果key
    public static String PAY_RESULT_KEY="pay_result";

    public static String RESULT_SUCCESS="success";
    public static String RESULT_FAIL="fail";
    public static String RESULT_CANCEL="cancel";
    private ProgressDialog progressDialog;

    //支付结果回调
    public  interface  PayCallback{
        //成功
        void onSuccess();
        //失败
        void onFailure();
    }

    private PayCallback callback;

    private PayManager(){

    }

    /**
     * Every call replaces the stored context, so dialogs, toasts and payment managers use
     * whichever context called last.
     */
    public static synchronized PayManager getInstance(Context context){
        if(instance==null){
            instance=new PayManager();
        }
        instance.setContext(context);
        return instance;
    }

    public void registerEvents() {
        // The isRegistered check lets callers call this more than once without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    private void setContext(Context context){
        this.context=context;
    }

    public void setAction(String action){
        this.action=action;
    }

    public void setPayWay( int payWay){
        this.payWay=payWay;
    }

    public void startPay(String orderId){
        // A new dialog is created on each call and kept in the field that every onEvent dismisses.
        progressDialog=new ProgressDialog(context);

        //支付方式
        String mPayType="1";

        // Each branch sets the dialog message and sends one WechatApi request for this order. The
        // pay type "1" goes with every request except the commission one, which takes only the
        // order id. The result arrives later through onEvent.
        if(payWay==PAY_WAY_WECHAT_NATIVE){
            progressDialog.setMessage(context.getString(R.string.common_progress_title));
            WechatApi.getInstance(context.getApplicationContext()).wechatPay(orderId,mPayType);
        }else if(payWay==PAY_WAY_WECHAT_JSAPI){
            progressDialog.setMessage(context.getString(R.string.common_progress_title));
            WechatApi.getInstance(context.getApplicationContext()).aliPay(orderId,mPayType);
        }else if(payWay==PAY_WAY_ALIPAY){
            progressDialog.setMessage(context.getString(R.string.common_progress_title));
            Logger.w("orderId:"+orderId);
            WechatApi.getInstance(context.getApplicationContext()).unionPay(orderId,mPayType);
        }else if(payWay==PAY_WAY_UNION){
            progressDialog.setMessage(context.getString(R.string.common_progress_title));
            Logger.w("orderId:"+orderId);
            WechatApi.getInstance(context.getApplicationContext()).yijiPay(orderId,mPayType);
        }else if(payWay==PAY_WAY_COMMISSION){
            progressDialog.setMessage(context.getString(R.string.common_progress_title));
            Logger.w("orderId:"+orderId);
            WechatApi.getInstance(context.getApplicationContext()).commissionBalancePay(orderId);
        }
    }

        /**
         * Callers outside this class use these to report an outcome. Of the handlers here, only
         * the commission handler calls the callback directly.
         */
        public void notifySuccess(){
        if(callback!=null){
            callback.onSuccess();
        }
    }

    public void notifyFailure(){
        if(callback!=null){
            callback.onFailure();
        }
    }

    /**
     * 支付结果回调
     * @param OnResponseCallback
     */
    public void setCallback(PayCallback OnResponseCallback){
        // Only one callback is kept: setting another replaces it, and null silences both notify
        // methods.
        this.callback=OnResponseCallback;
    }

    /**
     * EventBus delivers each event to public methods named onEvent by parameter type, so each
     * reply class reaches the overload for its class.
     */
    public void onEvent(WechatPay bean){
        progressDialog.dismiss();
        if(bean!=null){
            // result_code "0" with content starts the WeChat payment, while "0" with no content
            // shows the server message. 10086 shows a fixed error string, and any other code shows
            // result_msg.
            if("0".equals(bean.result_code)){
                if(bean.content!=null){
                    // 设置内容
                    WXPayManager.getInstance(context).setPayContent(bean.content);
                    WXPayManager.getInstance(context).pay();
                }else{
                    //返回数据为空
                    ToastUtil.showToast(context, bean.result_msg);
                }
            }else if("10086".equals(bean.result_code)){
                //错误
                ToastUtil.showToast(context, context.getString(R.string.wxpay_error));
            }else{
                ToastUtil.showToast(context, bean.result_msg);
            }
        }
    }

    public void onEvent(AliPay bean){
        progressDialog.dismiss();
        if(bean!=null){
            // Unlike the WeChat handler, a success code with null content does nothing here.
            if(bean.result_code.equals("0")){
                if(bean.content!=null){
                    AliPayManager.getInstance(context).setPayContent(bean.content);
                    AliPayManager.getInstance(context).pay();
                }
            }else if(bean.result_code.equals("10086")){
                //错误
                ToastUtil.showToast(context, context.getString(R.string.wxpay_error));
            }else{
                ToastUtil.showToast(context, bean.result_msg);
            }
        }
    }

    public void onEvent(UnionPay bean){
        progressDialog.dismiss();
        if(bean!=null){
            // errCode 0 passes bean.obj to the union-pay manager with PAY_TYPE_WEB.
            if(bean.errCode==0){
                //交易流水号
                UnionPayManager.getInstance(context).startPay(bean.obj,PAY_TYPE_WEB);
            }else if(bean.errCode==10086){
                //错误
                ToastUtil.showToast(context,context.getString(R.string.wxpay_error));
            }else{
                ToastUtil.showToast(context,bean.errMsg);
            }
        }
    }

    /**
     * YijiPay 支付结果
     * @param bean
     */
    public void onEvent(YijiPay bean){
        progressDialog.dismiss();
        if(bean!=null){
            if(bean.errCode==0){
                //交易流水号
                Logger.w("yiji tradeNo:"+bean.obj);
                // Both tradeNo and uin must be non-empty; otherwise a success reply starts nothing
                // and shows nothing.
                if(bean.obj!=null && !TextUtils.isEmpty(bean.obj.tradeNo) && !TextUtils.isEmpty(bean.obj.uin)){
                    YiJiPayManager.getInstance(context).startPay(bean.obj.tradeNo,bean.obj.uin);
                }
            }else if(bean.errCode==10086){
                //错误
                ToastUtil.showToast(context,context.getString(R.string.wxpay_error));
            }else{
                ToastUtil.showToast(context,bean.errMsg);
            }
        }
    }

    /**
     * 季付余额支付结果
     * @param bean
     */
    public void onEvent(CommissionPay bean){
        progressDialog.dismiss();
        if(bean.errCode==0){
            if(bean!=null){
                // obj is a boolean result: true reports success and false reports failure, through
                // the registered callback if there is one.
                if(bean.obj){
                    //支付成功
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }else{
                    //支付失败
                    if(callback!=null){
                        callback.onFailure();
                    }
                }
            }
        }else if(bean.errCode==10086){
            //错误
            ToastUtil.showToast(context, context.getString(R.string.user_order_pay_commission_failure));
        }else if(!TextUtils.isEmpty(bean.errMsg)){
            ToastUtil.showToast(context,bean.errMsg);
        }
    }
}
