/*
 * Lists the usage records of one prepaid card, chosen by the card id and number passed in the
 * starting Intent. A pull, or the automatic first refresh, resets startNum and requests the first
 * page for cardId, and scrolling to the end requests the next page from the offset in the last
 * response. onEvent(BeanPreCardUsedRecord) replaces the rows when startNum is 0 and appends them
 * otherwise. The card number is shown once, in a list header.
 */
package com.welbebex.android.template.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.HeaderWrapperAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.module.user.api.CardApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanPreCardUsedRecord;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 预付卡使用明细
 */
public class PrepayCardUsedRecordActivity extends ApActivity {
    private RecyclerView recyclerView;
    private HeaderWrapperAdapter headerWrapperAdapter;
    private LoadMoreHelper wrapperAdapter;
    private PtrClassicFrameLayout ptrFrame;

    private RecordAdapter recordAdapter;
    private TextView cardNoText;

    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the next page; a value of 0 marks the pending response as a first page that
     * replaces the list.
     */
    private int startNum = 0;
    private String cardId;
    private String cardNo;

    /**
     * Keys under which the caller passes the card id and the raw card number;
     * PrepayCardManageActivity fills both when a row's history link is tapped.
     */
    public static final String CARD_ID_EXTRA = "EXTRA_ID";
    public static final String CARD_NO_EXTRA = "EXTRA_NO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepay_card_used_record_activity);
        ActivityTracker.register(this);
        // The extras are read before initList because the header text and the load-more request
        // both use them; a missing extra leaves the field null.
        cardId = getIntent().getStringExtra(CARD_ID_EXTRA);
        cardNo = getIntent().getStringExtra(CARD_NO_EXTRA);
        initList();
        initPtrFrame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    private void initList() {
        ptrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.ptrFrameView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        View headerView = getLayoutInflater().inflate(R.layout.prepay_card_used_record_header, null);
        cardNoText = (TextView) headerView.findViewById(R.id.cardNoTV);
        // Shows the card number exactly as passed, without the grouping spaces used in the card
        // list.
        cardNoText.setText(cardNo);

        recordAdapter = new RecordAdapter(this);
        headerWrapperAdapter = new HeaderWrapperAdapter<>(recordAdapter);
        wrapperAdapter = new LoadMoreHelper<>(headerWrapperAdapter);
        wrapperAdapter.setContext(context);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page of this card's records, starting at the offset stored
                // from the last response.
                CardApi.getInstance().getCardRecords(cardId, startNum, PAGE_SIZE);
            }
        });
        headerWrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);

        this.findViewById(R.id.backBtn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Refresh starts on release, the header stays shown while loading, horizontal drags are
     * ignored, and a pull is allowed only while the RecyclerView is at its top.
     */
    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.create(context, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                PrepayCardUsedRecordActivity.this.refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header.getView());
        ptrFrame.addPtrUIHandler(header.getPtrUIHandler());
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // Triggers one automatic refresh after setup so the first page loads without a pull.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Resetting startNum before the request makes the response clear the old rows instead of
     * appending.
     */
    private void refreshData() {
        startNum = 0;
        CardApi.getInstance().getCardRecords(cardId, startNum, PAGE_SIZE);
    }

    /**
     * refreshComplete runs before the result is checked, so the pull header retracts after
     * failures too; a failed response leaves the rows untouched.
     */
    public void onEvent(BeanPreCardUsedRecord bean) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (bean.isSuccessCode()) {
            if (bean.data != null) {
                if (startNum == 0) {
                    recordAdapter.clear();
                }
                // Paging continues while pages contain records and stops at the first empty or
                // missing list.
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    wrapperAdapter.setLoadMoreEnabled(true);
                } else {
                    wrapperAdapter.setLoadMoreEnabled(false);
                }
                recordAdapter.addAll(bean.data.list);
                headerWrapperAdapter.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();
                // The next offset comes from the response rather than being counted locally.
                startNum = bean.data.startNum;
            }
        }
    }

    /**
     * Shows each record's trade time and amount as the strings delivered, with no date or price
     * formatting.
     */
    class RecordAdapter extends CommonRecyclerAdapter<BeanPreCardUsedRecord.RecordItem> {
        public RecordAdapter(Context context) {
            super(context, R.layout.prepay_card_used_record_item, new ArrayList<BeanPreCardUsedRecord.RecordItem>());
        }

        @Override
        protected void convert(RecyclerViewHolder holder, BeanPreCardUsedRecord.RecordItem item, int position) {
            holder.setText(R.id.timeTV, item.tradeTime);
            holder.setText(R.id.moneyTV, item.tradeAmount);
        }
    }
}
