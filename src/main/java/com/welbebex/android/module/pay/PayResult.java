/*
 * Extracts the resultStatus value from an Alipay raw result string. parse() must run before
 * getResultStatus(), which returns null until then, and also returns null when the input is null
 * or contains no resultStatus part.
 */
package com.welbebex.android.module.pay;

/**
 * The status part of Alipay's answer "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {

    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            // Parts without "={", or not ending in "}", are skipped.
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            // For example, "resultStatus={123}" gives start 12, and substring(14, 17) yields
            // "123"; if the key appears twice, the last one wins.
            if ("resultStatus".equals(part.substring(0, start))) {
                resultStatus = part.substring(start + 2, part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
