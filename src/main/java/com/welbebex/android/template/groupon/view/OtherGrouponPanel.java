/*
 * Popup list of the groups others opened for one group-buy, acting as its own adapter: the
 * constructor wraps a ListView in a focusable full-width PopupWindow and fills it. Each row's join
 * button requires login first; a logged-in user goes to OrderConfirmActivity with one unit of the
 * group's item encoded as the cart, the group id and that row's groupOpenId, and the popup closes.
 * The detail passed in must hold data, because the join handler reads its item code and group id.
 */
package com.welbebex.android.template.groupon.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.inner.ShowFeePageParam;
import com.welbebex.android.template.bean.test.BeanGroupDetail;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.service.OrderParamEncoder;

/**
 * 快速参团: the groups others opened for this group-buy; joining one opens the order
 * confirmation for it.
 */
public class OtherGrouponPanel extends CommonAdapter<BeanOtherGroupon.OtherGroupon> {

    private final Activity activity;
    /**
     * Read only when a join is tapped, so its data must be non-null by then.
     */
    private final BeanGroupDetail detail;
    private final PopupWindow window;

    public OtherGrouponPanel(Activity activity, BeanOtherGroupon bean, BeanGroupDetail detail) {
        super(activity, R.layout.groupon_other_item);
        this.activity = activity;
        this.detail = detail;
        ListView list = new ListView(activity);
        list.setBackgroundResource(R.color.white);
        list.setAdapter(this);
        // The last argument makes the popup focusable, so it can take key input such as back.
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setData(bean);
    }

    public void setData(BeanOtherGroupon bean) {
        // Replaces every row with the new list instead of appending.
        replaceAll(bean.data);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void show(View anchor) {
        // Shown at the bottom of the anchor's window and lifted by the anchor's height, e.g. a 120
        // px anchor raises it 120 px from the bottom.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }

    @Override
    protected void convert(AdapterViewHolder helper, final BeanOtherGroupon.OtherGroupon group) {
        helper.setText(R.id.nameTV, group.userName);
        helper.setText(R.id.needTV, activity.getString(R.string.groupon_detail_need, group.needMember));
        helper.getView(R.id.joinTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login for a result with request code 0, and the
                // popup stays open.
                if (!AppUtils.isLoggedIn()) {
                    LoginNavigator.startForResult(activity, "ENTER_FROM_RESULT", 0);
                    return;
                }
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                intent.putExtra(OrderConfirmActivity.EXTRA_CART,
                        OrderParamEncoder.encode(new ShowFeePageParam(1, detail.data.itemCode), null));
                intent.putExtra(OrderConfirmActivity.EXTRA_GROUP_ID, detail.data.groupId);
                intent.putExtra(OrderConfirmActivity.EXTRA_GROUP_OPEN_ID, group.groupOpenId);
                activity.startActivity(intent);
                // The popup closes only after the order screen has been started.
                dismiss();
            }
        });
    }
}
