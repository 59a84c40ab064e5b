/*
 * Singleton that starts a UnionPay payment through UPPayAssistEx for a transaction number and
 * mode. The stored context is replaced on every getInstance call and is cast to Activity in
 * startPay, so the most recent caller must pass an Activity.
 */
package com.welbebex.android.module.pay;

import android.app.Activity;
import android.content.Context;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayManager {



    private static UnionPayManager instance;

    private Context context;//引擎上下文

    public static synchronized UnionPayManager getInstance(Context context){

        if(instance == null){

            instance = new UnionPayManager();
        }
        instance.setContext(context);
        return instance ;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * tn and mode are forwarded unchanged to the SDK; this class does not handle the payment
     * result.
     */
    public void startPay(String tn, String mode){

        UPPayAssistEx.startPayByJAR((Activity)context, PayActivity.class, null, null, tn, mode);

    }



}
