/*
 * Shows one product module as a pull-to-refresh list. The module kind chosen at construction
 * decides which module code is requested, and every result arrives later as an EventBus event
 * rather than a return value. A refresh calls requestModule, which sets moduleCode and asks
 * ActivityCartApi for that module. onEvent(BeanModele) keeps only events for that code, ends the
 * refresh and hands the list to ProductListAdapter. Product pages and main products arrive through
 * the other two onEvent handlers, and a back-to-top button follows the list's scroll offset.
 */
package com.welbebex.android.template.home.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dranerel.commonbusinesslib.utils.ImageLoader2;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.wrapper.LoadMoreHelper;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanModele;
import com.welbebex.android.template.bean.BeanProductList;
import com.welbebex.android.template.bean.BeanProductMainList;
import com.welbebex.android.template.bean.inner.ProductItem;
import com.welbebex.android.template.home.adapter.ProductListAdapter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ModuleView extends ApView {

    private static final String TAG = ModuleView.class.getSimpleName();
    /**
     * Set by requestModule before each request and compared by onEvent(BeanModele) to pick out the
     * responses for this view's module.
     */
    public String moduleCode;
    /**
     * Module kinds passed to the (Context, int) constructor. requestModule maps TYPE_DUTY_FEE to
     * DUTY_FEE_CODE and every other value, including TYPE_DEFAULT and TYPE_DIRECT_MAIL, to
     * DIRECT_MAIL_CODE.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DUTY_FEE = 1;
    public static final int TYPE_DIRECT_MAIL = 2;
    public static final String DIRECT_MAIL_CODE = "direct_mail";
    public static final String DUTY_FEE_CODE = "duty_fee";
    private int type = TYPE_DEFAULT;

    private ImageView notifyTagView;
    private ImageView logoView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private LoadMoreHelper wrapperAdapter;
    private ProductListAdapter productAdapter;
    private View titleView;

    private boolean loading = false;
    private int page = 0;

    /**
     * Holds the latest non-empty product page from onEvent(BeanProductList).
     * onEvent(BeanProductMainList) checks whether it is still empty to decide whether to turn
     * load-more off.
     */
    private List<ProductItem> products = new ArrayList<>();

    private final ImageLoader2 sharedInfo;

    /**
     * Inflates t_main_view and registers this view with EventBus. The other two constructors wire
     * the child views after this call, and onDestroy undoes the registration.
     */
    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.t_main_view);
        EventBus.getDefault().register(this);
        sharedInfo = ImageLoader2.getInstance();
    }

    public ModuleView(Context context) {
        this(context, null);
        initViews();
        initRecyclerView();
        initPullRefresh();
    }

    public ModuleView(Context context, int moduleType) {
        this(context, null);
        // type is assigned before the init calls, so the refresh they schedule requests the chosen
        // module.
        this.type = moduleType;
        initViews();
        initRecyclerView();
        initPullRefresh();
    }

    /**
     * The RecyclerView is given the LoadMoreHelper wrapper, not ProductListAdapter, so scrolling
     * can fire onLoadMore. For the same reason the event handlers notify wrapperAdapter rather
     * than productAdapter.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.mainRV);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // hashCode() is the same key that onEvent(BeanProductList) compares event extras against.
        productAdapter = new ProductListAdapter(hashCode());
        wrapperAdapter = new LoadMoreHelper<>(productAdapter);
        wrapperAdapter.init(mContext);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (productAdapter != null) {
                    productAdapter.loadMore();
                }
            }
        });
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button is shown once the scroll offset reaches 2048 and hidden
                // below it. The visibility checks avoid resetting the same state on every scroll
                // callback.
                if (recyclerView.computeVerticalScrollOffset() < 2048) {
                    if (ModuleView.this.findViewById(R.id.backTopBtn).getVisibility() == View.VISIBLE) {
                        ModuleView.this.findViewById(R.id.backTopBtn).setVisibility(View.GONE);
                    }
                } else {
                    if (ModuleView.this.findViewById(R.id.backTopBtn).getVisibility() == View.GONE) {
                        ModuleView.this.findViewById(R.id.backTopBtn).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * A pull, or the delayed autoRefresh below, calls requestModule. The header stays up until
     * onEvent(BeanModele) calls refreshComplete for a matching response.
     */
    private void initPullRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
        PtrHeader header = PtrHeaderFactory.create(mContext, refreshLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestModule();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only while the RecyclerView can be pulled down, that is,
                // while it is scrolled to its top. The check is made on recyclerView, not on the
                // content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header.getView());
        refreshLayout.addPtrUIHandler(header.getPtrUIHandler());
        // false means the refresh starts when the finger is released past the threshold, not as
        // soon as the threshold is reached.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // 下拉刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    /**
     * Hides the title view and wires back-to-top to jump straight to row 0, without a smooth
     * scroll.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initViews() {
        titleView = findViewById(R.id.titleView);
        findViewById(R.id.backTopBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
        notifyTagView = (ImageView) findViewById(R.id.notifyTagIV);
        logoView = (ImageView) findViewById(R.id.logoIV);

        titleView.setVisibility(GONE);

    }

    private void requestModule() {
        if (type == TYPE_DUTY_FEE) {
            moduleCode = DUTY_FEE_CODE;
        } else {
            moduleCode = DIRECT_MAIL_CODE;
        }
        // Returns nothing. The response is delivered later as a BeanModele event.
        ActivityCartApi.getInstance().getModuleData(moduleCode);
    }

    /**
     * Runs for every BeanModele posted on the bus, so events for other module codes are dropped
     * first. refreshComplete runs for both success and failure of a matching event. On success
     * with data, the list goes to setModuleData and load-more is re-enabled. A success with null
     * data falls into the toast branch, and an empty desc shows nothing.
     */
    public synchronized void onEvent(BeanModele bean) {
        if (!bean.isEquals(moduleCode)) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (bean.isSuccessCode() && bean.data != null) {
            productAdapter.setModuleData(bean.data.list);
            wrapperAdapter.notifyDataSetChanged();
            wrapperAdapter.setHasMore(true);
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.showToast(mContext, bean.desc);
        }
    }

    /**
     * When extra cannot be cast to int, owner stays -1 and the event is ignored; only this view's
     * own pages (extra = its hashCode) are handled. products is replaced by each non-empty page,
     * not appended to, and an empty page on success turns off load-more.
     */
    public void onEvent(BeanProductList bean) {
        int owner = -1;
        try {
            // Casting an Object to int unboxes an Integer. Any other type throws
            // ClassCastException and null throws NullPointerException, and both are caught here.
            owner = (int) bean.extra;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (owner == hashCode()) {
            if (bean.isSuccessCode()) {
                if (!bean.data.list.isEmpty()) {
                    products = bean.data.list;
                    productAdapter.addProducts(bean.data.list, bean.data.startNum);
                    wrapperAdapter.notifyDataSetChanged();
                    wrapperAdapter.setHasMore(true);
                } else {
                    wrapperAdapter.setHasMore(false);
                }
            } else {
                // A failed page also turns load-more off.
                wrapperAdapter.setHasMore(false);
                if (!TextUtils.isEmpty(bean.desc)) {
                    ToastUtils.showToast(mContext, bean.desc);
                }
            }
        }
    }

    /**
     * Unlike the other handlers, this one has no owner or module-code check. A non-empty main list
     * is added, and if no product page has arrived yet (products is still empty), load-more is
     * turned off.
     */
    public void onEvent(BeanProductMainList bean) {
        if (bean.isSuccessCode()) {
            if (!bean.data.list.isEmpty()) {
                productAdapter.addMainProducts(bean.data.list);
                if (products.isEmpty()) {
                    wrapperAdapter.setHasMore(false);
                }
            }
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.showToast(mContext, bean.desc);
        }

    }

    /**
     * Pairs the register in the two-argument constructor. Without it the bus would keep delivering
     * events to this view after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
