package com.welbebex.android.template.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.bean.BeanMessageCentre;
import com.welbebex.android.template.service.CartService;

import de.greenrobot.event.EventBus;

import udesk.core.model.MessageInfo;

/**
 * 描述 消息中心页面
 */
public class TemplateMessageCentreActivity extends ApActivity implements View.OnClickListener {

    private TextView titleView;
    /**
     * These strings are matched against notifyType from the server. An entry with any other type
     * is ignored.
     */
    private static final String LOGISTIC_TYPE = "logistic";
    private static final String MY_ASSET_TYPE = "myAsset";
    private static final String FEEDBACK_TYPE = "feedback";
    private static final String UDESK_TYPE = "udesk";
    /**
     * 标题上返回按钮
     */
    private RelativeLayout backButton;
    /**
     * 物流信息模块
     */
    private RelativeLayout logisticsLayout;
    /**
     * 我的资产模块
     */
    private RelativeLayout propertyLayout;
    /**
     * 猜你喜欢模块
     */
    private RelativeLayout recommendLayout;
    /**
     * 反馈建议模块
     */
    private RelativeLayout feedbackLayout;
    /**
     * 物流tips
     */
    private TextView logisticsContentView;
    /**
     * 物流时间
     */
    private TextView logisticsTimeView;
    /**
     * 我的资产tips
     */
    private TextView propertyContentView;
    /**
     * 我的资产时间
     */
    private TextView propertyTimeView;
    /**
     * 物流标题
     */
    private TextView logisticsTitleView;
    /**
     * 我的资产标题
     */
    private TextView propertyTitleView;
    /**
     * 反馈标题
     */
    private TextView feedbackTitleView;
    /**
     * 反馈tips
     */
    private TextView feedbackContentView;

    private ImageView logisticsTagView;
    private ImageView propertyTagView;

    private View serviceCenterView;
    private ImageView serviceRedDot;
    private TextView serviceTimeView;
    private TextView serviceTitleView;
    private TextView serviceContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_centre);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens before the request, and the request repeats on every resume. Each
        // return to this screen therefore reloads all sections.
        EventBus.getDefault().register(this);
        showLoading();

        CollectApi.getInstance().loadMessageCentre();
        // The dot comes from the local unread count, not from the server response. It shows for
        // any non-zero count.
        serviceRedDot.setVisibility(CartService.getInstance(getApplicationContext()).getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
        MessageInfo lastMessage = CartService.getInstance(getApplicationContext()).getLastMessage();
        // With no last message, the service content and time keep whatever they showed before.
        if (lastMessage != null) {
            serviceContentView.setText(lastMessage.getMsgContent());
            serviceTimeView.setText(lastMessage.getCreatedTime());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        serviceRedDot = (ImageView) findViewById(R.id.iv_service_red);
        serviceTimeView = (TextView) findViewById(R.id.tv_service_time);
        serviceContentView = (TextView) findViewById(R.id.tv_service_content);
        serviceCenterView = findViewById(R.id.serviceCenter);
        serviceTitleView = (TextView) findViewById(R.id.tv_service_title);
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.message_centre_title));
        backButton = (RelativeLayout) findViewById(R.id.backBtn);

        logisticsLayout = (RelativeLayout)findViewById(R.id.logisticsRL);
        propertyLayout = (RelativeLayout) findViewById(R.id.propertyRL);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommendRL);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackRL);

        logisticsContentView = (TextView) findViewById(R.id.logisticsContentTV);
        logisticsTimeView = (TextView) findViewById(R.id.logisticsTimeTV);
        propertyContentView = (TextView) findViewById(R.id.propertyContentTV);
        propertyTimeView = (TextView) findViewById(R.id.propertyTimeTV);
        logisticsTitleView = (TextView) findViewById(R.id.logisticsTitleTV);
        propertyTitleView = (TextView) findViewById(R.id.propertyTitleTV);
        feedbackTitleView = (TextView) findViewById(R.id.feedbackTitleTV);
        feedbackContentView = (TextView) findViewById(R.id.feedbackContentTV);
        logisticsTagView = (ImageView) findViewById(R.id.logisticsTagIV);
        propertyTagView = (ImageView) findViewById(R.id.propertyTagIV);

        serviceCenterView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == logisticsLayout) {

            // The tag is hidden locally at once. The reload on the next resume sets it again from
            // the server's isRead.
            logisticsTagView.setVisibility(View.GONE);
            //跳转到物流页面
            Intent intent_logistics = new Intent(context, TemplateLogisticsAssistantActivity.class);
            startActivity(intent_logistics);
        } else if (v == propertyLayout) {

            propertyTagView.setVisibility(View.GONE);
            //跳转到我的资产页面
            Intent intent_property = new Intent(context, TemplatePropertyMessageActivity.class);
            startActivity(intent_property);
        } else if (v == recommendLayout) {
            //猜你喜欢模块点击不做处理
        } else if (v == feedbackLayout) {
            //跳转到反馈页面
            Intent feedbackIntent = new Intent(context, TWebActivity.class);
            // The feedback page is a web page passed under the "url" extra.
            feedbackIntent.putExtra("url", AppConstants.FEEDBACK_URL);
            startActivity(feedbackIntent);
        } else if (v == serviceCenterView) {
            CartService.getInstance(getApplicationContext()).startChat(this);
        }
    }

    public void onEvent(BeanMessageCentre bean) {
        dismissLoading();
        if (bean.isSuccessCode()) {
            // Null or empty data leaves every section as it was.
            if (bean.data != null && bean.data.size() > 0) {
                int length = bean.data.size();
                for (int i = 0; i < length; i++) {
                    // Each entry overwrites its section, so with duplicate types the last one in
                    // the list wins.
                    if (LOGISTIC_TYPE.equals(bean.data.get(i).notifyType)) {
                        // Content is always written, even when empty. Time and title below are
                        // written only when non-empty.
                        logisticsContentView.setText(bean.data.get(i).content);
                        if (!TextUtils.isEmpty(bean.data.get(i).notifyTime)) {
                            logisticsTimeView.setText(bean.data.get(i).notifyTime);
                        }
                        if (!TextUtils.isEmpty(bean.data.get(i).title)) {
                            logisticsTitleView.setText(bean.data.get(i).title);
                        }
                        // isRead 0 shows the tag and 1 hides it. Any other value leaves the tag as
                        // it was.
                        if (bean.data.get(i).isRead == 0) {
                            logisticsTagView.setVisibility(View.VISIBLE);
                        } else if (bean.data.get(i).isRead == 1) {
                            logisticsTagView.setVisibility(View.GONE);
                        }
                    } else if (MY_ASSET_TYPE.equals(bean.data.get(i).notifyType)) {
                        propertyContentView.setText(bean.data.get(i).content);
                        if (!TextUtils.isEmpty(bean.data.get(i).notifyTime)) {
                            propertyTimeView.setText(bean.data.get(i).notifyTime);
                        }
                        if (!TextUtils.isEmpty(bean.data.get(i).title)) {
                            propertyTitleView.setText(bean.data.get(i).title);
                        }
                        if (bean.data.get(i).isRead == 0) {
                            propertyTagView.setVisibility(View.VISIBLE);
                        } else if (bean.data.get(i).isRead == 1) {
                            propertyTagView.setVisibility(View.GONE);
                        }
                    } else if (FEEDBACK_TYPE.equals(bean.data.get(i).notifyType)) {
                        feedbackContentView.setText(bean.data.get(i).content);
                        if (!TextUtils.isEmpty(bean.data.get(i).title)) {
                            feedbackTitleView.setText(bean.data.get(i).title);
                        }
                    } else if (UDESK_TYPE.equals(bean.data.get(i).notifyType)) {
                        // Only the title comes from here. Service content and time come from the
                        // local chat data in onResume.
                        if (!TextUtils.isEmpty(bean.data.get(i).title)) {
                            serviceTitleView.setText(bean.data.get(i).title);
                        }
                    }
                }
            }
        } else {
            // Every non-success response, whatever its cause, shows the generic network error. The
            // server's desc is not shown here.
            ToastUtils.showToast(context, getString(R.string.network_error));
        }
    }
}
