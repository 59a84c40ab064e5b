/*
 * Shows one product's detail screen, either a normal product or a group-buy product, and lets the
 * user buy it, add it to the cart, favorite it or share it. onCreate reads the intent extras and
 * fixes the product type, builds a two-page pull layout, and requests the product data. Results
 * come back as EventBus events to the onEvent overloads, which store the detail bean and switch
 * the purchase bars on or off. A purchase runs startPay, then buildPinfos, then a pre-order
 * request; the pre-order event opens either the pay screen or the address screen, and
 * onActivityResult repeats the pre-order after the user returns. Event delivery and the cart badge
 * listener are active only between onResume and onPause.
 */
package com.welbebex.android.module.product.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.nextlayout.ItemSelectListener;
import com.welbebex.android.base.widget.nextlayout.PullToNextLayout;
import com.welbebex.android.base.widget.nextlayout.adapter.NextLayoutAdapter;
import com.welbebex.android.base.widget.nextlayout.listener.AnimatorEndListener;
import com.welbebex.android.base.widget.nextlayout.page.NextLayoutPage;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.module.cart.manager.CartManager;
import com.welbebex.android.module.cart.activity.CartActivity;
import com.welbebex.android.module.order.activity.PayActivity;
import com.welbebex.android.module.product.fragment.ProductInfoPage;
import com.welbebex.android.module.product.fragment.ProductIntroPage;
import com.welbebex.android.module.user.activity.LoginActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.module.cart.api.CartClient;
import com.welbebex.lib.module.cart.bean.CartAdd;
import com.welbebex.lib.module.cart.bean.CartProductInfo;
import com.welbebex.lib.module.cart.bean.ListProduct;
import com.welbebex.lib.module.favorite.api.FavoriteApi;
import com.welbebex.lib.module.favorite.bean.FavoriteAdd;
import com.welbebex.lib.module.favorite.bean.FavoriteDel;
import com.welbebex.lib.module.groupon.api.GrouponApi;
import com.welbebex.lib.module.groupon.bean.GroupProductDetail;
import com.welbebex.lib.module.order.api.OrderApi;
import com.welbebex.lib.module.order.bean.OrderCreatePreOrder;
import com.welbebex.lib.module.product.api.ProductApi;
import com.welbebex.lib.module.product.bean.ProductGetProduct;
import com.welbebex.lib.module.product.bean.ProductShareBean;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailActivity extends ApActivity
        implements View.OnClickListener {

    public static final int PRODUCT_TYPE_NORMAL = 1; //普通商品

    public static final int PRODUCT_TYPE_GROUP = 2; //拼团商品

    /**
     * Fixed once in onCreate and passed into both page constructors, so it must be set before
     * initViews runs. It decides which API loads the data, which bean share, buildPinfos and
     * openPayPage read, and how a cart-add result is handled.
     */
    private int productType = PRODUCT_TYPE_NORMAL;

    /**
     * Used both as the request code that opens the address screen and as a result code that
     * onActivityResult accepts for repeating the pre-order.
     */
    public static final int REQUEST_CODE_ADDRESS = 145;

    public static final String EXTRA_PID = "EXTRA_PID";

    /**
     * Group-buy id passed as a string. A value that parses to zero or less is emptied in onCreate,
     * which turns the screen into a normal product.
     */
    public static final String EXTRA_GBPID = "EXTRA_GBPID";

    /**
     * Any non-empty value makes a back press also open the cart screen through onClick.
     */
    public static final String EXTRA_ACTION = "EXTRA_ACTION";

    /**
     * When true, the data handlers hide the buying bar and the share buttons instead of showing
     * them.
     */
    public static final String EXTRA_HIDE_VIEW = "EXTRA_HIDE_VIEW";

    /**
     * Only affects normal products: when true, the buy bar and plain share button are hidden and
     * the commission share text and button are shown instead.
     */
    public static final String EXTRA_DIST = "EXTRA_DIST";

    /**
     * When true, a hint toast appears if the loaded product's h_begintime is still later than the
     * current time.
     */
    public static final String EXTRA_LIMIT_REWARD = "EXTRA_LIMIT_REWARD";

    /**
     * Used here only to find an SSO handler for a request code in onActivityResult.
     */
    private final  UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.login");

    private PullToNextLayout nextLayout;

    private View buyView; //购买布局

    private View addCartButton; //加入购物车

    private View buyButton; //立即购买

    private ImageView cartIcon; //图标

    private ImageView collectIcon;//收藏图标

    private View cartLayout; //购物车布局

    private LinearLayout grouponLayout;

    private LinearLayout grouponPayLayout;

    private LinearLayout singlePayLayout;

    private TextView groupBuyPriceText;

    private TextView joinLimitNumText;

    private TextView singlePayText;

    private TextView cartAddText; //加入购物车数量变化

    /**
     * Set to true by the product event when status or maxbuy is "0". It is never set back to
     * false, and it disables both the add-to-cart and buy buttons.
     */
    private boolean soldOut = false;

    private TextView cartNumText; // 商品数量

    private ImageView backButton; //返回按钮

    private ImageView shareButton;

    private RelativeLayout navigationTitleLayout;

    private View backButtonView; //标题导航上的返回按钮

    private View topView; //上移隐藏的View

    /**
     * Order matters: the info page is added first and the intro page second, and the adapter takes
     * the list in that order.
     */
    private List<NextLayoutPage> fragments = new ArrayList<>();

    private ProductInfoPage infoPage;

    private ProductIntroPage introPage;

    private NextLayoutAdapter pagerAdapter;

    private Animator showNavAnimator;

    private Animator hideNavAnimator;

    /**
     * Null until a ProductGetProduct event with errCode 0 and a non-null obj arrives. share,
     * buildPinfos and onEvent(ProductShareBean) check it before use.
     */
    private ProductGetProduct productDetail;

    private String productId;

    private String groupBuyProductId; //团购ID

    /**
     * Stored for any group event with errCode 0, even when its obj is null. The group click, pay
     * and share paths read obj.groupProduct from it.
     */
    private GroupProductDetail groupProductDetail;

    /**
     * Set by each buy-type click before startPay runs. It is read again later in onActivityResult
     * and openPayPage, so it carries the user's choice across the login or address round trip and
     * the async pre-order.
     */
    private boolean singlePay = true;

    private boolean hideView; //是否隐藏"加入购物车"View

    private View distShareButton;

    private TextView distShareText;

    private boolean distribution = false; //是否分销

    private boolean limitReward = false; //是否即将进入下次分销

    /**
     * Pixel height of the navigation bar area. It is used as the pull layout's animation offset
     * and as the distance the nav bar slides.
     */
    private int commonHeight;

    /**
     * Chooses whether a collect click adds or deletes the favorite. It changes only when a product
     * load arrives or a favorite event reports success, not when the click happens.
     */
    private boolean favorited = false;

    private CartManager.CartCountListener cartCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.d().a();

        setContentView(R.layout.product_detail_activity);
        getWindow().setBackgroundDrawable(null);
        productId = getIntent().getStringExtra(EXTRA_PID);

        // Example: "12" is kept as a group id, while "0" becomes "" and the screen is then treated
        // as a normal product.
        if (getIntent().hasExtra(EXTRA_GBPID)) {
            groupBuyProductId = getIntent().getStringExtra(EXTRA_GBPID);
            if (!TextUtils.isEmpty(groupBuyProductId)) {
                groupBuyProductId = (Integer.valueOf(groupBuyProductId) > 0) ? groupBuyProductId : "";
            }
        }
        productType = TextUtils.isEmpty(groupBuyProductId) ? PRODUCT_TYPE_NORMAL : PRODUCT_TYPE_GROUP;

        if (getIntent().hasExtra(EXTRA_DIST)) {
            distribution = getIntent().getBooleanExtra(EXTRA_DIST, false);
        }
        if (getIntent().hasExtra(EXTRA_LIMIT_REWARD)) {
            limitReward = getIntent().getBooleanExtra(EXTRA_LIMIT_REWARD, false);
        }

        // A missing pid is only logged, and loading still goes ahead with the empty id.
        if (TextUtils.isEmpty(productId)) {
            Logger.d("pId error");
        }
        hideView = getIntent().getBooleanExtra(EXTRA_HIDE_VIEW, false);
        // Views and pages must exist before any data event binds to them, so they are built before
        // the load request is sent.
        initViews();
        loadProductData();

        // Created after initViews because the callback writes to cartNumText. A count of 0
        // hides the badge. onResume registers the listener and onPause clears it.
        cartCountListener = new CartManager.CartCountListener() {
            @Override
            public void onCountChanged(int cartCount) {
                if (cartCount == 0) {
                    cartNumText.setVisibility(View.GONE);
                } else {
                    cartNumText.setVisibility(View.VISIBLE);
                    cartNumText.setText("" + cartCount);
                }
            }
        };
    }

    private void initViews() {
        nextLayout = (PullToNextLayout) findViewById(R.id.nextLayout);
        buyView = findViewById(R.id.buyRV);
        cartIcon = (ImageView) findViewById(R.id.cartIV);
        collectIcon = (ImageView) findViewById(R.id.collectIV);
        cartLayout = findViewById(R.id.cartRL);
        cartAddText = (TextView) findViewById(R.id.cartAddTV);
        backButton = (ImageView) findViewById(R.id.backBtn);
        shareButton = (ImageView) findViewById(R.id.shareBtn);
        navigationTitleLayout = (RelativeLayout) findViewById(R.id.navigationTitleRL);
        // This view shares the R.id.backBtn id with backButton, so onClick tells the two apart by
        // view identity rather than by id.
        backButtonView = navigationTitleLayout.findViewById(R.id.backBtn);
        topView = findViewById(R.id.topView);
        grouponLayout = (LinearLayout) findViewById(R.id.grouponLL);
        grouponPayLayout = (LinearLayout) findViewById(R.id.grouponPayLL);
        singlePayLayout = (LinearLayout) findViewById(R.id.singlePayLL);
        groupBuyPriceText = (TextView) findViewById(R.id.groupBuyPriceTV);
        joinLimitNumText = (TextView) findViewById(R.id.joinLimitNumTV);
        singlePayText = (TextView) findViewById(R.id.singlePayTV);
        addCartButton = findViewById(R.id.addCartBtn);
        buyButton = findViewById(R.id.buyBtn);
        cartNumText = (TextView) findViewById(R.id.cartNumTV);
        distShareText = (TextView) findViewById(R.id.distShareTV);
        distShareButton = findViewById(R.id.distShareBtn);

        addCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        grouponPayLayout.setOnClickListener(this);//参团
        singlePayLayout.setOnClickListener(this);//自己开团 或者直接购买
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButtonView.setOnClickListener(this);
        distShareText.setOnClickListener(this);
        distShareButton.setOnClickListener(this);

        infoPage = new ProductInfoPage(this, productType);
        fragments.add(infoPage);
        introPage = new ProductIntroPage(this, productType);
        fragments.add(introPage);
        pagerAdapter = new NextLayoutAdapter(this, fragments);
        nextLayout.setAdapter(pagerAdapter);

        commonHeight = getResources().getDimensionPixelSize(R.dimen.common_height);
        nextLayout.setmAnimationOffset(commonHeight);

        // The show animator slides the bar from one commonHeight above its resting place down to
        // 0, and hide does the reverse. For example, with commonHeight 48px the bar moves from -48
        // to 0 over 300 ms.
        showNavAnimator = ObjectAnimator.ofFloat(navigationTitleLayout, "translationY", -commonHeight, 0);
        showNavAnimator.setDuration(300);
        hideNavAnimator = ObjectAnimator.ofFloat(navigationTitleLayout, "translationY", 0, -commonHeight);
        hideNavAnimator.setDuration(300);
        // The bar is set to GONE only after the slide ends, so it stays visible while it moves
        // out.
        hideNavAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                navigationTitleLayout.setVisibility(View.GONE);
            }
        });
        // When the show slide ends, topView is restored and backAnimating is cleared, which lets
        // the next nav-bar back click scroll again.
        showNavAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                navigationTitleLayout.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                backButtonView.setFocusable(false);
                backButtonView.setFocusableInTouchMode(false);

                backAnimating = false;
            }
        });
        nextLayout.setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position, View view) {
            }

            @Override
            public void onPageChanged(boolean up, int next_page) { //切换商品详情和详情介绍时
                navigationTitleLayout.setVisibility(View.VISIBLE);
                if (up) {
                    showNavAnimator.start();
                } else {
                    topView.setVisibility(View.GONE);
                    hideNavAnimator.start();
                }
            }
        });
    }

    /**
     * Jumps the pull layout back to its first page and passes state 3 to the intro page. Unlike
     * the nav-bar back click, it does not set backAnimating.
     */
    public void backToTop() {
        nextLayout.scrollToFirst();
        introPage.setState(3);
    }

    /**
     * True from a nav-bar back click until the show animator ends. While it is true, another
     * nav-bar back click calls onBackPressed instead of scrolling.
     */
    private boolean backAnimating = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Only the nav-bar back view scrolls to the previous page. The other back button
                // always calls onBackPressed.
                if (backButtonView == v && !backAnimating) {
                    backAnimating = true;
                    nextLayout.scrollToPrevious();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.shareBtn:
            case R.id.distShareBtn:
            case R.id.distShareTV:
                share();
                break;
            // Joining a group sets singlePay to false, so startPay sends a group pre-order that
            // includes the gbpid.
            case R.id.grouponPayLL:  // 参加拼团
                singlePay = false;
                startPay(singlePay);
                break;
            case R.id.singlePayLL:   // 自己开团 或者直接购买
                singlePay = true;
                // Reads groupProductDetail without a null check, so it expects group data to be
                // loaded. When issingle is 1, the user pays the single price directly; otherwise
                // one unit is added to the cart, and the CartAdd event then opens the cart for
                // group products.
                if (groupProductDetail.obj.groupProduct.issingle == 1) {
                    startPay(singlePay);
                } else {
                    CartClient.getInstance(getApplicationContext()).addToCart(productId, "1");
                }
                break;
            case R.id.collectIV:
                // A token longer than 40 characters is taken as signed in; anything shorter goes
                // to the login navigator. The icon and the favorited flag change only when the
                // result event reports success.
                if (UserPreferences.getInstance(hostContext).getToken().length() > 40) {
                    if (!favorited) {
                        FavoriteApi.getInstance(getApplicationContext()).addFavorite(productId);
                    } else {
                        FavoriteApi.getInstance(getApplicationContext()).deleteFavorite(productId);
                    }
                } else {
                    ActivityNavigator.toLogin(this, false);
                }
                break;
            case R.id.cartRL:
                Intent intent = new Intent();
                intent.putExtra("ENTER_ACTION", "ENTER_FROM_PRODUCT_DETAIL");
                // CLEAR_TOP brings an existing cart activity in the task forward and removes the
                // activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(hostContext, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.addCartBtn:
                // One unit is added, and the result arrives as a CartAdd event.
                singlePay = false;
                CartClient.getInstance(getApplicationContext()).addToCart(productId, "1");
                break;
            case R.id.buyBtn:
                singlePay = true;
                startPay(singlePay);
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Each branch shares only when its detail bean is loaded, and each registers a channel
        // listener that records the share through EssayApi. Distributors get a link from
        // DistFindApi built with the product's g_chan and the distribution flag; other users get a
        // fixed page link with the product id appended.
        if (productType == PRODUCT_TYPE_NORMAL) {   // 普通商品
            if (productDetail != null && productDetail.obj != null && productDetail.obj.productExt != null) {
                if (UserPreferences.getInstance(hostContext).isDistributor()) {
                    String shareTargetUrl = DistFindApi.getInstance(hostContext.getApplicationContext()).getShareUrl(productId, productDetail.obj.productExt.g_chan);
                    ShareActivity.getInstance((Activity) hostContext, hostContext).share(productDetail.obj.productExt.name,
                            "我在示例商城发现了一个好东东，强力推荐给你哦",
                            productDetail.obj.productExt.logourl,
                            shareTargetUrl, distribution);
                    ShareActivity.getInstance((Activity) hostContext, hostContext).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                        @Override
                        public void onChannelClick(String channel) {
                            EssayApi.getInstance(hostContext.getApplicationContext()).recordShare(productId, channel);
                        }
                    });
                } else {
                    String shareTargetUrl = "http://m.shop.example/item.html#id-" + productId;
                    String shareTitle = productDetail.obj.productExt.name;
                    String shareContent = productDetail.obj.productExt.descword;
                    String shareImageUrl = productDetail.obj.productExt.logourl;
                    ShareActivity.getInstance(this, hostContext).share(shareTitle, shareContent, shareImageUrl, shareTargetUrl, false);
                    ShareActivity.getInstance((Activity) hostContext, hostContext).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                        @Override
                        public void onChannelClick(String channel) {
                            EssayApi.getInstance(hostContext.getApplicationContext()).recordShare(productId, channel);
                        }
                    });
                }
            }
        } else {   // 拼团商品
            if (groupProductDetail != null && groupProductDetail.obj != null && groupProductDetail.obj.groupProduct != null) {
                // Title and subtitle are joined with no separator: "A" and "B" give "AB".
                String shareTitle = groupProductDetail.obj.groupProduct.title + groupProductDetail.obj.groupProduct.subTitle;
                String shareContent = getString(R.string.groupon_title_share_desc);
                String shareImageUrl = groupProductDetail.obj.groupProduct.logourl;
                String shareTargetUrl = "http://m.shop.example/groupon/item.html?gbpid=" + groupProductDetail.obj.groupProduct.gbpid;
                ShareActivity.getInstance(this, hostContext).share(shareTitle, shareContent, shareImageUrl, shareTargetUrl, false);
                ShareActivity.getInstance((Activity) hostContext, hostContext).setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {
                    @Override
                    public void onChannelClick(String channel) {
                        // Records the group product's own pid, not productId.
                        EssayApi.getInstance(hostContext.getApplicationContext()).recordShare(groupProductDetail.obj.groupProduct.pid, channel);
                    }
                });
            }
        }
    }

    /**
     * A token longer than 35 characters counts as signed in here. A null pinfos, meaning no data
     * is loaded yet, sends nothing. Normal products, and group products bought singly, get a plain
     * pre-order; group joins also pass the gbpid.
     */
    private void startPay(boolean singlePay) {
        if (UserPreferences.getInstance(hostContext).getToken().length() > 35) {
            String pinfos = buildPinfos();
            if (pinfos != null) {
                if (productType == PRODUCT_TYPE_NORMAL || singlePay) {

                    OrderApi.getInstance(getApplicationContext()).createPreOrder(pinfos);
                } else {
                    OrderApi.getInstance(getApplicationContext()).createGroupPreOrder(pinfos, groupProductDetail.obj.groupProduct.gbpid);
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("ENTER_FLAG", "ENTER_FROM_COUNT");
            intent.setClass(hostContext, LoginActivity.class);
            // Request code 0 is used, but onActivityResult checks only the result code, so a
            // RESULT_OK from the login screen repeats the pre-order.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
        // An SSO handler matched to the request code takes the result first. The pre-order is
        // repeated only when no handler matches.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            // Repeats startPay's branching using the singlePay value saved before leaving, but it
            // does not check the token again.
            if (resultCode == Activity.RESULT_OK || resultCode == REQUEST_CODE_ADDRESS) {
                String pinfos = buildPinfos();

                if (pinfos != null) {
                    Log.e("", "-------------->>>" + pinfos);
                    if (productType == PRODUCT_TYPE_NORMAL || singlePay) {
                        OrderApi.getInstance(getApplicationContext()).createPreOrder(pinfos);
                    } else {
                        Logger.log("createPreOrder params==================pinfos:" + pinfos + ";gbpid:" + groupProductDetail.obj.groupProduct.gbpid);
                        OrderApi.getInstance(getApplicationContext()).createGroupPreOrder(pinfos, groupProductDetail.obj.groupProduct.gbpid);
                    }
                }
            }
        }
    }

    /**
     * 创建pinfos
     */
    public String buildPinfos() {
        StringBuffer pinfos = new StringBuffer();
        if (productType == PRODUCT_TYPE_NORMAL) {
            if (productDetail != null) {
                pinfos.append(productDetail.obj.productExt.pid);
            }
        } else {
            if (groupProductDetail != null) {
                pinfos.append(groupProductDetail.obj.groupProduct.pid);
            }
        }

        if (TextUtils.isEmpty(pinfos.toString())) {
            return null;
        }

        pinfos.append(",");
        pinfos.append("1");
        pinfos.append("###");
        return pinfos.toString();
    }

    /**
     * A null or empty imgPath sends plain text. A path to an existing file sends a PNG stream with
     * a file Uri. A path to a missing file leaves the MIME type unset. NEW_TASK lets a
     * non-activity context start the chooser.
     */
    public static void shareContent(Context context, String activityTitle,
                                    String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/png");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    /**
     * Null beans, or beans with a null obj, are ignored. On success the filled icon and the
     * favorited flag are set. Code 10086 shows the network-error toast, and any other code shows
     * the server's errMsg.
     */
    public void onEvent(FavoriteAdd bean) {
        if (bean != null && bean.obj != null) {
            if (bean.errCode == 0) {
                collectIcon.setImageResource(R.mipmap.ic_fav_normal);
                favorited = true;
                ToastUtil.show(hostContext, getString(R.string.product_detail_title_collect_success));
            } else if (bean.errCode == 10086) {
                ToastUtil.show(hostContext, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(hostContext, bean.errMsg);
            }
        }
    }

    /**
     * Mirrors the add handler: on success it sets the empty icon and clears favorited.
     */
    public void onEvent(FavoriteDel bean) {
        if (bean != null && bean.obj != null) {
            if (bean.errCode == 0) {
                collectIcon.setImageResource(R.mipmap.ic_fav_disable);
                favorited = false;
                ToastUtil.show(hostContext, getString(R.string.product_detail_title_collect_fail));
            } else if (bean.errCode == 10086) {
                ToastUtil.show(this, getString(R.string.text_network_error));
            }else {
                ToastUtil.show(hostContext, bean.errMsg);
            }
        }
    }

    /**
     * 创建预订单事件
     */
    public void onEvent(OrderCreatePreOrder bean) {
        // A null bean shows a data-error toast. Code 601 opens the address screen for a result,
        // and when the user comes back, onActivityResult can repeat the pre-order.
        if (bean == null) {
            ToastUtil.show(hostContext, getString(R.string.tip_get_data_error));
        } else if (bean.errCode == 601) { // 需要设置地址才能购买
            ToastUtil.show(hostContext, getString(R.string.tip_add_address));
            Intent intent = new Intent(hostContext, AddressAddActivity.class);
            intent.putExtra("enter_action", "enter_from_pay");
            startActivityForResult(intent, REQUEST_CODE_ADDRESS);
        } else if (bean.errCode == 0) {
            // 下单成功、这里要去支付页面
            openPayPage(bean);
        } else if (bean.errCode == 10086) {
            ToastUtil.show(this, getString(R.string.text_network_error));
        } else {
            ToastUtil.show(hostContext, bean.errMsg);
        }
    }

    /**
     * bean.obj is passed on as the pre-order id. Display extras and a one-item product list with
     * quantity "1", serialized with fastjson, go to the pay screen. The data used depends on
     * productType, so the matching detail bean must already be loaded.
     */
    private void openPayPage(OrderCreatePreOrder bean) {
        String preorderid = bean.obj;
        Intent intent = new Intent(this, PayActivity.class);
        CartProductInfo mCartProductInfo = new CartProductInfo();
        ListProduct mListProduct = new ListProduct();
        if (productType == PRODUCT_TYPE_NORMAL) { //普通商品
            intent.putExtra("depotName", productDetail.obj.productExt.depotName);
            intent.putExtra("logourl", productDetail.obj.productExt.logourl);
            mListProduct.name = productDetail.obj.productExt.name;
            mListProduct.num = "1";
            mListProduct.pid = productDetail.obj.productExt.pid;
            mListProduct.logourl = productDetail.obj.productExt.logourl;
            mListProduct.price = productDetail.obj.productExt.price;
            intent.putExtra("name", productDetail.obj.productExt.name);
            intent.putExtra("desc", productDetail.obj.productExt.descword);
            intent.putExtra("price", productDetail.obj.productExt.price);
        } else { //拼团商品
            intent.putExtra("depotName", groupProductDetail.obj.groupProduct.depotName);
            intent.putExtra("logourl", groupProductDetail.obj.groupProduct.logourl);
            mListProduct.name = groupProductDetail.obj.groupProduct.title;
            mListProduct.num = "1";
            mListProduct.pid = groupProductDetail.obj.groupProduct.pid;
            mListProduct.logourl = groupProductDetail.obj.groupProduct.logourl;
            intent.putExtra("name", groupProductDetail.obj.groupProduct.title);
            intent.putExtra("desc", groupProductDetail.obj.groupProduct.groupBuyDesc);
            // A single buy uses the normal price. A group join uses groupBuyPrice and also sends
            // the whole group detail as EXTRA_DETAIL.
            if (singlePay) {
                mListProduct.price = groupProductDetail.obj.groupProduct.price;
                intent.putExtra("price", groupProductDetail.obj.groupProduct.price);
            } else {
                mListProduct.price = groupProductDetail.obj.groupProduct.groupBuyPrice;
                intent.putExtra("price", groupProductDetail.obj.groupProduct.groupBuyPrice);
                intent.putExtra("EXTRA_DETAIL", groupProductDetail);
            }
        }

        mCartProductInfo.list.add(mListProduct);

        intent.putExtra("EXTRA_PRODUCT_LIST", JSON.toJSONString(mCartProductInfo));
        intent.putExtra("preorderid", preorderid);
        startActivity(intent);
    }

    /**
     * 事件:添加到购物车结果
     */
    public void onEvent(final CartAdd bean) {
        // For group products the cart opens before errCode is checked, so it opens whether or not
        // the add succeeded.
        if (productType == PRODUCT_TYPE_GROUP) {
            Intent intent = new Intent();
            intent.putExtra("ENTER_ACTION", "ENTER_FROM_PRODUCT_DETAIL");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(hostContext, CartActivity.class);
            startActivity(intent);
        }

        if (bean.errCode == 0) {
            // Refreshes the cart count, and the registered listener then updates the badge.
            CartManager.getInstance().requestCartInfo();

            if (productType == PRODUCT_TYPE_NORMAL) {
                // The "+1" label is shown for the length of the animation and hidden when the
                // animation ends.
                cartAddText.setVisibility(View.VISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
                cartAddText.startAnimation(mAnimation);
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
                    }
                });
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.show(this, getString(R.string.text_network_error));
        } else {
            ToastUtil.show(this, bean.errMsg);
        }
    }

    /**
     * The result arrives later as a ProductGetProduct or a GroupProductDetail event, depending on
     * the type.
     */
    private void loadProductData() {
        if (productType == PRODUCT_TYPE_NORMAL) {
            Log.e("", "mPid:" + productId);
            ProductApi.getInstance(getApplicationContext()).getProduct(productId);
        } else {
            GrouponApi.getInstance(getApplicationContext()).getGroupProductDetail(groupBuyProductId);
        }
    }

    /**
     * 获取商品详情事件
     */
    public void onEvent(ProductGetProduct bean) {
        // With errCode 0, both pages are bound even when obj is null, but the bean is stored and
        // the bars are set up only when obj is present.
        if (bean != null) {
            if (bean.errCode == 0) {
                Logger.log(bean.toString());
                infoPage.bindProduct(bean);
                introPage.bindProduct(bean);
                if (bean.obj != null) {
                    this.productDetail = bean;
                    if ("0".equals(bean.obj.productExt.status) || "0".equals(bean.obj.productExt.maxbuy)) {
                        this.soldOut = true;
                    }
                    if (hideView) { //隐藏购买相关View
                        buyView.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        distShareButton.setVisibility(View.GONE);
                        distShareText.setVisibility(View.GONE);
                    } else {
                        if (!distribution) {
                            buyView.setVisibility(View.VISIBLE);
                            shareButton.setVisibility(View.VISIBLE);
                            distShareButton.setVisibility(View.GONE);
                            distShareText.setVisibility(View.GONE);

                            if (!soldOut) {
                                addCartButton.setEnabled(true);
                                buyButton.setEnabled(true);
                            } else {
                                addCartButton.setEnabled(false);
                                buyButton.setEnabled(false);
                            }
                        }else {
                            distShareButton.setVisibility(View.VISIBLE);
                            distShareText.setVisibility(View.VISIBLE);
                            // The commission is divided by 100 before formatting, so 1250 becomes
                            // 12.5.
                            distShareText.setText(getString(R.string.product_detail_dist_cash, bean.obj.productExt.unitcommission / 100.0f));
                            buyView.setVisibility(View.GONE);
                            shareButton.setVisibility(View.GONE);
                        }
                    }
                    // Runs after the visibility setup, so issingle 1 turns off add-to-cart even
                    // when the product is in stock.
                    if (bean.obj.productExt.issingle == 1) {
                        addCartButton.setEnabled(false);
                    }
                    // Only the string "true", ignoring case, marks the product as favorited. null
                    // or any other text gives false.
                    favorited = (bean.obj.favorited != null) ? Boolean.parseBoolean(bean.obj.favorited) : false;
                    if (favorited) {
                        collectIcon.setImageResource(R.mipmap.ic_fav_normal);
                    } else {
                        collectIcon.setImageResource(R.mipmap.ic_fav_disable);
                    }
                    // h_begintime is compared with System.currentTimeMillis(), so it is read as
                    // epoch milliseconds.
                    if (limitReward && System.currentTimeMillis() < bean.obj.productExt.h_begintime) {
                        ToastUtil.showRes(this, R.string.product_detail_dist_limit_reward_hint);
                    }
                }
            } else if (bean.errCode == 10086) {
                ToastUtil.show(this, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(hostContext, bean.errMsg);
                Logger.d("get ProductGetActList code = " + bean.errCode);
            }
        }
    }

    /**
     * 获取拼团商品详情事件
     */
    public void onEvent(GroupProductDetail bean) {
        if (bean != null) {
            if (bean.errCode == 0) {
                this.groupProductDetail = bean;
                infoPage.bindGroupProduct(bean);
                introPage.bindGroupProduct(bean);

                if (bean.obj != null && bean.obj.groupProduct != null) {
                    if (hideView) { //隐藏购买相关View
                        grouponLayout.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                    } else {
                        grouponLayout.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        // Joining is enabled unless the group is finished. Single pay is enabled
                        // only when maxbuy is above 0.
                        if (!bean.obj.groupProduct.isFinished) {
                            grouponPayLayout.setEnabled(true);
                        } else {
                            grouponPayLayout.setEnabled(false);
                        }

                        if (bean.obj.groupProduct.maxbuy > 0) {
                            singlePayLayout.setEnabled(true);
                        } else {
                            singlePayLayout.setEnabled(false);
                        }
                    }

                    // Prices arrive as strings and are divided by 100 for display: "1990" becomes
                    // 19.9.
                    float groupBuyPrice = Float.parseFloat(bean.obj.groupProduct.groupBuyPrice) / 100;
                    float price = Float.parseFloat(bean.obj.groupProduct.price) / 100;

                    String groupBuyPriceStr = getString(R.string.groupon_pay_price, groupBuyPrice);
                    SpannableString span = new SpannableString(groupBuyPriceStr);
                    groupBuyPriceStr.length();
                    groupBuyPriceText.setText(span);
                    joinLimitNumText.setText(getString(R.string.groupon_pay_join_limit_num, bean.obj.groupProduct.joinLimitNum));

                    String priceStr = getString(R.string.groupon_pay_price, price);
                    SpannableString span1 = new SpannableString(priceStr);
                    priceStr.length();
                    singlePayText.setText(span1);
                }
            } else if (bean.errCode == 10086) {
                ToastUtil.show(this, getString(R.string.text_network_error));
            } else {
                ToastUtil.show(hostContext, bean.errMsg);
                Logger.d("get ProductGetActList code = " + bean.errCode);
            }
        }
    }

    public void onEvent(ProductShareBean bean) {
        if (bean.isSuccess) {
            // Reports the share only when a normal product detail has been stored. In the shown
            // code, productDetail is set only by ProductGetProduct events.
            if (productDetail != null && productDetail.obj != null && productDetail.obj.productExt != null && productDetail.obj.productExt.pid != null) {
                ProductApi.getInstance(getApplicationContext()).reportShare("2", productDetail.obj.productExt.pid);
                Logger.d("PayBean Event receive");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSticky also delivers the latest sticky event of each handled type at once.
        // Setting the listener and then requesting cart info refreshes the badge each time the
        // screen returns.
        EventBus.getDefault().registerSticky(this);
        CartManager.getInstance().setListener(cartCountListener);
        CartManager.getInstance().requestCartInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: while paused, only sticky events can reach this screen later, and
        // cart updates no longer touch its views.
        EventBus.getDefault().unregister(this);
        CartManager.getInstance().setListener(null);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. After that, a non-empty EXTRA_ACTION reuses the cart
        // click to open the cart screen.
        super.onBackPressed();
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ACTION))) {
            //进入购物车页面
            onClick(cartLayout);
        }
    }

}
