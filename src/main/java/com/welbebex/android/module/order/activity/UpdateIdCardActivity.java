/*
 * Shows the ID-card update layout and logs the text form of each OrderUpdateId result whose
 * errCode is 0. Results with a nonzero code are ignored.
 */
package com.welbebex.android.module.order.activity;

import android.os.Bundle;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.order.bean.OrderUpdateId;

public class UpdateIdCardActivity extends ApActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateidcardactivity);

        // 所要修改身份证的订单Id
        String orderId = getIntent().getStringExtra("orderid");

    }

    public void onEvent(OrderUpdateId bean) {
        if (bean.errCode == 0) {
            String result = bean.toString();
            Logger.d("修改身份证", result);
        }
    }
}
