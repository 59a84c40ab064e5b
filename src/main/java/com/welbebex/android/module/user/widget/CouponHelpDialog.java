/*
 * Shows the coupon rules in a frameless dialog fragment. onCreate sets the style, onCreateView
 * inflates the layout and makes the userCouponLL container dismiss the dialog when tapped, and
 * initRuleView fills the rule TextView from an HTML string.
 */
package com.welbebex.android.module.user.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.android.R;

public class CouponHelpDialog extends DialogFragment {

	private TextView ruleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_FRAME drops the default dialog frame, so the PostDialog style and the inflated
		// layout control the look. setStyle must run before the dialog is created, which is why it
		// is called in onCreate rather than onCreateView.
		setStyle(STYLE_NO_FRAME, R.style.PostDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_coupon_dialog, null);
		View referView = view.findViewById(R.id.userCouponLL);
		referView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		initRuleView(view);
		return view;
	}

	private void initRuleView(View view){
		ruleView = (TextView) view.findViewById(R.id.couponRuleTV);
		// Html.fromHtml turns the font tags into colored spans and each br into a line break. The
		// four numbered rules are shown in a darker color and the closing ownership note in a
		// lighter one.
		String mRule = "<font color ='#333333'>(1)"+"每份订单限用一张"+"<br>"
				+"(2)此券不可转让"+"<br>"
				+"(3)此券限有效期内使用"+"<br>"
				+"(4)此券不可找零，不可兑换"+"<br>"+"<br>"+"</font>"
				+"<font color = '#999999' size ='14'>"+"优惠券所有归属权归示例商贸集团所属</font>";
		ruleView.setText(Html.fromHtml(mRule));
	}
}
