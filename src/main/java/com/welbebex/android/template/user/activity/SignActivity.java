/*
 * Daily sign-in screen that loads a sign page from the server, shows award items in a grid and
 * exchangeable coupons in a list, sends a sign request, and swaps points for coupons. Every
 * request goes through CollectApi after showLoading. Results come back as EventBus events to the
 * three onEvent overloads, which update the views and call hideLoading. The activity registers in
 * onCreate and unregisters in onDestroy, so results still arrive while it is in the background.
 * Two dialogs are built lazily and reused: a swap confirmation whose tag carries the chosen
 * coupon, and a result dialog whose confirm button's tag carries a link.
 */
package com.welbebex.android.template.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog.DialogBuilder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog.DialogButtonListener;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog.DialogStateListener;
import com.dranerel.commonbusinesslib.widget.view.FillListView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.bean.BeanSign;
import com.welbebex.android.template.bean.BeanSignPage;
import com.welbebex.android.template.bean.BeanSignSwappingCoupon;

import de.greenrobot.event.EventBus;

public class SignActivity extends ApActivity implements View.OnClickListener,DialogButtonListener {

    private View backBtnView;
    private TextView pointTextView;
    private View pointIconView;
    private Button signButton;
    private TextView hintTextView;
    private TextView signHintTextView;
    private TextView nickNameTextView;
    private View couponView;

    private GridView signGridView;
    private SignAwardAdapter awardAdapter;

    private FillListView couponListView;
    private SignCouponAdapter couponAdapter;

    /**
     * The last successfully loaded page. It is null until the first success, and it gates the sign
     * button.
     */
    private BeanSignPage signPage;
    /**
     * Built on first use and reused. Its close and confirm buttons send their clicks to this
     * activity's onClick.
     */
    private CommonDialog signHintDialog;
    private CommonDialog swapConfirmDialog;

    private TextView swapHintTextView;
    private TextView dialogPointTextView;
    private TextView dialogHintTextView;
    private SimpleDraweeView couponImageView;
    /**
     * dialogCloseView and dialogConfirmView stay null until the hint dialog is first created, so
     * their branches in onClick cannot match before then.
     */
    private View dialogCloseView;
    private View dialogConfirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before requestSignPage runs, so the page response has a subscriber
        // when it is posted.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
        initViews();
        requestSignPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        backBtnView = findViewById(R.id.backBtn);
        pointTextView = (TextView) findViewById(R.id.pointTV);
        pointIconView = findViewById(R.id.pointIV);
        signButton = (Button) findViewById(R.id.signBtn);
        signGridView = (GridView) findViewById(R.id.singGV);
        signHintTextView = (TextView) findViewById(R.id.signHintTV);
        hintTextView = (TextView) findViewById(R.id.hintTV);
        couponView = findViewById(R.id.couponTV);
        couponListView = (FillListView) findViewById(R.id.couponLV);
        nickNameTextView = (TextView) findViewById(R.id.nickNameTV);

        backBtnView.setOnClickListener(this);
        pointIconView.setOnClickListener(this);
        signButton.setOnClickListener(this);
        couponView.setOnClickListener(this);

        initAwardGrid();
        initCouponList();
    }

    private void initAwardGrid() {
        awardAdapter = new SignAwardAdapter(this, R.layout.sign_gv_item);
        signGridView.setAdapter(awardAdapter);
    }

    private void initCouponList() {
        couponAdapter = new SignCouponAdapter(this, R.layout.sign_point_lv_item);
        couponListView.setAdapter(couponAdapter);
    }

    private void requestSignPage() {
        showLoading();
        CollectApi.getInstance().getSignPage();
    }

    private void requestSign() {
        showLoading();
        CollectApi.getInstance().sign();
    }

    private void exchangeCoupon(int type) {
        showLoading();
        CollectApi.getInstance().exchangeCoupon(type);
    }

    @Override
    public void onClick(View v) {
        if (backBtnView == v) {
            finish();
        } else if (v == pointIconView) {
            Intent intent = new Intent(this, TWebActivity.class);
            intent.putExtra("url", AppConstants.POINTS_URL);
            intent.putExtra("EXTRA_TITLE", getString(R.string.user_points));
            startActivity(intent);
        } else if (signButton == v) {
            // The tap is reported before the guard, so it is counted even when nothing is sent. A
            // sign request is sent only once a page has loaded and its sign flag is exactly "N". A
            // flag of "Y", any other value, or null blocks it.
            ReportManager.getInstance().report("11016.11.2", AppUtils.getUserId());
            if (signPage == null || !"N".equals(signPage.data.sign)) {
                return;
            }
            requestSign();
        } else if (couponView == v) {
            Intent intent = new Intent(this, UserCouponActivity.class);
            startActivity(intent);
        } else if (dialogCloseView == v) {
            signHintDialog.dismiss();
        } else if (dialogConfirmView == v) {
            // The link was stored as a tag in onDialogShow. An empty link opens TemplateActivity
            // with the home action, clearing any activities above an existing instance. Otherwise
            // UrlRouter handles the link, and if route returns false the link opens in
            // TWebActivity. The dialog is dismissed in every case.
            String actUrl = (String) dialogConfirmView.getTag();
            Intent intent = new Intent();
            if (TextUtils.isEmpty(actUrl)) {
                intent.setClass(this, TemplateActivity.class);
                intent.putExtra("enterAction", "ACTION_ENTER_HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (!UrlRouter.route(this, actUrl)) {
                intent = new Intent(this, TWebActivity.class);
                intent.putExtra("url", actUrl);
                startActivity(intent);
            }
            signHintDialog.dismiss();
        }
    }

    /**
     * On success this replaces signPage and the contents of both adapters, and shows the
     * already-signed button text only when sign is "Y". Error codes show a generic network error,
     * and other failures show the server's desc when it is present. hideLoading runs on every
     * path.
     */
    public void onEvent(BeanSignPage event) {
        if (event.isSuccessCode()) {
            signPage = event;

            awardAdapter.clear();
            awardAdapter.addAll(event.data.awardList);
            signHintTextView.setText(event.data.status);
            hintTextView.setText(event.data.explain);
            signButton.setText("Y".equals(event.data.sign) ? R.string.user_sign_my_yet_sign
                    : R.string.user_sign_my_sign);
            nickNameTextView.setText(TextUtils.isEmpty(event.data.nickName) ? getString(R.string.user_tourist) : event.data.nickName);
            // The point value is passed as a string into the format resource; for example 120
            // becomes "120".
            pointTextView.setText(getString(R.string.user_sign_point, String.valueOf(event.data.point)));

            couponAdapter.clear();
            couponAdapter.addAll(event.data.listSwapping);
        } else if (event.isErrorCode()) {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(event.desc)) {
            ToastUtils.showWarning(this, event.desc);
        }
        hideLoading();
    }

    public void onEvent(BeanSign event) {
        if (event.isSuccessCode()) {
            // The button text is set straight away, and requestSignPage then reloads the page so
            // the grid, points and sign flag come from the server. A non-empty description selects
            // the dialog over a plain points toast.
            signButton.setText(R.string.user_sign_my_yet_sign);
            requestSignPage();
            if (TextUtils.isEmpty(event.data.description)) {
                ToastUtils.showInfo(this, getString(R.string.user_sign_points_hint, event.data.coin));
            } else {
                showSignHintDialog(event.data.coin, event.data.description, event.data.award, event.data.linkaddress);
            }
        } else if (event.isErrorCode()) {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(event.desc)) {
            ToastUtils.showWarning(this, event.desc);
        }
        hideLoading();
    }

    public void onEvent(BeanSignSwappingCoupon event) {
        if (event.isSuccessCode()) {
            ToastUtils.show(this, R.string.user_sign_ex_coupon_suc);
            // Passes -1 as the point, then reloads the page.
            showSignHintDialog(-1, event.data.description, event.data.award, event.data.linkaddress);
            requestSignPage();
        } else if (event.isErrorCode()) {
            ToastUtils.showError(this, getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(event.desc)) {
            ToastUtils.showWarning(this, event.desc);
        }
        hideLoading();
    }

    /**
     * The dialog is built once, but the state listener is replaced on every call so its closure
     * holds the current item. onDialogCreated caches the message view, which onDialogShow fills
     * with the item's title and demand. The item is also stored as the dialog tag for
     * onButtonClick to read.
     */
    private void showSwapDialog(final BeanSignPage.SwappingItem item) {
        if (swapConfirmDialog == null) {
            swapConfirmDialog = new DialogBuilder().context(this)
                    .title(R.string.user_sign_ex_coupon_dialog_title)
                    .type(1).negativeButton(R.string.text_cancel)
                    .positiveButton(R.string.text_confirm).cancelable(true).canceledOnTouchOutside(true).build();
        }
        swapConfirmDialog.setStateListener(new DialogStateListener() {
            @Override
            public void onDialogCreated(int tag, Dialog dlg) {
                swapHintTextView = (TextView) swapConfirmDialog.findViewById(R.id.message);
            }

            @Override
            public void onDialogShow(int tag, Dialog dlg) {
                swapHintTextView.setText(getString(R.string.user_sign_ex_coupon_dialog_hint, item.title, item.demand));
            }
        });
        swapConfirmDialog.setButtonListener(this);
        swapConfirmDialog.setTag(item);
        swapConfirmDialog.show();
    }

    /**
     * Follows the same reuse pattern as the swap dialog: the listener is replaced on each call, so
     * point, description, award and link are current when the dialog shows. onDialogCreated looks
     * up the views and sends both buttons to onClick. onDialogShow fills the views and stores the
     * link on the confirm button.
     */
    private void showSignHintDialog(final int point, final String description, final String award, final String actUrl) {
        if (signHintDialog == null) {
            signHintDialog = new DialogBuilder().context(this)
                    .layout(R.layout.sign_hint_dialog).canceledOnTouchOutside(true)
                    .backgroundColor(getResources().getColor(R.color.transparent)).build();
        }
        signHintDialog.setStateListener(new DialogStateListener() {
            @Override
            public void onDialogCreated(int tag, Dialog dlg) {
                dialogPointTextView = (TextView) signHintDialog.findViewById(R.id.pointTV);
                dialogHintTextView = (TextView) signHintDialog.findViewById(R.id.signHintTV);
                couponImageView = (SimpleDraweeView) signHintDialog.findViewById(R.id.couponSDV);
                dialogCloseView = signHintDialog.findViewById(R.id.closeBtn);
                dialogConfirmView = signHintDialog.findViewById(R.id.confirmBtn);

                dialogCloseView.setOnClickListener(SignActivity.this);
                dialogConfirmView.setOnClickListener(SignActivity.this);
            }

            @Override
            public void onDialogShow(int tag, Dialog dlg) {
                // -1 marks a coupon exchange, which earns no points
                if (point == -1) {
                    dialogPointTextView.setVisibility(View.GONE);
                } else {
                    dialogPointTextView.setVisibility(View.VISIBLE);
                    dialogPointTextView.setText(getString(R.string.user_sign_points_hint, point));
                }
                dialogHintTextView.setText(description);
                ImageLoader.loadImage(couponImageView, award);
                dialogConfirmView.setTag(actUrl);
            }
        });
        signHintDialog.show();

    }

    @Override
    public void onButtonClick(int tag, int which, Dialog dlg) {
        // The dlg check limits this to the swap dialog, and only its positive button triggers an
        // exchange. The coupon type is read back from the tag set in showSwapDialog.
        if (which == DialogInterface.BUTTON_POSITIVE && swapConfirmDialog == dlg) {
            exchangeCoupon(((BeanSignPage.SwappingItem) swapConfirmDialog.getTag()).type);
        }
    }

    /**
     * Row adapter for exchangeable coupons. It is an inner class so that row clicks can open this
     * activity's swap dialog.
     */
    public class SignCouponAdapter extends CommonAdapter<BeanSignPage.SwappingItem> {

        public SignCouponAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(AdapterViewHolder helper, final BeanSignPage.SwappingItem item) {
            helper.setText(R.id.couponTV, item.title);
            helper.setText(R.id.validityTV, item.timeLimit);
            helper.setText(R.id.exchageTV, item.demand);

            helper.setOnClickListener(R.id.exchageLL, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Type 1 reports a different event code from every other type. Either way the
                    // confirmation dialog opens, and no exchange is sent until it is confirmed.
                    ReportManager.getInstance().report(item.type == 1 ? "11016.11.3" : "11016.11.4",
                            AppUtils.getUserId());
                    showSwapDialog(item);
                }
            });
        }

    }

    /**
     * Grid adapter that styles each award cell by its type and its signed state.
     */
    public class SignAwardAdapter extends CommonAdapter<BeanSignPage.AwardItem> {

        public SignAwardAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(AdapterViewHolder helper, BeanSignPage.AwardItem item) {

            // Only the value 1 counts as signed; 0 or any other value gets the unsigned style.
            boolean isSign = item.isSign == 1 ? true : false;


            if ("point".equals(item.type)) {
                // Clears the background using the API available on the running version:
                // setBackground from Jelly Bean, setBackgroundDrawable before that. This removes
                // any coupon background left on a reused cell.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    helper.getView(R.id.awardTV).setBackground(null);
                } else {
                    helper.getView(R.id.awardTV).setBackgroundDrawable(null);
                }


                // A point award of "5" shows as "+5".
                helper.setText(R.id.awardTV, "+" + item.award);
                helper.setTextSizeRes(R.id.awardTV, R.dimen.font_h6);
                helper.setTextBackgroundRes(R.id.awardTV, R.drawable.text_sign);
            } else if ("coupon".equals(item.type)) {
                helper.setBackgroundRes(R.id.awardTV, R.drawable.bg_sign_coupon_grid);
                helper.setText(R.id.awardTV, item.award);
                helper.setTextSizeRes(R.id.awardTV, R.dimen.font_h8);
                helper.setTextBackgroundRes(R.id.awardTV, R.drawable.text_sign_coupon);
            }

            // A type other than point or coupon skips both branches above and gets only this
            // signed-state styling.
            helper.setVisible(R.id.signIV, isSign);
            helper.getView(R.id.signRL).setSelected(isSign);
            helper.getView(R.id.awardTV).setSelected(isSign);
            helper.setTextColorRes(R.id.dateTV, isSign ? R.color.dranerel_c4 : R.color.dranerel_c7);
            // Today's cell gets the highlight colour even when it is not yet signed. Today is
            // found by comparing the date text with a string resource.
            if (getString(R.string.user_sign_toady).equals(item.date)) {
                helper.setTextColorRes(R.id.dateTV, R.color.dranerel_c4);
            }
            helper.setText(R.id.dateTV, item.date);
        }

    }

}
