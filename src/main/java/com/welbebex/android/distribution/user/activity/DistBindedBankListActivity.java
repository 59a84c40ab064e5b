/*
 * Lists the user's bound withdrawal account and links to the binding screens. The activity stays
 * registered with EventBus from onCreate to onDestroy. It requests the bound account on every
 * onResume, so returning from an edit screen refreshes the list. Each reply replaces the adapter
 * contents. BankCardListAdapter draws each row by card type and, on tap, opens the matching edit
 * screen with that row's data.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistGetBindedBankListBean;

import de.greenrobot.event.EventBus;

public class DistBindedBankListActivity extends ApActivity implements View.OnClickListener {

	private TextView titleView;
	private RelativeLayout backView;
	private TextView rightView;
	private ListView listView;
	private BankCardListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_binded_bank_list_activity);
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first show as well as on each return, since onResume always follows
		// onCreate.
		DistributionApi.getInstance(hostContext.getApplicationContext()).getBindedBankList();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.distBindCardLV);
		adapter = new BankCardListAdapter(this, R.layout.dist_my_bind_card_item);
		listView.setAdapter(adapter);
		titleView = (TextView) findViewById(R.id.titleTV);
		titleView.setText(getString(R.string.dist_text_my_applycash_bind_title));
		backView = (RelativeLayout) findViewById(R.id.backBtn);
		rightView = (TextView) findViewById(R.id.rightTV);
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		
	}

	/**
	 * A reply carries one account in obj, so the list is cleared and refilled with at most that
	 * single entry. A nonzero errCode leaves the current rows unchanged and shows no message.
	 */
	public synchronized void onEvent(DistGetBindedBankListBean bean) {
		if (bean.errCode == 0) {
			adapter.clear();
			adapter.addAll(java.util.Collections.singletonList(bean.obj));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onClick(View v) {
		 if(v==backView){
		        finish();
		 }else if(v==rightView){
			 // The right title button starts DistBindingBankListActivity, tagged with
			 // FROM_BINDED_LIST like the row taps below.
			 Intent  intent = new Intent(hostContext,DistBindingBankListActivity.class);
			 intent.putExtra(DistBindingBankActivity.EXTRA_ENTER_FLAG, DistBindingBankActivity.FROM_BINDED_LIST);
			 startActivity(intent);
		 }
	}


	/**
	 * This is a non-static inner class, so its click handlers can use the activity's hostContext
	 * and startActivity.
	 */
	class BankCardListAdapter extends BaseListAdapter<DistGetBindedBankListBean.GetBindCardIssuingBankInfo> {

		public BankCardListAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		protected void convert(ViewHolder helper,final DistGetBindedBankListBean.GetBindCardIssuingBankInfo item) {
			helper.setText(R.id.bankNameTV, item.bankName);
			helper.setText(R.id.trueNameTV, ValidateUtil.maskName(item.trueName));	
			final String cardType = item.cardType;
			// Card type picks the icon, the row background and the masking: "2" and "3" use
			// maskTail, and anything else uses maskBankCard.
			if("2".equals(cardType)){
				helper.setImageResource(R.id.ic_dist_my_applycash_type, R.mipmap.ic_dist_my_applycash_zfb);
				helper.setBackgroundResource(R.id.bg_dist_my_applycash_item, R.drawable.bg_dist_my_applycash_zfb_item);
				helper.setText(R.id.cardIdTV, ValidateUtil.maskTail(item.card));
			}else if("3".equals(cardType)){	
				helper.setImageResource(R.id.ic_dist_my_applycash_type, R.mipmap.ic_dist_my_applycash_wx);
				helper.setBackgroundResource(R.id.bg_dist_my_applycash_item, R.drawable.bg_dist_my_applycash_wx_item);
				helper.setText(R.id.cardIdTV, ValidateUtil.maskTail(item.card));
			}else{
				helper.setText(R.id.cardIdTV, ValidateUtil.maskBankCard(item.card));
				helper.setImageResource(R.id.ic_dist_my_applycash_type, R.mipmap.ic_dist_my_applycash_unionpay);
				helper.setBackgroundResource(R.id.bg_dist_my_applycash_item, R.drawable.bg_dist_my_applycash_item);			
			}
			
			// cardType and item are final so this listener can still read them when the row is
			// tapped later.
			helper.setOnClickListener(R.id.item_detail_bank, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					// "2" opens the Alipay form, "3" the WeChat form, others the bank form. Each
					// receives the item and FROM_BINDED_LIST.
					if("2".equals(cardType)){
						intent=new Intent(hostContext,DistBindingZfbActivity.class);
					}else if("3".equals(cardType)){
						intent=new Intent(hostContext,DistBindingWXActivity.class);
					}else{
						intent = new Intent(hostContext,DistBindingBankActivity.class);
					}
					// The tapped item is passed as a Serializable extra under EXTRA_BANK_INFO.
					// DistBindingBankActivity.loadBankInfo reads it to prefill its form.
					Bundle bundle = new Bundle();
					bundle.putSerializable(DistBindingBankActivity.EXTRA_BANK_INFO, item);
					intent.putExtra(DistBindingBankActivity.EXTRA_ENTER_FLAG, DistBindingBankActivity.FROM_BINDED_LIST);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			});
			
			
			
			
		}
		
	}

}
