/*
 * Builds an account page: a pull-to-zoom list whose header holds the user, order and grid
 * sections, above a two-column grid of recommended products. Data arrives as EventBus events; the
 * constructor registers and onDestroy unregisters. Recommendations are paged by startNum.
 * loadRecommendPage resets it to 0 and requests 10 items tagged with this view's hashCode.
 * onEvent(BeanUserProductRecommend) clears the list for a first page and stores the next startNum,
 * and load-more continues from that value. onResume refreshes every section and reloads
 * recommendations when the login state has changed.
 */
package com.welbebex.android.template.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.CommonRecyclerAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.RecyclerViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.HeaderWrapperAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dinuscxj.pullzoom.PullZoomBaseView;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanOrderCount;
import com.welbebex.android.template.bean.BeanUserInfo;
import com.welbebex.android.template.bean.BeanUserLevelInfo;
import com.welbebex.android.template.bean.BeanUserProductRecommend;
import com.welbebex.android.template.home.widget.GridPartView;
import com.welbebex.android.template.home.widget.OrderView;
import com.welbebex.android.template.home.widget.TitleBarView;
import com.welbebex.android.template.home.widget.UserPartView;
import com.welbebex.android.template.product.activity.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 *
 */
public class MyView extends ApView implements View.OnClickListener {

    public static boolean isDebug = false;
    private TitleBarView titleBar;
    private UserPartView userPartView;
    private OrderView orderView;
    private GridPartView gridPartView;
    private PullZoomRecyclerView pullZoomRecyclerView;
    private HeaderWrapperAdapter headerWrapper;
    private LoadMoreHelper wrapperAdapter;
    private ProductRecommendAdapter productAdapter;
    private View recommendHintView;

    private ImageView backTopView;

    private int counter = 0;
    /**
     * Offset for the next recommendation request. While it is 0, the next response is treated as a
     * first page that replaces old items, and onLoadMore sends nothing.
     */
    private int startNum = 0;

    /**
     * Login state at the last check, compared in onResume to detect a login or logout.
     */
    private boolean loginState;

    public MyView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        // Fresco is initialized before initViews, so it is set up before any SimpleDraweeView here
        // is created.
        Fresco.initialize(mContext);
        initViews();
        loadRecommendPage();
        loginState = AppUtils.isLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapters are nested: ProductRecommendAdapter sits inside HeaderWrapperAdapter, which
     * holds one header, and that sits inside LoadMoreHelper, which the list shows. Changes are
     * therefore notified on both wrappers.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.my_fragment_item_new, this);

        pullZoomRecyclerView = (PullZoomRecyclerView) findViewById(R.id.recycleView);
        backTopView = (ImageView) findViewById(R.id.backTopBtn);
        backTopView.setOnClickListener(this);

        // Inflated without a parent so it can be added as a list header. Because of that, its root
        // layout params are ignored.
        View headerView = inflater.inflate(R.layout.my_fragment_header, null);

        titleBar = new TitleBarView(getActivity(), (RelativeLayout) findViewById(R.id.titleRL));
        titleBar.setOnTitleClickListener(this);
        userPartView = new UserPartView(getActivity(), headerView.findViewById(R.id.userPartLayout));
        orderView = new OrderView(getActivity(), headerView.findViewById(R.id.orderLayout));
        gridPartView = new GridPartView(getActivity(), headerView.findViewById(R.id.gridLayout));
        recommendHintView = headerView.findViewById(R.id.recommendHintRL);
        productAdapter = new ProductRecommendAdapter(getActivity(), R.layout.common_product_grid_item, new ArrayList<BeanUserProductRecommend.Item>());
        headerWrapper = new HeaderWrapperAdapter<>(productAdapter);
        wrapperAdapter = new LoadMoreHelper<>(headerWrapper);
        wrapperAdapter.init(mContext);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first response startNum is still 0, and loadRecommendPage has already
                // asked for that page. Load-more therefore waits until a response sets a non-zero
                // offset, and it asks for 10 items, the same page size.
                if (startNum != 0)
                    CollectApi.getInstance().getRecommendList(startNum, 10, hashCode());
            }
        });
        headerWrapper.addHeaderView(headerView);
        pullZoomRecyclerView.setAdapter(wrapperAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The header at position 0 and the position right after the last product take both
                // spans; product cells take one. For example, with 6 products they sit at
                // positions 1 to 6, and position 7 (6 + 1) is full width.
                return (position == 0 || position == productAdapter.getItemCount() + 1) ?
                        2 : 1;
            }
        });

        pullZoomRecyclerView.setLayoutManager(manager);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.zoomIV);  // 放大的图
        ViewGroup container = (ViewGroup) headerView.findViewById(R.id.userPartLayout);
        // The zoom image stretches on pull while the user section container is the header area the
        // library manages.
        pullZoomRecyclerView.setZoomView(imageView);
        pullZoomRecyclerView.setHeaderContainer(container);
        pullZoomRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An offset below 127 puts the title bar in its top state. The back-to-top button
                // uses the same 2048 threshold as ModuleView.
                int y = recyclerView.computeVerticalScrollOffset();
                boolean isTop = y < 127;
                titleBar.setTopState(isTop);
                if (y < 2048) {
                    if (backTopView.getVisibility() == View.VISIBLE)
                        backTopView.setVisibility(View.GONE);
                } else {
                    if (backTopView.getVisibility() == View.GONE)
                        backTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        pullZoomRecyclerView.setOnPullZoomListener(new PullZoomBaseView.OnPullZoomListener() {
            @Override
            public void onPullZooming(float newScrollValue) {

            }

            @Override
            public void onPullStart() {
            }

            @Override
            public void onPullZoomEnd(float scrollValue) {
                // Releasing a zoom pull longer than 150 in either direction (the absolute value is
                // used) reloads recommendations from the first page.
                if (Math.abs(scrollValue) > 150) {
                    loadRecommendPage();
                }
            }
        });
    }


    /**
     * startNum is reset first, so the response to this request is handled as a first page.
     */
    private void loadRecommendPage() {
        startNum = 0;
        CollectApi.getInstance().getRecommendList(startNum, 10, hashCode());
    }

    /**
     * Each section refreshes itself. Recommendations are refetched only when AppUtils.isLogin()
     * differs from loginState, so an ordinary resume keeps the current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("jdoe", "重载界面");
        counter = 0;
        titleBar.refresh();
        userPartView.refresh();
        orderView.refresh();
        if (loginState != AppUtils.isLogin()) {
            loadRecommendPage();
            loginState = AppUtils.isLogin();
        }
        gridPartView.refresh();
    }

    /**
     * Shows the logged-out user section before onResume runs. A later successful BeanUserInfo
     * replaces it through setUserInfo.
     */
    @Override
    public void onPreResume() {
        super.onPreResume();
        userPartView.showNotLogin();
    }


    /**
     * A success fills in the user info, an error code shows a network-error toast, and a not-login
     * code shows the logged-out state. Any other code is ignored.
     */
    public void onEvent(BeanUserInfo bean) {
        if (bean.isSuccessCode()) {
            userPartView.setUserInfo(bean);
        } else if (bean.isErrorCode()) {
            ToastUtils.showErrorToast(mContext, mContext.getString(R.string.text_network_error));
        } else if (bean.isNotLoginCode()) {
            userPartView.showNotLogin();
        }
    }

    public void onEvent(BeanUserLevelInfo bean) {
        if (bean.isSuccessCode()) {
            userPartView.setUserLevelInfo(bean);
        }
    }

    /**
     * Any non-success code clears the order counts, so they are not left showing old numbers.
     */
    public void onEvent(BeanOrderCount bean) {
        if (bean.isSuccessCode()) {
            orderView.setOrderCount(bean);
        } else {
            orderView.clearOrderCount();
        }
    }

    /**
     * Only events tagged with this view's hashCode, the third argument of getRecommendList, are
     * handled. A first page (startNum 0) that is empty shows the empty state; a non-empty one
     * clears old items first, and later pages are appended. A failure while logged in changes
     * nothing, and a failure while logged out empties the list.
     */
    public void onEvent(BeanUserProductRecommend bean) {
        if (!bean.isEquals(hashCode())) {
            return;
        }
        if (bean.isSuccessCode()) {
            if (bean.data != null) {

                if (startNum == 0) {
                    if (bean.data.list == null || bean.data.list.size() == 0) {
                        showEmpty();
                        return;
                    } else {
                        productAdapter.clear();
                    }
                }
                productAdapter.addAll(bean.data.list);
                headerWrapper.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();
                // Load-more stays on while pages come back non-empty. An empty later page turns it
                // off.
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    wrapperAdapter.setHasMore(true);
                } else {
                    wrapperAdapter.setHasMore(false);
                }
                // The next load-more request starts from the offset the server returned.
                startNum = bean.data.startNum;
                if (recommendHintView.getVisibility() == View.GONE) {
                    recommendHintView.setVisibility(View.VISIBLE);
                }

            }
        } else if (!AppUtils.isLogin()) {
            showEmpty();
        }
    }

    /**
     * Hides the recommendation hint, clears the products and calls loadMoreEnd on the wrapper.
     * startNum is left as it is.
     */
    private void showEmpty() {
        recommendHintView.setVisibility(View.GONE);
        productAdapter.clear();
        headerWrapper.notifyDataSetChanged();
        wrapperAdapter.notifyDataSetChanged();
        wrapperAdapter.loadMoreEnd();
    }


    /**
     * Tapping the title text or the back-to-top button jumps to row 0. It sets the title bar's top
     * state at once, without waiting for a scroll callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleTV:
            case R.id.backTopBtn:
                pullZoomRecyclerView.getRecyclerView().scrollToPosition(0);
                titleBar.setTopState(true);
                break;
        }
    }

    /**
     * Binds one recommended product per grid cell and opens that product's detail screen on tap.
     */
    class ProductRecommendAdapter extends CommonRecyclerAdapter<BeanUserProductRecommend.Item> {

        public ProductRecommendAdapter(Context context, int layoutId,
                                       List<BeanUserProductRecommend.Item> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder,
                               final BeanUserProductRecommend.Item item, final int position) {
            holder.setText(R.id.itemOriginTV, item.country);
            holder.setText(R.id.itemNameTV, item.itemTitle);
            holder.setText(R.id.itemPriceTV, PriceUtils.format(item.salePrice));
            SimpleDraweeView draweeView = ((SimpleDraweeView) holder.getView(R.id.itemImageIV));
            draweeView.setAspectRatio(1f);
            ImageLoader.display(draweeView, item.itemLogoUrl);
            ImageLoader.applyStyle(draweeView);
            TextView sellerOutTV = ((TextView) holder.getView(R.id.sellerOutTV));
            // The sold-out label is hidden only when inventory is positive and maxBuyCount is
            // empty or anything other than "0". For example, inventory 5 with maxBuyCount "0"
            // still shows it, and so does inventory 0.
            if (item.inventory > 0 && (TextUtils.isEmpty(item.maxBuyCount) || !"0".equals(item.maxBuyCount))) {
                sellerOutTV.setVisibility(View.GONE);
            } else {
                sellerOutTV.setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.itemLL).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_ITEM_CODE",
                                    item.itemCode);
                            intent.setClass(mContext, ProductDetailActivity.class);
                            // The position passed to convert is formatted into the PTAG extra;
                            // position 3 gives "13016.1.3".
                            intent.putExtra("EXTRA_PTAG", String.format("13016.1.%d", position));
                            mContext.startActivity(intent);
                        }
                    });
        }

    }

}
