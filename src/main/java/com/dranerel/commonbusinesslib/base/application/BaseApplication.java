/*
 * Base application that, on startup, sets log mode, initializes utilities, reporting, constants,
 * the Fresco image pipeline and the patch manager, then registers itself with ResponseManager and
 * sets up crash reporting. The steps run in a fixed order inside onCreate, after the
 * SDKApplication setup. Subclasses supply onResponse, while common request headers come from
 * HeaderParams. Because debugMode is read only in onCreate, a subclass must set it before
 * super.onCreate runs for it to affect logging and crash handling.
 */
package com.dranerel.commonbusinesslib.base.application;

import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.hotfix.manager.PatchManager;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.network.response.ResponseManager;
import com.dranerel.lib.crash.CrashHandler;
import com.dranerel.lib.report.manager.ReportManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrafen.micropay.activity.SDKApplication;

import java.util.HashMap;

/**
 * <p>文件描述：<p> 所有Application的基类
 * <p>
 */
public abstract class BaseApplication extends SDKApplication implements ResponseManager.ResponseListener {

    /**
     * Read in onCreate for both the log mode and crash handling, so a later change does not reach
     * either.
     */
    public boolean debugMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.setDebugMode(debugMode);
        AppUtils.init(this);
        ReportManager.getInstance().init(this, AppConstants.REPORT_KEY, true, "Welbebex", this);
        AppConstants.init();

        // Fresco must be initialized here before onLowMemory can reach its image pipeline.
        initFresco();
        PatchManager.getInstance(this).start();
        // Registers this instance as the ResponseListener under RESPONSE_KEY.
        ResponseManager.getInstance().register(AppConstants.RESPONSE_KEY, this);
        initCrashReport(debugMode);
    }

    /**
     * 初始化腾讯Crash工具
     */
    protected void initCrashReport(boolean isDebug) {

        // Bugly is initialized in every build, and isDebug is passed through as its debug flag.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);

        if (isDebug) {
            // The local CrashHandler is added only in debug mode.
            CrashHandler.init(this);
        }
    }

    private void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the in-memory image caches are dropped, and disk caches are kept.
        Fresco.getImagePipeline().clearMemoryCaches();
    }


    /**
     * 获取公共的请求头
     */
    @Override
    public HashMap<String, String> getCommonParams() {
        return HeaderParams.getHeaders(this);
    }

    @Override
    public abstract void onResponse(BaseResponse response, boolean isBefore);
}
