/*
 * Confirmation dialog that builds its whole view tree in code on first creation: a centred message
 * above a row of one or two buttons. The constructor only stores texts, listeners and the
 * cancelable flag. onCreate builds the views, then wires clicks through the package's listener
 * classes, which read the two DialogInterface listener fields directly. By default the right
 * button reads 确定 and cancels the dialog. A non-empty right text replaces both its label and its
 * action, and the left button appears only when left text is given.
 */
package com.brivofen.nfc.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivofen.nfc.resources.ResourceDrawables;
import com.brivofen.nfc.utils.DensityUtils;

/**
 * 自定义的提示信息确认对话框
 * 
 */
public final class MessageDialog extends AlertDialog {

	private Context context;
	private String message;
	private String leftText;
	private String rightText;
	private boolean cancelable;
	private TextView messageView;
	private Button leftButton;
	private Button rightButton;
	/**
	 * These are package-visible so the click handlers can call them. Each must be non-null
	 * whenever its button text is non-empty, because the handlers call it without checking.
	 */
	DialogInterface.OnClickListener leftListener;
	DialogInterface.OnClickListener rightListener;

	/**
	 * Argument order puts the right text before the left text, and the right listener before the
	 * left one.
	 */
	public MessageDialog(Context context,  String message,
			String rightText, String leftText,
			DialogInterface.OnClickListener rightListener,
			DialogInterface.OnClickListener leftListener,boolean cancelable) {
		super(context);
		this.context = context;
		this.message = message;
		this.leftText = leftText;
		this.leftListener = leftListener;
		this.rightText = rightText;
		this.rightListener = rightListener;
		this.cancelable = cancelable;

	}


	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside never closes the dialog; the cancelable flag applied later only
		// controls the back key.
		setCanceledOnTouchOutside(false);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		LinearLayout LinearLayoutBody = new LinearLayout(context);
		LinearLayoutBody.setOrientation(LinearLayout.VERTICAL);
		LinearLayoutBody.setGravity(Gravity.CENTER);
		LinearLayoutBody.setLayoutParams(contentParams);
		LinearLayout dialogBody = new LinearLayout(context);
		dialogBody.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The card is at least 330 by 181 dp, converted to pixels through DensityUtils, and grows
		// with its content.
		dialogBody.setMinimumWidth(DensityUtils.dpToPx(context, 330));
		dialogBody.setMinimumHeight(DensityUtils.dpToPx(context, 181));
		dialogBody.setBackgroundDrawable(ResourceDrawables.getDrawable(context, 65710L, 293L));
		dialogBody.setLayoutParams(bodyParams);

		// 显示信息
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams msParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// fp sets the message's left, top and right margins but not its bottom one, so the button
		// row's top margin sets the gap below the text.
		int fp = DensityUtils.dpToPx(context, 20);
		msParams.gravity = Gravity.CENTER_HORIZONTAL;
		msParams.setMargins(fp, fp, fp, 0);
		messageView.setLayoutParams(msParams);
		messageView.setMinimumHeight(DensityUtils.dpToPx(context, 84));
		messageView.setTextSize(18f);
		messageView.setTextColor(Color.argb(255, 0x33, 0x33, 0x33));
		dialogBody.addView(messageView);

		LinearLayout buttonBody = new LinearLayout(context);
		buttonBody.setOrientation(LinearLayout.HORIZONTAL);
		buttonBody.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams buttonBodyParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonBodyParams.setMargins(DensityUtils.dpToPx(context, 20),
				DensityUtils.dpToPx(context, 7),
				DensityUtils.dpToPx(context, 20),
				DensityUtils.dpToPx(context, 20));
		buttonBodyParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		buttonBody.setLayoutParams(buttonBodyParams);
		int inners = DensityUtils.dpToPx(context, 20);
		// LeftButton
		leftButton = new Button(context);
		// Both buttons use width 0 and weight 1, so they split the row evenly; when the left one
		// is GONE, the right button takes the full width.
		LinearLayout.LayoutParams lbutton = new LinearLayout.LayoutParams(0,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
		lbutton.weight = 1.0f;
		lbutton.gravity = Gravity.CENTER;
		// This right margin is the gap between the buttons, and it goes away when the left button
		// is hidden.
		lbutton.setMargins(0, 0, inners, 0);
		leftButton.setLayoutParams(lbutton);
		leftButton.setTextColor(Color.argb(255, 0x55, 0x55, 0x55));
		leftButton.setTextSize(18);
		leftButton.setMinimumHeight(DensityUtils.dpToPx(context, 50));
		leftButton.setText("");
		leftButton.setBackgroundDrawable(ResourceDrawables.getDrawable(context, 986L, 394L));

		buttonBody.addView(leftButton);
		// RightButton
		rightButton = new Button(context);
		LinearLayout.LayoutParams rbutton = new LinearLayout.LayoutParams(0,
				android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
		rbutton.weight = 1.0f;
		rbutton.gravity = Gravity.CENTER;
		rbutton.setMargins(0, 0, 0, 0);
		rightButton.setLayoutParams(rbutton);
		rightButton.setTextColor(Color.argb(255, 0xFF, 0xFF, 0xFF));
		rightButton.setTextSize(18);
		rightButton.setMinimumHeight(DensityUtils.dpToPx(context, 50));
		rightButton.setText("确定");
		rightButton.setBackgroundDrawable(ResourceDrawables.getDrawable(context, 1725L, 351L));
		rightButton.setOnClickListener(new CancelClickListener(this));

		buttonBody.addView(rightButton);

		dialogBody.addView(buttonBody);
		LinearLayoutBody.addView(dialogBody);
		this.setContentView(LinearLayoutBody);// 设定对话框参数
		this.setCancelable(cancelable);
		// setMessage writes to messageView, which exists only after this method builds it, so
		// calling it before the dialog is created hits a null view.
		this.setMessage(message);
		// PositiveClickListener does not dismiss, so rightListener has to close the dialog itself
		// if needed.
		if (!TextUtils.isEmpty(rightText)){
			rightButton.setText(rightText);
			rightButton.setOnClickListener(new PositiveClickListener(this));
			}

		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(leftText);
			leftButton.setOnClickListener(new NegativeClickListener(this));
		} else  {
			leftButton.setVisibility(View.GONE);
		}

	}

	@Override
	public final void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	@Override
	public final void show() {
		super.show();
	}
}
