package com.welbebex.android.Jpush;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welbebex.android.Jpush.bean.JPushBean;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.module.user.util.UserPreferences;

/**
 * Opens the screen an opened push names: type 1 a link, types 2 to 5 an order, types 101 to 103
 * the distribution hub (for rebate users; 102 and 103 on its my page), otherwise the group-buy or
 * the product the push carries.
 */
public class PushHandler {

    public static void handle(JPushBean bean, Activity activity) {
        Intent intent = null;
        if (bean.type == JPushBean.TYPE_VALUE_1) {
            if (TextUtils.isEmpty(bean.url) || UrlRouter.route(activity, bean.url)) {
                return;
            }
            intent = new Intent(activity, TWebActivity.class);
            intent.putExtra("url", bean.url);
        } else if (bean.type >= JPushBean.TYPE_VALUE_2 && bean.type <= JPushBean.TYPE_VALUE_5) {
            intent = new Intent(activity, TemplateOrderDetailActivity.class);
            intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, bean.orderNo);
        } else if (bean.type >= JPushBean.TYPE_VALUE_101 && bean.type <= JPushBean.TYPE_VALUE_103) {
            if (UserPreferences.getInstance(activity).isRebate()) {
                intent = new Intent(activity, DistributionActivity.class);
                if (bean.type != JPushBean.TYPE_VALUE_101) {
                    intent.putExtra("ENTER_ACTION", "ACTION_ENTER_MY_ACTIVITY");
                }
            }
        } else if (!TextUtils.isEmpty(bean.gouponId)) {
            intent = new Intent(activity, GrouponProductDetailActivity.class);
            intent.putExtra(GrouponProductDetailActivity.EXTRA_GBPID, bean.gouponId);
        } else if (!TextUtils.isEmpty(bean.itemCode)) {
            intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("EXTRA_ITEM_CODE", bean.itemCode);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
