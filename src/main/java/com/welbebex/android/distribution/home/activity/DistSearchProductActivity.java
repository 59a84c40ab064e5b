/*
 * Searches for products to promote and lists the results page by page. search reads the trimmed
 * box text, saves it to the history, hides the history list, stores searchText and resets pageNo
 * to 1 before querying DistFindApi; the load-more handler then requests ++pageNo for the same
 * searchText. Results arrive as DistFindProduct events, which also carry the g_chan used in share
 * links. When the activity was opened from the editor, a row's button posts the product and
 * returns to DistAddProductNewActivity; otherwise it opens the share dialog.
 */
package com.welbebex.android.distribution.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.home.adapter.SearchHistoryAdapter;
import com.welbebex.android.distribution.home.adapter.SearchItem;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Search products to promote. The words searched are kept in the "search_history" preferences and
 * offered while the box is empty. From the essay editor (ENTER_ACTION ENTER_EDIT_ESSAY) a result
 * is handed to the editor; otherwise it is shared for commission.
 */
public class DistSearchProductActivity extends ApActivity implements View.OnClickListener {

    private static final int PAGE_SIZE = 10;
    private static final int SORT_TYPE = 1;
    private int pageNo = 1;
    private String searchText;
    private String enterAction;
    /**
     * Comma-joined ids of the products already in the essay, used to mark rows as added.
     */
    private String pids;
    /**
     * g_chan from the latest successful reply; it is null until one arrives and is passed into
     * each product share URL.
     */
    private String gChan;
    private EditText searchET;
    private ListView historyLV;
    private SearchHistoryAdapter historyAdapter;
    private ResultAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_simple_list_activity);
        enterAction = getIntent().getStringExtra(DistAddProductNewActivity.ENTER_ACTION);
        pids = getIntent().getStringExtra(DistAddProductNewActivity.EXTRA_PIDS);
        setTitleText("搜索商品");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.searchView).setVisibility(View.VISIBLE);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        searchET = (EditText) findViewById(R.id.searchET);
        noDataView = findViewById(R.id.noDataView);
        historyLV = (ListView) findViewById(R.id.historyLV);
        historyAdapter = new SearchHistoryAdapter(this, 10, this);
        historyLV.setAdapter(historyAdapter);
        historyLV.setVisibility(View.VISIBLE);
        historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history word fills the box and runs the same search as the button, so
                // the word is saved again and moved to the front.
                searchET.setText(((SearchItem) historyAdapter.getItem(position)).getContent());
                search();
            }
        });
        adapter = new ResultAdapter();
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Before any search there is no query to continue, so a load-more request is
                // ignored and pageNo does not advance.
                if (searchText != null) {
                    DistFindApi.getInstance(getApplicationContext()).searchProducts(++pageNo, PAGE_SIZE, SORT_TYPE, searchText);
                }
            }
        });
        ((ListView) findViewById(R.id.listLV)).setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.searchBtn) {
            search();
        }
    }

    private void search() {
        String text = searchET.getText().toString().trim();
        // An empty or all-space query only shows a toast; searchText, pageNo and the shown results
        // stay as they were.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(hostContext, "请输入搜索内容");
            return;
        }
        saveHistory(text);
        historyLV.setVisibility(View.GONE);
        searchText = text;
        // Resetting pageNo makes the handler continue from page 2 of the new query, and the reply
        // for page 1 clears the old results in onEvent.
        pageNo = 1;
        DistFindApi.getInstance(getApplicationContext()).searchProducts(pageNo, PAGE_SIZE, SORT_TYPE, text);
    }

    /** Puts the word first in the comma-joined history that SearchHistoryAdapter reads. */
    private void saveHistory(String text) {
        // Builds the new history as the word followed by the old words, skipping empty entries and
        // the same word; e.g. old "b,a,c" with text "a" becomes "a,b,c".
        String old = getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("search_history", "");
        StringBuilder history = new StringBuilder(text);
        for (String word : old.split(",")) {
            if (!word.isEmpty() && !word.equals(text)) {
                history.append(',').append(word);
            }
        }
        // commit writes synchronously, so loadHistory rereads the preference with the new order
        // already stored.
        getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("search_history", history.toString()).commit();
        historyAdapter.loadHistory();
    }

    public void onEvent(DistFindProduct bean) {
        if (bean.errCode != 0 || bean.obj == null) {
            ToastUtil.show(hostContext, bean.errCode == 10086 ? getString(R.string.text_network_error) : bean.errMsg);
            // A failed later page steps pageNo back so the next load-more retries it, and an empty
            // list ends the footer's loading state; a failed first page only shows the toast.
            if (pageNo > 1) {
                pageNo--;
                loadMoreContainer.loadMoreFinishWithList(new ArrayList<DistFindProduct.ProductListInfo>(), true);
            }
            return;
        }
        gChan = bean.obj.g_chan;
        // Page 1 of a new search replaces the previous query's rows.
        if (bean.obj.pageNo == 1) {
            adapter.clear();
        }
        adapter.addAll(bean.obj.list);
        loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
        // The empty view shows only when the adapter holds no rows after this reply, as for a
        // search with totalNum 0.
        noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private boolean fromEditor() {
        return DistAddProductNewActivity.ENTER_EDIT_ESSAY.equals(enterAction);
    }

    private class ResultAdapter extends BaseListAdapter<DistFindProduct.ProductListInfo> {

        ResultAdapter() {
            super(DistSearchProductActivity.this, R.layout.dist_simple_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, final DistFindProduct.ProductListInfo item) {
            helper.setText(R.id.itemTitleTV, item.name);
            helper.setText(R.id.itemDescTV, ValidateUtil.formatPriceWithYuan(item.price));
            helper.setText(R.id.itemRightTV, item.commission == null ? "" : "赚" + item.commission);
            // Commas around both sides make whole ids match: with pids "12,345", pid 34 checks
            // ",12,345," for ",34," and is not added, while pid 345 is. Outside the editor no row
            // counts as added.
            boolean added = fromEditor() && pids != null && ("," + pids + ",").contains("," + item.pid + ",");
            helper.setVisible(R.id.itemBtn, true);
            helper.setText(R.id.itemBtn, fromEditor() ? getString(added ? R.string.dist_add_product_added
                    : R.string.dist_add_product_add) : "分享");
            // An added product's button is disabled, so the same product is not handed to the
            // editor twice.
            helper.getView(R.id.itemBtn).setEnabled(!added);
            helper.setOnClickListener(R.id.itemBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromEditor()) {
                        // The product is posted before the editor is brought back. If the editor
                        // is already in the task, CLEAR_TOP with SINGLE_TOP closes the activities
                        // above it and reuses that instance instead of creating a new one.
                        EventBus.getDefault().post(item);
                        Intent intent = new Intent(hostContext, DistAddProductNewActivity.class);
                        intent.putExtra(DistAddProductNewActivity.ENTER_ACTION, DistAddProductNewActivity.ACTION_ENTER_FROM_SEARCH);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // Picking a channel reports the share of this pid on that channel through
                        // EssayApi. The dialog then shares the name, a fixed message, the logo and
                        // a URL built from the pid and gChan.
                        ShareActivity.getInstance(DistSearchProductActivity.this, hostContext).setOnChannelClickListener(
                                new ShareActivity.OnChannelClickListener() {
                                    @Override
                                    public void onChannelClick(String channel) {
                                        EssayApi.getInstance(getApplicationContext()).shareProduct(item.pid, channel);
                                    }
                                });
                        ShareActivity.getInstance(DistSearchProductActivity.this, hostContext).showShareDialog(item.name,
                                "我在示例商店发现了一个好东东，强力推荐给你哦", item.logourl,
                                DistFindApi.getInstance(getApplicationContext()).buildProductShareUrl(item.pid, gChan), true);
                    }
                }
            });
        }
    }
}
