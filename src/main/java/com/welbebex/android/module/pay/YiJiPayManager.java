/*
 * Singleton that starts a YiJiPay payment for an order through YiJiPayPlugin, passing request code
 * 300, the order number, uin and the partner and sign key fields below. As in the other payment
 * managers, every getInstance call replaces the context, which startPay casts to Activity.
 */
package com.welbebex.android.module.pay;

import android.app.Activity;
import android.content.Context;

import com.dorrafen.micropay.sdk.YiJiPayPlugin;

public class YiJiPayManager {



    private static YiJiPayManager instance;
    /**
     * Passed to the plugin as the request code for the payment screen it opens.
     */
    private static final int REQUEST_CODE = 300;
    private Context context;//引擎上下文

    public static synchronized YiJiPayManager getInstance(Context context){

        if(instance == null){

            instance = new YiJiPayManager();
        }
        instance.setContext(context);
        return instance ;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fields handed to YiJiPayPlugin.startPay; merchantId and secretKey are not passed by this
     * method.
     */
    String merchantId = "YOUR_MERCHANT_ID";
    String partnerId = "YOUR_PARTNER_ID";
    String secretKey = "YOUR_SECRET_KEY";
    String signKey = "YOUR_SIGN_KEY";


    /**
     * 启动易极付支付
     * @param orderNo
     * @param uin
     */
    public void startPay(String orderNo,String uin) {
        YiJiPayPlugin.startPay((Activity) context, REQUEST_CODE,
                this.partnerId, this.partnerId, orderNo, this.signKey,
                uin);
    }
}
