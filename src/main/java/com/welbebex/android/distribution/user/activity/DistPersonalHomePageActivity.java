/*
 * Shows a promoter's home page: the nickname as title, the share and read counts, and a paged list
 * of essays fetched through DistributionApi with a fixed sort type. Answers come back as EventBus
 * events: PersonalHomePageBean fills the header and list, and SharePersonalHomePageBean opens the
 * share dialog. Tapping an essay opens DistPreviewActivity, in re-edit or include mode according
 * to the essay's isOwner flag. The bus subscription spans onCreate to onDestroy, and the first
 * page is requested only after subscribing.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.PersonalHomePageBean;
import com.welbebex.lib.distribution.user.bean.SharePersonalHomePageBean;
import com.welbebex.lib.net.config.AppConfig;

import de.greenrobot.event.EventBus;

/**
 * A promoter's personal home page: profile, share and read counts and the shared essays. Without
 * EXTRA_EID it is the user's own page; "分享" asks for the page's channel and shares it.
 */
public class DistPersonalHomePageActivity extends ApActivity implements AdapterView.OnItemClickListener {

    /**
     * Sort type sent with every page request, for the first page and each load-more alike.
     */
    private static final int SORT_TYPE = 1;
    /**
     * Last requested page. It starts at 1 and is pre-incremented by load-more.
     */
    private int pageNo = 1;
    /**
     * Null when the intent has no EXTRA_EID. It is passed unchanged to every getPersonalHomePage
     * call and decides whether the share button is visible.
     */
    private String eid;
    private EssayAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Starts as "个人主页" and is replaced by the nickname once a response carries a profile; the
     * share dialog later reads its current text as the share title.
     */
    private TextView titleView;
    private TextView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        eid = getIntent().getStringExtra("EXTRA_EID");
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText("个人主页");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView shareView = (TextView) findViewById(R.id.rightTV);
        shareView.setText("分享");
        // The share button is shown only when no eid was given.
        shareView.setVisibility(eid == null ? View.VISIBLE : View.GONE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the share data; the dialog itself opens later in
                // onEvent(SharePersonalHomePageBean).
                DistributionApi.getInstance(getApplicationContext()).getSharePersonalHomePage();
            }
        });
        headView = (TextView) findViewById(R.id.headTV);
        adapter = new EssayAdapter();
        ListView listView = (ListView) findViewById(R.id.listLV);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                DistributionApi.getInstance(getApplicationContext()).getPersonalHomePage(++pageNo, SORT_TYPE, eid);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
        DistributionApi.getInstance(getApplicationContext()).getPersonalHomePage(pageNo, SORT_TYPE, eid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PersonalHomePageBean bean) {
        // On failure or an empty payload, only a toast is shown: errCode 10086 shows the
        // network-error string, and any other code shows errMsg.
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        // A page answer may lack the profile; in that case the title and header keep whatever an
        // earlier answer set.
        if (bean.obj.personal != null) {
            titleView.setText(bean.obj.personal.nickName);
            headView.setVisibility(View.VISIBLE);
            headView.setText("分享 " + bean.obj.personal.sharecount + "  阅读 " + bean.obj.personal.viewcount);
        }
        // The server's page number decides the reset: page 1 replaces the list, and any later page
        // appends to it.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        // Load-more stays enabled while fewer rows than totalNum are held; for example, 10 rows of
        // 12 still allows one more page.
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
    }

    public void onEvent(SharePersonalHomePageBean bean) {
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        // The title is whatever titleView shows at that moment, so it is the nickname only if a
        // page answer with a profile already arrived. The link is SHARE_HOMEPAGE_URL with the
        // returned g_chan appended as a query parameter.
        ShareActivity.getInstance(this, hostContext).showShareDialog(titleView.getText().toString(), "我的个人主页，分享好物赚佣金",
                null, AppConfig.SHARE_HOMEPAGE_URL + "?g_chan=" + bean.obj.g_chan, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, so any row the list adds beyond
        // the data cannot index past it.
        if (position < adapter.getCount()) {
            PersonalHomePageBean.Essay essay = adapter.getItem(position);
            Intent intent = new Intent(hostContext, DistPreviewActivity.class);
            intent.putExtra(DistPreviewActivity.EXTRA_EID_KEY, essay.contentid);
            // isOwner == 1 opens the essay with owner rights in re-edit mode; any other value
            // opens it in include mode without them.
            intent.putExtra(DistPreviewActivity.EXTRA_IS_OWNER, essay.isOwner == 1);
            intent.putExtra(DistPreviewActivity.EXTRA_ACTION_KEY,
                    essay.isOwner == 1 ? DistPreviewActivity.FROM_REEDIT : DistPreviewActivity.FROM_INCLUDE);
            startActivity(intent);
        }
    }

    /**
     * Row adapter that binds each essay's title and its read and quote counts into the shared
     * simple list item layout.
     */
    private class EssayAdapter extends BaseListAdapter<PersonalHomePageBean.Essay> {

        EssayAdapter() {
            super(DistPersonalHomePageActivity.this, R.layout.dist_simple_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, PersonalHomePageBean.Essay item) {
            helper.setText(R.id.itemTitleTV, item.title);
            // For example, read_count 12 and quote_count 3 display as "阅读 12  引用 3".
            helper.setText(R.id.itemDescTV, "阅读 " + item.read_count + "  引用 " + item.quote_count);
        }
    }
}
