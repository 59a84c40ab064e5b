/*
 * Shows the user's coin balance and a paged list of coin records. onCreate builds the list, its
 * adapter and the load-more footer, subscribes to the default EventBus, and then asks
 * DistributionApi for page 1. Each later page is requested when the footer triggers. Answers
 * arrive as DistCoinCenter events in onEvent, which sets the balance header, replaces or extends
 * the adapter, and tells the footer whether more rows remain. The subscription lasts from onCreate
 * to onDestroy.
 */
package com.welbebex.android.distribution.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.user.coin.CoinListAdapter;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistCoinCenter;

import de.greenrobot.event.EventBus;

/**
 * My coins: the balance and the coin records, page by page.
 */
public class DistMyPointActivity extends ApActivity {

    /**
     * Number of records asked for in each request, for the first page and for every load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page last requested. It starts at 1, and load-more pre-increments it, so the second request
     * asks for page 2.
     */
    private int pageNo = 1;
    private CoinListAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private TextView headView;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        setTitleText("我的金币");
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView = (TextView) findViewById(R.id.headTV);
        noDataView = findViewById(R.id.noDataView);
        adapter = new CoinListAdapter(this, R.layout.dist_coin_item);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // The counter is increased before the call so the request carries the next page;
                // the answer comes back through onEvent, not as a return value.
                DistributionApi.getInstance(getApplicationContext()).getMyCoin(++pageNo, PAGE_SIZE);
            }
        });
        ((ListView) findViewById(R.id.listLV)).setAdapter(adapter);
        // Subscribing before the first request means the page-1 answer cannot arrive before this
        // activity listens for it.
        EventBus.getDefault().register(this);
        DistributionApi.getInstance(getApplicationContext()).getMyCoin(pageNo, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DistCoinCenter bean) {
        // A failed call or an empty payload only shows a toast and leaves the header and list as
        // they were; errCode 10086 shows the network-error string, and any other code shows the
        // server's errMsg.
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            return;
        }
        headView.setVisibility(View.VISIBLE);
        headView.setText("金币余额：" + bean.obj.totalCoin);
        // The page number in the answer, not the local counter, decides whether to clear: a page-1
        // answer replaces the rows, and later pages append.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        // More is offered while the adapter holds fewer rows than totalNum; with totalNum 23,
        // pages 1 and 2 give 20 < 23 so one more load is allowed, and page 3 brings 23, which ends
        // it.
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
        // The empty view depends on the adapter's total count, so an empty later page does not
        // show it.
        noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
