/*
 * Group-buy detail screen driven by EventBus: onCreate registers this activity and sends two
 * requests through CartNumApi, one for the group detail and one for the groups opened in it. The
 * answers arrive as BeanGroupDetail and BeanOtherGroupon in either order, so both handlers call
 * showStatus, which does nothing until a detail exists. The status line shows not started, over,
 * the group size, or, when a listed group's groupOpenId equals the openId extra, how many members
 * that group still needs. Sharing does nothing until a detail has loaded.
 */
package com.welbebex.android.template.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.test.BeanGroupDetail;

import de.greenrobot.event.EventBus;

/**
 * 团详情: a group-buy's state (not started, running, over), the groups opened in it with the
 * members each still needs, my group marked; invite friends by sharing the group.
 */
public class GrouponDetailActivity extends ApActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the group id to load, and the open id of the user's own group, used to
     * mark it in the list.
     */
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    public static final String EXTRA_OPEN_ID = "EXTRA_OPEN_ID";

    /**
     * Read from the intent once; if openId is null, no group is marked and the status never shows
     * a member count.
     */
    private String groupId, openId;
    /**
     * Last successful detail; it stays null until the first good BeanGroupDetail and gates both
     * sharing and showStatus.
     */
    private BeanGroupDetail detail;
    private GroupAdapter adapter;
    private TextView titleTV, subtitleTV, statusTV;
    private SimpleDraweeView imageSDV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_detail_activity);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        titleTV = (TextView) findViewById(R.id.titleTV);
        subtitleTV = (TextView) findViewById(R.id.subtitleTV);
        statusTV = (TextView) findViewById(R.id.statusTV);
        imageSDV = (SimpleDraweeView) findViewById(R.id.imageSDV);
        adapter = new GroupAdapter();
        ((ListView) findViewById(R.id.groupLV)).setAdapter(adapter);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.shareBtnTV).setOnClickListener(this);
        // Registered before the requests go out so that their responses can be delivered here;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        CartNumApi.getInstance().getGroupDetail(groupId);
        CartNumApi.getInstance().getOtherGroupons(groupId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareBtnTV) {
            if (detail != null && detail.data != null) {
                // The share link is the groupon share URL with the group id appended, and the
                // share title joins the title and subtitle.
                ShareActivity.getInstance(this, mContext).shareByUrl(detail.data.title + detail.data.subtitle,
                        getString(R.string.groupon_title_share_desc), detail.data.groupImg,
                        AppConstants.GROUPON_SHARE_URL + detail.data.groupId, false);
            }
        } else {
            // The only other view with this listener is the back button, which closes the screen.
            finish();
        }
    }

    public void onEvent(BeanGroupDetail bean) {
        // On failure the previous detail is kept; an error code shows a generic network message,
        // other failures show the server's desc.
        if (!bean.isSuccessCode() || bean.data == null) {
            ToastUtils.show(this, bean.isErrorCode() ? getString(R.string.text_network_error) : bean.desc);
            return;
        }
        detail = bean;
        titleTV.setText(bean.data.title);
        subtitleTV.setText(bean.data.subtitle);
        ImageLoader.loadImage(imageSDV, bean.data.groupImg);
        showStatus();
    }

    public void onEvent(BeanOtherGroupon bean) {
        adapter.replaceAll(bean.isSuccessCode() ? bean.data : null);
        // Recomputed here as well, because whether the user's group is listed changes the status
        // text.
        showStatus();
    }

    private void showStatus() {
        if (detail == null) return;
        // getGroupStatus compares serverDate with the start and end times: serverDate 100 with
        // startTime 200 gives 0, serverDate 300 with endTime 250 gives 2, and anything in between
        // gives 1.
        int status = detail.getGroupStatus();
        if (status == 0) {
            statusTV.setText(R.string.groupon_no_start);
        } else if (status == 2) {
            statusTV.setText(R.string.groupon_over);
        } else {
            // While running, the group size is shown first and then replaced by the
            // remaining-member count if the user's group is among the loaded rows; if several rows
            // match, the last one wins.
            statusTV.setText(getString(R.string.groupon_detail_limit, detail.data.limitNum));
            for (BeanOtherGroupon.OtherGroupon group : adapter.getData()) {
                if (group.groupOpenId != null && group.groupOpenId.equals(openId)) {
                    statusTV.setText(getString(R.string.groupon_detail_need, group.needMember));
                }
            }
        }
    }

    /**
     * Row adapter for opened groups; the flag text is set on every bind, to the mine label or to
     * empty, so a recycled row never keeps an old mark.
     */
    private class GroupAdapter extends CommonAdapter<BeanOtherGroupon.OtherGroupon> {

        GroupAdapter() {
            super(GrouponDetailActivity.this, R.layout.groupon_success_list_item);
        }

        @Override
        protected void convert(AdapterViewHolder helper, BeanOtherGroupon.OtherGroupon group) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iconDV), group.userImg);
            helper.setText(R.id.nameTV, group.userName);
            helper.setText(R.id.timeTV, getString(R.string.groupon_detail_need, group.needMember));
            helper.setText(R.id.flagTV, group.groupOpenId != null && group.groupOpenId.equals(openId)
                    ? getString(R.string.groupon_detail_mine) : "");
        }
    }
}
