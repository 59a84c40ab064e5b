package com.welbebex.android.base.application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

import stub.server.StubServer;

/**
 * Robolectric's host set-up: Robolectric starts this class in place of the manifest's ApApplication.
 * The server stand-in starts before the app's first request, and Fresco's SoLoader gets the empty
 * native library folder that a JVM lacks. Fresco is then started again on Java heap buffers with
 * its native code off: its native libraries are built for Android's libc.
 */
public class TestApApplication extends ApApplication {

    @Override
    public void onCreate() {
        StubServer.start();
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
