package com.welbebex.android;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A screen that starts Fresco again with its defaults (the My tab does) would turn on the native
 * memory and decoding that TestApApplication turned off, since Fresco's native libraries are built
 * for Android's libc: once Fresco runs, such a call keeps the running pipeline.
 */
@Implements(Fresco.class)
public class ShadowFresco {

    @Implementation
    protected static void initialize(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, null);
        }
    }
}
