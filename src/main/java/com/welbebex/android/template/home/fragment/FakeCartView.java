/*
 * Shows a shopping cart as an expandable list of product groups, with selection, quantity,
 * favorite and delete controls, a running total and a settle button, above a banner and a paged
 * product grid that the empty state also uses. onShow shows the loading view, asks CartNumApi for
 * the cart and registers with EventBus. Every server reply then arrives through the onEvent
 * overload that matches its bean type. The two cart handlers rebuild the shared lists and maps
 * that the adapter, the totals and the settle flow read. User actions send requests and do not
 * edit item lists directly.
 */
package com.welbebex.android.template.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.loadmore.GridViewWithHeaderAndFooter;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreGridViewContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ToastHelper;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.module.common.ErrorParser;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.dranerel.lib.module.service.api.CartOperationApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.bean.BeanActivityCartList;
import com.welbebex.android.template.bean.BeanCartNum;
import com.welbebex.android.template.bean.BeanCartPage;
import com.welbebex.android.template.bean.BeanCollectProduct;
import com.welbebex.android.template.bean.BeanProductCartList;
import com.welbebex.android.template.bean.BeanRemoveCollectProduct;
import com.welbebex.android.template.bean.inner.CartCategory;
import com.welbebex.android.template.bean.inner.CartProduct;
import com.welbebex.android.template.bean.inner.ProductItem;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.product.activity.ProductSelectActivityNew;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FakeCartView extends ApView implements View.OnClickListener {

    public static final String OVERSEA_TYPE = "oversea";
    public static final String MAINLAND_TYPE = "mainland";

    public final String ALL_SELECTED = "all_selected";

    /**
     * Holds only groups with at least one product, in response order. Index i here, index i in
     * groupProducts and group position i in the adapter all refer to the same group.
     */
    private List<String> groupNames;                                                                    // 分组名
    /**
     * Parallel to groupNames. Both lists are cleared and refilled together in the cart handlers,
     * so their sizes always match after a handler runs.
     */
    private List<List<CartProduct>> groupProducts;                                                      // 每组下的product
    /**
     * Maps a category name to an ArrayList of CartItem for its selected products. An entry is
     * written for every category in a response, empty ones included. Entries are overwritten by
     * name and are not removed when a category disappears.
     */
    public HashMap productsByGroup;                                                                 // 每组已选商品
    /**
     * Maps a category name to "Y" or "N". The cart handlers fill it from the response, and the
     * checkbox clicks also write it locally before their request is sent.
     */
    public HashMap groupCheckStates;                                                                   // 是否全选
    /**
     * Flattened copy of productsByGroup for the groups in groupNames. The totals, the pay button
     * state and each child checkbox's checked state are all derived from it.
     */
    public ArrayList<CartItem> selectedProducts;

    public ExpandableListView cartListView;
    public CartListAdapter cartListAdapter;

    private ProductGridAdapter gridAdapter;
    public TextView totalPriceView;
    public BigDecimal totalPrice;
    public CheckBox selectAllCheckBox;
    public Button payButton;
    public RelativeLayout listLayout;
    public RelativeLayout emptyLayout;
    private SimpleDraweeView bannerView;
    private TextView selectProductView;
    private ImageView backTopView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreGridViewContainer loadMoreContainer;
    private GridViewWithHeaderAndFooter productGridView;
    /**
     * Read from the first entry of the second list in the activity cart response. It is null until
     * that response arrives, and it keys every grid page request.
     */
    private String activityId;
    /**
     * startNum is reset to 0 by a pull refresh and is then replaced by the server's startNum from
     * each product page, so the next load-more continues from there.
     */
    private int pageSize = 10, startNum = 0;

    /**
     * Has the same value as ProductGridAdapter's FROM_CART_TAG, which makes the grid hide discount
     * labels and use white item backgrounds.
     */
    private static final String COME_FROM_CART = "FROM_CART_VIEW";

    public Toolbar toolbar;

    /**
     * setContentView must come first because both init methods look up views. initLists runs
     * before initViews so the adapter and click handlers created there always see non-null lists.
     */
    public FakeCartView(Context context) {
        super(context);
        setContentView(R.layout.star_cart_view);
        initLists();
        initViews();
    }

    @Override
    public void onShow() {
        super.onShow();
        showLoading();
        CartNumApi.getInstance().getCartNum();
        // The isRegistered check keeps repeated onShow calls from registering twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The BeanActivityCartList reply to this request sets the banner and the activityId, and
     * starts the first product grid page.
     */
    private void loadCartData() {
        CartOperationApi.getInstance().getActivityCart();
    }

    private void initLists() {
        groupNames = new ArrayList();
        groupProducts = new ArrayList();
        productsByGroup = new HashMap();
        groupCheckStates = new HashMap();
        selectedProducts = new ArrayList();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        getActivity().initToolbar(toolbar);
        listLayout = (RelativeLayout) findViewById(R.id.cart_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.cart_empty);
        payButton = (Button) findViewById(R.id.btn_pay);

        // At construction selectedProducts is still empty, so the count is "0" and the button
        // starts disabled.
        payButton.setText(getSettleText());
        if ("0".equals(getTotalCount())) {
            payButton.setEnabled(false);
        } else {
            payButton.setEnabled(true);
        }
        payButton.setOnClickListener(new View.OnClickListener() {
            // Branches on the number of displayed groups. With none it shows a toast, with one it
            // pays for that group, and with two or more it considers only the first two groups.
            @Override
            public void onClick(View v) {
                ReportManager.getInstance().report("11018.1.1", AppUtils.getReportParams());
                if (groupNames != null) {
                    LogUtils.debug("ShopApp", "###groupArray size=" + groupNames.size());
                    if (groupNames.size() == 0) {
                        ToastHelper.show(context, "您还没有添加商品");
                    } else if (groupNames.size() == 1) {
                        ArrayList<CartItem> listOriginal = (ArrayList<CartItem>) productsByGroup.get(groupNames.get(0));
                        ArrayList<CartItem> list = new ArrayList<>();

                        for (int i = 0; i < listOriginal.size(); i++) {
                            // Keeps only items whose maxBuy and inventory are both nonzero.
                            // buildGroupJson uses the same filter, so the order screen receives
                            // exactly these items.
                            if (listOriginal.get(i).maxBuy != 0 && listOriginal.get(i).inventory != 0) {
                                list.add(listOriginal.get(i));
                            }
                        }
                        if (list == null || list.size() == 0) {
                            ToastHelper.show(context, "您还没有添加商品");
                        } else {
                            Intent toOrderConfirmIntent = new Intent();
                            toOrderConfirmIntent.putExtra("cart_extra", buildGroupJson(groupNames.get(0)));
                            toOrderConfirmIntent.setClass(getActivity(), OrderConfirmActivity.class);
                            context.startActivity(toOrderConfirmIntent);
                        }
                    } else {
                        ArrayList<CartItem> listFirstOriginal = (ArrayList<CartItem>) productsByGroup.get(groupNames.get(0));
                        ArrayList<CartItem> listSecondOriginal = (ArrayList<CartItem>) productsByGroup.get(groupNames.get(1));

                        ArrayList<CartItem> listFirst = new ArrayList<>();
                        ArrayList<CartItem> listSecond = new ArrayList<>();
                        for (int i = 0; i < listFirstOriginal.size(); i++) {
                            if (listFirstOriginal.get(i).maxBuy != 0 && listFirstOriginal.get(i).inventory != 0) {
                                listFirst.add(listFirstOriginal.get(i));
                            }
                        }

                        for (int i = 0; i < listSecondOriginal.size(); i++) {
                            if (listSecondOriginal.get(i).maxBuy != 0 && listSecondOriginal.get(i).inventory != 0) {
                                listSecond.add(listSecondOriginal.get(i));
                            }
                        }

                        // If both groups have buyable items, the dialog makes the user pay for one
                        // group at a time. If only one has any, that group goes straight to order
                        // confirmation. For example, 2 buyable in group 0 and 0 in group 1 fails
                        // every check until the final else, which picks group 0.
                        if (listFirst.size() >= 1 && listSecond.size() >= 1) {
                            showDivideDialog();
                        } else if (listFirst.size() < 1 && listSecond.size() < 1) {
                            LogUtils.debug("ShopApp", "listFirst = " + groupNames.get(0));
                            LogUtils.debug("ShopApp", "listFirst1 = " + groupNames.get(1));
                            ToastHelper.show(context, "您还没有添加商品");
                        } else if (listFirst.size() < 1) {
                            Intent toOrderConfirmIntent = new Intent();
                            toOrderConfirmIntent.putExtra("cart_extra", buildGroupJson(groupNames.get(1)));
                            toOrderConfirmIntent.setClass(getActivity(), OrderConfirmActivity.class);
                            context.startActivity(toOrderConfirmIntent);
                        } else {
                            Intent toOrderConfirmIntent = new Intent();
                            toOrderConfirmIntent.putExtra("cart_extra", buildGroupJson(groupNames.get(0)));
                            toOrderConfirmIntent.setClass(getActivity(), OrderConfirmActivity.class);
                            context.startActivity(toOrderConfirmIntent);
                        }
                    }
                }
            }
        });

        totalPriceView = (TextView) findViewById(R.id.tv_all_price);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_selectAll);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state that is applied to every item.
                boolean selectAll = ((CheckBox) v).isChecked();
                ArrayList<SelectState> list = new ArrayList<SelectState>();
                // Loops over groupNames but reads groupProducts by the same index, which relies on
                // the two lists being parallel. Every product is included, unbuyable ones too.
                for (int i = 0; i < groupNames.size(); i++) {
                    ArrayList<CartProduct> items = (ArrayList<CartProduct>) groupProducts.get(i);
                    for (int j = 0; j < items.size(); j++) {
                        list.add(new SelectState(items.get(j).cid, selectAll));
                    }

                    // 选中checkbox同时，改变分类下面的checkbox的状态
                    if (selectAll) {
                        groupCheckStates.put(groupNames.get(i), "Y");
                    } else {
                        groupCheckStates.put(groupNames.get(i), "N");
                    }
                }
                // One request carries every cid. The item lists and the totals are rebuilt only
                // when a later cart event is handled.
                CartOperationApi.getInstance().selectItems(buildSelectJson(list));
            }
        });

        cartListAdapter = new CartListAdapter(getActivity());
        cartListView = (ExpandableListView) findViewById(R.id.cart_lv);
        cartListView.setAdapter(cartListAdapter);
        cartListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups can never be collapsed. The
                // handlers expand every group after each rebuild.
                return true;
            }
        });

        cartListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the same CartProduct that getChildView binds for this position.
                CartProduct product = (CartProduct) cartListAdapter.getChild(groupPosition, childPosition);
                Intent productDetailIntent = new Intent();
                productDetailIntent.putExtra("EXTRA_ITEM_CODE", product.itemCode);
                productDetailIntent.setClass(context, ProductDetailActivity.class);
                context.startActivity(productDetailIntent);
                return false;
            }
        });
        cartListView.setDividerHeight(0);
        cartListView.setVisibility(View.VISIBLE);
        cartListView.setGroupIndicator(null);
        initProductGrid();
        initRefresh();
    }

    private void initRefresh() {
        // Must run after initProductGrid, because checkCanDoRefresh reads productGridView.
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.create(context,
                refreshLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the grid and resetting startNum makes the refreshed activity load page
                // again from the start.
                if (gridAdapter != null) {
                    gridAdapter.clear();
                    gridAdapter.notifyDataSetChanged();
                    startNum = 0;
                }
                loadCartData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the product grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, productGridView, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header.getView());
        refreshLayout.addPtrUIHandler(header.getPtrUIHandler());
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay lets the layout settle first. autoRefresh then calls onRefreshBegin, so
        // the activity cart loads once at creation, separately from onShow.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(); // -- 自动刷新
            }
        }, 100);
    }

    private void initProductGrid() {
        productGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.productGV);

        gridAdapter = new ProductGridAdapter(context, COME_FROM_CART);
        // This header holds the banner and the product selection link and scrolls with the grid as
        // its first row.
        View headerView = LayoutInflater.from(context).inflate(R.layout.cart_null_header_view, null);
        bannerView = (SimpleDraweeView) headerView.findViewById(R.id.bannerSV);
        selectProductView = (TextView) headerView.findViewById(R.id.tv_select_product);
        selectProductView.setOnClickListener(this);

        productGridView.addHeaderView(headerView);
        backTopView = (ImageView) findViewById(R.id.backTopBtn);
        backTopView.setOnClickListener(this);
        loadMoreContainer = (LoadMoreGridViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the current activityId and the startNum saved from the last page. It sends
                // a null activityId if no activity cart reply has arrived yet.
                ActivityCartApi.getInstance().getProductList(activityId, startNum, pageSize);
            }
        });
        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the back-to-top button once the first visible item index reaches 2. At 0
                // or 1 it is hidden.
                backTopView.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
            }
        });

        productGridView.setAdapter(gridAdapter);
        productGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (context != null && gridAdapter != null) {
                    // Positions at or beyond the adapter's count are ignored, and the try block
                    // keeps a failing getItem or startActivity from leaving the handler.
                    if (position < gridAdapter.getCount()) {
                        try {
                            Intent productDetailIntent = new Intent();
                            productDetailIntent.putExtra("EXTRA_ITEM_CODE", gridAdapter.getItem(position).itemCode);
                            productDetailIntent.setClass(context, ProductDetailActivity.class);
                            context.startActivity(productDetailIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sums num × price over selected items whose inventory and maxBuy are both nonzero. For
     * example, 2 × 19.90 plus 1 × 5.00 gives "24.80". With nothing selected it returns "0". The
     * scale of the string follows BigDecimal arithmetic.
     */
    public String getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        if (selectedProducts != null && selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                if (selectedProducts.get(i).inventory != 0 && selectedProducts.get(i).maxBuy != 0) {
                    BigDecimal num = selectedProducts.get(i).num;
                    BigDecimal price = selectedProducts.get(i).price;
                    total = total.add(num.multiply(price));
                }
            }
        }
        return total.toString();
    }

    /**
     * An empty string gives "￥0.00" and an unparsable one gives "￥0". Any other value is parsed as
     * a float and shown with two decimals, so "24.8" becomes "￥24.80".
     */
    public String formatPrice(String priceStr) {
        String result = "￥0";
        if (TextUtils.isEmpty(priceStr)) {
            result = "￥0.00";
        } else {
            float price = 0;

            try {
                price = Float.parseFloat(priceStr);
            } catch (NumberFormatException e) {
                return result;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            result = "￥" + df.format(price);
        }
        return result;
    }

    /**
     * Adds num over the same buyable selected items as getTotalPrice, so quantities 2 and 3 give
     * "5". Callers compare the result with "0" to disable the pay button.
     */
    public String getTotalCount() {
        BigDecimal num = BigDecimal.ZERO;
        if (selectedProducts != null && selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                if (selectedProducts.get(i).inventory != 0 && selectedProducts.get(i).maxBuy != 0) {
                    LogUtils.debug("ShopApp", "buynum = " + selectedProducts.get(i).num);
                    num = num.add(selectedProducts.get(i).num);
                    LogUtils.debug("ShopApp", "num = " + num);
                }
            }
        }
        return num.toString();
    }

    public String getSettleText() {
        // Formats the settle label with the item count from getTotalCount.
        return context.getString(R.string.cart_settlement_price,
                getTotalCount());
    }

    /**
     * Builds the order payload for one group, such as [{"itemCode":"A","buyNum":2}]. It includes
     * only items with nonzero maxBuy and inventory, and adds "pprd" only when that value is
     * non-empty. The group name must have an entry in productsByGroup.
     */
    public String buildGroupJson(String currentGroupName) {
        JSONArray array = new JSONArray();
        ArrayList<CartItem> itemArray = (ArrayList<CartItem>) productsByGroup.get(currentGroupName);
        int i = 0, count = itemArray.size();
        for (; i < count; i++) {
            if (itemArray.get(i).maxBuy != 0 && itemArray.get(i).inventory != 0) {
                LogUtils.debug("ShopApp", "itemCode =" + itemArray.get(i).itemCode);
                LogUtils.debug("ShopApp", "buyNum =" + itemArray.get(i).num);
                JSONObject tmpObj = new JSONObject();
                tmpObj.put("itemCode", itemArray.get(i).itemCode);
                tmpObj.put("buyNum", itemArray.get(i).num);
                if (!TextUtils.isEmpty(itemArray.get(i).pprd)) {
                    tmpObj.put("pprd", itemArray.get(i).pprd);
                }
                array.add(tmpObj);
            }
        }
        return array.toString();
    }

    /**
     * Turns each SelectState into {"cid":…, "selectFlag":"Y"} or "N". This array is what
     * selectItems receives.
     */
    public String buildSelectJson(ArrayList<SelectState> itemArray) {
        JSONArray array = new JSONArray();

        int i = 0, count = itemArray.size();
        for (; i < count; i++) {
            LogUtils.debug("ShopApp", "cid =" + itemArray.get(i).cartId);
            LogUtils.debug("ShopApp", "selectFlag =" + itemArray.get(i).selected);
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("cid", itemArray.get(i).cartId);
            tmpObj.put("selectFlag", itemArray.get(i).selected ? "Y" : "N");
            array.add(tmpObj);
        }
        return array.toString();
    }

    /**
     * Unlike buildGroupJson, covers every entry of selectedProducts without the inventory and
     * maxBuy filter, and never adds "pprd".
     */
    public String getFeeInfo() {
        JSONArray array = new JSONArray();
        int i = 0, count = selectedProducts.size();
        for (; i < count; i++) {
            LogUtils.debug("ShopApp", "itemCode =" + selectedProducts.get(i).itemCode);
            LogUtils.debug("ShopApp", "buyNum =" + selectedProducts.get(i).num);
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("itemCode", selectedProducts.get(i).itemCode);
            tmpObj.put("buyNum", selectedProducts.get(i).num);
            array.add(tmpObj);
        }
        return array.toString();
    }

    public void onEvent(final BeanActivityCartList bean) {
        // Refresh completes before anything else, so the pull header closes on success, on error
        // and on a null bean.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (bean != null) {
            if (bean.isSuccessCode()) {
                // The banner is made visible on any success, even when no banner entry is present.
                bannerView.setVisibility(View.VISIBLE);
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    if (bean.data.list.get(0).list.size() > 0) {
                        // The banner image and its link come from the first entry of the first
                        // list. The click handler reads the link from the captured bean when it is
                        // tapped.
                        String bannerUrl = bean.data.list.get(0).list.get(0).bannerImg;
                        ImageLoader.loadImage(bannerView, bannerUrl);
                        bannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, TWebActivity.class);
                                intent.putExtra("url", bean.data.list.get(0).list.get(0).actLink);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
                if (bean.data.list != null && bean.data.list.size() > 1) {
                    if (bean.data.list.get(1).list.size() > 0) {
                        // The first entry of the second list supplies the activityId. The first
                        // page then uses startNum, which is 0 after a pull refresh.
                        activityId = bean.data.list.get(1).list.get(0).activityId;
                        ActivityCartApi.getInstance().getProductList(activityId, startNum, pageSize);
                    }
                }
            } else if (bean.isErrorCode()) {
                ToastHelper.show(context, context.getString(R.string.network_error));
            } else {
                ToastHelper.show(context, bean.desc);
            }
        }
    }

    public void onEvent(BeanProductCartList bean) {
        if (bean != null) {
            if (bean.isSuccessCode()) {
                // The server's startNum replaces the local one, so the next load-more request asks
                // for the page after this one.
                startNum = bean.data.startNum;
                if (bean.data != null && bean.data.list != null && !bean.data.list.isEmpty()) {
                    gridAdapter.addAll(bean.data.list);
                }
                // Calls loadMoreFinish(isEmpty, hasMore). An empty page sends (true, false), which
                // ends paging. A non-empty page sends (false, true), which allows more loads.
                if (bean.data.list.isEmpty()) {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), false);
                } else {
                    loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
                }
            } else if (bean.isErrorCode()) {
                ToastHelper.show(context, context.getString(R.string.network_error));
            } else {
                ToastHelper.show(context, bean.desc);
            }
        }
    }

    public void onEvent(BeanCollectProduct bean) {
        // Shows a toast only when the code is success, data is present and data.result is true.
        // Every other outcome is silent.
        if (bean.code == BaseResponse.CODE_SUCCESS) {
            if (bean.data != null) {
                if (bean.data.result) {
                    ToastHelper.show(context, context.getString(R.string.product_detail_title_collect_success));
                }
            }
        }
    }

    public void onEvent(BeanRemoveCollectProduct bean) {
        if (bean.code == BaseResponse.CODE_SUCCESS) {
            if (bean.data != null) {
                if (bean.data.result) {
                    ToastHelper.show(context, context.getString(R.string.product_detail_title_collect_fail));
                }
            }
        }
    }

    public void onEvent(BeanCartNum bean) {
        LogUtils.debug("ShopApp", "onEvent BeanCartNum" + bean);
        // Success with data rebuilds all cart state from scratch. Any other outcome falls to the
        // final else.
        if (bean.code == BaseResponse.CODE_SUCCESS && (bean.data != null)) {
            groupNames.clear();
            groupProducts.clear();
            selectedProducts.clear();

            ArrayList<CartCategory> cartCates = (ArrayList<CartCategory>) bean.data.list;
            boolean isAllChecked = true;

            // For each category, selected products with inventory above 0 become CartItems. The
            // group stays "Y" unless some unselected product has inventory above 0, or the product
            // list is null. For example, A selected with inventory 5 and B unselected with
            // inventory 0 gives "Y" and [A]. If B had inventory 3, the group would be "N".
            for (int i = 0; i < cartCates.size(); i++) {
                ArrayList<CartItem> selectedItems = new ArrayList<>();
                boolean isGroupChecked = true;
                ArrayList<CartProduct> productList = (ArrayList<CartProduct>) cartCates.get(i).list;
                if (productList != null) {
                    LogUtils.debug("ShopApp", "groupArray = " + groupNames.size());
                    int size = productList.size();
                    // An empty category is not displayed, but it still keeps isGroupChecked true,
                    // so it is stored as "Y" and does not clear isAllChecked.
                    if (size > 0) {
                        groupNames.add(cartCates.get(i).name);
                        groupProducts.add(cartCates.get(i).list);
                        LogUtils.debug("ShopApp", "childArray = " + groupProducts.size());
                    }
                    for (int j = 0; j < size; j++) {
                        CartProduct product = productList.get(j);
                        if (product != null && product.selectFlag.equals("Y")) {
                            if (product.inventory > 0) {
                                // Only inventory is checked here, so selected items with maxBuy 0
                                // are still stored. The totals and order JSON drop them later.
                                selectedItems.add(new CartItem(product.itemCode, product.num, product.salePrice, product.inventory, product.maxBuy, product.pprd));
                            }
                        } else {
                            if (product.inventory > 0) {
                                isGroupChecked = false;
                            }
                        }
                    }
                } else {
                    isGroupChecked = false;
                }

                if (isGroupChecked) {
                    groupCheckStates.put(cartCates.get(i).name, "Y");
                } else {
                    isAllChecked = false;
                    groupCheckStates.put(cartCates.get(i).name, "N");
                }
                productsByGroup.put(cartCates.get(i).name, selectedItems);
            }

            // No displayed groups means an empty cart. The empty layout is shown, the price and
            // count read the just-cleared selection ("0", button disabled), and loadCartData
            // fetches the banner and recommendations.
            if (groupNames.size() == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                totalPriceView.setText(PriceUtils.formatPrice(getTotalPrice()));
                payButton.setText(getSettleText());
                if ("0".equals(getTotalCount())) {
                    payButton.setEnabled(false);
                } else {
                    payButton.setEnabled(true);
                }
                backTopView.setVisibility(View.VISIBLE);
                loadCartData();
                hideLoading();
            } else {
                // Both branches add each displayed group's selected items in groupNames order, so
                // selectedProducts follows display order.
                if (groupNames.size() == 1) {
                    selectedProducts.addAll((ArrayList<CartItem>) productsByGroup.get(groupNames.get(0)));
                } else {
                    for (int i = 0; i < groupNames.size(); i++) {
                        selectedProducts.addAll((ArrayList<CartItem>) productsByGroup.get(groupNames.get(i)));
                    }
                }
                backTopView.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // Select-all is checked only when every category in the response, empty ones
                // included, ended as "Y".
                if (isAllChecked == true) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
                totalPriceView.setText(formatPrice(getTotalPrice()));

                payButton.setText(getSettleText());
                if ("0".equals(getTotalCount())) {
                    payButton.setEnabled(false);
                } else {
                    payButton.setEnabled(true);
                }

                cartListView.setVisibility(View.VISIBLE);
                // Every group is expanded because group clicks are consumed and the groups could
                // not be opened any other way.
                for (int i = 0; i < groupNames.size(); i++) {
                    cartListView.expandGroup(i);
                }

                if (groupNames.size() > 0) {
                    cartListAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        } else {
            // Any code other than 1000, or missing data, shows a toast and hides the loading view
            // shown in onShow.
            ToastHelper.show(context, ErrorParser.getMessage(bean));
            hideLoading();
        }
    }

    /**
     * Same rebuild as BeanCartNum with stricter rules. A selected product counts only with
     * inventory > 0 and maxBuy > 0. An unselected product that cannot be bought does not clear the
     * group check. A null product does clear it. The loading view is hidden only in the success
     * branches.
     */
    public void onEvent(BeanCartPage bean) {
        LogUtils.debug("ShopApp", "onEvent BeanCartPage" + bean);
        if (bean.code == BaseResponse.CODE_SUCCESS && (bean.data != null)) {
            groupNames.clear();
            groupProducts.clear();
            selectedProducts.clear();

            ArrayList<CartCategory> cartCates = (ArrayList<CartCategory>) bean.data.list;
            boolean isAllChecked = true;

            for (int i = 0; i < cartCates.size(); i++) {
                ArrayList<CartItem> selectedItems = new ArrayList<>();
                boolean isGroupChecked = true;
                int unbuyableCount = 0;
                ArrayList<CartProduct> productList = (ArrayList<CartProduct>) cartCates.get(i).list;
                // A null list marks the category "N". An empty non-null list skips this block and
                // leaves the category "Y".
                if (productList == null) {
                    isGroupChecked = false;
                } else if (!productList.isEmpty()) {
                    LogUtils.debug("ShopApp", "groupArray = " + groupNames.size());
                    int size = productList.size();
                    if (size > 0) {
                        groupNames.add(cartCates.get(i).name);
                        groupProducts.add(cartCates.get(i).list);
                        LogUtils.debug("ShopApp", "childArray = " + groupProducts.size());
                    }
                    for (int j = 0; j < size; j++) {
                        CartProduct product = productList.get(j);
                        if (product != null && product.selectFlag.equals("Y")) {
                            // 库存为0时，直接设置为不选中
                            if (product.inventory > 0 && product.maxBuy > 0) {
                                selectedItems.add(new CartItem(product.itemCode, product.num, product.salePrice, product.inventory, product.maxBuy, product.pprd));
                            }
                        } else {
                            // A null product reaches this else and lands in the final branch, so
                            // it clears the group check.
                            if (product != null && (product.inventory <= 0 || product.maxBuy < 1)) {
                                unbuyableCount++;
                            } else {
                                isGroupChecked = false;
                            }
                        }
                    }
                    // Only unselected, unbuyable items are counted here. So a group where every
                    // item is unselected and unbuyable is forced to "N". Example: 3 items, all
                    // unselected with inventory 0, gives unbuyableCount 3 == size, so "N". With 2
                    // selected in stock and 1 unselected with inventory 0, the count is 1, so the
                    // group stays "Y".
                    if (unbuyableCount == size) {
                        isGroupChecked = false;
                    }
                }

                if (isGroupChecked) {
                    groupCheckStates.put(cartCates.get(i).name, "Y");
                } else {
                    isAllChecked = false;
                    groupCheckStates.put(cartCates.get(i).name, "N");
                }
                productsByGroup.put(cartCates.get(i).name, selectedItems);
            }

            if (groupNames.size() == 0) {
                // Same empty-cart handling as the BeanCartNum handler, including the loadCartData
                // call for recommendations.
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                totalPriceView.setText(PriceUtils.formatPrice(getTotalPrice()));
                payButton.setText(getSettleText());
                if ("0".equals(getTotalCount())) {
                    payButton.setEnabled(false);
                } else {
                    payButton.setEnabled(true);
                }
                backTopView.setVisibility(View.VISIBLE);
                loadCartData();
                hideLoading();
            } else {
                // Rebuilds selectedProducts in groupNames order from the CartItems just stored per
                // group.
                if (groupNames.size() == 1) {
                    selectedProducts.addAll((ArrayList<CartItem>) productsByGroup.get(groupNames.get(0)));
                } else {
                    for (int i = 0; i < groupNames.size(); i++) {
                        selectedProducts.addAll((ArrayList<CartItem>) productsByGroup.get(groupNames.get(i)));
                    }
                }
                backTopView.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // Checked only when every category in the response, including empty-list ones, was
                // stored as "Y".
                if (isAllChecked) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
                totalPriceView.setText(formatPrice(getTotalPrice()));

                payButton.setText(getSettleText());
                if ("0".equals(getTotalCount())) {
                    payButton.setEnabled(false);
                } else {
                    payButton.setEnabled(true);
                }

                cartListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < groupNames.size(); i++) {
                    cartListView.expandGroup(i);
                }

                if (groupNames.size() > 0) {
                    cartListAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }
        } else if (bean.code == BaseResponse.CODE_NOT_LOGIN) {
            ToastHelper.show(context, ErrorParser.getMessage(bean));
        } else {
            // Any other failure shows a toast and switches to the empty layout.
            ToastHelper.show(context, ErrorParser.getMessage(bean));
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Snapshot of a selected product used for totals and order JSON. num and price are BigDecimal
     * so the sums in getTotalPrice and getTotalCount are exact.
     */
    public class CartItem {
        public BigDecimal num;
        public String itemCode;
        public BigDecimal price;
        public int inventory;
        public int maxBuy;
        public String pprd;

        public CartItem(String itemCode, BigDecimal num, BigDecimal price, int inventory, int maxBuy, String pprd) {
            this.num = num;
            this.itemCode = itemCode;
            this.price = price;
            this.inventory = inventory;
            this.maxBuy = maxBuy;
            this.pprd = pprd;
        }
    }

    /**
     * Reads groupNames and groupProducts directly and copies nothing. Every rebuild of those lists
     * must be followed by notifyDataSetChanged, which both cart handlers do.
     */
    class CartListAdapter extends BaseExpandableListAdapter {
        Activity activity;

        public CartListAdapter(Activity a) {
            activity = a;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupProducts.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds returns false, so the list does not keep
            // rows by identity across data changes.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupProducts.get(groupPosition).size();
        }

        public class ChildViewHolder {
            public TextView titleView;                                          // 商品名字
            public CheckBox checkBox;                                           // 商品选择
            public SimpleDraweeView imageView;                                  // 商品icon
            public TextView priceView;
            public TextView numView;
            public RelativeLayout addButton;                                    // 添加数量
            public RelativeLayout subtractButton;                               // 减少数量
            public ImageView likeView;                                          // 收藏按钮
            public ImageView deleteView;                                        // 删除按钮
            public TextView limitView;                                          // 限购标签
            public SwipeLayout swipeLayout;                                     // 滑动控件
            public View bottomView;                                             // 滑动两个按钮的容器
            public LinearLayout regulationView;
            public LinearLayout circleView;
            public LinearLayout collectionView;                                 // 收藏按钮
        }

        public class GroupViewHolder {
            public TextView titleView;
            public CheckBox checkBox;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // With exactly one group, an untagged empty View replaces the header, so group titles
            // and group checkboxes appear only when there are two or more groups.
            if (getGroupCount() == 1) {
                convertView = new View(context);
            } else {
                GroupViewHolder groupViewHolder;
                if (convertView == null) {
                    groupViewHolder = new GroupViewHolder();
                    convertView = View.inflate(context, R.layout.star_cart_group_item, null);
                    groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
                    groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.group_check);
                    convertView.setTag(groupViewHolder);
                } else {
                    groupViewHolder = (GroupViewHolder) convertView.getTag();
                }
                // A recycled convertView can be the untagged empty View from the one-group case,
                // whose tag is null, so it is replaced with a freshly inflated header.
                if (groupViewHolder == null) {
                    groupViewHolder = new GroupViewHolder();
                    convertView = View.inflate(context, R.layout.star_cart_group_item, null);
                    groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
                    groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.group_check);
                    convertView.setTag(groupViewHolder);
                }

                LogUtils.debug("ShopApp", "childArray## size =" + groupProducts.size() + "  groupPosition =" + groupPosition);
                // Captured by the click listener below, so a tap selects or clears the items of
                // the group this row was last bound to.
                final ArrayList<CartProduct> items = (ArrayList<CartProduct>) groupProducts.get(groupPosition);
                final String groupName = groupNames.get(groupPosition);
                if (groupViewHolder.titleView != null) {
                    groupViewHolder.titleView.setText(groupName);
                }
                groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.debug("ShopApp", "checkbox onClick");
                        ArrayList<SelectState> list = new ArrayList<SelectState>();
                        boolean selectState = ((CheckBox) v).isChecked();
                        // The group state is written locally first, so the header shows the new
                        // value if it is redrawn before the server reply.
                        if (selectState) {
                            groupCheckStates.put(groupName, "Y");
                        } else {
                            groupCheckStates.put(groupName, "N");
                        }
                        for (int i = 0; i < items.size(); i++) {
                            list.add(new SelectState(items.get(i).cid, selectState));
                        }
                        CartOperationApi.getInstance().selectItems(buildSelectJson(list));
                    }
                });

                // Treats a missing entry as unchecked. setChecked runs before the new change
                // listener is attached.
                if (groupCheckStates.get(groupName) != null && groupCheckStates.get(groupName).equals("Y")) {
                    groupViewHolder.checkBox.setChecked(true);
                } else {
                    groupViewHolder.checkBox.setChecked(false);
                }
                groupViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildViewHolder();
                convertView = View.inflate(context, R.layout.star_cart_detail_item, null);
                childHolder.titleView = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
                childHolder.priceView = (TextView) convertView.findViewById(R.id.car_product_price);
                childHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_car_buy_image);
                childHolder.numView = (TextView) convertView.findViewById(R.id.et_cart_product_num);
                childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_item);
                childHolder.addButton = (RelativeLayout) convertView.findViewById(R.id.rl_add);
                childHolder.subtractButton = (RelativeLayout) convertView.findViewById(R.id.rl_subtract);
                childHolder.likeView = (ImageView) convertView.findViewById(R.id.like);
                childHolder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
                childHolder.limitView = (TextView) convertView.findViewById(R.id.limitTV);
                childHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeFrameView);
                childHolder.bottomView = convertView.findViewById(R.id.bottom_wrapper_2);
                childHolder.regulationView = (LinearLayout) convertView.findViewById(R.id.regulationLL);
                childHolder.circleView = (LinearLayout) convertView.findViewById(R.id.circleLL);
                childHolder.collectionView = (LinearLayout) convertView.findViewById(R.id.collectionLL);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }
            // Swipe mode and drag edge are set on every bind, recycled rows included. Tapping the
            // row surface while the swipe is open closes it.
            final SwipeLayout swipeLayout = childHolder.swipeLayout;
            childHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            childHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, childHolder.bottomView);
            childHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        swipeLayout.close(true);
                        swipeLayout.close(true);
                    }
                }
            });

            // Reads the product by position from groupProducts, the same list that getChild and
            // getChildrenCount use.
            final CartProduct item = groupProducts.get(groupPosition).get(childPosition);
            childHolder.titleView.setText(item.itemTitle);
            childHolder.priceView.setText(item.salePrice.toString());
            childHolder.imageView.setImageURI(item.mainIcon);
            // num is a BigDecimal, so the quantity prints with its own scale.
            childHolder.numView.setText(item.num + "");

            // The tag records the favorite state as "Y" or "N", and the like click handler reads
            // it. isLike must not be null here.
            if (item.isLike.equals("Y")) {
                childHolder.likeView.setTag("Y");
                childHolder.likeView.setImageResource(R.mipmap.bt_cart_favorite_selected);
            } else {
                childHolder.likeView.setTag("N");
                childHolder.likeView.setImageResource(R.mipmap.bt_cart_favorite_default);
            }

            // The purchase-limit label appears only when maxBuy is exactly 1.
            if (1 == item.maxBuy) {
                childHolder.limitView.setVisibility(View.VISIBLE);
            } else {
                childHolder.limitView.setVisibility(View.GONE);
            }

            // An item with zero inventory or zero maxBuy cannot be selected or liked. It shows the
            // collect area instead, whose click only sends a collect request. Each branch sets
            // every affected visibility because rows are recycled.
            if (item.inventory == 0 || item.maxBuy == 0) {
                childHolder.collectionView.setVisibility(View.VISIBLE);
                childHolder.regulationView.setVisibility(View.GONE);
                childHolder.circleView.setVisibility(View.VISIBLE);
                childHolder.checkBox.setVisibility(View.GONE);
                childHolder.likeView.setVisibility(View.GONE);
                childHolder.collectionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectApi.getInstance().collect(item.itemCode);
                    }
                });
            } else {
                childHolder.collectionView.setVisibility(View.GONE);
                childHolder.circleView.setVisibility(View.GONE);

                childHolder.checkBox.setVisibility(View.VISIBLE);
                childHolder.regulationView.setVisibility(View.VISIBLE);
                childHolder.likeView.setVisibility(View.VISIBLE);
            }

            childHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent productDetailIntent = new Intent();
                    productDetailIntent.setClass(context, ProductDetailActivity.class);
                    productDetailIntent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
                    context.startActivity(productDetailIntent);
                }
            });

            childHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent productDetailIntent = new Intent();
                    productDetailIntent.setClass(context, ProductDetailActivity.class);
                    productDetailIntent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
                    context.startActivity(productDetailIntent);
                }
            });
            childHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the quantity plus one as a string, so num 2 sends "3". The local
                    // item.num is left unchanged.
                    CartOperationApi.getInstance().updateNum(item.cid, item.num.add(BigDecimal.ONE) + "", item.pprd);
                }
            });
            childHolder.subtractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At exactly 1 the user is asked to delete, and confirming sends quantity "0".
                    // Above 1 the quantity is lowered by one. Anything else sends nothing.
                    if (item.num.equals(BigDecimal.ONE)) {
                        showDeleteConfirm(item.cid, item.pprd);
                    } else if (item.num.compareTo(BigDecimal.ONE) > 0) {
                        CartOperationApi.getInstance().updateNum(item.cid, item.num.subtract(BigDecimal.ONE) + "", item.pprd);
                    }
                }
            });
            childHolder.likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and tag flip as soon as the request is sent, without waiting for
                    // the reply. Only adding a favorite is reported.
                    if (v.getTag().equals("Y")) {
                        CollectApi.getInstance().removeCollect(item.itemCode);
                        v.setTag("N");
                        ((ImageView) v).setImageResource(R.mipmap.bt_cart_favorite_default);
                    } else {
                        ReportManager.getInstance().report("11018.2.1", AppUtils.getReportParams());
                        CollectApi.getInstance().collect(item.itemCode);
                        v.setTag("Y");
                        ((ImageView) v).setImageResource(R.mipmap.bt_cart_favorite_selected);
                    }
                    swipeLayout.close(true);
                }
            });
            childHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe panel closes right away, while the delete request is sent only if
                    // the dialog is confirmed.
                    showDeleteConfirm(item.cid, item.pprd);
                    swipeLayout.close(true);
                }
            });

            boolean hasItemCode = false;

            // An item shows as checked when its itemCode appears in selectedProducts. Unselected
            // or unbuyable items stay unchecked, and rows that share an itemCode share the state.
            for (int i = 0; i < selectedProducts.size(); i++) {
                if (selectedProducts.get(i).itemCode.equals(item.itemCode)) {
                    hasItemCode = true;
                }
            }
            childHolder.checkBox.setChecked(hasItemCode);
            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug("ShopApp", "checkbox onClick");
                    ArrayList<SelectState> list = new ArrayList<SelectState>();
                    boolean selectState = ((CheckBox) v).isChecked();
                    // Sends a request for this single cid. Unchecking marks the group "N" locally,
                    // but checking leaves the group state for the next cart rebuild.
                    list.add(new SelectState(item.cid, selectState));
                    if (!selectState) {
                        groupCheckStates.put(groupNames.get(groupPosition), "N");
                    }
                    CartOperationApi.getInstance().selectItems(buildSelectJson(list));
                }
            });
            childHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        LogUtils.debug("ShopApp", "checkbox deselect");
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Binds recommended ProductItems to grid cells. The comeFrom tag decides the discount label
     * and the cell backgrounds.
     */
    public class ProductGridAdapter extends CommonAdapter<ProductItem> {
        private static final String FROM_CART_TAG = "FROM_CART_VIEW";
        private String comeFrom = null;

        public ProductGridAdapter(Context context) {
            super(context, R.layout.product_grid_item);
        }

        public ProductGridAdapter(Context context, String comeFrom) {
            this(context);
            this.comeFrom = comeFrom;
        }

        @Override
        protected void convert(AdapterViewHolder helper, ProductItem item) {
            helper.setText(R.id.itemNameTV, item.itemTitle);
            helper.setText(R.id.itemDepotNameTV, item.country);
            helper.setText(R.id.priceTV, FakeCartView.this.context.getString(R.string.dist_my_generalize_price_unit) + item.salePrice);
            // Both prices must be numeric strings, because Float.parseFloat throws on anything
            // else.
            float price = Float.parseFloat(item.salePrice);
            float marketPrice = Float.parseFloat(item.marketPrice);
            if (marketPrice != 0 && price < marketPrice) {
                // The discount is shown in tenths of the market price. A price of 80 against 100
                // gives "8.0". A price of 99.99 gives 9.999, which rounds to "10.0", so the label
                // is hidden.
                Float cutPrice = 10 * (price / marketPrice);
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String discount = decimalFormat.format(cutPrice);
                if ("10.0".equals(discount)) {
                    helper.setVisible(R.id.cutPriceTV, false);
                } else {
                    if (discount.contains("0")) {
                        discount.replace("0", "");
                        helper.setText(R.id.cutPriceTV, adapterContext.getString(R.string.product_detail_rate2, discount));
                    } else {
                        helper.setText(R.id.cutPriceTV, adapterContext.getString(R.string.product_detail_rate2, discount));
                    }
                    helper.setVisible(R.id.cutPriceTV, true);
                }
            } else {
                helper.setVisible(R.id.cutPriceTV, false);
            }
            helper.setVisible(R.id.sellerOutBtn, false); // 售罄
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.imageIV);
            draweeView.setAspectRatio(1f);
            ImageLoader.loadThumbnail(draweeView, item.itemLogoUrl);
            ImageLoader.applyDefaultStyle(draweeView);
            // With the cart tag, the discount label is always hidden and the backgrounds are
            // white. Any other non-empty tag always shows the label. A null tag keeps whatever the
            // discount logic set.
            if (!TextUtils.isEmpty(comeFrom)) {
                if (comeFrom.equals(FROM_CART_TAG)) {
                    helper.getView(R.id.cutPriceTV).setVisibility(View.GONE);
                    helper.getView(R.id.itemLL).setBackgroundColor(helper.getView(R.id.itemLL).getResources().getColor(R.color.white));
                    helper.getView(R.id.bottomItemLL).setBackgroundColor(helper.getView(R.id.itemLL).getResources().getColor(R.color.white));
                } else {
                    helper.getView(R.id.cutPriceTV).setVisibility(View.VISIBLE);
                    helper.getView(R.id.itemLL).setBackgroundResource(R.drawable.bg_product_gird);
                    helper.getView(R.id.bottomItemLL).setBackgroundResource(R.mipmap.bg_shadow);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header's product selection link, which opens the product selection screen,
        // and the back-to-top button, which jumps the grid to position 0.
        if (v == selectProductView) {
            Intent intent = new Intent(context, ProductSelectActivityNew.class);
            context.startActivity(intent);
        } else if (v == backTopView) {
            if (productGridView != null) {
                productGridView.setSelection(0);
            }
        }
    }

    /**
     * A cid paired with the wanted selected flag, which buildSelectJson turns into the request
     * payload.
     */
    public class SelectState {
        public String cartId;
        public boolean selected;

        public SelectState(String cartId, boolean selected) {
            this.cartId = cartId;
            this.selected = selected;
        }
    }

    public void showLoading() {
        // The loading_image background must be an AnimationDrawable for these casts to work.
        // hideLoading reverses both steps.
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_image))
                .getBackground();
        anim.start();
    }

    public void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_image))
                .getBackground();
        anim.stop();
    }

    /**
     * The group chosen in the divide dialog. It is cleared before the dialog shows, when the user
     * returns to the cart and after paying.
     */
    public String selectedGroup = null;

    private void showDivideDialog() {
        // Called only from the pay click, after both of the first two groups were found to have
        // buyable items.
        selectedGroup = null;
        final CommonDialog divideDialog = new CommonDialog.DialogBuilder()
                .setContext(context).setTitle(R.string.please_pay_in_divide_way)
                .setTitleGravity(Gravity.CENTER).setContentLayout(R.layout.dialog_pay_in_divide)
                .setCancelable(true).setPositiveButton(R.string.return_to_cart)
                .setPositiveButtonColor(R.color.base_color_BC4).setNegativeButton(R.string.go_to_pay)
                .setCanceledOnTouchOutside(true).build();
        divideDialog.setDialogStateListener(new CommonDialog.DialogStateListener() {
            @Override
            public void onDialogShow(int dialogTag, Dialog dialog) {
                RadioGroup group = (RadioGroup) divideDialog.findViewById(R.id.radio_group);
                RadioButton firstGroupButton = (RadioButton) divideDialog.findViewById(R.id.one_rb);
                // Repeats the pay click's maxBuy and inventory filter so that each button's count
                // matches what buildGroupJson will send. Quantities 2 and 1 show as "name(3件)".
                if (productsByGroup != null) {

                    ArrayList<CartItem> listFirstOriginal = (ArrayList<CartItem>) productsByGroup.get(groupNames.get(0));
                    ArrayList<CartItem> listSecondOriginal = (ArrayList<CartItem>) productsByGroup.get(groupNames.get(1));

                    ArrayList<CartItem> listFirst = new ArrayList<>();
                    ArrayList<CartItem> listSecond = new ArrayList<>();
                    for (int i = 0; i < listFirstOriginal.size(); i++) {
                        if (listFirstOriginal.get(i).maxBuy != 0 && listFirstOriginal.get(i).inventory != 0) {
                            listFirst.add(listFirstOriginal.get(i));
                        }
                    }

                    for (int i = 0; i < listSecondOriginal.size(); i++) {
                        if (listSecondOriginal.get(i).maxBuy != 0 && listSecondOriginal.get(i).inventory != 0) {
                            listSecond.add(listSecondOriginal.get(i));
                        }
                    }

                    BigDecimal firstCount = BigDecimal.ZERO;
                    for (int i = 0; i < listFirst.size(); i++) {
                        firstCount = firstCount.add(listFirst.get(i).num);
                    }

                    BigDecimal secondCount = BigDecimal.ZERO;
                    for (int i = 0; i < listSecond.size(); i++) {
                        secondCount = secondCount.add(listSecond.get(i).num);
                    }

                    // The first group is preselected, so selectedGroup is already set if the user
                    // pays without tapping either option.
                    firstGroupButton.setChecked(true);
                    selectedGroup = groupNames.get(0);
                    firstGroupButton.setText(groupNames.get(0) + "(" + firstCount + "件" + ")");
                    firstGroupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedGroup = groupNames.get(0);
                        }
                    });
                    RadioButton secondGroupButton = (RadioButton) divideDialog.findViewById(R.id.two_rb);
                    secondGroupButton.setText(groupNames.get(1) + "(" + secondCount + "件" + ")");
                    secondGroupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedGroup = groupNames.get(1);
                        }
                    });
                }
            }

            @Override
            public void onDialogDismiss(int dialogTag, Dialog dialog) {

            }
        });
        divideDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(int dialogTag, int buttonType, Dialog dialog) {
                // The positive button is labelled return to cart and only dismisses. The negative
                // button, labelled go to pay, starts order confirmation for selectedGroup.
                if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                    divideDialog.dismiss();
                    selectedGroup = null;
                } else if (buttonType == DialogInterface.BUTTON_NEGATIVE) {
                    Intent toOrderConfirmIntent = new Intent();
                    toOrderConfirmIntent.putExtra("cart_extra", buildGroupJson(selectedGroup));
                    toOrderConfirmIntent.setClass(getActivity(), OrderConfirmActivity.class);
                    context.startActivity(toOrderConfirmIntent);
                    selectedGroup = null;
                }
            }
        });
        divideDialog.show();
    }

    private void showDeleteConfirm(final String cartId, final String pprd) {
        // The listener acts only on the positive button. Cancel, a back press and a tap outside
        // send no request.
        final CommonDialog deleteNoticeDialog = new CommonDialog.DialogBuilder()
                .setContext(context).setTitle(R.string.text_notify)
                .setTitleGravity(Gravity.CENTER).setMessage(R.string.cart_delete_desc)
                .setMessageGravity(Gravity.CENTER).setCancelable(true)
                .setPositiveButton(R.string.text_confirm).setNegativeButton(R.string.text_cancel)
                .setCanceledOnTouchOutside(true).build();
        deleteNoticeDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(int dialogTag, int buttonType, Dialog dialog) {
                if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                    // Deletion is a quantity update to "0". cartId is the cart id (cid) passed by the
                    // caller.
                    CartOperationApi.getInstance().updateNum(cartId, "0", pprd);
                    // The dialog is dismissed after the request is sent. Removal then shows in the
                    // list only after a later cart event.
                    deleteNoticeDialog.dismiss();
                }
            }
        });
        deleteNoticeDialog.show();
    }
}
