/*
 * Lists the user's cash records as a single large page. onCreate builds the ListView with
 * CashRecordAdapter and sends one getCashRecordList request. The reply arrives as
 * DistCashRecordBean in onEvent, which either feeds the list to the adapter or swaps in the
 * empty-state view. Bus registration lasts from onResume to onPause.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistCashRecordBean;

import java.text.SimpleDateFormat;

//提现记录
public class DistCashRecordActivity extends ApActivity
        implements View.OnClickListener {

    private RelativeLayout backButton;
    private ListView listView;
    private RelativeLayout noDataView;
    private View headLineView;
    private View lastLineView;
    private CashRecordAdapter adapter;

    private int pageIndex = 1;
    /**
     * With pageIndex fixed at 1, only the first 500 records are requested, and nothing here asks
     * for page 2.
     */
    private int pageSize = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_cash_record);
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusRegistrar.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusRegistrar.unregister(this);
    }

    public void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.itemLv);
        adapter = new CashRecordAdapter(hostContext, R.layout.dist_cash_record_item);
        listView.setAdapter(adapter);
        lastLineView = findViewById(R.id.lastLineV);
        headLineView = findViewById(R.id.headLineV);
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);

    }


    private void loadData() {
        // Reset to 1 so each call asks for the first page.
        pageIndex = 1;
        DistributionApi.getInstance(hostContext.getApplicationContext()).getCashRecordList(pageIndex, pageSize);
    }


    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    public void onEvent(DistCashRecordBean bean) {
        // 10086 shows the network_error text, and other non-zero codes show errMsg. In both cases
        // the current list state is left as it was.
        if (bean.errCode == 10086) {
            ToastUtil.showMessage(hostContext, getString(R.string.network_error));
        } else if (bean.errCode == 0) {
            // A null obj or a null list hides the list and both line views and shows noDataView. A
            // non-null but empty list takes the other branch and shows an empty list with its
            // lines.
            if (bean.obj == null || bean.obj.list == null) {
                listView.setVisibility(View.GONE);
                lastLineView.setVisibility(View.GONE);
                headLineView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.VISIBLE);
                lastLineView.setVisibility(View.VISIBLE);
                headLineView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                adapter.setData(bean.obj.list);

            }

        } else {
            ToastUtil.showMessage(hostContext, bean.errMsg);
        }
    }


    /**
     * Binds each CashInfo to one row of dist_cash_record_item, and onEvent supplies the items
     * through setData.
     */
    public class CashRecordAdapter extends BaseListAdapter<DistCashRecordBean.CashInfo> {

        public CashRecordAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void convert(ViewHolder helper, DistCashRecordBean.CashInfo item) {
            helper.setText(R.id.cashTitleTV, item.cashtips);
            helper.setText(R.id.cashMoneyTV, "￥" + ValidateUtil.centsToYuan(item.cash));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // cashtime must be a decimal string, because Long.parseLong throws
            // NumberFormatException on null or non-numeric text. The parsed long is formatted as
            // epoch milliseconds in the device's default time zone and locale.
            helper.setText(R.id.cashTimeTV, dateFormat.format(Long.parseLong(item.cashtime)));
            helper.setText(R.id.cashStatusTV, item.statusname);
        }
    }


}
