/*
 * Product detail screen. onCreate reads the item code from the intent, builds a two-page
 * pull-to-next layout (the detail page, then the related page) and requests the product detail.
 * Server replies reach the onEvent overloads through EventBus only while the activity is
 * registered, between onResume and onPause. Most replies are matched to this instance by its
 * hashCode, either alone, with a tag suffix, or inside a PendingAction sent with the spec request;
 * the detail reply is matched by item code instead. The add-to-cart and buy buttons end in
 * addToCart or buyNow. They call these directly with quantity 1 when the product has no specs, or
 * go through StandardSelector once the spec list is stored in moreStandard. Actions that need a
 * login open the login screen with a request code, and onActivityResult replays the matching
 * action after RESULT_OK.
 */
package com.welbebex.android.template.product.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.nextlayout.OnItemSelectListener;
import com.dranerel.commonbusinesslib.widget.nextlayout.PullToNextLayout;
import com.dranerel.commonbusinesslib.widget.nextlayout.adapter.NextLayoutAdapter;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.dranerel.lib.module.service.api.CartOperationApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.dranerel.lib.report.param.ReportParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanCartCount;
import com.welbebex.android.template.bean.BeanCollectProduct;
import com.welbebex.android.template.bean.BeanGetPhone;
import com.welbebex.android.template.bean.BeanIsCollectProduct;
import com.welbebex.android.template.bean.BeanMoreStandard;
import com.welbebex.android.template.bean.BeanProductDetail;
import com.welbebex.android.template.bean.BeanRemoveCollectProduct;
import com.welbebex.android.template.bean.BeanResult;
import com.welbebex.android.template.bean.inner.ShowFeePageParam;
import com.welbebex.android.template.cart.activity.CartActivity;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.product.view.DetailPage;
import com.welbebex.android.template.product.view.RelatedPage;
import com.welbebex.android.template.product.view.StandardSelector;
import com.welbebex.android.template.service.CartService;
import com.welbebex.android.template.service.OrderParamEncoder;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class ProductDetailActivityBase extends ApActivity implements View.OnClickListener {
    /**
     * Login request codes. startLoginForResult passes one to the login screen, and
     * onActivityResult uses it after RESULT_OK to resume the action the user started before
     * logging in.
     */
    public static final int REQUEST_BUY_LOGIN = 145;
    public static final int REQUEST_ORDER_LOGIN = 146;
    /**
     * 到货提醒, 没有登录时标志常量
     */
    public static final int REQUEST_REMIND_LOGIN = 147;
    /**
     * Used by addToCart when the user is not logged in; after login, onActivityResult calls
     * addToCart again with the same buyNum.
     */
    public static final int REQUEST_ADD_CART_LOGIN = 149;
    /**
     * 点击购物车, 没有登录时标志常量
     */
    public static final int REQUEST_CART_LOGIN = 150;
    /**
     * 收藏, 没有登录时标志常量
     */
    public static final int REQUEST_COLLECT_LOGIN = 151;
    /**
     * 客服, 没有登录时标志常量
     */
    private static final int REQUEST_SERVICE_LOGIN = 152;


    /**
     * Intent extra key holding the item code. onCreate reads it into itemCode, and getItemCode
     * reads it again from the intent.
     */
    public static final String ITEM_CODE_EXTRA = "EXTRA_ITEM_CODE";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day, which fits in an int.
     */
    public static final int DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Suffixes appended to hashCode() to form request tags, so onEvent(BeanResult) can tell this
     * instance's add-to-cart reply from its stock-reminder subscribe reply.
     */
    private static final String ADD_CART_TAG = "TAG_ADDCART";
    private static final String SUBSCRIBE_TAG = "TAG_SUBSCRIBEPRODUCT";

    /**
     * The SSO handler from this service gets the first chance at every activity result in
     * onActivityResult, before the login request codes are checked.
     */
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * Current item code. proceedTo replaces it when a different spec combination is chosen, and
     * onEvent(BeanProductDetail) accepts only replies for this value.
     */
    public String itemCode = "";
    /** 是否已售完 */
    public boolean soldOut = false;
    /** 详情的JavaBean */
    public BeanProductDetail productDetail;
    /** 更多标准的JavaBean */
    public BeanMoreStandard moreStandard;

    /**
     * List order sets page positions in the pull layout: index 0 is the detail page, index 1 the
     * related page.
     */
    private List<NextLayoutItem> pageItems = new ArrayList<>();

    private HashMap<Integer, Boolean> checkedModes = new HashMap<>();
    /** 订单页面要传入的商品的购买数量 */
    public int buyNum = 1;

    /** 标题栏随滚动偏移变化的最大偏移量 */
    private int maxScrollY = 400;
    /**
     * Title-bar offset that onPageSwitched restores when the user goes back to the first page.
     */
    private int savedScrollY = 0;
    /** 顶部红色的View布局 */
    private View redDot;
    /** 客服布局 */
    private View serviceLayout;
    /**
     * Dim backdrop shown while the spec selector is open. The selector callbacks toggle it, and
     * tapping it hides it.
     */
    public View backgroundView;
    /** 主要展示的View */
    private View mainView;
    /** 底部按钮的布局 */
    private View buyLayout;
    private ImageView cartIcon;
    /** 导航栏部分购物车图标 */
    private View cartLayout;
    private TextView cartAddText;
    private ImageView backButton;
    private ImageView shareButton;
    private View titleLayout;
    private View titleBackground;
    private TextView titleText;
    private View lineView;
    private View topView;

    private TextView distShareText;
    private ImageView collectIcon;
    /** 加入购物车按钮 */
    private View addCartButton;
    /** 直接购买按钮 */
    private View buyButton;
    /** 到货提醒按钮 */
    private View remindButton;
    /** 展开标准按钮 */
    private View chooseButton;
    /**
     * Cart badge, hidden when onEvent(BeanCartCount) reports a count of zero.
     */
    private TextView cartCountText;
    /** 用户分享布局 */
    private View shareLayout;
    private View createLayout;
    private View shareRelLayout;
    private TextView quoteText;
    /** 有库存时的提示信息布局 */
    private View haveLayout;
    /** 暂无库存时的提示布局, 可能包括提示信息和到货提醒布局 */
    private View noneLayout;
    private DetailPage detailPage;
    private RelatedPage relatedPage;
    private NextLayoutAdapter pagerAdapter;
    private PullToNextLayout pullLayout;
    /**
     * Pixel size of the 55dp dimension, passed to the pull layout as its animation offset.
     */
    private int offsetPx;
    /**
     * True while the first page is showing. The back key and the back button switch to the first
     * page instead of leaving while this is false.
     */
    private boolean isAtTop = true;
    /**
     * Set only from collect, remove-collect and check-collect replies; the collect click uses it
     * to choose add or remove.
     */
    private boolean isCollected = false;
    /** 选择标准的布局 */
    public StandardSelector standardSelector;

    /**
     * itemCode must be read before initViews, because RelatedPage and the selector callbacks use
     * it. The detail reply is handled later in onEvent(BeanProductDetail).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_activity);

        getWindow().setBackgroundDrawable(null);
        itemCode = getIntent().getStringExtra(ITEM_CODE_EXTRA);

        initViews();
        loadDetail();
    }

    /** 加载商品详情数据 */
    public void loadDetail() {
        // Fire-and-forget request. The reply comes back as a BeanProductDetail event, not as a
        // return value.
        CartNumApi.getInstance().getProductDetail(itemCode);
    }

    /**
     * init
     **/
    private void initViews() {
        // Looks up the views, wires click listeners, builds the two pages and their adapter, and
        // creates the spec selector whose callbacks lead into addToCart, buyNow or a detail
        // reload.
        redDot = findViewById(R.id.iv_red);
        serviceLayout = findViewById(R.id.rl_service);

        mainView = findViewById(R.id.main);
        pullLayout = (PullToNextLayout) findViewById(R.id.nextLayout);

        backButton = (ImageView) findViewById(R.id.backBtn);
        shareButton = (ImageView) findViewById(R.id.shareBtn);

        titleBackground = findViewById(R.id.navigationTitleBG);
        lineView = findViewById(R.id.line);
        topView = findViewById(R.id.topView);
        titleText = (TextView) findViewById(R.id.navigationTitleTV);
        titleLayout = findViewById(R.id.navigationTitleRL);
        buyLayout = findViewById(R.id.buyRV);
        backgroundView = findViewById(R.id.bgIV);

        addCartButton = findViewById(R.id.addCartBtn);
        buyButton = findViewById(R.id.buyBtn);
        collectIcon = (ImageView) findViewById(R.id.collectIV);
        collectIcon.setOnClickListener(this);

        serviceLayout.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // 设置购物车图标相关的监听
        cartIcon = (ImageView) findViewById(R.id.cartIV);
        cartLayout = findViewById(R.id.cartRL);
        cartAddText = (TextView) findViewById(R.id.cartAddTV);
        cartCountText = (TextView) findViewById(R.id.cartNumTV);
        cartLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 到货提醒布局
        haveLayout = findViewById(R.id.haveLL);
        noneLayout = findViewById(R.id.noneLL);
        remindButton = findViewById(R.id.remindBtn);
        remindButton.setOnClickListener(this);
        chooseButton = findViewById(R.id.chooseBtn);
        chooseButton.setOnClickListener(this);

        // 产品分享布局
        distShareText = (TextView) findViewById(R.id.distShareTV);
        distShareText.setOnClickListener(this);

        // 分享布局
        shareLayout = findViewById(R.id.shareLL);
        createLayout = findViewById(R.id.createLL);
        shareRelLayout = findViewById(R.id.shareRL);
        quoteText = (TextView) findViewById(R.id.quoteTV);

        shareLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);

        // set data
        detailPage = new DetailPage(this, new DetailPage.DetailPageListener() {

            // Called by the detail page when the user pulls past its end; it moves the title bar
            // to full and switches pages.
            @Override
            public void onScrollToNext() {
                // 切换到第二页
                scrollToNextPage();
            }

            // Mode 3 only opens or refreshes the spec selector; it does not start a purchase.
            @Override
            public void onChooseStandard() {
                // 点击 规格 按钮
                dispatchMode(3);
            }

            // Redraws the selector with the current detail and sold-out flag.
            @Override
            public void onRefreshStandard() {
                standardSelector.refresh(productDetail, soldOut);
            }
        });

        // The detail page is added first, so it is the page shown when the screen opens.
        pageItems.add(detailPage);

        relatedPage = new RelatedPage(this, itemCode);
        pageItems.add(relatedPage);


        pagerAdapter = new NextLayoutAdapter(this, pageItems);

        pullLayout.setAdapter(pagerAdapter);
        // 设置弹力效果
        offsetPx = getResources().getDimensionPixelSize(R.dimen.width_55dp);
        // Distance the pull layout uses for its rebound animation.
        pullLayout.setmAnimationOffset(offsetPx);

        // 页面切换
        pullLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, View page) {
            }

            @Override
            public void onPageSwitched(boolean isNext, int position) {
                // Moving to the second page forces the title bar fully visible (maxScrollY) and
                // shows topView. Moving back restores savedScrollY and hides topView.
                if (isNext) {
                    titleText.setText(R.string.product_detail_actionbar_title);
                    isAtTop = false;
                    topView.setVisibility(View.VISIBLE);
                    setScrollOffset(maxScrollY, false);
                } else {
                    isAtTop = true;
                    setScrollOffset(savedScrollY, false);
                    topView.setVisibility(View.GONE);
                }
            }
        });

        // 选择标准布局的回调
        standardSelector = new StandardSelector(new StandardSelector.SelectorCallback() {
            // Keeps the dim backdrop in step with the selector dialog.
            @Override
            public void onDismiss() {
                backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                backgroundView.setVisibility(View.VISIBLE);
            }

            @Override
            public void proceedTo(String newItemCode) {
                // A different code means the user picked another spec combination. The new detail
                // is loaded, and onEvent(BeanProductDetail) later refreshes the selector because
                // moreStandard is already set. The same code only redraws the selector.
                if (!itemCode.equals(newItemCode)) {
                    itemCode = newItemCode;
                    showLoading();
                    loadDetail();
                } else {
                    standardSelector.refresh(productDetail, soldOut);
                }
            }

            @Override
            public void onConfirm(int actionMode, int amount) {
                // The amount chosen in the selector becomes buyNum before the action runs. Mode 1
                // adds to cart; modes 2 and 3 both go to buyNow.
                buyNum = amount;

                if (actionMode == 1) {
                    addToCart();
                } else if (actionMode == 2) {
                    buyNow();
                } else if (actionMode == 3) {
                    // 立即购买
                    buyNow();
                }
            }
        });
    }


    /** 将标题栏置为完全显示, 并切换到第二页 */
    public void scrollToNextPage() {
        // The title bar is set to full before the page switch, so it does not briefly show the
        // first page's partial state.
        setScrollOffset(maxScrollY, false);

        pullLayout.scrollToNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept;

        // Back on the second page returns to the first page and consumes the key; on the first
        // page the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isAtTop) {
            intercept = true;
            isAtTop = true;
            pullLayout.scrollToPrevious();

        } else {
            intercept = super.onKeyDown(keyCode, event);
        }

        return intercept;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors onKeyDown: on the second page it switches back, and only on the first page
            // does it leave the screen.
            case R.id.backBtn: {
                if (!isAtTop) {
                    // 切换回第一页
                    isAtTop = true;
                    pullLayout.scrollToPrevious();
                } else {
                    onBackPressed();
                }
                break;
            }
            // All three share entry points do the same thing; share() returns early until the
            // detail has loaded.
            case R.id.shareBtn:
            case R.id.distShareTV:
            case R.id.shareLL:
                share();
                break;

            case R.id.bgIV:
                backgroundView.setVisibility(View.GONE);
                break;
            // Reports the click, then decides. If the detail has no attributes, it buys 1 at once.
            // Otherwise, if a spec fetch already came back with no data, it also buys 1. Otherwise
            // dispatchMode(2) shows the selector or first requests the spec list.
            case R.id.buyBtn:
                // 点击“立即购买”按钮上报
                ReportManager.getInstance().report("11007.1.3", AppUtils.getUserId());

                if (productDetail != null && productDetail.data != null && productDetail.data.attrList.isEmpty()) {
                    // 如果`attrList`为空, 则直接购买, 并`buyNum=1`
                    buyNum = 1;
                    buyNow();
                } else {
                    if (moreStandard != null && moreStandard.data == null) {
                        // 获取到的规格为空, 则直接购买, 并`buyNum=1`
                        buyNum = 1;
                        buyNow();
                    } else {
                        dispatchMode(2);
                    }
                }
                break;
            // The event id reported depends on the current collect state. The collect request is
            // tagged with hashCode(), so only this instance's reply changes the icon.
            case R.id.collectIV:
                // 收藏
                ReportManager.getInstance().report(!isCollected ? "11007.1.4" : "11007.1.5",
                        AppUtils.getUserId());
                if (AppUtils.isLogin()) {
                    // 结果通过EventBus返回
                    if (productDetail == null || productDetail.data == null) {
                        // Nothing to collect until the detail has loaded.
                        break;
                    }
                    if (!isCollected) {
                        CollectApi.getInstance().addCollect(productDetail.data.itemCode, hashCode());
                    } else {
                        CollectApi.getInstance().removeCollect(productDetail.data.itemCode, hashCode());
                    }
                } else {
                    // 没有登录
                    startLoginForResult(REQUEST_COLLECT_LOGIN);
                }
                break;
            case R.id.cartRL:
                // 购物车
                ReportManager.getInstance().report("11007.1.1", AppUtils.getUserId());
                if (AppUtils.isLogin()) {
                    // 已经登录
                    Intent intent = new Intent();
                    intent.setClass(mContext, CartActivity.class);
                    startActivity(intent);
                } else {
                    // 没有登录
                    startLoginForResult(REQUEST_CART_LOGIN);
                }
                break;
            case R.id.addCartBtn:
                ReportManager.getInstance().report("11007.1.2", AppUtils.getUserId());

                if (productDetail != null && productDetail.data != null && productDetail.data.attrList.isEmpty()) {
                    // 如果`attrList`为空, 则直接添加
                    addToCart();
                } else {
                    if (moreStandard != null && moreStandard.data == null) {
                        // 获取到的规格为空, 则直接添加
                        addToCart();
                    } else {
                        dispatchMode(1);
                    }
                }
                break;
            // The phone number is fetched once and cached in phoneBean. Later taps open the dialog
            // directly; the first tap waits for onEvent(BeanGetPhone).
            case R.id.remindBtn:
                // 到货提醒
                if (phoneBean != null) {
                    showRemindDialog();
                } else {
                    showLoading();
                    CollectApi.getInstance().getPhone(hashCode());
                }
                break;
            case R.id.chooseBtn:
                dispatchMode(3);
                break;
            // Opens customer service with the loaded product data. If the user is not logged in,
            // login runs first and onActivityResult opens the service afterwards.
            case R.id.rl_service:
                if (AppUtils.isLogin()) {
                    // 用户登录
                    if (productDetail != null && productDetail.data != null) {
                        CartService.getInstance(getApplicationContext()).openService(this, productDetail.data);
                    }
                } else {
                    // 用户没有登录
                    startLoginForResult(REQUEST_SERVICE_LOGIN);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过mode分发
     * 1: addToCart
     * 2: buyNow
     * 3: 选择规格
     */
    public void dispatchMode(int mode) {
        // There are three cases. When specs are loaded with data, the selector is shown. When a
        // fetch stored moreStandard with null data (no specs), nothing happens. When nothing is
        // fetched yet, applyStandardMode may request the list. For example, the first add-to-cart
        // tap on a product with attributes requests the list with PendingAction(1, hashCode());
        // the reply reaches refreshStandardUi(1), which calls dispatchMode(1) again, and that call
        // now shows the selector.
        if (moreStandard != null) {
            if (moreStandard.data != null) {
                standardSelector.show(this, mode, productDetail, moreStandard, soldOut);
            }
        } else {
            applyStandardMode(productDetail, mode);
        }
    }

    /** 分享 */
    private void share() {
        // Everything below reads productDetail.data, so sharing waits for a successful detail
        // reply.
        if (productDetail == null || productDetail.data == null) {
            return;
        }
        ReportManager.getInstance().report("11007.1.6", AppUtils.getUserId());

        // The share link is the base URL with the item code appended.
        String launchUrl = AppConstants.PRODUCT_SHARE_URL + productDetail.data.itemCode;
        String title = productDetail.data.itemTitle;
        // The recommend text is used as the share body, with the title as the fallback when it is
        // empty.
        String content = TextUtils.isEmpty(productDetail.data.recommend) ? title : productDetail.data.recommend;

        // The first product image is used as the share thumbnail; a bundled logo is used when the
        // image list is empty.
        if (!productDetail.data.imageList.isEmpty()) {
            ShareActivity.getInstance(this, mContext).shareByUrl(title, content,
                    productDetail.data.imageList.get(0), launchUrl, false);
        } else {
            ShareActivity.getInstance(this, mContext).shareByResId(title, content,
                    R.mipmap.ic_share_logo, launchUrl, false);
        }

        // Each channel click also reports the share for this item code to the server.
        ShareActivity.getInstance(this, mContext).setChannelClickListener(new ShareActivity.ChannelClickListener() {
            @Override
            public void onChannelClick(String clickedChannelType) {
                CollectApi.getInstance().reportShare(productDetail.data.itemCode);
                // The channel type string is mapped to a report suffix: "1"→1, "2"→2, "5"→3,
                // "4"→4, "10"→5, "3"→6, "8"→7, "9"→8. Any other type reports nothing beyond the
                // share itself.
                switch (clickedChannelType) {
                    case "1":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 1), AppUtils.getUserId());
                        break;
                    case "2":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 2), AppUtils.getUserId());
                        break;
                    case "5":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 3), AppUtils.getUserId());
                        break;
                    case "4":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 4), AppUtils.getUserId());
                        break;
                    case "10":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 5), AppUtils.getUserId());
                        break;
                    case "3":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 6), AppUtils.getUserId());
                        break;
                    case "8":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 7), AppUtils.getUserId());
                        break;
                    case "9":
                        ReportManager.getInstance().report(String.format("11007.3.%d", 8), AppUtils.getUserId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** 加入购物车, 网络请求 */
    private void addToCart() {
        // 结果通过EventBus接收
        if (AppUtils.isLogin()) {
            // 添加到购物车
            CartOperationApi.getInstance().addToCart(itemCode, buyNum,
                    ReportParams.build(getPageId(), getSourceId(), ReportManager.getInstance().refer),
                    hashCode() + ADD_CART_TAG);
        } else {
            // The add-to-cart request is tagged with hashCode() + ADD_CART_TAG, so its result is
            // picked up by onEvent(BeanResult).
            startLoginForResult(REQUEST_ADD_CART_LOGIN);
        }
    }


    /**
     * 立即购买
     */
    private void buyNow() {
        // Encodes buyNum and the current itemCode with report params and passes them to the order
        // confirmation screen under the "cart_extra" key. For example, buyNum 2 orders two of the
        // currently selected spec.
        if (AppUtils.isLogin()) {
            String param = OrderParamEncoder.encode(new ShowFeePageParam(buyNum, itemCode),
                    ReportParams.build(getPageId(), getSourceId(), ReportManager.getInstance().refer));

            Intent intent = new Intent();
            intent.putExtra("cart_extra", param);
            intent.setClass(this, OrderConfirmActivity.class);
            startActivity(intent);
        } else {
            startLoginForResult(REQUEST_ORDER_LOGIN);
        }
    }

    /**
     * "ENTER_FROM_RESULT" marks this login as one that returns a result to onActivityResult with
     * the given request code.
     */
    private void startLoginForResult(int requestCode) {
        LoginNavigator.startLogin(this, "ENTER_FROM_RESULT", requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Social-login results are handed to the SSO handler registered for that request code;
        // only when there is none are the login codes below checked.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            // The action is replayed only after a successful login; a cancelled login does
            // nothing.
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_BUY_LOGIN) {
                    buyNow();
                } else if (requestCode == REQUEST_ORDER_LOGIN) {
                    buyNow();
                } else if (requestCode == REQUEST_REMIND_LOGIN) {
                    CollectApi.getInstance().getPhone(hashCode());
                } else if (requestCode == REQUEST_ADD_CART_LOGIN) {
                    addToCart();
                } else if (REQUEST_CART_LOGIN == requestCode) {
                    // 购物车成功登录之后，直接打开购物车界面
                    Intent intent = new Intent();
                    intent.setClass(mContext, CartActivity.class);
                    startActivity(intent);
                } else if (REQUEST_CART_LOGIN == requestCode) {
                    // 购物车成功登录之后，直接打开购物车界面
                    Intent intent = new Intent();
                    intent.setClass(mContext, CartActivity.class);
                    startActivity(intent);
                } else if (REQUEST_SERVICE_LOGIN == requestCode) {
                    if (productDetail != null && productDetail.data != null) {
                        CartService.getInstance(getApplicationContext()).openService(this, productDetail.data);
                    }
                } else if (REQUEST_COLLECT_LOGIN == requestCode) {
                    // 收藏 or 取消收藏
                    if (!isCollected) {
                        // Uses isCollected as it was before login. productDetail is read without a
                        // null check here, unlike the click path.
                        CollectApi.getInstance().addCollect(productDetail.data.itemCode, hashCode());
                    } else {
                        CollectApi.getInstance().removeCollect(productDetail.data.itemCode, hashCode());
                    }
                }
            }
        }
    }

    /**
     * Returns an empty hint for any amount.
     */
    public String getBuyHint(int amount) {
        return "";
    }


    /**
     * Opens the system share chooser. The content is plain text when no image path is given, and a
     * PNG attachment when the path points to an existing file.
     */
    public static void shareText(Context context, String title, String subject,
                                 String content, String imgPath) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || "".equals(imgPath)) {
            intent.setType("text/plain");
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/png");
                Uri uri = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /** 这里实现添加到购物车和到货提醒的结果事件 */
    public void onEvent(BeanResult bean) {
        // Only replies whose tag matches this instance plus a suffix are handled; replies for
        // other screens are ignored.
        if (bean == null) return;
        if (bean.isEquals(hashCode() + ADD_CART_TAG)) {
            showAddCartResult(bean);
            // 到货提醒的请求结果
        } else if (bean.isEquals(hashCode() + SUBSCRIBE_TAG)) {
            if (bean.isSuccessCode()) {
                ToastUtils.showSuccessToast(mContext, getString(R.string.product_remind_stock_succ));
            } else if (bean.isErrorCode()) {
                ToastUtils.showToast(mContext, getString(R.string.text_network_error));
            } else {
                ToastUtils.showToast(mContext, bean.desc);
            }
            // The loading view is hidden only here, matching the showLoading call made before the
            // subscribe request.
            hideLoading();
        }
    }

    /** 显示添加购物车结果 */
    private void showAddCartResult(BeanResult bean) {
        // On success it shows a "+N" label, plays the cart animation, and then refreshes the badge
        // count. On failure it shows a toast: a network-error message for error codes, otherwise
        // the server's description.
        if (bean.isSuccessCode()) {
            // 加入购物车成功, 相应的布局动画, 更新购物车数目
            cartAddText.setVisibility(View.VISIBLE);
            // For example, buyNum 3 shows "+3".
            cartAddText.setText("+" + buyNum);
            // 加入动画
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
            cartAddText.startAnimation(mAnimation);
            // 动画结束时的后续
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cartAddText.setVisibility(View.GONE);
                    // Requests the count again once the animation ends; onEvent(BeanCartCount)
                    // then updates the badge.
                    CartNumApi.getInstance().getCartCount();
                }
            });
        } else if (bean.isErrorCode()) {
            ToastUtils.showErrorToast(this, getString(R.string.text_network_error));
        } else {
            ToastUtils.showFailToast(this, bean.desc);
        }
    }

    /**
     * Cached reply from the phone request. The remind dialog pre-fills its number from this.
     */
    private BeanGetPhone phoneBean;

    /** 这里实现获取电话号码的事件通知 */
    public void onEvent(BeanGetPhone bean) {
        // A reply that fails clears the loading view but opens no dialog, and phoneBean stays
        // null, so the next tap requests again.
        if (bean != null && bean.isEquals(hashCode())) {
            hideLoading();
            if (bean.isSuccessCode()) {
                phoneBean = bean;
                showRemindDialog();
            }
        }
    }

    /** 规格请求时附带的待执行动作 */
    public class PendingAction {
        /**
         * Sent with the spec request and returned as BeanMoreStandard.extra. mode holds the action
         * to run after the reply, and ownerHash identifies the requesting activity instance.
         */
        public int mode;
        public int ownerHash;

        public PendingAction(int mode, int ownerHash) {
            this.mode = mode;
            this.ownerHash = ownerHash;
        }

        @Override
        public boolean equals(Object o) {
            // Equality looks only at ownerHash: it matches another PendingAction with the same
            // owner (mode is ignored) or an Integer equal to ownerHash; any other type is not
            // equal.
            boolean isTheSame = true;
            if (o instanceof PendingAction) {
                if (ownerHash != ((PendingAction) o).ownerHash) {
                    isTheSame = false;
                }
            } else if (o.getClass() == int.class || o instanceof Integer) {
                if (ownerHash != ((Integer) o).intValue()) {
                    isTheSame = false;
                }
            } else {
                isTheSame = false;
            }
            return isTheSame;
        }
    }

    /**
     * 有规格时请求规格列表, 或刷新正在显示的规格选择框; 无规格时关闭规格选择框并清空规格
     *
     * @param bean 商品详情
     * @param mode 执行添加/购买的动作
     * @return 是否发起了规格列表的请求
     */
    public boolean applyStandardMode(BeanProductDetail bean, int mode) {
        // Returns true only when it starts a spec-list request; in that case the action for mode
        // runs later from onEvent(BeanMoreStandard).
        boolean requested = false;
        // No attributes (or no detail) means no specs. The open selector is dismissed,
        // moreStandard is cleared, and the detail page's attribute list is emptied.
        if (bean == null || bean.data == null || bean.data.attrList.isEmpty()) {
            // 如果`standardSelector`在显示则需要dismiss
            if (standardSelector.dialog != null && standardSelector.dialog.isShowing()) {
                standardSelector.dialog.dismiss();
            }
            moreStandard = null;
            detailPage.setAttrList(null);
        } else if (moreStandard == null) {
            // 获取标准列表, 结果在onEvent(BeanMoreStandard)中处理
            showLoading();
            // Shows loading and sends the mode and owner hash with the request, so the reply can
            // resume the action for this instance only.
            CartNumApi.getInstance().getMoreStandard(itemCode, new PendingAction(mode, hashCode()));
            requested = true;
        } else if (standardSelector.dialog != null && standardSelector.dialog.isShowing()) {
            // Here the sold-out flag passed to refresh is based on inventory alone, without
            // maxBuyCount.
            standardSelector.refresh(bean, bean.data.inventory <= 0);
        }
        return requested;
    }

    /**
     * buyNum is set before the action, so a pending action runs with the given count. Mode 3 only
     * sets buyNum.
     */
    private void runPendingAction(int mode, int num) {
        buyNum = num;
        if (mode == 1) {
            ReportManager.getInstance().report("11007.1.2", AppUtils.getUserId());
            addToCart();
        } else if (mode == 2) {
            // 点击“立即购买”按钮上报
            ReportManager.getInstance().report("11007.1.3", AppUtils.getUserId());
            buyNow();
        }
    }

    /**
     * 获取更多规格的结果
     *
     * @param bean 规格列表的bean
     */
    public void onEvent(BeanMoreStandard bean) {
        // A missing bean, missing extra, or a reply owned by another instance only hides the
        // loading view.
        if (bean == null || bean.extra == null || ((PendingAction) bean.extra).ownerHash !=
                hashCode()) {
            hideLoading();
            return;
        }
        // A successful reply with no catena entries is stored with data null. That marks "fetched,
        // no specs", which the buy and add-to-cart clicks and dispatchMode check, and the pending
        // action runs with quantity 1.
        if (bean.isSuccessCode() && (bean.data == null || bean.data.catena == null || bean.data.catena.isEmpty())) {
            // 没有规格时直接执行对应的动作, 数量为1
            bean.data = null;
            moreStandard = bean;
            runPendingAction(((PendingAction) bean.extra).mode, 1);

            hideLoading();
        } else if (bean.isSuccessCode()) {
            // parseValue runs on a worker thread. The parsed bean is then stored on the main
            // thread before refreshStandardUi, and the loading view stays until then.
            new Thread(new Runnable() {
                // parseValue runs off the UI thread; moreStandard is assigned only inside the
                // UI-thread runnable, so UI code never sees a half-parsed bean.
                @Override
                public void run() {
                    // 在子线程中解析规格后回到主线程刷新
                    bean.parseValue();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreStandard = bean;
                            hideLoading();
                            refreshStandardUi(((PendingAction) bean.extra).mode);
                        }
                    });
                }
            }).start();
        } else {
            // On a failed fetch the action still runs with quantity 1. moreStandard stays null, so
            // a later tap requests the list again.
            runPendingAction(((PendingAction) bean.extra).mode, 1);

            hideLoading();
        }
    }

    /**
     * 显示选择规格的界面
     */
    public void refreshStandardUi(final int mode) {
        // Posts to the UI thread, so it is safe to call from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ProductDetailActivityBase.this.moreStandard == null) {
                    chooseButton.setVisibility(View.GONE);
                } else {
                    buyLayout.setVisibility(View.VISIBLE);
                    // Spec values are read from the parsed bean. When there are none, the choose
                    // button is hidden.
                    int number = ProductDetailActivityBase.this.moreStandard.data.values.size();
                    if (number > 0) {
                        if (standardSelector.dialog != null && standardSelector.dialog.isShowing()) {
                            standardSelector.refresh(productDetail, soldOut);
                        }
                    } else {
                        chooseButton.setVisibility(View.GONE);
                    }
                    // moreStandard is now set, so this call shows the selector when data is
                    // present instead of requesting again.
                    dispatchMode(mode);
                }
            }
        });
    }

    /** 添加收藏结果通知 */
    public void onEvent(BeanCollectProduct bean) {
        // Loading is hidden for any collect reply, even one tagged for another instance; only
        // matching replies change the icon and isCollected.
        hideLoading();
        if (bean != null && bean.isEquals(hashCode())) {
            if (bean.isSuccessCode()) {
                collectIcon.setImageResource(R.mipmap.ic_commodity_likeclick);
                isCollected = true;
                ToastUtils.showSuccessToast(mContext, getString(R.string.product_detail_title_collect_success));
            } else {
                ToastUtils.showFailToast(mContext, bean.desc);
            }
        }
    }

    /** 删除收藏结果通知 */
    public void onEvent(BeanRemoveCollectProduct bean) {
        // Mirrors the add-collect handler: a successful removal shows the unfilled icon and clears
        // isCollected.
        hideLoading();
        if (bean != null && bean.isEquals(hashCode())) {
            if (bean.isSuccessCode()) {
                collectIcon.setImageResource(R.mipmap.ic_commodity_like);
                isCollected = false;
                ToastUtils.showSuccessToast(mContext, getString(R.string.product_detail_title_collect_fail));
            } else {
                ToastUtils.showFailToast(mContext, bean.desc);
            }
        }
    }

    /** 是否收藏 */
    public void onEvent(BeanIsCollectProduct bean) {
        hideLoading();
        if (bean != null && bean.isEquals(hashCode())) {
            LogUtils.d("------------->>>" + bean.toString());

            if (bean.isSuccessCode()) {
                // The server's result flag drives both the icon and isCollected, so later clicks
                // toggle from the server's state.
                collectIcon.setImageResource(bean.data.result ? R.mipmap.ic_commodity_likeclick : R.mipmap.ic_commodity_like);
                isCollected = bean.data.result;
            }
        }
    }

    /** 这里实现详情获取返回结果的事件 */
    public void onEvent(BeanProductDetail bean) {
        // Only a successful reply for the current itemCode is applied; a reply for an earlier code
        // after a spec switch is dropped.
        hideLoading();
        if (bean != null) {
            if (bean.isSuccessCode() && bean.data != null && itemCode.equals(bean.data.itemCode)) {
                LogUtils.d(bean.toString());
                // 查询是否收藏
                CollectApi.getInstance().checkCollect(bean.data.itemCode, hashCode());
                detailPage.setProductDetail(bean);
                relatedPage.onEvent(bean);

                productDetail = bean;

                if (bean.data != null) {
                    // Sold out when inventory is 0 or less or maxBuyCount is 0 or less. For
                    // example, inventory 5 with maxBuyCount 0 counts as sold out.
                    soldOut = bean.data.inventory <= 0 || bean.data.maxBuyCount <= 0;
                    detailPage.setAttrList(bean.data.attrList);
                    if (moreStandard != null) {
                        standardSelector.refresh(bean, soldOut);
                    }

                    if (soldOut) {
                        haveLayout.setVisibility(View.GONE);
                        noneLayout.setVisibility(View.VISIBLE);
                        remindButton.setVisibility(View.VISIBLE);
                        // A sold-out product with no attributes and no loaded specs shows only the
                        // reminder button, widened by side margins; otherwise the choose button
                        // stays available.
                        if (bean.data.attrList.size() <= 0 && moreStandard == null) {
                            // 暂无货时，仅显示到货提醒按钮
                            chooseButton.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noneLayout.getLayoutParams();
                            if (params != null) {
                                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_19dp);
                                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_19dp);
                                noneLayout.setLayoutParams(params);
                            }
                            remindButton.setBackgroundResource(R.drawable.button_with_bg);
                        } else {
                            chooseButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        haveLayout.setVisibility(View.VISIBLE);
                        noneLayout.setVisibility(View.GONE);
                    }

                    buyLayout.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    shareRelLayout.setVisibility(View.GONE);
                    distShareText.setVisibility(View.GONE);

                    if (!soldOut) {
                        addCartButton.setEnabled(true);
                        buyButton.setEnabled(true);
                    } else {
                        addCartButton.setEnabled(false);
                        buyButton.setEnabled(false);
                    }

                    // Items flagged "Y" hide the add-to-cart button and get the same side margins
                    // on the no-stock layout.
                    if (bean.data.single.equals("Y")) {
                        // 单品
                        addCartButton.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noneLayout.getLayoutParams();
                        if (params != null) {
                            params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_19dp);
                            params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_19dp);
                            noneLayout.setLayoutParams(params);
                        }
                    }
                }

            } else if (bean.isErrorCode()) {
                ToastUtils.showFailToast(this, getString(R.string.text_network_error));
            } else {
                if (!bean.isSuccessCode()) {
                    ToastUtils.showFailToast(mContext, bean.desc);
                }

                LogUtils.d("get ProductGetActList code = " + bean.desc);
            }

            // The selector's loading view is hidden for every reply, whether success or failure,
            // since a spec switch started a reload.
            if (standardSelector.loadingView != null) {
                standardSelector.loadingView.setVisibility(View.GONE);
            }

            // Decoded images are dropped from Fresco's memory cache after each detail reply.
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    /** 这里实现获取到用户所拥有的购物车宝贝数量结果通知 */
    public void onEvent(BeanCartCount bean) {
        if (bean == null) return;
        LogUtils.d("--------------------->>>BeanCartPage:" + bean.toString());

        if (bean.isSuccessCode()) {

            // Zero hides the badge; any other count is shown as text.
            if (bean.data.cartCount == 0) {
                cartCountText.setVisibility(View.GONE);
            } else {
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText("" + bean.data.cartCount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets both pages release their own resources before the image memory cache is cleared.
        detailPage.destroy();
        relatedPage.destroy();

        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * 订阅
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only while resumed, so the cart count and collect state are
        // requested again here to catch up on changes made on other screens.
        EventBus.getDefault().register(this);
        // 重新请求购物车宝贝数量
        CartNumApi.getInstance().getCartCount();
        if (productDetail != null) {
            CollectApi.getInstance().checkCollect(productDetail.data.itemCode, hashCode());
        }
        if (AppUtils.isLogin()) {
            // The unread customer-service count drives the red dot only for logged-in users;
            // otherwise the dot is left as it is.
            redDot.setVisibility(
                    CartService.getInstance(getApplicationContext()).getUnreadCount() == 0 ?
                            View.GONE : View.VISIBLE
            );
        }
    }

    /**
     * 取消订阅
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setScrollOffset(int offset, boolean isSaveY) {
        // Clamps the offset to 0..maxScrollY and sets visibility by range. With maxScrollY 400:
        // offset 0 hides the title background, text and line; 1 to 199 shows the background and
        // line but not the text; 200 to 400 shows all three. For example, 150 shows the background
        // and line but no title text.
        if (offset <= 0) {
            offset = 0;
        } else if (offset > maxScrollY) {
            offset = maxScrollY;
        }

        // Only a call with isSaveY true records the offset for onPageSwitched to restore.
        if (isSaveY) {
            savedScrollY = offset;
        }

        if (offset == 0) {
            titleBackground.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else if (offset > 0 && offset < maxScrollY * .5f) {
            float alpha = (maxScrollY * .5f - offset) / (maxScrollY * .5f);
            titleBackground.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        } else if (offset >= maxScrollY * .5f && offset <= maxScrollY) {
            titleBackground.setVisibility(View.VISIBLE);
            float alpha = (offset - maxScrollY * .5f) / (maxScrollY * .5f);
            titleText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }


    private CommonDialog remindDialog;
    private EditText phoneEdit;

    /**
     * 显示到货提醒的对话框
     */
    private void showRemindDialog() {
        // The dialog is built once and reused, so its listeners and phoneEdit are set up only on
        // the first show.
        if (remindDialog == null) {
            remindDialog = new CommonDialog.DialogBuilder()
                    .setContext(this)
                    .setContentLayout(R.layout.registration_dialog)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(Boolean.valueOf(false))
                    .setCancelText(R.string.text_cancel)
                    .setConfirmText(R.string.text_confirm)
                    .build();

            remindDialog.setOnDialogStateListener(new CommonDialog.DialogStateListener() {
                @Override
                public void onCreated(int id, Dialog dialog) {
                    // phoneEdit is assigned when the dialog content is created; the onShow and
                    // button handlers below depend on it.
                    ProductDetailActivityBase.this.phoneEdit = (EditText) dialog.findViewById(R.id.phoneET);
                }

                @Override
                public void onShow(int id, Dialog dialog) {
                    if (phoneBean != null) {
                        // Pre-fills the cached number and places the cursor at its end.
                        phoneEdit.setTextKeepState(phoneBean.data.phone);
                        phoneEdit.setSelection(phoneBean.data.phone.length());
                    }
                }
            });

            remindDialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onButtonClick(int id, int btn, Dialog dialog) {
                    // BUTTON_POSITIVE only closes the dialog, and BUTTON_NEGATIVE runs the
                    // subscribe request.
                    if (btn == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    } else if (btn == DialogInterface.BUTTON_NEGATIVE) {
                        String phone = phoneEdit.getText().toString();
                        // Only the length is checked: exactly 11 characters. The request is tagged
                        // with SUBSCRIBE_TAG, so its result reaches onEvent(BeanResult).
                        if (phone.length() == 11) {
                            showLoading();
                            // 请求到货提醒
                            CollectApi.getInstance().subscribeProduct(phone, productDetail.data.itemCode,
                                    ProductDetailActivityBase.this.hashCode() + SUBSCRIBE_TAG);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToastRes(mContext, R.string.product_remind_stock_hint_err);
                        }
                    }
                }
            });
        }

        remindDialog.show();
    }

    /**
     * Reads the intent extra, not the itemCode field, so after a spec switch through proceedTo it
     * still returns the code the screen was opened with.
     */
    public String getItemCode() {
        LogUtils.d("------------------>>>>>>" + getIntent().getStringExtra(ITEM_CODE_EXTRA));
        return getIntent().getStringExtra(ITEM_CODE_EXTRA);
    }
}
