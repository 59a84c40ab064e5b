package com.dranerel.lib.report.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dranerel.lib.network.response.ResponseManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击和页面来源的统计上报，交给友盟统计的自定义事件。
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    /** 外部来源（ptag） */
    public String sourceTag;
    /** 上一个页面的地址 */
    public String refer;
    public String pageSource;

    private Context context;
    private boolean enabled;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在 Application 启动时调用，设定上报所用的 Context 和是否上报。
     */
    public void init(Context context, String appKey, boolean enabled, String appName,
                       ResponseManager.ResponseListener listener) {
        this.context = context.getApplicationContext();
        this.enabled = enabled;
    }

    public void report(String ptag, String params) {
        if (!enabled || context == null || TextUtils.isEmpty(ptag)) {
            return;
        }
        String value = params == null ? "" : params;
        if (!TextUtils.isEmpty(sourceTag)) {
            value = value + "|" + sourceTag;
        }
        MobclickAgent.onEvent(context, ptag, value);
    }

    public void reportClick(String ptag, String uid) {
        report(ptag, uid);
    }

    public void reportEvent(String ptag, String params) {
        report(ptag, params);
    }

    /** 上报打开的网页地址 */
    public void reportUrl(String url) {
        report("url", url);
    }

    public void setRefererUrl(String url) {
        refer = url;
    }
}
