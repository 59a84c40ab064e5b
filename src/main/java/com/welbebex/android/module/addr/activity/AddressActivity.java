/*
 * Shows the user's saved delivery addresses and either lets them manage the list or pick one for
 * the caller, depending on the EXTRA_ACTION extra read in onCreate. Each onResume registers with
 * EventBus and asks AddrApi for the list. The reply arrives in onEvent(AddrList), which refills
 * AddressAdapter and toggles the empty-state text. onPause unregisters, so replies that arrive
 * while paused are not delivered here. Tapping a row or the back button packs the chosen address
 * into a result Intent with "###"-joined fields; the row's edit button opens AddressUpdateActivity
 * and the add button opens AddressAddActivity. Because the list reloads on every resume, changes
 * made in those screens appear on return.
 */
package com.welbebex.android.module.addr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.addr.api.AddrApi;
import com.welbebex.lib.module.addr.bean.AddrList;

import de.greenrobot.event.EventBus;

public class AddressActivity extends ApActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Values of EXTRA_ACTION: "1" is pick mode, where a row tap or back returns an address, and
     * "0" is manage mode, where the adapter hides the selection markers.
     */
    public static final String ACTION_SELECT = "1";
    public static final String ACTION_MANAGE = "0";
    public static final String EXTRA_ACTION = "enter_action";
    /**
     * Extra naming the aid of the address the caller already holds; that row is drawn as checked,
     * and back returns its latest data.
     */
    public static final String EXTRA_AID = "enter_aid";
    /**
     * Further EXTRA_ACTION values, handled only in onItemClick, where a tap finishes with result
     * code 144 or 145 and no address data.
     */
    public static final String ACTION_FROM_CENTER = "enter_from_center";
    public static final String ACTION_FROM_PAY = "enter_from_pay";


    private TextView emptyView;
    private LinearLayout addButton;
    private RelativeLayout backButton;
    private ListView addressListView;
    /**
     * Null when the caller passes no EXTRA_ACTION; onClick and the adapter check for that before
     * comparing.
     */
    private String enterAction;
    private String enterAid;

    private AddressAdapter adapter;
    /**
     * Last successful reply, kept so the back button and the edit button can scan every entry
     * rather than only the adapter's rows.
     */
    private AddrList addrList;//地址数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAction = getIntent().getStringExtra(EXTRA_ACTION);
        enterAid = getIntent().getStringExtra(EXTRA_AID);
        setContentView(R.layout.address_activity);
        initViews();
        initList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens before the request below so that the reply cannot arrive before
        // this screen is subscribed.
        EventBus.getDefault().register(this);
        showProgressWithMessage(getString(R.string.common_progress_title));
        // Asynchronous; the result is posted to onEvent(AddrList), which also hides the progress
        // dialog shown above.
        AddrApi.getInstance(hostContext.getApplicationContext()).getAddrList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(){

        emptyView = (TextView) findViewById(R.id.addNoDataTV);
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        addButton = (LinearLayout) findViewById(R.id.addBtn);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void initList(){

        adapter = new AddressAdapter(hostContext,R.layout.address_list_item);
        addressListView = (ListView) findViewById(R.id.getAllAddrListLV);
        addressListView.setOnItemClickListener(this);
        addressListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // In pick mode this searches the last loaded list for the entry whose aid equals enterAid
        // and sets it as result code 0, so the caller receives that address's current fields even
        // if it was edited meanwhile. If no entry matches, no result is set. finish() runs in
        // every mode.
        if(v == backButton){
            if(!TextUtils.isEmpty(enterAction) && enterAction.equals(ACTION_SELECT)){
                if(addrList!=null && addrList.obj!=null){
                    int size = addrList.obj.size();
                    for (int i=0;i<size ;i++){
                        AddrList.AddrInfo addrInfo = addrList.obj.get(i);
                        if(!TextUtils.isEmpty(enterAid) && enterAid.equals(addrInfo.aid)){
                            Intent intent = new Intent();
                            // Example: province "P", city "C", district "D" and receiverAddress
                            // "R" give "P###C###D###R"; the "user" extra is
                            // receiver###receiverPhone in the same way.
                            intent.putExtra("address",addrInfo.province+"###"+addrInfo.city+"###"+addrInfo.district+"###"+addrInfo.receiverAddress);
                            intent.putExtra("user",addrInfo.receiver+"###"+addrInfo.receiverPhone);
                            intent.putExtra("receiverIdcard",addrInfo.receiverIdcard);
                            intent.putExtra("aid",addrInfo.aid);
                            setResult(0, intent);
                        }
                    }
                }
            }
            finish();
        }
        if(v == addButton){
            Intent intent = new Intent(this, AddressAddActivity.class);
            startActivity(intent);
        }
    }

    /**
     * EventBus callback for the list reply. With errCode 0 the adapter contents are replaced by
     * bean.obj; any other code shows a network toast and keeps whatever rows were already shown.
     */
    public void onEvent(AddrList bean){
        hideProgress();
        if(bean.errCode == 0){
            emptyView.setVisibility(View.GONE);
            addrList = bean ;
            adapter.clear();
            adapter.addAll(bean.obj);
            adapter.notifyDataSetChanged();
        }else{
            ToastUtil.show(hostContext,getString(R.string.text_network_error));
        }

        // Runs after both branches, so a successful but empty list, or a failed first load with no
        // earlier rows, ends with the empty message visible.
        if(adapter.getCount() <= 0){
            adapter.clear();
            adapter.notifyDataSetChanged();
            emptyView.setText(getString(R.string.user_my_address_empty));
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Marks the tapped row, then acts by mode. Pick mode returns the address with result 0 only if
     * it has an ID card number, and otherwise toasts and stays open. The "from center" mode
     * returns 144 with flag=success, and the "from pay" mode returns 145.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(adapter==null){
            return;
        }
        // Positions beyond the adapter's rows are ignored.
        if(position >= adapter.getCount()){
            return;
        }
        try{
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            // Any exception thrown in this block, including one from a null enterAction, is caught
            // and dropped, which leaves the screen open.
            if(enterAction.equals(ACTION_SELECT)){
                if(position < adapter.getCount()){
                    // An address without an ID card number cannot be picked; the else branch only
                    // shows a toast.
                    if(adapter!=null && !TextUtils.isEmpty(adapter.getItem(position).receiverIdcard)){
                        Intent i = new Intent();
                        i.putExtra("address",adapter.getItem(position).province+"###"+adapter.getItem(position).city+"###"+adapter.getItem(position).district+"###"+adapter.getItem(position).receiverAddress);
                        i.putExtra("user",adapter.getItem(position).receiver+"###"+adapter.getItem(position).receiverPhone);
                        i.putExtra("receiverIdcard",adapter.getItem(position).receiverIdcard);
                        i.putExtra("aid",adapter.getItem(position).aid);
                        setResult(0, i);
                        finish();
                    }else{
                        if(adapter!=null && TextUtils.isEmpty(adapter.getItem(position).receiverIdcard)){
                            ToastUtil.show(hostContext,getString(R.string.user_address_no_idcard));
                        }
                    }
                }
            }else if(enterAction.equals(ACTION_FROM_CENTER)){
                Intent intent = new Intent();
                intent.putExtra("flag", "success");
                setResult(144, intent);
                finish();
            }else if(enterAction.equals(ACTION_FROM_PAY)){
                Intent intent = new Intent();
                setResult(145, intent);
                finish();
            }
        } catch(Exception ex) { }
    }





    /**
     * Renders each AddrInfo as one row: name, phone, the joined address, the masked ID number, a
     * selection marker that depends on the mode, and an edit button.
     */
    class AddressAdapter extends BaseListAdapter<AddrList.AddrInfo>{

        private int selectedPosition = 0;

        public AddressAdapter(Context mContext, int layoutResId) {
            super(mContext, layoutResId);
        }

        public void setSelectedPosition(int position){

            this.selectedPosition = position ;

        }

        @Override
        protected void convert(ViewHolder helper, final AddrList.AddrInfo item) {
            helper.setText(R.id.itemNameTV,item.receiver);
            helper.setText(R.id.itemPhoneTV,item.receiverPhone);
            StringBuilder builderAddress = new StringBuilder();
            builderAddress.append(item.province);
            builderAddress.append(item.city);
            // The null district is replaced on the item itself, so both the text below and the
            // edit extras later show an empty string rather than "null".
            if (item.district == null) {
                item.district = "";
            }
            builderAddress.append(item.district);
            // Example: province "P", city "C", district null and receiverAddress "R" show as
            // "PCR".
            helper.setText(R.id.itemAddressDetailsTV,builderAddress+item.receiverAddress);

            // Only manage mode hides the marker. Every other mode, including a null enterAction,
            // shows it and checks the row whose aid equals enterAid.
            if(ACTION_MANAGE.equals(enterAction)){
                helper.setVisible(R.id.itemSelect,false);
                helper.setVisible(R.id.marginView,true);
            }else{
                helper.setVisible(R.id.itemSelect,true);
                helper.setVisible(R.id.marginView,false);
                if(!TextUtils.isEmpty(enterAid) && enterAid.equals(item.aid)){
                    helper.setImageResource(R.id.itemSelect,R.mipmap.product_select_checked);
                    helper.setBackgroundResource(R.id.getAllAddrLN,R.drawable.bg_address_gray);
                }else{
                    helper.setImageResource(R.id.itemSelect,R.mipmap.product_select_unchecked);
                    helper.setBackgroundResource(R.id.getAllAddrLN,R.drawable.bg_address_white);
                }
            }

            helper.setOnClickListener(R.id.itemEditView,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),AddressUpdateActivity.class);
                    // listSize, taken from the last loaded list, is sent only in pick mode.
                    if(!TextUtils.isEmpty(enterAction) && enterAction.equals(ACTION_SELECT)){
                        if(addrList!=null && addrList.obj!=null){
                            intent.putExtra("listSize",addrList.obj.size());
                        }
                    }
                    intent.putExtra("aid", item.aid);
                    intent.putExtra("receiverPhone", item.receiverPhone);
                    intent.putExtra("receiver", item.receiver);
                    intent.putExtra("receiverIdcard", item.receiverIdcard);
                    intent.putExtra("address", item.province + item.city + item.district);
                    intent.putExtra("receiverAddress", item.receiverAddress);
                    intent.putExtra("receiverZip", item.receiverZip);
                    intent.putExtra("regionpath", item.regionpath);
                    startActivity(intent);
                }
            });
            // The ID number is masked with ValidateUtil.maskIdCard before it is displayed.
            helper.setText(R.id.itemIdCardTV, ValidateUtil.maskIdCard(item.receiverIdcard));
        }
    }
}
