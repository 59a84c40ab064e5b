/*
 * Lists the user's bound withdrawal accounts and routes taps to the matching binding screen. The
 * list is requested from DistAccountService on every onResume and arrives as a DistBeanAccountInfo
 * event, which replaces the adapter's contents. BankAccountAdapter styles each row by boundType
 * and opens the ALIPAY, WX or bank binding activity with that row's AccountInfo and an ENTER_FLAG
 * of FROM_BINDED_LIST. The title bar's right action opens DistBindingBankListActivity with the
 * same flag.
 */
package com.dranerel.distribution.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.distribution.R.BackgroundRes;
import com.dranerel.distribution.R.DrawableRes;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.bean.DistBeanAccountInfo;
import com.dranerel.distribution.bean.inner.AccountInfo;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.base.utils.ProductUrlParser;
import com.dranerel.lib.network.api.dist.DistAccountService;

import de.greenrobot.event.EventBus;

public class DistBindedBankListActivity extends ApActivity implements View.OnClickListener {

    /**
     * Bundle key under which a row's AccountInfo is passed to the binding screens as a
     * Serializable.
     */
    public static final String EXTRA_BANK_INFO = "bankinfo";
    private TextView titleView;
    private RelativeLayout backButton;
    private TextView rightActionView;
    private ListView bankListView;
    private BankAccountAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dist_binded_bank_list_activity);
        // Registered in onCreate and unregistered in onDestroy, so replies are still handled while
        // another screen covers this one.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the list each time the user comes back,
        // for example after binding or editing an account on a screen launched from here.
        DistAccountService.getInstance().getAccountInfo();
    }

    private void initViews() {
        bankListView = (ListView) findViewById(IdRes.distBindCardLV);
        bankAdapter = new BankAccountAdapter(this, LayoutRes.dist_my_bind_card_item);
        bankListView.setAdapter(bankAdapter);


        titleView = (TextView) findViewById(IdRes.titleTV);
        titleView.setText(getString(StringRes.dist_text_my_applycash_bind_title));

        backButton = (RelativeLayout) findViewById(IdRes.backBtn);
        rightActionView = (TextView) findViewById(IdRes.rightTV);

        backButton.setOnClickListener(this);
        rightActionView.setOnClickListener(this);
    }


    /**
     * Only a success reply changes the list: clear then addAll replaces every row, while a failure
     * leaves the current rows and shows no message.
     */
    public synchronized void onEvent(DistBeanAccountInfo bean) {
        if (bean.isSuccessCode()) {
            bankAdapter.clear();
            bankAdapter.addAll(bean.data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == rightActionView) {
            Intent intent = new Intent(context, DistBindingBankListActivity.class);
            // Same ENTER_FLAG value the row taps pass, marking this list as the caller.
            intent.putExtra("ENTER_FLAG", "FROM_BINDED_LIST");
            startActivity(intent);
        }
    }

    /**
     * Fills one dist_my_bind_card_item row from an AccountInfo and wires its tap to the matching
     * binding screen.
     */
    class BankAccountAdapter extends CommonAdapter<AccountInfo> {

        public BankAccountAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder helper,
                         final AccountInfo item) {
            LogUtils.debug("DistBank", "###account = " + item.account);
            helper.setText(IdRes.bankNameTV, item.bankName);
            helper.setText(IdRes.trueNameTV, ProductUrlParser.formatName(item.userName));
            // Final so the click listener below can capture it; ALIPAY and WX each get their own
            // icon, background and account formatter, and any other value, null included, is
            // styled as a bank card.
            final String cardType = item.boundType;
            if ("ALIPAY".equals(cardType)) {
                helper.setImageResource(IdRes.ic_dist_my_applycash_type, DrawableRes.ic_dist_my_applycash_zfb);
                helper.setBackgroundRes(IdRes.bg_dist_my_applycash_item, BackgroundRes.bg_dist_my_applycash_zfb_item);
                helper.setText(IdRes.cardIdTV, ProductUrlParser.formatAccount(item.account));
            } else if ("WX".equals(cardType)) {
                helper.setImageResource(IdRes.ic_dist_my_applycash_type, DrawableRes.ic_dist_my_applycash_wx);
                helper.setBackgroundRes(IdRes.bg_dist_my_applycash_item, BackgroundRes.bg_dist_my_applycash_wx_item);
                helper.setText(IdRes.cardIdTV, ProductUrlParser.formatAccount(item.account));
            } else {
                helper.setText(IdRes.cardIdTV, ProductUrlParser.formatBankCard(item.account));
                helper.setImageResource(IdRes.ic_dist_my_applycash_type, DrawableRes.ic_dist_my_applycash_unionpay);
                helper.setBackgroundRes(IdRes.bg_dist_my_applycash_item, BackgroundRes.bg_dist_my_applycash_item);
            }
            // The tap picks the binding activity with the same three-way boundType test as the
            // styling above, so a row opens the screen that matches its look.
            helper.setOnClickListener(IdRes.item_detail_bank, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if ("ALIPAY".equals(cardType)) {
                        // The outer activity's context is named explicitly because this code runs
                        // in an anonymous listener inside the inner adapter class.
                        intent = new Intent(DistBindedBankListActivity.this.context, DistBindingZfbActivity.class);
                    } else if ("WX".equals(cardType)) {
                        intent = new Intent(DistBindedBankListActivity.this.context, DistBindingWXActivity.class);
                    } else {
                        intent = new Intent(DistBindedBankListActivity.this.context, DistBindingBankActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    // The whole AccountInfo is put in the Bundle, so that type must stay
                    // Serializable for this call to compile.
                    bundle.putSerializable(EXTRA_BANK_INFO, item);
                    intent.putExtra("ENTER_FLAG", "FROM_BINDED_LIST");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

    }
}
