/*
 * Drives the checkout screen. It loads the receiver address, or an existing order when an order id
 * is passed in. It then asks OrderApi for the fee breakdown and the list of payment ways, lets the
 * user pick a coupon and a payment way, creates the order, and hands its id to PayManager to pay.
 * Every server reply arrives as an EventBus event handled by one of the onEvent methods, which are
 * registered only between onResume and onPause. Shared fields tie the steps together: mAddrId,
 * payType and couponCode feed the fee and create-order requests, mOrderFee holds the latest fee
 * page, mSeletedPayType holds the chosen way, and a non-null orderId blocks address and coupon
 * changes. A successful payment, reported by the PayManager callback or by onActivityResult,
 * starts an order lookup tagged IS_FROM_PAY_SUCCESS_KEY, and its reply opens the group-buy or
 * plain success screen.
 */
package com.welbebex.android.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorrafen.micropay.util.ResultCodes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.module.addr.activity.AddressUpdateActivity;
import com.welbebex.android.module.groupon.activity.GrouponSuccessActivity;
import com.welbebex.android.module.order.pay.PayManager;
import com.welbebex.android.template.addr.activity.AddressActivity;
import com.welbebex.android.template.order.activity.PaySuccessActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.user.activity.UserCouponActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.addr.api.AddrApi;
import com.welbebex.lib.module.addr.bean.AddrDefaultAddr;
import com.welbebex.lib.module.cart.bean.CartProductInfo;
import com.welbebex.lib.module.cart.bean.ListProduct;
import com.welbebex.lib.module.groupon.bean.GroupProductDetail;
import com.welbebex.lib.module.order.api.OrderApi;
import com.welbebex.lib.module.order.bean.OrderAddressBean;
import com.welbebex.lib.module.order.bean.OrderCreateOrder;
import com.welbebex.lib.module.order.bean.OrderGetOrderByIdItem;
import com.welbebex.lib.module.order.bean.OrderShowFeePage;
import com.welbebex.lib.module.order.bean.PayWayBean;
import com.welbebex.lib.module.order.bean.PayWayBean.PayInfo;
import com.welbebex.lib.module.product.api.ProductApi;
import com.welbebex.lib.module.user.bean.UserCouponListBean;
import com.welbebex.lib.net.bean.BaseResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * <p>ClassName:PayActivity</p>
 * <p>Description: 支付界面</p>
 */
public class PayActivity extends ApActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * 银联支付请求码
     */
    private static final int REQUEST_UNION_PAY = 0x12c;
    /**
     * 从支付界面进入地址修改的标识
     */
    private static final String FROM_PAY_ACTIVITY_KEY = "FROM_PAY_ACTIVITY";
    /**
     * 支付类型码
     */
    public static final String PAY_TYPE_ONLINE = "1";
    /**
     * Carries the cart as a JSON string, which onCreate parses into CartProductInfo with fastjson;
     * that object later fills the product list once an address reply succeeds.
     */
    public static final String EXTRA_PRODUCT_LIST_KEY = "EXTRA_PRODUCT_LIST";
    /**
     * Carries a Parcelable GroupProductDetail. Its presence marks a group-buy checkout:
     * groupBuyPid is taken from it, the coupon picker is refused, and the coupon discount line is
     * hidden.
     */
    public static final String EXTRA_DETAIL_KEY = "EXTRA_DETAIL";
    /**
     * 支付成功后查询订单时使用的类型标识
     */
    public static String IS_FROM_PAY_SUCCESS_KEY = "ISFROMPAYSUCCESS";
    public static int ADDRESS_REQUEST_CODE = 0X15;

    public static int PAY_CODE_4 = 0x04;
    public static int PAY_CODE_11 = 0x0B;
    public static int PAY_CODE_42 = 0x2A;
    public static int PAY_CODE_52 = 0x34;
    /**
     * ptid of the balance-paid way. Its row in the pay-way list shows the balance, and submit
     * checks that this balance covers totalfee before creating the order.
     */
    public static int PAY_TYPE_COMMISSION = 10001;
    /**
     * Pre-order id from the "preorderid" extra. It is sent with every fee request and with the
     * create-order request.
     */
    private String mPreOrderId;//商品Id
    /**
     * Set from the "orderid" extra or by a successful create-order reply. Once non-null, address
     * and coupon changes are refused, loadAddress looks this order up instead of the default
     * address, and payment success queries it.
     */
    private String orderId; // 订单Id
    private String mProductName;//商品标题
    private String mProductPrice;//商品价格
    private String mProductDesc;//商品描述
    private CartProductInfo cartProductInfo; //购物车 携带数据
    private ProductAdapter productAdapter;//商品Adapter
    private PayWayAdapter payWayAdapter;//支付方式Adapter
    /**
     * Starts empty and becomes PAY_TYPE_ONLINE in showAddressInfo before the fee request. It is
     * sent as the pay type with the fee and create-order requests.
     */
    private String payType = "";//支付方式

    /**
     * Receiver address id. It is taken from the default-address reply or from the address screen
     * result, and is sent with the fee and create-order requests.
     */
    private String mAddrId;//订单地址
    /**
     * Coupon actually sent with the order. It is set from selectedCouponCode only when a
     * coupon-tagged fee reply reports a positive couponfeenew, and it is cleared when the coupon
     * is removed.
     */
    private String couponCode;//优惠券code
    /**
     * Coupon picked on the coupon screen but not yet confirmed by a fee reply. The fee
     * recalculation sends this value instead of couponCode.
     */
    private String selectedCouponCode;//优惠券code
    private String selectedCouponId;//优惠券Id
    //支付方式
    private RecyclerView payWayRecyclerView;
    private OrderGetOrderByIdItem mOrderDetail;
    private OrderAddressBean orderAddress;
    private AddrDefaultAddr mAddrDefault;
    /**
     * Latest fee page whose obj was non-null. Until it is set, the submit button only logs and
     * creates no order, and updateCouponView must not run.
     */
    private OrderShowFeePage mOrderFee;
    /**
     * -1 means nothing chosen yet. The field holds either a PayManager PAY_WAY constant set by the
     * radio group or a ptid parsed from the pay-way list, whichever was set last, and
     * onOrderCreated passes it to PayManager.setPayWay.
     */
    private int mSeletedPayType = -1;
    private TextView titleView;
    private TextView userNameView;
    private TextView phoneView;
    private TextView addressView;
    private LinearLayout addressItemLayout;
    private TextView productPriceView;
    private TextView freightView;
    private TextView taxView;
    private TextView countFeeView;
    private RadioGroup payWayGroup;
    private TextView toPayButton;
    private RadioButton wechatRadio;
    private RadioButton alipayRadio;
    private RadioButton unionRadio;
    private ListView productListView;
    private EditText messageEdit;
    private TextView cutPriceTitleView;
    private TextView cutPriceView;
    private TextView payProductPriceView;
    private TextView payFreightView;
    private TextView payTaxView;
    private TextView payCutPriceView;
    private TextView payPriceAllView;

    private RelativeLayout itemLayout;
    private LinearLayout couponCancelLayout;
    private TextView titleCouponView;
    private TextView couponNoView;
    private TextView couponNumView;
    private TextView couponDetailView;
    private TextView couponMoneyView;
    private RadioButton yijiRadio;
    private RelativeLayout cutPriceLayout;
    private TextView noPayWayView;
    /***************************************拼团****************************************/
    private GroupProductDetail groupProductDetail;
    //拼团Id
    private String groupBuyPid;

    private int totalYuan;
    private TextView idcardText;
    /**
     * 从优惠券带回来的数据标识
     */
    private String fromCouponDetailTag = "FROMCOUPONDETAIL";
    /**
     * Replaced by the reply list in onEvent(PayWayBean). On submit it is searched by ptid to read
     * the commission balance.
     */
    private ArrayList<PayInfo> payWays = new ArrayList<PayInfo>();
    private PayWayBean payWayBean = new PayWayBean();//支付方式
    /**
     * Reads the intent extras before anything else, because later steps depend on them: orderId
     * decides what loadAddress fetches, and groupBuyPid changes the fee request, the pay-way
     * request and the product rows. Views are bound before listeners are attached. loadAddress
     * only sends the request; its reply is handled by an onEvent method once onResume has
     * registered this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_pay_activity);

        // 获取传递的数据
        if (getIntent().hasExtra("preorderid")) {
            mPreOrderId = getIntent().getExtras().getString("preorderid");
        }

        if (getIntent().hasExtra("name")) {
            mProductName = getIntent().getExtras().getString("name");
        }

        if (getIntent().hasExtra("price")) {
            mProductPrice = getIntent().getExtras().getString("price");
        }

        if (getIntent().hasExtra("desc")) {
            mProductDesc = getIntent().getExtras().getString("desc");
        }
        // Any exception from parsing the cart JSON is printed and swallowed. cartProductInfo then
        // stays null, so the product list is never filled.
        try {
            cartProductInfo = JSON.parseObject(getIntent().getExtras().getString(PayActivity.EXTRA_PRODUCT_LIST_KEY), CartProductInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or empty description falls back to the default_desc string.
        if (TextUtils.isEmpty(mProductDesc)) {
            mProductDesc = getString(R.string.default_desc);
        }

        if (getIntent().hasExtra(PayActivity.EXTRA_DETAIL_KEY)) {
            groupProductDetail = getIntent().getParcelableExtra(EXTRA_DETAIL_KEY);

            // Requires the parcel's obj.groupProduct chain to be non-null; a null link throws
            // here, before any view is bound.
            groupBuyPid = groupProductDetail.obj.groupProduct.gbpid;
        }
        if (getIntent().hasExtra("orderid")) {
            orderId = getIntent().getExtras().getString("orderid");
        }

        // 初始化详情列表控件
        initProductList();

        // 绑定控件点击事件
        bindClickListeners();
        // 初始化订单回调
        initOrderCallback();
        // 发送请求
        loadAddress();

        // The back button only finishes the screen; no pending request is cancelled.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 初始化订单回调
     */
    private void initOrderCallback() {
        // Registers PayManager for its events and installs this screen's callback. onDestroy
        // unregisters and sets the callback to null, so both calls must stay paired.
        PayManager.getInstance(this).registerEvents();
        PayManager.getInstance(this).setCallback(new PayManager.PayCallback() {
            @Override
            public void onSuccess() {
                // Runs the same steps as the union-pay success branch in onActivityResult: report
                // with getPoint, then look the order up with the success tag so
                // onEvent(OrderGetOrderByIdItem) can choose the success screen. Without an orderId
                // no lookup is made, and the screen stays open.
                ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);
                Logger.debug("PayBean Event receive");

                if (orderId != null) {
                    OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(IS_FROM_PAY_SUCCESS_KEY, orderId);
                }

            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void checkOrderId() {
        if (orderId != null) {

        }
    }

    /**
     * 点击事件绑定
     */
    private void bindClickListeners() {
        // Must run after findViews, because these fields are null until then. The coupon views get
        // their listeners inside findViews instead.
        addressItemLayout.setOnClickListener(this);
        toPayButton.setOnClickListener(this);
        payWayGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 支付方式切换
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Sets mSeletedPayType to the PayManager constant linked to the checked radio in this
        // chain. It paints that radio common_brown and the other three text_gray. A later tap in
        // the pay-way list overwrites the same field, and the reverse is also true.
        if (checkedId == wechatRadio.getId()) {
            mSeletedPayType = PayManager.PAY_WAY_WECHAT_NATIVE;
            wechatRadio.setTextColor(getResources().getColor(R.color.common_brown));
            alipayRadio.setTextColor(getResources().getColor(R.color.text_gray));
            unionRadio.setTextColor(getResources().getColor(R.color.text_gray));
            yijiRadio.setTextColor(getResources().getColor(R.color.text_gray));
        } else if (checkedId == alipayRadio.getId()) {
            mSeletedPayType = PayManager.PAY_WAY_WECHAT_JSAPI;
            wechatRadio.setTextColor(getResources().getColor(R.color.text_gray));
            alipayRadio.setTextColor(getResources().getColor(R.color.common_brown));
            unionRadio.setTextColor(getResources().getColor(R.color.text_gray));
            yijiRadio.setTextColor(getResources().getColor(R.color.text_gray));
        } else if (checkedId == unionRadio.getId()) {
            mSeletedPayType = PayManager.PAY_WAY_ALIPAY;
            wechatRadio.setTextColor(getResources().getColor(R.color.text_gray));
            alipayRadio.setTextColor(getResources().getColor(R.color.text_gray));
            unionRadio.setTextColor(getResources().getColor(R.color.common_brown));
            yijiRadio.setTextColor(getResources().getColor(R.color.text_gray));
        } else if (checkedId == yijiRadio.getId()) {
            mSeletedPayType = PayManager.PAY_WAY_UNION;
            wechatRadio.setTextColor(getResources().getColor(R.color.text_gray));
            alipayRadio.setTextColor(getResources().getColor(R.color.text_gray));
            unionRadio.setTextColor(getResources().getColor(R.color.text_gray));
            yijiRadio.setTextColor(getResources().getColor(R.color.common_brown));
        }
    }

    @Override	
    public void onClick(View view) {
        switch (view.getId()) {
            // 地址选择（添加，修改）
            case R.id.itemContentView: {
                // 跳转到收货地址列表
                if (orderId != null) {
                    // An existing order keeps its address, so the picker is not opened.
                    ToastUtil.showToast(hostContext, getString(R.string.tip_not_modify_address));
                    return;
                }
                // Opens the address list with the current aid. The result comes back in
                // onActivityResult, which matches it by resultCode, not by this request code.
                Intent intent = new Intent(this, AddressActivity.class);
                // 这个aid的意思是记录默认的
                intent.putExtra("enter_aid", mAddrId);
                intent.putExtra("enter_action", "1");
                startActivityForResult(intent, 0);
                break;
            }
            // 优惠券
            case R.id.detailTV:
                // Group-buy is checked before the existing-order case, so a group-buy checkout
                // always gets its own message.
                if (groupProductDetail != null) {
                    ToastUtil.showToast(hostContext, getString(R.string.tip_not_modify_address_coupon_have_coupon));
                    return;
                }
                if (orderId != null) {
                    ToastUtil.showToast(hostContext, getString(R.string.tip_not_modify_address_coupon));
                    return;
                }
                // The chosen coupon comes back with resultCode 100 and is handled in
                // onActivityResult.
                Intent intent_coupon = new Intent(hostContext, UserCouponActivity.class);
                intent_coupon.putExtra("FROM_PAY", true);
                startActivityForResult(intent_coupon, 100);
                break;
            // 提交支付
            case R.id.tv_pay_activity_to_pay:
                // When no address is loaded, the address screen is opened and the submit stops
                // here.
                if (mAddrDefault == null || mAddrDefault.obj == null || mAddrDefault.obj.aid == null) {
                    ToastUtil.showToast(this, getString(R.string.tip_add_address));
                    Intent intent_add_address = new Intent(this, AddressActivity.class);
                    intent_add_address.putExtra("enter_action", "1");
                    startActivity(intent_add_address);
                    return;
                }
                // mAddrDefault is known to be non-null at this point. An address with no ID card
                // number sends the user to the edit screen with every field pre-filled, and submit
                // stops until they act.
                if (mAddrDefault != null && mAddrDefault.obj != null && TextUtils.isEmpty(mAddrDefault.obj.receiverIdcard)) {
                    ToastUtil.showToast(this, getString(R.string.tip_add_address_no_cardId));
                    Intent intent = new Intent(getApplicationContext(), AddressUpdateActivity.class);
                    intent.putExtra(FROM_PAY_ACTIVITY_KEY, FROM_PAY_ACTIVITY_KEY);
                    intent.putExtra("aid", mAddrDefault.obj.aid);
                    intent.putExtra("receiverPhone", mAddrDefault.obj.receiverPhone);
                    intent.putExtra("receiver", mAddrDefault.obj.receiver);
                    intent.putExtra("receiverIdcard", mAddrDefault.obj.receiverIdcard);
                    // The region is passed as province, city and district joined with no
                    // separator.
                    intent.putExtra("address", mAddrDefault.obj.province + mAddrDefault.obj.city + mAddrDefault.obj.district);
                    intent.putExtra("receiverAddress", mAddrDefault.obj.receiverAddress);
                    intent.putExtra("receiverZip", mAddrDefault.obj.receiverZip);
                    intent.putExtra("regionpath", mAddrDefault.obj.regionpath);
                    startActivityForResult(intent, 0);
                    return;
                }
                // userNameView is also written from the address-list result, so this checks the
                // displayed text rather than mAddrDefault.
                if (TextUtils.isEmpty(userNameView.getText().toString().trim())) {
                    ToastUtil.showToast(this, getString(R.string.tip_add_address));
                    break;
                }
                // 选择奖励金
                if (mSeletedPayType == PAY_TYPE_COMMISSION) {
                    // Reads the balance of the entry whose ptid equals PAY_TYPE_COMMISSION. Each
                    // ptid and that balance must be integer strings, or parseInt throws. If no
                    // entry matches, mCommission stays 0 and any positive totalfee is refused.
                    int mCommission = 0;
                    for (int i = 0; i < payWays.size(); i++) {
                        if (Integer.parseInt(payWays.get(i).ptid) == mSeletedPayType) {
                            mCommission = Integer.parseInt(payWays.get(i).balance);
                        }
                    }
                    // The balance is compared only once a fee page has been loaded.
                    if (mOrderFee != null && mOrderFee.obj != null && mOrderFee.obj.totalfee != null
                            && Integer.parseInt(mOrderFee.obj.totalfee) > mCommission) {
                        // Example: totalfee "5000" against balance "3000" gives 5000 > 3000, so
                        // the order is not created. Equal values pass.
                        ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_commission_not_enough));
                        return;
                    }
                }

                // Without a loaded fee page, the tap only logs and no order is created.
                if (mOrderFee != null && mOrderFee.obj != null && mOrderFee.obj.totalfee != null) {
                    Logger.info("payActivity parameter 1====" + mPreOrderId + ";2===" + payType + ";3===" + mAddrId + ";4===" + mOrderFee.obj.totalfee);
                    String message = messageEdit.getText().toString().trim();
                    // The progress shown here is hidden when the OrderCreateOrder reply reaches
                    // onEvent(BaseResponse), whether that reply succeeds or fails.
                    showProgressWithMessage(getString(R.string.common_progress_title));
                    /**
                     * 请求创建订单
                     */
                    Logger.info("couponCode:" + couponCode);
                    // groupBuyPid is null for ordinary checkouts. couponCode is null or empty
                    // unless a fee reply confirmed a coupon. The reply carries the new order id,
                    // and onOrderCreated then starts the payment.
                    OrderApi.getInstance(getApplicationContext()).requestCreateOrder(mPreOrderId, mAddrId, payType,
                            mOrderFee.obj.totalfee, message, couponCode, groupBuyPid);
                } else {
                    Logger.info("参数为空");
                }

                break;
            // 优惠券删除
            case R.id.couponCancelLL:
                if (orderId != null) {
                    ToastUtil.showToast(hostContext, getString(R.string.tip_not_modify_address_coupon));
                    return;
                }
                // 取消优惠券
                couponCancelLayout.setVisibility(View.GONE);
                // 重新加载订单明细
                requestPreOrderFee();
                // Only selectedCouponId and couponCode are cleared here; selectedCouponCode keeps
                // its value, but couponCode is what the order carries. The reloaded fee page is
                // untagged, so showOrderFee resets the coupon row through updateCouponView.
                selectedCouponId = "";

                couponCode = "";
                break;
            // 使用优惠券
            case R.id.couponMoneyTV:
                if (orderId != null) {
                    ToastUtil.showToast(hostContext, getString(R.string.tip_not_modify_address_coupon));
                    return;
                }
                // Opens the same coupon screen as detailTV, whose result is also matched by
                // resultCode 100.
                Intent intent_coupon2 = new Intent(hostContext, UserCouponActivity.class);
                intent_coupon2.putExtra("FROM_PAY", true);
                startActivityForResult(intent_coupon2, 100);
                break;
            default:
                break;
        }
    }

    /**
     * The request codes 0 and 100 are never checked. After the union-pay block, the branches below
     * choose by resultCode alone, so a result of 0, 100 or 1000 is handled as an address, coupon
     * or reload result whatever screen returned it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for REQUEST_UNION_PAY use ResultCodes. Success runs the same report and success
        // lookup as the PayManager callback; cancel and failure only show a toast.
        if (requestCode == REQUEST_UNION_PAY) {
            // 银联支付的结果
            if (resultCode == ResultCodes.SUCCESS) {
                ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);

                if (orderId != null) {
                    OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(IS_FROM_PAY_SUCCESS_KEY, orderId);
                }
            } else if (resultCode == ResultCodes.CANCELED) {
                ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_cancel));
            } else if (resultCode == ResultCodes.FAILED) {
                ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_error));
            }
        }

        if (resultCode == 0) {
            // 地址界面的回调
            if (data != null) {
                // Expects "address" to hold at least four "###"-separated parts and "user" at
                // least two. Fewer parts throw ArrayIndexOutOfBoundsException, and a missing extra
                // throws NullPointerException on split.
                String mAddressInfo = data.getStringExtra("address");
                // Only mAddrId and the visible text change here; mAddrDefault, the fee page and
                // the pay ways keep their earlier values.
                mAddrId = data.getStringExtra("aid");
                String receiverIdcard = data.getStringExtra("receiverIdcard");
                String[] mUserSplite = data.getStringExtra("user").split("###");
                String[] address = mAddressInfo.split("###");
                idcardText.setText(ValidateUtil.maskIdCard(receiverIdcard));
                userNameView.setText(mUserSplite[0]);
                phoneView.setText(mUserSplite[1]);
                // Example: "A###B###C###D###E" shows "ABCD", and any parts after the fourth are
                // dropped.
                addressView.setText(address[0] + address[1] + address[2] + address[3]);
            } else {
                // With no data, the address or order is fetched again through the normal request
                // path.
                loadAddress();
            }

        } else if (resultCode == 100) {
            // 使用优惠券的页面回调
            if (data != null) {
                // Both extras must be present for a recalculation to be sent; otherwise the screen
                // stays as it was.
                selectedCouponCode = data.getExtras().getString("couponCode");

                selectedCouponId = data.getExtras().getString("couponId");

                // The recalculation sends selectedCouponCode and the tag, so couponCode stays
                // unchanged until showOrderFee accepts the new coupon.
                if (selectedCouponCode != null && selectedCouponId != null) {
                    Logger.info("countMoney parameter===================fromCouponDetail:" + fromCouponDetailTag + ";mPreOrderId:" + mPreOrderId + ";mAddrId:" + mAddrId + ";mPayType:" + payType + ";couponCodeTemp:" + selectedCouponCode);
                    /**
                     * 带上fromCouponDetailTag，以便在费用结果中识别这次优惠券计算
                     */
                    OrderApi.getInstance(getApplicationContext()).requestShowFeePage(fromCouponDetailTag, mPreOrderId, mAddrId, payType, selectedCouponCode, groupBuyPid);
                }

            }
        } else if (resultCode == 1000) {
            // resultCode 1000 reloads the address, or the order, from the server.
            loadAddress();
        } else {
            if (data != null) {

                // Any other resultCode with data is read as a PayManager result string and
                // compared case-insensitively. An empty or unknown value does nothing.
                String unionPayResult = data.getExtras().getString(PayManager.PAY_RESULT_KEY);
                Logger.info("unionPayResult:" + unionPayResult);
                if (!TextUtils.isEmpty(unionPayResult)) {
                    if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_SUCCESS)) {
                        ProductApi.getInstance(getApplicationContext()).getPoint("3", orderId);
                        Logger.debug("PayBean Event receive");

                        if (orderId != null) {
                            OrderApi.getInstance(hostContext.getApplicationContext()).requestGetOrderByIdItem(IS_FROM_PAY_SUCCESS_KEY, orderId);
                        }

                    } else if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_FAIL)) {
                        ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_error));
                    } else if (unionPayResult.equalsIgnoreCase(PayManager.RESULT_CANCEL)) {
                        ToastUtil.showToast(hostContext, getString(R.string.user_order_pay_union_cancel));
                    }
                }
            }
        }
    }

    /**
     * 初始化商品信息
     */
    private void initProductList() {
        // findViews must come first, because the adapter and every later step use the views it
        // binds.
        findViews();

        productAdapter = new ProductAdapter(hostContext, R.layout.confirm_order_product_buy_item);
        productListView.setAdapter(productAdapter);
    }

    private void findViews() {

        // Binds each view once. Later methods assume these fields are non-null, so the layout must
        // contain every id used here.
        titleView = (TextView) findViewById(R.id.titleTV);
        // 用户信息
        userNameView = (TextView) findViewById(R.id.tv_pay_activity_user_name);
        phoneView = (TextView) findViewById(R.id.tv_pay_activity_mobile_phone);
        addressView = (TextView) findViewById(R.id.tv_pay_activity_address);
        addressItemLayout = (LinearLayout) findViewById(R.id.itemContentView);

        // 支付金额
        productPriceView = (TextView) findViewById(R.id.tv_pay_activity_product_price);
        freightView = (TextView) findViewById(R.id.tv_pay_activity_freight);
        taxView = (TextView) findViewById(R.id.tv_pay_activity_tax);
        countFeeView = (TextView) findViewById(R.id.tv_pay_activity_count_fee);

        // 支付方式
        payWayGroup = (RadioGroup) findViewById(R.id.rg_pay_activity_pay_way);
        toPayButton = (TextView) findViewById(R.id.tv_pay_activity_to_pay);

        idcardText = (TextView) findViewById(R.id.receiverIdcardTV);

        wechatRadio = (RadioButton) findViewById(R.id.rb_wechat_payment);
        alipayRadio = (RadioButton) findViewById(R.id.rb_zhifubao_payment);
        unionRadio = (RadioButton) findViewById(R.id.rb_union_payment);
        yijiRadio = (RadioButton) findViewById(R.id.rb_yiji_payment);

        productListView = (ListView) findViewById(R.id.cartLV);
        messageEdit = (EditText) findViewById(R.id.et_message);

        // 优惠券面额明细
        cutPriceTitleView = (TextView) findViewById(R.id.cutPriceTitleTV);
        cutPriceLayout = (RelativeLayout) findViewById(R.id.cutPriceRL);
        cutPriceView = (TextView) findViewById(R.id.cutPriceTV);
        payProductPriceView = (TextView) findViewById(R.id.payProductPriceTV);
        payFreightView = (TextView) findViewById(R.id.freightTV);
        payTaxView = (TextView) findViewById(R.id.taxesTV);
        payCutPriceView = (TextView) findViewById(R.id.payCutPriceTV);
        payPriceAllView = (TextView) findViewById(R.id.payPriceAllTV);
        titleCouponView = (TextView) findViewById(R.id.titleCouponTV);
        couponNoView = (TextView) findViewById(R.id.couponNOTV);
        couponNumView = (TextView) findViewById(R.id.couponNumTV);
        couponDetailView = (TextView) findViewById(R.id.detailTV);
        itemLayout = (RelativeLayout) findViewById(R.id.itemRL);
        couponMoneyView = (TextView) findViewById(R.id.couponMoneyTV);
        couponCancelLayout = (LinearLayout) findViewById(R.id.couponCancelLL);
        // The coupon views get this screen as their click listener here rather than in
        // bindClickListeners.
        couponDetailView.setOnClickListener(this);
        couponMoneyView.setOnClickListener(this);
        couponCancelLayout.setOnClickListener(this);

        noPayWayView = (TextView) findViewById(R.id.noPayWayTV);

        // The pay-way list is a vertical RecyclerView fed by PayWayAdapter, which stays empty
        // until onEvent(PayWayBean) fills it.
        payWayRecyclerView = (RecyclerView) findViewById(R.id.payWayRV);
        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        payWayRecyclerView.setLayoutManager(manager);
        payWayAdapter = new PayWayAdapter();
        payWayRecyclerView.setAdapter(payWayAdapter);
    }

    /**
     * 发送请求
     */
    private void loadAddress() {
        // 已有订单则查询订单，否则加载默认地址
        if (orderId != null) {
            // An existing order is looked up with a null type, so its reply is never treated as a
            // payment success.
            Logger.info("商品ID：" + orderId);
            OrderApi.getInstance(getApplicationContext()).requestGetOrderByIdItem(null, orderId);
        } else {
            // The reply arrives in onEvent(AddrDefaultAddr), which goes on to request the fee and
            // the pay ways.
            AddrApi.getInstance(getApplicationContext()).getDefaultAddr();
        }
    }
    /**
     * Only a reply tagged IS_FROM_PAY_SUCCESS_KEY leads to another screen; a successful untagged
     * reply changes nothing here. errCode 10086 shows the network-error text, and any other
     * non-zero code shows errMsg.
     */
    public void onEvent(OrderGetOrderByIdItem bean) {
        if (bean.errCode == 0) {
            if (bean.type != null && bean.type.equals(IS_FROM_PAY_SUCCESS_KEY)) {
                // gbid值存在表示是团购订单，跳转到成团界面
                if (!TextUtils.isEmpty(bean.obj.gbid) && Integer.parseInt(bean.obj.gbid) > 0) {
                    Intent intent = new Intent(hostContext, GrouponSuccessActivity.class);
                    intent.putExtra(GrouponSuccessActivity.EXTRA_GBID, bean.obj.gbid);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(hostContext, PaySuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (bean.errCode == 10086) {
            ToastUtil.showToast(this, getString(R.string.text_network_error));
        } else {
            ToastUtil.showToast(this, bean.errMsg);
        }
    }
    /**
     * errCode 601 clears the address text and opens the add-address screen without sending any fee
     * request. A successful reply with obj is stored as mAddrDefault; showAddressInfo then sends
     * the fee and pay-way requests, and the product list is refilled from the cart. Replies with a
     * null obj and a code other than 601 are ignored.
     */
    public void onEvent(AddrDefaultAddr bean) {
        if (bean.errCode == 601) {
            idcardText.setText("");
            userNameView.setText("");
            phoneView.setText("");
            addressView.setText("");

            Intent intent_add_address = new Intent(this, AddressAddActivity.class);
            startActivity(intent_add_address);
        } else if (bean != null && bean.obj != null) {
            if (bean.errCode == 0) {
                if (bean.obj != null) {
                    mAddrDefault = bean;
                    mAddrId = mAddrDefault.obj.aid;
                    Logger.info("获取的地址信息：" + mAddrDefault.toString());
                    showAddressInfo();
                    if (cartProductInfo != null) {
                        productAdapter.clear();
                        productAdapter.addAll(cartProductInfo.list);
                    }
                }
            } else if (bean.errCode == 10086) {
                ToastUtil.showToast(this, getString(R.string.text_network_error));
            } else {
                // For other error codes, showAddressInfo runs with whatever mAddrDefault already
                // holds. When that is null, it only shows the no-address text.
                showAddressInfo();
                ToastUtil.showToast(this, bean.errMsg);
            }
        }
    }

    /**
     * Fee pages and create-order replies are told apart with instanceof. After either one, any
     * non-zero errCode is shown as a toast, with 10086 shown as the network-error text. A fee page
     * with errCode 0 but a null obj leaves mOrderFee unchanged.
     */
    public void onEvent(BaseResponse bean) {
        if (bean != null) {
            if (bean instanceof OrderShowFeePage) {
                if (bean.errCode == 0) {
                    if (((OrderShowFeePage) bean).obj != null) {
                        mOrderFee = (OrderShowFeePage) bean;
                        // 显示订单金额
                        showOrderFee();
                    }
                }
            }
            if (bean instanceof OrderCreateOrder) {
                // Progress is hidden for every create-order reply, success or failure, before the
                // order id is checked.
                hideProgress();
                if (bean.errCode == 0) {
                    if (((OrderCreateOrder) bean).obj != null) {
                        // The new id makes later address and coupon taps refuse changes. It is the
                        // id PayManager pays and the id the success lookup queries.
                        orderId = ((OrderCreateOrder) bean).obj;
                        Logger.info("订单号：" + orderId);
                        onOrderCreated();
                    }
                }
            }
            if (bean != null && bean.errCode != 0) {
                if (bean.errCode == 10086) {
                    ToastUtil.showToast(this, getString(R.string.text_network_error));
                } else {
                    ToastUtil.showToast(this, bean.errMsg);
                }
            }
        }
    }

    /**
     * Shows the number of coupons in the list, or the none text. Unlike updateCouponView, detailTV
     * is hidden when the count is 0. A null obj.list throws.
     */
    public void onEvent(UserCouponListBean bean) {
        if (bean != null) {
            if (bean.errCode == 0) {
                if (bean.obj != null) {
                    int num = bean.obj.list.size();
                    if (num > 0) {
                        couponCancelLayout.setVisibility(View.GONE);
                        couponNoView.setVisibility(View.GONE);
                        couponMoneyView.setVisibility(View.GONE);
                        couponNumView.setVisibility(View.VISIBLE);
                        couponDetailView.setVisibility(View.VISIBLE);
                        couponNumView.setText(num + "张可用");
                    } else {
                        couponCancelLayout.setVisibility(View.GONE);
                        couponNoView.setVisibility(View.VISIBLE);
                        couponNumView.setVisibility(View.GONE);
                        couponMoneyView.setVisibility(View.GONE);

                        couponDetailView.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showToast(hostContext, bean.errMsg);
            }
        }
    }

    /**
     * Falls back to PAY_WAY_WECHAT_JSAPI when nothing was chosen; otherwise it passes
     * mSeletedPayType, which may be a radio constant or a server ptid. setPayWay must come before
     * startPay, because startPay receives only the order id.
     */
    public void onOrderCreated() {
        if (mSeletedPayType == -1) {
            PayManager.getInstance(hostContext).setPayWay(PayManager.PAY_WAY_WECHAT_JSAPI);
        } else {
            PayManager.getInstance(hostContext).setPayWay(mSeletedPayType);
        }
        PayManager.getInstance(hostContext).startPay(orderId);
    }

    protected void showOrderFee() {
        // 金额，运费，税费，合计
        productPriceView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.p_totalfee));
        freightView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.postfee));
        taxView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.ppatfee));
        countFeeView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.totalfee));
        // Integer division drops the remainder: totalfee "12345" gives totalYuan 123.
        totalYuan = Integer.valueOf(mOrderFee.obj.totalfee) / 100;
        payProductPriceView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.p_totalfee));
        payFreightView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.postfee));
        payTaxView.setText(ValidateUtil.formatPriceWithYuan(mOrderFee.obj.ppatfee));
        payCutPriceView.setText("-￥" + ValidateUtil.centsToYuan(mOrderFee.obj.couponTotalFee));
        payPriceAllView.setText("￥" + ValidateUtil.centsToYuan(mOrderFee.obj.totalfee));

        // 显示优惠券 start..................................
        // 属于活动的商品不显示优惠券价格
        if (groupProductDetail != null) {
            // Group-buy checkouts never show the coupon discount line.
            cutPriceLayout.setVisibility(View.GONE);
        } else if (mOrderFee.obj.CouponPrice != null && !mOrderFee.obj.CouponPrice.equals("0")) {
            // 如果返回有,就显示,否则不显示
            cutPriceLayout.setVisibility(View.VISIBLE);
            // This line is shown only when CouponPrice is present and is not the string "0".
            cutPriceTitleView.setText(mOrderFee.obj.CouponTitle);
            cutPriceView.setText("-" + ValidateUtil.formatPriceWithYuan(mOrderFee.obj.couponFee));
        } else {
            cutPriceLayout.setVisibility(View.GONE);
        }
        // Handles only replies to the coupon recalculation sent from onActivityResult.
        // couponfeenew must be an integer string, or parseInt throws.
        if (mOrderFee.type != null && mOrderFee.type == fromCouponDetailTag && mOrderFee.obj.couponfeenew != null) {
            int couponfeenew = Integer.parseInt(mOrderFee.obj.couponfeenew);
            if (!TextUtils.isEmpty(selectedCouponCode) && couponfeenew > 0) {
                // The picked coupon becomes the order coupon only here, when the server reports a
                // positive discount. Zero or less shows the no-available toast and keeps the
                // earlier couponCode.
                couponCode = selectedCouponCode;
                couponMoneyView.setEnabled(true);
                couponMoneyView.setVisibility(View.VISIBLE);
                couponNoView.setVisibility(View.GONE);
                couponNumView.setVisibility(View.GONE);
                couponDetailView.setVisibility(View.GONE);
                couponCancelLayout.setVisibility(View.VISIBLE);
                couponMoneyView.setText("-" + ValidateUtil.centsToYuan(couponfeenew + ""));
            } else {
                ToastUtil.showToast(hostContext, getString(R.string.text_confirm_order_coupon_no_available));
                updateCouponView();
            }
        } else if (!TextUtils.isEmpty(groupBuyPid)) {
            // Group-buy checkouts hide the whole coupon row.
            itemLayout.setVisibility(View.GONE);
        } else {
            // Untagged replies, such as the one after a coupon is removed, reset the row to show
            // the available count.
            updateCouponView();
        }
    }

    /**
     * Reads couponNum from mOrderFee, so it may run only after a fee page is stored. With any
     * coupons it shows the count and the detail link; with none it shows the none text and keeps
     * detailTV visible.
     */
    public void updateCouponView() {
        int num = mOrderFee.obj.couponNum;//可用优惠券的数量
        if (num > 0) {
            couponCancelLayout.setVisibility(View.GONE);
            couponNoView.setVisibility(View.GONE);
            couponMoneyView.setVisibility(View.GONE);
            couponNumView.setVisibility(View.VISIBLE);
            couponDetailView.setVisibility(View.VISIBLE);
            couponNumView.setText(num + "张可用");
        } else {
            couponCancelLayout.setVisibility(View.GONE);
            couponNoView.setVisibility(View.VISIBLE);
            couponNumView.setVisibility(View.GONE);
            couponMoneyView.setVisibility(View.GONE);
            couponDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an address, fills the receiver views, sets mAddrId and payType, then sends the fee and
     * pay-way requests. Every display of mAddrDefault passes through here, so this is where those
     * requests start. Requires mAddrDefault.obj to be non-null whenever mAddrDefault is set.
     */
    protected void showAddressInfo() {
        if (mAddrDefault == null) {
            userNameView.setText(getString(R.string.tip_no_addr));
        } else {
            Logger.info("调用前的地址信息：" + mAddrDefault.toString());
            userNameView.setText(mAddrDefault.obj.receiver);
            phoneView.setText(mAddrDefault.obj.receiverPhone);
            idcardText.setText(ValidateUtil.maskIdCard(mAddrDefault.obj.receiverIdcard));
            /**
             * 地址字段为空时按空串拼接
             */
            String mPrivince = "", mCity = "", mDistrict = "", mReceiverAddress = "";
            // Null parts become empty strings, so a null city adds nothing instead of the text
            // "null".
            if (!TextUtils.isEmpty(mAddrDefault.obj.province)) {
                mPrivince = mAddrDefault.obj.province;
            }
            if (!TextUtils.isEmpty(mAddrDefault.obj.city)) {
                mCity = mAddrDefault.obj.city;
            }
            if (!TextUtils.isEmpty(mAddrDefault.obj.district)) {
                mDistrict = mAddrDefault.obj.district;
            }
            if (!TextUtils.isEmpty(mAddrDefault.obj.receiverAddress)) {
                mReceiverAddress = mAddrDefault.obj.receiverAddress;
            }
            addressView.setText(mPrivince + mCity + mDistrict + mReceiverAddress);
            mAddrId = mAddrDefault.obj.aid;
            // payType is fixed to PAY_TYPE_ONLINE before the requests that send it.
            payType = PAY_TYPE_ONLINE;
            requestPreOrderFee();
            loadPayWays();
        }
    }

    /**
     * 请求预订单的费用
     */
    private void requestPreOrderFee() {
        // 不带优惠券请求费用明细
        OrderApi.getInstance(getApplicationContext()).requestShowFeePage(null, mPreOrderId, mAddrId, payType, null, groupBuyPid);
    }

    // Android 生命周期中的方法
    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means replies posted while this screen is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initOrderCallback, so PayManager no longer calls back into this finished screen.
        PayManager.getInstance(hostContext).unregisterEvents();
        PayManager.getInstance(hostContext).setCallback(null);
    }

    private void loadPayWays() {
        // otype is 2 for group-buy and 1 otherwise. The progress shown here is hidden in
        // onEvent(PayWayBean).
        showProgress();
        int otype;
        if (!TextUtils.isEmpty(groupBuyPid)) {
            otype = 2;
        } else {
            otype = 1;
        }
        OrderApi.getInstance(getApplicationContext()).requestGetPayType(otype,3);
    }

    /**
     * Replaces payWays and payWayBean with the reply list. It marks each defaultpay entry as
     * selected and sets mSeletedPayType from its ptid, so with several defaults the last one wins.
     * The adapter is cleared and refilled with the same PayInfo objects, so later taps change
     * isSelect through both lists. Any error shows noPayWayView.
     */
    public void onEvent(PayWayBean bean) {
        hideProgress();
        if (bean.errCode == 0) {
            if (bean.obj != null) {
                payWays = bean.obj;
                if (bean.obj != null) {
                    payWayBean = bean;
                    for (int i = 0; i < payWayBean.obj.size(); i++) {
                        PayWayBean.PayInfo item = payWayBean.obj.get(i);
                        if (item.defaultpay) {
                            item.isSelect = true;
                            mSeletedPayType = Integer.parseInt(item.ptid);
                        }
                    }
                    if (payWayAdapter.getItemCount() > 0) {
                        payWayAdapter.clearPayWays();
                    }
                    payWayAdapter.addPayWays(bean.obj);
                }
                // An empty reply list shows noPayWayView.
                if (payWayAdapter.getItemCount() == 0) {
                    noPayWayView.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.errCode == 10086) {
            noPayWayView.setVisibility(View.VISIBLE);
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        } else {
            noPayWayView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.errMsg)) {
                ToastUtil.showToast(hostContext, bean.errMsg);
            }
        }
    }
    /**
     * Single-choice list of payment ways. A tap marks only the tapped entry as selected, stores
     * its ptid in mSeletedPayType and redraws every row. Its own list holds references to the
     * PayInfo objects passed to addPayWays.
     */
    private class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.PayWayHolder> {
        private ArrayList<PayInfo> payWays = new ArrayList<PayInfo>();
        @Override
        public PayWayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(hostContext, R.layout.order_pay_way_item, null);
            PayWayHolder holder = new PayWayHolder(view);

            return holder;
        }
        @Override
        public void onBindViewHolder(final PayWayHolder holder, int position) {
            holder.selectText.setText(payWays.get(position).ptname);
            if (payWays.get(position).isSelect) {
                holder.selectText.setTextColor(getResources().getColor(R.color.common_brown));
                holder.selectImage.setImageResource(R.mipmap.product_select_checked);
            } else {
                holder.selectText.setTextColor(getResources().getColor(R.color.gray));
                holder.selectImage.setImageResource(R.mipmap.product_select_unchecked);
            }
            // Only the entry whose ptid matches PAY_TYPE_COMMISSION shows its balance.
            if (payWays.get(position).ptid.equals(String.valueOf(PAY_TYPE_COMMISSION))) {
                holder.moneyText.setVisibility(View.VISIBLE);
                holder.moneyText.setText(ValidateUtil.formatPriceWithYuan(payWays.get(position).balance));
            } else {
                holder.moneyText.setVisibility(View.GONE);
            }

            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        for (int i = 0; i < payWays.size(); i++) {
                            PayInfo bean = payWays.get(i);
                            // getAdapterPosition is read at tap time, so the current position of
                            // the tapped row is compared. Each ptid must be an integer string, or
                            // parseInt throws.
                            if (i == holder.getAdapterPosition()) {
                                bean.isSelect = true;
                                mSeletedPayType = Integer.parseInt(payWays.get(i).ptid);
                            } else {
                                bean.isSelect = false;
                            }
                        }

                        // Redraws every row, because the previous selection may be anywhere in the
                        // list.
                        notifyDataSetChanged();

                }
            });
        }
        @Override
        public int getItemCount() {
            return payWays.size();
        }
        /**
         * Appends to the list, so callers clear it first to avoid duplicates. A null list is
         * ignored.
         */
        public void addPayWays(ArrayList<PayInfo> list) {
            if (list != null) {
                payWays.addAll(list);

                notifyDataSetChanged();
            }
        }
        public void clearPayWays() {
            if (payWays.size() > 0) {
                payWays.clear();

                notifyDataSetChanged();
            }
        }
        class PayWayHolder extends RecyclerView.ViewHolder {
            private LinearLayout payWayLayout;
            private RelativeLayout selectLayout;
            private ImageView selectImage;
            private TextView selectText;
            private TextView moneyText;
            public PayWayHolder(View itemView) {
                super(itemView);

                payWayLayout = (LinearLayout) itemView.findViewById(R.id.payWayLL);
                selectLayout = (RelativeLayout) itemView.findViewById(R.id.selectRL);
                selectImage = (ImageView) itemView.findViewById(R.id.selectIV);
                selectText = (TextView) itemView.findViewById(R.id.selectTV);
                moneyText = (TextView) itemView.findViewById(R.id.moneyTV);
            }
        }
    }

    /**
     * Renders the cart products. Tapping a row opens the product detail with the pid and
     * groupBuyPid, and the tag image shows only for group-buy checkouts.
     */
    public class ProductAdapter extends BaseListAdapter<ListProduct> {

        public ProductAdapter(Context mContext, int layoutResId) {
            super(mContext, layoutResId);
        }

        @Override
        protected void convert(ViewHolder helper, final ListProduct item) {
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, item.pid);
                    intent.putExtra("EXTRA_GBPID", groupBuyPid);//团购
                    intent.setClass(hostContext, ProductDetailActivity.class);
                    startActivity(intent);
                }
            });
            helper.setText(R.id.tv_cart_product_name, item.name);
            helper.setText(R.id.car_product_price, ValidateUtil.formatPriceWithYuan(item.price));
            helper.setText(R.id.et_cart_product_num, item.num);
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.findView(R.id.iv_car_buy_image);
            SimpleDraweeView tagIV = (SimpleDraweeView) helper.findView(R.id.tagIV);
            FrescoImageLoader.displayImageUrl(draweeView, item.logourl);
            if (!TextUtils.isEmpty(groupBuyPid)) {
                tagIV.setVisibility(View.VISIBLE);
            } else {
                tagIV.setVisibility(View.GONE);
            }
        }
    }

}
