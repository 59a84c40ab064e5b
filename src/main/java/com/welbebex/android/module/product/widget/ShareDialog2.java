/*
 * Shows a bottom-anchored, full-width share sheet and turns taps on its eight target rows into
 * calls on the ShareListener passed in by the caller. The layout is inflated and the views are
 * looked up in onCreate, which Dialog runs on the first show, so the public view fields stay null
 * until then. All taps go through the one onClick, which picks a listener method by view id. Most
 * targets first ask NetworkUtil about connectivity. A share tap never closes the sheet by itself;
 * only the cancel text, the back key or a touch outside does.
 */
package com.welbebex.android.module.product.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.util.NetworkUtil;
import com.welbebex.android.base.widget.ToastUtil;

public class ShareDialog2 extends Dialog implements View.OnClickListener {

	/**
	 * Public so a caller can relabel or hide rows; each is assigned in bindViews and stays null
	 * until the dialog has been created.
	 */
	public LinearLayout smsLayout;
	public LinearLayout qrcodeLayout;
	public LinearLayout wechatLayout;
	public LinearLayout qqFriendsLayout;
	public LinearLayout wechatCircleLayout;
	public LinearLayout qqZoneLayout;
	public LinearLayout sinaLayout;
	public LinearLayout copyLinkLayout;
	
	public TextView cancelText;
	public TextView titleText;
	
	public RelativeLayout titleLayout;

	/**
	 * Host activity, used for the display size, connectivity checks and toast strings.
	 */
	private Activity activity;
	
	/**
	 * Must be non-null, since onClick calls it without a check; a null listener fails on the first
	 * target tap.
	 */
	private ShareListener listener;

	public ShareDialog2(Activity activity, ShareListener listener) {
		super(activity, R.style.dialog_with_alpha);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_share);
		// Measures the host's display so the window can be stretched to its full width, e.g. 1080
		// px wide on a 1080 x 1920 screen.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = metric.widthPixels; // 宽度占满
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Umengstyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		// Must run after setContentView, because the lookups search the inflated product_share
		// layout.
		bindViews();
	}

	private void bindViews() {
		smsLayout = (LinearLayout) findViewById(R.id.share_sms);
		qrcodeLayout = (LinearLayout) findViewById(R.id.share_erweima);
		wechatLayout = (LinearLayout) findViewById(R.id.share_wechart);
		qqFriendsLayout = (LinearLayout) findViewById(R.id.share_qqfriends);
		wechatCircleLayout = (LinearLayout) findViewById(R.id.share_wechartcircle);
		qqZoneLayout = (LinearLayout) findViewById(R.id.share_qqzone);
		sinaLayout = (LinearLayout) findViewById(R.id.share_sina);
		copyLinkLayout = (LinearLayout) findViewById(R.id.share_fuzhilj);
		
		cancelText = (TextView) findViewById(R.id.txt_cancle);
		titleText = (TextView) findViewById(R.id.tv_share_titile);
		
		titleLayout = (RelativeLayout) findViewById(R.id.DistShareTitleRL);
		
		smsLayout.setOnClickListener(this);
		qrcodeLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		qqFriendsLayout.setOnClickListener(this);
		wechatCircleLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		copyLinkLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// SMS and QR code go straight to the listener with no connectivity check.
		case R.id.share_sms:
			listener.onShareSms(v);
			break;
		case R.id.share_erweima:
			listener.onShareQrcode(v);
			break;
		case R.id.share_wechart:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareWechat(v);
			}
			break;
		// When offline, these targets skip the listener and show the network-unconnected toast
		// instead.
		case R.id.share_qqfriends:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareQqFriends(v);
			} else {
				ToastUtil.showToast(activity, activity.getString(R.string.toast_network_unconnect));
			}
			break;
		case R.id.share_qqzone:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareQqZone(v);
			} else {
				ToastUtil.showToast(activity, activity.getString(R.string.toast_network_unconnect));
			}
			break;
		case R.id.share_sina:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareSina(v);
			} else {
				ToastUtil.showToast(activity, activity.getString(R.string.toast_network_unconnect));
			}
			break;
		case R.id.share_wechartcircle:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareWechatCircle(v);
			} else {
				ToastUtil.showToast(activity, activity.getString(R.string.toast_network_unconnect));
			}
			break;
		case R.id.share_fuzhilj:
			if (NetworkUtil.isNetworkAvailable(activity)) {
				listener.onShareCopyLink(v);
			} else {
				ToastUtil.showToast(activity, activity.getString(R.string.toast_network_unconnect));
			}
			break;
		// Cancel is the only row that dismisses; after a share tap the dialog stays open until the
		// listener or the user closes it.
		case R.id.txt_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Callbacks implemented by the host; each method receives the row view that was tapped.
	 */
	public interface ShareListener {
		
		void onShareSms(View view);
		
		void onShareQrcode(View view);
		
		void onShareWechat(View view);
		
		void onShareQqFriends(View view);
		
		void onShareWechatCircle(View view);
		
		void onShareQqZone(View view);
		
		void onShareSina(View view);
		
		void onShareCopyLink(View view);
	}
}
