/*
 * Drives the order confirmation screen: it loads the shipping address, pay types and a pre-order
 * quote, shows products, fees and coupons, and submits the order. Requests go out through the Api
 * singletons, and their answers come back as EventBus events to the onEvent methods, each chosen
 * by its bean type. The shared OrderDraft collects address, amounts, coupon, pay type and prepay
 * data, and OrderParamEncoder turns it into the JSON that is sent. The address answer triggers the
 * pre-order, which triggers the coupon count, and the loading view stays up until the coupon
 * count, card pay type and pre-order flags are all true. After a successful submit, the stored
 * order number makes onResume send the user on to the order list.
 */
package com.welbebex.android.template.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.view.FillListView;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.module.common.ErrorParser;
import com.dranerel.lib.net.api.service.AddressApi;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.core.business.api.OrderApi;
import com.dranerel.lib.net.api.service.PayApi;
import com.dranerel.lib.net.api.service.PayTypeApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.template.addr.activity.AddressActivity;
import com.welbebex.android.template.bean.BeanAddrInfo;
import com.welbebex.android.template.bean.BeanOrderCardPayType;
import com.welbebex.android.template.bean.BeanPayInfo;
import com.welbebex.android.template.bean.BeanPayTypes;
import com.welbebex.android.template.bean.BeanPreOrderInfo;
import com.welbebex.android.template.bean.BeanUpdateId;
import com.welbebex.android.template.bean.BeanUserGrouponsCnt;
import com.welbebex.android.template.bean.inner.AddrItem;
import com.welbebex.android.template.bean.inner.PreOrderItem;
import com.welbebex.android.template.bean.inner.TemplateInnerPayException;
import com.welbebex.android.template.groupon.activity.GrouponDetailActivity;
import com.welbebex.android.template.groupon.activity.GrouponProductDetailActivity;
import com.welbebex.android.template.order.adapter.SalesPromotionAdapter;
import com.welbebex.android.template.order.widget.IdCardDialog;
import com.welbebex.android.template.order.widget.PrePayDialog;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.service.OrderParamEncoder;
import com.welbebex.android.template.user.activity.UserCouponActivity;
import com.welbebex.android.wxapi.pay.WxPayManager;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单确认
 */
public class OrderConfirmActivity extends ApActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  private static final String TAG = "OrderConfirmActivity";
  public static final String EXTRA_PRODUCT_LIST = "EXTRA_PRODUCT_LIST";
  private static final String EXTRA_NAME = "EXTRA_NAME";
  /**
   * Keys used when opening the coupon picker: the cart string goes under EXTRA_PARAMS, FROM_PAY is
   * set true, and EXTRA_ADDRID carries the current address id.
   */
  private static final String EXTRA_PARAMS = "EXTRA_PARAMS";
  private static final String FROM_PAY = "FROM_PAY";
  private static final String FROM_ADDRESS_SELECT = "FROM_ADDRESS_SELECT";
  private static final String EXTRA_ADDRID = "EXTRA_ADDRID";
  public static final String EXTRA_DETAIL = "EXTRA_DETAIL";
  /**
   * Extra holding the cart string read in initData; it is passed unchanged to the pre-order
   * request and to the coupon picker.
   */
  public static final String EXTRA_CART = "cart_extra";
  public static final String VALUE_ONE = "1";
  /**
   * A non-empty group id puts the screen in group mode: the coupon row and cut-price row are
   * hidden, no coupon count is requested and coupon picking is refused.
   */
  public static final String EXTRA_GROUP_ID = "GROUPID_EXTRA"; // 团购商品id
  private static final int DELAY_MILLIS = 300;
  /**
   * Opened-group id; when set, an order with nothing left to pay goes to the group detail screen
   * instead of the pay-success screen.
   */
  public static final String EXTRA_GROUP_OPEN_ID = "GROUP_OPEN_ID_EXTRA";
  public static String fromPaySuccess = "ISFROMPAYSUCCESS";

  /**
   * Raw list holding the PreOrderItem rows of the latest pre-order; it is rebuilt on each
   * pre-order answer and feeds the product adapter and the coupon count request.
   */
  public ArrayList items;
  public String cartExtra;
  /**
   * Available coupon count from the last coupon count answer, reused by refreshCouponState when
   * the picker returns without a usable coupon.
   */
  public int couponCount;
  private RadioGroup payWayGroup;
  private String addrId;
  /**
   * Starts as PAY_TYPE_NONE and is set by the radio group, by the default row of the pay-type list
   * or by a tapped pay-type row.
   */
  private String payType = WxPayManager.PAY_TYPE_NONE;
  private TextView userNameTV, mobileTV, addressTV;
  private LinearLayout addressLayout;
  private TextView totalFeeTV;
  private ListView productList;
  private FillListView payTypeList;
  private TextView productConfirmPrice, confirmFreightTV, confirmTaxesTV, confirmCutPayAll,
      confirmCutPrice;
  private RelativeLayout confirmCutPriceLL;

  private ProductItemAdapter aProductItemAdapter;
  private PayTypeAdapter aPayTypeAdapter;

  /**
   * Draft JSON, re-encoded after each pre-order answer and again in submitOrder just before
   * sending.
   */
  public String orderJson = null;
  public JSONObject orderObject = null;

  private RadioButton wechatRB, alipayRB;
  private RadioButton unionRB, yijiRB;
  /**
   * One draft is shared by every handler; it is created in initData, which must run before
   * findViews reads its group id and address.
   */
  public OrderDraft draft;
  private TextView payBtn;
  private EditText messageET;

  private TextView couponNo, couponNum, couponMoney, couponCancel;
  private TextView couponDetail;
  private LinearLayout couponCancelLL;
  /**
   * Last result from the coupon picker; copied into the draft only when the code is non-empty and
   * the fee is above zero.
   */
  private String couponCode;
  private BigDecimal couponFee;

  private TextView productNumTV;  // 产品个数
  private RelativeLayout activeLL;
  private RecyclerView activeRV;
  private SalesPromotionAdapter aActiveAdapter;

  // 会加载几个不同的数据，记录得让界面来做
  private boolean isOrderInfoLoaded = false;
  /**
   * Group orders never ask for a coupon count, so this flag is preset true for them in initData
   * and after a new address is added.
   */
  private boolean isCouponCountLoaded = false;
  private boolean isPayTypeLoaded = false;
  /**
   * Result of the last refreshLoadState; setAllLoaded writes it together with the three source
   * flags.
   */
  private boolean isAllLoaded = false;
  private BeanPayTypes payTypesBean;
  /**
   * Created on each pay tap that needs an id card; onEvent(BeanUpdateId) closes it after a
   * successful update.
   */
  private IdCardDialog idCardDialog;
  /**
   * Created once in setupViews; it takes the prepay amount and password and shows the special
   * submit results.
   */
  private PrePayDialog aPrePayDialog;

  /**
   * Registers with EventBus before initData sends the first requests, so their answer events reach
   * this activity's onEvent methods; setupViews then binds the views those answers fill.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // EventBus注册
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_order_confirm);
    initData();
    setupViews();
  }

  /**
   * 功能：初始化View
   */
  private void setupViews() {
    findViews();
    if (hasStateFlag()) {
      setStateFlag(false);
    }

    addressLayout.setOnClickListener(this);
    payBtn.setOnClickListener(this);
    payWayGroup.setOnCheckedChangeListener(this);
    // Only two radio pay types are offered here; union and yiji stay hidden, though
    // onCheckedChanged still maps them.
    unionRB.setVisibility(View.GONE);
    yijiRB.setVisibility(View.GONE);

    aProductItemAdapter = new ProductItemAdapter(mContext, R.layout.confirm_order_product_buy_item);
    productList.setAdapter(aProductItemAdapter);

    aPayTypeAdapter = new PayTypeAdapter(mContext, R.layout.order_pay_type_item);
    payTypeList.setAdapter(aPayTypeAdapter);

    findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    aActiveAdapter = new SalesPromotionAdapter(mContext);
    LinearLayoutManager activeManager = new LinearLayoutManager(mContext);
    activeManager.setOrientation(LinearLayoutManager.VERTICAL);
    activeRV.setLayoutManager(activeManager);
    activeRV.setItemAnimator(new DefaultItemAnimator());
    activeRV.setAdapter(aActiveAdapter);

    // This listener replaces the one set above, so pay taps land here rather than in onClick. If
    // the pre-order said checkIdCard is Y, the id card dialog comes first and saving it calls
    // updateIdCard; the answer arrives in onEvent(BeanUpdateId), which then goes on with payment.
    // Otherwise payment goes on at once.
    payBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideSoftInput(view);
        ReportManager.getInstance().reportEvent("11019.2.1", AppUtils.getReportInfo());

        // The check is case-insensitive, and a null value counts as no id card check.
        if (draft.checkIdCard != null &&
            draft.checkIdCard.equalsIgnoreCase("Y")) {
          idCardDialog = new IdCardDialog(OrderConfirmActivity.this);
          idCardDialog.setOnCheckListener(new IdCardDialog.OnCheckListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(long aid, String id, String receiver) {
              AddressApi.getInstance().updateIdCard(aid, id, receiver);
            }
          });
          idCardDialog.show(draft.addr.aid, draft.addr.receiverIdcard, draft.addr.receiver);
        } else {
          checkBalanceAndPay();
        }
      }
    });

    // Changing the prepay amount only redraws the shown total; entering the password stores it on
    // the draft and submits.
    aPrePayDialog = new PrePayDialog(this);
    aPrePayDialog.setOnPrePayListener(new PrePayDialog.OnPrePayListener() {
      @Override
      public void onAmountChanged(BigDecimal prepayAmount) {
        draft.prepayAmount = prepayAmount;
        updateRealPay();
      }

      @Override
      public void onPasswordInput(String pw) {
        // 获取验证码，准备提交订单
        draft.payPassword = pw;
        submitOrder();
      }
    });
  }

  /**
   * compareTo returning 1 means strictly greater. With realPay 100: a prepay of 120 shows the
   * over-limit warning, 30 opens the password dialog, and 0 submits directly.
   */
  public void checkBalanceAndPay() {
    if (draft.prepayAmount.compareTo(draft.realPay) == 1) {
      ToastUtils.showWarning(mContext, getString(R.string.order_pay_prepay_max_error_input_money));
    } else if (draft.prepayAmount.compareTo(BigDecimal.ZERO) == 1) {
      aPrePayDialog.showDialog();
    } else {
      submitOrder();
    }
  }

  /**
   * Shows what is left after prepay, e.g. realPay 100 and prepayAmount 30 show 70; realPay itself
   * is not changed.
   */
  private void updateRealPay() {
    totalFeeTV.setText(PriceUtils.formatPrice(draft.realPay.subtract(draft.prepayAmount)));
  }

  /**
   * Copies the note text into the draft, re-encodes it and sends it. The pay button stays disabled
   * until onEvent(BeanPayInfo) re-enables it on a failure; a success moves on to another screen.
   */
  public void submitOrder() {
    draft.message = messageET.getText().toString();

    orderJson = OrderParamEncoder.encode(draft);

    payBtn.setEnabled(false);
    OrderApi.getInstance().submitOrder(orderJson);
    showLoadingDialog();
  }

  // 获取控件
  private void findViews() {
    productNumTV = (TextView) findViewById(R.id.productNumTV);

    userNameTV = (TextView) findViewById(R.id.tv_pay_activity_user_name);
    mobileTV = (TextView) findViewById(R.id.tv_pay_activity_mobile_phone);
    addressTV = (TextView) findViewById(R.id.tv_pay_activity_address);
    addressLayout = (LinearLayout) findViewById(R.id.itemContentView);

    totalFeeTV = (TextView) findViewById(R.id.tv_pay_activity_count_fee);
    payWayGroup = (RadioGroup) findViewById(R.id.rg_pay_activity_pay_way);

    payBtn = (TextView) findViewById(R.id.tv_pay_activity_to_pay);
    wechatRB = (RadioButton) findViewById(R.id.rb_wechat_payment);
    alipayRB = (RadioButton) findViewById(R.id.rb_zhifubao_payment);
    unionRB = (RadioButton) findViewById(R.id.rb_union_payment);
    yijiRB = (RadioButton) findViewById(R.id.rb_yiji_payment);

    productList = (ListView) findViewById(R.id.cartLV);
    messageET = (EditText) findViewById(R.id.et_message);

    productConfirmPrice = (TextView) findViewById(R.id.payProductPriceTV);
    confirmFreightTV = (TextView) findViewById(R.id.freightTV);
    confirmTaxesTV = (TextView) findViewById(R.id.taxesTV);
    confirmCutPrice = (TextView) findViewById(R.id.payCutPriceTV);
    confirmCutPayAll = (TextView) findViewById(R.id.payPriceAllTV);
    confirmCutPriceLL = (RelativeLayout) findViewById(R.id.payCutPriceRL);

    couponNo = (TextView) findViewById(R.id.couponNOTV);
    couponNum = (TextView) findViewById(R.id.couponNumTV);
    couponDetail = (TextView) findViewById(R.id.detailTV);

    // Hidden in group mode, matching onClick, which refuses coupon picking when a group id is set.
    RelativeLayout coupon = (RelativeLayout) findViewById(R.id.groupon);
    if(!TextUtils.isEmpty(draft.groupId)){
       coupon.setVisibility(View.GONE);
    }
    couponMoney = (TextView) findViewById(R.id.couponMoneyTV);
    couponCancel = (TextView) findViewById(R.id.couponCancelTV);
    couponCancelLL = (LinearLayout) findViewById(R.id.couponCancelLL);

    payTypeList = (FillListView) findViewById(R.id.payTypeFLV);

    activeLL = (RelativeLayout) findViewById(R.id.activeLL);
    activeRV = (RecyclerView) findViewById(R.id.activeRV);

    couponDetail.setOnClickListener(this);

    couponMoney.setOnClickListener(this);
    couponCancelLL.setOnClickListener(this);
    couponNo.setOnClickListener(this);

    // On the first call draft.addr is still null, so this shows the no-address tip until an
    // address answer arrives.
    refreshAddress();

    if (TextUtils.isEmpty(this.draft.groupId)) {
      confirmCutPriceLL.setVisibility(View.VISIBLE);
    } else {
      confirmCutPriceLL.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the full-screen loading view and starts its frame animation; the loading_image
   * background must be an AnimationDrawable for the cast to work.
   */
  public void showLoading() {
    findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    AnimationDrawable anim = (AnimationDrawable)
        findViewById(R.id.loading_image).getBackground();
    anim.start();
  }

  /**
   * Called from refreshLoadState once every source flag is true.
   */
  public void hideLoading() {
    findViewById(R.id.loading_view).setVisibility(View.GONE);
    AnimationDrawable anim = (AnimationDrawable)
        findViewById(R.id.loading_image).getBackground();
    anim.stop();
  }

  public boolean refreshLoadState() {
    // The loading view hides only once all three sources have answered: coupon count
    // (isCouponCountLoaded), card pay types (isPayTypeLoaded) and the pre-order (isOrderInfoLoaded). Any
    // one left false keeps it showing.
    isAllLoaded = isCouponCountLoaded && isPayTypeLoaded && isOrderInfoLoaded;
    if (isAllLoaded) {
      hideLoading();
    }
    return isAllLoaded;
  }

  /**
   * Sets all four flags at once; passing false restarts the wait for every source, as after a new
   * address is added.
   */
  public void setAllLoaded(boolean loaded) {
    isCouponCountLoaded = isPayTypeLoaded = isOrderInfoLoaded = isAllLoaded = loaded;
  }

  /**
   * 初始化页面参数
   */
  private void initData() {
    items = new ArrayList();
    orderObject = new JSONObject();
    draft = new OrderDraft();

    cartExtra = getIntent().getStringExtra(EXTRA_CART);
    draft.groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
    draft.groupOpenId = getIntent().getStringExtra(EXTRA_GROUP_OPEN_ID);

    AddressApi.getInstance().loadDefaultAddress();
    PayTypeApi.getInstance().loadPayTypes();
    // Group orders never request a coupon count, so that flag is preset true or the loading view
    // would never hide.
    if (!TextUtils.isEmpty(draft.groupId)) {
      isCouponCountLoaded = true;
    }
    showLoading();
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    if (checkedId == wechatRB.getId()) {
      payType = WxPayManager.PAY_TYPE_WECHAT;
      wechatRB.setTextColor(getResources().getColor(R.color.common_brown));
      alipayRB.setTextColor(getResources().getColor(R.color.text_gray));
      unionRB.setTextColor(getResources().getColor(R.color.text_gray));
      yijiRB.setTextColor(getResources().getColor(R.color.text_gray));
    } else if (checkedId == alipayRB.getId()) {
      payType = WxPayManager.PAY_TYPE_ALIPAY;
      wechatRB.setTextColor(getResources().getColor(R.color.text_gray));
      alipayRB.setTextColor(getResources().getColor(R.color.common_brown));
      unionRB.setTextColor(getResources().getColor(R.color.text_gray));
      yijiRB.setTextColor(getResources().getColor(R.color.text_gray));
    } else if (checkedId == unionRB.getId()) {
      payType = WxPayManager.PAY_TYPE_UNION;
      wechatRB.setTextColor(getResources().getColor(R.color.text_gray));
      alipayRB.setTextColor(getResources().getColor(R.color.text_gray));
      unionRB.setTextColor(getResources().getColor(R.color.common_brown));
      yijiRB.setTextColor(getResources().getColor(R.color.text_gray));
    } else if (checkedId == yijiRB.getId()) {
      payType = WxPayManager.PAY_TYPE_YIJI;
      wechatRB.setTextColor(getResources().getColor(R.color.text_gray));
      alipayRB.setTextColor(getResources().getColor(R.color.text_gray));
      unionRB.setTextColor(getResources().getColor(R.color.text_gray));
      yijiRB.setTextColor(getResources().getColor(R.color.common_brown));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Opens the address list on request code 0 with the current address id; its result is
      // handled in onActivityResult.
      case R.id.itemContentView:
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("enter_aid", addrId);
        intent.putExtra("enter_action", "1");
        startActivityForResult(intent, 0);
        break;
      case R.id.detailTV:
      // Coupons can't be changed when the balance pay type is chosen or for a group order;
      // otherwise the picker opens on request code 100.
      case R.id.couponNOTV:
        if (payType.equals(WxPayManager.PAY_TYPE_BALANCE)) {
          ToastUtils.show(mContext, getString(R.string.tip_not_modify_special));
        } else if (!TextUtils.isEmpty(draft.groupId)) {
          ToastUtils.show(mContext, getString(R.string.tip_not_modify_address_coupon_have_coupon));
        } else {
          Intent intent_coupon = new Intent(mContext, UserCouponActivity.class);
          intent_coupon.putExtra(EXTRA_PARAMS, this.cartExtra);
          intent_coupon.putExtra(FROM_PAY, true);

          startActivityForResult(intent_coupon, 100);
        }
        break;
      // Dropping the coupon clears it from the draft and asks for a new pre-order, whose answer
      // recomputes every amount.
      case R.id.couponCancelLL:
        couponCancelLL.setVisibility(View.GONE);
        draft.couponFee = BigDecimal.ZERO;
        draft.couponCode = null;
        applyCoupon();
        break;
      // Tapping the applied coupon amount reopens the picker and also passes the address id, with
      // no balance or group check.
      case R.id.couponMoneyTV:
        Intent intent_coupon = new Intent(mContext, UserCouponActivity.class);
        intent_coupon.putExtra(FROM_PAY, true);
        intent_coupon.putExtra(EXTRA_ADDRID, addrId);
        intent_coupon.putExtra(EXTRA_PARAMS, this.cartExtra);

        startActivityForResult(intent_coupon, 100);
        break;
    }
  }

  /**
   * Request 0 comes from the address screens and 100 from the coupon picker; 2000 and 3000 with
   * RESULT_OK reopen the prepay dialog and reload pay types.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.debug("ShopApp", "resultCode =" + resultCode + "##data =" + data);
    if (data != null && data.hasExtra(WxPayManager.EXTRA_PAY_RESULT)) {
    }

    // The address screens answer with result code 0, and with no data at all the confirm page
    // closes. The From extra picks the case: ADD_ADDR restarts all loads, ADDR_LIST loads the
    // chosen aid and UPDATE_ADDR reloads the current one. Each case ends in onEvent(BeanAddrInfo).
    if (requestCode == 0 && resultCode == 0) {
      if (data != null) {
        LogUtils.debug("ShopApp", "####1");
        if (data.hasExtra("From")) {
          LogUtils.debug("ShopApp", "####2");
          if ("ADD_ADDR".equals(data.getStringExtra("From"))) {
            LogUtils.debug("ShopApp", "From ADD_ADDR");
            // A new address reloads everything, so every flag goes false and group orders preset
            // the coupon flag again, as in initData.
            setAllLoaded(false);
            if (!TextUtils.isEmpty(draft.groupId)) {
              isCouponCountLoaded = true;
            }
            AddressApi.getInstance().loadDefaultAddress();
            PayTypeApi.getInstance().loadPayTypes();
            showLoading();
          } else if ("ADDR_LIST".equals(data.getStringExtra("From"))) {
            LogUtils.debug("ShopApp", "From ADDR_LIST");
            String aidText = data.getStringExtra("aid");
            // The aid extra arrives as text and is parsed to a long before that address is loaded.
            long aid = Long.parseLong(aidText);
            LogUtils.debug("ShopApp", "aid =" + aid);
            AddressApi.getInstance().loadAddress(Long.valueOf(aid));
            showLoading();
          } else if ("UPDATE_ADDR".equals(data.getStringExtra("From"))) {
            LogUtils.debug("ShopApp", "From UPDATE_ADDR");
            AddressApi.getInstance().loadAddress(Long.valueOf(draft.addr.aid));
            showLoading();
          }
        } else {
          LogUtils.debug("ShopApp", "####end");
        }
      }
      else {
        finish();
      }
    } else if (requestCode == 100 && resultCode == 100) {
      if (data != null) {
        if (data.hasExtra("couponCode") && data.hasExtra("couponFee")) {
          // 此处表示，有选中优惠券
          couponCode = data.getStringExtra("couponCode");
          // The fee arrives as an int extra that defaults to 0 when absent, and 0 then counts as
          // no usable coupon.
          couponFee = new BigDecimal(data.getIntExtra("couponFee", 0));
          LogUtils.debug("ShopApp", "couponFee =" + couponFee);

          if (!TextUtils.isEmpty(couponCode) && couponFee.compareTo(BigDecimal.ZERO) > 0) {
            draft.couponCode = couponCode;
            draft.couponFee = couponFee;
            applyCoupon();
          } else {
            ToastUtils.show(mContext, getString(R.string.text_confirm_order_coupon_no_available));
            refreshCouponState(couponCount);
            draft.couponCode = null;
            draft.couponFee = BigDecimal.ZERO;

            // E.g. needPay 0.50 with minimumPay 1 gives realPay 1, while needPay 20 gives 20.
            if (draft.needPay.compareTo(draft.minimumPay) <= 0) {
              draft.realPay = draft.minimumPay;
            } else {
              draft.realPay = draft.needPay;
            }
          }
        } else {
          // 此处表示，未选中优惠券
          refreshCouponState(couponCount);
          // 需要将draft中相应信息更改
          draft.couponCode = null;
          draft.couponFee = BigDecimal.ZERO;

          if (draft.needPay.compareTo(draft.minimumPay) <= 0) {
            draft.realPay = draft.minimumPay;
          } else {
            draft.realPay = draft.needPay;
          }
        }
        // These labels show draft.couponFee, which is zero when the coupon was cleared; when a
        // coupon was applied, the pre-order answer redraws the totals again.
        couponMoney.setText("-" + PriceUtils.formatPriceText("" + draft.couponFee));
        confirmCutPrice.setText("-" + PriceUtils.formatPrice(draft.couponFee));
        confirmCutPayAll.setText(PriceUtils.formatPrice(draft.realPay));
        updateRealPay();
      }
    } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
      aPrePayDialog.showDialog();
    } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
      PayTypeApi.getInstance().loadPayTypes();
    }
  }

  /**
   * Answer to updateIdCard. On success the dialog closes and checkIdCard becomes N, so later pay
   * taps skip the dialog, and payment goes on. A success code with a false result does nothing.
   */
  public void onEvent(BeanUpdateId bean) {
    if (bean.code == BaseResponse.CODE_SUCCESS && bean.data != null) {
      if (bean.data.result) {
        idCardDialog.close();
        draft.checkIdCard = "N";
        checkBalanceAndPay();
      }
    } else {
      ToastUtils.showError(mContext, ErrorParser.getErrorMessage(bean));
    }
  }

  /**
   * Pre-order answer: resets the amounts, rebuilds the product list and the submit array from each
   * group's itemList, copies the totals into the draft and redraws the fee rows. A failure only
   * shows an error and leaves isOrderInfoLoaded false, so the loading view stays up.
   */
  public void onEvent(BeanPreOrderInfo bean) {
    LogUtils.debug("ShopApp", "onEvent BeanPreOrderInfo");
    if (bean.code == BaseResponse.CODE_SUCCESS && bean.data != null) {
      isOrderInfoLoaded = true;
      draft.freight = BigDecimal.ZERO;
      draft.tallage = BigDecimal.ZERO;
      draft.productPrice = BigDecimal.ZERO;
      draft.realPay = BigDecimal.ZERO;
      draft.needPay = BigDecimal.ZERO;

      items.clear();
      draft.orderInfo = bean.data.orderinfo;
      // Each bought item adds an object with buyNum and itemCode, and the array becomes
      // draft.productArray for submission.
      JSONArray array = new JSONArray();
      for (int i = 0; i < bean.data.list.size(); i++) {

        LogUtils.debug("ShopApp", "size = " + bean.data.list.size());

        List<PreOrderItem> buyItems = new ArrayList<>();
        for (int index = 0; index < bean.data.list.get(i).itemList.size(); index++) {
          buyItems.add(bean.data.list.get(i).itemList.get(index));
          JSONObject object = new JSONObject();
          object.put("buyNum", bean.data.list.get(i).itemList.get(index).buyNum);
          object.put("itemCode", bean.data.list.get(i).itemList.get(index).itemCode);
          array.add(object);
        }
        items.addAll(buyItems);
      }

      // For normal orders the coupon flag is reset and a count for these items is requested, so
      // loading also waits for that answer.
      if (TextUtils.isEmpty(draft.groupId)) {
        isCouponCountLoaded = false;
        CollectApi.getInstance().loadCouponCount(buildItemJson(this.items));
      }

      draft.freight = bean.data.totalFreight;
      draft.tallage = bean.data.totalTallage;

      draft.productPrice = bean.data.totalProductPrice;
      draft.needPay = bean.data.totalNeedPay;
      // A code from the answer replaces the draft's code only when non-empty, so an empty one
      // keeps the code already chosen.
      if (!TextUtils.isEmpty(bean.data.couponCode)) {
        draft.couponCode = bean.data.couponCode;
      }
      draft.discountPrice = bean.data.totalDiscountPrice;
      draft.checkIdCard = bean.data.checkIdCard;
      draft.minimumPay = bean.data.defaultMinimumPay;
      draft.productArray = array;

      // realPay never drops below minimumPay: needPay 0.30 with minimumPay 1 gives 1.
      if (draft.needPay.compareTo(draft.minimumPay) <= 0) {
        draft.realPay = draft.minimumPay;
        LogUtils.debug("ShopApp", "realPay1 " + draft.realPay);
      } else {
        draft.realPay = draft.needPay;
        LogUtils.debug("ShopApp", "realPay2 " + draft.realPay);
      }

      orderJson = OrderParamEncoder.encode(draft);

      aProductItemAdapter.clear();
      aProductItemAdapter.addAll(items);

      // Sums buyNum over all items for the count label, e.g. items with 2 and 3 give 5.
      BigDecimal selectedNum = BigDecimal.ZERO;
      for(int i=0; i<items.size(); i++){
        selectedNum = selectedNum.add(((PreOrderItem)items.get(i)).buyNum);
      }
      if (bean.data.salesPromotion != null && bean.data.salesPromotion.size() > 0) {
        activeLL.setVisibility(View.VISIBLE);
        aActiveAdapter.setData(bean.data.salesPromotion);
      } else {
        activeLL.setVisibility(View.GONE);
      }

      productNumTV.setText(getString(R.string.product_pay_num, "" + selectedNum));
      productConfirmPrice.setText(PriceUtils.formatPrice(draft.productPrice));
      confirmTaxesTV.setText(PriceUtils.formatPrice(draft.tallage));
      confirmFreightTV.setText(PriceUtils.formatPrice(draft.freight));
      confirmCutPrice.setText(PriceUtils.formatCutPrice(draft.couponFee));
      confirmCutPayAll.setText(PriceUtils.formatPrice(draft.realPay));

      updateRealPay();

      refreshLoadState();
    } else {
      ToastUtils.showError(mContext, ErrorParser.getErrorMessage(bean));
    }
  }

  /**
   * Submit answer. Success stores orderNo, which onResume uses to leave for the order list, and
   * goes on through jumpAfterPay. Codes 80005, 80006 and other failures go to the prepay dialog or
   * a warning and re-enable the pay button; the loading dialog from submitOrder is dismissed in
   * every case.
   */
  public void onEvent(BeanPayInfo bean) {
    LogUtils.debug("ShopApp", "onEvent BeanPayInfo");
    if (bean.isSuccessCode() && bean.data != null) {
      draft.orderNo = bean.data.orderNo;
      jumpAfterPay(bean.data.needPay, draft.orderNo, bean.data.payNo);
    } else if (bean.code == 80005) {
      // For code 80005, the dialog shows verifyNum only when isValid is N.
      if ("N".equals(bean.data.isValid)) {
        aPrePayDialog.showVerifyNum(bean.data.verifyNum);
      }
      payBtn.setEnabled(true);
    } else if (bean.code == 80006) {
      aPrePayDialog.showBlockedTip(bean.desc);
      payBtn.setEnabled(true);
    } else {
      ToastUtils.showWarning(mContext, ErrorParser.getErrorMessage(bean));
      payBtn.setEnabled(true);
      // Other failures also clear the dialog's input.
      aPrePayDialog.resetInput();
    }
    if (isLoadingDialogShowing()) {
      dismissLoadingDialog();
    }
  }

  /**
   * Address answer. A valid address is stored, drawn and used for a pre-order through applyCoupon;
   * isOrderInfoLoaded goes false first, so the loading view waits for that answer. Missing data or
   * an empty id opens the add-address screen on request code 0.
   */
  public void onEvent(BeanAddrInfo bean) {
    if (bean != null) {
      if (bean.code == BaseResponse.CODE_SUCCESS) {
        if (bean.data != null) {
          if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
          }
          addrId = "" + bean.data.aid;
          if (addrId.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("enter_action", "enter_from_pay");
            intent.setClass(mContext, AddressAddActivity.class);
            startActivityForResult(intent, 0);
            LogUtils.debug("ShopApp", "AddressAddActivity");
          }
          else {
            draft.addr = bean.data;
            refreshAddress();
            isOrderInfoLoaded = false;
            applyCoupon();
            refreshLoadState();
          }
        }
        else {
          Intent intent = new Intent();
          intent.putExtra("enter_action", "enter_from_pay");
          intent.setClass(mContext, AddressAddActivity.class);
          startActivityForResult(intent, 0);
          ToastUtils.showError(this, getString(R.string.address_add_please));
        }
      } else if (bean.code == BaseResponse.CODE_ERROR) {
        ToastUtils.show(this, getString(R.string.text_network_error));
      } else {
        refreshAddress();
        ToastUtils.show(this, bean.desc);
      }
    }
  }

  /**
   * Requests a pre-order quote for the draft's coupon code, address, cart and group ids, so
   * draft.addr must be set. The answer arrives in onEvent(BeanPreOrderInfo).
   */
  public void applyCoupon() {
    OrderApi.getInstance().loadPreOrder(draft.couponCode, draft.addr.aid, this.cartExtra, draft.groupId, draft.groupOpenId);
  }

  /**
   * Coupon count answer. With a coupon code on the draft, the applied amount and cancel control
   * show; otherwise the count or the no-coupon label shows. An error code or missing data leaves
   * the flag false, so loading keeps waiting.
   */
  public void onEvent(BeanUserGrouponsCnt bean) {
    if(bean == null) { return; }
    if (bean.code == BaseResponse.CODE_SUCCESS) {
      if( bean.data != null) {
        isCouponCountLoaded = true;
        couponCount = bean.data.count;
        refreshCouponState(couponCount);

        if (draft.couponCode != null) {
          couponNo.setVisibility(View.GONE);
          couponNum.setVisibility(View.GONE);
          couponDetail.setVisibility(View.GONE);

          couponMoney.setEnabled(true);
          couponMoney.setVisibility(View.VISIBLE);
          couponCancel.setVisibility(View.VISIBLE);
          couponCancelLL.setVisibility(View.VISIBLE);
        } else {
          int num = bean.data.count;
          if (num > 0) {
            LogUtils.debug("ShopApp", "有可用优惠券");

            couponCancelLL.setVisibility(View.GONE);

            couponNum.setVisibility(View.VISIBLE);
            couponNo.setVisibility(View.GONE);
            couponMoney.setVisibility(View.GONE);
            couponDetail.setVisibility(View.VISIBLE);

            couponNum.setText(getString(R.string.pay_few_available, num));
          } else {
            LogUtils.debug("ShopApp", "无可用优惠券");

            couponCancelLL.setVisibility(View.GONE);

            couponNo.setVisibility(View.VISIBLE);
            couponNum.setVisibility(View.GONE);
            couponMoney.setVisibility(View.GONE);
            couponDetail.setVisibility(View.GONE);
          }
        }
      }
    }
    else {
      ToastUtils.show(mContext, bean.desc);
    }
    refreshLoadState();
  }

  /**
   * Holder that stores the constructor's itemCode as code, amount as count and unitPrice as price.
   */
  public class PriceItem {

    public PriceItem(String itemCode, BigDecimal amount, BigDecimal unitPrice) {
      this.count = amount;
      this.code = itemCode;
      this.price = unitPrice;
    }

    public BigDecimal count;
    public String code;
    public BigDecimal price;
  }

  /**
   * Turns the items into a JSON array of itemCode and buyNum pairs for the coupon count request;
   * an empty list gives [].
   */
  public String buildItemJson(ArrayList<PreOrderItem> list) {
    JSONArray jsonArray = new JSONArray();
    int count = list.size();
    for (int i = 0; i < count; i++) {
      JSONObject tmpObj = new JSONObject();
      tmpObj.put("itemCode", list.get(i).itemCode);
      tmpObj.put("buyNum", list.get(i).buyNum);
      jsonArray.add(tmpObj);
    }
    return jsonArray.toString();
  }

  /**
   * Pay-type answer: each entry becomes a PayTypeRow and the list is replaced. A row with
   * defaultpay 1 is preselected and its type becomes payType and draft.payType; if several are
   * marked, each shows as selected and the last one sets the type. An empty list changes nothing,
   * and isPayTypeLoaded is only set by onEvent(BeanOrderCardPayType).
   */
  public void onEvent(BeanPayTypes bean) {
    if (bean != null) {
      if (bean.code == BaseResponse.CODE_SUCCESS) {
        if (bean.data != null && bean.data.size() > 0) {
          payTypesBean = bean;

          ArrayList<PayTypeRow> typeItems = new ArrayList();

          for (int i = 0; i < payTypesBean.data.size(); i++) {
            PayTypeRow type = new PayTypeRow();
            type.type = payTypesBean.data.get(i).ptype;
            type.name = payTypesBean.data.get(i).ptname;
            type.balance = payTypesBean.data.get(i).balance;
            type.defaultPay = payTypesBean.data.get(i).defaultpay;
            type.tagTips = payTypesBean.data.get(i).payTagTips;
            type.logo = payTypesBean.data.get(i).payTagLogo;
            if (type.defaultPay == 1) {
              type.selected = true;
              payType = type.type;
              draft.payType = payType;
            }
            typeItems.add(type);
          }

          aPayTypeAdapter.clear();
          aPayTypeAdapter.addAll(typeItems);

          refreshLoadState();
        }
      } else {
        ToastUtils.showError(mContext, ErrorParser.getErrorMessage(bean));
      }
    }
  }

  /**
   * Refuses while the activity's payType is still NONE; otherwise pays payNo with the given type
   * and reports success or failure for that payNo through PayApi.
   */
  public void payWithType(String payType, String payNo) {
    if (this.payType.equals(WxPayManager.PAY_TYPE_NONE)) {
      ToastUtils.show(mContext, getString(R.string.order_pay_type_null));
    } else {
      WxPayManager.getInstance(mContext).setPayType(payType);
      LogUtils.print("payType:" + payType);
      WxPayManager.getInstance(mContext).pay(payNo, new WxPayManager.PayNoListener() {
        @Override
        public void onPaySuccess(String payNo) {
          PayApi.getInstance().reportPaySuccess(payNo);
        }

        @Override
        public void onPayFailure(String payNo) {
          PayApi.getInstance().reportPayFailure(payNo);
        }
      });
    }
  }

  // 是否进入付款页付款 / 进入团购详情页
  private void jumpAfterPay(BigDecimal needPay, String orderNo, String payNo) {
    // A positive needPay opens the pay screen for the order. At zero, the group detail screen
    // opens when an opened-group id exists, and otherwise the pay-success screen opens with payNo.
    if (needPay.compareTo(BigDecimal.ZERO) > 0) {
      Intent intent = new Intent(mContext, TemplatePayFromOrderActivity.class);
      intent.putExtra("extra_orderno", orderNo);
      intent.putExtra("enter_tag", "1");
      startActivity(intent);
    } else {
      if (!TextUtils.isEmpty(draft.groupOpenId)) {
        Intent intent = new Intent();
        intent.setClass(this, GrouponDetailActivity.class);
        intent.putExtra(GrouponDetailActivity.EXTRA_OPEN_ID, draft.groupOpenId);
        intent.putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, draft.groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      } else {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PAYNO", payNo);
        intent.setClass(this, PaySuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    }
  }

  /**
   * State encoded by OrderParamEncoder for the pre-order and the submit. Amounts start at zero
   * except minimumPay, which stays 1 until a pre-order answer sets it.
   */
  public class OrderDraft {
    public AddrItem addr = null; // 收件人地址信息

    public String orderInfo;
    public BigDecimal freight = BigDecimal.ZERO;
    public BigDecimal tallage = BigDecimal.ZERO;
    public BigDecimal productPrice = BigDecimal.ZERO;
    public BigDecimal couponFee = BigDecimal.ZERO;
    /**
     * Filled from the pre-order's total discount.
     */
    public BigDecimal discountPrice;
    public String couponCode = null;
    public String extraInfo;
    public String orderType = "COMMON"; // 下单页面默认都是普通订单
    /**
     * Written only from the pay-type list, never from the radio group.
     */
    public String payType = null;
    public BigDecimal realPay = BigDecimal.ZERO;
    public BigDecimal needPay = BigDecimal.ZERO;
    public BigDecimal minimumPay = BigDecimal.ONE;

    public String groupId;
    public String groupOpenId;
    public String platform = "Android";
    public String message;
    public String checkIdCard; // 表示 Y=选购处于身份证审核 N=身份证无需审核
    public String orderNo;
    public JSONArray productArray = null; // 保存提交订单的商品信息
    /**
     * Part of realPay paid in advance; checkBalanceAndPay requires it not to exceed realPay.
     */
    public BigDecimal prepayAmount = BigDecimal.ZERO;
    /**
     * Set from the prepay dialog just before submitOrder.
     */
    public String payPassword = "";
  }

  /**
   * One row of the pay-type list; selected drives the row's colors and check image, and balance is
   * shown only for the balance type.
   */
  public class PayTypeRow {
    public String type;
    public String name;
    public int balance;
    public int defaultPay;
    public int index;
    public boolean selected;
    public String tagTips;
    public String logo;
  }

  /**
   * Binds each pre-order item. In group mode the row opens group product detail, otherwise product
   * detail; the image and title always open product detail. The tag image shows when either group
   * id is set.
   */
  public class ProductItemAdapter extends CommonAdapter<PreOrderItem> {
    public ProductItemAdapter(Context mContext, int layoutId) {
      super(mContext, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder helper, final PreOrderItem item) {
      helper.getItemView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(draft.groupId)) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_GBPID", draft.groupId);
            intent.setClass(OrderConfirmActivity.this.mContext, GrouponProductDetailActivity.class);
            startActivity(intent);
          } else {
            Intent intent = new Intent();
            intent.setClass(OrderConfirmActivity.this.mContext, ProductDetailActivity.class);
            intent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
            startActivity(intent);
          }
        }
      });
      helper.setText(R.id.tv_cart_product_name, item.itemTitle);
      helper.setText(R.id.car_product_price, PriceUtils.formatPriceText("" + item.salePrice));
      helper.setText(R.id.et_cart_product_num, "X" + item.buyNum);
      SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iv_car_buy_image);
      SimpleDraweeView tagIV = (SimpleDraweeView) helper.getView(R.id.tagIV);
      ImageLoader.loadImage(draweeView, item.mainIcon);
      draweeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(OrderConfirmActivity.this.mContext, ProductDetailActivity.class);
          intent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
          startActivity(intent);
        }
      });
      TextView title = (TextView) helper.getView(R.id.tv_cart_product_name);
      title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(OrderConfirmActivity.this.mContext, ProductDetailActivity.class);
          intent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
          startActivity(intent);
        }
      });

      if (TextUtils.isEmpty(OrderConfirmActivity.this.draft.groupId) && TextUtils.isEmpty(OrderConfirmActivity.this.draft.groupOpenId)) {
        tagIV.setVisibility(View.GONE);
      } else {
        tagIV.setVisibility(View.VISIBLE);
      }
    }
  }

  public class PayTypeAdapter extends CommonAdapter<PayTypeRow> {
    public PayTypeAdapter(Context mContext, int layoutId) {
      super(mContext, layoutId);
    }

    /**
     * Draws one pay type. Tapping its row marks only this position as selected in the adapter
     * data, copies its type to payType and draft.payType, and redraws the list.
     */
    @Override
    protected void convert(final AdapterViewHolder helper, final PayTypeRow item) {
      final TextView tv = (TextView) helper.getView(R.id.selectTV);
      final ImageView iv = (ImageView) helper.getView(R.id.selectIV);
      RelativeLayout rl = (RelativeLayout) helper.getView(R.id.selectRL);
      final TextView moneyTV = (TextView) helper.getView(R.id.moneyTV);
      SimpleDraweeView iconSDV = (SimpleDraweeView) helper.getView(R.id.iconSDV);

      tv.setText(item.name);
      if (!TextUtils.isEmpty(item.logo)) {
        iconSDV.setImageURI(Uri.parse(item.logo));
      }
      if (item.selected) {
        tv.setTextColor(getResources().getColor(R.color.common_brown));
        iv.setImageResource(R.mipmap.bt_checkbox1_selected);
        // Only the balance type has the money line, and it takes the same color as the name.
        if (item.type.equals(WxPayManager.PAY_TYPE_BALANCE)) {
          moneyTV.setTextColor(getResources().getColor(R.color.common_brown));
        }
      } else {
        tv.setTextColor(getResources().getColor(R.color.gray));
        iv.setImageResource(R.mipmap.bt_checkbox1_default);
        if (item.type.equals(WxPayManager.PAY_TYPE_BALANCE)) {
          moneyTV.setTextColor(getResources().getColor(R.color.gray));
        }
      }
      if (item.type.equals(WxPayManager.PAY_TYPE_BALANCE)) {
        moneyTV.setVisibility(View.VISIBLE);
        moneyTV.setText(getString(R.string.pay_type_balance, PriceUtils.formatPriceText("" + item.balance)));
      } else {
        moneyTV.setVisibility(View.GONE);
      }

      final List<PayTypeRow> list = getData();
      rl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          for (int i = 0; i < list.size(); i++) {
            PayTypeRow bean = list.get(i);
            if (i == helper.getPosition()) {
              bean.selected = true;
              payType = item.type;
              draft.payType = payType;
            } else {
              bean.selected = false;
            }
          }
          notifyDataSetChanged();
        }
      });
    }
  }

  /**
   * Once a submit has succeeded draft.orderNo is set, so coming back here after the pay or success
   * screen opens the order list with EXTRA_FROM set to WAITPAY and closes this screen.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (!TextUtils.isEmpty(draft.orderNo)) {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_FROM", "WAITPAY");
      intent.setClass(mContext, TemplateOrderListActivity.class);
      startActivity(intent);
      finish();
      if( hasStateFlag()){
        setStateFlag(true);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    LogUtils.debug("ShopApp", "onPause");
  }

  /**
   * Unregisters from EventBus to pair with onCreate; without it the bus would keep this destroyed
   * activity and keep delivering events to it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.debug("ShopApp", "onDestroy");
    // EventBus取消注册
    EventBus.getDefault().unregister(this);
  }

  /**
   * Card pay type answer, forwarded to the prepay dialog. Only a success marks pay types as
   * loaded; a failure keeps the loading view up.
   */
  public void onEvent(BeanOrderCardPayType bean) {
    aPrePayDialog.onEvent(bean);
    if (bean.isSuccessCode()) {
      isPayTypeLoaded = true;
    }
    refreshLoadState();
  }

  /**
   * Any non-null exception event closes this screen.
   */
  public void onEvent(TemplateInnerPayException bean) {
    if (bean != null) {
      finish();
    }
  }

  /**
   * With no address only the name line changes, to the tip. Otherwise name and phone are shown,
   * and the address joins province, city, district and street with no separator, with empty parts
   * left as empty strings.
   */
  protected void refreshAddress() {
    if (draft.addr == null) {
      userNameTV.setText(getString(R.string.tip_no_addr));
    } else {
      String province = "";
      String city = "";
      String district = "";
      String street = "";

      LogUtils.print("调用前的地址信息：" + draft.addr.aid);
      userNameTV.setText(draft.addr.receiver);
      mobileTV.setText(draft.addr.receiverPhone);
      if (!TextUtils.isEmpty(draft.addr.receiverProvince)) {
        province = draft.addr.receiverProvince;
      }
      if (!TextUtils.isEmpty(draft.addr.receiverCity)) {
        city = draft.addr.receiverCity;
      }
      if (!TextUtils.isEmpty(draft.addr.receiverDistrict)) {
        district = draft.addr.receiverDistrict;
      }
      if (!TextUtils.isEmpty(draft.addr.receiverAddress)) {
        street = draft.addr.receiverAddress;
      }
      addressTV.setText(province + city + district + street);
    }
  }

  /**
   * With num above 0, shows the count and the detail link; with 0 or less, shows the no-coupon
   * label and keeps the detail link visible. The applied-coupon controls are hidden in both cases.
   */
  public void refreshCouponState(int num) {
    if (num > 0) {
      couponCancelLL.setVisibility(View.GONE);
      couponNo.setVisibility(View.GONE);
      couponMoney.setVisibility(View.GONE);

      couponNum.setVisibility(View.VISIBLE);
      couponDetail.setVisibility(View.VISIBLE);

      couponNum.setText(mContext.getString(R.string.pay_few_available, num));
    } else {
      couponCancelLL.setVisibility(View.GONE);

      couponNo.setVisibility(View.VISIBLE);
      couponNum.setVisibility(View.GONE);
      couponMoney.setVisibility(View.GONE);
      couponDetail.setVisibility(View.VISIBLE);
    }
  }

}
