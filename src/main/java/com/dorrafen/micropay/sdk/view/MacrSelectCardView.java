/*
 * Shows the bank card picked for a payment together with the order's seller, amount, exchange
 * details and order number, and starts SMS verification for that card. onCreateDone reads the
 * shared tags bindBank and tradeDetailInfo from mYjApp, fills the screen and publishes the chosen
 * card as current_bindBank; it must run before any click or response handler, because those
 * handlers use bindBankInfo and tradeInfo. Pressing next stores the card and sends a bank-info
 * request. handResponse then handles replies named querySupportBank and getVerifyCode, and moves
 * to another view through BaseViewManager.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacrSelectCardView extends BaseView {
    /**
     * The card currently shown and used for requests; the dialog callback in onClick replaces it.
     */
    CardBindInfo bindBankInfo;
    private TextView bankCode;
    private TextView changeWay;
    /**
     * Kept so that onBackPressed can dismiss an open bank-list dialog instead of leaving the view.
     */
    private Dialog dialog;
    /**
     * Set only when more than one card is bound, so with a single card it stays null and the
     * picker callback ignores every index.
     */
    private List<CardBindInfo> bbis;
    private TradeDetailInfo tradeInfo;
    private View selectedBank;
    View nextBtn;

    public MacrSelectCardView(BaseActivity activity) {
        super(activity);
    }

    /**
     * @Description: 设置订单编号
     */
    private void setOutOrderID() {
        TextView outOrderId = (TextView) findViewById(R.id.order_number);
        outOrderId.setText((String) mYjApp.getTag("kYjParamOutOrderID"));
    }

    /**
     * Masks the account number to "**" plus its last four characters, so "6222020012345678" shows
     * as "**5678". The number must have at least four characters or substring throws.
     */
    final void updateCardInfo() {
        this.bankCode = (TextView) this.findViewById(R.id.inputSmsCode);
        this.bankCode.setText("**"
                + this.bindBankInfo.bankAccountNo.substring(this.bindBankInfo
                .bankAccountNo.length() - 4));
        ((TextView) this.findViewById(R.id.textView2))
                .setText(this.bindBankInfo.bankName);
        ((TextView) this.findViewById(R.id.inputGetSmsCode))
                .setText(SDKApplication.getCardType(this.bindBankInfo.cardType));
    }

    /**
     * 更新价格信息
     */
    private void updateMoney() {
        ((TextView) this.findViewById(R.id.net_asset_value)).setText("￥"
                + this.tradeInfo.tradeAmount);
        ((TextView) this.findViewById(R.id.order_describe))
                .setText(SDKApplication
                        .getCurrencyName(this.tradeInfo.swapCurrency)
                        + this.tradeInfo.swapAmount);
        // The rate is compared exactly with 1.0. A rate such as 6.5 shows the support_name row and
        // writes "6.5" into transation_type, while exactly 1 hides the row.
        if ((double) 1 != this.tradeInfo.rate) {// ！=1 时显示 换汇信息
            this.findViewById(R.id.support_name).setVisibility(View.VISIBLE);

            ((TextView) this.findViewById(R.id.transation_type))
                    .setText(this.tradeInfo.rate + "");
        } else {
            this.findViewById(R.id.support_name).setVisibility(View.GONE);
        }
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout((R.mipmap.bg_discovery_cover_10));
    }

    @Override
    public void handResponse(int mode, String requestName, JSONObject object, Throwable err) {
        // Only a 200 reply with no error is handled here; every other reply goes straight to the
        // superclass.
        if (mode == 200 && err == null) {
            // 查询支持银行 接口
            if ("querySupportBank".equals(requestName)) {
                try {
                    Type donateListType = new TypeToken<List<CardBinInfo>>() {
                    }.getType();
                    // The banks array is parsed before resultCode is checked, so a reply without
                    // "banks" throws into the catch below instead of showing the toast.
                    List<CardBinInfo> cardBin = (List<CardBinInfo>) getGson()
                            .fromJson(object.getJSONArray("banks").toString(),
                                    donateListType);
                    if ("SUCCESS".equals(object.getString("resultCode"))
                            || "EXECUTE_SUCCESS".equals(object
                            .getString("resultCode"))) {
                        if (cardBin != null && cardBin.size() > 0) {
                            // Only the first match is used. It gets the selected card's full
                            // account number before it is stored as bankBinInfo.
                            cardBin.get(0).cardNo = bindBankInfo.bankAccountNo;
                            mYjApp.setTag("bankBinInfo",
                                    cardBin.get(0));
                            // Requests a verification code sent to the card's mobile number for
                            // this trade.
                            send(SdkClient.requestResendCode(
                                    bindBankInfo.mobileNo, tradeInfo.tradeNo));
                        } else {
                            showToast("你选择的银行卡暂时不受支持,请换一张再试");
                            BaseViewManager.loadView(mContext, 1);
                        }
                    } else {
                        showToast("你选择的银行卡暂时不受支持,请换一张再试");
                        BaseViewManager.loadView(mContext, 1);
                    }
                } catch (Exception e) {
                    // The parse failure is handed on as err so that super.handResponse receives
                    // it.
                    err = e;
                    e.printStackTrace();
                }
            }
            // 获取验证码 接口
            else if ("getVerifyCode".equals(requestName)) {
                try {
                    // Any resultCode other than EXECUTE_SUCCESS counts as a failed send.
                    if ("EXECUTE_SUCCESS".equals(object.get("resultCode"))) {
                        showToast("短信发送成功");
                    } else {
                        showToast("短信发送失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether sending succeeded, failed or threw while reading the reply.
                BaseViewManager.loadView(mContext, 6);
            }
        }
        // Called for every response, including those handled above.
        super.handResponse(mode, requestName, object, err);
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // A non-negative selectedIdx only triggers a redisplay of the current bindBankInfo; the
        // index itself is not read here.
        if (req == 1 && data.hasExtra("selectedIdx")
                && data.getIntExtra("selectedIdx", -1) >= 0) {
            ((TextView) this.findViewById(R.id.textView2))
                    .setText(this.bindBankInfo.bankName);
            ((TextView) this.findViewById(R.id.inputGetSmsCode))
                    .setText(SDKApplication.getCardType(this.bindBankInfo.cardType));

            ((TextView) this.findViewById(R.id.inputSmsCode))
                    .setText("**"
                            + this.bindBankInfo.bankAccountNo
                            .substring(this.bindBankInfo.bankAccountNo
                                    .length() - 4));
        }
    }

    @Override
    public void onBackPressed() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextButton) {
            // Stored before the request so that later steps can read the chosen card from mYjApp.
            mYjApp.setTag("cardBindInfo", bindBankInfo);
            send(SdkClient.requestBankInfo(bindBankInfo.bankAccountNo,
                    "1"));
        } else if (v.getId() == R.id.close) {
            onBackPressed();
        } else if (v.getId() == R.id.rebindCard) {
            BaseViewManager.loadView(this.mContext, 1);
        } else if (v.getId() == R.id.support_bank_name) {
            this.dialog = DialogUtils.showBankListDialog(getContext(),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void callBack(String message, boolean isOK) {
                            if (isOK) {
                                int idx = Integer.parseInt(message);
                                // switch to the chosen bound card and refresh its display
                                if (bbis != null && idx >= 0 && idx < bbis.size()) {
                                    bindBankInfo = bbis.get(idx);
                                    updateCardInfo();
                                }
                            }
                        }
                    });
        } else if (v.getId() == R.id.select_bank_card_way) {
            BaseViewManager.loadView(this.mContext, 21);
        }
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        this.nextBtn = this.findViewById(R.id.nextButton);
        this.nextBtn.setOnClickListener(this);
        int color = ResLoader.getColor(R.color.btn_bg_pressed);
        // The same colour is passed for both colour arguments of the round shape.
        this.nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), color, color, null));
        this.selectedBank = this.findViewById(R.id.support_bank_name);
        this.changeWay = (TextView) this.findViewById(R.id.select_bank_card_way);
        this.changeWay.setOnClickListener(this);
        // The picker row is made clickable by default; the single-card branch below detaches its
        // listener again.
        this.selectedBank.setFocusable(true);
        this.selectedBank.setFocusableInTouchMode(true);
        this.selectedBank.setClickable(true);
        this.selectedBank.setOnClickListener(this);
        Object tag = mYjApp.getTag("bindBank");
        if (tag instanceof List<?>) {
            // With a list, the first card is the default selection. The list is kept for the
            // picker only when it holds more than one card. An empty list makes get(0) throw.
            this.bindBankInfo = ((List<CardBindInfo>) tag).get(0);
            if (((List<CardBindInfo>) tag).size() > 1) {
                this.bbis = ((List<CardBindInfo>) tag);
                this.selectedBank.setFocusable(true);
                this.selectedBank.setFocusableInTouchMode(true);
                this.selectedBank.setClickable(true);
                this.selectedBank.setOnClickListener(this);
            }
        } else {
            // A non-list tag is taken as a single card. The bindBank tag must be set, or
            // updateCardInfo fails on a null card.
            this.bindBankInfo = ((CardBindInfo) tag);
            this.selectedBank.setOnClickListener(null);
        }
        mYjApp.setTag("current_bindBank", bindBankInfo);
        // tradeDetailInfo must already be set, because the seller name and updateMoney read it
        // without a null check.
        this.tradeInfo = ((TradeDetailInfo) mYjApp
                .getTag("tradeDetailInfo"));

        this.findViewById(R.id.close).setOnClickListener(this);
        this.findViewById(R.id.rebindCard).setOnClickListener(this);
        // Runs after bindBankInfo has been resolved above, since it reads the card's account
        // number, bank name and type.
        updateCardInfo();

        ((TextView) this.findViewById(R.id.order_shop_name))
                .setText(this.tradeInfo.sellerRealName);
        updateMoney();

        this.setOutOrderID();
    }
}
