package com.welbebex.android.template.groupon.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.inner.ShowFeePageParam;
import com.welbebex.android.template.bean.test.BeanGroupDetail;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.service.OrderParamEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速参团: the groups others opened for this group-buy; joining one opens the order
 * confirmation for it.
 */
public class OtherGrouponPanel extends BaseAdapter {

    private final Activity activity;
    private final BeanGroupDetail detail;
    private final List<BeanOtherGroupon.OtherGroupon> groups = new ArrayList<>();
    private final PopupWindow window;

    public OtherGrouponPanel(Activity activity, BeanOtherGroupon bean, BeanGroupDetail detail) {
        this.activity = activity;
        this.detail = detail;
        ListView list = new ListView(activity);
        list.setBackgroundResource(R.color.white);
        list.setAdapter(this);
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setData(bean);
    }

    public void setData(BeanOtherGroupon bean) {
        groups.clear();
        groups.addAll(bean.data);
        notifyDataSetChanged();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void show(View anchor) {
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.groupon_other_item, parent, false);
        }
        final BeanOtherGroupon.OtherGroupon group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.nameTV)).setText(group.userName);
        ((TextView) convertView.findViewById(R.id.needTV)).setText(
                activity.getString(R.string.groupon_detail_need, group.needMember));
        convertView.findViewById(R.id.joinTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                dismiss();
            }
        });
        return convertView;
    }
}
