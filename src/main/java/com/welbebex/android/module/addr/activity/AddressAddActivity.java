/*
 * Form that creates a new delivery address. The region comes from a full-screen AddAddressPicker
 * dialog whose confirm handler parses the picker's text into province, city and district names and
 * ids and fills in the postcode. saveAddress gathers the fields into an AddrBean, runs checks in a
 * fixed order, toasts the first failure, and otherwise submits through AddrApi and disables the
 * save button. The reply reaches onEvent(AddrAdd) through EventBus, which re-enables save and, on
 * success, sets a result that depends on EXTRA_ACTION and finishes. Registration starts in
 * onResume, guarded against repeats, and lasts until onDestroy, so a reply that arrives while the
 * screen is paused is still received.
 */
package com.welbebex.android.module.addr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.AddAddressPicker;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.lib.base.util.FullScreenDialog;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.addr.api.AddrApi;
import com.welbebex.lib.module.addr.bean.AddrAdd;
import com.welbebex.lib.module.addr.bean.AddrBean;

import de.greenrobot.event.EventBus;

/**
 * 添加收货地址页
 * **/
public class AddressAddActivity extends ApActivity implements View.OnClickListener {

    public static final String EXTRA_ACTION = "enter_action";
    public static final String ACTION_FROM_CENTER = "enter_from_center";
    public static final String ACTION_FROM_PAY = "enter_from_pay";

    /**
     * Overwritten in onCreate, possibly with null; onEvent checks isEmpty before comparing.
     */
    private String enterAction = "";
    private TextView addressView;//选择地址
    private EditText phoneEdit;//手机号码
    private EditText nameEdit;//收货人姓名
    private EditText idCardEdit;//身份证
    private EditText detailAddressEdit;//详细地址
    private EditText postCodeEdit;//邮编
    /**
     * Postcode reported by the picker for the chosen city, copied into the postcode field on
     * confirm.
     */
    private String zipCode;
    private TextView saveButton;
    private RelativeLayout backButton;

    private AddrBean addrBean;

	/**
	 * Set only by the picker's confirm handler and handed back to the picker as its default, so
	 * reopening the dialog starts at the previous choice; an empty provinceId blocks saving.
	 */
	private String provinceId, cityId, districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAction = getIntent().getStringExtra(EXTRA_ACTION);
        setContentView(R.layout.address_add_activity);
        initViews();
    }

    private void initViews(){

        addressView = (TextView) findViewById(R.id.addressTV);
        nameEdit =  (EditText) findViewById(R.id.inputNameET);
        phoneEdit = (EditText) findViewById(R.id.inputPhoneET);
        idCardEdit = (EditText) findViewById(R.id.inputIdCardET);
        detailAddressEdit = (EditText) findViewById(R.id.inputDetailsAddressET);
        postCodeEdit = (EditText) findViewById(R.id.inputPostCodeET);
        saveButton = (TextView) findViewById(R.id.saveTV);
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        addressView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addressTV:
                showAddressPicker();
                break;
            case R.id.saveTV:
                saveAddress();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order: postcode length, ID length, ID digits, phone present, phone
     * format, name format, name present, ID area code, ID birth date, province chosen, detail
     * address present. Only the first failing check shows a toast.
     */
    private void saveAddress(){

		addrBean = new AddrBean();
        String IdCard = idCardEdit.getText().toString().trim();
        addrBean.receiver = nameEdit.getText().toString().trim();
		addrBean.receiverIdcard = IdCard ;
		addrBean.receiverPhone = phoneEdit.getText().toString().trim();
		addrBean.provinceId = provinceId ;
		addrBean.cityId = cityId;
		addrBean.districtId = districtId ;
		addrBean.receiverAddress=detailAddressEdit.getText().toString().trim();

        // Unlike the other fields, the postcode is not trimmed, so "12345 " (six characters with a
        // trailing space) passes this length check.
        if(postCodeEdit.getText().toString().length()!=6){
            ToastUtil.show(hostContext,getString(R.string.address_post_num_error));
        }else{
            addrBean.receiverZip = postCodeEdit.getText().toString();
			if(!ValidateUtil.isIdCardLength(IdCard)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_idcare));
			}else if (!ValidateUtil.isIdDigits(IdCard)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_id));
			}else if(TextUtils.isEmpty(addrBean.receiverPhone)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_judge_phone));
			}else if(!ValidateUtil.isMobile(addrBean.receiverPhone)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_judge_numberphone));
			}else if (!ValidateUtil.isChineseName(addrBean.receiver)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_judge_name));
			}else if(TextUtils.isEmpty(addrBean.receiver)){
				ToastUtil.show(getApplicationContext(),getString(R.string.address_name_error));
            }else if(!ValidateUtil.isValidAreaCode(IdCard)){
                ToastUtil.show(getApplicationContext(),getString(R.string.address_idcard));
            }else if(!ValidateUtil.isValidBirthDate(IdCard)){
                ToastUtil.show(getApplicationContext(),getString(R.string.address_idcard_day));
            }
            else if(TextUtils.isEmpty(addrBean.provinceId)){
                ToastUtil.show(getApplicationContext(),getString(R.string.address_judge_address));
            }else if(TextUtils.isEmpty(addrBean.receiverAddress)){
                ToastUtil.show(getApplicationContext(),getString(R.string.address_judge_details));
            }else{
                // Saving is disabled after submitting, so further taps do nothing until onEvent
                // re-enables the button.
                AddrApi.getInstance(hostContext.getApplicationContext()).addAddr(addrBean);
                saveButton.setEnabled(false);
            }
        }

    }

    /**
     * Re-enables saving whether or not the add succeeded. On success the result is 144 (no data)
     * for the center entry, or 0 with From=ADD_ADDR for the pay entry; other entries set no result
     * and still finish. On failure the form stays open.
     */
    public void onEvent(AddrAdd bean){
        saveButton.setEnabled(true);
        if(bean.errCode == 0){
            ToastUtil.show(hostContext,getString(R.string.address_add_success));
            if(!TextUtils.isEmpty(enterAction)){
                if(enterAction.equals(ACTION_FROM_CENTER)){
                    setResult(144, null);
                }else if(enterAction.equals(ACTION_FROM_PAY)){
                    setResult(0, new Intent().putExtra("From", "ADD_ADDR"));
                }
            }
            finish();
        }else{
            ToastUtil.show(hostContext,getString(R.string.address_add_fail));
        }
    }

    /**
     * 选择地址
     */
    private void showAddressPicker() {
    	// Tapping the itemRL area of the dialog dismisses it and leaves the previous choice
    	// untouched.
    	final FullScreenDialog mDialog = new FullScreenDialog(this, R.style.dialog_with_fullscreen, R.layout.user_address_customdialog);
    	mDialog.show();
        final AddAddressPicker picker = (AddAddressPicker) mDialog.findViewById(R.id.AddAddressPicker);
		mDialog.findViewById(R.id.itemRL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
    	picker.setDefaultAddress(provinceId, cityId, districtId);
    	//确认选择地址
    	mDialog.findViewById(R.id.confirmTV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text has its first and last characters dropped and is split on ",". Each key
				// runs up to the last "=" and each value follows it. Example: "{province=P###11,
				// city=C###22, couny=D###33}" gives the names P, C and D, the ids 11, 22 and 33,
				// and the address text "PCD".
				String mAddressInfo = picker.getCurrentInfo().toString();
				// When isReady() is false, confirming does nothing and the dialog stays open.
				boolean isChanged = picker.isReady();
				if (isChanged) {
					zipCode = ((AddAddressPicker)mDialog.findViewById(R.id.AddAddressPicker)).getCityZip();
					if ((null != mAddressInfo)&&(!"".equals(mAddressInfo))) {
						mAddressInfo = mAddressInfo.substring(1, (mAddressInfo.length() - 1));
					}
					Logger.debug("添加收获地址", mAddressInfo);
					String[] split = mAddressInfo.split(",");
					String province = "";
					String city = "";
					String couny = "";
					for (int i = 0; i < split.length; i++) {
						String string = split[i];
						String key = string.substring(0, string.lastIndexOf("=") + 1);
						String value = string.substring(string.lastIndexOf("=") + 1);
						if (key.contains("province")) {
							province = value.split("#")[0];
							provinceId = value.substring((value.lastIndexOf("#") +1));
						} else if (key.contains("city")) {
							String[] city_info = value.split("###");
							city = city_info[0];
							cityId = city_info[1];
						} else if (key.contains("couny")) {
							String[] counyId = value.split("###");
							couny = counyId[0];
							districtId = counyId[1];
						}
					}

					StringBuilder builder = new StringBuilder();
					builder.append(province);
					builder.append(city);
					builder.append(couny);
					addressView.setText(builder);
					// An empty zip clears the postcode field, so the length check in saveAddress
					// then fails until one is typed.
					postCodeEdit.setText(TextUtils.isEmpty(zipCode) ? "" : zipCode);
                    mDialog.dismiss();
				}

			}
		});
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
