/*
 * Builds a full-screen page in code, with no XML inflation, and returns the root view for the
 * caller to attach. The page is a vertical LinearLayout with a title bar on top and a WebView that
 * fills the rest. The title bar holds an image button pinned to the left and a fixed title string
 * centered. The button and the WebView get fixed numeric IDs so the caller can look them up in the
 * returned tree. All colors, drawables and sizes are read through ResLoader.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;

public class sdk_userprotocol_view_layout {

   /**
    * Each call builds a fresh view tree and keeps no state, so every caller owns the views it gets
    * back.
    */
   public  View createView(Context context) { 
		LinearLayout halLayout = new LinearLayout(context,null);
		{
			halLayout.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
			halLayout.setOrientation(LinearLayout.VERTICAL);
			{
				// Horizontal padding comes from one dimen and vertical padding is zero, so only
				// the left and right edges of the bar are inset.
				RelativeLayout halLayoutRl = new RelativeLayout(context,null);
				halLayoutRl.setBackgroundColor(com.dorrafen.micropay.payplugin.res.ResLoader.getColor(R.string.abc_action_bar_home_description));
				halLayoutRl.setPadding(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_width_minor), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(0.0, "dp"));
				{
					ImageButton imgBtn = new ImageButton(context,null);
					// The fixed ID is the only handle the caller has on this button, because the
					// method returns just the root.
					imgBtn.setId(2131361837);
					imgBtn.setBackgroundDrawable(com.dorrafen.micropay.payplugin.res.ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape)); 
				imgBtn.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
				android.widget.RelativeLayout.LayoutParams imgBtnRlp = new android.widget.RelativeLayout.LayoutParams(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.abc_action_bar_default_height_material)); 
				// ALIGN_PARENT_LEFT with CENTER_VERTICAL keeps the button at the left edge and
				// vertically centered within the bar's fixed height.
				imgBtnRlp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
				imgBtnRlp.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
					halLayoutRl.addView(imgBtn, imgBtnRlp);
				}
				{
					TextView txt = new TextView(context,null);
					txt.setTextColor(android.graphics.Color.WHITE); 
					txt.setText("收银台-易极付");
					txt.setTextSize(com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.buttontoast_x_padding)); 
				android.widget.RelativeLayout.LayoutParams txtRlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT); 
				// CENTER_IN_PARENT centers the title in the whole bar and not in the space right
				// of the button, so its position does not depend on the button's width.
				txtRlp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
					halLayoutRl.addView(txt, txtRlp);
				}
				// The bar spans the full width at a fixed height, and its children are centered
				// against that height.
				halLayout.addView(halLayoutRl, new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, com.dorrafen.micropay.payplugin.res.ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
				}
				{
					WebView wv = new WebView(context,null);
					wv.setId(2131361931);					
 				// A MATCH_PARENT height on the last child of a vertical LinearLayout gives the
 				// WebView all the height left below the title bar.
 				android.widget.LinearLayout.LayoutParams wvRlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT); 
					halLayout.addView(wv, wvRlp);
				}
			}
			android.widget.LinearLayout.LayoutParams halLayoutLlp = new android.widget.LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
			android.widget.LinearLayout v = halLayout;
	   return v;
	}
}
