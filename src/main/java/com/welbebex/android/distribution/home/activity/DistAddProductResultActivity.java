/*
 * Lists the products of one category and sub-type page by page, and lets each row either be added
 * to an essay being edited or be shared. The category id, sub-type id, caller's action, ids
 * already chosen and title come from the intent extras set by DistAddProductNewActivity. Pages are
 * requested through DistFindApi, and the replies arrive in onEvent(DistFindProduct), which resets
 * the list on page 1 and appends later pages. The pull-to-refresh, load-more and presenter paths
 * all share pageNo. The EventBus registration lasts from onResume to onPause.
 */
package com.welbebex.android.distribution.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.module.home.presenter.HomePresenter;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;
import com.welbebex.lib.module.product.bean.ProductShareBean;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class DistAddProductResultActivity extends ApActivity implements View.OnClickListener {
    private static final int PAGE_SIZE = 10;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Number of the last page requested. loadFirstPage sets it to 1, and each load-more path
     * increments it before requesting.
     */
    private int pageNo = 1;
    /**
     * Sent as a decimal string in every page request. It keeps this value when the intent has no
     * EXTRA_CID.
     */
    private int cid = 1;
    private String funId = "2147483647";
    private HomePresenter loadingHelper;
    private ListView listView;
    private ProductAdapter productAdapter;
    /**
     * The last successful reply. The share button reads its g_chan, so sharing needs at least one
     * page to have arrived.
     */
    private DistFindProduct findProduct;
    /**
     * Stays null when no ids were passed, and convert checks for that.
     */
    private String[] pids;
    private String enterAction = "";
    /**
     * The same service that onActivityResult asks for the single sign-on handler.
     */
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
    private String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(DistAddProductNewActivity.EXTRA_CID)) {
            // EXTRA_CID must be a decimal integer string. For example, "12" gives 12, and any
            // other input makes Integer.valueOf throw NumberFormatException.
            cid = Integer.valueOf(getIntent().getStringExtra(DistAddProductNewActivity.EXTRA_CID));
        }

        if (getIntent().hasExtra(DistAddProductNewActivity.EXTRA_FUNID)) {
            funId = getIntent().getStringExtra(DistAddProductNewActivity.EXTRA_FUNID);
        }

        loadingHelper = new HomePresenter((Activity) hostContext, 200);
        // This callback pre-increments pageNo, so it shares the page counter with the list's own
        // load-more handler.
        loadingHelper.setOnLoadMoreListener(new HomePresenter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                DistFindApi.getInstance(hostContext.getApplicationContext()).
                        queryProductsByCategory(++pageNo, PAGE_SIZE, "" + cid, funId);
            }
        });

        enterAction = getIntent().getStringExtra(DistAddProductNewActivity.ENTER_ACTION);
        if (TextUtils.isEmpty(enterAction)) {
            enterAction = "";
        }
        String mExtraPids = getIntent().getStringExtra(DistAddProductNewActivity.EXTRA_PIDS);
        if (!TextUtils.isEmpty(mExtraPids)) {
            // Split on commas, so "12,40" becomes {"12","40"}. convert compares these with each
            // row's pid.
            pids = mExtraPids.split(",");
        }

        if (getIntent().hasExtra(DistAddProductNewActivity.EXTRA_CNAME)) {
            categoryName = getIntent().getStringExtra(DistAddProductNewActivity.EXTRA_CNAME);
        }

        // The extras are read before the views are set up so that initViews can take the title
        // from categoryName.
        setContentView(R.layout.dist_home_add_product_result_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before the request so the reply reaches onEvent. Each return to this
        // screen reloads from page 1.
        EventBus.getDefault().register(this);
        loadFirstPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (loadingHelper != null) {
            loadingHelper.stop();
        }
    }

    /**
     * Resetting pageNo makes later load-more requests continue from page 2. The page-1 reply
     * clears the adapter before adding rows.
     */
    private void loadFirstPage() {
        pageNo = 1;
        DistFindApi.getInstance(hostContext.getApplicationContext()).
                queryProductsByCategory(pageNo, PAGE_SIZE, "" + cid, funId);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);
        productAdapter = new ProductAdapter(hostContext, R.layout.dist_home_product_item_new);
        listView = (ListView) findViewById(R.id.dataLV);
        listView.setAdapter(productAdapter);

        initRefresh();

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The counter is incremented before the request, so after page 1 this asks for
                // page 2.
                pageNo++;
                DistFindApi.getInstance(hostContext.getApplicationContext()).
                        queryProductsByCategory(pageNo, PAGE_SIZE, "" + cid, funId);
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        MaterialHeader header = new MaterialHeader(hostContext);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Leaves 15 dp above the spinner and 10 dp below it, converted to pixels for the screen
        // density.
        header.setPadding(0, DensityUtils.dipToPx(hostContext, 15), 0, DensityUtils.dipToPx(hostContext, 10));
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setPinContent(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the list is scrolled to its top. Pulling inside a
                // scrolled list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the pull
        // distance is reached. The header stays visible while the request runs.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // After 100 ms the header is shown and onRefreshBegin runs loadFirstPage. refreshComplete
        // in onEvent hides the header again.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the UMeng SSO handler for this request code, so a login started
        // from the share dialog can complete. When no handler is found, nothing is passed on.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        }
    }

    /**
     * A successful share reloads from page 1, so every row is fetched again.
     */
    public void onEvent(ProductShareBean bean) {
        if (bean.isSuccess) {
            loadFirstPage();
        }
    }

    public class ProductAdapter extends BaseListAdapter<DistFindProduct.ProductListInfo> {

        public ProductAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(ViewHolder helper, final DistFindProduct.ProductListInfo item) {
            // Rows are labelled with the subtitle, falling back to the product name.
            if (!TextUtils.isEmpty(item.subtitle)) {
                helper.setText(R.id.tv_product_name, item.subtitle);
            } else {
                helper.setText(R.id.tv_product_name, item.name);
            }
            helper.setText(R.id.tv_share_time, item.quote_count);
            // Commission and price arrive in cents and are shown in yuan after the currency sign.
            helper.setText(R.id.tv_brokerage, "￥" + ValidateUtil.centsToYuan(item.unit_commission));
            helper.setText(R.id.tv_price, "￥" + ValidateUtil.centsToYuan(item.price));
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.findView(R.id.imageIV);
            draweeView.setAspectRatio(1);
            FrescoImageLoader.displayImageUrl(draweeView, item.logourl);

            // In edit-essay mode the button is reset to the enabled "add" state on every bind,
            // because rows are recycled. It is then switched to the disabled "added" state when
            // the row's pid is in pids. In other modes the button stays as the layout defines it.
            if (enterAction.equals(DistAddProductNewActivity.ENTER_EDIT_ESSAY)) {
                ((Button) helper.findView(R.id.btn_share)).setTextColor(getResources().getColor(R.color.white));
                helper.setText(R.id.btn_share, getString(R.string.dist_add_product_add));
                helper.findView(R.id.btn_share).setEnabled(true);
                helper.findView(R.id.btn_share).setBackgroundResource(R.drawable.dist_find_button);
                Logger.debug("pids:" + pids);
                if (pids != null && pids.length > 0) {
                    for (int i = 0; i < pids.length; i++) {
                        // Ids are compared as strings. With pids {"12","40"}, only rows whose pid
                        // is "12" or "40" are marked as added.
                        if (pids[i].equals(item.pid)) {
                            helper.findView(R.id.btn_share).setEnabled(false);
                            helper.findView(R.id.btn_share).setBackgroundResource(R.drawable.dist_find_button_disable);
                            helper.setText(R.id.btn_share, getString(R.string.dist_add_product_added));
                        }
                    }
                }
            }

            helper.findView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit-essay mode the tapped product is posted on EventBus and this screen
                    // closes. In other modes the share dialog opens.
                    if (enterAction.equals(DistAddProductNewActivity.ENTER_EDIT_ESSAY)) {
                        EventBus.getDefault().post(item);
                        finish();
                    } else {
                        // Needs findProduct, which the first successful reply sets, for the g_chan
                        // part of the share URL.
                        String shareTargetUrl = DistFindApi.getInstance(context).buildProductShareUrl(item.pid, findProduct.obj.g_chan);
                        Logger.debug("分享的id：" + item.pid);
                        // The channel listener is set before the dialog is shown. It reports each
                        // chosen channel for this pid through EssayApi.shareProduct.
                        ShareActivity.getInstance((Activity) hostContext, context).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                            @Override
                            public void onChannelClick(String channelId) {
                                EssayApi.getInstance(hostContext.getApplicationContext()).shareProduct(item.pid, channelId);
                            }
                        });
                        ShareActivity.getInstance((Activity) hostContext, context).showShareDialog(item.name,
                                "我在优选小店发现了一个好东东，强力推荐给你哦", item.logourl,
                                shareTargetUrl, true);
                    }
                }
            });

            helper.findView(R.id.rl_item_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_PID", item.pid);
                    // EXTRA_HIDE_VIEW is true only in edit-essay mode, while EXTRA_DIST is always
                    // true here.
                    intent.putExtra("EXTRA_HIDE_VIEW", enterAction.equals(DistAddProductNewActivity.ENTER_EDIT_ESSAY));
                    intent.setClass(hostContext, ProductDetailActivity.class);
                    intent.putExtra("EXTRA_DIST", true);
                    startActivity(intent);
                    // Posted as a sticky event after the start, so the detail screen still
                    // receives this product when it subscribes later.
                    EventBus.getDefault().postSticky(item);
                }
            });

            SimpleDraweeView tag = (SimpleDraweeView) helper.findView(R.id.tagIV);
            // Only the first tag's picture is shown. With no tags, the image is removed from the
            // layout.
            if (item.tags != null && !item.tags.isEmpty()) {
                tag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImageUrl(tag, item.tags.get(0).pictureUrl);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles each page reply. On success it stores findProduct, decides whether more pages remain
     * and then appends the rows; the second loadMoreFinish argument is true only while more pages
     * remain. On failure it ends load-more with no more pages and shows the network message. Any
     * errMsg is shown as well, on success or failure.
     */
    public void onEvent(DistFindProduct bean) {
        // Every reply ends the refresh animation, whether it succeeded or failed.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (bean.errCode == 0) {
            findProduct = bean;
            // Page 1 clears the old rows first. More pages remain while pageNo is below pages:
            // page 1 of 3 keeps load-more on, and page 1 of 1 turns it off.
            if (bean.obj.pageNo == 1) {
                productAdapter.clear();
                if (bean.obj.pageNo < bean.obj.pages) {
                    loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            } else {
                // The count includes this page before it is added. With totalNum 25 and PAGE_SIZE 10,
                // the reply to page 3 sees 25, which is not less than 25.
                if (productAdapter.getCount() + bean.obj.list.size() < bean.obj.totalNum) {
                    loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }
            // Rows are added only after the decision above, which is why the check for later pages
            // adds list.size() itself.
            productAdapter.addAll(bean.obj.list);
        } else {
            loadMoreContainer.loadMoreFinish(true, false);
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        }
        if (!TextUtils.isEmpty(bean.errMsg)) {
            ToastUtil.showToast(hostContext, bean.errMsg);
        }
    }
}
