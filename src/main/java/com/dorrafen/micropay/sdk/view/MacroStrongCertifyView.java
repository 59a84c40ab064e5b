/*
 * Runs the mandatory real-name check: the user uploads the front and back images of an ID card and
 * sets an expiry date or ticks long-term, then submits them. onCreateDone fills the order summary
 * from the tag store and wires the date field and long-term checkbox. onContentViewLoaded installs
 * two image-upload fragments keyed by the order number, and it depends on initOrder having already
 * set tradeInfo. On OK, both image URLs are checked, then the date, and then realNameCertifyPerson
 * is sent. A successful reply records the submit time per user and loads the next view. The date
 * field's text also carries state: "长期" marks long-term and "点击设置" marks an unset value.
 */
package com.dorrafen.micropay.sdk.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.dao.DbService;
import com.dorrafen.micropay.sdk.view.picview.ImageUploadManager;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DatetimeEditText;
import com.dorrafen.micropay.util.DatetimeEditText.OnCancelListener;
import com.dorrafen.micropay.util.DatetimeEditText.OnDateSetListener;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

/**
 * 强制性实名认证
 */
public class MacroStrongCertifyView extends BaseView {

	/** 交易详情 */
	private TradeDetailInfo tradeInfo;
	
	/**
	 * Its visible text is compared against the "长期" and "点击设置" markers, so changing those strings
	 * here must match the listeners below.
	 */
	DatetimeEditText validationDateEt;
	/** 图片的客户端操作管理类 */
	private ImageUploadManager imageUploadManager;
	/** 用于展示与控制证件图片的控制类 */
	ImageUploadFragment certFrontPathFragment;
	/** 用于展示与控制证件背面图片的控制类 */
	ImageUploadFragment certBackPathFragment;
	/** 正面证件照片<br>存放的是图片服务端返回的路径或URL */
	private String certFrontPath;
	/** 背面证件照片<br>存放的是图片服务端返回的路径或URL */
	private String certBackPath;
	/** 提交认证按钮 */
	private Button okBtn;
	/** 默认长期日期,用于网络传输  */
	private static final String LONG_TIME = "19721212";
	/**
	 * When ticked, getValidationDate returns LONG_TIME instead of a value read from the date
	 * field.
	 */
	CheckBox validationLongCb;
	public MacroStrongCertifyView(BaseActivity context) {
		super(context);
	}

	@Override
	public void onContentViewLoaded() {
		FragmentManager fragmentManager = mContext.getFragmentManager();
		//用处不大
		certFrontPathFragment = (ImageUploadFragment)fragmentManager.findFragmentById(R.id.cert_front_path_fragment);
		certBackPathFragment = (ImageUploadFragment)fragmentManager.findFragmentById(R.id.cert_back_path_fragment);
		// Fresh instances replace whatever fragment occupies each container, so later getImgUrl
		// calls read from these two.
		certFrontPathFragment = ImageUploadFragment.newInstance(tradeInfo.outOrderNo);
		fragmentManager.beginTransaction().replace(R.id.cert_front_path_fragment,certFrontPathFragment).commit();
		certBackPathFragment = ImageUploadFragment.newInstance(tradeInfo.outOrderNo);
		fragmentManager.beginTransaction().replace(R.id.cert_back_path_fragment,certBackPathFragment).commit();
		
		new Handler().post(new ShowPreviewTask());
		
	}

	class ShowPreviewTask implements Runnable{

		@Override
		public void run() {
		}
		
	}
	
	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_discovery_cover_2);
	}
	
	/**
	 * Returns "yyyy-MM-dd" text, or "" on a ParseException, which doRealName reports as "有效期获取失败".
	 */
	private String getValidationDate(){
		String validationDate = "";
		try {
			validationDate=validationLongCb.isChecked()?LONG_TIME:validationDateEt.getValueByFormatter("yyyy-MM-dd");
		} catch (ParseException e) {
		}
		return validationDate;
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		initOrder();
		okBtn = (Button) findViewById(R.id.okBtn);
		int textColor = ResLoader.getColor( R.color.green);
		okBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader.getDim(R.string.file_denied), textColor, textColor, null));
		okBtn.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		validationDateEt=(DatetimeEditText) findViewById(R.id.validationDate);
		validationLongCb=(CheckBox)findViewById(R.id.validationLong);
		validationLongCb.setOnCheckedChangeListener(new LongTermCheckListener());
		validationDateEt.setOnDateSetListener(new DateSetListener());
		validationDateEt.setOnCancelListener("取消",new DateCancelListener());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.back:
				onBackPressed();
				break;
			case R.id.okBtn:
				//实名认证
				if(real_name_check()){
					doRealName();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sets tradeInfo, which onContentViewLoaded, doRealName and upLoadImage rely on. realName must
	 * be non-empty, since only its first character is shown followed by "**".
	 */
	private void initOrder() {
		TextView tv = (TextView) findViewById(R.id.outOrderNo);
		tv.setText((String)(mYjApp.getTag("kYjParamOutOrderID")));
		tradeInfo = (TradeDetailInfo)mYjApp.getTag("tradeDetailInfo");
		tv = (TextView) findViewById(R.id.amount);
		tv.setText("￥"+ tradeInfo.tradeAmount);
		tv = (TextView) findViewById(R.id.sellerRealName);
		tv.setText(tradeInfo.sellerRealName);
		tv = (TextView) findViewById(R.id.realName);
		tv.setText((tradeInfo.realName.substring(0, 1)+"**"));
	}
	
	/**
	 * 检查证件正反面照片是否已上传
	 */
	private boolean real_name_check() {
		// Front is checked before back, so only the first missing image is reported.
		certFrontPath = certFrontPathFragment.getImgUrl();
		if(TextUtils.isEmpty(certFrontPath)){
			showToast("证件照正面图片不能为空");
			return false;
		}
		certBackPath = certBackPathFragment.getImgUrl();
		if(TextUtils.isEmpty(certBackPath)){
			showToast("证件照背面照片不能为空");
			return false;
		}
		return true;
	}
	
	private void doRealName() {
		String vlDateStr =validationDateEt.getText().toString();
        // An empty field is accepted only when long-term is ticked; the placeholder text is
        // rejected separately.
        if ((vlDateStr == null || TextUtils.isEmpty(vlDateStr)) && !validationLongCb.isChecked()) {
            showToast("请选择有效期");
            return;
        } else if("点击设置".equals(vlDateStr)){
        	showToast("请设置证件期限");
        	return;
        }
        // For "长期" there is no date to compare. Otherwise the date must be later than now, and a
        // parse failure is reported with the same message.
        if(!"长期".equals(vlDateStr)){
	        //判断时间合法性
	        try {
				Date date = validationDateEt.getDateValue();
				Date now = new Date();
		        if (now.after(date)) {
		        	showToast("身份证有效期错误!");
		        	return;
		        }
			} catch (Exception e) {
				e.printStackTrace();
				showToast("身份证有效期错误!");
				return;
			}
        }
        // Dashes are stripped for the request, so "2030-05-01" becomes "20300501".
        String validationDate = getValidationDate().replace("-", "");
        if(!TextUtils.isEmpty(validationDate)){
			// The request uses the userId tag, the mobileNo tag, the masked-source realName from
			// tradeInfo and the URLs gathered by real_name_check.
			String invtData = SdkClient.realNameCertifyPerson(
					"",
					mYjApp.getTag(Constant.PARAM_USERID).toString(),
					tradeInfo.realName,
					"Identity_Card",
					"",
					validationDate,
					certFrontPath,
					certBackPath,
					"",
					"",
					mYjApp.getTag("mobileNo").toString(), "", "");
			send(invtData);
		} else {
			showToast("有效期获取失败");
		}    
	}

	@Override
	public void handResponse(int flag, String url, JSONObject json, Throwable t) {
		// Unlike the pay screen, the base handler runs first here and this method only adds
		// handling for the certification reply.
		super.handResponse(flag, url, json, t);
		if (flag == 200 && t == null) {
			if ("realNameCertifyPersonal".equals(url)) {
				// optString yields "" for a missing key, so a reply without resultCode counts as a
				// failure. A blank message falls back to the default text.
				if (!"EXECUTE_SUCCESS".equals(json.optString("resultCode"))) {
					String resultMessage = json.optString("resultMessage");
					showToast((resultMessage==null||resultMessage.trim().length()==0)?"实名认证失败,请重试":resultMessage);
					return;
				}
				// The time is stored in epoch milliseconds under the current userId.
				Long submitTime = new Date().getTime();
				DbService.getInstance(getContext())
						.addSubmitTimeByUserId(mYjApp.getTag("userId").toString(), submitTime);
				BaseViewManager.loadView(mContext, 30);
			}
		}
	}	
	
	@Override
	public void onBaseRestoreInstanceState(Bundle savedInstanceState) {
		super.onBaseRestoreInstanceState(savedInstanceState);
		Log.d("CertifyActivity", "onRestoreInstanceState");
		// setChecked fires LongTermCheckListener when it is attached, which disables the field and
		// rewrites its text to "长期".
		if(savedInstanceState!=null && savedInstanceState.containsKey("certValidTime") ){
			String validationDateStr=savedInstanceState.getString("certValidTime");
			validationDateEt.setText(validationDateStr);
			if("长期".equals(validationDateStr)){
				validationLongCb.setChecked(true);
			}
		}
		
		//恢复证件正反面图片的路径信息
		if (savedInstanceState != null && savedInstanceState.containsKey("certFrontUrl") && savedInstanceState.containsKey("certFrontPath")) {
			certFrontPath = savedInstanceState.getString("certFrontPath");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("backFrontUrl") && savedInstanceState.containsKey("backFrontPath")) {
			certBackPath = savedInstanceState.getString("backFrontPath");
		}
		
	}

	@Override
	public void onBaseSaveInstanceState(Bundle outState) {
		super.onBaseSaveInstanceState(outState);
		// Both keys of each pair get the same value so the restore condition above holds.
		outState.putString("certValidTime", validationDateEt.getText().toString());
		outState.putString("certFrontUrl", certFrontPath);
		outState.putString("certFrontPath", certFrontPath);
		outState.putString("backFrontUrl", certBackPath);
		outState.putString("backFrontPath", certBackPath);
	}

	/** 长期有效勾选监听 */
    class LongTermCheckListener implements OnCheckedChangeListener {
    	
    	@Override
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unticking turns "长期" back into the placeholder, so doRealName asks for a date
            // instead of accepting the long-term text.
            if (isChecked) {
                validationDateEt.setEnabled(false);
                validationDateEt.setText("长期");
            } else {
            	validationDateEt.setEnabled(true);
            	if("长期".equals(validationDateEt.getText().toString())){
            		validationDateEt.setText("点击设置");
            	}
            }
    	}
    	
    }
    
    class DateSetListener implements OnDateSetListener{

		@Override
		public void onDateSet(DatetimeEditText view, int year, int monthOfYear,
				int dayOfMonth) {
			// Clearing the placeholder changes the empty-field message in doRealName to "请选择有效期"
			// when long-term is unticked.
			if (year < 0 && monthOfYear < 0 && dayOfMonth < 0) {
        		if("点击设置".equals(validationDateEt.getText().toString()))validationDateEt.setText("");
            }
		}
    	
    }
    /** 取消日期控件 */
    class DateCancelListener implements OnCancelListener{

		@Override
		public void onCancel(DatetimeEditText view, int year, int monthOfYear,
				int dayOfMonth) {
    		// Same placeholder reset as an all-negative onDateSet, applied when the picker is
    		// cancelled.
    		if("点击设置".equals(validationDateEt.getText().toString()))validationDateEt.setText("");
		}
    	
    }

	public void upLoadImage(File f) {
		// The upload is tagged with outOrderNo, the same key the two image fragments were created
		// with.
		String invtData = SdkClient.upImageFile(f, tradeInfo.outOrderNo);
		sendImage(invtData);
	}
	
}
