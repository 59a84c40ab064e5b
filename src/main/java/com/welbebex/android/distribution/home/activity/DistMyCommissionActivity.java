/*
 * Shows a distributor's commission figures for a chosen time scope (yesterday, seven days or one
 * month) as text and as a pie chart of shares by source. Checking a radio button calls loadData,
 * which asks DistributionApi for that scope. DistMyCommissionBean events are handled by onEvent
 * only while the activity is registered on EventBus, between onResume and onPause. onEvent fills
 * the text views and stores the bean and balance; updateCommissionTexts and drawPieChart then read
 * that stored bean, so it must be assigned first. onResume either reloads for the checked scope
 * or, when launched with the bank-binding flag, forwards to the cash-application screen with the
 * last balance.
 */
package com.welbebex.android.distribution.home.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.home.widget.MyCommissionTipDialog;
import com.welbebex.android.distribution.user.activity.DistApplyCashActivity;
import com.welbebex.android.distribution.user.activity.DistCashRecordActivity;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.user.api.DistributionApi;
import com.welbebex.lib.distribution.user.bean.DistMyCommissionBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DistMyCommissionActivity extends ApActivity implements View.OnClickListener {
	private TextView titleTV;
	private TextView clickCountTV;
	private TextView tradeCountTV;
	private TextView commissionTV;
	private TextView totalCommissionTV;
	private TextView waitConfirmTV;
	private TextView precommissionTV;
	private TextView cashTV;
	private TextView incomeTV;
	private TextView CashRecordTV;
	private TextView productTV;
	private TextView textTV;
	private TextView listTV;
	private TextView shopTV;
	private TextView percentProductTV;
	private TextView percentTextTV;
	private TextView percentListTV;
	private TextView percentShopTV;
	private LinearLayout preParagraphTV;
	private TextView usedRecordTV;
	private TextView useNowTV;
	private RelativeLayout backButtonLayout;
	/**
	 * Balance string from the last successful response. It stays null until one arrives and is
	 * sent as the BALANCE extra when onResume opens the cash-application screen.
	 */
	private String balance;
	private TextView quantityNumTV;
	private TextView usedMoneyTV;
	private RadioGroup timeScopeGroup;
	private RadioButton yesterdayRadio;
	private RadioButton sevenDayRadio;
	private RadioButton oneMonthRadio;
	private PieChart pieChart;
	/**
	 * Non-zero share strings in the fixed order product, essay, homepage, store, or the single
	 * "100" placeholder. drawPieChart turns each entry into one slice.
	 */
	private List<String> percentValues = new ArrayList<>();
	/**
	 * Last successful response. updateCommissionTexts and drawPieChart read their figures from it,
	 * so it must be assigned before either runs.
	 */
	private DistMyCommissionBean commissionBean;
	private int bindCardState;
	// true when every share is zero and a single placeholder slice is drawn
	private boolean allZero = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_my_commission);
		
		initViews();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that onResume, which reads enter_flag through getIntent,
		// sees the flag of the newest launch rather than the first one.
		setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts only until onPause, so events posted while the screen is paused never
		// reach onEvent.
		EventBus.getDefault().register(this);
		
		// The constant is on the left, so a missing extra (null) simply falls through to the
		// reload branch.
		if ("resume_form_binding_bank"
				.equals(getIntent().getStringExtra("enter_flag"))) {
			Intent intent = new Intent(this, DistApplyCashActivity.class);
			intent.putExtra("BALANCE", balance);
			// Removing the flag makes the next resume, for example on returning from the cash
			// screen, reload instead of opening the cash screen again. The balance sent is
			// whatever the last successful response set, possibly null.
			getIntent().removeExtra("enter_flag");
			startActivity(intent);
		} else {
			// Scope codes as in the radio listener. This reload follows the checked radio, and
			// uses scope 1 (yesterday) when none is checked.
			loadData(sevenDayRadio.isChecked() ? 2 : oneMonthRadio.isChecked() ? 3 : 1);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	private void initViews() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText(getString(R.string.dist_text_home_commission));
		yesterdayRadio = (RadioButton) findViewById(R.id.yesterdayRB);
		sevenDayRadio = (RadioButton) findViewById(R.id.sevenDayRB);
		oneMonthRadio = (RadioButton) findViewById(R.id.oneMonthRB);
		timeScopeGroup = (RadioGroup) findViewById(R.id.radioGroup);
		timeScopeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each radio id to the time-scope code sent to the API: 1 yesterday,
						// 2 seven days, 3 one month. Any other id loads nothing.
						switch (checkedId) {
						case R.id.yesterdayRB:
							// 昨日
							loadData(1);
							break;
						case R.id.sevenDayRB:
							// 近七日
							loadData(2);
							break;
						case R.id.oneMonthRB:
							// 近一个月
							loadData(3);
							break;
						default:
							break;
						}
					}
				});
		backButtonLayout = (RelativeLayout) findViewById(R.id.backBtn);
		clickCountTV = (TextView) findViewById(R.id.clickCountTV);
		tradeCountTV = (TextView) findViewById(R.id.tradeCountTV);
		commissionTV = (TextView) findViewById(R.id.commissionTV);
		totalCommissionTV = (TextView) findViewById(R.id.totalCommissionTV);
		waitConfirmTV = (TextView) findViewById(R.id.waitConfirmTV);
		precommissionTV = (TextView) findViewById(R.id.precommissionTV);
		cashTV = (TextView) findViewById(R.id.cashTV);
		incomeTV = (TextView) findViewById(R.id.incomeTV);	
		CashRecordTV = (TextView) findViewById(R.id.CashRecordTV);		
		CashRecordTV.setOnClickListener(this);
		backButtonLayout.setOnClickListener(this);
		// Checking the yesterday radio 100 ms later fires the listener above, which calls
		// loadData(1). This load comes in addition to the one onResume starts.
		timeScopeGroup.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				yesterdayRadio.setChecked(true);
			}
		}, 100);
		productTV = (TextView) findViewById(R.id.productTV);
		textTV = (TextView) findViewById(R.id.textTV);
		listTV = (TextView) findViewById(R.id.listTV);
		shopTV = (TextView) findViewById(R.id.shopTV);		
		percentProductTV = (TextView) findViewById(R.id.percentProductTV);
		percentTextTV = (TextView) findViewById(R.id.percentTextTV);
		percentListTV = (TextView) findViewById(R.id.percentListTV);
		percentShopTV = (TextView) findViewById(R.id.percentShopTV);
		pieChart = (PieChart) findViewById(R.id.chartPC);
		// With percent values on, each slice is drawn as its share of the sum of all entries, so
		// entries 60 and 40 fill 60% and 40% of the circle.
		pieChart.setUsePercentValues(true);
		pieChart.setDescription("");
		pieChart.setExtraOffsets(5, 10, 5, 5);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setDrawHoleEnabled(false);
		pieChart.setCenterTextColor(getResources().getColor(R.color.black));
		pieChart.setRotationAngle(0);
		pieChart.setHoleRadius(0);
		pieChart.setDrawCenterText(true);
		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);
		// Plays a two-second eased full turn, starting from angle 0.
		pieChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutQuad);
		Legend legend = pieChart.getLegend();
		legend.setEnabled(false);
		legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		legend.setXEntrySpace(7f);
		legend.setYEntrySpace(0f);
		legend.setYOffset(0f);
		usedRecordTV = (TextView) findViewById(R.id.usedRecordTV);
		useNowTV = (TextView) findViewById(R.id.useNowTV);
		preParagraphTV = (LinearLayout) findViewById(R.id.preParagraphTV);
		usedRecordTV.setOnClickListener(this);
		useNowTV.setOnClickListener(this);
		preParagraphTV.setOnClickListener(this);
		quantityNumTV = (TextView) findViewById(R.id.quantityNumTV);
		usedMoneyTV = (TextView) findViewById(R.id.usedMoneyTV);
	}
	
	/**
	 * EventBus handler for posted DistMyCommissionBean objects, found by its method name while
	 * registered. A null bean or null obj is dropped with no toast, even when it carries an error
	 * code.
	 */
	public void onEvent(DistMyCommissionBean bean) {
		if (bean == null || bean.obj == null) {
			return;
		}
		// errCode 0 is success. 10086 shows the generic network-error string, and any other code
		// shows the server's errMsg.
		if (bean.errCode == 0) {
			CashRecordTV.setVisibility(View.VISIBLE);
			clickCountTV.setText(bean.obj.clickCount);
			tradeCountTV.setText(bean.obj.tradeCount);
			commissionTV.setText(ValidateUtil
					.formatPriceWithYuan(bean.obj.commission));
			balance = bean.obj.balance;
			// Empty counts and amounts are shown as "0" or a formatted zero instead of blank.
			quantityNumTV
					.setText(TextUtils.isEmpty(bean.obj.quantityNum) ? "0"
							: bean.obj.quantityNum);
			usedMoneyTV
					.setText(TextUtils.isEmpty(bean.obj.usedMoney) ? ValidateUtil
							.formatPriceWithYuan("0") : ValidateUtil
							.formatPriceWithYuan(bean.obj.usedMoney));
			usedMoneyTV.setTextColor(hostContext.getResources().getColor(R.color.welbebex_c3));
			totalCommissionTV.setText(ValidateUtil
					.formatPriceWithYuan(bean.obj.balance));
			waitConfirmTV.setText(ValidateUtil
					.formatPriceWithYuan(bean.obj.waitConfirm));
			precommissionTV
					.setText(TextUtils.isEmpty(bean.obj.precommission) ? ValidateUtil
							.formatPriceWithYuan("0") : ValidateUtil
							.formatPriceWithYuan(bean.obj.precommission));
			precommissionTV.setTextColor(hostContext.getResources().getColor(R.color.welbebex_c3));
			cashTV.setText(ValidateUtil.formatPriceWithYuan(bean.obj.cash));
			incomeTV.setText(ValidateUtil.formatPriceWithYuan(bean.obj.income));
			bindCardState = bean.obj.isBindCard;
			// Stored before updateCommissionTexts and drawPieChart, which read this field rather
			// than the parameter.
			commissionBean = bean;
			updateCommissionTexts();
			// Cleared so each response rebuilds the slices from scratch. Only the exact string
			// "0.00" counts as zero, so "0" or "0.0" would still get a slice. Example: product
			// "60.00", essay "0.00", homepage "40.00" and store "0.00" give ["60.00", "40.00"],
			// which is two slices.
			percentValues.clear();
			if (!"0.00".equals(bean.obj.percentProduct)) {
				percentValues.add(bean.obj.percentProduct);
			}
			if (!"0.00".equals(bean.obj.percentEssay)) {
				percentValues.add(bean.obj.percentEssay);
			}
			if (!"0.00".equals(bean.obj.percentHomepage)) {
				percentValues.add(bean.obj.percentHomepage);
			}
			if (!"0.00".equals(bean.obj.percentStore)) {
				percentValues.add(bean.obj.percentStore);
			}
			// With every share at "0.00" the list is empty. One placeholder slice of 100 in
			// welbebex_c10 is drawn instead of an empty chart.
			if (percentValues.size() > 0) {
				allZero = false;
				drawPieChart(percentValues.size() - 1, 100);
			} else {
				allZero = true;
				percentValues.add("100");
				drawPieChart(0, 100);
			}
		} else if (bean.errCode == 10086) {
			ToastUtil.showToast(this,
					getString(R.string.text_network_error));
		} else {
			ToastUtil.showToast(this, bean.errMsg);
		}
	}
	
	/**
	 * Only sends the request; any result is handled in onEvent. The first argument is always 1
	 * here, and the callers pass a timeScope of 1, 2 or 3.
	 */
	public void loadData(int timeScope) {
		DistributionApi.getInstance(hostContext.getApplicationContext())
				.getMyCommission(1, timeScope);
	}
	
	/**
	 * getFragmentManager is the framework fragment manager from API 11, which the TargetApi
	 * annotation covers for the tip dialog.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.preParagraphTV:
			MyCommissionTipDialog dialog = new MyCommissionTipDialog();
			dialog.show(getFragmentManager(), "MyCommissionTipDialog");
			break;
		case R.id.useNowTV:
			// CLEAR_TOP brings an existing TemplateActivity to the top and closes the activities
			// above it. The enterAction extra is passed for that screen to read.
			Intent intent_main = new Intent(hostContext, TemplateActivity.class);
			intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent_main.putExtra("enterAction", "enterAction");
			startActivity(intent_main);
			break;
		case R.id.usedRecordTV:
			Intent intent_history = new Intent(hostContext, DistMyComissionHistoryActivity.class);
			startActivity(intent_history);
			break;
		case R.id.CashRecordTV:
			Intent intent_cashRecord = new Intent(hostContext, DistCashRecordActivity.class);
			startActivity(intent_cashRecord);
			break;
		}
	}
	
	/**
	 * Builds the chart data from percentValues and the stored bean, with allZero choosing between
	 * the real slices and the single placeholder. The count and range parameters are not read.
	 */
	private void drawPieChart(int count, float range) {
		ArrayList<Entry> entries = new ArrayList<>();
		if (!allZero) {
			for (int i = 0; i < percentValues.size(); i++) {
				// Float.parseFloat throws on a null or non-numeric share, so each kept share must
				// be a number string. The second argument is the slice's x index, matching
				// positions in xVals.
				entries.add(new Entry(Float.parseFloat(percentValues.get(i)), i));
			}
		} else {
			entries.add(new Entry(100, 0));
		}
		ArrayList<String> xVals = new ArrayList<>();
		if (!allZero) {
			for (int i = 0; i < percentValues.size(); i++) {
				if (!"0.00".equals(commissionBean.obj.percentProduct)) {
					xVals.add(getString(R.string.dist_my_commison_product));
				}
				if (!"0.00".equals(commissionBean.obj.percentEssay)) {
					xVals.add(getString(R.string.dist_my_commison_text));
				}
				if (!"0.00".equals(commissionBean.obj.percentHomepage)) {
					xVals.add(getString(R.string.dist_my_commison_list));
				}
				if (!"0.00".equals(commissionBean.obj.percentStore)) {
					xVals.add(getString(R.string.dist_my_commison_shop));
				}
			}
		} else {
			xVals.add(getString(R.string.dist_my_commison_product));
			xVals.add(getString(R.string.dist_my_commison_product));
			xVals.add(getString(R.string.dist_my_commison_product));
			xVals.add(getString(R.string.dist_my_commison_product));
		}
		PieDataSet dataSet = new PieDataSet(entries, "Election Results");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<>();
		// Colours are applied in slice order, one per category that has a slice.
		if (!allZero) {
			colors.clear();
			if (!"0.00".equals(commissionBean.obj.percentProduct)) {
				colors.add(getResources().getColor(R.color.commission_product));
			}
			if (!"0.00".equals(commissionBean.obj.percentEssay)) {
				colors.add(getResources().getColor(R.color.commission_text));
			}
			if (!"0.00".equals(commissionBean.obj.percentHomepage)) {
				colors.add(getResources().getColor(R.color.commission_list));
			}
			if (!"0.00".equals(commissionBean.obj.percentStore)) {
				colors.add(getResources().getColor(R.color.commission_shop));
			}
			colors.add(getResources().getColor(R.color.commission_frind));
		} else {
			colors.clear();
			colors.add(getResources().getColor(R.color.welbebex_c10));
		}
		// The chart assigns colours to slices by index and cycles through the list when there are
		// more slices than colours. Colours are added under the same "0.00" tests and in the same
		// order as percentValues, so the n-th colour lands on the n-th slice.
		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		// Slice values are hidden, so only coloured areas show. The percentages appear in the text
		// views filled by updateCommissionTexts.
		data.setDrawValues(false);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);
		// undo all highlights
		pieChart.highlightValues(null);
		pieChart.invalidate();
	}
	
	/**
	 * Fills the per-source amount and percent labels from commissionBean, so that field must be
	 * set first. Each amount goes through centsToYuan and is prefixed with the price-unit string
	 * and a space.
	 */
	public void updateCommissionTexts() {
		productTV.setText(getString(R.string.dist_my_generalize_price_unit)
				+ " "
				+ ValidateUtil.centsToYuan(commissionBean.obj.productCommission));
		textTV.setText(getString(R.string.dist_my_generalize_price_unit)
				+ " "
				+ ValidateUtil.centsToYuan(commissionBean.obj.essayCommission));
		listTV.setText(getString(R.string.dist_my_generalize_price_unit)
				+ " "
				+ ValidateUtil
						.centsToYuan(commissionBean.obj.homepageCommission));
		shopTV.setText(getString(R.string.dist_my_generalize_price_unit) + " "
				+ ValidateUtil.centsToYuan(commissionBean.obj.storeCommission));
		// Percent strings are shown exactly as received, between the left and right unit strings.
		// For example, "60.00" becomes unit_left + "60.00" + unit_right.
		percentProductTV.setText(getString(R.string.dist_my_commison_unit_left)
				+ commissionBean.obj.percentProduct
				+ getString(R.string.dist_my_commison_unit_right));
		percentTextTV.setText(getString(R.string.dist_my_commison_unit_left)
				+ commissionBean.obj.percentEssay
				+ getString(R.string.dist_my_commison_unit_right));
		percentListTV.setText(getString(R.string.dist_my_commison_unit_left)
				+ commissionBean.obj.percentHomepage
				+ getString(R.string.dist_my_commison_unit_right));
		percentShopTV.setText(getString(R.string.dist_my_commison_unit_left)
				+ commissionBean.obj.percentStore
				+ getString(R.string.dist_my_commison_unit_right));
	}
	
}
