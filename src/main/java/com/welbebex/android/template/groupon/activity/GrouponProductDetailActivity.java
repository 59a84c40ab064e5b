/*
 * Shows one group-buy product as two pages in a PullToNextLayout, a join panel followed by a flow
 * panel, with a sliding title bar and buttons to share, join or pay. onCreate reads the group-buy
 * id and the order flag, builds the views, then requests the detail through CartNumApi. Results
 * come back as EventBus events, received only between onResume and onPause, and the onEvent
 * handlers fill the panels and buttons. A big group starts a countdown whose timer is kept in
 * endTimeText's tag; any other group triggers a second request that feeds OtherGrouponPanel. The
 * onFirstPage flag is shared by the page listener, the back key, the title back button and the
 * show animation.
 */
package com.welbebex.android.template.groupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.CountDownHelper;
import com.dranerel.commonbusinesslib.widget.nextlayout.OnItemSelectListener;
import com.dranerel.commonbusinesslib.widget.nextlayout.PullToNextLayout;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CartNumApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.dranerel.lib.report.utils.ReportUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbebex.android.R;
import com.welbebex.android.base.navigation.LoginNavigator;
import com.welbebex.android.template.bean.BeanOtherGroupon;
import com.welbebex.android.template.bean.inner.ShowFeePageParam;
import com.welbebex.android.template.bean.test.BeanGroupDetail;
import com.welbebex.android.template.groupon.view.GrouponFlowPanel;
import com.welbebex.android.template.groupon.view.GrouponJoinPanel;
import com.welbebex.android.template.groupon.view.OtherGrouponPanel;
import com.welbebex.android.template.order.activity.OrderConfirmActivity;
import com.welbebex.android.template.service.OrderParamEncoder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GrouponProductDetailActivity extends ApActivity implements View.OnClickListener {
    /**
     * Intent extra key for the group-buy id; the id is sent with both the detail request and the
     * other-groups request.
     */
    public static final String EXTRA_GBPID = "EXTRA_GBPID";
    public static final String EXTRA_HIDE_VIEW = "EXTRA_HIDE_VIEW";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    /**
     * Intent extra key for a boolean; when true the join button closes this screen instead of
     * ordering, and a big group's join button is kept disabled.
     */
    public static final String EXTRA_ORDER = "EXTRA_ORDER";
    /**
     * Passed to the login screen; onActivityResult matches it together with RESULT_OK to retry
     * goToOrder.
     */
    public static final int REQUEST_CODE_LOGIN = 0x92;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, which fits easily in an int.
     */
    public static final int ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    private PullToNextLayout pullLayout;
    private ImageView backBtn;
    private ImageView shareBtn;
    private RelativeLayout titleBar;
    private View topView;
    private View titleBackView;
    private TextView titleText;
    private String groupBuyId;

    private GrouponJoinPanel joinPanel;
    private GrouponFlowPanel flowPanel;
    private com.dranerel.commonbusinesslib.widget.nextlayout.adapter.NextLayoutAdapter pagerAdapter;
    /**
     * Last successful detail response; it stays null until the first successful event, and share
     * and goToOrder read it.
     */
    private BeanGroupDetail detail;

    private Button payBtn;
    private TextView joinNumText;
    private TextView endTimeText;
    private Button joinBtn;

    private View mainView;
    private View groupLayout;
    private View fastGrouponLayout;
    private View bigGrouponLayout;
    private View lookUpView;
    private OtherGrouponPanel otherGrouponPanel;

    private com.nineoldandroids.animation.Animator hideTitleAnim;
    private com.nineoldandroids.animation.Animator showTitleAnim;
    /**
     * Pixel size of the width_55dp dimension, used both as the pull layout's animation offset and
     * as the title bar's slide distance.
     */
    private int titleOffset;

    /**
     * Consulted in onActivityResult so that results belonging to Umeng single sign-on go to its
     * handler.
     */
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    public boolean isRefreshing = false;

    private List<com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem> pageList = new ArrayList<com.dranerel.commonbusinesslib.widget.nextlayout.item.NextLayoutItem>();
    private boolean fromOrder = false;
    /**
     * True while the first page (join panel) is shown.
     */
    private boolean onFirstPage = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops Fresco's in-memory image caches before this layout inflates, releasing images
        // decoded by earlier screens.
        Fresco.getImagePipeline().clearMemoryCaches();
        setContentView(R.layout.groupon_product_detail_activity);
        // Removes the window background so it is not drawn beneath the layout's own background.
        getWindow().setBackgroundDrawable(null);
        groupBuyId = this.getIntent().getStringExtra(EXTRA_GBPID);
        // fromOrder stays false unless the extra is present.
        if (this.getIntent().hasExtra(EXTRA_ORDER)) {
            fromOrder = this.getIntent().getBooleanExtra(EXTRA_ORDER, fromOrder);
        }
        initViews();
        // Must follow initViews, because the response handler writes to the views built there.
        loadDetail();
    }

    /**
     * Only fires the request; the result arrives later as a BeanGroupDetail event handled by
     * onEvent.
     */
    public void loadDetail() {
        CartNumApi.getInstance().getGroupDetail(groupBuyId);
    }

    private void initViews() {
        mainView = findViewById(R.id.main);
        pullLayout = (PullToNextLayout) findViewById(R.id.nextLayout);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        titleBar = ((RelativeLayout) findViewById(R.id.navigationTitleRL));
        titleBackView = titleBar.findViewById(R.id.backBtn);
        topView = findViewById(R.id.topView);
        titleText = (TextView) findViewById(R.id.navigationTitleTV);
        payBtn = (Button) findViewById(R.id.grouponPayLL);
        fastGrouponLayout = findViewById(R.id.fastGrouponRL);
        groupLayout = findViewById(R.id.grouponLL);
        lookUpView = findViewById(R.id.toLookUpTV);
        bigGrouponLayout = findViewById(R.id.bigGrouponLL);
        joinNumText = (TextView) findViewById(R.id.joinNumTV);
        endTimeText = (TextView) findViewById(R.id.endTimeTV);
        joinBtn = (Button) findViewById(R.id.grouponJoinLL);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        titleBackView.setOnClickListener(this);
        lookUpView.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        joinBtn.setOnClickListener(this);
        joinPanel = new GrouponJoinPanel(this, new GrouponJoinPanel.FlowListener() {
            @Override public void onSelected(boolean isToFlow) {
                onFlowSelected(isToFlow);
            }
        });
        // Page order matters: joinPanel is the first page and flowPanel the second, so showNext
        // and showPrevious move between them.
        pageList.add(joinPanel);
        flowPanel = new GrouponFlowPanel(this);
        pageList.add(flowPanel);
        pagerAdapter = new com.dranerel.commonbusinesslib.widget.nextlayout.adapter.NextLayoutAdapter(this, pageList);
        pullLayout.setAdapter(pagerAdapter);
        titleOffset = getResources().getDimensionPixelSize(R.dimen.width_55dp);
        // Tells the pull layout the title height, so its page animation accounts for the space the
        // title bar uses.
        pullLayout.setmAnimationOffset(titleOffset);
        // Slides the bar from -titleOffset to 0 over 300 ms; for example, at a density of 2 the
        // offset is 110 px, so the bar moves from -110 to 0.
        showTitleAnim = ObjectAnimator.ofFloat(titleBar, "translationY", -titleOffset, 0);
        showTitleAnim.setDuration(300);
        hideTitleAnim = ObjectAnimator.ofFloat(titleBar, "translationY", 0, -titleOffset);
        hideTitleAnim.setDuration(300);
        // Setting GONE after the slide finishes keeps the hidden bar from taking layout space or
        // touches.
        hideTitleAnim.addListener(new com.dranerel.commonbusinesslib.widget.nextlayout.listener.SimpleAnimatorListener() {
            @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                super.onAnimationStart(animator);
                titleBar.setVisibility(View.GONE);
            }
        });
        showTitleAnim.addListener(new com.dranerel.commonbusinesslib.widget.nextlayout.listener.SimpleAnimatorListener() {
            @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                super.onAnimationStart(animator);
                titleBar.setVisibility(View.VISIBLE);
                // The user may have gone back while the bar was still sliding in, so topView is
                // shown only if the second page is still current.
                if (!onFirstPage) {
                    topView.setVisibility(View.VISIBLE);
                }
                titleBackView.setFocusable(false);
                titleBackView.setFocusableInTouchMode(false);
            }
        });
        pullLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override public void onItemSelected(int index, View view) {

            }

            // next is true when the layout moved to the second page. The bar is made visible first
            // in both cases so that the hide animation can be seen. topView is hidden at once on
            // the way back but shown only after the slide in.
            @Override
            public void onPageChanged(boolean next, int offset) {
                titleBar.setVisibility(View.VISIBLE);
                if (next) {
                    titleText.setText(R.string.product_detail_title_des);
                    showTitleAnim.start();
                    onFirstPage = false;
                } else {
                    onFirstPage = true;
                    topView.setVisibility(View.GONE);
                    hideTitleAnim.start();
                }
            }
        });
    }

    /**
     * Called by the join panel. It always moves to the second page, and when isToFlow is true it
     * also selects the flow panel's tab at index 3.
     */
    public void onFlowSelected(boolean isToFlow) {
        pullLayout.showNext();
        if (isToFlow) {
            flowPanel.selectTab(3);
        }
    }

    // Back closes the other-groups panel first, then returns to the first page.
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open other-groups panel takes the first back press. On the second page, the flag
            // is reset before showPrevious, and any other back press falls through to the default
            // handling.
            if (otherGrouponPanel != null && otherGrouponPanel.isShowing()) {
                otherGrouponPanel.dismiss();
                return handled;
            }
            LogUtils.d("-------------------->>>mIsPrevious：" + onFirstPage);
            if (!onFirstPage) {
                onFirstPage = true;
                pullLayout.showPrevious();
                return handled;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // The top-level back button and the title bar's back view share this id; only the
                // title bar's view returns to the first page, and only while the second page is
                // shown.
                if (titleBackView == v && !onFirstPage) {
                    onFirstPage = true;
                    pullLayout.showPrevious();
                    return;
                }
                onBackPressed();
                break;
            case R.id.shareLL:
            case R.id.shareBtn:
                share();
                break;
            case R.id.grouponJoinLL:
                // When opened with EXTRA_ORDER true, joining just closes this screen instead of
                // starting an order.
                if (fromOrder) {
                    finish();
                } else {
                    goToOrder();
                }
                break;
            case R.id.toLookUpTV:
                otherGrouponPanel.show(payBtn);
                break;
            case R.id.grouponPayLL:
                goToOrder();
                break;
        }
    }

    /**
     * Does nothing until a successful detail with data has arrived. The share title is the product
     * title followed by the subtitle, and the target URL is GROUPON_SHARE_URL with the groupId
     * appended. Choosing a channel reports the share by item code.
     */
    private void share() {
        if (detail != null && detail.data != null) {
            String title = detail.data.title + detail.data.subtitle;
            String content = getString(R.string.groupon_title_share_desc);
            String targetImgUrl = detail.data.groupImg;
            String targetUrl = AppConstants.GROUPON_SHARE_URL + detail.data.groupId;
            LogUtils.d("------------------>>>>shareTargetUrl:" + targetUrl);
            ShareActivity.getInstance(this, context).shareByUrl(title, content, targetImgUrl, targetUrl, false);
            ShareActivity.getInstance((Activity) context, context).setChannelClickListener(new ShareActivity.ChannelClickListener() {
                @Override public void onChannelClick(String prefix) {
                    CollectApi.getInstance().reportShare(detail.data.itemCode);
                }
            });
        }
    }

    /**
     * If the user has already joined (isJoin "Y"), this opens GrouponDetailActivity for the group.
     * Otherwise it builds encoded order parameters from a ShowFeePageParam (1 and the item code)
     * and the current, referring and source pages, then opens OrderConfirmActivity with them and
     * the group id. A logged-out user is sent to login first, and onActivityResult retries this
     * method.
     */
    private void goToOrder() {
        if (AppUtils.isLoggedIn()) {
            if ("Y".equals(detail.data.isJoin)) {
                Intent intent = new Intent(context, GrouponDetailActivity.class);
                intent.putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, detail.data.groupId);
                startActivity(intent);
            } else {
                String orderParams = OrderParamEncoder.encode(new ShowFeePageParam(1, detail.data.itemCode), ReportUtils.buildParams(getCurrentPage(), getReferPage(), ReportManager.getInstance().pageSource));
                Intent intent = new Intent();
                intent.putExtra("cart_extra", orderParams);
                intent.putExtra("GROUPID_EXTRA", detail.data.groupId);
                intent.setClass(this, OrderConfirmActivity.class);
                startActivity(intent);
            }
        } else
            LoginNavigator.startForResult(this, "ENTER_FROM_RESULT", REQUEST_CODE_LOGIN);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Umeng single sign-on results are handed to their handler first; only when no handler
        // matches is the request checked as a login result.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            if (RESULT_OK == resultCode && REQUEST_CODE_LOGIN == requestCode) {
                // The user is now logged in, so the retry goes straight on to the group detail or
                // the order screen.
                goToOrder();
            }
        }
    }

    /**
     * A null event is ignored. On success the detail is stored and passed to both panels even when
     * its data is null. An error code shows the network-error toast, and any other failure shows
     * the server's desc text.
     */
    public void onEvent(BeanGroupDetail detail) {
        if (detail == null) {
        } else if (detail.isSuccessCode()) {
            this.detail = detail;
            joinPanel.setData(detail);
            flowPanel.setData(detail);
            if (detail.data != null) {
                // Big groups show the join count and a countdown; other groups load the open groups to join.
                if (detail.isBigGroup()) {
                    joinNumText.setText(getString(R.string.groupon_big_jion_num, detail.data.limitNum));
                    joinBtn.setText("Y".equals(detail.data.isJoin) ? R.string.groupon_to_join_look : R.string.groupon_to_join);
                    bigGrouponLayout.setVisibility(View.VISIBLE);
                    shareBtn.setVisibility(View.VISIBLE);
                    // Joining is enabled only when the group status is 1 and depotQuantity is
                    // above zero; status 0 shows the not-started text, and any other status shows
                    // the over text.
                    if (detail.getGroupStatus() == 1 && detail.data.depotQuantity > 0) {
                        joinBtn.setEnabled(true);
                        // Remaining time is measured from the response's serverDate, not the
                        // device clock; for example, an endTime of 1,000,000 and a serverDate of
                        // 400,000 give 600,000 ms, which is ten minutes.
                        long countTime = (detail.data.endTime - detail.serverDate);

                        if (countTime > 0) {
                            // A repeated detail event would otherwise leave an older timer still
                            // writing to the same view, so it is cancelled before a new one is
                            // stored in the tag.
                            CountDownTimer timer = (CountDownTimer) endTimeText.getTag();
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = startCountDown(countTime, endTimeText);
                            endTimeText.setTag(timer);
                            timer.start();
                        } else detail.setOver();
                    } else if (detail.getGroupStatus() == 0) {
                        endTimeText.setText(R.string.groupon_no_start);
                        joinBtn.setEnabled(false);
                    } else {
                        endTimeText.setText(R.string.groupon_over);
                        joinBtn.setEnabled(false);
                    }
                    // The order flag overrides every status branch above, leaving a big group's
                    // join button disabled.
                    if (fromOrder) {
                        joinBtn.setEnabled(false);
                    }
                } else {
                    // Only non-big groups request the other open groups; the answer comes back as
                    // a BeanOtherGroupon event.
                    CartNumApi.getInstance().getOtherGroupons(groupBuyId);
                    groupLayout.setVisibility(View.VISIBLE);
                    shareBtn.setVisibility(View.VISIBLE);
                    // Paying stays open for every status except 2, which disables the button and
                    // relabels it.
                    if (detail.getGroupStatus() != 2) {
                        payBtn.setEnabled(true);
                    } else {
                        payBtn.setEnabled(false);
                        payBtn.setText(R.string.product_over);
                    }
                }
            }
        } else if (detail.isErrorCode()) {
            ToastUtils.show(this, getString(R.string.text_network_error));
        } else {
            ToastUtils.show(context, detail.desc);
        }
    }

    /**
     * A null event is ignored. A success with a non-empty list shows the fast-join layout and
     * creates the panel once; later events only update its data. Any failure or empty list hides
     * the layout.
     */
    public void onEvent(BeanOtherGroupon beanOtherGroupon) {
        if (beanOtherGroupon == null) {
        } else {
            LogUtils.d("--------------------->>>" + (beanOtherGroupon.data == null ? 0 : beanOtherGroupon.data.size()));
            if (beanOtherGroupon.isSuccessCode() && !beanOtherGroupon.data.isEmpty()) {
                if (otherGrouponPanel == null) {
                    fastGrouponLayout.setVisibility(View.VISIBLE);
                    otherGrouponPanel = new OtherGrouponPanel(this, beanOtherGroupon, detail);
                } else {
                    otherGrouponPanel.setData(beanOtherGroupon);
                }
            } else {
                fastGrouponLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops writing to views after the screen is destroyed.
        CountDownTimer timer = (CountDownTimer) endTimeText.getTag();
        if (timer != null) {
            timer.cancel();
        }
        flowPanel.release();
    }

    @Override protected void onResume() {
        super.onResume();
        // A sticky registration delivers the most recent posted events on resume, so a response
        // posted while paused is still handled. Unregistering in onPause stops handling while the
        // screen is in the background.
        EventBus.getDefault().registerSticky(this);
    }

    @Override protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    // Shows the remaining time in the given view and closes joining when time runs out.
    private CountDownTimer startCountDown(long millis, final TextView view) {
        // Returns the timer unstarted, and the caller starts it. Ticks write into the passed view,
        // but onFinish always updates endTimeText and disables joinBtn.
        return CountDownHelper.getInstance().create(millis, new CountDownHelper.OnCountDownListener() {
            @Override public void onTick(long millisUntilFinished, String hms) {
                view.setText(getString(R.string.groupon_big_jion_remaining_time, hms));
            }

            @Override public void onFinish() {
                endTimeText.setText(R.string.groupon_over);
                joinBtn.setEnabled(false);
            }
        });
    }

}
