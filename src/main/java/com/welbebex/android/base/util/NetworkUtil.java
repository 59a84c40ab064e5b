package com.welbebex.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network Util
 */
public class NetworkUtil {

	/**
	 * Check if the network is available.
	 * @param context The context
	 * @return Network available if true,otherwise return false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		
		// Having no active network counts as unavailable.
		return network == null ? false :network.isAvailable();
	}

	/**
	 * Check if the SIM card is absent.
	 *
	 * @param context
	 * @return
	 */
	public static boolean isSimAbsent(Context context) {
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		return TelephonyManager.SIM_STATE_ABSENT == mgr.getSimState();
	}

	/**
	 * 获取Sim卡提供商名称，未知的提供商返回其运营商代码
	 *
	 * @param context
	 * @return
	 */
	public static String getSimOperatorName(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		//获取SIM卡的运营商代码
		String operator = telManager.getSimOperator();

		// This stays empty only when getSimOperator returns null. Any code not matched below is
		// returned unchanged as the name.
		String simOperatorName = "";
		if (operator != null) {
			simOperatorName = operator;
			if (operator.equals("46000") || operator.equals("46002")) {
				//中国移动
				simOperatorName = "中国移动";
			} else if (operator.equals("46001")) {
				//中国联通
				simOperatorName = "中国联通";
			} else if (operator.equals("46003")) {
				//中国电信
				simOperatorName = "中国电信";
			}
		}
		return simOperatorName;
	}
}
