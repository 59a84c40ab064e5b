package com.welbebex.android.base.application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.welbebex.android.base.util.JPushUtil;
import com.welbebex.android.module.cart.manager.CartManager;
import com.welbebex.android.wxapi.pay.WxPayManager;
import com.welbebex.lib.base.event.SidManager;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Robolectric's host set-up: Robolectric starts this class in place of the manifest's ApApplication.
 * The server stand-in starts before the app's first request, and Fresco's SoLoader gets the empty
 * native library folder that a JVM lacks. Fresco is then started again on Java heap buffers with
 * its native code off: its native libraries are built for Android's libc. Each test starts as a new
 * process would: with a new event bus, and the managers that subscribe to it once a process made
 * again on it.
 */
public class TestApApplication extends ApApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        for (Class<?> manager : new Class<?>[] {SidManager.class, JPushUtil.class, WxPayManager.class, CartManager.class}) {
            ReflectionHelpers.setStaticField(manager, "instance", null);
        }
        File libs = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
