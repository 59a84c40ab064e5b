/*
 * Receives broadcasts, stores the delivering context in a field and checks whether the intent's
 * action equals RESTART_ACTION, where a match runs an empty branch.
 */
package com.welbebex.android.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收重启app的广播
 * 
 */
public class RestartReveiver extends BroadcastReceiver {
	public final static String RESTART_ACTION = "com.welbebex.android.ACTION_RESTART_APP";
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		String action = intent.getAction();
		if (action.equals(RESTART_ACTION)) {
		}
	}
}
