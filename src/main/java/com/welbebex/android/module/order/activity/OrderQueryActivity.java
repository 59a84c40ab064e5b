/*
 * Shows the signed-in user's orders in a paged list that can be filtered four ways: all, awaiting
 * payment, awaiting receipt and completed. Each load goes out through OrderApi, and the reply
 * comes back as an EventBus event handled by one of the onEvent methods; EventBus is registered
 * only between onResume and onPause. pageNo and filterStatus are shared by the filter tabs, the
 * scroll-to-bottom handler and the result handlers, and every fresh load resets pageNo to 1. While
 * the screen is resumed, a Timer posts a tick once a second so that unpaid rows redraw their
 * payment countdown. Row buttons open confirm dialogs or other screens, and a successful cancel or
 * confirm-receipt reloads the list from page 1.
 */
package com.welbebex.android.module.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.module.user.activity.WebActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.order.api.OrderApi;
import com.welbebex.lib.module.order.bean.OrderCancelOrder;
import com.welbebex.lib.module.order.bean.OrderCloseOrder;
import com.welbebex.lib.module.order.bean.OrderQueryBean;
import com.welbebex.lib.module.order.bean.OrderQueryTimeBean;
import com.welbebex.lib.module.order.bean.OrderUpdateId;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class OrderQueryActivity extends ApActivity implements AdapterView.OnItemClickListener {

    /**
     * Number of orders asked for on each page request; the later totalNum comparison in onEvent
     * depends on pages arriving in this size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Intent extra key whose int value picks the starting filter; it is read once in initView.
     */
    public static final String extraFlag = "EXTRA_FLAG";

    /**
     * Intent extra key used to pass an unpaid order's realvalue to PayFromOrderActivity.
     */
    public static final String extraPayValue = "extra_payvalue";

    /**
     * Filter codes stored in filterStatus; loadOrders maps each code to one OrderApi query, and
     * any other value is handled like FILTER_ALL.
     */
    public static final int FILTER_ALL = 0; //全部(默认)

    public static final int FILTER_NO_PAY = 1;//待付款

    public static final int FILTER_NO_RECEIVE = 2;//待收货

    public static final int FILTER_COMPLETE = 3;//已完成

    private TextView emptyTipView;

    private OrderAdapter orderAdapter;

    private LoadMoreListViewContainer loadMoreContainer;

    private ListView orderListView;

    private RadioGroup filterRadioGroup;

    private RadioButton allOrderRadio;

    private RadioButton noPayRadio;

    private RadioButton noReceiveRadio;

    private RadioButton completeRadio;

    /**
     * Page index, counted from 1, of the page being requested or last received. It is reset on
     * every fresh load and increased by load-more.
     */
    private int pageNo = 1;

    /**
     * Filter currently applied. It is set from the intent, from the tab listener, or forced to
     * unpaid after a payment.
     */
    private int filterStatus = FILTER_ALL;

    /**
     * A new Timer is made on each resume because a Timer cannot be scheduled again once it has
     * been cancelled in onPause.
     */
    private Timer countdownTimer;

    private TimerTask countdownTask;

    /**
     * Intent extra key for the group id; it is only sent when gbid parses to a positive integer.
     */
    private String extraGbid = "EXTRA_GBID";

    private String extraOpenPayType = "OPENPAYTYPE";

    private boolean fromPaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_query_activity);
        // The key is read exactly as spelled here, so the activity that starts this screen must
        // use the same spelling.
        fromPaySuccess = getIntent().getBooleanExtra("formPaySuccess", false);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means replies and ticks that arrive while the screen is paused are
        // not handled; onResume reloads to make up for them.
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration must come before loadOrders so that the reply event has a receiver when it
        // arrives.
        EventBus.getDefault().register(this);
        // Each resume rebuilds the list from the first page, which drops any pages that were
        // loaded before the pause.
        pageNo = 1;
        startCountdownTimer();
        loadOrders();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The filter from the intent is only stored here; the matching tab is checked later, when
        // loadOrders runs.
        filterStatus = getIntent().getIntExtra(extraFlag, FILTER_ALL);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTipView = (TextView) findViewById(R.id.noDataTV);
        allOrderRadio = (RadioButton) findViewById(R.id.allOrderRB);
        noPayRadio = (RadioButton) findViewById(R.id.noPayOrderRB);
        noReceiveRadio = (RadioButton) findViewById(R.id.noReceiveOrderRB);
        completeRadio = (RadioButton) findViewById(R.id.completeOrderRB);
        filterRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        filterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.allOrderRB:
                        filterStatus = FILTER_ALL;
                        break;
                    case R.id.noPayOrderRB:
                        filterStatus = FILTER_NO_PAY;
                        break;
                    case R.id.noReceiveOrderRB:
                        filterStatus = FILTER_NO_RECEIVE;
                        break;
                    case R.id.completeOrderRB:
                        filterStatus = FILTER_COMPLETE;
                        break;
                    default:
                        filterStatus = FILTER_ALL;
                        break;
                }
                // Changing the filter starts over at page 1, so the result handler clears the old
                // rows before it adds the new ones.
                pageNo = 1;
                loadOrders();
            }
        });

        // Coming back after a payment forces the awaiting-payment filter and overrides the filter
        // from the intent.
        if (fromPaySuccess) {
            filterStatus = FILTER_NO_PAY;
            pageNo = 1;
            loadOrders();
        }
        orderAdapter = new OrderAdapter(hostContext, R.layout.order_query_item);
        orderListView = (ListView) findViewById(R.id.querYmoreRderLV);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(this);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
        loadMoreContainer.useDefaultFooter();
        // The load-more footer does not show a loading state for page 1, because the first load
        // uses the progress dialog instead.
        loadMoreContainer.setShowLoadingForFirstPage(false);
        // 滑动到底部加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo is advanced before the request is made; if the request fails, onEvent
                // moves it back.
                pageNo++;
                loadOrders();
            }
        });
    }

    private void startCountdownTimer() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        // The first tick runs at once and the rest follow every 1000 ms on the Timer's own
        // background thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Runs off the main thread, so it only posts an event and touches no views; the redraw happens
     * in onEventMainThread.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // The "Time" marker is what the receiver checks before it refreshes the rows.
            OrderQueryTimeBean tickBean = new OrderQueryTimeBean();
            tickBean.time = "Time";
            EventBus.getDefault().post(tickBean);
        }
    }

    /**
     * 请求订单列表数据
     */
    private void loadOrders() {
        // The progress dialog is dismissed by whichever onEvent handler receives the reply.
        showProgressWithMessage(null);
        // Each case also checks the tab that matches filterStatus, so the tab stays in step when
        // the filter came from the intent or the payment flag rather than from a tap.
        switch (filterStatus) {
            case FILTER_ALL:
                allOrderRadio.setChecked(true);
                OrderApi.getInstance(hostContext.getApplicationContext()).requestQueryByMore(pageNo, PAGE_SIZE);
                break;
            case FILTER_NO_PAY:
                noPayRadio.setChecked(true);
                OrderApi.getInstance(hostContext.getApplicationContext()).requestQueryWaitPay(pageNo, PAGE_SIZE);
                break;
            case FILTER_NO_RECEIVE:
                noReceiveRadio.setChecked(true);
                OrderApi.getInstance(hostContext.getApplicationContext()).requestQueryWaitReceipt(pageNo, PAGE_SIZE);
                break;
            case FILTER_COMPLETE:
                completeRadio.setChecked(true);
                OrderApi.getInstance(hostContext.getApplicationContext()).requestQueryFinished(pageNo, PAGE_SIZE);
                break;
            default:
                allOrderRadio.setChecked(true);
                OrderApi.getInstance(hostContext.getApplicationContext()).requestQueryByMore(pageNo, PAGE_SIZE);
                break;
        }
    }

    /**
     * Fires once a second while the screen is resumed. Redrawing every row re-runs convert, which
     * recomputes each unpaid order's countdown from the current time. The "Time" check must match
     * the marker set in CountdownTask.
     */
    public void onEventMainThread(OrderQueryTimeBean tickBean) {
        if ("Time".equals(tickBean.time)) {
            orderAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 订单列表信息返回处理
     */
    public void onEvent(OrderQueryBean orderQueryBean) {
        hideProgress();
        // errCode 0 marks a successful query; any other value goes to the error branch below.
        if (orderQueryBean.errCode == 0) {
            // The server's echoed pageNo decides whether the reply replaces the list; page 1
            // clears the old rows first.
            if (orderQueryBean.obj.pageNo == 1) {
                orderAdapter.clear();
                loadMoreContainer.loadMoreFinish(orderQueryBean.obj.orderInfoList.isEmpty(), true);
            } else {
                // The count is taken before this page is added. For example, with totalNum 25 and
                // 20 rows already shown, page 3 is treated as possibly having more; once 25 rows
                // are shown, a later reply calls loadMoreFinish(false, false).
                if (orderAdapter.getCount() < orderQueryBean.obj.totalNum) {
                    loadMoreContainer.loadMoreFinish(orderQueryBean.obj.orderInfoList.isEmpty(), true);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }
            // Rows are appended after the load-more state is set; on page 1 the list was cleared
            // just above.
            orderAdapter.addAll(orderQueryBean.obj.orderInfoList);
            // The empty message is picked from filterStatus; for a value outside the four codes
            // the view is shown with its text left unchanged.
            if (orderAdapter.getCount() == 0) {
                emptyTipView.setVisibility(View.VISIBLE);
                if (filterStatus == FILTER_ALL) {
                    emptyTipView.setText(getString(R.string.user_order_query_empty_all));
                } else if (filterStatus == FILTER_NO_PAY) {
                    emptyTipView.setText(getString(R.string.user_order_query_empty_topay));
                } else if (filterStatus == FILTER_NO_RECEIVE) {
                    emptyTipView.setText(getString(R.string.user_order_query_empty_receive));
                } else if (filterStatus == FILTER_COMPLETE) {
                    emptyTipView.setText(getString(R.string.user_order_query_empty_finish));
                }
            } else {
                emptyTipView.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(hostContext, getString(R.string.text_network_error));
            // A failed load-more moves pageNo back so the next scroll asks for the same page
            // again. For example, when page 3 fails, pageNo returns to 2 and the next onLoadMore
            // requests 3 again. A failed page 1 only shows the toast.
            if (pageNo > 1) {
                pageNo--;
                loadMoreContainer.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Turns a remaining time in milliseconds into an HH:mm:ss string. Whole days are subtracted
     * first and not shown, so hours stay in 0–23. For example, 90061000 ms is 1 day, 1 h, 1 min
     * and 1 s, which gives "01:01:01".
     */
    private String formatCountdown(long intervalTime) {
        // Each unit is what is left after the larger units are removed, then divided by that
        // unit's length in milliseconds; integer division drops the remainder.
        long day = intervalTime / (24 * 60 * 60 * 1000);
        long hour = (intervalTime - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (intervalTime - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (intervalTime - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
        // Each part is padded to two digits by putting "0" in front of values below 10.
        String strHour = null;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = "" + hour;
        }
        String strMinute = null;
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = "" + minute;
        }
        String strSecond = null;
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = "" + second;
        }
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * Handles a reply whose obj is a URL; on success it opens that URL in WebActivity and
     * otherwise shows the network error toast.
     */
    public void onEvent(OrderUpdateId bean) {
        hideProgress();
        if (bean.errCode == 0 && bean != null && bean.obj != null) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", bean.obj);
            startActivity(intent);
        } else {
            ToastUtil.show(hostContext, getString(R.string.text_network_error));
        }
    }

    /**
     * 取消订单处理结果
     */
    public void onEvent(OrderCancelOrder cancelResponse) {
        hideProgress();
        // On errCode 0 the list is cleared and reloaded from page 1 under the current filter, so
        // the cancelled order drops out of filtered views.
        if (cancelResponse.errCode == 0) {
            ToastUtil.show(hostContext, getString(R.string.user_order_cancel_prompt));
            orderAdapter.clear();
            pageNo = 1;
            loadOrders();
        } else if (cancelResponse.errCode == 10086) {
            ToastUtil.show(hostContext, getString(R.string.text_network_error));
        } else {
            ToastUtil.show(hostContext, cancelResponse.errMsg);
        }
    }

    /**
     * 确认收货处理结果
     */
    public void onEvent(OrderCloseOrder closeResponse) {
        hideProgress();
        // Uses the same reply rules as cancel: 0 reloads from page 1, 10086 shows the network
        // message, and other codes show errMsg.
        if (closeResponse.errCode == 0) {
            ToastUtil.show(hostContext, getString(R.string.user_order_confirm_receipt_prompt));
            orderAdapter.clear();
            pageNo = 1;
            loadOrders();
        } else if (closeResponse.errCode == 10086) {
            ToastUtil.show(hostContext, getString(R.string.text_network_error));
        } else {
            ToastUtil.show(hostContext, closeResponse.errMsg);
        }
    }

    /**
     * 展示确认收货
     */
    private void showConfirmReceiptDialog(final String orderid) {
        // Nothing is sent until the user taps confirm. The reply then arrives as an
        // OrderCloseOrder event.
        AlertDialog.Builder dialog = new AlertDialog.Builder(hostContext);
        dialog.setTitle(R.string.text_notify);
        dialog.setMessage(R.string.user_order_confirm_receipt_prompt2);
        dialog.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog stays up until onEvent(OrderCloseOrder) hides it.
                showProgressWithMessage(getString(R.string.common_progress_title));
                OrderApi.getInstance(hostContext.getApplicationContext()).requestCloseOrder(orderid);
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

    /**
     * 展示确认取消订单
     */
    private void showCancelOrderDialog(final String orderid) {
        // Works like the receipt dialog, but confirm sends a cancel request whose reply is an
        // OrderCancelOrder event.
        AlertDialog.Builder dialog = new AlertDialog.Builder(hostContext);
        dialog.setTitle(R.string.user_order_cancel_prompt_title);
        dialog.setMessage(R.string.user_order_cancel_prompt_content);
        dialog.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressWithMessage(getString(R.string.common_progress_title));
                OrderApi.getInstance(hostContext.getApplicationContext()).requestCancelOrder(orderid);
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

    /**
     * Binds OrderInfo rows. Because the list redraws every row on each timer tick, convert re-runs
     * once a second for the visible rows.
     */
    class OrderAdapter extends BaseListAdapter<OrderQueryBean.OrderInfo> {

        public OrderAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(ViewHolder helper, final OrderQueryBean.OrderInfo item) {

            // Every optional panel is hidden first because row views are reused; each branch below
            // then shows only its own panels.
            helper.getView(R.id.statueRL).setVisibility(View.GONE);
            helper.getView(R.id.noPayView).setVisibility(View.GONE);
            helper.getView(R.id.noReceiveView).setVisibility(View.GONE);
            helper.getView(R.id.idCardNullView).setVisibility(View.GONE);
            helper.getView(R.id.idCardErrorView).setVisibility(View.GONE);
            helper.getView(R.id.groupLL).setVisibility(View.GONE);

            // statusid "100" is the unpaid state with pay and cancel buttons. statusid must not be
            // null, because equals is called on it. The status checks come before the waithandling
            // checks, so an unpaid order never shows the ID-card panels.
            if (item.statusid.equals("100")) {
                helper.getView(R.id.statueRL).setVisibility(View.VISIBLE);
                helper.getView(R.id.noPayView).setVisibility(View.VISIBLE);
                helper.getView(R.id.groupLL).setVisibility(View.GONE);
                helper.getView(R.id.idCardNullView).setVisibility(View.GONE);
                helper.getView(R.id.PayNowTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostContext, PayFromOrderActivity.class);
                        intent.putExtra("extra_orderid", item.orderid);
                        // gbid is forwarded only when it is non-empty and a positive integer; a
                        // non-numeric value makes parseInt throw inside the click handler.
                        if (!TextUtils.isEmpty(item.gbid) && Integer.parseInt(item.gbid) > 0) {
                            intent.putExtra(extraGbid, item.gbid);
                        }
                        if (!TextUtils.isEmpty((item.realvalue))) {
                            intent.putExtra(extraPayValue, item.realvalue);
                        }
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.cancelOrderTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelOrderDialog(item.orderid);
                    }
                });

                // invalidtime is parsed as epoch milliseconds, and the time left is worked out
                // again on every redraw. For example, a deadline 90 s ahead shows 00:01:30.
                Long intervalTime = Long.parseLong(item.invalidtime) - System.currentTimeMillis();
                // Once the deadline has passed, the whole status area is hidden, which removes the
                // pay and cancel buttons for that row.
                if (intervalTime > 0) {
                    helper.setText(R.id.countdown, String.format(getString(R.string.user_order_countdown, formatCountdown(intervalTime))));
                } else {
                    helper.getView(R.id.statueRL).setVisibility(View.GONE);
                }
            } else if (item.statusid.equals("700")) {
                helper.getView(R.id.statueRL).setVisibility(View.VISIBLE);
                helper.getView(R.id.noPayView).setVisibility(View.GONE);
                helper.getView(R.id.idCardErrorView).setVisibility(View.GONE);
                helper.getView(R.id.groupLL).setVisibility(View.GONE);
                helper.getView(R.id.idCardNullView).setVisibility(View.GONE);
                helper.getView(R.id.noReceiveView).setVisibility(View.VISIBLE);
                helper.getView(R.id.confirmReceiptTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmReceiptDialog(item.orderid);
                    }
                });
            } else if ("IDCARD_ERROR".equals(item.waithandling)) {
                helper.getView(R.id.statueRL).setVisibility(View.VISIBLE);
                helper.getView(R.id.noPayView).setVisibility(View.GONE);
                helper.getView(R.id.idCardNullView).setVisibility(View.GONE);
                helper.getView(R.id.groupLL).setVisibility(View.GONE);
                helper.getView(R.id.idCardErrorView).setVisibility(View.VISIBLE);
                helper.getView(R.id.idCardErrorTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostContext, UpdateIdCardActivity.class);
                        intent.putExtra("name", item.rname);
                        intent.putExtra("isFromOrder", true);
                        intent.putExtra("orderid", item.orderid);
                        startActivity(intent);
                    }
                });
            } else if ("IDCARD_NULL".equals(item.waithandling)) {
                helper.getView(R.id.noPayView).setVisibility(View.GONE);
                helper.getView(R.id.statueRL).setVisibility(View.VISIBLE);
                helper.getView(R.id.groupLL).setVisibility(View.GONE);
                helper.getView(R.id.idCardNullView).setVisibility(View.VISIBLE);
                helper.getView(R.id.idCardErrorView).setVisibility(View.GONE);
                helper.getView(R.id.idCardNullView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostContext, UpdateIdCardActivity.class);
                        intent.putExtra("isFromOrder", true);
                        intent.putExtra("name", item.rname);
                        intent.putExtra("orderid", item.orderid);
                        if (!TextUtils.isEmpty(item.gbid) && Integer.parseInt(item.gbid) > 0) {
                            intent.putExtra(extraGbid, item.gbid);
                        }
                        startActivity(intent);
                    }
                });
            } else {
                // Any other order shows the server's status text and no action buttons.
                helper.getView(R.id.statueRL).setVisibility(View.VISIBLE);//表示 展示订单状态
                helper.getView(R.id.groupLL).setVisibility(View.VISIBLE);//表示 展示订单状态
                helper.setText(R.id.groupTipTV, item.status);
                helper.getView(R.id.noPayView).setVisibility(View.GONE);//表示不展开订单操作区
                helper.getView(R.id.idCardNullView).setVisibility(View.GONE);
                helper.getView(R.id.idCardErrorView).setVisibility(View.GONE);
            }

            // The tag icon marks orders whose otype is "3" or that carry a positive gbid. As in
            // the handlers, a non-numeric gbid makes parseInt throw, here while the row is being
            // drawn.
            if (("3".equals(item.otype)) || (!TextUtils.isEmpty(item.gbid) && Integer.parseInt(item.gbid) > 0)) {
                helper.getView(R.id.tagIV).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tagIV).setVisibility(View.GONE);
            }

            //订单商品名称 数量 单价 总数 总价
            helper.setText(R.id.itemProductNameTV, item.pname);
            helper.setText(R.id.orderProductNumTV, item.itemnum);
            String itemPrice = ValidateUtil.formatPriceWithYuan(item.itemprice);
            helper.setText(R.id.orderProductPriceTV, itemPrice);
            helper.setText(R.id.totalProductCountTV, item.realnum);
            String transPrice = ValidateUtil.formatPriceWithYuan(item.realvalue);
            helper.setText(R.id.totalProductPriceTV, transPrice);

            // The image is forced to a square before the logo URL is loaded.
            SimpleDraweeView orderImageIM = (SimpleDraweeView) helper.getView(R.id.orderImageIM);
            orderImageIM.setAspectRatio(1f);
            FrescoImageLoader.displayImageUrl(orderImageIM, item.logourl);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's rows, such as an extra footer row, are ignored.
        if (orderAdapter == null || position >= orderAdapter.getCount()) {
            return;
        }
        // Any exception while building the intent, such as a non-numeric gbid, ends the click
        // without opening the detail screen.
        try {
            Intent intent = new Intent(hostContext, TemplateOrderDetailActivity.class);
            intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, orderAdapter.getItem(position).orderid);
            // The group id is attached only when it parses to a positive integer, the same rule
            // used by the row buttons.
            if (!TextUtils.isEmpty(orderAdapter.getItem(position).gbid) && Integer.parseInt(orderAdapter.getItem(position).gbid) > 0) {
                intent.putExtra(extraGbid, orderAdapter.getItem(position).gbid);
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
