/*
 * Collects the app's fixed page URLs, status codes and debug switches, plus static helpers for
 * HTTP requests. init stores a Context that getUserAgent reads, so init must run before any user
 * agent is built. The session id travels in an "A-SID" header. addSessionHeader attaches the
 * stored id to an AsyncHttpClient, and saveSessionFromHeaders posts each id received back as a
 * SessionIdBean event for subscribers to store.
 */
package com.welbebex.lib.net.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.DeviceInfo;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.net.bean.SessionIdBean;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class AppConfig {

    public static final String SHARE_HOMEPAGE_URL = "http://m.mall.example/rebate/share_homepage.html";



    public static final String ITEM_URL_FL = "http://fl.partner.example/item.jsp";// 返利商品
    public static final String ITEM_URL = "http://m.mall.example/item.html";
    public static final String ITEM_URL_ID_PREFIX = "http://m.mall.example/item.html#id-";
    public static final String DIRECT_MAIL_ITEM_URL = "http://m.mall.example/directMailItem.html?chanid=";// 直邮商品
    public static final String SHARE_MESSAGE = "我在星河购物发现了一个好东东，强力推荐给你哦";

    /**
     * The appJson query value carries type 600, the same number as CODE_TYPE_APP.
     */
    public static final String SERVICE_URL = "http://m.mall.example/service2.html?appJson={type:600}";// 客服
    public static final String ABOUT_URL = "http://m.mall.example/about2.html?appJson={type:600}";
    public static final String HELP_URL = "http://m.mall.example/help.html?appJson={type:600}";
    public static final String INTEGRAL_HELP_URL = "http://m.mall.example/integralhelp.html?appJson={type:600}";// 积分说明
    public static final String GOLD_COINS_RULE_URL = "http://m.mall.example/goldCoinsRule.html?appJson={type:600}";// 金币规则

    /**
     * These two templates contain a %s slot, so they must be formatted before use.
     */
    public static final String GROUPON_PRODUCT_IMG_URL = "http://m.mall.example/groupon/productDetailImg%s.html";// 拼团商品详情
    public static final String GROUPON_PRODUCT_DES_URL = "http://m.mall.example/groupon/productDetailDes%s.html";
    public static final String GROUPON_RULE_URL = "http://m.mall.example/groupon/grouponRule.html";// 拼团规则
    /**
     * These URLs end in a query key with no value, so the id is appended directly to the string.
     */
    public static final String GROUPON_ITEM_URL = "http://m.mall.example/groupon/item.html?gbpid=";// 进入团详情
    public static final String GROUPON_DETAIL_URL = "http://m.mall.example/groupon/grouponitem.html?gbid=";// 进入拼团界面

    public static final String SAVE_APP_TOKEN_URL = "https://m.mall.example/api/user/saveAppToken.jsp";// 保存app的token

    public static final String COMMISSION_RULES_URL = "http://m.mall.example/rebate/commission_rules.html?appJson={type:600}";// 佣金规则

    public static final String SALE_SUPPORT_URL = "http://m.mall.example/sale-support.html?appJson={type:600}";

    public static final String LIMITED_TIME_RULES_URL = "http://m.mall.example/rebate/limitedtime_rules.html?appJson={type:600}";// 限时抢购规则


    private static final String TAG = AppConfig.class.getSimpleName();
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static Context appContext;

    /**
     * Compile-time constants, so the branches that depend on them are fixed when the code is
     * built.
     */
    public static final boolean DEBUG_MODE = true;
    public static final boolean ENABLE_LOGGING = true;

    public static final int STATUS_SUCCESS = 0;
    public static final int CODE_EXTRA = 10086;
    public static final int CODE_RETRY = 100;
    public static final int CODE_CANCEL = 101;
    public static final int CODE_HTTP_OK = 200;
    public static final int CODE_REDIRECT = 300;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_SERVER_ERROR = 500;

    public static final int CODE_TYPE_APP = 600;
    public static final int CODE_TYPE_APP_EXT = 601;

    public static final int CODE_LOGIN_EXPIRED = 900;
    public static final int CODE_FORCE_LOGOUT = 901;

    public static final int CODE_TOKEN_INVALID = 6010;

    public static final String BASE_URL = "https://m.mall.example/";
    public static final String TEST_BASE_URL = "https://test.mall.example/";
    public static final String PRE_BASE_URL = "https://pre.mall.example/";
    public static final String RELEASE_BASE_URL = "https://m.mall.example/";

    /**
     * Both branches of the conditional give RELEASE_BASE_URL plus "api/", so the result does not
     * depend on DEBUG_MODE.
     */
    public static final String API_BASE_URL = DEBUG_MODE ? RELEASE_BASE_URL + "api/" : RELEASE_BASE_URL + "api/";
    public static final String FL_BASE_URL = "https://fl.partner.example/";

    public static final String SHARE_PAGE_URL = "http://m.mall.example/sharepage.html";

    public static final String SHARE_PAGE_JSP_URL = "http://fl.partner.example/sharepage.jsp";
    public static final String INVITATION_URL = "http://m.mall.example/rebate/invitation.html";
    public static final String INVITE_URL = "http://m.mall.example/rebate/invite.html";
    public static final String REBATE_USER_URL = "http://m.mall.example/rebate/rebateuser.html";

    /**
     * Returns a new, empty RequestParams on every call.
     */
    public static RequestParams createParams(Context context) {
        return new RequestParams();
    }

    /**
     * Reads the stored session id from UserPreferences and adds it as the A-SID header. It returns
     * the same client so the call can be chained.
     */
    public static com.loopj.android.http.AsyncHttpClient addSessionHeader(Context context, com.loopj.android.http.AsyncHttpClient client) {
        String sid = UserPreferences.getInstance(context).getSid();
        client.addHeader("A-SID", sid);
        return client;
    }

    /**
     * Scans all response headers, matching the name with case-sensitive equals. Each "A-SID"
     * header posts its own SessionIdBean, so two such headers produce two events. A null array
     * throws when its length is read.
     */
    public static void saveSessionFromHeaders(Header headers[]){
        for (int i=0;i<headers.length;i++){
            Header header=headers[i];
            if (header.getName().equals("A-SID")){
                SessionIdBean sidBean=new SessionIdBean();
                sidBean.sid=header.getValue();
                EventBus.getDefault().post(sidBean);
            }
        }
    }

    /**
     * Builds a string shaped as "V1/welbebex/android&<sdk>/<device>&<wifi mac>/<alias>/<channel>".
     * For example, SDK 28 and a device named "x y" give "V1/welbebex/android&28/x+y&…". The
     * trailing parts come from appContext, not from the context argument.
     */
    public static String getUserAgent(Context context) {
        final StringBuffer userAgent = new StringBuffer();
        userAgent.append("V1/");
        userAgent.append("welbebex/");
        userAgent.append("android&");
        userAgent.append(Build.VERSION.SDK_INT + "/");
        String device = "";
        try {
            // URL-encoding keeps spaces and symbols in the device name from clashing with the &
            // and / separators. Java always supports UTF-8, so the raw-name fallback only
            // satisfies the checked exception.
            device = URLEncoder.encode(Build.DEVICE, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            device = Build.DEVICE;
        }
        userAgent.append(device + "&");
        userAgent.append(DeviceInfo.getWifiMac(appContext) + "/");
        userAgent.append(AliasGenerator.getAlias(appContext) + "/");
        // getChannel can return null, and StringBuffer.append then writes the text "null".
        userAgent.append(AppConfig.getChannel(appContext));
        return userAgent.toString();
    }

    /**
     * Reads UMENG_CHANNEL from this app's manifest meta-data. It returns null when the lookup
     * fails, when there is no meta-data, or when the key is absent or not a string.
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    channel = metaData.getString(CHANNEL_META_KEY);
                    if (channel == null) {
                        channel = null;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channel;
    }

    /**
     * Keeps the given Context in a static field for the life of the process. getUserAgent uses
     * this Context rather than its own argument.
     */
    public static void init(Context context) {
        appContext = context;
    }
}
