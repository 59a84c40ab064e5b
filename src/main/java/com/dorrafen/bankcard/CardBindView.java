/*
 * Quick-pay page that shows the bound card chosen for a pending trade and drives the payment. The
 * confirm button sends a support-bank query for the card number. onRequestResult then dispatches
 * on the service name: an SMS code request for the normal path, a PF pay call or a member NFC page
 * for the NFC path, then trade-status polling until a final result page. The nfcReading flag
 * decides which support-bank branch handles a reply. retryCount is shared between the pay-success
 * follow-up query and scheduleQuery, so together they poll a bounded number of times. State passes
 * to other pages through the app store, under keys such as bindBank, current_bindBank,
 * tradeDetailInfo, PAY_RESULT and PAY_MONEY.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.android.R;
import com.brivofen.core.PluginConstants;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.CertifyLauncher;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.PayWayRouter;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.common.CardUtils;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付（卡界面）
 * */
@SuppressLint("ViewConstructor")
public class CardBindView extends BasePage {

    /**
     * Read from the app store in initViews. Its tradeNo, amount, seller name and real name feed
     * the labels and every pay and query request, so it must be set before those run.
     */
    TradeDetailInfo tradeInfo;

    /**
     * The card picker opened from the card area. goBack dismisses it first when it is showing.
     */
    private Dialog dialog;

    /**
     * Query budget. Each check post-decrements it, so from 5 the checks at 5, 4, 3, 2 and 1 pass,
     * and the check at 0 fails and leads to the waiting-result page. A pay success and each
     * scheduled query draw from this same count.
     */
    private int retryCount = 5;

    /**
     * Delay in milliseconds before each trade query that scheduleQuery queues.
     */
    private int retryDelay = 2000;

    private View bindCardArea;

    private View confirmButton;

    private TextView nfcButton;

    private TextView realNameView;

    private TextView cardTailView;

    /**
     * 当前选中绑卡信息
     */
    CardBindInfo bindInfo;

    /**
     * Bank number parsed from the NFC result. It is sent in the NFC support-bank query and in the
     * PF pay request.
     */
    private String bankNo;

    /**
     * True after a successful NFC read. While true, a querySupportBank reply takes the NFC branch.
     * It is cleared by a mpayPFPay reply and by the confirm click.
     */
    private boolean nfcReading;

    /**
     * construction
     */
    public CardBindView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.btn_main_classify_default);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result from the card selection screen. A missing selectedIdx or a value below zero
        // leaves the labels as they are.
        if (requestCode == 1) {
            if (data != null && data.hasExtra("selectedIdx")) {
                int select = data.getIntExtra("selectedIdx", -1);
                if (select < 0) {
                    return;
                }
                ((TextView) findViewById(R.id.bindCard_bankName_txt)).setText(bindInfo.bankName);
                ((TextView) findViewById(R.id.bindCard_card_type)).setText(SDKApplication.getCardTypeName(bindInfo.cardType));
                ((TextView) findViewById(R.id.bindCard_card_no)).setText("  (" + bindInfo.bankAccountNo.substring(bindInfo.bankAccountNo.length() - 4) + ")");
            }
        }

        // NFC认证返回
        if (requestCode == PluginConstants.NFC_REQUEST_CODE) {
            // The NFC result counts as a success only when code is 0 and the result text equals
            // the success message. Any other result shows the failure toast.
            if (data != null) {
                Bundle bundle = data.getExtras();
                String msg = bundle.getString("result");
                int code = bundle.getInt("code");
                String nfcJson = bundle.getString("data");
                if (code == 0 && msg.equals("认证成功")) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(nfcJson);
                        // The bankno is kept in the field and also stored under NFC_BANK_NUM for
                        // other pages.
                        bankNo = jsonObject.getString("bankno");
                        app.put("NFC_BANK_NUM", bankNo);  // 保存Nfc卡机构
                        // The value is not kept, but getString throws JSONException when
                        // outOrderId is missing, so a result without it ends in the failure toast.
                        jsonObject.getString("outOrderId");
                        // Set before the request is posted, so the querySupportBank reply is
                        // routed to the NFC branch.
                        nfcReading = true;
                        postRequestWithProgress(SdkClient.supportBankParams(bankNo, "1.0"), false);
                        LoadingDialogs.showLoading(getContext());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("NFC获取信息失败");
                    }

                } else {
                    showToast("NFC获取信息失败");
                }

            }
        }
    }

    /**
     * 返回信息绘制处理
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onRequestResult(int statusCode, String service, JSONObject result, Throwable error) {
        // Only an HTTP 200 reply with no error is handled here. A parse failure inside a branch
        // replaces error before it is passed to super at the end.
        if (statusCode == HttpStatus.SC_OK) {
            if (error == null) {
                if ("querySupportBank".equals(service)) {
                    if (!nfcReading) {
                        try {
                            // The banks array is parsed before the result code is checked. A reply
                            // without banks therefore throws JSONException, which lands in the
                            // catch below.
                            List<CardBinInfo> payBinInfos = createGson().fromJson(
                                    result.getJSONArray("banks").toString(), (new SupportBankListType(this)).getType());
                            // Any result code other than SUCCESS or EXECUTE_SUCCESS, as well as an
                            // empty bank list, shows the unsupported-card toast and opens page 1.
                            if (!"SUCCESS".equals(result.getString("resultCode")) &&
                                    !"EXECUTE_SUCCESS".equals(result.getString("resultCode"))) {
                                showToast("你选择的银行卡暂时不受支持,请换一张再试");
                                PageFactory.startPage(activity, 1);
                            } else if (payBinInfos == null || payBinInfos.size() <= 0) {
                                showToast("你选择的银行卡暂时不受支持,请换一张再试");
                                PageFactory.startPage(activity, 1);

                            } else {
                                // The bound account number is copied onto the first bin entry
                                // before it is stored as bankBinInfo.
                                payBinInfos.get(0).cardNo = bindInfo.bankAccountNo;
                                app.put("bankBinInfo", payBinInfos.get(0));
                                if (bindInfo.mobileNo == null || bindInfo.mobileNo.isEmpty()) {
                                    showToast("您还没有绑定手机号");
                                } else {
                                    // Requests an SMS code for the bound mobile number and this
                                    // trade. The reply comes back through the getVerifyCode
                                    // branch.
                                    postRequest(SdkClient.verifyCodeParams(bindInfo.mobileNo,tradeInfo.tradeNo));

                                }
                            }
                        } catch (Exception e) {
                            error = e;
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // NFC branch. It follows the same parse-then-check order as the normal
                            // branch but routes the outcome differently.
                            List<CardBinInfo> payBinInfos = createGson().fromJson(
                                    result.getJSONArray("banks").toString(), (new BoundBankListType(this)).getType());
                            if (!"SUCCESS".equals(result.getString("resultCode")) &&
                                    !"EXECUTE_SUCCESS".equals(result.getString("resultCode"))) {
                                // BANK_NOT_SUPPORT has its own message; other failure codes show
                                // the server's.
                                LoadingDialogs.dismissLoading();
                                if ("BANK_NOT_SUPPORT".equals(result.getString("resultCode"))) {
                                    showToast("不支持的银行渠道或卡类型");
                                } else {
                                    showResultMessage(result);
                                }
                            } else if (payBinInfos != null && payBinInfos.size() > 0) {
                                // A debit card whose bank code is CMB, matched without regard to
                                // case, goes to the member NFC flow on page 27. Every other
                                // supported card pays directly through PF pay with the NFC bank
                                // number.
                                String bankCode = payBinInfos.get(0).bankCode;
                                // 招商银行借记卡转入NFC会员流程
                                if ("DEBIT_CARD".equals(payBinInfos.get(0).cardType)
                                        && "CMB".equalsIgnoreCase(bankCode)) {
                                    app.put("is_menber_use_nfc", true);
                                    app.put("NFC_BANK_NUM", bankCode);
                                    PageFactory.startPage(activity, 27);
                                } else {
                                    postRequestWithProgress(SdkClient.pfPayParams(tradeInfo.tradeNo, bankNo, "", "", "", ""), true);
                                }
                            } else {
                                // A successful reply with no banks hides the supported panel and
                                // shows the not-supported panel.
                                LoadingDialogs.dismissLoading();
                                findViewById(R.id.paysdk_card_supported).setVisibility(View.GONE);
                                findViewById(R.id.paysdk_card_not_supported).setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            error = e;
                            e.printStackTrace();
                        }
                    }
                } else if ("getVerifyCode".equals(service)) {
                    try {
                        // Only EXECUTE_SUCCESS opens page 6. Any other code shows the send-failure
                        // toast and stays on this page.
                        if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
                            showToast("短信发送成功");
                            // 发送成功记录返回页
                            PageFactory.startPage(activity, 6);
                        } else {
                            showToast("短信发送失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("mpayPFPay".equals(service)) {
                    // Cleared on every pay reply, so the next support-bank reply takes the normal
                    // branch.
                    nfcReading = false;
                    String resultCode;
                    try {
                        resultCode = result.getString("resultCode");

                        if ("EXECUTE_SUCCESS".equals(resultCode)) {
                            // A pay success is confirmed by querying the trade status, which uses
                            // one unit of retryCount. Once the budget is used up, it goes straight
                            // to page 25 with WAIT_BUYER_PAY.
                            if (retryCount-- > 0) {
                                postRequestWithProgress(SdkClient.tradeInfoParams(tradeInfo.tradeNo), true);
                            } else {
                                app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                                PageFactory.startPage(activity, 25);
                                LoadingDialogs.dismissLoading();
                            }
                            // Returning here skips the super.onRequestResult call at the end of
                            // the method. The same holds for the VERIFY_CODE_VALIDATE_FAIL case.
                            return;
                        } else if ("NFC_VERIFY_FAIL".equals(result.get("resultCode"))) {
                            LoadingDialogs.dismissLoading();
                            showToast(result.get("resultMessage").toString());
                        } else if ("VERIFY_CODE_VALIDATE_FAIL".equals(resultCode)) {
                            LoadingDialogs.dismissLoading();
                            showToast(result.get("resultMessage").toString());
                            return;
                        } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                            // The payment is still processing, so the trade query is retried after
                            // retryDelay.
                            scheduleQuery();
                        } else if ("PAY_FAIL".equals(resultCode)) {
                            // The server message is stored under FAIL_INFOMATION for the result
                            // page.
                            app.put(Constants.FAIL_INFOMATION, result.get("resultMessage").toString());
                            PageFactory.startPage(activity, 25);
                            LoadingDialogs.dismissLoading();
                        } else if ("NO_MONEY".equals(resultCode)) {
                            app.put("PAY_RESULT", "NO_MONEY");
                            app.put("PAY_RESULT_MSG", "余额不足");
                            PageFactory.startPage(activity, 25);
                            LoadingDialogs.dismissLoading();
                        } else if ("DEDUCT_FAIL".equals(resultCode)) {
                            app.put("PAY_RESULT_MSG", result.getString("resultMessage"));
                            app.put("PAY_RESULT", "DEDUCT_FAIL");
                            PageFactory.startPage(activity, 25);
                            LoadingDialogs.dismissLoading();
                        } else {
                            showResultMessage(result);
                            LoadingDialogs.dismissLoading();
                        }
                    } catch (JSONException e) {
                        error = e;
                        e.printStackTrace();
                    }
                } else if ("queryTradeInfo".equals(service)) {
                    // The whole reply is mapped onto TradeDetailInfo. Its own result code decides
                    // whether tradeStatus can be trusted.
                    TradeDetailInfo tradeDetailInfo = createGson().fromJson(result.toString(), TradeDetailInfo.class);
                    // 查询的状态结果
                    String resultCode = tradeDetailInfo.getResultCode();
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        String tradeStatus = tradeDetailInfo.tradeStatus;
                        // 1:等待买家付款
                        if ("WAIT_BUYER_PAY".equals(tradeStatus) || "DEDUCT_APPLY".equals(tradeStatus)
                                || "WAIT_DEDUCT_NOTIFY".equals(tradeStatus) || "TRADE_PAY".equals(tradeStatus)) {

                            // These four statuses are treated as not final, so polling continues
                            // until the budget runs out.
                            scheduleQuery();
                        } else {

                            // Any other status is final. The status and the amount of the original
                            // trade are stored for the result page on page 24.
                            app.put("PAY_RESULT", tradeDetailInfo.tradeStatus);
                            app.put("PAY_MONEY", tradeInfo.tradeAmount);

                            // 跳转结果页
                            PageFactory.startPage(activity, 24);
                            LoadingDialogs.dismissLoading();
                        }
                    } else {
                        // 查询失败时稍后重试
                        scheduleQuery();
                    }
                }
            }
        }
        super.onRequestResult(statusCode, service, result, error);
    }

    /**
     * 页面重试查询
     */
    private void scheduleQuery() {
        // The query is posted on confirmButton's handler after retryDelay, so initViews must have
        // run first. For example, from 5 this queues five delayed queries, then stores
        // WAIT_BUYER_PAY and opens page 25.
        if (retryCount-- > 0) {
            confirmButton.postDelayed(new TradeQueryRunnable(this), retryDelay);

        } else {
            app.put("PAY_RESULT", "WAIT_BUYER_PAY");

            // 跳转结果页
            PageFactory.startPage(activity, 25);
            LoadingDialogs.dismissLoading();
        }
    }

    /**
     * 画面处理
     */
    @Override
    protected final void initViews() {
        super.initViews();

        confirmButton = findViewById(R.id.cardPay_topbar_confirm_btn);
        confirmButton.setOnClickListener(this);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        confirmButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color,
                color, null));

        bindCardArea = findViewById(R.id.bindCard_cardArea_layout);

        nfcButton = (TextView) findViewById(R.id.content_layout_bindCard_nfcBind_btn);
        nfcButton.setOnClickListener(this);

        // The card area is made clickable unconditionally here. A single stored card then removes
        // the listener below.
        bindCardArea.setFocusable(true);
        bindCardArea.setFocusableInTouchMode(true);
        bindCardArea.setClickable(true);
        bindCardArea.setOnClickListener(this);

        View bindTip_layout = findViewById(R.id.bindTip_clock_btn);
        bindTip_layout.setOnClickListener(new BindTipClickListener(this));

        // bindBank may hold a List, whose first element is taken, or a single CardBindInfo. An
        // empty list makes get(0) throw.
        Object bindInfos = app.get("bindBank");
        if (bindInfos instanceof List<?>) {
            bindInfo = ((List<CardBindInfo>) bindInfos).get(0);
            if (((List<CardBindInfo>) bindInfos).size() > 1) {
                bindCardArea.setFocusable(true);
                bindCardArea.setFocusableInTouchMode(true);
                bindCardArea.setClickable(true);
                bindCardArea.setOnClickListener(this);
            }
        } else {
            bindInfo = (CardBindInfo) bindInfos;
            bindCardArea.setOnClickListener(null);
        }
        // The current card is published under current_bindBank. CardBindDismissListener reads the
        // same key back.
        app.put("current_bindBank", bindInfo);
        // tradeInfo has to be loaded before showCardInfo and the seller and amount labels, since
        // all of them read from it.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        findViewById(R.id.cardpay_btn_back).setOnClickListener(this);
        showCardInfo();
        TextView seller = (TextView) findViewById(R.id.cardpay_seller_name);
        seller.setText(tradeInfo.sellerRealName);
        TextView txMoney = (TextView) findViewById(R.id.cardpay_tx_money);
        txMoney.setText("￥" + tradeInfo.tradeAmount);
        TextView order = (TextView) findViewById(R.id.cardpay_tx_service_charge);
        String outOrderId = (String) app.get("kYjParamOutOrderID");
        order.setText(outOrderId);
        boolean useNfc = false;
        // The NFC button is shown only when an adapter exists and is enabled. If an adapter exists
        // but is off, a toast asks the user to turn NFC on.
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mAdapter == null) {
            useNfc = false;
        } else if (!mAdapter.isEnabled()) {
            useNfc = false;
            showToast("该设备未开启NFC，请开启NFC功能");
        } else {
            useNfc = true;
        }
        if (useNfc) {
            nfcButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void goBack() {
        // Back first closes an open picker. When startMode is not 0, it closes page 21 instead of
        // the normal back action.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            if (BaseActivity.startMode != 0) {
                PageFactory.closePage(activity, 21);
                return;
            }

            super.goBack();
        }
    }

    @Override
    public final void onShow() {
        // When another page sets is_use_nfc, certification is launched once, and the flag is reset
        // so later calls to onShow do not launch it again.
        boolean isFromNfc = (Boolean) app.getOrDefault("is_use_nfc", false);
        if (isFromNfc) {
            CertifyLauncher.launch(activity);
            app.put("is_use_nfc", false);
        }
    }

    @Override
    public void onClick(View target) {
        // Confirm saves the chosen card under cardBindInfo and starts the normal path with a
        // support-bank query for the card number. Its reply arrives in onRequestResult.
        if (target.getId() == R.id.cardPay_topbar_confirm_btn) {
            // 保存选择的绑卡信息
            app.put("cardBindInfo", bindInfo);
            // Cleared here, or the reply is routed to the NFC branch after an NFC read that did
            // not end in a pay reply.
            nfcReading = false;
            postRequest(SdkClient.supportBankParams(bindInfo.bankAccountNo, "1"));

        } else if (target.getId() == R.id.cardpay_btn_back) {
            goBack();

        } else if (target.getId() == R.id.bindCard_cardArea_layout) {
            // Opens the card picker and keeps a reference to it so goBack can dismiss it.
            dialog = LoadingDialogs.showAlertDialog(getContext(), new DismissRefreshListener(this));

        } else if (target.getId() == R.id.content_layout_bindCard_nfcBind_btn) {
            // Opens the pay-way router in its NFC-only mode, using the mode string as written.
            PayWayRouter.open(activity, "onley_nfc", true);
        }
    }

    /**
     * Shows the masked name, the card tail, the bank name and the card type. It needs both
     * tradeInfo and bindInfo to be set.
     */
    final void showCardInfo() {
        realNameView = (TextView) findViewById(R.id.ensure_info_tx_name);
        // Keeps only the first character of the real name and adds **. For example, a
        // three-character name becomes its first character followed by **.
        realNameView.setText(tradeInfo.realName.substring(0, 1) + "**");
        cardTailView = (TextView) findViewById(R.id.bindCard_card_no);
        int len = bindInfo.bankAccountNo.length();
        cardTailView.setText("  (" + bindInfo.bankAccountNo.substring(len - 4) + ")");
        TextView bank = (TextView) findViewById(R.id.bindCard_bankName_txt);
        bank.setText(bindInfo.bankName);
        TextView type = (TextView) findViewById(R.id.bindCard_card_type);
        type.setText(SDKApplication.getCardTypeName(bindInfo.cardType));
    }

}
