package com.welbebex.android.template.shop;

import com.dranerel.lib.bean.BaseResponse;
import com.welbebex.android.base.application.BaseApplication;

/** The application base whose start copies region.db, until the app's own class is in the build. */
public class ShopTestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Fresco's loader needs a native library folder, which the host JVM has not.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }

    @Override
    public void onResponse(BaseResponse response, boolean isBefore) {
    }
}
