/*
 * Lists the bound cards stored under the "bindBank" app tag and lets the user pick one. Tapping a
 * row stores that card under "current_bindBank" and publishes BANK_LIST_SELECTED, while the add
 * button publishes ADD_CARD_BTN. The row holding the card already stored under "current_bindBank"
 * shows a check mark. Leaving dismisses the choose-card dialog before the base class handles back.
 */
package com.dorrafen.micropay.sdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;

import java.util.List;

/**
 * 选择支付账户
 */
public class MacroPayBankListView extends BaseView {
	public MacroPayBankListView(BaseActivity context) {
		super(context);
	}

	List<CardBindInfo> banks;

	private View addBank;

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.dranerel_guide_03);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		bankList = (ListView) findViewById(R.id.bank_list);
		ImageView backBtn = (ImageView) findViewById(R.id.back_img);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bankList.setDividerHeight(1);

		// Unchecked cast; a missing tag leaves banks null, which getCount reports as zero rows.
		banks = (List<CardBindInfo>) mYjApp.getTag("bindBank");

		bankList.setAdapter(new BankListAdapter());
		addBank = findViewById(R.id.add_bank);
		addBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishEvent(EventType.ADD_CARD_BTN);
			}
		});
	}

	private ListView bankList;

	@Override
	public void onBackPressed() {
		DialogUtils.dismissChooseCardDialog();
		super.onBackPressed();
	}

	class BankListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return banks == null ? 0 : banks.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the card; each row carries its card in the view tag
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is built on every call and convertView is not reused; ResLoader may return
			// either a layout id to inflate or a ready View.
			Object item = ResLoader.getLayout(R.mipmap.dranerel_guide_05);
			View view;
			if (item instanceof Integer) {
				view = LayoutInflater.from(mContext).inflate((Integer) item, null);
			} else {
				view = (View) item;
			}
			CardBindInfo bankInfo = banks.get(position);
			ImageView selected = (ImageView) view.findViewById(R.id.item_select);
			selected.setVisibility(View.GONE);
			// Reference comparison: only the same CardBindInfo instance gets the mark, not an
			// equal copy.
			if (bankInfo == mYjApp.getTag("current_bindBank")) {
				selected.setVisibility(View.VISIBLE);
			}
			TextView type = (TextView) view.findViewById(R.id.item_type);
			// cardType wins when present, otherwise bankCardType is used; any value other than
			// "DEBIT_CARD" or "DEBIT" is shown as a credit card.
			if (null != bankInfo.cardType) {
				if (("DEBIT_CARD").equals(bankInfo.cardType)) {
					type.setText("储蓄卡");
				} else {
					type.setText("信用卡");
				}
			} else {
				if (("DEBIT").equals(bankInfo.bankCardType)) {
					type.setText("储蓄卡");
				} else {
					type.setText("信用卡");
				}
			}
			TextView bName = (TextView) view.findViewById(R.id.bank_name);
			TextView bNo = (TextView) view.findViewById(R.id.item_end);
			bName.setText(bankInfo.bankName);
			// Prefers bankAccountNo and falls back to bankCardNo, showing the last four digits,
			// e.g. "6222001234" gives "(1234)"; the chosen number needs at least four characters.
			if (null != bankInfo.bankAccountNo) {
				bNo.setText("(" + bankInfo.bankAccountNo.substring(bankInfo.bankAccountNo.length() - 4) + ")");
			} else {
				bNo.setText("(" + bankInfo.bankCardNo.substring(bankInfo.bankCardNo.length() - 4) + ")");
			}
			view.setClickable(true);
			view.setFocusable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CardBindInfo bss = (CardBindInfo) v.getTag();
					mYjApp.setTag("current_bindBank", bss);
					publishEvent(EventType.BANK_LIST_SELECTED);
				}
			});
			// The click listener reads the card back from this tag, so it must be set on the same
			// view the listener is attached to.
			view.setTag(bankInfo);
			return view;
		}
	}

}
