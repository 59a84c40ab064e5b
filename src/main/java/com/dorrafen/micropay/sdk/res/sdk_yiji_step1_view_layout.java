/*
 * Builds a checkout page entirely in code, with no XML inflation, and returns it as one vertical
 * view tree. From top to bottom it holds a title bar with a back button, an order card with
 * number, summary and amount, a cardholder row, an add-card row, a next button, a hidden
 * other-payment link and a footer text. Colours, sizes, drawables and the footer text are looked
 * up through ResLoader by resource id. Views that other code must reach get ids from R.id, so code
 * holding the returned page can find them with findViewById.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Holds no fields, so one instance can build any number of pages; each createView call makes a
 * new, independent tree for the given context.
 */
public class sdk_yiji_step1_view_layout {
    /**
     * 获取布局
     */
    public View createView(Context context) {
        // Outer page that stacks two children vertically: the content container, which takes the
        // height it needs, then the footer text, which takes what is left.
        LinearLayout page = new LinearLayout(context, null);
        page.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
        page.setOrientation(LinearLayout.VERTICAL);

        // Holds every block except the footer, so the footer can be laid out against whatever
        // height these blocks leave over.
        LinearLayout containerLayout = new LinearLayout(context, null);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout top_layout = new RelativeLayout(context, null);
        top_layout.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
        // Only left and right padding, both from the same dimension that is used as the horizontal
        // inset everywhere below, so the bar's contents line up with the cards beneath.
        top_layout.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp")
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));
        //返回按钮
        ImageButton back_btn = new ImageButton(context, null);
        back_btn.setId(R.id.back_btn);
        back_btn.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        back_btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width and height come from two dimension resources; with no horizontal rule,
        // RelativeLayout places the button at its left edge, and CENTER_VERTICAL centres it in the
        // bar's fixed height.
        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height), ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
        backParam.addRule(RelativeLayout.CENTER_VERTICAL);
        top_layout.addView(back_btn, backParam);

        //标题
        TextView title = new TextView(context, null);
        title.setTextColor(Color.WHITE);
        title.setText("收银台-易极付");
        title.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title across the whole bar, not in the space beside the
        // back button, so a wide title can overlap the button.
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        top_layout.addView(title, titleParam);
        // The bar spans the full width and has a fixed height from a dimension resource, rather
        // than wrapping its content.
        containerLayout.addView(top_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));


        //订单信息
        LinearLayout order_layout = new LinearLayout(context, null);
        // The id lets code holding the page find the whole order card at once.
        order_layout.setId(R.id.orderLay);
        order_layout.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        order_layout.setOrientation(LinearLayout.VERTICAL);
        // Equal padding on all four sides, using the shared inset dimension, keeps the card's text
        // off its edges.
        order_layout.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));

        //订单信息标题
        TextView orderTitle = new TextView(context, null);
        orderTitle.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        orderTitle.setText("订单信息");
        order_layout.addView(orderTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //分隔线
        View lintView = new View(context, null);
        lintView.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        // A full-width line one unit high from getDim(1d, "dp"), with 8-unit margins above and
        // below to separate the card title from the details.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ResLoader.getDim(1d, "dp"));
        layoutParam.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(8d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(8d, "dp"));
        order_layout.addView(lintView, layoutParam);

        // 订单显号
        LinearLayout order_disnumberlay = new LinearLayout(context, null);
        //订单号文字
        TextView orderNum = new TextView(context, null);
        orderNum.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        orderNum.setText("订单编号:  ");
        order_disnumberlay.addView(orderNum, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        //订单显号
        TextView dis_outOrderNum = new TextView(context, null);
        // The id marks the view that holds the order number; "12345678" is only its initial text.
        dis_outOrderNum.setId(R.id.orderNum);
        dis_outOrderNum.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        dis_outOrderNum.setText("12345678");
        order_disnumberlay.addView(dis_outOrderNum, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The label and number sit side by side in a horizontal row that spans the card's width.
        order_layout.addView(order_disnumberlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //订单摘要
        TextView orderInfo = new TextView(context, null);
        // The id marks the summary view; this text is its initial content and can wrap over
        // several lines, because the view has full width and wrap-content height.
        orderInfo.setId(R.id.orderInfo);
        orderInfo.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        orderInfo.setText("全新夏季新款八五折优惠服装海澜之家男士衬衫一件，50名先来送打折券");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(8d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
        order_layout.addView(orderInfo, layoutParams);

        //分隔线
        View lintView2 = new View(context, null);
        lintView2.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
        // Same colour, height and 8-unit vertical margins as the first divider, so both separators
        // look the same.
        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(1d, "dp"));
        layoutParam2.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(8d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(8d, "dp"));
        order_layout.addView(lintView2, layoutParam2);

        //应付金额
        LinearLayout orderAmtLay = new LinearLayout(context, null);
        // Gravity RIGHT pushes the label and amount to the right edge; this only has an effect
        // because the row is given full width when it is added below.
        orderAmtLay.setGravity(Gravity.RIGHT);
        TextView amtTxt = new TextView(context, null);
        amtTxt.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        amtTxt.setText("实付金额:  ");
        orderAmtLay.addView(amtTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView orderAmt = new TextView(context, null);
        // The id marks the amount view; it uses the same text-size dimension as the title and next
        // button, so it stands out from the grey label.
        orderAmt.setId(R.id.orderAmt);
        orderAmt.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        orderAmt.setText("￥1000.00");
        orderAmt.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        orderAmtLay.addView(orderAmt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        order_layout.addView(orderAmtLay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams orderLParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins on all four sides leave a gap around the card, so it is set apart from the title
        // bar above and the cardholder row below.
        orderLParam.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor)
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        containerLayout.addView(order_layout, orderLParam);


        //持卡人信息
        LinearLayout holder_layout = new LinearLayout(context, null);
        holder_layout.setGravity(Gravity.CENTER_VERTICAL);
        holder_layout.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        holder_layout.setOrientation(LinearLayout.HORIZONTAL);
        // Only right padding is set; the label gets its left inset from its own padding instead.
        holder_layout.setPadding(ResLoader.getDim(0d, "dp"), ResLoader.getDim(
                0d, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));

        // 持卡人文字
        TextView holderTxt = new TextView(context, null);
        holderTxt.setGravity(Gravity.CENTER_VERTICAL);
        holderTxt.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        holderTxt.setText("持卡人");
        holderTxt.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
        holderTxt.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // Width 0 with weight 3 means this label's width comes only from its share of the spare
        // width.
        LinearLayout.LayoutParams layoutParam4 = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam4.weight = (float)3;
        holder_layout.addView(holderTxt, layoutParam4);

        //持卡人姓名
        TextView holderName = new TextView(context, null);
        // The id marks the cardholder name; no text is set here, so the row shows only the label
        // until text is supplied.
        holderName.setId(R.id.holder_name);
        holderName.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
        holderName.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams layoutParam5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam5.setMargins(ResLoader.getDim(R.dimen.abc_action_button_min_height_material), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
        // Weight 9 adds to this view's wrapped width, and the 20-unit icon takes no share; with
        // 240 px spare, the label gets 240*3/12 = 60 px and the name gets its own width plus
        // 240*9/12 = 180 px.
        layoutParam5.weight = (float)9;
        holder_layout.addView(holderName, layoutParam5);

        //持卡人列表图标
        ImageView cardImg = new ImageView(context, null);
        // The id lets code holding the page reach this fixed 20-by-20 icon at the end of the
        // cardholder row.
        cardImg.setId(R.id.nextImg);
        cardImg.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_list_divider_mtrl_alpha));
        holder_layout.addView(cardImg, new LinearLayout.LayoutParams(ResLoader.getDim(20d, "dp"), ResLoader.getDim(20d, "dp")));

        // Same height dimension as the add-card row, so the two rows match; it has no top or
        // bottom margin, so it sits directly under the order card's bottom margin.
        LinearLayout.LayoutParams holderParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        holderParam.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp")
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));
        containerLayout.addView(holder_layout, holderParam);



        //添加银行卡
        RelativeLayout addCard_layout = new RelativeLayout(context, null);
        addCard_layout.setGravity(Gravity.CENTER_VERTICAL);
        // The id lets code holding the page reach the whole add-card row as one view.
        addCard_layout.setId(R.id.addCardLay);
        addCard_layout.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        //添加银行卡
        TextView addCardText = new TextView(context, null);
        addCardText.setGravity(Gravity.CENTER_VERTICAL);
        addCardText.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        addCardText.setText("添加银行卡");
        addCardText.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
        addCardText.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        // A RelativeLayout child can mix in LinearLayout.LayoutParams.MATCH_PARENT here, because
        // that constant has the same value as the ViewGroup one.
        RelativeLayout.LayoutParams addCardTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addCardTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addCard_layout.addView(addCardText, addCardTextParam);

        //添加银行卡图标
        ImageView nextImg2 = new ImageView(context, null);
        nextImg2.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_borderless_material));
        RelativeLayout.LayoutParams addCardImgParam = new RelativeLayout.LayoutParams(ResLoader.getDim(18d, "dp"), ResLoader.getDim(18d, "dp"));
        // ALIGN_PARENT_RIGHT with CENTER_VERTICAL pins the 18-unit icon to the row's right side,
        // and the right margin matches the page's horizontal inset.
        addCardImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addCardImgParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addCardImgParam.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp")
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));
        addCard_layout.addView(nextImg2, addCardImgParam);

        LinearLayout.LayoutParams addCardParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width));
        // Unlike the cardholder row, this row has top and bottom margins, which leave a gap above
        // it and space before the button.
        addCardParam.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor)
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
        containerLayout.addView(addCard_layout, addCardParam);

        Button nextBtn = new Button(context, null);
        // The id marks the main action button; its text colour is the same resource used as the
        // card background, so the label reads against the button's own background colour.
        nextBtn.setId(R.id.next);
        nextBtn.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
        nextBtn.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
        nextBtn.setText("下一步");
        nextBtn.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
        // Full-width button with its height from a dimension resource; its top margin comes from a
        // separate dimension, so spacing above it can change on its own.
        LinearLayout.LayoutParams nextParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
        nextParm.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(R.dimen.snackbar_background_corner_radius)
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));
        containerLayout.addView(nextBtn, nextParm);

        //使用其余方式支付
        TextView otherPay = new TextView(context, null);
        // GONE means the link takes no layout space, so the next button sits at the bottom of the
        // container until this view is made visible through its id.
        otherPay.setVisibility(View.GONE);
        otherPay.setId(R.id.otherPay);
        otherPay.setTextColor(ResLoader.getColor(R.string.abc_action_menu_overflow_description));
        otherPay.setText("使用其他方式支付");
        otherPay.setPadding(ResLoader.getDim(4d, "dp"), ResLoader.getDim(4d, "dp"), ResLoader.getDim(4d, "dp"), ResLoader.getDim(4d, "dp"));
        otherPay.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
        LinearLayout.LayoutParams otherPayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams gravity RIGHT aligns this wrap-content link to the container's right edge,
        // inside its right margin.
        otherPayParam.gravity = Gravity.RIGHT;
        otherPayParam.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor)
                , ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0d, "dp"));
        containerLayout.addView(otherPay, otherPayParam);

        // Wrap-content height keeps the container only as tall as its blocks, which leaves the
        // rest of the page for the footer.
        page.addView(containerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        //底部提示文字
        TextView safe_pay = new TextView(context, null);
        // BOTTOM combined with CENTER gives bottom vertical placement, since BOTTOM's bits include
        // CENTER_VERTICAL's, plus horizontal centring; the footer text therefore sits at the
        // bottom centre of its area.
        safe_pay.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        safe_pay.setTextColor(ResLoader.getColor(R.string.UMBreak_Network));
        safe_pay.setText(ResLoader.getString(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge));
        // Only bottom padding is set, from a dimension resource, so the footer text sits that far
        // above the page's bottom edge.
        safe_pay.setPadding(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp")
                , ResLoader.getDim(0d, "dp"), ResLoader.getDim(R.dimen.snackbar_min_width));
        safe_pay.setTextSize(ResLoader.getDim(R.dimen.activity_horizontal_margin));
        // MATCH_PARENT height in the vertical page makes the footer fill the height left below the
        // container, which puts its text at the screen bottom even when the content is short.
        page.addView(safe_pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Only the root is returned; the inner views are reached through their ids.
        return page;
    }

}
