/*
 * Shows one product's detail on a two-page pull-to-next layout: a header page, then a bottom page.
 * loadDetail requests the detail, and the reply arrives as a sticky DistBeanProductDetail event
 * while the activity is registered between onResume and onPause. onEvent accepts only a successful
 * reply for this itemCode, fills both pages and the share labels, and keeps the bean in
 * productDetail; until then the share and edit actions do nothing. atTop tracks which page is
 * showing, so the back key and back button first return to the header page before leaving.
 * setHeaderOffset shows parts of the navigation bar according to an offset clamped to
 * 0..maxOffset.
 */
package com.dranerel.distribution.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.nextlayout.OnItemSelectListener;
import com.dranerel.commonbusinesslib.widget.nextlayout.PullToNextLayout;
import com.dranerel.commonbusinesslib.widget.nextlayout.adapter.NextLayoutAdapter;
import com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R;
import com.dranerel.distribution.bean.DistBeanProductDetail;
import com.dranerel.distribution.edit.activity.DistEditActivity;
import com.dranerel.distribution.product.detail.ProductDetailBottomView;
import com.dranerel.distribution.product.detail.ProductDetailHeaderView;
import com.dranerel.distribution.share.activity.RebateProductShareActivity;
import com.dranerel.distribution.share.activity.ShareMorePicActivity;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.dist.api.DistProductApi;
import com.dranerel.lib.net.dist.api.DistShareApi;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class DistProductDetailActivity extends ApActivity implements View.OnClickListener {
    // 获取intent数据所需的key
    public static final String EXTRA_ITEM_CODE_KEY = "EXTRA_ITEM_CODE";
    /**
     * Optional flag; when absent, limitReward keeps its default of false.
     */
    public static final String EXTRA_LIMIT_REWARD_KEY = "EXTRA_LIMIT_REWARD";
    /**
     * When true, the share text and the share panel are hidden.
     */
    public static final String EXTRA_HIDE_VIEW_KEY = "EXTRA_HIDE_VIEW";

    // view
    private View mainView;
    private PullToNextLayout nextLayout;
    private ImageView backBtn;
    private View topView;
    private TextView navigationTitleTV;
    private TextView distShareTV;
    private View shareLL;
    private View shareRL;
    private TextView quoteTV;
    private View dividerLine;
    private View navigationTitleRL;
    private View navigationTitleBG;
    private View createLL;

    private ProductDetailHeaderView headerView;
    private ProductDetailBottomView bottomView;

    private int animationOffset;

    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Compared with each reply's itemCode and used to build the share URL.
     */
    public String itemCode = "";
    public boolean isItemLoaded = false;

    // adapter & data
    private NextLayoutAdapter nextLayoutAdapter;
    private List<NextLayoutItem> nextLayoutItems = new ArrayList<>();
    /**
     * Upper clamp for setHeaderOffset; half of it (200) is where the title starts to show.
     */
    private int maxOffset = 400;
    /**
     * Offset restored when returning to the header page; it starts at 0, which hides the bar
     * parts.
     */
    private int savedOffset = 0;
    /**
     * True while the header page is showing; the back handlers use it to decide between returning
     * to that page and leaving.
     */
    private boolean atTop = true;
    private boolean limitReward = false;
    /**
     * Stays null until a matching successful reply arrives; share and edit check it first.
     */
    public DistBeanProductDetail productDetail;
    private boolean hideView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_product_detail_activity);
        getWindow().setBackgroundDrawable(null);
        itemCode = getIntent().getStringExtra(EXTRA_ITEM_CODE_KEY);
        if (getIntent().hasExtra(EXTRA_LIMIT_REWARD_KEY)) {
            limitReward = getIntent().getBooleanExtra(EXTRA_LIMIT_REWARD_KEY, limitReward);
        }
        hideView = getIntent().getBooleanExtra(EXTRA_HIDE_VIEW_KEY, false);

        initViews();
        //获取商品详情
        loadDetail();
    }

    /**
     * Fire-and-forget request; the result is delivered to onEvent.
     */
    public void loadDetail() {
        DistProductApi.getInstance().requestProductDetail(itemCode);
    }

    private void initViews() {
        mainView = findViewById(R.id.main);
        // pull down to next layout
        nextLayout = (PullToNextLayout) findViewById(R.id.nextLayout);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        // navigation bar
        topView = findViewById(R.id.topView);
        navigationTitleTV = (TextView) findViewById(R.id.navigationTitleTV);
        distShareTV = (TextView) findViewById(R.id.distShareTV);
        shareLL = findViewById(R.id.shareLL);
        createLL = findViewById(R.id.createLL);
        shareRL = findViewById(R.id.shareRL);
        quoteTV = (TextView) findViewById(R.id.quoteTV);
        if (hideView) {
            distShareTV.setVisibility(View.GONE);
            shareRL.setVisibility(View.GONE);
        } else {
            shareRL.setVisibility(View.VISIBLE);
        }
        dividerLine = findViewById(R.id.line); //导航栏下方分割线
        navigationTitleRL = findViewById(R.id.navigationTitleRL);
        navigationTitleBG = findViewById(R.id.navigationTitleBG);
        // event
        backBtn.setOnClickListener(DistProductDetailActivity.this);
        distShareTV.setOnClickListener(DistProductDetailActivity.this);
        shareLL.setOnClickListener(DistProductDetailActivity.this);
        createLL.setOnClickListener(DistProductDetailActivity.this);
        // add the first item
        headerView = new ProductDetailHeaderView(DistProductDetailActivity.this, new ProductDetailHeaderView.ProductDetailHeaderListener() {
            @Override
            public void onShowNext() {
                collapseToTop();
            }
        });
        // List order sets the page order: index 0 is the header page, index 1 the bottom page.
        nextLayoutItems.add(headerView);
        // add the second item
        bottomView = new ProductDetailBottomView(DistProductDetailActivity.this, itemCode);
        nextLayoutItems.add(bottomView);

        // adapter
        nextLayoutAdapter = new NextLayoutAdapter(DistProductDetailActivity.this, nextLayoutItems);
        nextLayout.setAdapter(nextLayoutAdapter);
        //next height
        animationOffset = getResources().getDimensionPixelSize(R.dimen.width_55dp);
        nextLayout.setmAnimationOffset(animationOffset);
        // event
        nextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, View view) {
            }

            @Override
            public void onSwitch(boolean nextOrPrevious, int index) {
                // True means the bottom page is now showing: the bar gets its title and the full
                // offset; false restores savedOffset and hides topView.
                if (nextOrPrevious) {
                    navigationTitleTV.setText(R.string.dist_product_detail_actionbar_title);
                    atTop = false;
                    topView.setVisibility(View.VISIBLE);
                    setHeaderOffset(maxOffset, false);
                } else {
                    atTop = true;
                    setHeaderOffset(savedOffset, false);
                    topView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void collapseToTop() {
        // The bar is set to its full state before switching; onSwitch then applies the same offset
        // again.
        setHeaderOffset(maxOffset, false);
        nextLayout.showNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // On the bottom page, back returns to the header page and consumes the key; otherwise
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !atTop) {
            atTop = true;
            nextLayout.showPrevious();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            // Same rule as the back key: first return to the header page, then leave.
            if (!atTop) {
                atTop = true;
                nextLayout.showPrevious();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.distShareTV || id == R.id.shareLL) {
            share();
        } else if (id == R.id.createLL) {
            // Does nothing until a detail has loaded.
            if (productDetail != null) {
                Intent intent = new Intent(context, DistEditActivity.class);
                intent.putExtra("ENTER_FROM_PRODUCT_DETAIL", productDetail.data);
                context.startActivity(intent);
            }
        }
    }

    private void share() {
        if (productDetail != null && productDetail.data != null) {
            // The share link is built from the item code and the current user id.
            String shareTargetUrl = HeaderParams.getProductShareUrl(itemCode, AppUtils.getUserId());
            String shareTitle = productDetail.data.itemTitle;
            // Falls back to a fixed string when the product has no recommend text.
            String shareContent = TextUtils.isEmpty(productDetail.data.recommend) ? context.getString(R.string.dist_share_product_detail_content) : productDetail.data.recommend;
            // Uses the first product image, or an empty string when there are none.
            String imageUrl = productDetail.data.imageList.isEmpty() ? "" : productDetail.data.imageList.get(0);
            // rebateMoney is turned into a string before formatting.
            String rebateMoney = PriceUtils.formatPrice("" + productDetail.data.rebateMoney);
            String sellingPoint = productDetail.data.sellingPoint;

            RebateProductShareActivity.getInstance(DistProductDetailActivity.this, context).showShareDialog(shareTitle, shareContent, imageUrl, shareTargetUrl, true, rebateMoney, sellingPoint, null);
            // The listener is set on the same instance that showed the dialog; type "11" opens the
            // multi-picture share screen, and any other channel type is reported to the server
            // with the item code.
            RebateProductShareActivity.getInstance(DistProductDetailActivity.this, context).setChannelClickListener(new RebateProductShareActivity.ChannelClickListener() {
                @Override
                public void onChannelClick(String type) {
                    if ("11".equals(type)) {
                        Intent intent = new Intent(context, ShareMorePicActivity.class);
                        intent.putExtra("EXTRA_PRODUCT_NAME", shareTitle);
                        intent.putExtra("EXTRA_PRODUCT_KEYWORD", sellingPoint);
                        intent.putExtra("EXTRA_SHARE_URL", shareTargetUrl);
                        intent.putExtra("EXTRA_PRODUCT_ID", itemCode);
                        context.startActivity(intent);
                    } else {
                        DistShareApi.getInstance().reportShare(itemCode, type);
                    }
                }
            });
        }
    }

    public void onEvent(DistBeanProductDetail bean) {
        // The loading view is hidden for every delivered event, before the bean is checked.
        hideLoading();
        if (bean != null) {
            LogUtils.d("-----onEvent---->>" + getClass().getSimpleName());
            // The itemCode match drops a sticky reply left over from another product.
            if (bean.isSuccessCode() && itemCode.equals(bean.data.itemCode)) {
                //更新View
                LogUtils.d(bean.toString());
                headerView.setData(bean);
                bottomView.onEvent(bean);
                productDetail = bean;
                // The share count and rebate amount are inserted into formatted string resources.
                quoteTV.setText(getString(R.string.dist_product_detail_dist_share_num, bean.data.shareTimes));
                distShareTV.setText(getString(R.string.dist_product_detail_dist_cash, bean.data.rebateMoney));
            } else if (bean.isErrorCode()) {
                ToastUtils.showMessage(this, getString(R.string.text_network_error));
            } else {
                if (!bean.isSuccessCode()) {
                    ToastUtils.showMessage(context, bean.desc);
                }
                LogUtils.d("get ProductGetActList code = " + bean.desc);
            }
            // Fresco's memory cache is cleared after every non-null reply.
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pages are released after the activity's own teardown.
        headerView.release();
        bottomView.release();
        //// 清除FRESCO的内存缓存
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sticky registration delivers the most recent detail event at once, so a reply posted
        // while paused is still handled on resume.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused no events are received; the sticky one is delivered again at the next
        // onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 根据偏移量设置导航栏显示状态
     */
    private void setHeaderOffset(int offset, boolean saveOffset) {
        float temp;
        // Clamp example: -5 becomes 0 and 500 becomes 400.
        if (offset <= 0) {
            offset = 0;
        } else if (offset > maxOffset) {
            offset = maxOffset;
        }
        if (saveOffset) {
            savedOffset = offset;
        }
        // Bands for maxOffset 400: 0 hides background, title and divider; 1 to 199 shows
        // background and divider only, e.g. 150; 200 to 400 also shows the title.
        if (offset == 0) {
            navigationTitleBG.setVisibility(View.GONE);
            navigationTitleTV.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else if (offset > 0 && offset < maxOffset * 0.5f) {
            temp = (maxOffset * 0.5f - offset) / (maxOffset * 0.5f);
            navigationTitleBG.setVisibility(View.VISIBLE);
            navigationTitleTV.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        } else if (offset >= maxOffset * 0.5f && offset <= maxOffset) {
            navigationTitleBG.setVisibility(View.VISIBLE);
            temp = (offset - maxOffset * 0.5f) / (maxOffset * 0.5f);
            navigationTitleTV.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }

    }

}
