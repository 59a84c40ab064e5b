/*
 * Shows a paged list of property messages inside a pull-to-refresh frame, with a load-more wrapper
 * that asks for the next page when the list is scrolled down. Every request goes out through
 * loadData with the current nextStartNum, and every reply arrives asynchronously as a
 * BeanPropertyMessageList event in onEvent, which refresh and load-more share. Pull-to-refresh
 * resets nextStartNum to 0 so its reply replaces the list, while load-more keeps the cursor the
 * server last returned so its reply is appended. The loadingMore flag is set before a load-more
 * request and cleared by any reply, and it keeps a pull from starting while that page is pending.
 * Tapping any message opens UserCouponActivity.
 */
package com.welbebex.android.template.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanPropertyMessageList;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class TemplatePropertyMessageActivity extends ApActivity implements View.OnClickListener {
    private TextView titleText, noDataText;
    private RelativeLayout backLayout;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;

    // 数据列表相关
    private PropertyMessageAdapter messageAdapter;
    /**
     * Wraps messageAdapter to add load-more behaviour. Rows are added to messageAdapter, but
     * notifyDataSetChanged goes to this wrapper because it is the adapter set on the RecyclerView.
     */
    private LoadMoreHelper wrapperAdapter;
    /**
     * Cursor sent with the next request. A value of 0 makes the reply a first page that replaces
     * the list, and after each successful reply it holds the startNum the server returned.
     */
    private int nextStartNum = 0;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_property_message_activity);

        initViews();

        // Registered before loadData so the reply to the first request reaches onEvent;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleTV);
        titleText.setText(getString(R.string.message_centre_title_property));

        noDataText = (TextView) findViewById(R.id.noDataTV);

        initPtr();
        initRecycler();
    }

    private void loadData() {
        showLoading();
        CollectApi.getInstance().loadPropertyMessages(nextStartNum);
    }

    private void initPtr() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        final PtrHeader header = PtrHeaderFactory.create(mContext, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor here is what makes onEvent clear the old rows when this
                // reply arrives.
                nextStartNum = 0;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may not start while a load-more is pending. Otherwise it depends on the
                // recycler's scroll position, not on the content view passed in.
                return !loadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });

        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header.getView());
        ptrFrame.addPtrUIHandler(header.getPtrUIHandler());
        // With pull-to-refresh off, the refresh starts on release rather than while pulling, and
        // the header stays shown until onEvent calls refreshComplete.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.dataRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        messageAdapter = new PropertyMessageAdapter(mContext, R.layout.property_message_item, new ArrayList<BeanPropertyMessageList.PropertyMessageListInfo>());
        wrapperAdapter = new LoadMoreHelper(messageAdapter);
        wrapperAdapter.setContext(mContext);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before the request so checkCanDoRefresh rejects a pull until onEvent clears
                // the flag.
                loadingMore = true;
                loadData();
            }
        });
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        }
    }

    /**
     * Handles both first-page and load-more replies, told apart only by nextStartNum. The spinner,
     * the load-more flag and the refresh header are reset before the result is checked, so a
     * failed reply also ends loading and frees pull-to-refresh.
     */
    public void onEvent(BeanPropertyMessageList bean) {
        hideLoading();
        loadingMore = false;

        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
            ptrFrame.setVisibility(View.VISIBLE);
        }

        if (bean.isSuccessCode()) {
            // Checked before nextStartNum is overwritten below. Example: a refresh sends 0 and the
            // reply carries startNum 20, so the rows are cleared and the cursor becomes 20; the
            // next load-more sends 20 and its reply is appended.
            if (nextStartNum == 0) {
                messageAdapter.clear();
            }
            // An empty page turns load-more off, so paging stops once a page comes back with no
            // rows.
            if (bean.data.list != null && bean.data.list.size() > 0) {
                wrapperAdapter.setLoadMoreEnabled(true);
            } else {
                wrapperAdapter.setLoadMoreEnabled(false);
            }
            nextStartNum = bean.data.startNum;
            messageAdapter.addAll(bean.data.list);
            wrapperAdapter.notifyDataSetChanged();
        } else if (bean.isErrorCode()) {
            ToastUtils.showMessage(mContext, getString(R.string.text_network_error));
            wrapperAdapter.setLoadMoreEnabled(false);
        } else {
            wrapperAdapter.setLoadMoreEnabled(false);
            if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showMessage(mContext, bean.desc);
            }
        }

        // Counts only the message rows held by messageAdapter, so the empty notice also shows
        // after a failed first load.
        if (messageAdapter == null || messageAdapter.getItemCount() <= 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(getString(R.string.quality_property_no_data));
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    private class PropertyMessageAdapter extends CommonRecyclerAdapter<BeanPropertyMessageList.PropertyMessageListInfo> {

        public PropertyMessageAdapter(Context context, int layoutId, List<BeanPropertyMessageList.PropertyMessageListInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final BeanPropertyMessageList.PropertyMessageListInfo item, int position) {
            holder.setText(R.id.titleTV, item.title);
            holder.setText(R.id.contentTV, item.content);
            // A non-empty notifyTime is written. Otherwise timeTV is cleared.
            if (!TextUtils.isEmpty(item.notifyTime)) {
                holder.setText(R.id.timeTV, item.notifyTime);
            } else {
                holder.setText(R.id.timeTV, "");
            }

            // The listener is set on every bind because rows are recycled; it ignores the item and
            // always opens UserCouponActivity.
            holder.getView(R.id.itemLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PropertyMessageAdapter.this.context, UserCouponActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
