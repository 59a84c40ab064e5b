/*
 * Assembles a forgot-password identity check screen entirely from code and hands back its root, a
 * vertical LinearLayout stacked top to bottom: a title bar, a prompt line, a form of input rows
 * and a next-step button. Every input row follows one pattern: a label, a borderless EditText and
 * an initially invisible status icon, split 3:9:1 by weight, followed by a thin divider view. The
 * expiry and CVN2 rows sit inside their own container so they can be handled as a group. All
 * colors, sizes and drawables come from ResLoader lookups keyed by resource ids, and the widgets
 * given ids are the ones reachable through findViewById on the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Builds the identity check view of the forgot-password flow (step 2) in code.
 */
public class sdk_yiji_fgtpwd_step2_view_layout {

    /**
     * Builds a fresh, unshared view tree on each call; nothing is kept in fields, so two calls
     * give two independent sets of widgets bound to the context passed in. Children are created,
     * styled, then added with their LayoutParams, so each view is fully configured before it joins
     * its parent.
     */
    public View createView(Context context) {
                    // The two-argument constructor with a null attribute set means no XML
                    // attributes apply, so every visual property comes from the setters that
                    // follow.
                    LinearLayout root = new LinearLayout(context, null);
                        root.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down));
                        root.setOrientation(android.widget.LinearLayout.VERTICAL);
                    
                            LinearLayout titleLayout = new LinearLayout(context, null);
                                // The titleId id makes the whole title area reachable from the
                                // returned root, for example to change its visibility or color.
                                titleLayout.setId(R.id.titleId);
                                titleLayout.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
                                titleLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                            
                                    RelativeLayout titleBar = new RelativeLayout(context, null);
                                        titleBar.setBackgroundColor(ResLoader.getColor(R.string.abc_action_bar_home_description));
                                        // Only horizontal padding is non-zero, so the back button
                                        // and title keep the full bar height available for
                                        // vertical centering.
                                        titleBar.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"));
                                    
                                            ImageButton backButton = new ImageButton(context, null);
                                                backButton.setId(R.id.backId);
                                                backButton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.abc_btn_default_mtrl_shape));
                                                backButton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                                            
                                            // Fixed width and height from two dimension lookups;
                                            // the button does not stretch with the bar.
                                            RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.abc_alert_dialog_button_bar_height),ResLoader.getDim(R.dimen.abc_action_bar_default_height_material));
// Pins the back button to the left edge and centers it vertically within the bar height set when
// the bar is added below.
backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                            titleBar.addView(backButton,backButtonParams);
                                        
                                            TextView titleText = new TextView(context, null);
                                                titleText.setTextColor(Color.WHITE);
                                                titleText.setText("收银台-易极付");
                                                // TextView.setTextSize(float) reads its argument as
                                                // scaled pixels (sp), so whatever number
                                                // ResLoader.getDim returns is used as an sp value
                                                // here and in every other setTextSize call in this
                                                // method.
                                                titleText.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                                            
                                            RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
// CENTER_IN_PARENT centers the title on the whole bar width, without reference to the back button,
// so the title stays centered regardless of the button's size.
titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            titleBar.addView(titleText,titleTextParams);
                                        
                                        // The bar and the titleLayout that holds it use the same
                                        // height resource; if the two drift apart, a taller bar
                                        // would be clipped by its container or a shorter one would
                                        // leave empty space beneath it.
                                        titleLayout.addView(titleBar,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
                                    
                                root.addView(titleLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.dialog_fixed_height_minor)));
                            
                                TextView promptText = new TextView(context, null);
                                    // The prompt shares its text color resource with every row
                                    // label, so all of them change together.
                                    promptText.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                    promptText.setText("验证身份信息");
                                
                                LinearLayout.LayoutParams promptTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
// The same dimension is used for all four margins, spacing the prompt evenly from the title above,
// the form below and the side edges.
promptTextParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(R.dimen.dialog_fixed_width_minor));
                                root.addView(promptText,promptTextParams);
                            
                                LinearLayout formLayout = new LinearLayout(context, null);
                                    // Vertical stack holding, in order: the name row, its divider,
                                    // the ID row, its divider, then the card info group.
                                    formLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                                
                                        LinearLayout realNameRow = new LinearLayout(context, null);
                                            // CENTER_VERTICAL centers the label, input and icon
                                            // within the row's fixed height, set when the row is
                                            // added to the form.
                                            realNameRow.setGravity(Gravity.CENTER_VERTICAL);
                                            realNameRow.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            realNameRow.setOrientation(LinearLayout.HORIZONTAL);
                                            // Left padding only; with no right padding, the status
                                            // icon reaches the row's right edge.
                                            realNameRow.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                        
                                                TextView realNameLabel = new TextView(context, null);
                                                    realNameLabel.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                                    realNameLabel.setText("真实姓名");
                                                    realNameLabel.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                
                                                // A width of ResLoader.getDim(0, "dp") together with
                                                // a weight lets LinearLayout split the row's free
                                                // width by weight; with weights 3, 9 and 1, the sum
                                                // is 13, so for 1300 px of free width the label gets
                                                // 300, the input 900 and the icon 100.
                                                LinearLayout.LayoutParams realNameLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
realNameLabelParams.weight = 3;
                                                realNameRow.addView(realNameLabel,realNameLabelParams);
                                            
                                                EditText realNameInput = new EditText(context, null);
                                                    // The realname id is how code holding the root reads
                                                    // what was typed into this field.
                                                    realNameInput.setId(R.id.realname);
                                                    // Every input in this form requests the Done
                                                    // keyboard action, so the keyboard offers no
                                                    // built-in jump to the next field.
                                                    realNameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                    // Removing the default EditText background drops its
                                                    // underline and framing; the row's background color
                                                    // and the divider view below provide the visual
                                                    // separation instead.
                                                    realNameInput.setBackgroundDrawable(null);
                                                    realNameInput.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                    realNameInput.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                    realNameInput.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    realNameInput.setHint("请输入真实姓名");
                                                
                                                LinearLayout.LayoutParams realNameInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
realNameInputParams.weight = 9;
                                                realNameRow.addView(realNameInput,realNameInputParams);
                                            
                                                ImageView realNameIcon = new ImageView(context, null);
                                                    // INVISIBLE, not GONE, keeps the icon's weighted
                                                    // share of the row, so showing it later does not
                                                    // make the input field resize or shift.
                                                    realNameIcon.setVisibility(android.view.View.INVISIBLE);
                                                    realNameIcon.setId(R.id.realname_icon);
                                                    realNameIcon.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                    realNameIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                                                
                                                // MATCH_PARENT height makes the icon as tall as the
                                                // row; CENTER_INSIDE then scales the drawable down
                                                // to fit if needed, but never up, keeping it
                                                // centered.
                                                LinearLayout.LayoutParams realNameIconParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
realNameIconParams.weight = 1;
                                                realNameRow.addView(realNameIcon,realNameIconParams);
                                            
                                            // Each row receives an explicit fixed height from this
                                            // dimension lookup, which is the height the
                                            // CENTER_VERTICAL gravity centers within.
                                            formLayout.addView(realNameRow,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
                                        
                                        View realNameDivider = new View(context, null);
                                            // The divider is a plain View whose only content is
                                            // its background color, drawn across a band whose
                                            // height is ResLoader.getDim(1, "dp").
                                            realNameDivider.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                        
                                        LinearLayout.LayoutParams realNameDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
// Side margins inset the divider from the form's edges, while the rows themselves run full width,
// so the line stops short of the row backgrounds on both sides.
realNameDividerParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                        formLayout.addView(realNameDivider,realNameDividerParams);
                                    
                                        // The ID row repeats the name row pattern exactly
                                        // (padding, gravity, weights 3:9:1, invisible icon);
                                        // changing one row's layout without the others makes the
                                        // labels and inputs misalign across rows.
                                        LinearLayout idCardRow = new LinearLayout(context, null);
                                            idCardRow.setGravity(Gravity.CENTER_VERTICAL);
                                            idCardRow.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            idCardRow.setOrientation(LinearLayout.HORIZONTAL);
                                            idCardRow.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                        
                                                TextView idCardLabel = new TextView(context, null);
                                                    idCardLabel.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                                    idCardLabel.setText("身份证号");
                                                    idCardLabel.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                
                                                LinearLayout.LayoutParams idCardLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
idCardLabelParams.weight = 3;
                                                idCardRow.addView(idCardLabel,idCardLabelParams);
                                            
                                                EditText idCardInput = new EditText(context, null);
                                                    // The cardId id exposes this field for reading; no
                                                    // input type or key listener is set here, so any
                                                    // characters can be typed.
                                                    idCardInput.setId(R.id.cardId);
                                                    idCardInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                    idCardInput.setBackgroundDrawable(null);
                                                    idCardInput.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                    idCardInput.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                    idCardInput.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                    idCardInput.setHint("请输入身份证号码");
                                                
                                                LinearLayout.LayoutParams idCardInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
idCardInputParams.weight = 9;
                                                idCardRow.addView(idCardInput,idCardInputParams);
                                            
                                                ImageView idCardIcon = new ImageView(context, null);
                                                    idCardIcon.setVisibility(android.view.View.INVISIBLE);
                                                    // Each status icon has its own id (realname_icon,
                                                    // cardId_icon, expiry_icon, cvn2_icon), so the icons
                                                    // can be shown or hidden one at a time.
                                                    idCardIcon.setId(R.id.cardId_icon);
                                                    idCardIcon.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                    idCardIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                                                
                                                LinearLayout.LayoutParams idCardIconParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
idCardIconParams.weight = 1;
                                                idCardRow.addView(idCardIcon,idCardIconParams);
                                            
                                            formLayout.addView(idCardRow,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
                                        
                                        View idCardDivider = new View(context, null);
                                            idCardDivider.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                        
                                        LinearLayout.LayoutParams idCardDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
idCardDividerParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                        formLayout.addView(idCardDivider,idCardDividerParams);
                                    
                                        LinearLayout cardInfoLayout = new LinearLayout(context, null);
                                            // The expiry_parent id is placed on the container
                                            // rather than on a row, so a single lookup reaches
                                            // both the expiry and CVN2 rows together with their
                                            // dividers.
                                            cardInfoLayout.setId(R.id.expiry_parent);
                                            // Vertical stack of expiry row, divider, CVN2 row,
                                            // divider, laid out the same way as the form's other
                                            // rows.
                                            cardInfoLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                                        
                                                LinearLayout expiryRow = new LinearLayout(context, null);
                                                    expiryRow.setGravity(Gravity.CENTER_VERTICAL);
                                                    expiryRow.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                                    expiryRow.setOrientation(LinearLayout.HORIZONTAL);
                                                    expiryRow.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                                
                                                        TextView expiryLabel = new TextView(context, null);
                                                            expiryLabel.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                                            expiryLabel.setText("有效期");
                                                            expiryLabel.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                        
                                                        LinearLayout.LayoutParams expiryLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
expiryLabelParams.weight = 3;
                                                        expiryRow.addView(expiryLabel,expiryLabelParams);
                                                    
                                                        EditText expiryInput = new EditText(context, null);
                                                        	// The digit key listener accepts only the characters
                                                        	// 0 through 9; the number input type set a few lines
                                                        	// below also limits entry to digits and asks the
                                                        	// soft keyboard for a numeric layout.
                                                        	expiryInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                                                            expiryInput.setId(R.id.expiry);
                                                            expiryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                            expiryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                            expiryInput.setBackgroundDrawable(null);
                                                            expiryInput.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                            expiryInput.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                            expiryInput.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                            // The hint tells the user to type an expiry printed
                                                            // as 03/13 as the four digits 0313, month first then
                                                            // year, with no slash; a slash could not be entered
                                                            // anyway, since this field takes digits only.
                                                            expiryInput.setHint("卡正面有效期，如03/13就输入0313");
                                                        
                                                        LinearLayout.LayoutParams expiryInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
expiryInputParams.weight = 9;
                                                        expiryRow.addView(expiryInput,expiryInputParams);
                                                    
                                                        ImageView expiryIcon = new ImageView(context, null);
                                                            expiryIcon.setVisibility(android.view.View.INVISIBLE);
                                                            expiryIcon.setId(R.id.expiry_icon);
                                                            expiryIcon.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                            expiryIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                                                        
                                                        // Icon params match the other rows, so the icon
                                                        // column lines up vertically across all four rows.
                                                        LinearLayout.LayoutParams expiryIconParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
expiryIconParams.weight = 1;
                                                        expiryRow.addView(expiryIcon,expiryIconParams);
                                                    
                                                    // The expiry row is added to the card info group,
                                                    // not directly to the form, so it shares the group's
                                                    // visibility and position.
                                                    cardInfoLayout.addView(expiryRow,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
                                                
                                                View expiryDivider = new View(context, null);
                                                    expiryDivider.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                                
                                                LinearLayout.LayoutParams expiryDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
expiryDividerParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                                cardInfoLayout.addView(expiryDivider,expiryDividerParams);
                                            
                                                LinearLayout cvn2Row = new LinearLayout(context, null);
                                                    cvn2Row.setGravity(Gravity.CENTER_VERTICAL);
                                                    cvn2Row.setBackgroundColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                                    cvn2Row.setOrientation(LinearLayout.HORIZONTAL);
                                                    cvn2Row.setPadding(ResLoader.getDim(R.dimen.dialog_fixed_width_minor), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                                
                                                        TextView cvn2Label = new TextView(context, null);
                                                            cvn2Label.setTextColor(ResLoader.getColor(R.string.UMDialog_InstallAPK));
                                                            cvn2Label.setText("CVN2");
                                                            cvn2Label.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                        
                                                        LinearLayout.LayoutParams cvn2LabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
cvn2LabelParams.weight = 3;
                                                        cvn2Row.addView(cvn2Label,cvn2LabelParams);
                                                    
                                                        EditText cvn2Input = new EditText(context, null);
                                                        	// Same digits-only setup as the expiry field;
                                                        	// nothing here caps the length, so the three- or
                                                        	// four-digit rule in the hint is not enforced by
                                                        	// this view.
                                                        	cvn2Input.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                                                            cvn2Input.setId(R.id.cvn2);
                                                            cvn2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                            cvn2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                            cvn2Input.setBackgroundDrawable(null);
                                                            cvn2Input.setTextColor(ResLoader.getColor(R.string.abc_activity_chooser_view_see_all));
                                                            cvn2Input.setHintTextColor(ResLoader.getColor(R.string.UMAppUpdate));
                                                            cvn2Input.setTextSize(ResLoader.getDim(R.dimen.navigation_padding_top_default));
                                                            // The hint asks for the last three or four digits on
                                                            // the back of the bank card.
                                                            cvn2Input.setHint("银行卡背面末三位或四位数字");
                                                        
                                                        LinearLayout.LayoutParams cvn2InputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
cvn2InputParams.weight = 9;
                                                        cvn2Row.addView(cvn2Input,cvn2InputParams);
                                                    
                                                        ImageView cvn2Icon = new ImageView(context, null);
                                                            cvn2Icon.setVisibility(android.view.View.INVISIBLE);
                                                            cvn2Icon.setId(R.id.cvn2_icon);
                                                            cvn2Icon.setImageDrawable(ResLoader.getDrawable(R.drawable.abc_btn_radio_to_on_mtrl_000));
                                                            cvn2Icon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                                                        
                                                        LinearLayout.LayoutParams cvn2IconParams = new LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.MATCH_PARENT);
cvn2IconParams.weight = 1;
                                                        cvn2Row.addView(cvn2Icon,cvn2IconParams);
                                                    
                                                    // The CVN2 row uses the same fixed row height
                                                    // resource as every other row.
                                                    cardInfoLayout.addView(cvn2Row,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.abc_action_bar_stacked_tab_max_width)));
                                                
                                                View cvn2Divider = new View(context, null);
                                                    cvn2Divider.setBackgroundColor(ResLoader.getColor(R.string.abc_searchview_description_voice));
                                                
                                                LinearLayout.LayoutParams cvn2DividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
cvn2DividerParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                                cardInfoLayout.addView(cvn2Divider,cvn2DividerParams);
                                            
                                            // WRAP_CONTENT height makes the group exactly as tall
                                            // as its two rows and two dividers; setting it to GONE
                                            // would collapse that space and pull the button up.
                                            formLayout.addView(cardInfoLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                                        
                                        LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
// Horizontal margins on the form add to each row's own left padding, so label text is indented
// twice, while dividers are inset by both the form margins and their own.
formLayoutParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                        root.addView(formLayout,formLayoutParams);
                                    
                                        Button nextButton = new Button(context, null);
                                            // The nextstep id exposes this button so click
                                            // handling can be attached to it from outside this
                                            // method.
                                            nextButton.setId(R.id.nextstep);
                                            nextButton.setBackgroundColor(ResLoader.getColor(R.string.cube_ptr_pull_down_to_refresh));
                                            // The text color reuses the resource that colors the
                                            // row backgrounds, tying the button label to the form
                                            // color.
                                            nextButton.setTextColor(ResLoader.getColor(R.string.abc_shareactionprovider_share_with_application));
                                            nextButton.setText("下一步");
                                            // Uses the same text size resource as the title, so
                                            // both use the larger size rather than the rows' size.
                                            nextButton.setTextSize(ResLoader.getDim(R.dimen.buttontoast_x_padding));
                                        
                                        LinearLayout.LayoutParams nextButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.snackbar_extra_spacing_horizontal));
// The top margin of ResLoader.getDim(30, "dp") separates the button from the last divider, and the
// side margins match the form so the button lines up with it.
nextButtonParams.setMargins(ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(30, "dp"),ResLoader.getDim(R.dimen.dialog_fixed_width_minor),ResLoader.getDim(0, "dp"));
                                        root.addView(nextButton,nextButtonParams);
                                    
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                
                        // The returned root already holds every child; it has not been attached to
                        // any parent here, so the caller must add it or set it as content before
                        // it is laid out or drawn.
                        return root;
                        }
}
