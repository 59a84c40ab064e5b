/*
 * Singleton that binds the push SDK alias for the current user to the app server and routes opened
 * push payloads to screens. retryAlias sets the retry flag and calls setUserAlias, which derives
 * the alias from the stored sid and hands it to applyAlias. On SDK success, applyAlias either
 * uploads the alias through HomeApiClient or, when it already equals the stored token, passes a
 * locally built success bean to onEvent. onEvent checks results against the sid-derived alias and,
 * while retrying is set, queues a delayed re-upload on retryHandler. All methods share the static
 * context last passed to getInstance.
 */
package com.welbebex.android.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welbebex.android.distribution.DistributionActivity;
import com.welbebex.android.module.user.activity.WebActivity;
import com.welbebex.android.template.order.activity.TemplateOrderDetailActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.home.api.HomeApiClient;
import com.welbebex.lib.module.home.bean.ATokenBean;
import com.welbebex.lib.module.home.bean.JPushBean;
import com.welbebex.lib.module.user.util.UserPreferences;

import java.util.Set;

public class JPushUtil {
    private static final String TAG = "JPushUtil";
    /**
     * Replaced on every getInstance call, so every method works with whichever context was passed
     * last.
     */
    private static Context context;
    private static JPushUtil instance;
    /**
     * Set by retryAlias and cleared by onEvent once a result matches; onEvent queues a delayed
     * re-upload only while it is true.
     */
    public boolean retrying = false; //是否重试生效
    /**
     * 5 × 60 × 1000 = 300,000 ms, used both for re-uploading after a failed result and for
     * re-setting the alias after an SDK failure.
     */
    private static final int RETRY_DELAY_MS = 5 * 60 * 1000; // 重试延迟5分钟
    public Handler retryHandler;

    private JPushUtil() {
        BusRegistrar.register(this);
        // Handles the what-1 messages queued by onEvent, whose obj is the failed ATokenBean; that
        // bean's own aToken, sid and token are uploaded again.
        retryHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //修改极光与服务器的绑定
                ATokenBean atoken = (ATokenBean) msg.obj;
                HomeApiClient.getInstance(context.getApplicationContext()).saveAppToken(atoken.aToken, atoken.sid, atoken.token);
            }
        };
    }

    /**
     * Creates the instance lazily on the first call, and always overwrites the shared context,
     * even when the instance already exists.
     */
    public static JPushUtil getInstance(Context context) {
        JPushUtil.context = context;
        if (instance == null) {
            instance = new JPushUtil();
        }
        return instance;
    }

    /**
     * 对极光推送跳转
     *
     * @param pojo
     */
    public void handlePushBean(JPushBean pojo) {
        Intent intent = new Intent();
        // Type 1 opens a URL target, types 2 to 5 open an order's details and types 101 to 103
        // open the distribution screen; any other type does nothing.
        switch (pojo.type) {
            case 1:
                // If the router takes the URL, nothing else happens. Otherwise a non-empty id
                // extracted from the URL opens product details, and a URL without one opens in the
                // web screen with the title.
                boolean handle = com.welbebex.android.router.UrlRouter.route(context, pojo.url);
                if (!handle) {
                    String pId = ValidateUtil.extractId(pojo.url);
                    if (!TextUtils.isEmpty(pId)) {
                        intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA, pId);
                        intent.setClass(context, ProductDetailActivity.class);
                    } else {
                        intent.putExtra("url", pojo.url);
                        intent.putExtra("EXTRA_TITLE", pojo.title);
                        intent.setClass(context, WebActivity.class);
                    }
                    context.startActivity(intent);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                intent.setClass(context, TemplateOrderDetailActivity.class);
                intent.putExtra(TemplateOrderDetailActivity.EXTRA_ORDER_NO_KEY, pojo.orderid);
                context.startActivity(intent);
                break;
            case 101:
            case 102:
            case 103:
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                //判断"我的分销"是否开启
                if (userPreferences.isRebate()) {
                    intent.setClass(context, DistributionActivity.class);
                    // Type 101 opens the screen plainly, while 102 and 103 also add the
                    // ENTER_ACTION extra.
                    if (pojo.type != 101) {
                        intent.putExtra("ENTER_ACTION", "ACTION_ENTER_MY_ACTIVITY");
                    }
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * A result counts as failed when errCode is nonzero or aToken differs from the alias generated
     * from the current sid. errCode 3004 is never retried, and other failures are retried only
     * while retrying is set. Example: errCode 0 with aToken equal to the generated alias clears
     * retrying.
     */
    public void onEvent(ATokenBean bean) {
        if (bean != null) {
            String sid = UserPreferences.getInstance(context).getSid();
            String token = AliasGenerator.generate(sid);
            Logger.d("JPush", "--------------------------->>>>>>>>onEvent:" + bean.aToken + ",token:" + token
                    + ",code:" + bean.errCode
            );
            if (bean.errCode != 0 || !bean.aToken.equals(token)) {
                if (bean.errCode != 3004) {
                    Logger.d("JPush", "--------------------------->>>>>>>>onEvent:" + "faile");
                    if (retrying) {
                        Message msg = new Message();
                        // what 1 is the code that retryAlias removes, so a new retryAlias call
                        // cancels any re-upload still waiting.
                        msg.what = 1;
                        msg.obj = bean;
                        retryHandler.sendMessageDelayed(msg, RETRY_DELAY_MS);
                    }
                }
            } else {
                retrying = false;
            }
        }
    }

    /**
     * 处理retry标志以及重置alias
     *
     * @param retry       是否重试
     * @param isSaveToken 是否忽略本地AToken
     */
    public void retryAlias(boolean retry, boolean isSaveToken) {
        // Clears only messages with what 1; runnables queued by applyAlias after an SDK failure
        // stay scheduled.
        this.retrying = retry;
        setUserAlias(isSaveToken);
        retryHandler.removeMessages(1);
    }

    /**
     * 设置极光别名
     */
    private void setUserAlias(boolean isSaveToken) {
        // Reads sid and the stored AToken on every call, so a delayed retry uses the values
        // current at that time.
        UserPreferences userPref = UserPreferences.getInstance(context);
        final String sid = userPref.getSid();
        String alias = AliasGenerator.generate(sid);
        final String token = userPref.getAToken();
        applyAlias(alias, sid, token, isSaveToken);
    }

    /**
     * 极光激活
     *
     * @param alias       极光别名
     * @param sid         用户id
     * @param token       本地存储token
     * @param isSaveToken 是否忽略本地AToken
     */
    private void applyAlias(String alias, final String sid, final String token, final boolean isSaveToken) {
        JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0) {
                    // The server receives the new alias together with the previously stored token
                    // as its third argument.
                    if (!alias.equals(token) || isSaveToken) { // 别名与本地token不符或要求保存时上报服务器
                        Logger.d("-------->>>>>>saveAToken:" + "[sid = "
                                + sid + " ],"
                                + "[token = " + token + " ],"
                                + "[Alias = " + alias + " ]");
                        HomeApiClient.getInstance(context.getApplicationContext()).saveAppToken(alias, sid, token);
                    } else {
                        // No upload is needed here, so a success bean is built locally and passed
                        // to onEvent, which clears retrying when the alias matches the sid-derived
                        // one.
                        ATokenBean bean = new ATokenBean();
                        bean.aToken = alias;
                        bean.errCode = 0;
                        bean.errMsg = "";
                        onEvent(bean);
                    }
                    // Stored after either branch, so the next setUserAlias compares against this
                    // alias.
                    UserPreferences.getInstance(context)
                            .setAToken(alias);
                } else {
                    //设置失败则重试
                    // The next try waits as long as a failed binding does.
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes isSaveToken on, so an upload forced by the caller stays
                            // forced on the retry.
                            setUserAlias(isSaveToken);
                        }
                    }, RETRY_DELAY_MS);
                }
            }
        });
    }



    /**
     * Requests a decoded image for a fixed URI through Fresco. Both subscriber callbacks ignore
     * the outcome, so the fetch itself is the only effect.
     */
    private void prefetchImage() {
        Uri uri = Uri.parse("http://cdn.example/data/static/op/p/1510301426440030/1.jpg");
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest mImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(mImageRequest, context);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
            }
        }, CallerThreadExecutor.getInstance());

    }
}
