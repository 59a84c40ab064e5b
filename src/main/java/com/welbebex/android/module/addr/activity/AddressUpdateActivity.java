/*
 * Edits or creates a delivery address: the launching intent pre-fills the form, a region picker
 * dialog sets the province, city and district ids, and the save button validates the fields before
 * sending an AddrBean through AddrApi. Replies come back as EventBus events, so the activity
 * registers in onResume and unregisters in onDestroy, and onEvent(AddrUpdateAdd) and
 * onEvent(AddrRemoveAddr) show the result and close the screen on success. The region ids are
 * shared state: initData seeds them from the intent's region path, showAddressPicker overwrites
 * them, and saveAddress reads them. The delete button is hidden when no address id was passed in.
 */
package com.welbebex.android.module.addr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.welbebex.lib.module.addr.bean.AddrBean;
import com.welbebex.lib.module.addr.bean.AddrRemoveAddr;
import com.welbebex.lib.module.addr.bean.AddrUpdateAdd;

import de.greenrobot.event.EventBus;

public class AddressUpdateActivity extends ApActivity implements View.OnClickListener{

    /**
     * 从支付界面进入地址修改界面的标记
     */
    private static final String fromPayKey = "FROM_PAY_ACTIVITY";
    /**
     * 从哪里进入的修改界面
     */
    private String fromPayActivity;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private TextView addressText;
    private EditText detailEdit;
    private EditText postCodeEdit;
    private TextView saveText;

    private RelativeLayout backBtn;
    /**
     * Region text from the intent, shown in addressText; the picker changes addressText directly
     * and does not update this field.
     */
    String address;

    private AddrBean addrBean;
    private TextView deleteText;
    /**
     * Id of the address being edited; when it is empty or null the delete button is hidden, and
     * the value is passed as aid unchanged on save.
     */
    String addressId;
    /**
     * Region ids sent on save; seeded from regionPath in initData and replaced on each picker
     * confirmation, so the last confirmation wins.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    String regionPath;//所在地区ID列表，使用英文逗号分隔
    /**
     * Postal code the picker reports for the chosen city; it is copied into the post code field,
     * which is cleared when this is empty.
     */
    private String cityZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_updata_ctivity);
        fromPayActivity = getIntent().getStringExtra(fromPayKey);

        // initViews must run first because initData writes into the views it looks up.
        initViews();
        initData();
    }
    /**
     * 初始化View控件，绑定点击事件
     */
    private void initViews() {
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        addressText = (TextView) findViewById(R.id.addressTV);
        nameEdit = (EditText) findViewById(R.id.inputNameET);
        phoneEdit = (EditText) findViewById(R.id.inputPhoneET);
        idCardEdit = (EditText) findViewById(R.id.inputIdCardET);
        detailEdit = (EditText) findViewById(R.id.inputDetailsAddressET);
        postCodeEdit = (EditText) findViewById(R.id.inputPostCodeET);
        saveText = (TextView) findViewById(R.id.saveTV);
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        deleteText = (TextView) findViewById(R.id.userAddressDeleteTV);

        saveText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }
    /**
     * Fills the form from the intent extras; the region ids are only parsed when an address id
     * exists, so a new address starts with null ids and cannot pass the province check in
     * saveAddress until the picker sets one.
     */
    private void initData() {
        Intent intent = getIntent();
        addressId = intent.getStringExtra("aid");
        if(TextUtils.isEmpty(addressId)){
            deleteText.setVisibility(View.GONE);
        }
        String receiverPhone = intent.getStringExtra("receiverPhone");
        String receiver = intent.getStringExtra("receiver");
        String receiverIdcard = intent.getStringExtra("receiverIdcard");
        regionPath = intent.getStringExtra("regionpath");
        address = intent.getStringExtra("address");
        String receiverAddress = intent.getStringExtra("receiverAddress");
        String receiverZip  = intent.getStringExtra("receiverZip");

        if(!TextUtils.isEmpty(addressId)){
            //跳过首项，依次取省、市、区ID
            String[] split = regionPath.split(",");
            String province = "";
            String city = "";
            String district = "";
            // Example: a path "1,11,1101,110101" gives province 11, city 1101 and district 110101;
            // "1,11,1101" leaves the district empty, and any other length leaves all three empty.
            if(split.length == 4){
                province = split[1];
                city = split[2];
                district = split[3];
            }else if(split.length == 3){
                province = split[1];
                city = split[2];
            }
            provinceId = province;
            cityId = city;
            districtId = district;
        }
        Logger.d("address = "+address);
        addressText.setText(address);
        nameEdit.setText(receiver);
        phoneEdit.setText(receiverPhone);
        idCardEdit.setText(receiverIdcard);
        detailEdit.setText(receiverAddress);
        postCodeEdit.setText(receiverZip);
    }
    /**
     * Called by EventBus with the save reply; on success it sets result code 1000 only for
     * launches from the payment screen and then closes, otherwise it shows the server message and
     * stays open.
     */
    public void onEvent(AddrUpdateAdd bean){
        if (bean.errCode == 0){
            ToastUtil.show(hostContext,getString(R.string.updata_success));
            if(fromPayKey.equals(fromPayActivity)){
               Intent intent = new Intent();
                setResult(1000,intent);
            }
            finish();
        }else {
            ToastUtil.show(hostContext , bean.errMsg);
        }
    }
    /**
     * Handles the delete reply; the progress shown by the confirm button is hidden in both
     * branches, and the screen closes only on success.
     */
    public void onEvent(AddrRemoveAddr bean){
        if (bean.errCode == 0){
            hideProgress();
            ToastUtil.show(hostContext , bean.errMsg);
            finish();
        }else {
            hideProgress();
            ToastUtil.show(hostContext , bean.errMsg);
        }
    }
    /**
     * The delete request is sent only from the positive button, after progress is shown, and its
     * reply arrives in onEvent(AddrRemoveAddr).
     */
    private void showDeleteDialog(final String  aid) {
        AlertDialog.Builder dialog  = new AlertDialog.Builder(hostContext);
        dialog.setTitle(R.string.text_notify);
        dialog.setMessage(R.string.address_delete);
        dialog.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressWithMessage(getString(R.string.common_progress_title));
                AddrApi.getInstance(hostContext.getApplicationContext()).removeAddr(aid);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userAddressDeleteTV://删除
                // When the list size is known, deleting the last address is refused with a toast,
                // and a size of zero or less, including the -1 default, does nothing; without the
                // extra the dialog is always shown.
                if(getIntent().hasExtra("listSize")){
                    int listSize = getIntent().getIntExtra("listSize", -1);
                    if(listSize > 1){
                        showDeleteDialog(addressId);
                    }else if(listSize == 1){
                        ToastUtil.show(hostContext,getString(R.string.address_delete_lastOne));
                    }
                }else {
                    showDeleteDialog(addressId);
                }
                break;
            case R.id.addressTV://打开地区列表
                showAddressPicker();
                break;
            case R.id.saveTV://保存
                saveAddress();
                break;
            case R.id.backBtn:
                finish();
                break;

        }
    }

    /**
     * 保存地址
     */
    private void saveAddress(){
        // A fresh bean is built on every tap from the current field text and region ids.
        addrBean =new AddrBean();
        addrBean.aid = addressId;
        addrBean.receiverPhone = (phoneEdit.getText().toString());
        addrBean.receiver = (nameEdit.getText().toString());
        addrBean.receiverIdcard = (idCardEdit.getText().toString());
        addrBean.provinceId = provinceId;
        addrBean.cityId = cityId;
        addrBean.districtId = districtId;
        addrBean.receiverAddress  = (detailEdit.getText().toString());
        addrBean.receiverZip = (postCodeEdit.getText().toString());
        // Checks run in a fixed order and stop at the first failure with one toast: six-character
        // zip, phone, name, ID card length, digits, area code, birth date, province, then detail
        // address; only when all pass is the update sent.
        if(postCodeEdit.getText().toString().length() != 6){
            ToastUtil.show(hostContext , "请输入六位数邮编");
        }else {
            addrBean.receiverZip = (postCodeEdit.getText().toString());
            if (!ValidateUtil.isMobile(addrBean.receiverPhone)) {
                ToastUtil.show(hostContext.getApplicationContext(), getString(R.string.address_judge_numberphone));
            } else if (TextUtils.isEmpty(addrBean.receiverPhone)) {
                ToastUtil.show(hostContext.getApplicationContext(), getString(R.string.address_judge_phone));
            } else if (!ValidateUtil.isChineseName(addrBean.receiver)) {
                ToastUtil.show(hostContext.getApplicationContext(), getString(R.string.address_judge_name));
            } else if (TextUtils.isEmpty(addrBean.receiver)) {
                ToastUtil.show(hostContext.getApplicationContext(), "请输入姓名");
            } else if (!ValidateUtil.isIdCardLength(addrBean.receiverIdcard)) {
                ToastUtil.show(hostContext.getApplicationContext(), getString(R.string.address_idcare));
            } else if (!ValidateUtil.isIdDigits(addrBean.receiverIdcard)){
                ToastUtil.show(hostContext.getApplicationContext(),
                        getString(R.string.address_id));
            } else if (!ValidateUtil.isValidAreaCode(addrBean.receiverIdcard)) {
                ToastUtil.show(hostContext.getApplicationContext(), getString(R.string.address_idcard));
            } else if (!ValidateUtil.isValidBirthDate(addrBean.receiverIdcard)) {
                ToastUtil.show(hostContext.getApplicationContext(),
                        getString(R.string.address_idcard_day));
            }  else if (TextUtils.isEmpty(provinceId) ){
                ToastUtil.show(hostContext.getApplicationContext(),
                        getString(R.string.address_judge_address));
            }
            else if (TextUtils.isEmpty(addrBean.receiverAddress) ){
                ToastUtil.show(hostContext.getApplicationContext(),
                        getString(R.string.address_judge_details));
            }else {
                // The reply is handled in onEvent(AddrUpdateAdd).
                AddrApi.getInstance(hostContext.getApplicationContext()).updateAddr(addrBean);
            }
        }
    }

    /**
     * 显示地区列表
     */
    private void showAddressPicker() {

        // Opens the region picker full screen, preset to the current ids; tapping itemRL closes it
        // without changing anything.
        final FullScreenDialog mDialog = new FullScreenDialog(this, R.style.dialog_with_fullscreen, R.layout.user_address_customdialog);
        mDialog.show();
        final AddAddressPicker picker = (AddAddressPicker) mDialog.findViewById(R.id.AddAddressPicker);

        mDialog.findViewById(R.id.itemRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        picker.setDefaultAddress(provinceId,cityId,districtId);
        mDialog.findViewById(R.id.confirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first and last characters of the info string are dropped, entries are split
                // on commas, and each one is cut at its last '=' into key and value; for example
                // "{province=A#11, city=B###1101, couny=C###110101}" yields names A, B, C and ids
                // 11, 1101, 110101.
                String mAddressInfo = picker.getCurrentInfo().toString();
                // Confirm does nothing until the picker reports it is ready, and the dialog then
                // stays open.
                boolean isChanged = picker.isReady();
                if(isChanged) {
                   cityZip = ((AddAddressPicker) mDialog.findViewById(R.id.AddAddressPicker)).getCityZip();
                    if(mAddressInfo != null && !"".equals(mAddressInfo)){
                        mAddressInfo = mAddressInfo.substring(1, mAddressInfo.length() - 1);
                    }
                        Logger.d("添加收获地址",mAddressInfo);
                    String[] entries  = mAddressInfo.split(",");
                    String province = "";
                    String city = "";
                    String couny = "";


                    for (int pos = 0; pos < entries.length; pos++) {
                        String type = entries[pos].substring(0, entries[pos].lastIndexOf("=") + 1);
                        String value = entries[pos].substring(entries[pos].lastIndexOf("=") + 1);
                        if (type.contains("province")) {
                            // The province name is the part before the first '#', and its id the
                            // part after the last '#'.
                            String[] province_info = value.split("#");
                            province = province_info[0];
                            provinceId = value.substring(value.lastIndexOf("#") + 1);
                        } else if (type.contains("city")) {
                            // City and county values use a triple '#' separator, with the name
                            // first and the id second.
                            String[] city_info = value.split("###");
                            city = city_info[0];
                            cityId = city_info[1];

                        } else if (type.contains("couny")) {
                            String[] city_info = value.split("###");
                            couny = city_info[0];
                            // Without an id part the districtId is cleared; when no county entry
                            // appears at all the previous one is kept.
                            if (city_info.length > 1) {
                                districtId = city_info[1];
                            } else {
                                districtId = "";
                            }
                        }
                    }
                    // The shown region is the three names joined without separators, so A, B and C
                    // give "ABC".
                    StringBuilder builder = new StringBuilder();
                    builder.append(province);
                    builder.append(city);
                    builder.append(couny);
                    addressText.setText(builder);
                    postCodeEdit.setText(TextUtils.isEmpty(cityZip)?"":cityZip);
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered until onDestroy, so a reply that arrives while paused is still handled.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onResume; without it the bus would still hold this finished
        // activity and deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
