/*
 * Shows the detail screen for one message. On creation it reads the message id from the launching
 * intent, shows a progress dialog and asks DistMessageApi for that notice's detail. The reply
 * arrives as a DistMessageDetail on the default EventBus, and onEvent uses it to fill the title,
 * time, body and image views. The activity registers on the bus before the request is sent and
 * stays registered until onDestroy, so onEvent can receive the reply.
 */
package com.welbebex.android.distribution.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.message.api.DistMessageApi;
import com.welbebex.lib.distribution.message.bean.DistMessageDetail;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class DistMessageDetailActivity extends ApActivity {

    /**
     * Intent extra key under which the message id arrives; DistMessageSystemListActivity fills it
     * from a tapped item's nid.
     */
    public static final String EXTRA_NID = "nid";

    private TextView titleView;
    private TextView timeView;
    private TextView nameView;
    private TextView contentView;
    private View emptyView;
    private SimpleDraweeView imageView;

    /**
     * initViews overwrites this with the intent extra; getStringExtra gives null when the extra is
     * absent, so the "" default does not survive then.
     */
    private String messageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_message_detail_activity);
        // Registering before loadDetail sends the request means a reply posted soon after the
        // request still finds this subscriber.
        EventBus.getDefault().register(this);
        initViews();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Must run before loadDetail, which sends this id.
        messageId = getIntent().getStringExtra(EXTRA_NID);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_system_notice__detail_title));
        nameView = (TextView) findViewById(R.id.detailMessageNameTV);
        timeView = (TextView) findViewById(R.id.detailMessageTimeTV);
        contentView = (TextView) findViewById(R.id.detailMessageContentTV);
        emptyView = findViewById(R.id.emptyView);
        imageView = (SimpleDraweeView) findViewById(R.id.detailMessageImageSDV);
    }

    private void loadDetail() {
        // onEvent closes this dialog only when a non-null reply arrives.
        showProgressWithMessage(getString(R.string.common_progress_title));
        DistMessageApi.getInstance(hostContext.getApplicationContext()).fetchNoticeDetail(messageId);
    }

    /**
     * EventBus calls this for each DistMessageDetail posted while the activity is registered. An
     * errCode of 0 fills the views. An errCode of 10086 shows the network-error string. Any other
     * code shows the server's errMsg. Both error branches reveal the empty view. A null bean
     * changes nothing, so the progress dialog stays up.
     */
    public void onEvent(DistMessageDetail bean) {
        if (bean != null) {
            if (bean.errCode == 0) {
                Logger.log(bean.toString());
                if (bean != null && bean.obj != null) {
                    String crtTime = bean.obj.crt_time;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // crt_time is parsed to a long and passed to format, which treats a Number as
                    // epoch milliseconds in the device's default time zone.
                    timeView.setText(sdf.format(ValidateUtil.parseLongOrZero(crtTime)));
                    nameView.setText(bean.obj.title);
                    contentView.setText(bean.obj.content);
                    // With no title image the image view is removed from the layout rather than
                    // left as a blank area.
                    if(TextUtils.isEmpty(bean.obj.title_img)){
                        imageView.setVisibility(View.GONE);
                    } else {
                        FrescoImageLoader.displayImageUrl(imageView, bean.obj.title_img);
                    }
                }
            } else if (bean.errCode == 10086) {
                emptyView.setVisibility(View.VISIBLE);
                ToastUtil.show(this, getString(R.string.text_network_error));
            } else {
                emptyView.setVisibility(View.VISIBLE);
                ToastUtil.show(hostContext, bean.errMsg);
                Logger.debug("get ProductGetActList code = " + bean.errCode);
            }
            // Runs for every non-null reply, so the progress dialog closes on success and on
            // failure alike.
            hideProgress();
        }
    }

}
