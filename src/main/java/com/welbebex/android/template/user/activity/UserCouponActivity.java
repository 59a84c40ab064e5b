/*
 * Lists the user's coupons under three tabs, lets the user redeem an exchange code, and, when
 * opened with FROM_PAY set, lets them pick a usable coupon and return it to the caller. Every
 * coupon request goes through CollectApi and its reply arrives asynchronously as a BeanUserCoupon
 * event in onEvent. A tab switch, a pull-to-refresh or a successful exchange calls loadCoupons,
 * which restarts at startNum 0, while the load-more handler asks for the next page from the
 * startNum the last reply returned. The pendingFirstPages counter lets onEvent tell first-page
 * replies, which replace the list, from later pages, which are appended. currentTab is shared by
 * requests, row styling, tap handling and the empty notice, so it must be set before loadCoupons
 * runs.
 */
package com.welbebex.android.template.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreListViewContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanUserCoupon;
import com.welbebex.android.template.bean.BeanUserExchangeCoupon;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class UserCouponActivity extends ApActivity implements View.OnClickListener, CommonDialog.DialogButtonListener {

    /**
     * Tab codes sent to the server and stored in currentTab; the third tab uses TAB_SECOND + 1,
     * which is 3.
     */
    private static final int TAB_FIRST = 1;
    private static final int TAB_SECOND = 2;
    private static final String FROM_PAY_KEY = "FROM_PAY";
    private static final String EXTRA_PARAMS_KEY = "EXTRA_PARAMS";

    private static final String EXTRA_ADDRID_KEY = "EXTRA_ADDRID";
    /**
     * Picks the starting tab: 0 selects the first tab, 1 the second, and any other value the
     * third.
     */
    public static final String EXTRA_ACTION_KEY = "EXTRA_ACTION";

    private LinearLayout tab1Layout, tab2Layout, tab3Layout;
    private TextView tabGap1, tabGap2, tabGap3, tabTitle1, tabTitle2, tabTitle3;

    private TextView exchangeButton;
    private EditText exchangeCodeInput;
    private ListView couponList;
    private CouponAdapter couponAdapter;
    private LoadMoreListViewContainer loadMoreContainer;

    private PtrClassicFrameLayout ptrFrame;
    private TextView helpText;

    /**
     * Paging cursor, reset to 0 by loadCoupons and replaced by the startNum of each successful
     * reply with data, which the load-more handler then sends.
     */
    private int startNum = 0;
    // First-page requests whose replies have not arrived yet.
    private int pendingFirstPages = 0;
    private int pageSize = 10;
    private int currentTab = TAB_FIRST;

    private TextView noDataText;
    /**
     * When true, the first tab asks for coupons by cart using params, invalid coupons there are
     * greyed out, and tapping a row picks or rejects the coupon.
     */
    private boolean fromPay;
    private String params;

    private CommonDialog helpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_coupon_activity);
        fromPay = getIntent().getBooleanExtra(FROM_PAY_KEY, false);
        params = getIntent().getStringExtra(EXTRA_PARAMS_KEY);
        // Registered before initViews because initViews already sends the first request.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPause(this);
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Result code 100 with an empty Intent, the same as the back key; only a coupon
                // pick adds couponCode and couponFee.
                setResult(100, data);
                finish();
            }
        });
        noDataText = (TextView) findViewById(R.id.noDataTV);
        helpText = (TextView) findViewById(R.id.couponHelpTV);

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);

        tab1Layout = (LinearLayout) findViewById(R.id.titileLL1);
        tab2Layout = (LinearLayout) findViewById(R.id.titileLL2);
        tab3Layout = (LinearLayout) findViewById(R.id.titileLL3);

        tabTitle1 = (TextView) findViewById(R.id.titileTV1);
        tabTitle2 = (TextView) findViewById(R.id.titileTV2);
        tabTitle3 = (TextView) findViewById(R.id.titileTV3);

        tabGap1 = (TextView) findViewById(R.id.gapTV1);
        tabGap2 = (TextView) findViewById(R.id.gapTV2);
        tabGap3 = (TextView) findViewById(R.id.gapTV3);


        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);

        couponAdapter = new CouponAdapter(mContext, R.layout.user_coupon_item_new1);
        couponList = (ListView) findViewById(R.id.couponLV);
        helpText.setOnClickListener(this);

        initPtr();

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.initContainer();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Chooses the request the same way loadCoupons does, but keeps the current
                // startNum instead of resetting it.
                if (currentTab == TAB_FIRST) {
                    if (fromPay) {
                        CollectApi.getInstance().requestCouponsByCart(params, TAB_FIRST, startNum, pageSize);
                    } else {
                        CollectApi.getInstance().requestCoupons(currentTab, startNum, pageSize);
                    }
                } else {
                    CollectApi.getInstance().requestCoupons(currentTab, startNum, pageSize);
                }
            }
        });

        couponList.setAdapter(couponAdapter);

        exchangeButton = (TextView) findViewById(R.id.exchageBtnTV);
        exchangeCodeInput = (EditText) findViewById(R.id.inputExchangeCodeET);
        exchangeButton.setOnClickListener(this);

        // Only this path goes through selectTab, which restyles the tabs and sends a report;
        // without the extra, the first tab is loaded with the layout's own tab styling and no
        // report is sent.
        if (getIntent().hasExtra(EXTRA_ACTION_KEY)) {
            int index = getIntent().getIntExtra(EXTRA_ACTION_KEY, 0);
            // Maps the index to a tab layout ID so selectTab can treat it like a click; for
            // example 2 or -1 both land on the third tab.
            if(index==0){
                index=R.id.titileLL1;
            }else if(index==1){
                index=R.id.titileLL2;
            }else{
                index=R.id.titileLL3;
            }
            selectTab(index);
        } else {
            loadCoupons();
        }
    }

    private void initPtr() {
        final PtrHeader header = PtrHeaderFactory.create(mContext, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCoupons();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start depends on the coupon list's scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, couponList, header);
            }
        });
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header.getView());
        ptrFrame.addPtrUIHandler(header.getPtrUIHandler());
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Every fresh load counts one pending first page, so onEvent replaces the list when that reply
     * comes back. Example: switching tabs and then pulling quickly leaves pendingFirstPages at 2,
     * and both replies are treated as first pages.
     */
    private void loadCoupons() {
        startNum = 0;
        pendingFirstPages++;
        // Only the first tab changes source when opened from payment: it asks by cart with params
        // and always passes TAB_FIRST.
        if (currentTab == TAB_FIRST) {
            if (fromPay) {
                CollectApi.getInstance().requestCouponsByCart(params, TAB_FIRST, startNum, pageSize);
            } else {
                CollectApi.getInstance().requestCoupons(currentTab, startNum, pageSize);
            }
        } else {
            CollectApi.getInstance().requestCoupons(currentTab, startNum, pageSize);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == helpText) {
            showHelpDialog();
        } else if (view == exchangeButton) {
            // Trimmed so a code of only spaces gets the hint toast instead of being sent.
            if (TextUtils.isEmpty(exchangeCodeInput.getText().toString().trim())) {
                ToastUtils.showMessage(mContext, getString(R.string.user_coupon_exchange_code_hint));
            } else {
                exchangeCode(exchangeCodeInput.getText().toString().trim());
                hideKeyboard(view);
            }
        } else if (view == tab1Layout || view == tab2Layout || view == tab3Layout) {
            selectTab(view.getId());
            hideKeyboard(view);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The input method is asked to hide only when isActive reports it in use, using the
        // clicked view's window token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showHelpDialog() {
        // Built once and reused on later taps. The message is a formatted string whose arguments
        // are HTML font and break tags, rendered by Html.fromHtml.
        if (helpDialog == null) {
            helpDialog = new CommonDialog.DialogBuilder().setContext(this)
                    .setTitle(R.string.user_coupon_help_text).setMessageGravity(Gravity.CENTER)
                    .setMessage(Html.fromHtml(getString(R.string.user_coupons_use_rule1, "<font color ='#333333'>", "<br>", "<br>", "<br>", "<br>", "<br><br></font><font color = '#999999' size ='14'>",
                            "</font>"))).setLineCount(3).setNegativeButton(R.string.bindwechat_tip_cancel).setCancelable(true).setCanceledOnTouchOutside(true).build();
            helpDialog.setButtonListener(this);
        }
        helpDialog.show();
    }

    private void selectTab(int viewId) {
        // Only the tab whose layout ID matches shows its gap view and gets BC3 text; the other two
        // are hidden and get BC5.
        tabGap1.setVisibility(viewId == R.id.titileLL1 ? View.VISIBLE : View.GONE);
        tabGap2.setVisibility(viewId == R.id.titileLL2 ? View.VISIBLE : View.GONE);
        tabGap3.setVisibility(viewId == R.id.titileLL3 ? View.VISIBLE : View.GONE);

        tabTitle1.setTextColor(viewId == R.id.titileLL1 ? getResources().getColor(R.color.base_color_BC3) : getResources().getColor(R.color.base_color_BC5));
        tabTitle2.setTextColor(viewId == R.id.titileLL2 ? getResources().getColor(R.color.base_color_BC3) : getResources().getColor(R.color.base_color_BC5));
        tabTitle3.setTextColor(viewId == R.id.titileLL3 ? getResources().getColor(R.color.base_color_BC3) : getResources().getColor(R.color.base_color_BC5));

        // Any ID other than the first two layouts maps to 3, so it selects the third tab.
        currentTab = viewId == R.id.titileLL1 ? TAB_FIRST : viewId == R.id.titileLL2 ? TAB_SECOND : TAB_SECOND + 1;

        // The report key ends in currentTab + 1, so the first tab reports 11016.3.2 and the third
        // 11016.3.4.
        ReportManager.getInstance().report(String.format("11016.3.%d", currentTab+1), AppUtils.getChannelName());

        // currentTab is set above before this call because loadCoupons picks the request from it.
        loadCoupons();
    }

    /**
     * The outcome comes back as a BeanUserExchangeCoupon event.
     */
    public void exchangeCode(String code) {
        CollectApi.getInstance().exchangeCoupon(code);
    }

    /**
     * A successful exchange whose result is true reloads the current tab from its first page; when
     * result is false nothing is shown or reloaded.
     */
    public void onEvent(BeanUserExchangeCoupon bean) {
        if (bean != null) {
            if (bean.isSuccessCode()) {
                if (bean.data.result) {
                    if (!TextUtils.isEmpty(bean.data.text)) {
                        ToastUtils.showSuccess(mContext, bean.data.text);
                    }
                    loadCoupons();
                }
            } else if (bean.isErrorCode()) {
                ToastUtils.showError(mContext, mContext.getString(R.string.text_network_error));
            } else {
                if (!TextUtils.isEmpty(bean.desc)) {
                    ToastUtils.showMessage(mContext, bean.desc);
                }
            }
        }
    }

    /**
     * Any reply, successful or not, uses up one pending first page and ends the pull-to-refresh
     * header.
     */
    public void onEvent(BeanUserCoupon bean) {
        boolean firstPage = pendingFirstPages > 0;
        if (firstPage) {
            pendingFirstPages--;
        }
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        if (bean.isSuccessCode()) {
            if (bean.data != null) {
                // A reply is also treated as a first page while startNum is still 0. An empty
                // first page clears the rows, and its emptiness is passed to the load-more
                // container as the first flag.
                if (firstPage || startNum == 0) {
                    couponAdapter.replaceAll(bean.data.list);
                    loadMoreContainer.loadMoreFinished(bean.data.list.isEmpty(), true);
                } else {
                    if (!bean.data.list.isEmpty()) {
                        couponAdapter.addAll(bean.data.list);
                        loadMoreContainer.loadMoreFinished(false, true);
                    } else {
                        // An empty later page keeps the current rows and passes false as the last
                        // flag, unlike the non-empty case, which passes true.
                        loadMoreContainer.loadMoreFinished(false, false);
                    }
                }
                // Taken from every successful reply with data, including an empty page; a failed
                // reply leaves the cursor unchanged.
                startNum = bean.data.startNum;
            }
        } else if (bean.isErrorCode()) {
            loadMoreContainer.loadMoreFinished(true, false);
            ToastUtils.showError(mContext, mContext.getString(R.string.text_network_error));
        }

        // Hiding ptrFrame also hides the pull-to-refresh gesture until a later reply has rows. The
        // notice text is chosen by currentTab.
        if (couponAdapter.getCount() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            ptrFrame.setVisibility(View.GONE);
            if (currentTab == TAB_FIRST) {
                noDataText.setText(getString(R.string.user_coupon_no_not_used));
            } else if (currentTab == TAB_SECOND) {
                noDataText.setText(getString(R.string.user_coupon_no_used));
            } else if (currentTab == TAB_SECOND + 1) {
                noDataText.setText(getString(R.string.user_coupon_no_past));
            }
        } else {
            noDataText.setVisibility(View.GONE);
            ptrFrame.setVisibility(View.VISIBLE);
        }

    }

    class CouponAdapter extends CommonAdapter<BeanUserCoupon.CouponItem> {

        public CouponAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(AdapterViewHolder helper, final BeanUserCoupon.CouponItem item) {
            // intValue drops any fractional part of the fee, so a fee of 5.5 would show as 5; the
            // same whole number is returned as couponFee on a pick.
            helper.setText(R.id.moneyTV, "" + item.couponFee.intValue());
            helper.setText(R.id.titleTV, item.title);
            helper.setText(R.id.describeTV, item.desc);
            helper.setText(R.id.timeTV, getString(R.string.user_period_validity1, item.endTime));
            // Rows are recycled, so both branches set every color, the share view's enabled state
            // and the background. A row looks active only on the first tab, and when opened from
            // payment only if the coupon is valid.
            if (currentTab == TAB_FIRST) {
                if (fromPay && !item.isValid) {
                    applyDisabledStyle(helper);
                } else {
                    helper.setTextColor(R.id.unitTV, getResources().getColor(R.color.base_color_BC3));
                    helper.setTextColor(R.id.moneyTV, getResources().getColor(R.color.base_color_BC3));
                    helper.setTextColor(R.id.titleTV, getResources().getColor(R.color.base_color_BC4));
                    helper.setTextColor(R.id.describeTV, getResources().getColor(R.color.base_color_BC4));
                    helper.setTextColor(R.id.timeTV, getResources().getColor(R.color.base_color_BC4));
                    helper.setTextColor(R.id.dranerelFlagTV, getResources().getColor(R.color.base_color_BC4));
                    helper.setTextColor(R.id.shareTV, getResources().getColor(R.color.base_color_BC1));
                    helper.getView(R.id.shareTV).setEnabled(true);
                    helper.getView(R.id.couponRL).setBackgroundResource(R.mipmap.bg_coupon);
                }
            } else {
                applyDisabledStyle(helper);
            }

            // Taps act only when opened from payment: on the first tab a valid coupon is returned
            // with result code 100 and the activity closes, an invalid one gets a toast, and the
            // other two tabs show a tab-specific toast.
            helper.getView(R.id.couponRL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromPay) {
                        if (currentTab == TAB_FIRST) {
                            if (!item.isValid) {
                                ToastUtils.showMessage(UserCouponActivity.this.mContext, getString(R.string.text_confirm_order_coupon_no_available));
                            } else {
                                Intent data = new Intent();
                                data.putExtra("couponCode", item.couponCode);
                                data.putExtra("couponFee", item.couponFee.intValue());
                                setResult(100, data);
                                finish();
                            }
                        } else if (currentTab == TAB_SECOND) {
                            ToastUtils.showMessage(UserCouponActivity.this.mContext, getString(R.string.text_confirm_order_coupon_used));
                        } else if (currentTab == TAB_SECOND + 1) {
                            ToastUtils.showMessage(UserCouponActivity.this.mContext, getString(R.string.text_confirm_order_coupon_past));
                        }
                    }
                }
            });


            helper.getView(R.id.shareTV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Greys every text view with BC5 and disables shareTV, keeping the same background the
         * active style uses.
         */
        private void applyDisabledStyle(AdapterViewHolder helper) {
            helper.setTextColor(R.id.unitTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.moneyTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.titleTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.describeTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.timeTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.dranerelFlagTV, getResources().getColor(R.color.base_color_BC5));
            helper.setTextColor(R.id.shareTV, getResources().getColor(R.color.base_color_BC5));
            helper.getView(R.id.shareTV).setEnabled(false);
            helper.getView(R.id.couponRL).setBackgroundResource(R.mipmap.bg_coupon);
        }
    }


    /**
     * The back key returns result code 100 with no extras, like the back button, before the
     * default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            setResult(100, data);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any button of the help dialog closes it; tag, which and dlg are ignored.
     */
    @Override
    public void onButtonClick(int tag, int which, Dialog dlg) {
        helpDialog.dismiss();
    }

}
