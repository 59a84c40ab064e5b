package com.dranerel.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.lib.bean.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import stub.server.Store;
import stub.server.StubServer;

/** A logged-in user of the server stand-in, and a wait for the bean that answers a request. */
public abstract class ApiTestBase {
    protected BaseResponse last;
    protected Store.User user;

    public void onEvent(BaseResponse bean) {
        last = bean;
    }

    @Before
    public void setUp() {
        StubServer.start();
        AppUtils.init(RuntimeEnvironment.getApplication());
        user = login();
        EventBus.getDefault().register(this);
    }

    /** A new user, logged in on this device; with an address that carries an ID card number. */
    protected Store.User login() {
        Store store = Store.get();
        synchronized (store) {
            Store.User u = store.addUser("139" + System.nanoTime() % 100000000L, "pw");
            AppUtils.saveSid(store.login(u));
            store.members.addAddress(u, "张三", "13900000000", "浙江", "杭州", "西湖区", "文三路1号").receiverIdcard = "33010619900101123X";
            return u;
        }
    }

    protected long aid(Store.User u) {
        synchronized (Store.get()) {
            return Store.get().members.of(u).addresses.get(0).aid;
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Runs the request and waits on the main looper for the bean it answers with. */
    protected <T extends BaseResponse> T await(Runnable request, Class<T> type) throws InterruptedException {
        last = null;
        request.run();
        long deadline = System.currentTimeMillis() + 10000;
        while (!type.isInstance(last) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + type.getSimpleName() + " arrived", type.isInstance(last));
        return type.cast(last);
    }
}
