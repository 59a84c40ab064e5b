/*
 * A started service that reports a payment and waits for the server's answer. `onStartCommand`
 * sends the pay number to `PayApi`. The answer arrives through EventBus as `BeanOrderPayResult` in
 * `onEvent`. A success opens the success screen, the result is then posted as `InnerPayResult`,
 * and the service stops. Registering in `onCreate` and unregistering in `onDestroy` bound how long
 * it can hear the answer.
 */
package com.welbebex.android.template.order;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dranerel.lib.net.api.service.PayApi;
import com.welbebex.android.template.bean.BeanOrderPayResult;
import com.welbebex.android.template.bean.inner.InnerPayResult;
import com.welbebex.android.template.order.activity.PaySuccessActivity;

import de.greenrobot.event.EventBus;

/**
 * 支付结果查询: after a payment SDK reports success, reports it and hears from the server whether
 * the pay number is paid; a paid order opens the pay-success screen. The pay screen hears the answer as
 * InnerPayResult.
 */
public class PayService extends Service {

    public static final String ACTION = "com.welbebex.android.action.PAY_RESULT";
    public static final String EXTRA_PAY_NO = "EXTRA_PAY_NO";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole life so that the answer reaches `onEvent`.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without a pay number reports nothing. `START_NOT_STICKY` means a killed
        // service is not restarted with a null intent.
        if (intent != null && intent.hasExtra(EXTRA_PAY_NO)) {
            PayApi.getInstance().reportPaySuccess(intent.getStringExtra(EXTRA_PAY_NO));
        }
        return START_NOT_STICKY;
    }

    public void onEvent(BeanOrderPayResult bean) {
        InnerPayResult result = new InnerPayResult();
        // Success needs a success code, non-null data and a `payStatus` of exactly "1"; anything
        // else, including a failed request, gives false.
        result.isSuccess = bean.isSuccessCode() && bean.data != null && "1".equals(bean.data.payStatus);
        if (result.isSuccess) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra(PaySuccessActivity.EXTRA_PAY_NO_KEY, bean.data.payNo);
            // `FLAG_ACTIVITY_NEW_TASK` is needed because the activity is started from a service
            // context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Posted whether or not the payment succeeded, so the pay screen always gets an answer,
        // and only then does the service stop itself.
        EventBus.getDefault().post(result);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only through `startService`.
        return null;
    }
}
