/*
 * Shows how many friends the user invited and who they are, page by page, with a button that
 * shares the invitation link. onCreate registers on the EventBus and then sends two requests: the
 * DistInviteFriendBean reply fills the header with the count and desc, and
 * DistInviteFriendRecordBean pages fill the list. The load-more handler asks for ++pageNo of the
 * records. The invite button is hidden when no g_chan extra was given, because the link is built
 * from it.
 */
package com.welbebex.android.distribution.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistInviteFriendBean;
import com.welbebex.lib.distribution.user.bean.DistInviteFriendRecordBean;

import de.greenrobot.event.EventBus;

/**
 * Invite friends: how many the user invited and who, and "邀请" shares the invitation link of the
 * user's channel (extra g_chan; nickname names the inviter in the shared text).
 */
public class DistInviteFriendActivity extends ApActivity {

    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;
    private FriendAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private TextView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        setTitleText("邀请好友");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String gChan = getIntent().getStringExtra("g_chan");
        final String nickname = getIntent().getStringExtra("nickname");
        TextView inviteView = (TextView) findViewById(R.id.rightTV);
        inviteView.setText("邀请");
        inviteView.setVisibility(gChan == null ? View.GONE : View.VISIBLE);
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared invitation has no image; with a null nickname, the text begins
                // directly with the fixed invitation sentence.
                ShareActivity.getInstance(DistInviteFriendActivity.this, hostContext).showShareDialog("邀请你一起来赚佣金",
                        (nickname == null ? "" : nickname) + "邀请你一起分享好物赚佣金", null,
                        DistFindApi.getInstance(getApplicationContext()).buildInvitationUrl(gChan), true);
            }
        });
        headView = (TextView) findViewById(R.id.headTV);
        adapter = new FriendAdapter();
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                DistributionApi.getInstance(getApplicationContext()).getInviteFriendRecords(++pageNo, PAGE_SIZE);
            }
        });
        ((ListView) findViewById(R.id.listLV)).setAdapter(adapter);
        // Registering before both requests lets their replies reach the onEvent methods; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        DistributionApi.getInstance(getApplicationContext()).getInviteFriend();
        DistributionApi.getInstance(getApplicationContext()).getInviteFriendRecords(pageNo, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DistInviteFriendBean bean) {
        // A failed count reply shows no toast, unlike a failed record reply; the header keeps the
        // visibility the layout gives it.
        if (bean.errCode == 0 && bean.obj != null) {
            headView.setVisibility(View.VISIBLE);
            // E.g. inviteNum 3 with a null desc gives "已邀请 3 人  " with nothing after the spaces.
            headView.setText("已邀请 " + bean.obj.inviteNum + " 人  " + (bean.obj.desc == null ? "" : bean.obj.desc));
        }
    }

    public void onEvent(DistInviteFriendRecordBean bean) {
        // For a failure, 10086 shows the network-error string and any other code shows errMsg.
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        // Page 1 replaces the rows and later pages append; paging stops once the adapter holds
        // totalNum rows, e.g. 10 + 4 rows for a totalNum of 14.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
    }

    private class FriendAdapter extends BaseListAdapter<DistInviteFriendRecordBean.FriendInfo> {

        FriendAdapter() {
            super(DistInviteFriendActivity.this, R.layout.dist_simple_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, DistInviteFriendRecordBean.FriendInfo item) {
            // Friends whose nickname is null or empty are listed by phone.
            helper.setText(R.id.itemTitleTV, item.nickname == null || item.nickname.isEmpty() ? item.phone : item.nickname);
            // A null registration time or commission shows as empty; otherwise the commission gets
            // a yuan sign.
            helper.setText(R.id.itemDescTV, item.regTime == null ? "" : item.regTime);
            helper.setText(R.id.itemRightTV, item.commission == null ? "" : "¥" + item.commission);
        }
    }
}
