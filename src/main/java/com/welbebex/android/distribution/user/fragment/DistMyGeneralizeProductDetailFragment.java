/*
 * Fragment listing the user's promoted products, with paging, pull-to-refresh, three sort tabs,
 * and share and detail actions on each row. Requests go out through DistFindApi and results return
 * asynchronously as EventBus events, which are received only while the fragment is registered
 * between onResume and onPause. pageNo is shared state: loadData resets it to 1 and load-more
 * raises it by one before each request. The handler for DistMyProduct uses the page number in the
 * response to decide whether to clear the list and whether more pages remain. Each adapter row
 * binds product fields and wires share, detail and commission buttons; the share link needs
 * channel data from the latest response.
 */
package com.welbebex.android.distribution.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.fragment.ApFragment;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.home.activity.CommissionDetailActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistMyProduct;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @info  我的推广-商品详情
 */
public class DistMyGeneralizeProductDetailFragment extends ApFragment implements View.OnClickListener{
    private static final String TAG = "DistMyGeneralizeProductDetailFragment";
    private View rootView;
    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private MyProductAdapter adapter;
    /**
     * The latest successful response; each row's share button reads g_chan from it, so sharing
     * depends on at least one successful load.
     */
    private DistMyProduct lastResult;
    private LinearLayout emptyLayout;
    private TextView addButton;

    /**
     * A 1-based page number sent with each request; load-more raises it before sending, so after
     * page 1 the next request asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private TextView testText;
    private List<View> tabViews;
    private List<ImageView> arrowViews;
    private List<TextView> titleViews;
    /**
     * tabIds, arrowIds, titleIds and sortTypes are parallel arrays indexed by tab position 0 to 2;
     * for example, tapping the second tab sends sort type 5.
     */
    private int[] tabIds = { R.id.yesterdayRB,R.id.sevenDayRB,R.id.oneMonthRB };
    private int[] arrowIds = { R.id.iv_arrows1,R.id.iv_arrows2,R.id.iv_arrows3 };
    private int[] titleIds = { R.id.tv_title1,R.id.tv_title2,R.id.tv_title3 };
    private int[] sortTypes = { 1, 5, 3 };
    private int selectedTab = 0;
    private int sortType = 1; // 排序类型
    /**
     * Passed unchanged to the commission detail screen as the "listType" extra.
     */
    private String listType = "1";

    /**
     * Used only in onActivityResult, to route single-sign-on results back to the share service.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // at this point.
        rootView = inflater.inflate(R.layout.dist_my_product_listview_item, null);
        // The lists must exist before initTabs fills them; updateTabs then reads them by tab
        // position.
        tabViews = new ArrayList<>();
        arrowViews = new ArrayList<>();
        titleViews = new ArrayList<>();

        // initViews has to run first, because initRefresh and initList use refreshLayout,
        // listView, loadMoreContainer and the adapter, which it assigns.
        initViews(rootView);
        initTabs(rootView);
        initRefresh();
        initList();

        return rootView;
    }

    private void initTabs(View rootView) {
        // The bound of 3 matches the length of all four parallel arrays.
        for (int i = 0; i < 3; i++) {
            View btn = rootView.findViewById(tabIds[i]);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This inner loop's i hides the outer one; it finds the position of the tapped
                    // view by comparing its id with tabIds.
                    for (int i = 0; i < 3; i++) {
                        if (v.getId() == tabIds[i]) {
                            selectedTab = i;
                            // updateTabs goes on to call setSortType, so every tab tap reloads
                            // page 1, even a tap on the tab already selected.
                            updateTabs();
                        }
                    }
                }
            });
            tabViews.add(btn);
            arrowViews.add((ImageView) rootView.findViewById(arrowIds[i]));
            titleViews.add((TextView) rootView.findViewById(titleIds[i]));
        }
    }

    private void updateTabs() {
        for (int i = 0; i < 3; i++) {
            if (i == selectedTab){
                // Only the selected position calls setSortType, so one updateTabs pass sends
                // exactly one request.
                setSortType(sortTypes[i]);
                // 改变title和arrow
                titleViews.get(i).setTextColor(getResources().getColor(R.color.common_brown));
                arrowViews.get(i).setVisibility(View.VISIBLE);
            } else {
                // 恢复title
                titleViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                arrowViews.get(i).setVisibility(View.GONE);
            }

        }
    }

    private void initList() {
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);

        // 上划加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The prefix increment updates the field before the call; after page 1 has loaded,
                // this sends page 2.
                DistFindApi.getInstance(hostActivity.getApplicationContext()).queryMyProducts(++pageNo,pageSize,sortType);
            }
        });

        listView.setAdapter(adapter);
    }

    private void loadData(){
        // Resetting to 1 means the response will carry pageNo 1, which makes onEvent clear the
        // adapter before adding rows.
        pageNo = 1;
        Logger.debug("参数：" + sortType);
        DistFindApi.getInstance(hostActivity.getApplicationContext()).queryMyProducts(pageNo,pageSize,sortType);
        // Shows the current sort type in a text view.
        testText.setText("排序id：" + sortType);
    }

    /** Loads page 1 again once the fragment is attached. */
    public void reload() {
        // loadData calls hostActivity.getApplicationContext(), so the call is skipped while no
        // activity is attached.
        if (hostActivity != null) {
            loadData();
        }
    }

    /**
     * Any caller that changes the sort type also triggers a reload of page 1.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        loadData();
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv); // ListView
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptrFrameView);
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.loadmoreContainer);
        adapter = new MyProductAdapter(hostActivity, R.layout.dist_my_generalize_product_item);
        testText = (TextView) rootView.findViewById(R.id.tv_test);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_null);
        addButton = (TextView) rootView.findViewById(R.id.tv_add);
        emptyLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initRefresh() {
        // 使用默认头 (MaterialHeader)
        MaterialHeader header = new MaterialHeader(hostActivity);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 15 dp of top padding and 10 dp of bottom padding, converted to pixels for this device.
        header.setPadding(0, DensityUtils.dip2px(hostActivity, 15), 0, DensityUtils.dip2px(hostActivity, 10));
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.setPinContent(true);

        // 下拉刷新
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A refresh can start only when the list cannot scroll further up, that is, when
                // it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header);
        // The header is both the view and a UI handler, so it receives the pull progress and
        // refresh events and animates with them.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Handles every list response, success or error; the refresh indicator is stopped first so it
     * never stays spinning.
     */
    public void onEvent(DistMyProduct bean) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (bean.errCode==0) {
           lastResult = bean;
            // For page 1, more pages remain when pageNo < pages; for example, page 1 of 3 reports
            // more, and page 1 of 1 reports none.
            if (bean.obj.pageNo == 1) {
                adapter.clear();
                if (bean.obj.pageNo < bean.obj.pages) {
                    loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false,false);
                }
            } else {
                // The count includes the rows of this page. With totalNum 25, page 2 arrives
                // with 10 rows listed and 10 new, and 20 < 25 reports more pages.
                if (adapter.getCount() + bean.obj.list.size() < bean.obj.totalNum) {
                    loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false,false);
                }
            }
            // Rows are appended only after the paging decision, so the getCount() used above does
            // not yet include this page.
            adapter.addAll(bean.obj.list);
            // The empty placeholder depends on the total row count after appending, so it shows
            // only when page 1 came back empty.
            if (adapter.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

        } else {
            // Failed responses end load-more with no further pages and show a network error toast.
            loadMoreContainer.loadMoreFinish(true,false);
            ToastUtil.show(hostActivity, getString(R.string.text_network_error));
        }
    }

    /**
     * A successful share reloads the list from page 1.
     */
    public void onEvent(ProductShareBean bean) {
        if (bean.isSuccess) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means responses that arrive while paused
        // are dropped; on resume the list reloads only if it is empty.
        EventBus.getDefault().register(this);

        // The adapter is null until onCreateView has run.
        if (adapter != null && adapter.getCount() == 0) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The empty layout also uses this listener, but only addButton starts an action.
        if (v == addButton) {
            Intent intent = new Intent(hostActivity,DistAddProductNewActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler is looked up by request code; when one exists, the result is forwarded so
        // the share login can finish.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public class MyProductAdapter extends BaseListAdapter<DistMyProduct.MyProductListInfo> {

        public MyProductAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(ViewHolder helper, final DistMyProduct.MyProductListInfo item) {
            // Shows the subtitle when it is non-empty and falls back to the product name
            // otherwise.
            if (!TextUtils.isEmpty(item.subtitle)) {
                helper.setText(R.id.tv_product_name, item.subtitle);
            } else {
                helper.setText(R.id.tv_product_name, item.name);
            }
            helper.setText(R.id.tv_share_time, item.owner_quotecount);
            // Commission and price are passed through centsToYuan and prefixed with the yuan sign.
            helper.setText(R.id.tv_brokerage, "￥" + ValidateUtil.centsToYuan(item.unit_commission));
            helper.setText(R.id.tv_price, "￥" + ValidateUtil.centsToYuan(item.price));
            // sharetime must be a numeric millisecond string, because Long.parseLong throws
            // NumberFormatException on anything else; the formatter treats the Long as epoch
            // milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
            helper.setText(R.id.tv_time, sdf.format(Long.parseLong(item.sharetime)));

            SimpleDraweeView deals_simpledraweeview = (SimpleDraweeView) helper.getView(R.id.imageIV);
            // An aspect ratio of 1 makes the image square, with its height following its width.
            deals_simpledraweeview.setAspectRatio(1);
            FrescoImageLoader.displayImageUrl(deals_simpledraweeview, item.logourl);

            helper.getView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel comes from the latest response, not necessarily from the page
                    // that supplied this item.
                    String shareTargetUrl = DistFindApi.getInstance(MyProductAdapter.this.context).buildProductShareUrl(item.pid, lastResult.obj.g_chan);
                    Logger.debug("分享的链接：" + shareTargetUrl);
                    ShareActivity.getInstance(hostActivity,MyProductAdapter.this.context).showShareDialog(
                            item.name,
                            "我在优选商城发现了一个好东东，强力推荐给你哦",
                            item.logourl,
                            shareTargetUrl,
                            true
                    );
                    // The listener is set after the dialog is shown; choosing a channel reports
                    // the share for this pid with the chosen type.
                    ShareActivity.getInstance(hostActivity,MyProductAdapter.this.context).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                        @Override
                        public void onChannelClick(String shareType) {
                            EssayApi.getInstance(hostActivity.getApplicationContext()).shareProduct(item.pid,shareType);
                        }
                    });
                }
            });

            helper.getView(R.id.rl_item_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_PID", item.pid);
                    // EXTRA_DIST set to true tells the detail screen it was opened from the
                    // distribution side.
                    intent.putExtra("EXTRA_DIST", true);
                    intent.setClass(hostActivity, ProductDetailActivity.class);
                    startActivity(intent);
                }
            });

            helper.getView(R.id.tv_earn_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_commission_detail =new Intent(hostActivity,CommissionDetailActivity.class);
                    // The product id is sent as "contentId" together with the fragment's listType.
                    intent_commission_detail.putExtra("contentId", item.pid);
                    intent_commission_detail.putExtra("listType", listType);
                    startActivity(intent_commission_detail);
                }
            });
        }
    }
}
