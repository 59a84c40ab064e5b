/*
 * Takes a bank card number typed by the user and asks the server whether its bank is supported. On
 * a positive answer it stores the first returned bin record in the shared app store under
 * "bankBinInfo" and opens page 2. onClick strips spaces from the number, keeps it in queriedCardNo
 * and posts the query; onRequestResult later reads queriedCardNo, so the two methods share that
 * field across the request. The NFC button checks the device adapter and opens one of two pay-way
 * routes, and the other buttons go back, open page 8 or clear the input.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.dorrafen.common.CardUtils;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.CardNoTextWatcher;
import com.dorrafen.micropay.util.PayWayRouter;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * First step of the card payment flow. initViews needs "tradeDetailInfo" already in the SDK store,
 * because it reads sellerRealName and tradeAmount from it without a null check.
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("ALL")
public class BankCardPage extends BasePage {

    /**
     * Shows the unsupported-bank message set in onRequestResult; onShow empties it each time the
     * page is shown.
     */
    private TextView tipText;

    private View     nextButton;

    private TextView nfcButton;

    // 账单信息
    private TradeDetailInfo tradeInfo;

    private EditText   cardNoInput;

    // 查询所用的卡号
    private String     queriedCardNo;

    private ImageView  clearCardNoButton;

    public BankCardPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_my_top);
    }

    /**
     * Handles only a 200 response with no error for the "querySupportBank" action; every other
     * response goes straight to the base handler. The banks list is parsed before resultCode is
     * checked. A missing "banks" key, a result code other than the two success values, or an empty
     * list all show the same unsupported-bank text.
     */
    @Override
    public final void onRequestResult(int status, String action, JSONObject result, Throwable err) {
        // 查询银行卡所属银行
        if (status == HttpStatus.SC_OK && err == null && "querySupportBank".equals(action)) {
            if (result.has("banks")) {
                try {
                    // Parse exceptions here, and a missing "resultCode" key read through
                    // getString, fall to the catch below.
                    List<CardBinInfo> banks = createGson().fromJson(result.getJSONArray("banks").toString(), new BankCardPageBinListType(this)
                            .getType());
                    String resultCodestr = result.getString("resultCode");
                    if (("SUCCESS".equals(resultCodestr) || "EXECUTE_SUCCESS".equals(resultCodestr))) {
                        if (banks != null && banks.size() > 0) {
                            // The card number is the one sent with the query, with spaces removed.
                            // The number stored is the card that was actually queried.
                            // Only the first match is used. CardVerifyPage reads cardNo from this
                            // object, so it must be set before caching.
                            banks.get(0).cardNo = queriedCardNo;//拼上支付卡号
                            app.put("bankBinInfo", banks.get(0));
                            PageFactory.startPage(activity, 2);//跳转到验证页面
                        }
                        else {
                            tipText.setText("不支持该银行");
                        }

                    }
                    else {
                        tipText.setText("不支持该银行");
                    }

                } catch (Exception e) {
                    // The caught exception replaces err so the base handler, called after the if
                    // block, receives the failure.
                    err = e;
                    e.printStackTrace();
                }
            }
            else {
                tipText.setText("不支持该银行");
            }

        }
        super.onRequestResult(status, action, result, err);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        nextButton = findViewById(R.id.next_page);
        int color = ResLoader.getColor(R.string.abc_action_menu_overflow_description);
        nextButton.setBackgroundDrawable(CardUtils.createBackground(1, ResLoader.getDim(R.dimen.abc_switch_padding), color, color, null));
        nextButton.setOnClickListener(this);

        findViewById(R.id.back_to_home).setOnClickListener(this);
        findViewById(R.id.select_phone_pay).setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tip_text);
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        cardNoInput = (EditText) findViewById(R.id.cardNo);
        clearCardNoButton = (ImageView) findViewById(R.id.clear_input_cardno);
        cardNoInput.addTextChangedListener(new CardNoTextWatcher(cardNoInput, clearCardNoButton));
        ((TextView) findViewById(R.id.sellerRealName)).setText(tradeInfo.sellerRealName);
        nfcButton = (TextView) findViewById(R.id.nfc_pay_bt);
        ((TextView) findViewById(R.id.tradeAmount)).setText("￥" + tradeInfo.tradeAmount);
        ((TextView) findViewById(R.id.outOrderId)).setText((String) app.get("kYjParamOutOrderID"));

        clearCardNoButton.setOnClickListener(this);
        nfcButton.setOnClickListener(this);
    }

    /**
     * Clears any unsupported-bank message left from an earlier query, so returning to this page
     * starts with an empty tip.
     */
    @Override
    public final void onShow() {
        super.onShow();
        tipText.setText("");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_page) {

            // All spaces are removed before the query, so "6222 0212" is sent as "62220212"; the
            // same value is later attached to the cached bin record.
            String cardNo = ((EditText) findViewById(R.id.cardNo)).getText().toString().replace(" ", "");

            // After space removal, trim also drops other leading or trailing whitespace, so input
            // made only of blanks counts as empty and gets a toast instead of a request.
            if (cardNo.trim().length() == 0) {
                showToast("请输入有效的银行卡号");
            }
            else {
                try {
                    // Stored before posting because onRequestResult reads it when the answer
                    // arrives and attaches it to the first bin record.
                    queriedCardNo = cardNo;
                    postRequest(SdkClient.supportBankParams(cardNo, "1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (v.getId() == R.id.nfc_pay_bt) {
            // A null adapter means the device has no NFC; it leaves support false without a toast,
            // while a disabled adapter toasts first. Only an enabled adapter opens
            // "double_pay_way"; both other cases open "only_account".
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
            boolean support = false;
            if (adapter != null) {
                // adapter存在，能启用
                if (adapter.isEnabled()) {
                    // NFC已开启
                    support = true;
                }
                else {
                    showToast("该设备未开启NFC，请开启NFC功能");
                    support = false;
                }
            }
            if (support) {
                PayWayRouter.open(activity, "double_pay_way", true);
            }
            else {
                PayWayRouter.open(activity, "only_account", true);
            }

        }
        else if (v.getId() == R.id.back_to_home) {
            goBack();
        }
        else if (v.getId() == R.id.select_phone_pay) {
            PageFactory.openPageWithFlag(activity, 8, true);
        }
        else if (v.getId() == R.id.clear_input_cardno) {
            // Clears the card number and puts focus back in the field so the user can type a new
            // one at once.
            cardNoInput.setText("");
            cardNoInput.requestFocus();
        }
    }
}
