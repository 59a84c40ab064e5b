/*
 * Drives WXPayEntryActivity with intents shaped like WeChat's pay answers and counts which
 * PayManager callback each answer reaches. fromWeChat packs a PayResp into the extras, next to the
 * token, content, version and package, and adds a checksum made by the SDK's own routine over
 * those last three. answer starts a fresh activity for one error code. The test feeds a success, a
 * cancel and a send failure in turn and checks that each screen finishes.
 */
package com.welbebex.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welbebex.android.module.order.pay.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat hands its pay result to WXPayEntryActivity, which tells the older PayManager. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultReachesThePayManager() {
        // Success and failure counts, kept in an array so that the anonymous callback can raise
        // them.
        final int[] results = new int[2];
        PayManager.getInstance(RuntimeEnvironment.getApplication()).setCallback(new PayManager.PayCallback() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onFailure() {
                results[1]++;
            }
        });

        assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals(1, results[0]);

        // A cancel reaches neither callback: the counts below stay at one success and no failure,
        // and only a toast reports it.
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results[0]);
        assertEquals(0, results[1]);

        // For a send failure only the finishing is checked; the counts are not.
        assertTrue(answer(BaseResp.ErrCode.ERR_SENT_FAILED).isFinishing());
    }

    private static WXPayEntryActivity answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
    }

    /** WeChat's answer as WeChat sends it to an entry screen. */
    public static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // its token, and the checksum the SDK computes over content, version, package
        String content = "weixin://answer";
        int version = 1;
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, version, "com.tencent.mm"));
    }
}
