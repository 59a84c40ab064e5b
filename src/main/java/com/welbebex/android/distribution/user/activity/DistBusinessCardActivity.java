/*
 * Shows the user's business card (nickname, avatar, rule with rate, and tips) and lets the user
 * share it. cardInfoLoader's refresh listener asks UserApi for the card info, and onResume calls
 * checkRefresh right after registering on the bus. The DistBusinessCardBean handler fills the
 * views and keeps the bean for the share button. A successful share reported by ProductShareBean
 * triggers a follow-up DistributionApi call.
 */
package com.welbebex.android.distribution.user.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.module.home.presenter.HomePresenter;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.distribution.user.bean.DistBusinessCardBean;
import com.welbebex.lib.module.product.bean.ProductShareBean;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.distribution.user.api.DistributionApi;

//分销名片
public class DistBusinessCardActivity extends ApActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView nameText;
    private ImageView backButton;
    private TextView shareButton;
    private TextView tipText;
    private SimpleDraweeView avatarView;

    private DistBusinessCardBean cardBean;

    /**
     * Used for its refresh check; the listener set in onCreate is what issues the card request.
     */
    private HomePresenter cardInfoLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_business_card_activity);
        initViews();
        cardInfoLoader = new HomePresenter((Activity) hostContext);
        cardInfoLoader.setOnRefreshListener(new HomePresenter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (hostContext != null) {
                    UserApi.getInstance(hostContext.getApplicationContext()).getBusinessCardInfo();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before checkRefresh, which may start a card request, and unregistered again
        // in onPause.
        BusRegistrar.register(this);
        cardInfoLoader.checkRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusRegistrar.unregister(this);
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backBtn);
        avatarView = (SimpleDraweeView) findViewById(R.id.userAvatorDV);
        nameText = (TextView)findViewById(R.id.userNameTV);
        shareButton = (TextView)findViewById(R.id.shareBtnTV);
        titleText = (TextView)findViewById(R.id.titleTV);
        tipText = (TextView)findViewById(R.id.tipTV);

        avatarView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public void onEvent(DistBusinessCardBean bean){
        if(bean.errCode == 0) {
            // Kept only on success. The share button reads g_chan from it, so until a successful
            // reply arrives it stays null and share taps do nothing.
            cardBean = bean;
            if(!TextUtils.isEmpty(bean.obj.nickname)) {
                nameText.setText(bean.obj.nickname);
            } else {
                nameText.setText("神秘邮e客");
            }
            if(!TextUtils.isEmpty(bean.obj.headimgurl)) {
                FrescoImageLoader.displayImageUrl(avatarView,bean.obj.headimgurl);
            } else {
                // An empty headimgurl falls back to a local resource URI.
                FrescoImageLoader.displayImageUri(avatarView, Uri.parse("res:///2130903193"));
            }

            if(!TextUtils.isEmpty(bean.obj.rule)) {
                // Html.fromHtml renders rule followed by rate in red. rate is shown only when rule
                // is non-empty, and an empty rule or tips leaves the layout's existing text in
                // place.
                titleText.setText(Html.fromHtml(bean.obj.rule+"<font color = '#ff0000'>"+bean.obj.rate+"</font>"));
            }
            if(!TextUtils.isEmpty(bean.obj.tips)) {
                tipText.setText(bean.obj.tips);
            }
        } else if(bean.errCode == 10086) {
            ToastUtil.showMessage(hostContext,hostContext.getString(R.string.text_network_error));
        } else {
            ToastUtil.showMessage(hostContext,bean.errMsg);
        }
    }
    
    /**
     * Runs for every ProductShareBean delivered while registered. On isSuccess it calls
     * getShareBusinessCard, and a failed share does nothing.
     */
    public synchronized void onEvent(ProductShareBean bean){
    	if(bean.isSuccess){
    	    DistributionApi.getInstance(hostContext).getShareBusinessCard();
    	}
    }



    /**
     * avatarView is wired to this listener but matches neither branch, so avatar taps have no
     * effect.
     */
    @Override
    public void onClick(View v) {
        //分享
        if(v == shareButton){
            String shareTitle = "我在#乐享商城#发现了很多海外精品，一起来逛逛吧";
            String shareContent = "#乐享商城#邮遍世界，跨境海淘新选择。";
            // All three references must be non-null for the share dialog to open; otherwise the
            // tap is ignored without feedback.
            if(cardBean != null && cardBean.obj != null && cardBean.obj.g_chan != null) {
                String shareTargetUrl = "http://m.shop.example/rebate/share_homepage.html?g_chan=" + cardBean.obj.g_chan + "&t_id=S_2000";
                ShareActivity.getInstance((Activity) hostContext,hostContext).showShareDialogWithResImage(shareTitle,shareContent, R.mipmap.ic_welbebex,shareTargetUrl,true);
            }

        } else if(v == backButton){
            finish();
        }
    }
}
