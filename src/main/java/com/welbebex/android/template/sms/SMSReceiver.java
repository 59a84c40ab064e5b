/*
 * Reads an incoming SMS broadcast and looks for a verification code in it. Each PDU in the "pdus"
 * extra is parsed into an SmsMessage, and the body length and sender are logged. When the sender
 * is non-empty, extractCode searches the body for a six-digit code. A found code is only reported
 * through a log line; nothing is stored or returned.
 */
package com.welbebex.android.template.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.dranerel.lib.base.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    /**
     * Matches a run of exactly six digits with no digit directly before or after it. For example,
     * "code 123456." yields "123456", while "1234567" yields nothing because a seventh digit
     * touches the run.
     */
    private String codeRegex = "(?<!\\d)\\d{6}(?!\\d)";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objs = (Object[]) intent.getExtras().get("pdus");
        String format = intent.getStringExtra("format");
        for (Object obj : objs) {
            byte[] pdu = (byte[]) obj;
            SmsMessage sms;
            // Above API 22 the "format" extra from the same intent is passed to the parser; older
            // versions fall back to the one-argument overload.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                sms = SmsMessage.createFromPdu(pdu, format);
            } else {
                sms = SmsMessage.createFromPdu(pdu);
            }
            String message = sms.getMessageBody();
            // the body carries the verification code, so only its length is logged
            LogUtils.logWithTag("短信内容", "message length：" + (message == null ? 0 : message.length()));
            String from = sms.getOriginatingAddress();
            LogUtils.logWithTag("短信来源", "from ：" + from);
            // A message with an empty originating address is skipped without searching its body.
            if (!TextUtils.isEmpty(from)) {
                String code = extractCode(message);
                if (!TextUtils.isEmpty(code)) {
                    LogUtils.logWithTag("Welbebex", "code found");
                }
            }
        }
    }

    /**
     * Returns the first isolated six-digit run, or null when the body is null, empty or has no
     * such run. The pattern is compiled again on every call.
     */
    private String extractCode(String patternContent) {
        String code = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern codePattern = Pattern.compile(codeRegex);
            Matcher matcher = codePattern.matcher(patternContent);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }
}
