/*
 * Bottom-sheet dialog that lists share channels and passes each tap to a ShareDialogListener. The
 * constructor inflates the layout, places the window full-width at the bottom, and binds eight
 * channel views plus cancel to onClick. onClick matches the tapped view by identity to one
 * listener method. The three layout fields have no listener so callers can change which section
 * shows. The dialog does not dismiss itself on a tap.
 */
package com.dranerel.commonbusinesslib.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * 分享面板：从底部弹出的各分享渠道。distLayout 为分销分享的标题，normalLayout 为普通分享的标题，
 * hiddenLayout 默认隐藏。
 */
public class ShareDialog2 extends Dialog implements View.OnClickListener {

    public interface ShareDialogListener {
        void onWeixinClick(View v);

        void onWeixinCircleClick(View v);

        void onQqClick(View v);

        void onQzoneClick(View v);

        void onSinaClick(View v);

        void onSmsClick(View v);

        void onQrCodeClick(View v);

        void onCancel(View v);

        void onCopyLinkClick(View v);
    }

    public final View distLayout;
    public final View normalLayout;
    public final View hiddenLayout;
    public final View itemQq;
    public final View itemQzone;
    public final View itemWechat;
    public final View itemWechatCircle;
    public final View itemSina;
    public final View itemSms;
    public final View itemQrCode;
    public final View itemCopyLink;
    private final View cancelButton;
    /**
     * It is called without a null check on every tap, so it must not be null.
     */
    private final ShareDialogListener listener;

    public ShareDialog2(Activity activity, ShareDialogListener listener) {
        super(activity);
        this.listener = listener;
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.share_dialog2);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width with WRAP_CONTENT height makes the panel span the screen and take
        // only its content's height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        distLayout = findViewById(AppResources.IdRes.shareDistLayout);
        normalLayout = findViewById(AppResources.IdRes.shareNormalLayout);
        hiddenLayout = findViewById(AppResources.IdRes.shareHiddenLayout);
        itemWechat = bind(AppResources.IdRes.shareWechat);
        itemWechatCircle = bind(AppResources.IdRes.shareWechatCircle);
        itemQq = bind(AppResources.IdRes.shareQq);
        itemQzone = bind(AppResources.IdRes.shareQzone);
        itemSina = bind(AppResources.IdRes.shareSina);
        itemSms = bind(AppResources.IdRes.shareSms);
        itemQrCode = bind(AppResources.IdRes.shareQrCode);
        itemCopyLink = bind(AppResources.IdRes.shareCopyLink);
        cancelButton = bind(AppResources.IdRes.shareCancel);
    }

    private View bind(int id) {
        View view = findViewById(id);
        // Every bound id must exist in share_dialog2, or setOnClickListener is called on null.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == itemWechat) {
            listener.onWeixinClick(v);
        } else if (v == itemWechatCircle) {
            listener.onWeixinCircleClick(v);
        } else if (v == itemQq) {
            listener.onQqClick(v);
        } else if (v == itemQzone) {
            listener.onQzoneClick(v);
        } else if (v == itemSina) {
            listener.onSinaClick(v);
        } else if (v == itemSms) {
            listener.onSmsClick(v);
        } else if (v == itemQrCode) {
            listener.onQrCodeClick(v);
        } else if (v == itemCopyLink) {
            listener.onCopyLinkClick(v);
        } else if (v == cancelButton) {
            listener.onCancel(v);
        }
    }
}
