package com.welbebex.android.distribution;

import android.app.Activity;

import com.welbebex.android.R;
import com.welbebex.android.template.user.UserJobTest;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.util.UserPreferences;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;

import java.math.BigDecimal;

import stub.server.Orders;
import stub.server.Rebate;
import stub.server.RebateJspHandlers;
import stub.server.Store;

/** The rebate part as a rebate user drives it: logged in through the stand-in, taps, typed text, replies. */
public abstract class DistJobTest extends UserJobTest {
    private UserLogin login;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserLogin bean) {
        login = bean;
    }

    /** A new rebate user's account, password pw123456. */
    protected Store.User rebateAccount() {
        Store.User u = account("pw123456");
        synchronized (store) {
            u.rebate = true;
        }
        return u;
    }

    /** A new rebate user, logged in with the older login as its login screen does it. */
    protected Store.User rebateUser() throws Exception {
        Store.User u = rebateAccount();
        login = null;
        UserApi.getInstance(app).login(u.phone, "pw123456");
        until(() -> login != null);
        UserPreferences.getInstance(app).setSid(login.obj.sid);
        UserPreferences.getInstance(app).setRebate(login.obj.isRebate);
        return u;
    }

    /** Logs the user in from the My tab's 登录/注册, by password or SMS code; the main frame shows again. */
    protected Activity loggedInFromMyTab(Store.User u, boolean sms) throws Exception {
        Activity main = tap(myTab(), R.id.userNameTV);
        LoginActivity login = next(LoginActivity.class);
        tap(login, sms ? R.id.smsLoginBtn : R.id.welbebexLoginBtn);
        type(login, R.id.inputNameET, u.phone);
        tap(sms ? type(login, R.id.vCodeET, imageCode()) : login, R.id.loginBtn);
        until(() -> login.findViewById(R.id.loginVerifyLL).isShown());
        if (sms) {
            type(login, R.id.inputVCodeET, smsCode(u.phone, "BIND"));
        } else {
            type(login, R.id.inputPwdET, "pw123456");
        }
        tap(login, R.id.commitTV);
        until(login::isFinishing);
        controller(main).pause().resume();
        idle();
        return main;
    }

    protected Rebate.Member member(Store.User u) {
        synchronized (store) {
            return store.rebate.of(u);
        }
    }

    protected BigDecimal balance(Store.User u) {
        synchronized (store) {
            return store.rebate.balance(u);
        }
    }

    /**
     * Money the ledger's way: u shares product 1001 (unless it did), another user buys num of it at 59.00 and
     * receives them, which settles u's commission (8%: 4.72 each).
     */
    public static void earned(Store.User u, int num) {
        Store store = Store.get();
        synchronized (store) {
            RebateJspHandlers.ledger(u).shared.putIfAbsent("P1001", System.currentTimeMillis());
            Orders.Order o = new Orders.Order();
            o.orderNo = "T" + System.nanoTime();
            o.payNo = "P" + o.orderNo;
            o.user = store.addUser("136" + String.format("%08d", System.nanoTime() % 100000000L), "pw");
            o.status = "FINISH";
            Orders.Package p = new Orders.Package();
            Orders.Item it = new Orders.Item();
            it.product = store.catalog.product("1001");
            it.price = new BigDecimal("59.00");
            it.num = num;
            p.items.add(it);
            o.packages.add(p);
            store.orders.orders.put(o.orderNo, o);
        }
    }
}
