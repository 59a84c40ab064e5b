/*
 * Covers rebate cash withdrawal against the stub server's Store. Each test makes a user with a
 * bound bank account and earnings, whose balance the assertions put at 23.60. The user reaches the
 * withdraw form through my commission, asks for a CASH SMS code and submits. Results are checked
 * in the member's stored balance and withdrawals, and on the record list or the commission screen.
 * Wrong codes, amounts above the balance and a bare decimal point must each leave the balance and
 * withdrawals unchanged.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.android.distribution.user.activity.DistApplyCashActivity;
import com.welbebex.android.distribution.user.activity.DistApplyCashSuccessActivity;
import com.welbebex.android.distribution.user.activity.DistCashRecordActivity;
import com.welbebex.lib.distribution.user.bean.DistCashRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.Rebate;
import stub.server.Store;

/** Cash records, withdraw with an SMS code, to the account the user bound. */
@RunWith(RobolectricTestRunner.class)
public class DistCashJobsTest extends DistJobTest {

    private Store.User userWithAccount() throws Exception {
        Store.User u = rebateUser();
        // The bound account carries the user's own phone, the number the CASH code is sent to.
        Rebate.Account a = new Rebate.Account();
        a.account = "6222020000001234";
        a.userName = "张三";
        a.bankName = "招商银行";
        a.boundType = "BANK";
        a.phone = u.phone;
        member(u).accounts.add(a);
        // earned() gives the user commission. The tests below read the resulting balance as 23.60.
        earned(u, 5);
        return u;
    }

    /** The withdraw form as a binding screen's fallback opens it: through my commission with the resume flag. */
    private DistApplyCashActivity cashForm() throws Exception {
        // The resume flag makes my commission go straight on to the withdraw form, which next()
        // picks up.
        open(DistMyCommissionActivity.class, new Intent(app, DistMyCommissionActivity.class)
                .putExtra("enter_flag", "resume_form_binding_bank"));
        return next(DistApplyCashActivity.class);
    }

    @Test
    public void withdrawWithSmsCodeThenSeeTheRecord() throws Exception {
        Store.User u = userWithAccount();
        DistApplyCashActivity form = cashForm();
        // The account's true name is shown masked: 张三 becomes *三, with every character but the
        // last replaced.
        assertEquals("*三", text(form, R.id.applyCashAccountTrueNameTV));
        tap(form, R.id.applyCashGetVerificationCodeTV);
        String code;
        synchronized (store) {
            code = store.codes.get(u.phone + "/CASH");
        }
        type(form, R.id.applyCashBalanceET, "20");
        type(form, R.id.applyCashInputVerificationCodeET, code);
        tap(form, R.id.rightTV);
        next(DistApplyCashSuccessActivity.class);
        // Withdrawing 20 of 23.60 leaves 3.60, compared as a BigDecimal with two decimal places.
        assertEquals(new BigDecimal("3.60"), balance(u));
        assertEquals(1, member(u).withdrawals.size());

        DistCashRecordActivity records = open(DistCashRecordActivity.class, null);
        ListView list = (ListView) records.findViewById(R.id.itemLv);
        assertEquals(1, list.getAdapter().getCount());
        // The record lists the 20 typed as 2000, one hundred times the form's amount.
        assertEquals("2000", ((DistCashRecordBean.CashInfo) list.getAdapter().getItem(0)).cash);
    }

    @Test
    public void backFromTheCashFormMyCommissionShowsTheBalanceLeft() throws Exception {
        Store.User u = userWithAccount();
        // The commission screen is kept so it can be resumed after the withdrawal.
        DistMyCommissionActivity mine = open(DistMyCommissionActivity.class, new Intent(app, DistMyCommissionActivity.class)
                .putExtra("enter_flag", "resume_form_binding_bank"));
        DistApplyCashActivity form = next(DistApplyCashActivity.class);
        tap(form, R.id.applyCashGetVerificationCodeTV);
        type(form, R.id.applyCashBalanceET, "16.30");
        // smsCode reads the same CASH code that the other tests take from the store under its
        // lock.
        type(form, R.id.applyCashInputVerificationCodeET, smsCode(u.phone, "CASH"));
        tap(form, R.id.rightTV);
        next(DistApplyCashSuccessActivity.class);
        controller(mine).pause().resume();
        idle();
        // Resuming my commission after the withdrawal must not open the form again.
        assertNull(shadowOf(app).getNextStartedActivity());
        // 23.60 less the 16.30 withdrawn leaves ￥7.30 on the resumed screen.
        assertEquals("￥7.30", text(mine, R.id.totalCommissionTV));
    }

    @Test
    public void wrongCodeOrTooMuchLeavesTheBalance() throws Exception {
        Store.User u = userWithAccount();
        DistApplyCashActivity form = cashForm();
        tap(form, R.id.applyCashGetVerificationCodeTV);
        type(form, R.id.applyCashBalanceET, "20");
        type(form, R.id.applyCashInputVerificationCodeET, "0000");
        tap(form, R.id.rightTV);
        assertEquals("验证码错误", toast());

        // A new code is requested before the second try, and it is read after the request so it is
        // the current one.
        tap(form, R.id.applyCashGetVerificationCodeTV);
        String code;
        synchronized (store) {
            code = store.codes.get(u.phone + "/CASH");
        }
        // 500 is above the 23.60 balance, so even a correct code must be refused.
        type(form, R.id.applyCashBalanceET, "500");
        type(form, R.id.applyCashInputVerificationCodeET, code);
        tap(form, R.id.rightTV);
        assertEquals("可提现金额不足", toast());
        // Neither failed try may touch the balance or add a withdrawal.
        assertEquals(new BigDecimal("23.60"), balance(u));
        assertEquals(0, member(u).withdrawals.size());
    }

    @Test
    public void aLoneDecimalPointAsksForTheAmount() throws Exception {
        Store.User u = userWithAccount();
        DistApplyCashActivity form = cashForm();
        // A lone point counts as no amount at all. The form asks for the amount and makes no
        // withdrawal, whatever the code.
        type(form, R.id.applyCashBalanceET, ".");
        type(form, R.id.applyCashInputVerificationCodeET, "0000");
        tap(form, R.id.rightTV);
        assertEquals("请输入提现金额", toast());
        assertEquals(0, member(u).withdrawals.size());
    }
}
