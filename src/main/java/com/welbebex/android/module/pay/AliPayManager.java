/*
 * Process-wide singleton that runs Alipay SDK calls (PayTask) on a new background thread for each
 * call and posts the outcome to a Handler. That Handler is created with the instance, so it
 * delivers on the thread that first called getInstance. pay() needs setPayContent first: it
 * URL-encodes the server's signature and appends it and the sign type to the server-provided
 * prestr. The SDK_PAY_FLAG branch parses the result with PayResult and either notifies PayManager
 * or shows a toast; the SDK_CHECK_FLAG branch stores the account-check answer. getInstance
 * replaces the context on each call, and PayTask casts it to Activity.
 */
package com.welbebex.android.module.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.module.order.pay.PayManager;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.wechat.bean.AliPay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayManager {


    /**
     * Message codes that tell handleMessage which background task posted.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static AliPayManager instance;
    private Context context;//引擎上下文
    private AliPay.AliPayContent payContent;

    /**
     * 检测支付宝是否安装
     */
    private boolean alipayInstalled = false;
    

    /**
     * Lazily creates one shared instance; every call, including later ones, swaps in the caller's
     * context.
     */
    public static synchronized AliPayManager getInstance(Context context){

        if(instance == null){

            instance = new AliPayManager();
        }
        instance.setContext(context);
        return instance ;
    }


    public void setContext(Context context){

        this.context = context ;
    }

    public void setPayContent(AliPay.AliPayContent payContent) {
        this.payContent = payContent;
    }

    /**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     *
     */
    public void checkAccount() {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // checkAccountIfExist is run here, on the background thread, so that the main
                // thread is not blocked.
                PayTask payTask = new PayTask((Activity) context);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                handler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * 进行支付
     */
    public void pay() {
        Logger.debug("payyyyy");
        String sign = payContent.sign;
        Logger.info("订单信息签名：" + sign);
        try {
            // UTF-8 is supported on every Java platform, so the catch branch does not run in
            // practice and the sign is always encoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: prestr "a=1" and sign "x+y" give a="1"? No: they give
        // a=1&sign="x%2By"&sign_type="RSA".
        final String payInfo = payContent.prestr + "&sign=\"" + sign + "\"&" + getSignType();
        Logger.info("服务器完整的符合支付宝参数规范的订单信息：" + payInfo);
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                /**
                 * 构造PayTask 对象
                 */
                PayTask alipay = new PayTask((Activity) context);
                /**
                 * 调用支付接口，获取支付结果
                 */
                String  result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the String returned by alipay.pay, which PayResult parses into a
                    // status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    // Only the status 9000 reaches PayManager.notifySuccess; 8000 shows a pending
                    // toast; any other value, including null, shows the cancelled toast.
                    String resultStatus = payResult.getResultStatus();
                    Log.e("","resultStatus"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.debug("alipay success ");

                        PayManager.getInstance(context).notifySuccess();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(context, "支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败，是否包含用户主动取消支付，或者系统返回的错误
                        ToastUtil.show(context, "您已取消支付");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {

                    // Unboxed from the Boolean posted by checkAccount; false triggers the
                    // not-installed toast.
                    alipayInstalled = (Boolean) msg.obj;
                    Log.e("","------->>>>>SDK_CHECK_FLAG："+msg.obj);
                    if(!alipayInstalled){
                        ToastUtil.show(context,context.getString(R.string.alipay_tip_no_install));
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };






}
