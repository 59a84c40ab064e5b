/*
 * Second page of the group-buy product screen: a NextLayoutItem around one inflated view whose
 * three content areas sit behind a RadioGroup. Checking a radio button makes onCheckedChanged show
 * one area and hide the other two, and selectTab maps 1, 2 and 3 to those buttons, with any other
 * number falling back to the first. setData fills the picture and text once a detail has loaded,
 * and release drops the picture's controller.
 */
package com.welbebex.android.template.groupon.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.test.BeanGroupDetail;

/**
 * 团购商品第二页: tabs 1 product picture, 2 product text, 3 group-buy flow.
 */
public class GrouponFlowPanel implements NextLayoutItem, RadioGroup.OnCheckedChangeListener {

    private final View view;
    private final View introView, specView, flowView;

    public GrouponFlowPanel(Activity activity) {
        view = activity.getLayoutInflater().inflate(R.layout.groupon_flow_panel, null);
        introView = view.findViewById(R.id.introSDV);
        specView = view.findViewById(R.id.specTV);
        flowView = view.findViewById(R.id.flowTV);
        ((RadioGroup) view.findViewById(R.id.tabRG)).setOnCheckedChangeListener(this);
        selectTab(1);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setData(BeanGroupDetail detail) {
        // A detail without data leaves the panel unchanged.
        if (detail.data == null) return;
        ImageLoader.loadImage((SimpleDraweeView) introView, detail.data.groupImg);
        ((TextView) specView).setText(detail.data.title + "\n" + detail.data.subtitle);
    }

    /** 1 介绍, 2 规格, 3 流程 */
    public void selectTab(int tab) {
        ((RadioGroup) view.findViewById(R.id.tabRG)).check(tab == 3 ? R.id.flowRB : tab == 2 ? R.id.specRB : R.id.introRB);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each area is compared with the checked id on its own, so exactly the matching area is
        // visible and an unknown id hides all three.
        introView.setVisibility(checkedId == R.id.introRB ? View.VISIBLE : View.GONE);
        specView.setVisibility(checkedId == R.id.specRB ? View.VISIBLE : View.GONE);
        flowView.setVisibility(checkedId == R.id.flowRB ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting the controller to null detaches the loaded picture from the view.
     */
    public void release() {
        ((SimpleDraweeView) introView).setController(null);
    }
}
