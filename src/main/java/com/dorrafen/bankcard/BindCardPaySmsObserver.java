/*
 * Watches SMS content changes and fills the code input from the newest unread message. On each
 * change it queries unread inbox rows, newest first, and reads the body of the first row. It
 * copies six characters after the body's first colon into the input, but only when the body also
 * contains the wallet name.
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
 * 短信监听控制
 */
final class BindCardPaySmsObserver extends ContentObserver {
    /**
     * Used to run the inbox query on each change.
     */
    private Activity activity = null;
    /**
     * Holds the last code copied into the input. It starts empty.
     */
    private String smsCode = "";
    /**
     * The field that receives the detected code.
     */
    private EditText codeInput = null;

    /**
     * construction
     */
    public BindCardPaySmsObserver(BindCardPayView owner, Activity context, Handler handler, EditText edittext) {
        super(handler);
        activity = context;
        codeInput = edittext;
    }

    @Override
    public final void onChange(boolean bSelfChange) {
        super.onChange(bSelfChange);

        try{
            // Only unread rows (read = 0) are selected, sorted by date descending, so moveToFirst
            // lands on the most recent unread message.
            Cursor cusor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "body", "read"}, "read=?",
                    new String[]{"0"}, "date desc");
            if (cusor != null) {
                cusor.moveToFirst();
                if(cusor.moveToFirst()){
                    String smsBody = cusor.getString(cusor.getColumnIndex("body"));
                    int firstIndex = smsBody.indexOf(':');
                    // A code is taken only when both a colon and the wallet name appear somewhere
                    // in the body. Other unread messages leave the input unchanged.
                    if(firstIndex!=-1 && smsBody.indexOf("示例钱包")!=-1){
                        // Takes the six characters right after the first colon. For example, if
                        // the colon is at index 7, characters 8 through 13 are copied. If fewer
                        // than six characters follow the colon, substring throws, and the catch
                        // below handles it.
                        smsCode = smsBody.substring(firstIndex+1,firstIndex+7);
                        codeInput.setText(smsCode);
                    }
                    Log.i("sms", "detected examplepay sms code ");
                }
            }
        }catch(Throwable t){
            // Catching Throwable keeps failures inside onChange from escaping the observer
            // callback. This covers a SecurityException from the SMS provider when SMS read
            // permission is missing, as well as index errors.
            t.printStackTrace();
        }
    }
}
