/*
 * Payment panel for the trade stored under tag "tradeDetailInfo". It shows the seller, amount,
 * outer order id and masked real name. The manual next button only asks the user to bind a card,
 * so payment goes through NFC. The NFC button opens the pay-way dialog, and onResume starts an NFC
 * read when "is_use_nfc" is set. onActivityResult takes the card number from the reader and
 * requests its bank info. querySupportBank then either loads view 27 for a CMB debit card or sends
 * an nfcPay request. The mpayPFPay answer drives polling of queryTradeInfo against a shared retry
 * budget. Polling ends in result view 24 or fail view 25.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.NFCUtil;
import com.dorrafen.micropay.util.PaywayDialogUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroYijiInputCardView extends BaseView {
    /**
     * Service name that routes a bank-info response to querySupportBank.
     */
    private static final String QUERY_SUPPORT_BANK = "querySupportBank";
    private EditText cardNo;
    private boolean isUseNFC = false;
    /**
     * Card number read from the NFC payload; it is later sent with nfcPay.
     */
    private String bank_num;
    TextView supportTxt;
    private TextView realName;
    boolean queryStart;
    View nextBtn;
    /**
     * Read once in onCreateDone. The setters and the pay and query requests all dereference it, so
     * the tag must be set before this view is created.
     */
    TradeDetailInfo tradeInfo;

    public MacroYijiInputCardView(BaseActivity context) {
        super(context);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_mycoupon_normal);
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // The NFC button appears whenever the device has an adapter, even a disabled one; checkNFC
        // records the disabled state in tag "nfc_not_open".
        if (checkNFC()) {
            this.findViewById(R.id.yiji_pmn_bottom_nfc_btn).setVisibility(View.VISIBLE);
        }

        nextBtn = this.findViewById(R.id.yiji_pmu_next_btn);
        int titleColor = ResLoader.getColor(R.color.yiji_sdk_color_bottom);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), titleColor, titleColor, null));
        nextBtn.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);

        supportTxt = (TextView) findViewById(R.id.yiji_pmn_support_txt);
        tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

        findViewById(R.id.pay_btn_face_cancel_nfc).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Clears the flag so onResume will not start an NFC read after this cancel.
                mYjApp.setTag("is_use_nfc", false);
                onBackPressed();

            }
        });
        // 支付面板使用NFC支付
        findViewById(R.id.yiji_pmn_bottom_nfc_btn).setOnClickListener(this);

        findViewById(R.id.nfc_btn_text_cancle).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Cancelling the retry panel restores the first panel and the next button.
                nextBtn.setVisibility(View.VISIBLE);
                findViewById(R.id.yiji_pnm_first_view).setVisibility(View.VISIBLE);
                findViewById(R.id.yiji_pmn_again_view).setVisibility(View.GONE);
            }
        });

        cardNo = (EditText) findViewById(R.id.yiji_pmu_txt);
        setTitember();
        setUserName();
        updateMoney();
        setOutOrderID();

    }

    @Override
    public void onResume() {
        // The false default keeps the Boolean cast from failing when the flag is unset. The flag
        // is reset right after starting, so each setting starts NFC once. This override does not
        // call super.onResume.
        if ((Boolean) mYjApp.getTag("is_use_nfc", false)) {
            NFCUtil.startNFC(mContext);
            mYjApp.setTag("is_use_nfc", false);
        }
    }

    private void setTitember() {
        TextView textView = (TextView) findViewById(R.id.yiji_tmu_shop_txt);
        textView.setText(tradeInfo.sellerRealName);
    }

    private void updateMoney() {
        TextView textView = (TextView) findViewById(R.id.yiji_pmu_money_txt);
        // For example, a tradeAmount of 12.50 is shown as ￥12.50.
        textView.setText(String.format("￥%s", tradeInfo.tradeAmount));
    }

    // 输出订单号
    private void setOutOrderID() {
        TextView textView = (TextView) findViewById(R.id.yiji_tmu_ou_orderid_txt);
        textView.setText((String) mYjApp.getTag("kYjParamOutOrderID"));
    }

    private void setUserName() {
        String strRealName = mYjApp.getTag(Constant.PARAM_REALNAME, "").toString();
        if (!TextUtils.isEmpty(strRealName)) {
            findViewById(R.id.yiji_pmu_real_name_layout).setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.yiji_pmu_real_name_txt);
            // Shows only the first character followed by "**", for example "ABC" as "A**".
            textView.setText(String.format("%s**", strRealName.substring(0, 1)));
        }
    }

    @Override
    public void handResponse(int code, String service, JSONObject json, Throwable error) {
        // A failed call skips all handling here and goes straight to super.handResponse.
        if (code == 200 && error == null) {
            if (QUERY_SUPPORT_BANK.equals(service)) {
                querySupportBank(json);
            } else if ("mpayPFPay".equals(service)) {// nfc支付
                try {
                    String resultCode = json.getString("resultCode");
                    // An accepted payment is confirmed asynchronously, so the trade is queried at
                    // once; returning skips super.
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {// 异步查询，该动作也算成功，查询单交易状态
                        reQueryTradeNoDelay();
                        return;
                    } else if ("NFC_VERIFY_FAIL".equals(json.get("resultCode"))) {
                        // 不记录次数
                        DialogUtils.dismissProgressDialog();
                        showToast(json.get("resultMessage") + "");
                    } else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
                        DialogUtils.dismissProgressDialog();
                        showToast(json.get("resultMessage") + "");
                        // Returning here skips super.handResponse for a verification-code failure.
                        return;
                    } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                        // Still processing: the trade is queried again after the delay.
                        reQueryTrade();
                    } else if ("PAY_FAIL".equals(resultCode) || "NO_MONEY".equals(resultCode) || "DEDUCT_FAIL".equals(resultCode)) {
                        // Any of these three codes goes to the fail page with the server's
                        // message.
                        gotoFailPage(resultCode, json.getString("resultMessage"));
                    } else {
                        defaultDealWith(service, json);
                        DialogUtils.dismissProgressDialog();
                    }

                } catch (JSONException e) {
                    // A missing resultCode or resultMessage becomes the error passed to super.
                    error = e;
                    e.printStackTrace();
                }

            } else if ("queryTradeInfo".equals(service)) {
                onQueryTradeInfo(json);
            }
        }
        super.handResponse(code, service, json, error);
    }

    /**
     * Retry budget shared by reQueryTrade and reQueryTradeNoDelay. Each call tests count-- > 0, so
     * with 5 at most five trade queries are sent and the sixth call stores WAIT_BUYER_PAY and
     * loads view 25. Nothing here resets the budget.
     */
    private int count = 5;
    /**
     * Delay in milliseconds between polled trade queries.
     */
    private int interval = 2000;

    private void reQueryTrade() {
        // 重新查询
        if (count-- > 0) {
            // Posted through the button's handler so the query runs on the UI thread after
            // interval ms.
            nextBtn.postDelayed(new Runnable() {

                public void run() {
                    send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
                }
            }, interval);
        } else {
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
            DialogUtils.dismissProgressDialog();
            BaseViewManager.loadView(mContext, 25);
        }
    }

    /** 交易完成查询交易详细 **/
    private void onQueryTradeInfo(JSONObject json) {
        // The whole response body is mapped onto TradeDetailInfo.
        TradeDetailInfo info = getGson().fromJson(json.toString(), TradeDetailInfo.class);
        /** 交易完成 */
        if ("TRADE_FINISHED".equals(info.tradeStatus)) {
            gotoResultPage();
            DialogUtils.dismissProgressDialog();
        } else if (TradeStatusUtil.payFailStatus(info)) {
            gotoFailPage(info.tradeStatus, "");
        } else {
            reQueryTrade();
        }
    }

    /** 查询支持银行卡 **/
    private void querySupportBank(JSONObject json) {
        // isSupportBank has already shown the message and closed the dialog when the result code
        // is not a success.
        if (!isSupportBank(json)) {
            return;
        }
        try {
            List<CardBinInfo> bankInfos = getGson().fromJson(json.getJSONArray("banks").toString(), new TypeToken<List<CardBinInfo>>() {
            }.getType());
            String _code = json.getString("resultCode");
            if ("SUCCESS".equals(_code) || "EXECUTE_SUCCESS".equals(_code)) {
                if (bankInfos != null && bankInfos.size() > 0) {
                    CardBinInfo info = bankInfos.get(0);
                    String cardType = bankInfos.get(0).cardType;
                    cardType = info.cardType;
                    String bankCode = bankInfos.get(0).bankCode;
                    // A CMB debit card is flagged and its bank code stored before view 27 is
                    // loaded; every other card pays through nfcPay with the NFC card number.
                    if ("DEBIT_CARD".equals(cardType) && "CMB".equalsIgnoreCase(bankCode)) {// 卡类型判断
                        // 招商
                        mYjApp.setTag("is_menber_use_nfc", true);
                        mYjApp.setTag("NFC_BANK_NUM", bankCode);
                        BaseViewManager.loadView(mContext, 27);
                    } else {
                        // 使用普通通道支付
                        send(SdkClient.nfcPay(tradeInfo.tradeNo, bank_num, "", "", "", ""), true);
                    }
                } else {
                    // A success code with no banks hides the bottom buttons and shows the
                    // supported-bank panel instead.
                    findViewById(R.id.yiji_pmu_bottom_btn_layout).setVisibility(View.GONE);
                    findViewById(R.id.yiji_pmn_support_layout).setVisibility(View.VISIBLE);
                }

            } else if ("BANK_NOT_SUPPORT".equals(_code)) {
                showToast("不支持的银行渠道或卡类型");
                DialogUtils.dismissProgressDialog();
            }
        } catch (Exception e) {

            // Any parse failure is reported as an unsupported bank and closes the dialog.
            showToast("不支持的银行渠道或卡类型");
            DialogUtils.dismissProgressDialog();
        }
    }

    private boolean isSupportBank(JSONObject json) {
        String code = json.opt("resultCode").toString();
        // Only SUCCESS and EXECUTE_SUCCESS pass; any other code shows the server message and
        // closes the dialog.
        if (!(code.equals("SUCCESS") || code.equals("EXECUTE_SUCCESS"))) {
            showToast(json.optString("resultMessage"));
            DialogUtils.dismissProgressDialog();
            return false;
        }
        return true;
    }

    private void gotoResultPage() {
        // Stores the amount for result view 24 before loading it.
        mYjApp.setTag("PAY_MONEY", tradeInfo.tradeAmount);
        BaseViewManager.loadView(mContext, 24);
    }

    private void gotoFailPage(String result, String msg) {
        mYjApp.setTag("PAY_RESULT", result);
        // An empty server message is replaced with a default failure text before storing.
        if (TextUtils.isEmpty(msg)) {
            msg = "交易处理失败";
        }
        mYjApp.setTag("PAY_RESULT_MSG", msg);
        BaseViewManager.loadView(mContext, 25);
        DialogUtils.dismissProgressDialog();
    }

    private boolean checkNFC() {

        boolean ret = true;

        // A null adapter means the device has no NFC, the only case that returns false. Otherwise
        // the enabled state is saved as the string "true" or "false".
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(mContext);
        if (null == adapter) {
            ret = false;
        } else {

            if (!adapter.isEnabled()) {
                mYjApp.setTag("nfc_not_open", "true");

            } else {
                mYjApp.setTag("nfc_not_open", "false");
            }
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles the NFC reader's result, and only when it returned data.
        if (requestCode == PluginConstants.NFC_REQUEST_CODE && data != null) {
            Bundle extras = data.getExtras();
            String result = extras.getString("result");
            int code = extras.getInt("code");
            String nfcInfo = extras.getString("data");

            // Requires code 0 together with the exact success text from the reader.
            if (code == 0 && result.equals("认证成功")) {
                try {

                    JSONObject obj = new JSONObject(nfcInfo);
                    // getString throws when bankno or outOrderId is missing, so such a payload
                    // ends in the failure toast.
                    bank_num = obj.getString("bankno");
                    obj.getString("outOrderId");
                    isUseNFC = true;
                    send(SdkClient.requestBankInfo(bank_num, "1.0"), true);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("NFC获取信息失败");
                }

            } else {
                showToast("NFC获取信息失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With viewFlag nonzero, a logged-in user goes back to view 21 and anyone else closes the
        // activity; otherwise the base back handling runs.
        if (BaseActivity.viewFlag != 0) {
            if ((Boolean) mYjApp.getTag("is_login", false)) {

                BaseViewManager.backToView(mContext, 21);
            } else {
                mContext.finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yiji_pmu_next_btn) {
            // The manual next button never pays; it only asks the user to bind a card.
            showToast("您未绑定银行卡，请先绑定银行卡");
        } else if (view.getId() == R.id.back_btn) {
            onBackPressed();
        } else if (view.getId() == R.id.yiji_pmn_look_all_supprot) {
            BaseViewManager.loadView(mContext, 8, true);
        } else if (view.getId() == R.id.yiji_pmn_bottom_nfc_btn && checkNFC()) {
            PaywayDialogUtil.showPaywayDialog(mContext, "onley_nfc", true, this);
        }

    }

    /**
     * Same budget as reQueryTrade but sends at once; used for the first query after an accepted
     * payment.
     */
    private void reQueryTradeNoDelay() {
        if (count-- > 0) {
            queryStart = true;
            send(SdkClient.requestTradeInfo(tradeInfo.tradeNo), true);
        } else {
            mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
            DialogUtils.dismissProgressDialog();
            BaseViewManager.loadView(mContext, 25);
        }
    }
}
