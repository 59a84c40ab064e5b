package com.dorrafen.bankcard;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

/**
 * Whenever SMS content changes, fills the code field from the newest unread inbox message.
 */
final class SmsCodeObserver extends ContentObserver {
    private Activity activity = null;
    private String codeStr = "";
    private EditText codeInput = null;

    public SmsCodeObserver(PaymentConfirmView paymentConfirmView, Activity activity, Handler handler, EditText content) {
        super(handler);
        this.activity = activity;
        this.codeInput = content;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try {
            // 查询未读短信，按时间倒序
            Cursor cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[] {
                    "_id", "address", "body", "read" }, "read=?",
                    new String[] { "0" }, "date desc");
            if (cursor != null) {
                cursor.moveToFirst();
                // Only the first row is examined; the break ends the loop after one pass.
                while (cursor.moveToFirst()) {
                    String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                    int smsStartIndex = smsbody.indexOf(':');
                    // A message is used only if it has a colon and contains the marker text. The
                    // six characters after the first colon become the code: "...:123456" gives
                    // "123456". Fewer than six characters after the colon throws, and the catch
                    // swallows it.
                    if (smsStartIndex != -1 && smsbody.indexOf("示例钱包") != -1) {
                        // 冒号后的 6 位为验证码
                        codeStr = smsbody.substring(smsStartIndex + 1, smsStartIndex + 1 + 6);
                        codeInput.setText(codeStr);
                    }
                    // This logs even when no code was taken.
                    Log.i("sms", "detected examplewallet sms code ");
                     break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
