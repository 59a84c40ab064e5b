package com.welbebex.android.base.application;

import java.io.File;

import stub.server.StubServer;

/**
 * Robolectric's host set-up: Robolectric starts this class in place of the manifest's ApApplication.
 * The server stand-in starts before the app's first request, and Fresco's SoLoader gets the empty
 * native library folder that a JVM lacks.
 */
public class TestApApplication extends ApApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        File libs = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        super.onCreate();
    }
}
