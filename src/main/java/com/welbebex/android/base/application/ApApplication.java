/*
 * Application class that installs multidex, then in onCreate sets up AppConfig, the SidManager
 * instance, Fresco, JPush and Bugly crash reporting, and turns off JPush and Umeng social logging.
 * Every API response passes through onResponse, which clears stored user info when the session is
 * no longer logged in. Through ACRA, a crash shows error_toast_text as a toast.
 */
package com.welbebex.android.base.application;

import android.app.Notification;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbebex.android.R;
import com.welbebex.android.base.util.JPushUtil;
import com.welbebex.lib.base.event.SidManager;
import com.welbebex.lib.net.config.AppConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", mode = ReportingInteractionMode.TOAST, forceCloseDialogAfterToast = false, resToastText = R.string.error_toast_text)
public class ApApplication extends BaseApplication {

	private Context appContext;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate, so classes in secondary dex files
		// can be loaded.
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = this;
		AppConfig.init(this);
		SidManager.getInstance(this);
		/** 初始化图片框架 */
		initFresco();
		/** 极光推送初始化 */
		initJPush();
		/** 腾讯开发平台（bugly）的初始化 */
		initCrashReport();
		
		/** 极光推送关闭调试模式 */
		JPushInterface.setDebugMode(false);
		// Turns off logging in the Umeng social SDK.
		Log.LOG = false;
	}

	private void initFresco(){
		Fresco.initialize(this);
	}

	private void initJPush() {
		JPushInterface.init(this);
		JPushInterface.setDebugMode(false);
		JPushInterface.requestPermission(this);
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		// Pushed notifications show the push logo in the status bar and use the system default
		// lights, sound and vibration.
		builder.statusBarDrawable = R.drawable.ic_push_logo;
		builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		/** 重连别名 */
		JPushUtil.getInstance(this).retryAlias(true, false);
	}

	private void initCrashReport() {
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	/**
	 * 所有接口回复先经过这里：会话失效时清除本地的登录状态。
	 */
	@Override
	public void onResponse(BaseResponse response, boolean isBefore) {
		// Acts only on the pass where isBefore is true; a not-logged-in code on the other pass
		// changes nothing.
		if (isBefore && response.isNotLoginCode()) {
			AppUtils.clearUserInfo();
		}
	}
}
