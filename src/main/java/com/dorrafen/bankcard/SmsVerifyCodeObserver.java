/*
 * Observes changes on a watched content URI, delivered on the given Handler. On each change it
 * reads the newest unread inbox SMS and, if it matches, copies a six-character code into the given
 * EditText. Any error during the query or parsing is printed and ignored.
 */
package com.dorrafen.bankcard;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

/**
 * 自动获取短信验证码回调类
 */
final class SmsVerifyCodeObserver extends ContentObserver {
	private Activity activity = null; // 当前界面
	private String smsCode = ""; // 验证码
	private EditText codeInput = null; // 验证码输入文本框
	
	public SmsVerifyCodeObserver(SmsVerifyPage page,Activity act, Handler handler, EditText inputText) {
		super(handler);
		this.activity = act;
		this.codeInput = inputText;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			// Queries unread messages (read=0) sorted by date descending, so only the first row,
			// the newest message, is examined.
			cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[] {"_id", "address", "body", "read"}, "read=?", new String[] {"0"}, "date desc");// 按时间降序排序
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {
					String smsBody = cursor.getString(cursor.getColumnIndex("body"));
					// The code is the six characters after the first colon, taken only when the
					// body also contains a fixed keyword. A body "code:123456" gives "123456".
					// Fewer than six characters after the colon make substring throw, and the
					// catch below absorbs it.
					int start = smsBody.indexOf(':');
					if (start != -1 && smsBody.indexOf("易极付") != -1) {// 取出验证码
						smsCode = smsBody.substring(start + 1, start + 7);
						codeInput.setText(smsCode);
					}
					Log.i("sms", "detected yijifu sms code ");
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
