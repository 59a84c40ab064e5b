/*
 * Covers the rebate account screens against the stub server's Store. The My page is reached by
 * routing a rebate URL from a web screen. A bind needs an SMS code, which is read back from the
 * store's code map. Results are checked both in the member's stored accounts and on the
 * bound-account list and edit form. Logging out from either screen must lead to LoginActivity and
 * clear AppUtils' login.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.user.activity.DistBindedBankListActivity;
import com.welbebex.android.distribution.user.activity.DistBindingBankListActivity;
import com.welbebex.android.distribution.user.activity.DistBindingZfbActivity;
import com.welbebex.android.distribution.user.activity.DistSettingActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;

/** Bind an Alipay account from the rebate My page, see it listed and edit it; log out from its settings or its My page. */
@RunWith(RobolectricTestRunner.class)
public class DistAccountJobsTest extends DistJobTest {

    private DistributionActivity myPage() throws Exception {
        // A web screen gives UrlRouter an activity to start from, the way a link on a page would.
        TWebActivity web = open(TWebActivity.class, new Intent(app, TWebActivity.class).putExtra("url", "http://m.mall.example/help.html"));
        // route returns true only when it handles the URL. The appJson type 560 leads to
        // DistributionActivity, which next() then expects.
        assertTrue(UrlRouter.route(web, "http://m.mall.example/rebate.html?appJson={\"type\":560}"));
        return next(DistributionActivity.class);
    }

    @Test
    public void bindAnAlipayAccountWithASmsCode() throws Exception {
        Store.User u = rebateUser();
        DistributionActivity hub = myPage();
        tap(hub, R.id.cashAccountView);
        DistBindingBankListActivity kinds = next(DistBindingBankListActivity.class);
        tap(kinds, R.id.BindingOfZFBView);
        DistBindingZfbActivity form = next(DistBindingZfbActivity.class);
        type(form, R.id.distUserCardNameET, "张三");
        type(form, R.id.distUserCardIdET, "zhangsan@example.com");
        type(form, R.id.applyCashInputPhoneNumET, u.phone);
        tap(form, R.id.applyCashGetVerificationCodeTV);
        String code;
        // The stub server writes codes from its own thread, so the map is read under the store's
        // lock. The key is the phone plus the purpose, here BINDCASH.
        synchronized (store) {
            code = store.codes.get(u.phone + "/BINDCASH");
        }
        // A wrong code first must leave the form open with the wrong-code toast and nothing bound.
        type(form, R.id.applyCashInputVerificationCodeET, "0000");
        tap(form, R.id.bindBankView);
        assertEquals("验证码错误", toast());
        type(form, R.id.applyCashInputVerificationCodeET, code);
        tap(form, R.id.bindBankView);
        // The bind is checked in the server's member record, where the first account must hold the
        // Alipay type and the typed account.
        assertEquals("ALIPAY", member(u).accounts.get(0).boundType);
        assertEquals("zhangsan@example.com", member(u).accounts.get(0).account);
        next(DistributionActivity.class);

        DistBindedBankListActivity bound = open(DistBindedBankListActivity.class, null);
        ListView list = (ListView) bound.findViewById(R.id.distBindCardLV);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking a row's detail view must open the same binding form, filled in with the stored
        // name and phone.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.item_detail_bank).performClick());
        DistBindingZfbActivity edit = next(DistBindingZfbActivity.class);
        assertEquals("张三", text(edit, R.id.distUserCardNameET));
        assertEquals(u.phone, text(edit, R.id.applyCashInputPhoneNumET));
    }

    @Test
    public void anEmptyAlipayAccountIsAskedForByName() throws Exception {
        // No phone or code is typed. The empty account is reported by its own toast before
        // anything else.
        DistBindingZfbActivity form = open(DistBindingZfbActivity.class, null);
        type(form, R.id.distUserCardNameET, "张三");
        tap(form, R.id.bindBankView);
        assertEquals("请输入支付宝账号", toast());
    }

    @Test
    public void logOutFromTheSettingsLogsTheProgramOut() throws Exception {
        Activity main = loggedInFromMyTab(rebateAccount(), false);
        DistSettingActivity settings = open(DistSettingActivity.class, null);
        tap(settings, R.id.logoutView);
        next(LoginActivity.class);
        assertFalse(AppUtils.isLogin());
        // Pausing and resuming the main screen makes the My tab read the login again, so it shows
        // the login/register label.
        controller(main).pause().resume();
        assertEquals("登录/注册", text(main, R.id.userNameTV));
    }

    @Test
    public void logOutFromTheMyPageLogsTheProgramOut() throws Exception {
        loggedInFromMyTab(rebateAccount(), false);
        tap(myPage(), R.id.logoutTV);
        next(LoginActivity.class);
        assertFalse(AppUtils.isLogin());
    }
}
