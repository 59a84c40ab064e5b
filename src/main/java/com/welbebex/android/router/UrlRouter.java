/*
 * Turns a link carrying an appJson query parameter into an in-app screen. parseAppJson extracts
 * and parses that JSON into an AppJson, copies the fields of its obj string into extra, and keeps
 * parsed results in a shared static cache. dispatchAppJson picks a handler from the hundreds digit
 * of type, and each handler maps the exact type to an activity and intent extras. The boolean
 * result tells the caller whether the link was handled here; null input, unknown families and some
 * specific types give false.
 */
package com.welbebex.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.dranerel.lib.base.utils.LogUtils;
import com.welbebex.lib.module.home.bean.AppJson;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.distribution.edit.activity.DistEditActivity;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.activity.DistIncomeDetailednessActivity;
import com.welbebex.android.distribution.home.activity.DistMyCommissionActivity;
import com.welbebex.android.distribution.home.activity.DistMyGeneralizeActivity;
import com.welbebex.android.distribution.home.activity.DistSearchProductActivity;
import com.welbebex.android.distribution.message.activity.DistMessageDetailActivity;
import com.welbebex.android.distribution.message.activity.DistMessageOrderListActivity;
import com.welbebex.android.distribution.message.activity.DistMessageSystemListActivity;
import com.welbebex.android.distribution.user.activity.DistMyPointActivity;
import com.welbebex.android.distribution.user.activity.DistPersonalHomePageActivity;
import com.welbebex.android.template.TemplateActivity;
import com.welbebex.android.template.addr.activity.AddressActivity;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.module.user.activity.ForgetPasswordActivity;
import com.welbebex.android.module.user.activity.RegisterActivity;
import com.welbebex.android.template.groupon.activity.GrouponDetailActivity;
import com.welbebex.android.template.groupon.activity.GrouponListActivity;
import com.welbebex.android.template.groupon.activity.GrouponOrderActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.android.template.order.activity.TemplateOrderListActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.welbebex.android.template.user.activity.SettingActivity;
import com.welbebex.android.template.user.activity.UserCouponActivity;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {
    /**
     * Parsed links keyed by the raw appJson text. Entries are shared objects, so a caller that
     * changes a returned AppJson changes what later lookups of the same text return.
     */
    private static HashMap<String, AppJson> cache = new HashMap<String, AppJson>();

    /**
     * Returns null when the url cannot be parsed or queried (a non-hierarchical URI makes
     * getQueryParameter throw), when the appJson parameter is absent or empty, or when its text is
     * not a JSON object.
     */
    public static AppJson parseAppJson(String url) {
        AppJson appJson = null;
        String appJsonStr = "";
        try {
            appJsonStr = Uri.parse(url).getQueryParameter("appJson");
        } catch (Exception e) {
            return null;
        }
       // An absent parameter yields null, and TextUtils.isEmpty treats null and "" alike, so
       // appJson then stays null.
       if (!TextUtils.isEmpty(appJsonStr)) {
           LogUtils.d("------------->>>>appJsonStr:" + appJsonStr);
           // A cache hit returns the same AppJson object stored earlier and skips both parses.
           if (cache.containsKey(appJsonStr)) {
               LogUtils.d("------------->>>>containsKey:true");
               appJson = cache.get(appJsonStr);
           } else {
               // The org.json parse only checks that the text is a JSON object; its result is
               // discarded and fastjson does the actual mapping below.
               try {
                   new JSONObject(appJsonStr);
               } catch (JSONException e) {
                   LogUtils.d("------------->>>>JSONException");
                   e.printStackTrace();
                   return null;
               }
               appJson = JSON.parseObject(appJsonStr, AppJson.class);
               // obj holds a nested JSON object as a string; each key is copied into extra as a
               // string, so {"pid":12} stores "12" under pid, and a key already in extra is
               // overwritten.
               if (!TextUtils.isEmpty(appJson.obj)) {
                   com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(appJson.obj);
                   Set<String> keySet = jsonObj.keySet();
                   for (String key : keySet) {
                        appJson.extra.put(key, jsonObj.getString(key));
                   }
               }
               // The cache is emptied whole rather than trimmed: with 50 entries a new one makes
               // 51, and the next new text finds 51 above 50, clears everything and starts again
               // at 1.
               if (cache.size() > 50) {
                   cache.clear();
               }
               cache.put(appJsonStr, appJson);
           }
       }
        return appJson;
    }

    /**
     * Gives false when the url has no usable appJson or its type is not routed.
     */
    public static boolean route(Context context, String url) {
        return dispatchAppJson(context, parseAppJson(url));
    }

    /**
     * Integer division by 100 picks the handler family: type 531 gives 5 and goes to the
     * distribution handler, and 601 gives 6. Families outside 1 to 6 and a null appJson return
     * false.
     */
    public static boolean dispatchAppJson(Context context, AppJson appJson) {
        if (appJson != null) {
            switch (appJson.type / 100) {
                //首页
                case 1:
                    return openHomeTarget(context, appJson);
                //搜索
                case 2:
                    return openSearchTarget(context, appJson);

                //商品
                case 3:
                    return openProductTarget(context, appJson);
                //订单模块
                case 4:
                    return openOrderTarget(context, appJson);
                //分销
                case 5:
                    return openDistributionTarget(context, appJson);
                //分享
                case 6:
                    return openShareTarget(context, appJson);
            }

        }
        return false;
    }

    //打开webpage并传入url链接参数.
    public static void openWebPage(Context context,String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.setClass(context, TWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Home family. Every path returns true, even for unlisted types, which leave the intent with
     * no target class; any exception from startActivity is printed and swallowed.
     */
    private static boolean openHomeTarget(Context context, AppJson appJson) {
        Intent intent = new Intent();
        switch (appJson.type) {
            case 100:
                intent.setClass(context, TemplateActivity.class);
                intent.putExtra("enterAction", "ACTION_ENTER_HOME");
                // NEW_TASK allows a non-activity context to start it, and CLEAR_TOP with
                // SINGLE_TOP closes screens above an existing TemplateActivity and hands that
                // instance the new intent; 103 and 104 use the same combination.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 101:
                // Unlike 100, 103 and 104, types 101 and 102 set no flags, and 102 passes no
                // enterAction.
                intent.setClass(context, TemplateActivity.class);
                intent.putExtra("enterAction", "ACTION_ENTER_SORT");
                break;
            case 102:
                intent.setClass(context, TemplateActivity.class);
                break;
            case 103:
                intent.setClass(context, TemplateActivity.class);
                intent.putExtra("enterAction", "ACTION_ENTER_CARTVIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 104:
                intent.setClass(context, TemplateActivity.class);
                intent.putExtra("enterAction", "ACTION_ENTER_MYVIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 110:
                intent.setClass(context, ProductSearchResultActivity.class);
                // Values come from extra, so they are the strings copied from obj; a missing key
                // puts a null extra.
                intent.putExtra("EXTRA_CHANNEL_ID", appJson.extra.get("categoryId"));
                intent.putExtra("EXTRA_CHANNEL_NAME", appJson.extra.get("title"));
                break;
            case 120:
                intent.putExtra("url", appJson.extra.get("url"));
                intent.putExtra("EXTRA_TITLE", appJson.extra.get("title"));
                intent.setClass(context, TWebActivity.class);
                break;
            case 121:
                intent.setClass(context, ProductSearchResultActivity.class);
                intent.putExtra("EXTRA_ACT_ID", appJson.extra.get("actid"));
                break;
            case 123:
                intent.setClass(context, ProductSearchResultActivity.class);
                intent.putExtra("EXTRA_FUN_ID", appJson.extra.get("funId"));
                intent.putExtra("EXTRA_CATE_ID", appJson.extra.get("categoryId"));
                intent.putExtra("EXTRA_CATE_NAME", appJson.extra.get("title"));
                break;
            case 130:
                intent.setClass(context, GrouponListActivity.class);
                break;
            //主页分销
            case 140:
                intent.setClass(context,DistributionActivity.class);
                break;
            default:
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Search family: unlisted types return false. Here startActivity is not wrapped in a try, so
     * its exceptions reach the caller.
     */
    private static boolean openSearchTarget(Context context, AppJson appJson) {
        Intent intent = new Intent();
        switch (appJson.type) {
            case 200:
                intent.setClass(context, ProductSearchResultActivity.class);
                break;
            case 201:
                intent.setClass(context, ProductSearchResultActivity.class);
                // Type 201 blanks the category and function filters and searches by free text; 202
                // filters by category and by function, read from the lower-case funid key.
                intent.putExtra("categoryId", "");
                intent.putExtra("funcId", "");
                intent.putExtra("qryText", appJson.extra.get("qryText"));
                break;
            case 202:
                intent.setClass(context, ProductSearchResultActivity.class);
                intent.putExtra("categoryId", appJson.extra.get("categoryId"));
                intent.putExtra("funcId", appJson.extra.get("funid"));
                break;
            default:
                return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Every 3xx type opens product detail with pid, so an unlisted type such as 300 opens a plain
     * detail page and returns true; listed types only add flags.
     */
    private static boolean openProductTarget(Context context, AppJson appJson) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("EXTRA_ITEM_CODE", appJson.extra.get("pid"));
        switch (appJson.type) {
            case 301:
                intent.putExtra("EXTRA_GBPID", appJson.extra.get("gbpid"));
                break;
            case 302:
                intent.putExtra("EXTRA_DIST", true);
                break;
            case 303:
                intent.putExtra("EXTRA_DIST", true);
                intent.putExtra("EXTRA_LIMIT_REWARD", true);
                break;
            case 304:
                intent.putExtra("EXTRA_HIDE_VIEW", true);
                intent.putExtra("EXTRA_DIST", true);
                break;
            default:
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Order, account and settings family; unlisted types return false.
     */
    private static boolean openOrderTarget(Context context, AppJson appJson) {
        Intent intent = new Intent();
        switch (appJson.type) {
            case 400:
                // index stays -1 when the key is missing or not a number, since Integer.valueOf
                // throws NumberFormatException for both. Only 0 to 3 are forwarded as EXTRA_FLAG;
                // any other value opens the list without a flag.
                int index = -1;
                try {
                    index = Integer.valueOf(appJson.extra.get("index"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.setClass(context, TemplateOrderListActivity.class);
                if (index == 0) {
                    intent.putExtra("EXTRA_FLAG", 0);
                } else if (index == 1) {
                    intent.putExtra("EXTRA_FLAG", 1);
                } else if (index == 2) {
                    intent.putExtra("EXTRA_FLAG", 2);
                } else if (index == 3) {
                    intent.putExtra("EXTRA_FLAG", 3);
                }
                break;
            case 401:
                intent.setClass(context, TemplateOrderDetailActivity.class);
                intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, appJson.extra.get("orderid"));
                break;
            case 410:
                intent.setClass(context, GrouponOrderActivity.class);
                break;
            case 411:
                intent.setClass(context, GrouponDetailActivity.class);
                intent.putExtra(GrouponDetailActivity.EXTRA_GROUP_ID, appJson.extra.get("gbpid"));
                break;
            case 420:
                intent.setClass(context, AddressActivity.class);
                intent.putExtra("enter_action", "0");
                break;
            case 421:
                intent.setClass(context, AddressAddActivity.class);
                break;
            case 430:
                intent.setClass(context, UserCouponActivity.class);
                // A missing or non-numeric index is printed, and the coupon screen opens without
                // EXTRA_ACTION.
                try {
                    int couponIndex = Integer.valueOf(appJson.extra.get("index"));
                    intent.putExtra("EXTRA_ACTION", couponIndex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 440:
                intent.setClass(context, LoginActivity.class);
                intent.putExtra("ENTER_FLAG", "ENTER_FROM_COUNT");
                break;
            case 441:
                intent.setClass(context, RegisterActivity.class);
                break;
            case 442:
                intent.setClass(context, ForgetPasswordActivity.class);
                break;
            case 450:
                intent.setClass(context, SettingActivity.class);
                break;
            case 451:
                intent.setClass(context, AboutActivity.class);
                break;
            case 452:
                intent.setClass(context, UserContactUsActivity.class);
                break;
            default:
                return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Distribution family; 513, 561 and unlisted types return false without starting anything.
     */
    private static boolean openDistributionTarget(Context context, AppJson appJson){
        Intent intent = new Intent();
        switch (appJson.type){
            case 500:
                intent.setClass(context, DistMyGeneralizeActivity.class);
                break;
            case 501:
                intent.setClass(context, DistIncomeDetailednessActivity.class);
                break;
            case 502:
                intent.setClass(context, DistMyCommissionActivity.class);
                break;
            case 510:
                intent.setClass(context, DistMessageSystemListActivity.class);
                break;
            case 511:
                intent.putExtra("nid",appJson.extra.get("nid"));
                intent.setClass(context, DistMessageDetailActivity.class);
                break;
            case 512:
                intent.setClass(context, DistMessageOrderListActivity.class);
                break;
            case 513:
                return false;
            case 520:
                intent.setClass(context, DistAddProductNewActivity.class);
                break;
            case 521:
                intent.setClass(context, DistSearchProductActivity.class);
                break;
            case 530:
                intent.setClass(context, DistEditActivity.class);
                break;
            case 531:
                intent.putExtra("EXTRA_EID", appJson.extra.get("eid"));
                intent.putExtra("EXTRA_CAN_QUOTE", appJson.extra.get("can_quote"));
                intent.putExtra("EXTRA_CHAN", appJson.extra.get("g_chan"));
                // The edit mode defaults to ENTER_FROM_INCLUDE. Only isOwner "1" switches it to
                // ENTER_FROM_REEDIT, and that is also the only case that sets EXTRA_ISOWNER; "0",
                // empty, absent or any other value keeps the default.
                String enterAction="ENTER_FROM_INCLUDE";
                String isOwner=appJson.extra.get("isOwner");
                if (!TextUtils.isEmpty(isOwner)) {
                    if (isOwner.equals("1")){  //自己编辑
                        enterAction = "ENTER_FROM_REEDIT";
                    }else if(isOwner.equals("0")){     //其他用户编辑
                        enterAction = "ENTER_FROM_INCLUDE";
                    }
                }
                if ("1".equals(isOwner)){
                    intent.putExtra("EXTRA_ISOWNER", true);
                }

                intent.putExtra("EXTRA_ACTION", enterAction);
                intent.setClass(context, DistPreviewActivity.class);
                break;
            case 540:
                intent.setClass(context, DistPersonalHomePageActivity.class);
                // eid is forwarded only when isOwner is exactly "0"; with "1", an empty value or
                // no key, no eid is sent.
                if ("0".equals(appJson.extra.get("isOwner"))){
                    intent.putExtra("EXTRA_EID",appJson.extra.get("eid"));
                }
                // CLEAR_TOP removes any screens stacked above an existing instance of this
                // activity in the task before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 550:
                intent.setClass(context, DistributionActivity.class);
                // Types 550 and 560 open the same activity and differ only in the ENTER_ACTION
                // value.
                intent.putExtra("ENTER_ACTION", "ACTION_ENTER_FIND_ACTIVITY");
                break;
            case 560:
                intent.setClass(context, DistributionActivity.class);
                intent.putExtra("ENTER_ACTION", "ACTION_ENTER_MY_ACTIVITY");
                break;
            case 561:
                return false;
            case 562:     //我的积分
                intent.setClass(context, DistMyPointActivity.class);
                break;
            case 563:    //邀请好友
                // The title comes from a string resource, so it follows the device language; the
                // page address is fixed in code.
                intent.setClass(context, TWebActivity.class);
                intent.putExtra("url", "http://m.shopapp.example/rebate/invite.html");
                intent.putExtra("EXTRA_TITLE", context.getString(R.string.dist_my_invist_fried));
                break;
            default:
                return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Share family: only 601 does any work. 600 returns false, and every other type, including 601
     * and unlisted ones, returns true.
     */
    private static boolean openShareTarget(Context context,AppJson appJson) {

        switch (appJson.type){
            case 600:
                return false;
            case 601:

                // The context is cast to Activity, so this type must be dispatched with an
                // Activity context or a ClassCastException is thrown. After sharing, control falls
                // through the empty default to return true.
                ShareActivity.getInstance((Activity) context ,context).shareByUrl(
                        appJson.extra.get("title"),
                        appJson.extra.get("desc"),
                        appJson.extra.get("image"),
                        appJson.extra.get("content"),
                        false);
            default:
        }


        return true;
    }

}
