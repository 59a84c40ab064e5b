/*
 * Runs UserApi's account calls against the stub server and reads their replies as beans posted on
 * the default EventBus. setUp starts the server, sets up config and the session manager,
 * subscribes this test and gets the UserApi instance. await runs the main looper and polls the
 * collected beans for the wanted type. One test goes through code request, register, existence
 * check and login; the other checks that a wrong code and a wrong password are refused.
 */
package com.welbebex.lib.module.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welbebex.lib.base.event.SidManager;
import com.welbebex.lib.module.user.bean.UserGetVCode;
import com.welbebex.lib.module.user.bean.UserIsExist;
import com.welbebex.lib.module.user.bean.UserLogin;
import com.welbebex.lib.module.user.bean.UserRegister;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.net.bean.BaseResponse;
import com.welbebex.lib.net.config.AppConfig;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

/** The account jobs through UserApi against the server stand-in; replies are the beans posted on EventBus. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    /**
     * onEvent fills this list and await drains it. await removes each bean it returns, so a later
     * wait for the same type needs a new reply.
     */
    private final List<BaseResponse> posted = new ArrayList<>();
    private Application app;
    private UserApi api;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // As ApApplication.onCreate does.
        AppConfig.init(app);
        SidManager.getInstance(app);
        EventBus.getDefault().register(this);
        api = UserApi.getInstance(app);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives this test instance, so without this it would keep
        // collecting replies meant for later tests.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BaseResponse bean) {
        posted.add(bean);
    }

    /**
     * Runs rounds for up to ten seconds. Each round runs the main looper's due tasks so that
     * replies posted there get delivered, then takes the first bean of the type. Returning right
     * after the removal keeps the for-each from going on over the changed list.
     */
    private <T extends BaseResponse> T await(Class<T> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BaseResponse b : posted) {
                if (type.isInstance(b)) {
                    posted.remove(b);
                    return type.cast(b);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = "13800000001";
        api.getVCode(phone);
        assertEquals(0, await(UserGetVCode.class).errCode);
        // A guest session came with the first reply.
        String guest = UserPreferences.getInstance(app).getSid();
        // A guest sid is under 40 characters, while a logged-in sid is 41 or more (checked below),
        // so the length tells the two apart.
        assertTrue(!guest.isEmpty() && guest.length() < 40);

        api.register(phone, "abc123", Store.get().codes.get(phone + "/register"));
        assertEquals(0, await(UserRegister.class).errCode);
        api.checkAccountExists(phone);
        assertEquals("true", await(UserIsExist.class).obj);

        api.login(phone, "abc123");
        UserLogin login = await(UserLogin.class);
        assertEquals(0, login.errCode);
        assertEquals("", login.errMsg);
        assertTrue(login.obj.sid.length() >= 41);
        assertEquals(login.obj.sid, UserPreferences.getInstance(app).getSid());
        assertEquals(phone, Store.get().userOfSession(login.obj.sid).phone);
    }

    @Test
    public void wrongCodeAndWrongPasswordAreRefused() throws Exception {
        String phone = "13800000002";
        api.getVCode(phone);
        await(UserGetVCode.class);
        api.register(phone, "abc123", "0000");
        UserRegister register = await(UserRegister.class);
        assertTrue(register.errCode != 0 && !register.errMsg.isEmpty());
        assertFalse(Store.get().usersByPhone.containsKey(phone));

        Store.get().addUser(phone, "abc123");
        api.login(phone, "abc12");
        UserLogin login = await(UserLogin.class);
        assertTrue(login.errCode != 0 && !login.errMsg.isEmpty());
        assertTrue(UserPreferences.getInstance(app).getSid().length() < 40);
    }
}
