/*
 * Routes NFC tags to the activity in front while that activity's lifecycle calls this shared,
 * lazily created session: onResume turns foreground dispatch on and onPause turns it off, so the
 * two must be paired.
 */
package com.brivofen.nfc.session;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * The plugin's session: while one of its activities is in front, NFC tags are sent to it.
 */
public final class AppSession {

	private static AppSession instance;

	private AppSession() {
	}

	public static synchronized AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	public void onResume(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter != null && adapter.isEnabled()) {
			// SINGLE_TOP makes a tag reach the running instance through onNewIntent instead of
			// starting a new copy of the activity.
			Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
			adapter.enableForegroundDispatch(activity, pending, null, null);
		}
	}

	public void onPause(Activity activity) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (adapter != null && adapter.isEnabled()) {
			adapter.disableForegroundDispatch(activity);
		}
	}
}
