/*
 * Binds a prepaid card by number and password. Submit checks both fields are non-empty after
 * trimming and calls PrepayCardApi.bindCard. The BeanPreCardBind result is handled in onEvent: a
 * bound card swaps the form for a success panel showing the amount and posts
 * BeanRefreshPreCardList. A failure shows the server's description. "Add again" restores an empty
 * form, and "look" just closes the screen. The activity registers with ActivityTracker in onCreate
 * and unregisters in onDestroy.
 */
package com.welbebex.android.template.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.dranerel.lib.net.api.manager.PrepayCardApi;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanPreCardBind;
import com.welbebex.android.template.bean.BeanRefreshPreCardList;

import de.greenrobot.event.EventBus;

/**
 * 充值卡绑定
 */
public class PrepayCardBindingActivity extends ApActivity implements View.OnClickListener {

    private RelativeLayout backBtn;
    private LinearLayout bindingLayout;
    private EditText cardNoInput;
    private EditText cardPwInput;
    private TextView submitBtn;
    /**
     * Success panel, shown in place of bindingLayout after a bind succeeds; the two are never both
     * visible through this code.
     */
    private LinearLayout successLayout;
    private TextView successHintText;
    private TextView lookPreCardBtn;
    private TextView addAgainBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepay_card_binding_activity);
        // Paired with the unregister in onDestroy.
        ActivityTracker.register(this);

        initViews();
    }

    private void initViews(){
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        bindingLayout = (LinearLayout) findViewById(R.id.bindingLL);
        cardNoInput = (EditText) findViewById(R.id.cardNoET);
        cardPwInput = (EditText) findViewById(R.id.cardPwET);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        successLayout = (LinearLayout) findViewById(R.id.successLL);
        successHintText = (TextView) findViewById(R.id.successHintTV);
        lookPreCardBtn = (TextView) findViewById(R.id.lookMyPreCardBtn);
        addAgainBtn = (TextView) findViewById(R.id.addAgainBtn);

        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        lookPreCardBtn.setOnClickListener(this);
        addAgainBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                String cardNO = cardNoInput.getText().toString().trim();
                String pw = cardPwInput.getText().toString().trim();
                // An empty or whitespace-only field shows a hint and returns from onClick without
                // calling the API.
                if(TextUtils.isEmpty(cardNO)){
                    ToastUtils.showFail(context,getString(R.string.pre_pay_card_binding_tip_card_no));
                    return;
                }
                if(TextUtils.isEmpty(pw)){
                    ToastUtils.showFail(context,getString(R.string.pre_pay_card_binding_tip_pw));
                    return;
                }
                PrepayCardApi.getInstance().bindCard(cardNO,pw);
                break;
            case R.id.lookMyPreCardBtn:

                // Viewing the cards simply closes this screen, returning to whichever screen
                // opened it.
                finish();
                break;
            case R.id.addAgainBtn:
                // Switches back to the form and clears both inputs so another card can be entered.
                successLayout.setVisibility(View.GONE);
                bindingLayout.setVisibility(View.VISIBLE);
                cardNoInput.setText("");
                cardPwInput.setText("");
                break;
        }
    }

    public void onEvent(BeanPreCardBind bean){
        // Only a success code with data.status true counts as bound, and the amount is formatted
        // into the hint string. Both failure paths show desc only when it is non-empty, otherwise
        // nothing is shown.
        if(bean.isSuccessCode()){
            if(bean.data.status){
                successLayout.setVisibility(View.VISIBLE);
                bindingLayout.setVisibility(View.GONE);
                successHintText.setText(getString(R.string.prepay_card_binding_hint, bean.data.precardAmount));
                // Tells the card-list screens to reload so the new card appears there.
                EventBus.getDefault().post(new BeanRefreshPreCardList());
            }else{
                if(!TextUtils.isEmpty(bean.desc)){
                    ToastUtils.showFail(context,bean.desc);
                }
            }
        }else{
            if(!TextUtils.isEmpty(bean.desc)){
                ToastUtils.showFail(context,bean.desc);
            }
        }
    }
}
