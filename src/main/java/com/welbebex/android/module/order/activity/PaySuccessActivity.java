/*
 * Shows a payment-success screen with two actions: the back button finishes it, and the share text
 * opens a share dialog through ShareActivity. The title, text, image and target link passed to
 * that dialog are fixed strings.
 */
package com.welbebex.android.module.order.activity;

import android.os.Bundle;
import android.view.View;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.module.product.activity.ShareActivity;

public class PaySuccessActivity extends ApActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_success_activity);
        initListeners();
    }

    private void initListeners() {
        // 返回
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 分享
        findViewById(R.id.shareTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share values are constants and are not drawn from any order.
                String shareTitle = "我在好物商城购买了这个好东东，亲，你也过来试试哦！";
                String shareContent = "这个东东很好的哦，不信，过来瞧瞧……";
                String shareImageUrl = "http://m.mall.example/img/about/01.jpg";
                String shareTargetUrl = "http://m.mall-shop.example/";
                // ShareActivity is reached through getInstance with this activity and hostContext
                // rather than started by an Intent.
                ShareActivity.getInstance(PaySuccessActivity.this, hostContext)
                        .showShareDialog(shareTitle, shareContent, shareImageUrl, shareTargetUrl, false);
            }
        });
    }
}
