/*
 * Collects bank-card details, a phone verification code and a bank chosen from a server list, then
 * saves the binding. onCreate registers with EventBus before requesting the bank list, so the
 * DistBanksListBean reply can fill bankNames for the picker dialog. loadBankInfo prefills the
 * fields when an existing account is passed in. The code button stores the phone and asks for a
 * code, and the bind button checks the form and calls saveBindingBank. The DistSaveBindingBankBean
 * reply then sends the user on according to the enter flag. A TextWatcher on the card field groups
 * digits in fours as they are typed.
 */
package com.welbebex.android.distribution.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.CashCodeCountDown;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistBanksListBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindVerificationCodeBean;
import com.welbebex.lib.distribution.user.bean.DistGetBindedBankListBean;
import com.welbebex.lib.distribution.user.bean.DistSaveBindingBankBean;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DistBindingBankActivity extends ApActivity implements View.OnClickListener {

	/**
	 * Names the extra that says which screen launched this one. The FROM_ values below are its
	 * expected contents, and the save reply uses it to choose where to go next.
	 */
	public static final String EXTRA_ENTER_FLAG = "enter_flag";
	public static final String FROM_MY_FRAGMENT = "from_my_fragment";
	public static final String FROM_BINDED_LIST = "from_binded_list";
	public static final String FROM_APPLYCASH = "from_applycash";
	public static final String EXTRA_BANK_INFO = "bankinfo";

	private RelativeLayout backView;
	private TextView bankView;
	private LinearLayout selectBankView;
	private EditText cardNameEdit;
	private EditText cardIdEdit;
	private EditText phoneEdit;
	private EditText verificationCodeEdit;
	private TextView getCodeView;
	private RelativeLayout bindView;

	/**
	 * Starts empty, so the picker opens with no items before the bank list arrives. Since nothing
	 * can be chosen then, the item handler that reads bankList never runs while bankList is still
	 * null.
	 */
	private String[] bankNames = new String[0];
	private ArrayList<DistBanksListBean.CardIssuingBank> bankList;

	private String cardName;
	private String cardNumber;
	private String bankName;
	/**
	 * Set only when the code button passes its checks. This stored value, not the current field
	 * text, is what saveBindingBank receives.
	 */
	private String phone;

	private DistGetBindedBankListBean.GetBindCardIssuingBankInfo bankInfo;

	private String enterFlag = "";
	/**
	 * Set when a save is sent and cleared by the first reply. Save replies this screen did not ask
	 * for, and repeat replies, are therefore ignored.
	 */
	private boolean savePending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_binding_bank_activity);
		EventBus.getDefault().register(this);
		DistributionApi.getInstance(hostContext.getApplicationContext()).getBankList();
		initViews();
		loadBankInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void loadBankInfo() {
		// The extra is present only when a row of the bound list was tapped. Otherwise the form
		// starts empty, and bankName stays unset until the picker is used.
		bankInfo = (DistGetBindedBankListBean.GetBindCardIssuingBankInfo) getIntent().getSerializableExtra(EXTRA_BANK_INFO);
		if (bankInfo != null) {
			cardNameEdit.setText(bankInfo.trueName);
			cardIdEdit.setText(bankInfo.card);
			phoneEdit.setText(bankInfo.phone);
			Logger.log("mInfo.bankName = " + bankInfo.bankName);
			bankName = bankInfo.bankName;
			bankView.setText(bankInfo.bankName);
		}
	}

	private void initViews() {
		// May be null when no flag is passed, in which case the save reply falls to its final
		// branch.
		enterFlag = getIntent().getStringExtra(EXTRA_ENTER_FLAG);
		backView = (RelativeLayout) this.findViewById(R.id.backBtn);
		selectBankView = (LinearLayout) this.findViewById(R.id.selectCardIssuingBank);
		bindView = (RelativeLayout) this.findViewById(R.id.bindBankView);
		bankView = (TextView) this.findViewById(R.id.bankTV);
		cardNameEdit = (EditText) this.findViewById(R.id.distUserCardNameET);
		cardIdEdit = (EditText) this.findViewById(R.id.distUserCardIdET);
		addCardNumberFormatter(cardIdEdit); // 卡号格式化处理(输入框)
		phoneEdit = (EditText) this.findViewById(R.id.applyCashInputPhoneNumET);
		verificationCodeEdit = (EditText) this.findViewById(R.id.applyCashInputVerificationCodeET);
		getCodeView = (TextView) this.findViewById(R.id.applyCashGetVerificationCodeTV);
		backView.setOnClickListener(this);
		selectBankView.setOnClickListener(this);
		bindView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == selectBankView) {
			AlertDialog.Builder builder = new AlertDialog.Builder(DistBindingBankActivity.this);
			builder.setTitle(getString(R.string.dist_text_my_applycash_select_bank));
			// which is an index into bankNames, and bankList has the same order, so it points
			// straight at the chosen entry.
			builder.setItems(bankNames, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					bankName = bankList.get(which).name;
					bankView.setText(bankName);
				}
			});
			builder.show();
		} else if (v == bindView) {
			cardName = cardNameEdit.getText().toString().trim();
			// Strips the spaces the formatter inserts, so "6215 5888 1" is sent as "621558881".
			cardNumber = cardIdEdit.getText().toString().replace(" ", "").trim();
			// Checks run in order: card number, name, bank, code. The first empty one shows a
			// warning, and nothing is sent.
			if (TextUtils.isEmpty(cardNumber)) {
				ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_empty_cardID));
			} else if (TextUtils.isEmpty(cardName)) {
				ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_empty_name));
			} else {
				String mVerificationCode = verificationCodeEdit.getText().toString().trim(); // 用户输入的验证码
				if (TextUtils.isEmpty(bankName)) {
					ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_empty_bank));
				} else if (TextUtils.isEmpty(mVerificationCode)) {
					ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_empty_verification_code));
				} else {
					savePending = true;
					DistributionApi.getInstance(hostContext.getApplicationContext()).saveBindingBank(
							bankName, cardNumber, "1", cardName, phone, mVerificationCode);
					// The progress dialog stays up until the save reply handler hides it.
					showProgressWithMessage(getString(R.string.common_progress_title));
				}
			}
		} else if (v == getCodeView) {
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_empty_phone));
			} else if (phone.length() < 11) {
				ToastUtil.showWarning(hostContext, getString(R.string.dist_user_bind_bank_err_phone));
			} else {

				DistributionApi.getInstance(hostContext.getApplicationContext()).getBindVerificationCode(phone);
			}

		}
	}

	/**
	 * Replaces bankList and rebuilds bankNames in the same order. An error reply keeps the
	 * previous values.
	 */
	public synchronized void onEvent(DistBanksListBean bean) {
		if (bean.errCode == 0) {
			bankList = bean.obj;
			bankNames = new String[bankList.size()];
			for (int i = 0; i < bankList.size(); ++i) {
				bankNames[i] = bankList.get(i).name;
			}
		}
	}

	// 获取验证码
	public synchronized void onEvent(DistGetBindVerificationCodeBean bean) {
		if (bean.errCode == 0) {
			// errCode 0 counts as sent only when obj.bindVerify is also true; if it is false, the
			// network-error string is shown.
			if (bean.obj.bindVerify) {
				CashCodeCountDown countDownTimer = new CashCodeCountDown(hostContext, getCodeView, (60 * 1000), 1000);
				countDownTimer.start();
				ToastUtil.showToast(hostContext, getString(R.string.user_register_send_vcode_success));
			} else {
				ToastUtil.showToast(this, getString(R.string.text_network_error));
			}

		} else if (bean.errCode == 10086) {
			ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
		} else {
			ToastUtil.showToast(hostContext, bean.errMsg);
		}
	}

	public synchronized void onEvent(DistSaveBindingBankBean bean) {
		if (!savePending) {
			return;
		}
		savePending = false;
		hideProgress();
		// 10086 shows the network string, 0 is success, and any other code shows the server's
		// errMsg.
		if (bean.errCode == 10086) {
			ToastUtil.showToast(this, getString(R.string.text_network_error));
		} else if (bean.errCode == 0) {
			// On success, the cash type preference is set to the bank label string before the user
			// is sent on.
			UserPreferences.getInstance(hostContext).setCashType(
					getString(R.string.dist_text_my_applycash_cashtype_bank));
			if (FROM_BINDED_LIST.equals(enterFlag)) { // 从绑定列表跳转过来,返回列表
				Intent intent = new Intent(this, DistBindedBankListActivity.class);
				// CLEAR_TOP brings back the list activity if it is already in the task and
				// finishes the screens above it. The list's onResume then reloads the account.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (FROM_MY_FRAGMENT.equals(enterFlag)) {// 分销主页跳转
				Intent intent = new Intent(this, DistributionActivity.class);
				intent.putExtra(EXTRA_ENTER_FLAG, "resume_form_binding_bank");
				startActivity(intent);
			} else { // 佣金跳转
				Intent intent = new Intent(this, DistMyCommissionActivity.class);
				intent.putExtra(EXTRA_ENTER_FLAG, "resume_form_binding_bank");
				startActivity(intent);
			}
		} else {
			ToastUtil.showToast(this, bean.errMsg);
		}

	}

	/**
	 * 为卡号输入框添加监听器，卡号输入后自动按每四位加空格格式化
	 * 
	 * @param mEditText 卡号输入框
	 */

	protected void addCardNumberFormatter(final EditText mEditText) {
		// Each edit passes through three steps. beforeTextChanged records the old length and space
		// count. onTextChanged copies the new text into the text buffer and decides needFormat.
		// afterTextChanged rebuilds the grouped string.
		mEditText.addTextChangedListener(new TextWatcher() {
			private char[] charBuffer;
			int lastLength = 0, // 上次的长度
					newLength = 0; // 新输入的长度
			boolean needFormat = false;// 是否需要处理
			int cursorPos = 0;// 光标位置
			private StringBuffer text = new StringBuffer();
			int spaceCount = 0;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastLength = s.length();
				if (this.text.length() > 0) {
					this.text.delete(0, this.text.length());
				}
				spaceCount = 0;
				for (int i = 0; i < s.length(); ++i) {
					if (s.charAt(i) == ' ')
						spaceCount++;
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				newLength = s.length();
				text.append(s.toString());
				// needFormat toggles rather than just being set. The setText in afterTextChanged
				// re-enters this watcher while needFormat is still true, so the nested pass sets
				// it false and does not format again. Edits that keep the length, or leave 3
				// characters or fewer, are not formatted.
				if (newLength != lastLength && newLength > 3 && !needFormat) {
					needFormat = true;
				} else {
					needFormat = false;
				}
			}

			public void afterTextChanged(Editable s) { // 例:(6215 5888 1234 5678 9)
				if (needFormat) {
					cursorPos = mEditText.getSelectionEnd();
					// Removing every space first means grouping always starts from the bare
					// characters. The --i rechecks the index that the deletion shifted into.
					for (int i = 0; i < text.length(); i++) { // help to delete
																// blank
						if (text.charAt(i) == ' ') {
							text.deleteCharAt(i);
							--i;
						}
					}
					
					int addedSpaceCount = 0;
					for (int i = 0; i < text.length(); i++) {
						// Inserting at 4, 9, 14 and 19 places a space after every four characters,
						// because each insert shifts the rest right; "621558881" becomes "6215
						// 5888 1". A space goes in only where a character already sits at that
						// index. No fifth space is added, so characters from the seventeenth on
						// stay in one run.
						if (i == 4 || i == 9 || i == 14 || i == 19) { // 每四位(从0开始)
							text.insert(i, ' ');
							addedSpaceCount++; 
						}
					}
					// For example, typing a fifth digit after "6215" leaves the cursor at 5. One
					// space is added where there were none, so the cursor moves to 6, after "6215
					// 5".
					if(addedSpaceCount>spaceCount){
						cursorPos += (addedSpaceCount - spaceCount) ;// 光标后移新增的空格数
					}	
					charBuffer = new char[text.length()];
					text.getChars(0, text.length(), charBuffer, 0);
					String str = text.toString();
					// The clamp matters on deletes. Removing the last digit of "6215 5" leaves
					// "6215 ", which formats to "6215", while the cursor sits at 5, so it is
					// pulled back to 4.
					if (cursorPos > str.length()) {
						cursorPos = str.length();
					} else if (cursorPos < 0) {
						cursorPos = 0;
					}
					mEditText.setText(str);
					Editable editable = mEditText.getText();
					Selection.setSelection(editable, cursorPos);
					needFormat = false;
				}
				
			}
		});
		}
	

		
}
