/*
 * Lists the essays the user has published, page by page, using DistFindFragment's essay adapter
 * and a load-more footer that asks DistFindApi for the next page. The fragment listens on EventBus
 * only between onResume and onPause. Each onResume reloads page 1, so the list is fetched fresh
 * every time the fragment returns to the front. DistFindText answers are filtered by their type,
 * so only TYPE_MY_GENE results reach this list. A tapped essay opens in DistPreviewActivity for
 * re-editing as its owner.
 */
package com.welbebex.android.distribution.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.fragment.ApFragment;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.distribution.home.fragment.DistFindFragment;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindText;

import de.greenrobot.event.EventBus;

/**
 * "My promotions", essays tab: the essays the user published, page by page; one opens in the
 * preview as the owner's, to be modified.
 */
public class DistMyGeneralizeTextDetailFragment extends ApFragment implements AdapterView.OnItemClickListener {

    /**
     * Rows asked for per request, for reload and load-more alike.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Last requested page. reload() resets it to 1, and load-more pre-increments it.
     */
    private int pageNo = 1;
    private DistFindFragment.EssayAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_simple_list_activity, container, false);
        // The shared layout's back button is hidden, because the fragment provides no back action
        // of its own.
        view.findViewById(R.id.backBtn).setVisibility(View.GONE);
        noDataView = view.findViewById(R.id.noDataView);
        adapter = new DistFindFragment.EssayAdapter(activity);
        ListView listView = (ListView) view.findViewById(R.id.listLV);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Same arguments as reload() except for the advanced page; the final 1 is passed
                // identically in both calls.
                DistFindApi.getInstance(activity.getApplicationContext())
                        .queryPublishedEssays(DistFindText.TYPE_MY_GENE, ++pageNo, PAGE_SIZE, 1);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing before reload() means the page-1 answer finds this fragment listening.
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Answers that arrive while paused are not delivered here; the next onResume requests page
        // 1 again anyway.
        EventBus.getDefault().unregister(this);
    }

    /** Loads page 1 again once the fragment is attached. */
    public void reload() {
        if (activity != null) {
            // Resetting the counter makes the next load-more ask for page 2 again, rather than
            // continuing from before.
            pageNo = 1;
            DistFindApi.getInstance(activity.getApplicationContext())
                    .queryPublishedEssays(DistFindText.TYPE_MY_GENE, pageNo, PAGE_SIZE, 1);
        }
    }

    public void onEvent(DistFindText bean) {
        // The event class carries a type, and only TYPE_MY_GENE answers belong to this list; all
        // others are dropped before any UI change.
        if (bean.type != DistFindText.TYPE_MY_GENE) {
            return;
        }
        if (bean.errCode != 0 || bean.obj == null) {
            // errCode 10086 shows the network-error string, and any other failure shows errMsg;
            // the list is left untouched.
            ToastUtil.show(activity, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        // The page number in the answer decides the reset, so a reload's page 1 replaces whatever
        // rows were shown before.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        // More stays available while the adapter holds fewer rows than totalNum.
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
        // The empty view follows the adapter's total row count, not the size of the latest page.
        noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or beyond the adapter's count are ignored.
        if (position < adapter.getCount()) {
            Intent intent = new Intent(activity, DistPreviewActivity.class);
            // Items in this list are identified by their eid field, which is sent as the preview's
            // id.
            intent.putExtra(DistPreviewActivity.EXTRA_EID_KEY, adapter.getItem(position).eid);
            intent.putExtra(DistPreviewActivity.EXTRA_ACTION_KEY, DistPreviewActivity.FROM_REEDIT);
            // Each item opens with owner rights in re-edit mode, with no per-item ownership check.
            intent.putExtra(DistPreviewActivity.EXTRA_IS_OWNER, true);
            startActivity(intent);
        }
    }
}
