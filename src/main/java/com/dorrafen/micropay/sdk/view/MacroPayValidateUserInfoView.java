/*
 * Collects the cardholder's real name and ID number, plus the expiry and CVN2 for cards that need
 * a validity date. After checking them locally, it sends either a payment-password reset (when tag
 * "1" equals "2") or a bank-card validation. A success for either request opens view 17, and a
 * failure shows the server message. The reordered expiry and the CVN2 are stored as tags for later
 * screens.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPayValidateUserInfoView extends BaseView
{
    View nextBtn;

    private EditText realName;

    private EditText certNo;

    private EditText validDate;

    private EditText cvv2;

    private CardBindInfo bbi;

    private ImageView realName_clear;
    
    private ImageView certNo_clear;

    private ImageView validDate_clear;

    private ImageView cvv2_clear;

    public MacroPayValidateUserInfoView(BaseActivity context)
    {
        super(context);
    }

    @Override
    protected Object getContentViewID()
    {
        return ResLoader.getLayout(R.mipmap.bg_guide_text);
    }

    @Override
    public void handResponse(int statusCode, String action, JSONObject response, Throwable error)
    {
        // Only HTTP 200 responses without an error have their result code inspected.
        if (statusCode == 200 && error == null)
        {

            if ("validateBankCard".equals(action))
            {
                try
                {
                    if ("EXECUTE_SUCCESS".equals(response.get("resultCode")))
                    {// 跳下个页面
                        BaseViewManager.loadView(mContext, 17);
                    }
                    else
                    {
                        showToast(response.getString("resultMessage"));
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Setting error to the parse exception stops the response from being passed to
                    // super below.
                    error = e;
                }
            }
            else if ("resetMPayPwd".equals(action))
            {
                try
                {
                    if ("EXECUTE_SUCCESS".equals(response.get("resultCode")))
                    {
                        BaseViewManager.loadView(mContext, 17);
                    }
                    else
                    {
                        showToast(response.getString("resultMessage"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error = e;
                }
            }
        }
        // This runs for every response whose error is null, including non-200 statuses, so the
        // base class still handles those.
        if (error == null)
        {
            super.handResponse(statusCode, action, response, error);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.commit_btn)
        {// 下一步
            // 做非法字段判断
            String realName2 = realName.getText().toString();
            String certNo2 = certNo.getText().toString();
            // Fields are checked in order and the first failure shows a toast. A value made only
            // of whitespace counts as empty.
            if (realName2.trim().length() == 0)
            {
                showToast("请输入真实姓名");
            }
            else if (certNo2.trim().length() == 0)
            {
                showToast("请输入身份证号码");
            }
            else if (CardTypeUtil.isNeedValidDate(bbi)&& (validDate.getText().toString().trim().length() == 0))
            {
                showToast("请输入信用卡有效期");
                return;
            }
            else if (CardTypeUtil.isNeedValidDate(bbi)&&(cvv2.getText().toString().trim().length() == 0))
            {
                showToast("请输入信用卡cvn2");
                return;
            }
            else if (CardTypeUtil.isNeedValidDate(bbi)&&(validDate.getText().toString().length() != 4))
            {
                showToast("请填写4位有效期");
                return;
            }
            else if (CardTypeUtil.isNeedValidDate(bbi)&&(cvv2.getText().toString().length() != 3 && cvv2.getText().toString().length() != 4))
            {
                showToast("请填写3位或者4位cvn2");
                return;
            }

            else
            {
                EditText temp = (EditText) findViewById(R.id.validDate);
                String tempdate = temp.getText().toString().trim();
                if (tempdate != null && tempdate.length() > 0)
                {
                    // Moves the first two characters to the end, so "1225" becomes "2512". An
                    // empty value stays empty.
                    tempdate = tempdate.substring(2) + tempdate.substring(0, 2);
                }
                // Both tags are written even for cards that need no validity date, in which case
                // they usually hold empty text. CVN2 is stored untrimmed.
                mYjApp.setTag("validDate", tempdate);
                mYjApp.setTag("cvv2", cvv2.getText().toString());
                try
                {
                    // 请求后台地址
                    if (mYjApp.getTag("1").equals("2"))
                    {// 忘记支付密码
                        // The ID number and name are stored for later screens, and the reset
                        // request is sent with the current userId tag.
                        mYjApp.setTag("certNo", certNo2);
                        mYjApp.setTag("userName", realName2);
                        send(SdkClient.resetMPayPwd(mYjApp.getTag("userId").toString(), certNo2, realName2, "abcdef", ""));
                    }
                    else
                    {
                        // 验证银行卡输出合法性
                        String receiveCardNo = bbi.bankAccountNo;// 到账卡
                        String cardType = bbi.cardType;// 到账卡类型
                        String mobile = bbi.mobileNo;// 手机号
                        String cvn2 = cvv2.getText().toString();// cvn
                        String bankCode = bbi.bankCode;// 银行码
                        // Validation sends the bound card's details with the entered identity, the
                        // untrimmed CVN2 and the reordered expiry.
                        send(SdkClient.requestValidateBankCard(receiveCardNo, certNo2, realName2, cardType, mobile, cvn2,
                                tempdate, bankCode));
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
        else if (v.getId() == R.id.header_back)
        {// 返回
            onBackPressed();
        }
        else if (v.getId() == R.id.register_userName_clear)
        {
            ((EditText) findViewById(R.id.et_register_realname)).setText("");
            findViewById(R.id.et_register_realname).requestFocus();
        }
        else if (v.getId() == R.id.register_certNo_clear)
        {
            ((EditText) findViewById(R.id.et_register_personalId)).setText("");
            findViewById(R.id.et_register_personalId).requestFocus();
        }
        else if (v.getId() == R.id.register_validDate_clear)
        {
            ((EditText) findViewById(R.id.validDate)).setText("");
            findViewById(R.id.validDate).requestFocus();
        }
        else if (v.getId() == R.id.register_cvn2_clear)
        {
            ((EditText) findViewById(R.id.cvv2)).setText("");
            findViewById(R.id.cvv2).requestFocus();
        }
    }

    @Override
    protected void onCreateDone()
    {
        super.onCreateDone();
        nextBtn = findViewById(R.id.commit_btn);
        realName = (EditText) findViewById(R.id.et_register_realname);
        certNo = (EditText) findViewById(R.id.et_register_personalId);
        validDate = (EditText) findViewById(R.id.validDate);
        cvv2 = (EditText) findViewById(R.id.cvv2);

        nextBtn.setOnClickListener(this);
        int color = ResLoader.getColor(R.color.cor_b);
        nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), color, color,
                null));

        // 持卡人基本信息　银行卡基本信息
        bbi = (CardBindInfo) mYjApp.getTag("current_bindBank");

        // The credit-card section is hidden in reset mode, or when the card needs no validity
        // date.
        if (mYjApp.getTag("1").equals("2") || !CardTypeUtil.isNeedValidDate(bbi))
        {// 忘记密码或无需有效期时隐藏信用卡信息
            findViewById(R.id.validinfo).setVisibility(View.GONE);
        }
        // 标题栏返回按钮事件
        findViewById(R.id.header_back).setOnClickListener(this);
        // 设置下一步按钮初始状态
        nextBtn.setEnabled(true);

        realName_clear = (ImageView) findViewById(R.id.register_userName_clear);
        certNo_clear = (ImageView) findViewById(R.id.register_certNo_clear);
        validDate_clear = (ImageView) findViewById(R.id.register_validDate_clear);
        cvv2_clear = (ImageView) findViewById(R.id.register_cvn2_clear);
        // Each input is paired with its clear icon through TextClearUtil, and the icon clicks are
        // handled in onClick.
        realName.addTextChangedListener(new TextClearUtil(realName, realName_clear));
        certNo.addTextChangedListener(new TextClearUtil(certNo, certNo_clear));
        validDate.addTextChangedListener(new TextClearUtil(validDate, validDate_clear));
        cvv2.addTextChangedListener(new TextClearUtil(cvv2, cvv2_clear));
        realName_clear.setOnClickListener(this);
        certNo_clear.setOnClickListener(this);
        validDate_clear.setOnClickListener(this);
        cvv2_clear.setOnClickListener(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
