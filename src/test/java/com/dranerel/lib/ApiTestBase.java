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
        Store store = Store.get();
        synchronized (store) {
            user = store.addUser("139" + System.nanoTime() % 100000000L, "pw");
            AppUtils.saveSid(store.login(user));
        }
        EventBus.getDefault().register(this);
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
