/*
 * Confirmation dialog shown after copy is submitted, filled from a JSONObject given through
 * setContent before the view is created. fillContent reads the image, coin reward, title and price
 * from it. The share button opens ShareActivity's share sheet and reports each chosen channel to
 * EssayApi. Dismissing, including through the back button, opens DistributionActivity on the
 * promotion list; the continue button opens it on the edit screen. Both navigations use
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.welbebex.android.distribution.edit.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.module.product.activity.ShareActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.module.product.bean.ProductShareBean;

import org.json.JSONObject;

public class ShareDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView notifyView, titleView, priceView;
    private TextView shareBtn, backBtn, continueBtn;
    private SimpleDraweeView logoView;
    /**
     * Must be set through setContent before onCreateView, because fillContent and the share button
     * read from it.
     */
    private JSONObject content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.dist_share_dialog, null);
        bindViews();
        fillContent();
        return rootView;
    }

    private void bindViews() {
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.logoIV);
        notifyView = (TextView) rootView.findViewById(R.id.notifyTV);
        titleView = (TextView) rootView.findViewById(R.id.titleTV);
        priceView = (TextView) rootView.findViewById(R.id.priceTV);
        shareBtn = (TextView) rootView.findViewById(R.id.shareBtn);
        backBtn = (TextView) rootView.findViewById(R.id.backBtn);
        continueBtn = (TextView) rootView.findViewById(R.id.continueBtn);
        shareBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    private void fillContent() {
        // Any exception, such as content being null, is printed, and the views not yet set stay
        // unfilled.
        try {
            FrescoImageLoader.displayImageUrl(logoView, content.optString("imgUrl"));
            String coin = content.optString("coin", "");
            String notify = "文案提交成功！";
            // The reward phrase is added only for a non-empty coin other than "0". For example,
            // coin "5" adds a five-coin reward, while "" or "0" leaves the base message.
            if(!TextUtils.isEmpty(coin) && !coin.equals("0")) {
                notify += "奖励" + coin + "个金币";
            }
            notifyView.setText(notify);
            titleView.setText(content.optString("title"));
            // The label is drawn in gray #666666 in front of the formatted price.
            this.priceView.setText(Html.fromHtml("<font color=#666666>预估佣金：</font>"
                    + ValidateUtil.formatPriceWithYuan(content.optString("price"))));
            // fromHtml with a u tag makes the two text links underlined.
            backBtn.setText(Html.fromHtml("<u>返回列表</u>"));
            continueBtn.setText(Html.fromHtml("<u>继续添加</u>"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Navigation and the superclass call happen only while the dialog is attached to an
        // activity.
        if(getActivity() != null) {
            Intent intent = new Intent(getActivity(), DistributionActivity.class);
            intent.putExtra("ENTER_ACTION", "ACTION_ENTER_MY_GENERALIZE");
            // CLEAR_TOP brings an existing DistributionActivity in the task forward and finishes
            // the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onDismiss(dialog);
        }
    }

    public void onEvent(ProductShareBean bean) {
        if(bean.isSuccess) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareBtn) {
            final ShareActivity shareActivity = ShareActivity.getInstance(getActivity(), getContext());
            // Shares the title, a fixed string resource as the body, the image and the target url.
            shareActivity.showShareDialog(content.optString("title"),
                    getString(R.string.dist_text_edit_share_content),
                    content.optString("imgUrl"),
                    content.optString("url"),
                    true);
            shareActivity.setOnChannelClickListener(new ShareActivity.OnChannelClickListener() {

                @Override
                public void onChannelClick(String type) {
                    // Tags the shared link with the chosen channel, then reports the share with
                    // the essay id, quote flag and channel type.
                    shareActivity.appendTargetUrl("&channel=" + type);
                    EssayApi.getInstance(getContext().getApplicationContext()).
                            shareEssay(content.optString("orgEid"), content.optString("isQuote"), type);
                }
            });
        } else if (v == backBtn) {
            this.dismiss();
        } else if (v == continueBtn) {
            // Unlike back, this branch does not call dismiss itself.
            if(getActivity() != null) {
                Intent intent = new Intent(getActivity(), DistributionActivity.class);
                intent.putExtra("ENTER_ACTION", "ACTION_ENTER_EDIT_ACTIVITY");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }
}
