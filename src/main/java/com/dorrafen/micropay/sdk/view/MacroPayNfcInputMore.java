/*
 * Collects a card's expiry date and CVN2 for an NFC card payment, checks them, and sends
 * SdkClient.nfcPay. On the "mpayPFPay" reply it loads view 24 on success; otherwise it stores the
 * server message under Constants.FAIL_INFOMATION and loads view 25. onCreateDone reads the trade
 * detail and the member flag from app tags, and doNFCPay reads the bank number, name and
 * certificate number. valid() must run before doNFCPay because it fills mValidDate and mCvn2.
 */
package com.dorrafen.micropay.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONObject;

/**
 * 带NFC更多信息页面：
 */
public class MacroPayNfcInputMore extends BaseView {


    private TradeDetailInfo tradeDetailInfo;

    /**
     * Read from the "is_menber_use_nfc" tag, defaulting to false; true sends empty holder name and
     * certificate number.
     */
    private boolean isMemberUseNFC;

    private EditText mValidDate_et;
    /**
     * Holds the date after valid() has swapped its two halves, not the text as typed.
     */
    private String mValidDate;
    private String mCvn2;
    private EditText mCvn2_et;


    private Button mNextBtn;

    public MacroPayNfcInputMore(BaseActivity context) {
        super(context);
    }

    @Override
    public void handResponse(int type, String url, JSONObject resp, Throwable error) {
        super.handResponse(type, url, resp, error);
        if (type == 200 && error == null) {
            if ("mpayPFPay".equals(url)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(resp.get("resultCode"))) {
                        BaseViewManager.loadView(mContext, 24);
                    } else {
                        // The server's message is kept in an app tag before the failure view is
                        // loaded.
                        mYjApp.setTag(Constants.FAIL_INFOMATION, resp.get("resultMessage").toString());
                        BaseViewManager.loadView(mContext, 25);
                    }
                } catch (Exception e) {
                    // A missing or unreadable field is only logged, and no view is loaded.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same id as the button bound in onCreateDone; payment starts only when valid()
            // passes.
            case 2131361897:
                if (valid()) {
                    doNFCPay();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.mipmap.bg_discovery_cover_5);
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        // The cast relies on the tag holding a Boolean when present.
        isMemberUseNFC = (Boolean) mYjApp.getTag("is_menber_use_nfc", false);
        tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

        mValidDate_et = (EditText) this.findViewById(R.id.pwdValidDate);
        mCvn2_et = (EditText) this.findViewById(R.id.pwdCvn2);

        mNextBtn = (Button) this.findViewById(2131361897);
        mNextBtn.setOnClickListener(this);
    }


    /**
     * 效验有效期和cvn2
     *
     * @return 输入是否有效
     */
    private boolean valid() {
        mValidDate = mValidDate_et.getText().toString();
        if (TextUtils.isEmpty(mValidDate)) {
            this.showToast("请输入有效期");
            return false;
        }
        // Only the length is checked; non-digit characters pass.
        if (mValidDate.length() != 4) {
            this.showToast("请输入4位有效期");
            return false;
        }
        //转换有效期：前两位与后两位互换
        mValidDate = mValidDate.substring(2, 4) + mValidDate.substring(0, 2);
        mCvn2 = mCvn2_et.getText().toString();
        if (TextUtils.isEmpty(mCvn2)) {
            this.showToast("请输入cvn2号");
            return false;
        }
        // Any CVN2 of exactly 3 or 4 characters is accepted, digits or not.
        if (mCvn2.length() == 3 || mCvn2.length() == 4) {
            return true;
        }
        this.showToast("请输入3位或4位cvn2号");
        return false;
    }


    private void doNFCPay() {
        if (isMemberUseNFC) {
            send(SdkClient.nfcPay(
                    tradeDetailInfo.tradeNo,
                    mYjApp.getTag("NFC_BANK_NUM", "").toString(),
                    mValidDate,
                    mCvn2,
                    "",
                    ""));
        } else {
            // Non-member payments must carry the holder's name and certificate number, and an
            // empty value stops the payment with a toast.
            String holder_name = mYjApp.getTag("real_name", "").toString();
            String cert_no = mYjApp.getTag("cert_no", "").toString();

            if (TextUtils.isEmpty(holder_name)) {
                showToast("无法获取持卡人真实姓名");
                return;
            }
            if (TextUtils.isEmpty(cert_no)) {
                showToast("无法获取持卡人身份证号码");
                return;

            }
            send(SdkClient.nfcPay(
                    tradeDetailInfo.tradeNo,
                    mYjApp.getTag("NFC_BANK_NUM", "").toString(),
                    mValidDate,
                    mCvn2,
                    holder_name,
                    cert_no));
        }
    }
}
