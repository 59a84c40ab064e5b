/*
 * Shows the user's prepaid cards in a list with pull-to-refresh and load-more, under a header that
 * holds the total balance and an add-card entry. A pull, or the automatic first refresh, calls
 * refreshData, which resets the offset and asks CardApi for the first page and for the
 * pay-password status. The results come back through the onEvent handlers, which fill
 * PreCardAdapter and set hasPayPassword. Scrolling to the end requests the next page from the
 * offset saved by the last response. Adding a card opens the binding screen only when
 * hasPayPassword is set; otherwise a dialog leads to SetPayPwActivity, whose success event starts
 * another refresh.
 */
package com.welbebex.android.template.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.DateFormatUtils;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.HeaderWrapperAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.module.user.api.CardApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanPreCardInfo;
import com.welbebex.android.template.bean.BeanRefreshPreCardList;
import com.welbebex.android.template.bean.BeanUserVerifyHasPayPw;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 预付卡管理页面
 */
public class PrepayCardManageActivity extends ApActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private HeaderWrapperAdapter headerWrapperAdapter;
    /**
     * Outermost adapter given to the RecyclerView; it wraps headerWrapperAdapter, which wraps
     * preCardAdapter, and decides whether reaching the list end fires onLoadMore.
     */
    private LoadMoreHelper wrapperAdapter;
    private PtrClassicFrameLayout ptrFrame;
    private TextView totalMoneyText;
    private TextView addPreCardHintText;
    private LinearLayout addPreCardLayout;
    private RelativeLayout backBtnLayout;
    private TextView addCardText;

    private PreCardAdapter preCardAdapter;

    /**
     * Set only by the pay-password status response and false at start, so the add actions open the
     * set-password dialog until a response with hasPwd "Y" arrives.
     */
    private boolean hasPayPassword;

    /**
     * Built on first use in showSetPayPwDialog and reused on later calls.
     */
    private CommonDialog payPwDialog;

    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the next page to request. refreshData resets it to 0 and each successful list
     * response replaces it with the server's startNum, so a value of 0 also marks the pending
     * response as a first page.
     */
    private int startNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepay_card_manage_activity);
        ActivityTracker.register(this);
        // The list is set up before initPtrFrame because the refresh check and the automatic
        // refresh started there both rely on recyclerView and the adapters.
        initRecyclerView();
        initPtrFrame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    /**
     * Finds the title-bar views, builds the adapter chain preCardAdapter, then
     * HeaderWrapperAdapter, then LoadMoreHelper, and adds the header with the total balance and
     * the empty-state add entry as the list's first row.
     */
    private void initRecyclerView() {
        backBtnLayout = (RelativeLayout) findViewById(R.id.backBtn);
        addCardText = (TextView) findViewById(R.id.addCardTV);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Inflated with no parent; it reaches the list only through addHeaderView below.
        View headerView = getLayoutInflater().inflate(R.layout.prepay_card_manage_activity_header, null);
        totalMoneyText = (TextView) headerView.findViewById(R.id.totalMoneyTV);
        addPreCardHintText = (TextView) headerView.findViewById(R.id.addPreCardHintTV);
        addPreCardLayout = (LinearLayout) headerView.findViewById(R.id.addPreCardLL);
        preCardAdapter = new PreCardAdapter(this);
        headerWrapperAdapter = new HeaderWrapperAdapter<>(preCardAdapter);
        wrapperAdapter = new LoadMoreHelper<>(headerWrapperAdapter);
        wrapperAdapter.setContext(context);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CardApi.getInstance().getPreCardList(startNum, PAGE_SIZE);
            }
        });
        headerWrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        backBtnLayout.setOnClickListener(this);
        addCardText.setOnClickListener(this);
        addPreCardLayout.setOnClickListener(this);
    }

    /**
     * Configures pull-to-refresh: with setPullToRefresh false the refresh starts on release rather
     * than as soon as the threshold is passed, the header stays shown while loading, and
     * horizontal drags do not start a pull.
     */
    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.create(context, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                PrepayCardManageActivity.this.refreshData();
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
        // Starts one refresh shortly after setup; it runs through onRefreshBegin and refreshData,
        // so the first page loads without the user pulling.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Resetting startNum to 0 before the request makes the response handler clear the list and
     * update the total instead of appending; the pay-password status is read again on every
     * refresh.
     */
    private void refreshData() {
        startNum = 0;
        CardApi.getInstance().getPreCardList(startNum, PAGE_SIZE);
        CardApi.getInstance().fetchPayPwStatus();
    }

    /**
     * Handles a card-list page. refreshComplete runs first whatever the outcome, so the pull
     * header also retracts after a failed response.
     */
    public void onEvent(BeanPreCardInfo bean) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (bean.isSuccessCode()) {
            if (bean.data != null) {
                // Only a first-page response (startNum still 0) updates the total balance and
                // drops the old cards; later pages leave both alone and append.
                if (startNum == 0) {
                    totalMoneyText.setText(PriceUtils.formatPrice(bean.data.sumBalance));
                    preCardAdapter.clear();
                }
                // Load-more stays on while pages keep returning cards and turns off at the first
                // empty or missing list; for example, pages of 10, 10 and 3 keep it on, and a
                // following page of 0 stops it.
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    wrapperAdapter.setLoadMoreEnabled(true);
                } else {
                    wrapperAdapter.setLoadMoreEnabled(false);
                }
                preCardAdapter.addAll(bean.data.list);
                headerWrapperAdapter.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();
                // The next offset is taken from the response rather than counted locally, so the
                // server decides where the next page starts.
                startNum = bean.data.startNum;
            }
            // 如果预付卡为空，则显示添加预付卡的提示（还有添加入口）
            if (preCardAdapter.getItemCount() == 0) {
                addPreCardHintText.setVisibility(View.VISIBLE);
                addPreCardLayout.setVisibility(View.VISIBLE);
                addCardText.setVisibility(View.GONE);
            } else {
                addPreCardHintText.setVisibility(View.GONE);
                addPreCardLayout.setVisibility(View.GONE);
                addCardText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records whether a payment password exists. Only the exact string "Y" sets the flag; any
     * other value, including null, clears it, and a failed response keeps the previous value.
     */
    public void onEvent(BeanUserVerifyHasPayPw bean) {
        if (bean.isSuccessCode()) {
            if ("Y".equals(bean.data.hasPwd)) {
                hasPayPassword = true;
            } else {
                hasPayPassword = false;
            }
        }
    }

    /**
     * Asks the user to set a payment password first. The positive button only closes the dialog;
     * the negative button closes it and opens SetPayPwActivity.
     */
    public void showSetPayPwDialog() {
        if (payPwDialog == null) {
            payPwDialog = new CommonDialog.DialogBuilder().setContext(context).setMessage(getString(R.string.prepay_card_binding_tip_no_pay_pw1)).setGravity(Gravity.CENTER)
                    .setPositiveText(getString(R.string.contactTvBack)).setNegativeText(getString(R.string.prepay_card_binding_tip_no_pay_btn_set1)).build();
            payPwDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onButtonClick(int tag, int which, Dialog dlg) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        payPwDialog.dismiss();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        payPwDialog.dismiss();
                        Intent intent = new Intent(context, SetPayPwActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        payPwDialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.addCardTV:
            case R.id.addPreCardLL:
                // Both the header entry, shown when there are no cards, and the title-bar text,
                // shown otherwise, lead here; binding opens only after the status response has
                // reported a password.
                if (hasPayPassword) {
                    intent = new Intent(context, PrepayCardBindingActivity.class);
                    startActivity(intent);
                } else {
                    showSetPayPwDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK for the caller only when at least one card is listed; with an empty list
        // no result is set here.
        if (preCardAdapter.getItemCount() > 0) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Binds each PreCardItem to one card row: the spaced card number, balance, face value, expiry
     * date, a link to that card's usage history, the style artwork and an expired marker.
     */
    class PreCardAdapter extends CommonRecyclerAdapter<BeanPreCardInfo.PreCardItem> {

        public PreCardAdapter(Context context) {
            super(context, R.layout.prepay_card_manage_item, new ArrayList<BeanPreCardInfo.PreCardItem>());
        }

        @Override
        protected void convert(final RecyclerViewHolder holder, final BeanPreCardInfo.PreCardItem item, int position) {
            // Inserts a space after each 4-character group except a group that ends the string.
            // For example, "1234567890123456" becomes "1234 5678 9012 3456" and "123456" becomes
            // "1234 56"; a null code shows as empty.
            holder.setText(R.id.cardNoTV, item.cardCode == null ? "" : item.cardCode.replaceAll(".{4}(?!$)", "$0 "));
            holder.setText(R.id.balanceTV, PriceUtils.formatPrice(item.balance));
            holder.setText(R.id.faceMoneyTV, PriceUtils.formatPrice(mContext, item.precardAmount));
            holder.setText(R.id.timeTV, getString(R.string.prepay_card_validity_time, DateFormatUtils.formatDefault(item.expireTime, DateFormatUtils.DateFormatType.YYYYMMdd_SPRIT)));
            // A new listener is set on every bind and captures this row's item, so a recycled row
            // always opens the history of the card it now shows; the raw, unspaced cardCode is
            // passed in the extras.
            holder.getView(R.id.lookHistoryLL).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PrepayCardManageActivity.this, PrepayCardUsedRecordActivity.class);
                    intent.putExtra(PrepayCardUsedRecordActivity.CARD_ID_EXTRA, item.cardId);
                    intent.putExtra(PrepayCardUsedRecordActivity.CARD_NO_EXTRA, item.cardCode);
                    PrepayCardManageActivity.this.startActivity(intent);
                }
            });

            FrameLayout preCardFL = (FrameLayout) holder.getView(R.id.preCardFL);
            ImageView leftLogoIV = (ImageView) holder.getView(R.id.leftLogoIV);
            ImageView rightLogoIV = (ImageView) holder.getView(R.id.rightLogoIV);

            // Every branch sets all three images because rows are recycled and would otherwise
            // keep the previous card's artwork. RED, GRAY, ORANGE and BLACK map to sets 4, 3, 2
            // and 1, and any other or null style falls back to the BLACK set.
            if ("RED".equals(item.cardStyleCode)) {
                preCardFL.setBackgroundResource(R.mipmap.bg_shopcard_4);
                leftLogoIV.setBackgroundResource(R.mipmap.ic_logo1_04);
                rightLogoIV.setBackgroundResource(R.mipmap.ic_logo3_04);
            } else if ("GRAY".equals(item.cardStyleCode)) {
                preCardFL.setBackgroundResource(R.mipmap.bg_shopcard_3);
                leftLogoIV.setBackgroundResource(R.mipmap.ic_logo1_03);
                rightLogoIV.setBackgroundResource(R.mipmap.ic_logo3_03);
            } else if ("ORANGE".equals(item.cardStyleCode)) {
                preCardFL.setBackgroundResource(R.mipmap.bg_shopcard_2);
                leftLogoIV.setBackgroundResource(R.mipmap.ic_logo1_02);
                rightLogoIV.setBackgroundResource(R.mipmap.ic_logo3_02);
            } else if ("BLACK".equals(item.cardStyleCode)) {
                preCardFL.setBackgroundResource(R.mipmap.bg_shopcard_1);
                leftLogoIV.setBackgroundResource(R.mipmap.ic_logo1_01);
                rightLogoIV.setBackgroundResource(R.mipmap.ic_logo3_01);
            } else {
                preCardFL.setBackgroundResource(R.mipmap.bg_shopcard_1);
                leftLogoIV.setBackgroundResource(R.mipmap.ic_logo1_01);
                rightLogoIV.setBackgroundResource(R.mipmap.ic_logo3_01);
            }

            // Only the exact status "invalid" shows the overdue marker; hiding it explicitly in
            // the other case clears it on recycled rows.
            if ("invalid".equals(item.status)) {
                holder.setVisible(R.id.overdueIV, true);
            } else {
                holder.setVisible(R.id.overdueIV, false);
            }
        }
    }

    /**
     * Posted by SetPayPwActivity after a password is set. Reloading fetches the list from the
     * first page and reads the pay-password status again, so hasPayPassword can pick up the new
     * password.
     */
    public void onEvent(BeanRefreshPreCardList bean) {
        refreshData();
    }
}
