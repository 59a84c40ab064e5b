/*
 * Shows the user's saved addresses in a list, lets them add, edit, delete or set a default
 * address, and lets them pick one to hand back to the screen that opened it. Each request goes
 * through AddressService and its answer comes back as an EventBus event to one of the onEvent
 * methods. That works only while the screen is between onResume and onPause, so the list is
 * reloaded on every resume. enterAction, read once from the launching intent, decides both how
 * rows are highlighted and what result, if any, is set when the user picks a row or goes back.
 */
package com.welbebex.android.template.addr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.api.address.AddressService;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.module.addr.activity.AddressUpdateActivity;
import com.welbebex.android.template.bean.BeanAllAddrResponse;
import com.welbebex.android.template.bean.BeanDeleteAddrResult;
import com.welbebex.android.template.bean.BeanSetDefaultAddrResponse;

import de.greenrobot.event.EventBus;

/**
 * 地址管理界面
 */
public class AddressActivity extends ApActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_AID = "extra_aid";
    public static final String EXTRA_RECEIVER_PHONE = "extra_receiver_phone";
    public static final String EXTRA_RECEIVER = "extra_receiver";
    public static final String EXTRA_RECEIVER_IDCARD = "extra_receiver_idcard";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_RECEIVER_ADDRESS = "extra_receiver_address";
    public static final String EXTRA_RECEIVER_ZIP = "extra_receiver_zip";
    public static final String EXTRA_REGIONPATH = "extra_regionpath";
    public static final String EXTRA_USER = "extra_user";
    //默认地址 extra
    public static final String DEFAULT_FLAG_EXTRA = "EXTRA_IS_DEFAULT";
    /**
     * Both values are compared against enterAction. With "1", applyResult returns the picked
     * address. With "0", the adapter skips row highlighting and allows the last address to be
     * deleted.
     */
    public static final String VALUE_YES = "1";
    public static final String VALUE_NO = "0";
    //从个人中心进入
    public static final String ENTER_FROM_CENTER = "enter_from_center";
    //从支付中心进入
    public static final String ENTER_FROM_PAY = "enter_from_pay";
    //启动AddressActivity,表明从何处进入
    public static final String ENTER_ACTION = "enter_action";
    //启动AddressActivity,表明当前地址的aid
    public static final String ENTER_AID = "enter_aid";


    private TextView emptyTextView;
    private RelativeLayout backLayout;

    private View addButton;

    private ListView addressListView;
    /**
     * Holds the rows currently shown. Each successful list response replaces its content
     * completely, and the default and delete handlers read their state back from it.
     */
    private AddressAdapter adapter;
    /**
     * 页面进入方式
     */
    private String enterAction;

    /**
     * 页面进入,当前地址aid
     */
    private String enterAid;

    /**
     * 选择的地址，用作返回
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the adapter exists, because convert reads enterAction and
        // enterAid each time it binds a row.
        enterAction = getIntent().getStringExtra(ENTER_ACTION);
        enterAid = getIntent().getStringExtra(ENTER_AID);
        setContentView(com.welbebex.android.R.layout.address_activity);

        initViews();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means responses reach this screen only
        // while it is in the foreground. The reload below also picks up addresses added or edited
        // in the add and update screens once this screen resumes.
        EventBus.getDefault().register(this);
        showLoading();
        // The loading indicator shown here is hidden by the BeanAllAddrResponse handler when the
        // list arrives.
        loadAddressList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        emptyTextView = (TextView) findViewById(com.welbebex.android.R.id.addNoDataTV);
        backLayout = (RelativeLayout) findViewById(com.welbebex.android.R.id.backBtn);
        addButton = findViewById(com.welbebex.android.R.id.addBtn);
        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initList() {
        adapter = new AddressAdapter(context, com.welbebex.android.R.layout.address_list_item);

        addressListView = (ListView) findViewById(com.welbebex.android.R.id.getAllAddrListLV);
        addressListView.setOnItemClickListener(this);
        addressListView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is only set here; super.onKeyDown then handles the back press. If no row
        // matched enterAid, index 0 (the first address) is returned. With an empty list and
        // enterAction "1", the check 0 < 0 fails and no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedPosition == -1) {
                applyResult(0);
            } else {
                applyResult(selectedPosition);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Same choice as the back key. This button has no key event behind it, so the screen is
        // closed explicitly.
        if (v == backLayout) {
            if (selectedPosition == -1) { //没有选择时按第一项返回
                applyResult(0);
            } else { //返回选择的item
                applyResult(selectedPosition);
            }
            finish();
        }
        if (v == addButton) {
            // No result is awaited. The new address appears because onResume reloads the list when
            // this screen comes back.
            Intent intent = new Intent(this, AddressAddActivity.class);
            startActivity(intent);
        }
    }


    /**
     * On success the adapter's content is replaced. On failure the old rows stay and a network
     * toast is shown.
     */
    public void onEvent(BeanAllAddrResponse bean) {
        LogUtils.log("BeanAllAddrResponse:" + bean.data);
        hideLoading();
        if (bean.isSuccessCode()) {
            emptyTextView.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(bean.data);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(context, getString(com.welbebex.android.R.string.text_network_error));
        }
        // This check runs after both branches. A failed first load, or a successful one with no
        // data, therefore shows the empty-address text. The text is hidden again only on a later
        // successful load.
        if (adapter.getCount() <= 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            emptyTextView.setText(getString(com.welbebex.android.R.string.user_my_address_empty));
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any failure, meaning a bad code or a result of false, clears every isCheck so the user can
     * tap again. Success with true reloads the list so the checkboxes show the new default through
     * isdefault.
     */
    public void onEvent(BeanSetDefaultAddrResponse bean) {
        LogUtils.log("BeanSetDefaultAddrResponse:" + bean.data);
        if (bean != null) {
            if (!bean.isSuccessCode() || !bean.data.result) {
                resetDefaultChecks();
            }
            if (bean.isSuccessCode()) {
                if (bean.data.result) {
                    loadAddressList();
                }
            } else if (bean.isErrorCode()) {
                ToastUtils.showMessage(context, getString(com.welbebex.android.R.string.network_error));
            } else if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showMessage(context, bean.desc);
            }
        }
    }

    public void onEvent(BeanDeleteAddrResult bean) {
        LogUtils.log("BeanSetDefaultAddrResponse:" + bean.data);
        if (bean != null) {
            // On success the indicator stays up until the reloaded list arrives and its handler
            // hides it. It is hidden here only when no reload will follow.
            if (!bean.isSuccessCode() || !bean.data.result) {
                hideLoading();
            }
            if (bean.isSuccessCode()) {
                if (bean.data.result) {
                    loadAddressList();
                }
            } else if (bean.isErrorCode()) {
                ToastUtils.showMessage(context, getString(com.welbebex.android.R.string.network_error));
            } else if (!TextUtils.isEmpty(bean.desc)) {
                ToastUtils.showMessage(context, bean.desc);
            }
        }
    }

    private void loadAddressList() {
        // Returns at once. The list arrives later as a BeanAllAddrResponse event.
        AddressService.getInstance().queryAllAddress();
    }

    private void resetDefaultChecks() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Clearing isCheck lets the default taps send again. The rebind that follows restores
            // each checkbox from isdefault, so a checkbox ticked locally on a failed request shows
            // its server state again.
            adapter.getItem(i).isCheck = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void setDefaultAddress(String aid) {
        AddressService.getInstance().setDefaultAddress(aid);
    }

    private void deleteAddress(String aid) {
        AddressService.getInstance().deleteAddress(aid);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * 根据进入方式设置返回结果.
     *
     * @param position
     * @return 是否已设置返回结果
     */
    private boolean applyResult(int position) {
        // With "1", the chosen row's receiver and phone are joined as "receiver###phone" and
        // returned with its id card and aid under result code 0, but only if position is within
        // the list. From the user center, RESULT_OK is returned with flag "success". From pay,
        // code 145 is returned with no extras. Any other action sets nothing and returns false, so
        // callers keep the screen open.
        if (VALUE_YES.equals(enterAction)) {
            if (position < adapter.getCount()) {
                Intent resultData = new Intent();
                resultData.putExtra("From", "ADDR_LIST");
                resultData.putExtra("user", adapter.getItem(position).receiver + "###" + adapter.getItem(position).receiverPhone);
                resultData.putExtra("receiverIdcard", adapter.getItem(position).receiverIdcard);
                resultData.putExtra("aid", adapter.getItem(position).aid);
                setResult(0, resultData);
                return true;
            }
        } else if (ENTER_FROM_CENTER.equals(enterAction)) { //从用户中心
            Intent resultData = new Intent();
            resultData.putExtra("flag", "success");
            setResult(Activity.RESULT_OK, resultData);
            return true;
        } else if (ENTER_FROM_PAY.equals(enterAction)) { //从支付进入
            Intent resultData = new Intent();
            setResult(145, resultData);
            return true;
        }
        return false;
    }


    class AddressAdapter extends CommonAdapter<BeanAllAddrResponse.AddrInfo> {

        /**
         * This is separate from the activity's selectedPosition. Row taps write this field, while
         * convert and the back handlers use the activity's field.
         */
        private int selectedPosition = 0;

        public AddressAdapter(Context c, int layout) {
            super(c, layout);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }


        @Override
        protected void convert(final AdapterViewHolder helper, final BeanAllAddrResponse.AddrInfo item) {
            helper.setText(com.welbebex.android.R.id.itemNameTV, item.receiver);
            String phone = item.receiverPhone;
            // Masks the middle digits: "13812345678" keeps indices 0–2 and 7 onward, giving
            // "138****5678". The phone must have at least seven characters, or substring throws.
            String phoneHead = phone.substring(0, 3); // 从开始截取到2

            String phoneTail = phone.substring(7); // 从7截取到结尾

            helper.setText(com.welbebex.android.R.id.itemPhoneTV, phoneHead + "****" + phoneTail);
            StringBuilder addressDetail = new StringBuilder();
            addressDetail.append(item.receiverProvince);
            addressDetail.append(item.receiverCity);
            // A null district is replaced with "" so StringBuilder does not append "null". The
            // change is written back into the item, so the edit intent's address string also gets
            // "". Province and city are appended as they are.
            if (null == item.receiverDistrict) {
                item.receiverDistrict = "";
            }
            addressDetail.append(item.receiverDistrict);

            helper.setText(com.welbebex.android.R.id.itemAddressDetailsTV, addressDetail + item.receiverAddress);
            // When enterAction is anything but "0" (including null), the row whose aid equals
            // enterAid is highlighted and its position is stored for the back handlers. Every
            // other row is explicitly reset to white, because row views are recycled.
            if (!VALUE_NO.equals(enterAction)) {
                if (!TextUtils.isEmpty(enterAid) && enterAid.equals(item.aid)) {
                    helper.setBackgroundRes(com.welbebex.android.R.id.getAllAddrLN, com.welbebex.android.R.drawable.bg_address_select);
                    helper.setVisible(com.welbebex.android.R.id.selectIV, true);
                    AddressActivity.this.selectedPosition = helper.getPosition();
                    LogUtils.logWithTag("Welbebex", "position = " + helper.getPosition());
                } else {
                    helper.setBackgroundRes(com.welbebex.android.R.id.getAllAddrLN, com.welbebex.android.R.drawable.bg_address_white);
                    helper.setVisible(com.welbebex.android.R.id.selectIV, false);
                }
            }
            final CheckBox isDefaultCB = (CheckBox) helper.getView(com.welbebex.android.R.id.isDefaultCB);
            // Only "Y" and "N" set the checkbox. Any other value leaves whatever state the
            // recycled view already had.
            if ("Y".equals(item.isdefault)) {
                isDefaultCB.setChecked(true);
            } else if ("N".equals(item.isdefault)) {
                isDefaultCB.setChecked(false);
            }
            // Tapping the surrounding default area behaves exactly like tapping the checkbox
            // itself, handled below.
            helper.setOnClickListener(com.welbebex.android.R.id.isDefaultRL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCheck is set before the request is sent, so repeated taps on the same item
                    // send only one request; it is not reset here, a reload replaces the items and
                    // a failed request clears it.
                    if (!item.isCheck) {
                        if (!item.isCheck) {
                            isDefaultCB.setChecked(true);
                            item.isCheck = true;
                            //send request
                            setDefaultAddress(item.aid);
                        }
                    }
                }
            });

            helper.setOnClickListener(com.welbebex.android.R.id.isDefaultCB, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isCheck) {
                        if (!item.isCheck) {
                            isDefaultCB.setChecked(true);
                            item.isCheck = true;
                            //send request
                            setDefaultAddress(item.aid);
                        }
                    }
                }
            });


            helper.setOnClickListener(com.welbebex.android.R.id.itemEditView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AddressUpdateActivity.class);
                    // aid is sent twice: here parsed as a Long, which throws NumberFormatException
                    // for a non-numeric aid, and below as the raw string.
                    intent.putExtra("EXTRA_AID", Long.valueOf(item.aid));
                    // 编辑页读取的字段
                    intent.putExtra("aid", item.aid);
                    intent.putExtra("receiver", item.receiver);
                    intent.putExtra("receiverPhone", item.receiverPhone);
                    intent.putExtra("receiverIdcard", item.receiverIdcard);
                    // The same province, city and district concatenation the row shows, without
                    // the street part, which is sent separately.
                    intent.putExtra("address", item.receiverProvince + item.receiverCity + item.receiverDistrict);
                    intent.putExtra("receiverAddress", item.receiverAddress);
                    intent.putExtra("receiverZip", item.receiverZip);
                    intent.putExtra("regionpath", item.regionpath);
                    //是否已上传身份证正反面
                    intent.putExtra("EXTRA_IDCARD_STATE",
                            !TextUtils.isEmpty(item.idcardFrontSide) && !TextUtils.isEmpty(item.idcardBackSide) ? true : false);
                    AddressActivity.this.startActivity(intent);
                }
            });

            //条目点击事件
            helper.setOnClickListener(com.welbebex.android.R.id.itemContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, and the bounds check guards
                    // against a list that changed since binding. The screen closes only if
                    // applyResult actually set a result.
                    final int position = helper.getPosition();
                    if (adapter != null && position < adapter.getCount()) {
                        try {
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            if (applyResult(position)) {
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
            helper.setOnClickListener(com.welbebex.android.R.id.delTV, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unless enterAction is "0", the last remaining address cannot be deleted and
                    // a toast explains why. In "0" mode a single address can be removed.
                    if (getCount() <= 1 && !VALUE_NO.equals(enterAction)) {
                        ToastUtils.show(AddressActivity.this.context, getString(com.welbebex.android.R.string.address_delete_lastOne));
                    } else {
                        showDeleteConfirm(item.aid);
                    }
                }
            });
        }
    }

    /**
     * 地址删除确认
     *
     * @param aid
     */
    private void showDeleteConfirm(final String aid) {
        // The dialog can be dismissed with back or an outside touch without deleting anything.
        // Only the positive button is acted on below.
        final CommonDialog dialog = new CommonDialog.DialogBuilder()
                .setContext(context).setTitle(com.welbebex.android.R.string.text_notify).setTitleGravity(Gravity.CENTER).setMessage(com.welbebex.android.R.string.address_delete)
                .setMessageGravity(Gravity.CENTER).setCancelable(Boolean.valueOf(true)).setPositiveButton(com.welbebex.android.R.string.text_confirm)
                .setNegativeButton(com.welbebex.android.R.string.text_cancel).setCanceledOnTouchOutside(true).build();
        dialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(int tag, int which, Dialog dlg) {
                // Only a which of -1 starts the delete; the loading indicator is hidden when the
                // reloaded list arrives or the delete fails.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showLoading();
                    deleteAddress(aid);
                    // The dialog is dismissed after the request is sent. The outcome arrives later
                    // as a BeanDeleteAddrResult event.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

}
