/*
 * Shows the bound card chosen for a trade, together with the seller, amount, converted amount,
 * rate and outside order id, and starts the payment with that card. Confirming stores the card as
 * cardBindInfo and sends querySupportBank with its account number. A supported answer stores the
 * first bin entry as bankBinInfo and requests an SMS code, and the code answer opens page 6
 * whatever its outcome. The card shown comes from the app entry bindBank, either a list whose
 * first card is taken or a single card, and it is also stored as current_bindBank for the card
 * list dialog opened from the switch row.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class CardConfirmView extends BasePage {
    /**
     * The card list dialog opened from the switch row; goBack closes it before leaving the page.
     */
    private Dialog bankListDialog;
    private TextView cardTailText;
    private TextView accountPayText;
    /**
     * The card currently shown, and the one sent with every request from this page.
     */
    CardBindInfo selectedCard;
    private TradeDetailInfo tradeDetail;
    private View confirmButton;
    private View cardSwitchRow;

    public CardConfirmView(BaseActivity activity) {
        super(activity);
    }

    /**
     * Shows "**" plus the last four characters of bankAccountNo, e.g. 6222000011112222 becomes
     * **2222, along with the bank name and card type name; bankAccountNo needs at least four
     * characters.
     */
    final void refreshCardInfo() {
        this.cardTailText = (TextView) this.findViewById(R.id.paysdk_card_tail);
        StringBuilder accountNo = new StringBuilder();
        accountNo.append("**").append(this.selectedCard.bankAccountNo.substring(this.selectedCard.bankAccountNo.length() - 4));
        this.cardTailText.setText(accountNo);
        TextView bankNameView = (TextView) this.findViewById(R.id.paysdk_bank_name);
        bankNameView.setText(this.selectedCard.bankName);
        TextView cardTypeView = (TextView) this.findViewById(R.id.paysdk_card_type);
        cardTypeView.setText(SDKApplication.getCardTypeName(this.selectedCard.cardType));
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_dist_share);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with a selectedIdx of 0 or more refreshes the labels, and data must
        // be non-null for that request code. The labels are redrawn from selectedCard; the index
        // value itself is not read.
        if (requestCode == 1 && data.hasExtra("selectedIdx") && data.getIntExtra("selectedIdx", -1) >= 0) {
            TextView bankNameView = (TextView) this.findViewById(R.id.paysdk_bank_name);
            bankNameView.setText(this.selectedCard.bankName);
            TextView cardTypeView = (TextView) this.findViewById(R.id.paysdk_card_type);
            cardTypeView.setText(SDKApplication.getCardTypeName(this.selectedCard.cardType));
            TextView accountView = (TextView) this.findViewById(R.id.paysdk_card_tail);
            StringBuilder accountNo = new StringBuilder();
            accountNo.append("**").append(this.selectedCard.bankAccountNo.substring(this.selectedCard.bankAccountNo.length() - 4));
            accountView.setText(accountNo);
        }
    }

    @Override
    public final void onRequestResult(int status, String method, JSONObject result, Throwable error) {
        // With a 200 answer and no error, this handles the bank support query and the SMS code
        // request. The base class then receives every result, with error replaced by any exception
        // caught in the support branch.
        if (status == HttpStatus.SC_OK && error == null) {
            if ("querySupportBank".equals(method)) {
                try {
                    // The banks array is parsed before the result code is checked, so an answer
                    // without banks goes to the catch block and reaches the base class as an
                    // error.
                    String banksJson = result.getJSONArray("banks").toString();
                    List banks = this.createGson().fromJson(banksJson, new CardConfirmBinListType(this).getType());
                    // Either SUCCESS or EXECUTE_SUCCESS counts as success; a failed code or an
                    // empty bank list shows the unsupported-card message and opens page 1.
                    if (!"SUCCESS".equals(result.getString("resultCode")) && !"EXECUTE_SUCCESS".equals(result.getString("resultCode"))) {
                        this.showToast("你选择的银行卡暂时不受支持,请换一张再试");
                        PageFactory.startPage(this.activity, 1);
                    } else if (banks != null && banks.size() > 0) {
                        // Only the first entry is used. It takes the chosen card's account number
                        // as cardNo, and BindCardPayView later sends that cardNo with the payment.
                        CardBinInfo binInfo = (CardBinInfo) banks.get(0);
                        binInfo.cardNo = this.selectedCard.bankAccountNo;
                        this.app.put("bankBinInfo", banks.get(0));
                        this.postRequest(SdkClient.verifyCodeParams(this.selectedCard.mobileNo, this.tradeDetail.tradeNo));
                    } else {
                        this.showToast("你选择的银行卡暂时不受支持,请换一张再试");
                        PageFactory.startPage(this.activity, 1);
                    }
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                }
            } else if ("getVerifyCode".equals(method)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                        this.showToast("短信发送成功");
                    } else {
                        this.showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Page 6 opens whether or not the SMS was sent; a JSONException is only logged
                // here.
                PageFactory.startPage(this.activity, 6);
            }
        }

        super.onRequestResult(status, method, result, error);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.confirmButton = this.findViewById(R.id.paysdk_submit_button);
        this.confirmButton.setOnClickListener(this);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        this.confirmButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        this.cardSwitchRow = this.findViewById(R.id.paysdk_card_switch_row);
        this.accountPayText = (TextView) this.findViewById(R.id.paysdk_account_pay_link);
        this.accountPayText.setOnClickListener(this);
        // The switch row is made clickable before the card source is known; only a single,
        // non-list bindBank removes its listener afterwards.
        this.cardSwitchRow.setFocusable(true);
        this.cardSwitchRow.setFocusableInTouchMode(true);
        this.cardSwitchRow.setClickable(true);
        this.cardSwitchRow.setOnClickListener(this);
        Object bindBank = this.app.get("bindBank");
        if (bindBank instanceof List) {
            // A list must hold at least one card.
            this.selectedCard = (CardBindInfo) ((List) bindBank).get(0);
            if (((List) bindBank).size() > 1) {
                this.cardSwitchRow.setFocusable(true);
                this.cardSwitchRow.setFocusableInTouchMode(true);
                this.cardSwitchRow.setClickable(true);
                this.cardSwitchRow.setOnClickListener(this);
            }
        } else {
            this.selectedCard = (CardBindInfo) bindBank;
            this.cardSwitchRow.setOnClickListener(null);
        }

        // CardListAdapter compares its rows against this entry by identity to draw the check mark.
        this.app.put("current_bindBank", this.selectedCard);
        this.tradeDetail = (TradeDetailInfo) this.app.get("tradeDetailInfo");
        this.findViewById(R.id.paysdk_back_button).setOnClickListener(this);
        this.findViewById(R.id.paysdk_new_card_link).setOnClickListener(this);
        this.refreshCardInfo();
        TextView textView = (TextView) this.findViewById(R.id.paysdk_seller_name);
        String text = this.tradeDetail.sellerRealName;
        textView.setText(text);
        textView = (TextView) this.findViewById(R.id.paysdk_trade_amount);
        StringBuilder builder = new StringBuilder();
        builder.append("￥");
        builder.append(this.tradeDetail.tradeAmount);
        textView.setText(builder.toString());
        textView = (TextView) this.findViewById(R.id.paysdk_swap_amount);
        // The converted amount is prefixed with the symbol for swapCurrency, while the trade
        // amount above carries a fullwidth yen sign.
        text = SDKApplication.getCurrencySymbol(this.tradeDetail.swapCurrency);
        builder = new StringBuilder();
        builder.append(text);
        builder.append(this.tradeDetail.swapAmount);
        textView.setText(builder.toString());
        // The rate row shows only when the rate is not exactly 1.0; for example, a rate of 6.5 is
        // printed as 6.5.
        if (this.tradeDetail.rate != 1.0D) {
            this.findViewById(R.id.paysdk_rate_row).setVisibility(View.VISIBLE);
            text = this.tradeDetail.rate + "";
            textView = (TextView) this.findViewById(R.id.paysdk_rate_text);
            textView.setText(text);
        } else {
            this.findViewById(R.id.paysdk_rate_row).setVisibility(View.GONE);
        }

        textView = (TextView) this.findViewById(R.id.paysdk_out_order_id);
        text = (String) this.app.get("kYjParamOutOrderID");
        textView.setText(text);
    }

    @Override
    public final void goBack() {
        // An open card list dialog is closed first; the page is left only when no dialog is
        // showing.
        if (this.bankListDialog != null && this.bankListDialog.isShowing()) {
            this.bankListDialog.dismiss();
        } else {
            super.goBack();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.paysdk_submit_button) {
            // Stored for BindCardPayView, which reads cardBindInfo in its initViews; the support
            // query is sent with the account number and the code "1".
            this.app.put("cardBindInfo", this.selectedCard);
            this.postRequest(SdkClient.supportBankParams(this.selectedCard.bankAccountNo, "1"));
        } else if (view.getId() == R.id.paysdk_back_button) {
            this.goBack();
        } else if (view.getId() == R.id.paysdk_new_card_link) {
            PageFactory.startPage(this.activity, 1);
        } else if (view.getId() == R.id.paysdk_card_switch_row) {
            // The dialog is kept so that goBack can close it, and it is given a
            // CardBindDismissListener.
            this.bankListDialog = LoadingDialogs.showAlertDialog(this.getContext(), new CardBindDismissListener(this));
        } else if (view.getId() == R.id.paysdk_account_pay_link) {
            PageFactory.startPage(this.activity, 21);
        }

    }
}
