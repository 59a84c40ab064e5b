/*
 * Shows a paged list of commission income records for one list type, with pull-to-refresh for the
 * first page and scroll-to-load for later pages. Requests go out through DistributionApi, and each
 * response comes back as a DistInComeDetailsBean event delivered to onEvent, but only while the
 * fragment sits between onResume and onPause. pageIndex is the shared state: loadFirstPage resets
 * it to 1, load-more pre-increments it, and onEvent reads it to choose between replacing and
 * appending rows. listType is sent with every request, filters incoming events and changes how
 * rows are drawn, so it must be set before the first automatic refresh.
 */
package com.welbebex.android.distribution.home.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welbebex.android.R;
import com.welbebex.android.base.fragment.ApFragment;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistInComeDetailsBean;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class DistIncomeDetailFragment extends ApFragment {

    private View rootView;
    private ListView listView;
    private IncomeDetailAdapter adapter;
    private RelativeLayout noDataView;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;//上拉加载

    /**
     * Fixed value passed as the first argument of every income-details request.
     */
    private int requestType = 2;
    /**
     * One-based page counter: reset to 1 on refresh, pre-incremented by load-more and stepped back
     * when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent with each request and compared with bean.type in onEvent, so several instances with
     * different types can share the bus; it also picks the row layout and click target in the
     * adapter.
     */
    private int listType = 1;
    private String title;

    /**
     * Must run before the auto-refresh fires about 100 ms after onCreateView; otherwise the first
     * request and the event filter use the default type 1.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dist_income_frgment, container, false);
        // initViews must come first, because initRefreshHeader and initLoadMore use the ptrFrame,
        // listView, adapter and loadMoreContainer fields it fills.
        initViews(rootView);
        initRefreshHeader();
        initLoadMore();
        return rootView;
    }

    public void onEvent(DistInComeDetailsBean bean) {
        Logger.info("listType = " + listType + ", bean.type = " + bean.type);
        // Events for other list types are dropped here, before any view is touched.
        if (bean.type != listType) return;
        // Ends the refresh header animation on success and on failure alike, since
        // setKeepHeaderWhenRefresh keeps it shown until this call.
        if (ptrFrame != null) ptrFrame.refreshComplete();//停止刷新
        if (bean == null || bean.obj == null) loadMoreContainer.loadMoreFinish(false, false);
        if (bean.errCode == 0 && bean.obj != null) {
            // Page 1 replaces the list. For example, after scrolling to page 3 a pull-to-refresh
            // resets pageIndex to 1, so the old rows are cleared before the new ones are added
            // below.
            if (pageIndex == 1) {
                adapter.clear();
                loadMoreContainer.loadMoreFinishWithList(bean.obj.commmissionList, true);
            } else {
                // On later pages an empty result is reported as no more data, which stops further
                // load-more requests; a non-empty page keeps loading enabled.
                if (bean.obj.commmissionList.isEmpty()) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            }
            adapter.addAll(bean.obj.commmissionList);
        } else {
            // Undoes the pre-increment from onLoadMore so the failed page is requested again.
            // Example: load-more moves pageIndex from 2 to 3, the reply fails, pageIndex returns
            // to 2, and the next scroll asks for page 3 again. Page 1 is never decremented.
            if (pageIndex > 1) pageIndex--;
            ToastUtil.show(activity, getString(R.string.text_network_error));
        }
        // The empty-state view follows the adapter's row count after every response, errors
        // included, so a failed first load with no rows shows it.
        if (adapter.getCount() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void initViews(View mView) {
        noDataView = (RelativeLayout) mView.findViewById(R.id.noDataView);
        listView = (ListView) mView.findViewById(R.id.distIncomeLV);
        adapter = new IncomeDetailAdapter(activity, R.layout.dist_incomedetails_item);
        ptrFrame = (PtrClassicFrameLayout) mView.findViewById(R.id.ptrFrameView);
        loadMoreContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.loadmoreContainer);
    }

    private void initLoadMore() {
        loadMoreContainer.useDefaultFooter();
        // First-page loading is driven by the refresh header, so the footer only shows progress
        // for pages after the first.
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // ++pageIndex advances the counter before the request is sent, so onEvent sees the
                // page number of the response it is handling.
                DistributionApi.getInstance(activity.getApplicationContext())
                        .getIncomeDetails(requestType, ++pageIndex, pageSize, listType);
            }
        });
        // Runs after useDefaultFooter, so the load-more footer is in place before the list gets
        // its adapter.
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // Resetting to 1 here is what makes onEvent clear the adapter instead of appending.
        pageIndex = 1;
        DistributionApi.getInstance(activity.getApplicationContext())
                .getIncomeDetails(requestType, pageIndex, pageSize, listType);
    }

    /**
     * Inner class, because row binding reads the fragment's listType and starts activities through
     * the fragment.
     */
    class IncomeDetailAdapter extends BaseListAdapter<DistInComeDetailsBean.InComeDetails> {
        public IncomeDetailAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @TargetApi(16)
        @Override
        protected void convert(ViewHolder helper, final DistInComeDetailsBean.InComeDetails item) {
            helper.setText(R.id.contentNameTV, item.contentName);
            helper.setText(R.id.payfeeTV, ValidateUtil.formatPriceWithYuan(item.payfee));
            // Type 3 rows hide the order number and use a different commission background; every
            // other type shows the order number behind a fixed prefix.
            if (listType == 3) {
                helper.getView(R.id.orderIdTV).setVisibility(View.GONE);
                helper.getView(R.id.commissionTV).setBackground(DistIncomeDetailFragment.this.getResources().getDrawable(R.mipmap.dist_income_detail_other));
            } else {
                helper.setText(R.id.orderIdTV, activity.getString(R.string.commission_detail_tetail_order_no) + item.orderId);
                helper.getView(R.id.commissionTV).setBackground(DistIncomeDetailFragment.this.getResources().getDrawable(R.mipmap.dist_income_detail));
            }
            // commissionTime is parsed to a long through parseLongOrZero before it is formatted as
            // a date and time.
            helper.setText(R.id.orderTimeTV, ValidateUtil.formatDateTime(ValidateUtil.parseLongOrZero(item.commissionTime)));
            helper.setText(R.id.commissionTV, ValidateUtil.formatAmount(item.commission));
            // TextUtils.isEmpty covers both null and "", so the source line is hidden in either
            // case.
            if (TextUtils.isEmpty(item.source)) {
                helper.setVisible(R.id.sourceTv, false);
            } else {
                helper.setVisible(R.id.sourceTv, true);
                helper.setText(R.id.sourceTv, DistIncomeDetailFragment.this.getString(R.string.dist_text_commision_detail_source, item.source));
            }
            //点击事件
            if (listType == 2) {
                // Type 2 rows open the preview screen in re-edit mode, with contentId passed as
                // the EID extra.
                helper.getView(R.id.item_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_EID", item.contentId);
                        intent.putExtra("EXTRA_ACTION", "ENTER_FROM_REEDIT");
                        intent.setClass(activity, DistPreviewActivity.class);
                        DistIncomeDetailFragment.this.startActivity(intent);
                    }
                });
            } else if (listType == 1) {
                // Type 1 rows open product detail, with contentId as the PID extra and the
                // EXTRA_DIST flag set; type 3 rows get no click listener here.
                helper.getView(R.id.item_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_PID", item.contentId);
                        intent.setClass(activity, ProductDetailActivity.class);
                        intent.putExtra("EXTRA_DIST", true);
                        DistIncomeDetailFragment.this.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Sets up a material-style header whose onRefreshBegin loads the first page, then schedules
     * one automatic refresh so the list fills without any user gesture.
     */
    private void initRefreshHeader() {
        // header
        final MaterialHeader header = new MaterialHeader(activity);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(activity, 15.0F), 0, DensityUtils.dip2px(activity, 10.0F));
        header.setPtrFrameLayout(ptrFrame);
        // Pins the list content, so the header appears over the list instead of pushing it down.
        ptrFrame.setPinContent(true);

        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the ListView is scrolled to its top; otherwise the
                // pull scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // With pull-to-refresh off, the refresh starts when the user releases the pull, not once
        // the pull distance is reached.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // start the first refresh shortly after the layout is set up
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, so responses that arrive while the
        // fragment is paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
