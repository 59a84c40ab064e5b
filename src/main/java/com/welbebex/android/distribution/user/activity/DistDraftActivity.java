/*
 * Lists the user's draft essays and lets each one be opened in the editor or deleted. The activity
 * subscribes to the EventBus only while resumed, and every onResume reloads page 1, so the list is
 * current after returning from the editor. Draft pages arrive as DistFindText replies tagged
 * TYPE_DRAFT. Delete replies arrive as DistDeleteText and, on success, reload page 1 so the
 * removed draft disappears and paging restarts.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.edit.activity.DistEditActivity;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistDeleteText;
import com.welbebex.lib.distribution.find.bean.DistFindText;

import de.greenrobot.event.EventBus;

/**
 * Drafts: the user's saved essays; one opens in the editor, "删除" deletes it.
 */
public class DistDraftActivity extends ApActivity implements AdapterView.OnItemClickListener {

    /** The reply type of the draft list, apart from the find and my-essay lists. */
    private static final int TYPE_DRAFT = 2;
    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;
    private DraftAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        setTitleText("草稿箱");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataView = findViewById(R.id.noDataView);
        adapter = new DraftAdapter();
        ListView listView = (ListView) findViewById(R.id.listLV);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // pageNo is advanced before the request, so it names the last page requested.
                DistFindApi.getInstance(getApplicationContext()).queryDraftEssays(TYPE_DRAFT, ++pageNo, PAGE_SIZE);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before loadFirstPage lets its reply reach onEvent; because onPause
        // unregisters, replies that arrive while paused are not delivered here.
        EventBus.getDefault().register(this);
        loadFirstPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void loadFirstPage() {
        // Resetting pageNo to 1 restarts paging, and the page 1 reply then clears the adapter.
        pageNo = 1;
        DistFindApi.getInstance(getApplicationContext()).queryDraftEssays(TYPE_DRAFT, pageNo, PAGE_SIZE);
    }

    public void onEvent(DistFindText bean) {
        // Replies for other lists, such as the find page's TYPE_FIND, are ignored here.
        if (bean.type != TYPE_DRAFT) {
            return;
        }
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        // E.g. a reload after deleting one of 11 drafts gets page 1 with totalNum 10: the rows are
        // replaced, 10 < 10 is false, and the footer stops loading more.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
        noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A successful delete reloads from page 1 rather than removing one row, so the rows and
     * totalNum both come from the same fresh reply.
     */
    public void onEvent(DistDeleteText bean) {
        if (bean.errCode == 0) {
            loadFirstPage();
        } else {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's rows, such as a footer, open nothing.
        if (position < adapter.getCount()) {
            Intent intent = new Intent(hostContext, DistEditActivity.class);
            intent.putExtra(DistEditActivity.ACTION_EXTRA, DistEditActivity.ENTER_FROM_DRAFT_FLAG);
            // The draft's eid goes under the editor's draft id key, together with the from-draft
            // flag.
            intent.putExtra(DistEditActivity.EXTRA_DID_KEY, adapter.getItem(position).eid);
            startActivity(intent);
        }
    }

    private class DraftAdapter extends BaseListAdapter<DistFindText.EssayListInfo> {

        DraftAdapter() {
            super(DistDraftActivity.this, R.layout.dist_simple_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, final DistFindText.EssayListInfo item) {
            helper.setText(R.id.itemTitleTV, item.title);
            // A null createtime shows as empty text.
            helper.setText(R.id.itemDescTV, item.createtime == null ? "" : item.createtime);
            helper.setText(R.id.itemBtn, "删除");
            helper.setVisible(R.id.itemBtn, true);
            helper.setOnClickListener(R.id.itemBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only sends the delete request; the list changes when the
                    // DistDeleteText reply reloads page 1.
                    DistFindApi.getInstance(getApplicationContext()).deleteEssayDraft(item.eid);
                }
            });
        }
    }
}
