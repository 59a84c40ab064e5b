package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.base.PageFactory;
import com.google.gson.JsonSyntaxException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UserInfoProvider;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown while the trade is looked up. It chains requests: first queryTradeInfo. For orderType "2"
 * it then sends mpayQueryUserInfo and after that queryBindCard; other order types go straight to
 * queryBindCard. The last response decides which page opens next.
 */
@SuppressLint("ViewConstructor")
public class LoadingPage extends BasePage {

    private TradeDetailInfo tradeDetail;
    private ImageView      dotOne;
    private ImageView      dotTwo;
    private ImageView      dotThree;
    private ImageView      dotFour;

    public LoadingPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_earnedpage_income);
    }

    @Override
    public final void onRequestResult(int status, String method, JSONObject result, Throwable exception) {
        String resultCode = null;
        String resultMessage;
        if (status == HttpStatus.SC_OK && exception == null) {
            if ("queryTradeInfo".equals(method)) {
                // The parsed trade is kept in a field because the later queryBindCard and
                // mpayQueryUserInfo responses read orderType, buyerId and tradeNo from it.
                tradeDetail = createGson().fromJson(result.toString(), TradeDetailInfo.class);
                // A null or blank outOrderNo only logs a warning. The flow goes on, and
                // kYjParamOutOrderID keeps whatever value it held before.
                if (tradeDetail.outOrderNo == null || tradeDetail.outOrderNo.trim().length() == 0) {
                    Log.w("SdkClient", "The trade info returned from server are not found!");
                } else {
                    app.put("kYjParamOutOrderID", tradeDetail.outOrderNo);
                }

                // 判断查询的结果
                if ("EXECUTE_SUCCESS".equals(tradeDetail.getResultCode())) {
                    // Closed and already paid trades both finish the activity with FAILED, and no
                    // further request is sent.
                    if ("TRADE_CLOSED".equals(tradeDetail.tradeStatus)) {
                        showToast("该笔交易已经关闭");
                        activity.setResult(ResultCodes.FAILED);
                        activity.finish();
                        return;
                    } else if ("TRADE_FINISHED".equals(tradeDetail.tradeStatus)) {
                        showToast("该笔交易已经付款成功");
                        activity.setResult(ResultCodes.FAILED);
                        activity.finish();
                        return;
                    } else {
                        app.put("tradeDetailInfo", tradeDetail);
                        app.put("tradeNo", tradeDetail.tradeNo);
                    }

                    // kYjParamMemberID and kYjParamPartnerID must be present in app, otherwise
                    // toString throws a NullPointerException.
                    String memberId = app.get("kYjParamMemberID").toString();
                    String partnerId = app.get("kYjParamPartnerID").toString();
                    // For orderType "2" the user info is queried first; its handler below then
                    // sends queryBindCard with the buyerId.
                    if ("2".equals(tradeDetail.orderType)) {
                        postRequest(SdkClient.queryUserInfoParams(tradeDetail.buyerId, partnerId));
                    } else {
                        String uniqueId = UserInfoProvider.getDeviceId(activity);
                        postRequest(SdkClient.bindCardQueryParams(memberId, uniqueId, null, tradeDetail.tradeNo));
                    }
                } else {
                    showToast(tradeDetail.getResultMessage());
                    activity.setResult(ResultCodes.FAILED);
                    activity.finish();
                }
            } else if ("queryBindCard".equals(method)) {

                List<CardBindInfo> bindBankList = null;
                // For this order type the response carries a bankCards array. A parse or JSON
                // failure leaves the list or resultCode null, which takes the else branch.
                if ("2".equals(tradeDetail.orderType)) {
                    try {
                        bindBankList = createGson().fromJson(
                                result.getJSONArray("bankCards").toString(), new BindListType(this).getType());
                        resultCode = result.getString("resultCode");
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    if ("EXECUTE_SUCCESS".equals(resultCode) && bindBankList != null && bindBankList.size() > 0) {
                        app.put("bindBank", bindBankList);
                        PageFactory.startPage(activity, 11);
                    } else {
                        PageFactory.startPage(activity, 12);
                    }
                } else {
                    // For other order types the whole response is parsed as one CardBindInfo. Any
                    // exception leaves bindCard null, which takes the else branch.
                    CardBindInfo bindCard = null;
                    try {
                        ResLoader.cleanUpManagedPic();
                        bindCard = createGson().fromJson(result.toString(), CardBindInfo.class);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    if (bindCard != null && "EXECUTE_SUCCESS".equals(bindCard.getResultCode())) {
                        app.put("bindBank", bindCard);
                        PageFactory.startPage(activity, 5);
                    } else {
                        PageFactory.startPage(activity, 1);
                    }
                }
            } else if ("mpayQueryUserInfo".equals(method)) {
                // Missing keys leave resultCode null, which counts as failure. A toast is shown
                // and the method returns without finishing the activity or calling the base class.
                resultMessage = null;
                int mPayStatus = 0;
                try {
                    resultCode = result.getString("resultCode");
                    resultMessage = result.getString("resultMessage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"EXECUTE_SUCCESS".equals(resultCode)) {
                    showToast(TextUtils.isEmpty(resultMessage) ? "查询用户出错" : resultMessage);
                    return;
                }
                // A missing mPayStatus stays 0 and is still stored, as a string.
                try {
                    mPayStatus = result.getInt("mPayStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                app.put("mPayStatus", String.valueOf(mPayStatus));

                String memberId = app.get("kYjParamMemberID").toString();
                String uniqueId = UserInfoProvider.getDeviceId(activity);
                postRequest(SdkClient.bindCardQueryParams(memberId, uniqueId, tradeDetail.buyerId, tradeDetail.tradeNo));
            }
        }

        // These checks run after the method branches. A non-200 status or an exception finishes
        // the activity with FAILED; only the status case shows a toast.
        if (status != HttpStatus.SC_OK) {
            showToast("获取数据出错：" + status);
            activity.setResult(ResultCodes.FAILED);
            activity.finish();
        }

        if (exception != null) {
            activity.setResult(ResultCodes.FAILED);
            activity.finish();
        }

        // The base class receives every response, including the ones handled above.
        super.onRequestResult(status, method, result, exception);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // 加载动画
        dotOne = (ImageView) findViewById(R.id.dot_one);
        dotTwo = (ImageView) findViewById(R.id.dot_two);
        dotThree = (ImageView) findViewById(R.id.dot_three);
        dotFour = (ImageView) findViewById(R.id.dot_four);
        // One animation instance is shared by all four dots, so they pulse together from 70% to
        // full opacity. Each cycle lasts one second, and the animation repeats without end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        dotOne.startAnimation(alphaAnimation);
        dotTwo.startAnimation(alphaAnimation);
        dotThree.startAnimation(alphaAnimation);
        dotFour.startAnimation(alphaAnimation);

        // This request starts the whole chain. kYjParamOrderID must already be present in app.
        postRequest(SdkClient.tradeInfoParams(app.get("kYjParamOrderID").toString()));
    }

}
