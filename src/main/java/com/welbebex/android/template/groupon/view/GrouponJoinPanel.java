/*
 * First page of the group-buy product screen: a NextLayoutItem view that setData fills with the
 * picture, title, subtitle and group size. Both links report to the FlowListener given at
 * construction; the boolean says whether the flow link was tapped, so the owner can switch to the
 * second page and pick its tab.
 */
package com.welbebex.android.template.groupon.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.test.BeanGroupDetail;

/**
 * 团购商品第一页: picture, titles and group size; its links open the second page, the flow link
 * on the flow tab.
 */
public class GrouponJoinPanel implements NextLayoutItem, View.OnClickListener {

    /**
     * Must not be null: onClick calls it without a check.
     */
    private final FlowListener listener;
    private final View view;

    public GrouponJoinPanel(Activity activity, FlowListener listener) {
        this.listener = listener;
        view = activity.getLayoutInflater().inflate(R.layout.groupon_join_panel, null);
        view.findViewById(R.id.flowTV).setOnClickListener(this);
        view.findViewById(R.id.detailTV).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setData(BeanGroupDetail detail) {
        // Skipped when the response carried no data, leaving the previous content.
        if (detail.data == null) return;
        ImageLoader.loadImage((SimpleDraweeView) view.findViewById(R.id.imageSDV), detail.data.groupImg);
        ((TextView) view.findViewById(R.id.titleTV)).setText(detail.data.title);
        ((TextView) view.findViewById(R.id.subtitleTV)).setText(detail.data.subtitle);
        ((TextView) view.findViewById(R.id.limitTV)).setText(
                view.getContext().getString(R.string.groupon_pay_join_limit_num, detail.data.limitNum));
    }

    @Override
    public void onClick(View v) {
        // True for the flow link and false for the detail link, since only those two views have
        // this listener.
        listener.onSelected(v.getId() == R.id.flowTV);
    }

    public interface FlowListener {
        void onSelected(boolean isToFlow);
    }
}
