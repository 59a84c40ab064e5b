/*
 * Shows a share sheet for a title, text, image and link, and sends the chosen item through the
 * Umeng social service, an SMS intent, the clipboard or a QR code dialog. Callers get the shared
 * instance from getInstance, which binds it to a host activity and context and clears it when that
 * host is destroyed. Each share method re-registers the platform handlers, stores the title,
 * content, image and built link in fields, then shows a ShareDialog2. That dialog's listener reads
 * those fields when an item is clicked. The URL-image variants load the image asynchronously and
 * fall back to the bundled logo when loading fails. Clicks that pass their checks report a code to
 * an optional ChannelClickListener, and the platform clicks finish in postShare, which shows a
 * success or failure toast.
 */
package com.dranerel.commonbusinesslib.share.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.share.dialog.QuickMarkDialog;
import com.dranerel.commonbusinesslib.share.dialog.ShareDialog2;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.DeviceUtils;
import com.dranerel.commonbusinesslib.utils.HostDestroyWatcher;
import com.dranerel.commonbusinesslib.utils.ImageLoader2;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.qrcode.QrCodeUtils;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.google.zxing.WriterException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Used as a plain object through getInstance rather than as a launched screen; its fields are
 * shared state between the share* entry points, which fill them, and shareDialogListener, which
 * reads them on each click.
 */
public class ShareActivity extends ApActivity {
    /**
     * Single shared instance, guarded by the class lock; getInstance creates it, and
     * releaseOnDestroy nulls it when the host it is bound to goes away.
     */
    private static ShareActivity instance;

    /**
     * Built by HeaderParams.buildUrl from the caller's target URL and AppUtils.getChannelId(),
     * optionally extended by appendUrl, and read by every click handler as the link to share.
     */
    private String shareUrl;
    /**
     * The QQ id and key are passed to both the QQ and QZone SSO handlers in initQq.
     */
    private String qqAppId = "YOUR_QQ_APP_ID";
    private String qqAppKey = "YOUR_QQ_APP_KEY";
    /**
     * The same id and secret go to both UMWXHandler instances in initWx and to
     * WXAPIFactory.createWXAPI.
     */
    private String wxAppId = "YOUR_WX_APP_ID";
    private String wxAppSecret = "YOUR_WX_APP_SECRET";
    private String extraAppId = "YOUR_EXTRA_APP_ID";
    private String extraAppSecret = "YOUR_EXTRA_APP_SECRET";
    private String extraAppKey = "YOUR_EXTRA_APP_KEY";
    private String sinaAppId = "YOUR_SINA_APP_ID";
    private String sinaAppSecret = "YOUR_SINA_APP_SECRET";
    private UMWXHandler wxHandler;
    private UMQQSsoHandler qqSsoHandler;
    private WeiXinShareContent weixinShareContent;
    private CircleShareContent circleShareContent;
    /**
     * Reassigned with a new object on every QQ click; sinaShareContent is handled the same way on
     * Sina clicks.
     */
    private QQShareContent qqShareContent;
    private QZoneShareContent qzoneShareContent;
    private SinaShareContent sinaShareContent;
    /**
     * Replaced with a new dialog on every share call, so the handlers dismiss only the most recent
     * one; they null-check it before dismissing.
     */
    private ShareDialog2 shareDialog;
    private Context hostContext;
    /**
     * Set by init on every getInstance call; the QR code handler casts it to FragmentActivity, so
     * hosts that use that item must be FragmentActivity subclasses.
     */
    private Activity hostActivity;
    /**
     * Created in each share* method; the two WEIXIN click handlers dereference it without a null
     * check, so a share method must run before those buttons are used.
     */
    private IWXAPI wxApi;
    /**
     * Fetched lazily from ImageLoader2.getInstance() on the first URL-image share and reused
     * afterwards.
     */
    private ImageLoader2 imageLoader;
    private String shareTitle;
    private String shareContent;
    /**
     * Holds either the loaded bitmap or the drawable resource, depending on which share path ran
     * last.
     */
    private UMImage shareImage;
    private SmsHandler smsHandler;
    /**
     * Optional; when null, clicks are handled without any code being reported.
     */
    private ChannelClickListener channelClickListener;
    private int screenHeight;

    private String imageAbsPath;
    private String imagePath;
    private Bitmap qrBitmap, qrBitmapBg;
    /**
     * All SSO handler registration, toast configuration, share media and postShare calls go
     * through this one service object obtained for the "com.umeng.login" descriptor.
     */
    final UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    /**
     * Creates the instance on the first call only, but re-runs init with the given host on every
     * call and registers a new destroy watcher each time. Example: host A calls, then host B
     * calls; the instance is now bound to B, so when A is destroyed its watcher sees a different
     * hostActivity and leaves the instance alone.
     */
    public static synchronized ShareActivity getInstance(Activity activity, Context context) {
        if (instance == null) {
            instance = new ShareActivity();
        }
        instance.init(activity, context);
        // Each call adds one more watcher for the given activity; each watcher only clears the
        // instance if it is still bound to that activity.
        releaseOnDestroy(activity);
        return instance;
    }

    private static void releaseOnDestroy(final Activity activity) {
        HostDestroyWatcher.whenDestroyed(activity, new Runnable() {
            @Override
            public void run() {
                // Takes the same class lock that the static synchronized getInstance holds, so
                // clearing cannot interleave with creation or rebinding.
                synchronized (ShareActivity.class) {
                    // Compares by identity so that a destroyed earlier host cannot drop an
                    // instance that has since been rebound to another activity.
                    if (instance != null && instance.hostActivity == activity) {
                        instance = null;
                    }
                }
            }
        });
    }

    /**
     * Stores the host first, because every init* step below reads hostActivity or hostContext to
     * build its handler.
     */
    private void init(Activity activity, Context context) {
        hostActivity = activity;
        hostContext = context;
        try {
            WindowManager wm = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
            // Any exception is printed and swallowed; screenHeight then keeps its earlier value,
            // which is 0 on the first init.
            screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each init* call builds fresh handlers and adds them to the social SDK again; the share
        // methods repeat this same sequence before each share.
        initSms();
        initQq();
        initWx();
        initSina();
        // Turns off the SDK's own toasts; postShare shows its own success and failure toasts
        // instead.
        umSocialService.getConfig().closeToast();
    }

    private void initSms() {
        smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    private void initQq() {
        qqSsoHandler = new UMQQSsoHandler(hostActivity, qqAppId, qqAppKey);
        if (qqSsoHandler != null) {
            qqSsoHandler.addToSocialSDK();
        }
        // QZone is registered with the same id and key as QQ, as a separate handler.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(hostActivity, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    private void initWx() {
        wxHandler = new UMWXHandler(hostContext, wxAppId, wxAppSecret);
        // Stops the handler from showing its own toast about image compression.
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();
        // A second handler with the same id and secret; setToCircle(true) makes it serve the
        // WEIXIN_CIRCLE channel, while the first serves WEIXIN.
        UMWXHandler wxCircleHandler = new UMWXHandler(hostContext, wxAppId, wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void initSina() {
        // Sina is registered as the config's SSO handler; onActivityResult later looks handlers up
        // on this same config by request code.
        umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * An empty or null image URL goes straight to the synchronous resource path with the bundled
     * logo. Otherwise the handlers are re-registered and the image is loaded, and the dialog is
     * only built in the load callback. isFromeDist selects which dialog layout is shown.
     */
    public void shareByUrl(final String shareTitle, final String shareContent, String shareImageUrl, final String shareTargetUrl, final boolean isFromeDist) {
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareByResId(shareTitle, shareContent, AppResources.ImageRes.ic_share_logo, shareTargetUrl, isFromeDist);
        } else {
            initSms();
            initQq();
            initWx();
            initSina();
            umSocialService.getConfig().closeToast();
            // The third argument is false; this API object is only used by the WEIXIN click
            // handlers to check whether the app is installed and which API level it supports.
            wxApi = WXAPIFactory.createWXAPI(hostContext, wxAppId, false);
            if (imageLoader == null) {
                imageLoader = ImageLoader2.getInstance();
            }
            // Title and content are stored before the load starts, but shareUrl and shareImage are
            // only set inside the callback, so until then the fields still hold the previous
            // share's link and image.
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;

            // This path passes hostActivity to the loader; shareByUrlChannels calls the overload
            // without it.
            imageLoader.loadImage(hostActivity, shareImageUrl, new ImageLoader2.ImageLoadCallback() {

                @Override
                public void onLoaded(final Bitmap bitmap) {
                    // The callback body goes through runOnUiThread because it creates and shows a
                    // dialog and changes view visibility.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null bitmap only shows a network error toast and opens no dialog,
                            // whereas onFailed below falls back to the logo.
                            if (bitmap != null) {
                                shareImage = new UMImage(hostContext, bitmap);
                                shareUrl = HeaderParams.buildUrl(shareTargetUrl,AppUtils.getChannelId());
                                shareDialog = new ShareDialog2(hostActivity, shareDialogListener);
                                // If show throws, the exception is printed and the layout
                                // visibility below is still applied to the dialog object.
                                try {
                                    shareDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // true shows only distLayout and false shows only normalLayout;
                                // hiddenLayout is set to GONE in both cases.
                                if (isFromeDist) {
                                    shareDialog.distLayout.setVisibility(View.VISIBLE);
                                    shareDialog.normalLayout.setVisibility(View.GONE);
                                    shareDialog.hiddenLayout.setVisibility(View.GONE);
                                } else {
                                    shareDialog.distLayout.setVisibility(View.GONE);
                                    shareDialog.normalLayout.setVisibility(View.VISIBLE);
                                    shareDialog.hiddenLayout.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showError(hostContext, hostActivity.getString(AppResources.StringRes.network_error));
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load reopens the flow through the resource path with the
                            // bundled logo, so the user still gets a dialog.
                            shareByResId(shareTitle, shareContent, AppResources.ImageRes.ic_share_logo, shareTargetUrl, isFromeDist);
                        }
                    });
                }
            });
        }
    }

    /**
     * A synchronous variant: the image is a drawable resource id passed in the parameter named
     * shareImageResId, and the dialog opens at once.
     */
    public void shareByResId(String shareTitle, String shareContent, int shareImageResId, String shareTargetUrl, boolean isFromeDist) {
        // Same registration sequence as init and the URL paths, repeated so that the handlers are
        // present before the dialog can be clicked.
        initSms();
        initQq();
        initWx();
        initSina();
        umSocialService.getConfig().closeToast();
        wxApi = WXAPIFactory.createWXAPI(hostContext, wxAppId, false);

        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        // The image is referenced by drawable resource id, so no loading step is needed and the
        // dialog opens in this same call.
        shareImage = new UMImage(hostContext, shareImageResId);
        // The channel id is added to the target URL here, before any appendUrl call can extend it.
        shareUrl = HeaderParams.buildUrl(shareTargetUrl,AppUtils.getChannelId());
        shareDialog = new ShareDialog2(hostActivity, shareDialogListener);
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFromeDist) {
            shareDialog.distLayout.setVisibility(View.VISIBLE);
            shareDialog.normalLayout.setVisibility(View.GONE);
            shareDialog.hiddenLayout.setVisibility(View.GONE);
        } else {
            shareDialog.distLayout.setVisibility(View.GONE);
            shareDialog.normalLayout.setVisibility(View.VISIBLE);
            shareDialog.hiddenLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Same as the five-argument overload, plus isOnlyWechat, which restricts which share items are
     * shown.
     */
    public void shareByResId(String shareTitle, String shareContent, int shareImageResId, String shareTargetUrl, boolean isFromeDist, boolean isOnlyWechat) {
        initSms();
        initQq();
        initWx();
        initSina();
        umSocialService.getConfig().closeToast();
        wxApi = WXAPIFactory.createWXAPI(hostContext, wxAppId, false);

        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        shareImage = new UMImage(hostContext, shareImageResId);
        shareUrl = HeaderParams.buildUrl(shareTargetUrl,AppUtils.getChannelId());
        shareDialog = new ShareDialog2(hostActivity, shareDialogListener);
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFromeDist) {
            shareDialog.distLayout.setVisibility(View.VISIBLE);
            shareDialog.normalLayout.setVisibility(View.GONE);
            shareDialog.hiddenLayout.setVisibility(View.GONE);
        } else {
            shareDialog.distLayout.setVisibility(View.GONE);
            shareDialog.normalLayout.setVisibility(View.VISIBLE);
            shareDialog.hiddenLayout.setVisibility(View.GONE);
        }
        // true hides itemQq, itemQzone, itemQrCode and itemCopyLink (GONE, taking no space). It
        // makes itemWechatCircle and itemSms INVISIBLE, so they keep their slots, and leaves
        // itemWechat and itemSina visible.
        if (isOnlyWechat) {
            shareDialog.itemQq.setVisibility(View.GONE);
            shareDialog.itemQzone.setVisibility(View.GONE);
            shareDialog.itemWechat.setVisibility(View.VISIBLE);
            shareDialog.itemWechatCircle.setVisibility(View.INVISIBLE);
            shareDialog.itemSina.setVisibility(View.VISIBLE);
            shareDialog.itemSms.setVisibility(View.INVISIBLE);
            shareDialog.itemQrCode.setVisibility(View.GONE);
            shareDialog.itemCopyLink.setVisibility(View.GONE);
        } else {
            // Every item is set back to VISIBLE explicitly rather than relying on the dialog's
            // defaults.
            shareDialog.itemQq.setVisibility(View.VISIBLE);
            shareDialog.itemQzone.setVisibility(View.VISIBLE);
            shareDialog.itemWechat.setVisibility(View.VISIBLE);
            shareDialog.itemWechatCircle.setVisibility(View.VISIBLE);
            shareDialog.itemSina.setVisibility(View.VISIBLE);
            shareDialog.itemSms.setVisibility(View.VISIBLE);
            shareDialog.itemQrCode.setVisibility(View.VISIBLE);
            shareDialog.itemCopyLink.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 针对分享平台不同进行分享
     *
     * @param shareTitle 分享标题名称
     * @param shareContent 分享长标题
     * @param shareImageUrl 分享图片
     * @param shareTargetUrl 跳转链接
     */
    public void shareByUrlChannels(final String shareTitle, final String shareContent, String shareImageUrl, final String shareTargetUrl, final boolean isFromeDist, final boolean isOnlyWechat) {
        // An empty image URL falls back to the six-argument resource overload, so isOnlyWechat is
        // still applied.
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareByResId(shareTitle, shareContent, AppResources.ImageRes.ic_share_logo, shareTargetUrl, isFromeDist,isOnlyWechat);
        } else {
            initSms();
            initQq();
            initWx();
            initSina();
            umSocialService.getConfig().closeToast();
            wxApi = WXAPIFactory.createWXAPI(hostContext, wxAppId, false);
            if (imageLoader == null) {
                imageLoader = ImageLoader2.getInstance();
            }
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;

            // Unlike shareByUrl, the loader is called without the host activity.
            imageLoader.loadImage(shareImageUrl, new ImageLoader2.ImageLoadCallback() {

                @Override
                public void onLoaded(final Bitmap bitmap) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                shareImage = new UMImage(hostContext, bitmap);
                                shareUrl = HeaderParams.buildUrl(shareTargetUrl,AppUtils.getChannelId());
                                shareDialog = new ShareDialog2(hostActivity, shareDialogListener);
                                try {
                                    shareDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isFromeDist) {
                                    shareDialog.distLayout.setVisibility(View.VISIBLE);
                                    shareDialog.normalLayout.setVisibility(View.GONE);
                                    shareDialog.hiddenLayout.setVisibility(View.GONE);
                                } else {
                                    shareDialog.distLayout.setVisibility(View.GONE);
                                    shareDialog.normalLayout.setVisibility(View.VISIBLE);
                                    shareDialog.hiddenLayout.setVisibility(View.GONE);
                                }
                                // Same item filtering as the six-argument shareByResId, applied
                                // only after the image has loaded.
                                if (isOnlyWechat) {
                                    shareDialog.itemQq.setVisibility(View.GONE);
                                    shareDialog.itemQzone.setVisibility(View.GONE);
                                    shareDialog.itemWechat.setVisibility(View.VISIBLE);
                                    shareDialog.itemWechatCircle.setVisibility(View.INVISIBLE);
                                    shareDialog.itemSina.setVisibility(View.VISIBLE);
                                    shareDialog.itemSms.setVisibility(View.INVISIBLE);
                                    shareDialog.itemQrCode.setVisibility(View.GONE);
                                    shareDialog.itemCopyLink.setVisibility(View.GONE);
                                } else {
                                    shareDialog.itemQq.setVisibility(View.VISIBLE);
                                    shareDialog.itemQzone.setVisibility(View.VISIBLE);
                                    shareDialog.itemWechat.setVisibility(View.VISIBLE);
                                    shareDialog.itemWechatCircle.setVisibility(View.VISIBLE);
                                    shareDialog.itemSina.setVisibility(View.VISIBLE);
                                    shareDialog.itemSms.setVisibility(View.VISIBLE);
                                    shareDialog.itemQrCode.setVisibility(View.VISIBLE);
                                    shareDialog.itemCopyLink.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showError(hostContext, hostActivity.getString(AppResources.StringRes.network_error));
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fallback keeps isOnlyWechat, so a failed load still shows the
                            // filtered item set.
                            shareByResId(shareTitle, shareContent, AppResources.ImageRes.ic_share_logo, shareTargetUrl, isFromeDist,isOnlyWechat);
                        }
                    });
                }
            });
        }
    }

    /**
     * <p>
     * 弹出分享框回调
     * </p>
     */

    ShareDialog2.ShareDialogListener shareDialogListener = new ShareDialog2.ShareDialogListener() {

        /**
         * 微信分享
         */
        @Override
        public void onWeixinClick(View v) {
            // Both conditions must hold: the app is installed and its supported API level is at
            // least MIN_SDK_INT. Otherwise a tip is shown, the dialog stays open and no code is
            // reported.
            if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                if (channelClickListener != null) {
                    channelClickListener.onChannelClick("1");
                }
                // A new content object is built and set on the service before postShare, since
                // postShare sends whatever media is set at that moment.
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(shareContent);
                weixinContent.setTitle(shareTitle);
                weixinContent.setTargetUrl(shareUrl);
                weixinContent.setShareImage(shareImage);
                umSocialService.setShareMedia(weixinContent);
                postShare(SHARE_MEDIA.WEIXIN);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            } else {
                ToastUtils.show(hostContext, hostActivity.getString(AppResources.StringRes.share_no_weixin_tip));
            }
        }

        /**
         * 微信朋友圈
         */
        @Override
        public void onWeixinCircleClick(View v) {
            // Same checks as the WEIXIN item, but against TIMELINE_SUPPORTED_SDK_INT, the level
            // the timeline share needs.
            if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                if (channelClickListener != null) {
                    channelClickListener.onChannelClick("2");
                }
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(shareContent);
                circleMedia.setTitle(shareTitle);
                circleMedia.setShareImage(shareImage);
                circleMedia.setTargetUrl(shareUrl);
                umSocialService.setShareMedia(circleMedia);
                postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            } else {
                ToastUtils.show(hostContext, hostActivity.getString(AppResources.StringRes.share_no_weixin_circle_tip));
            }
        }

        /**
         * QQ分享
         */
        @Override
        public void onQqClick(View v) {
            // QQ has no installed-app check; the code is reported and the share is posted straight
            // away.
            if (channelClickListener != null) {
                channelClickListener.onChannelClick("5");
            }
            qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(shareContent);
            qqShareContent.setTitle(shareTitle);
            qqShareContent.setTargetUrl(shareUrl);
            qqShareContent.setShareImage(shareImage);
            umSocialService.setShareMedia(qqShareContent);
            postShare(SHARE_MEDIA.QQ);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        /**
         * QQ空间分享
         */

        @Override
        public void onQzoneClick(View v) {
            if (channelClickListener != null) {
                channelClickListener.onChannelClick("4");
            }
            // Unlike QQ, the QZone content is kept in a local variable, not in the
            // qzoneShareContent field.
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(shareContent);
            qzone.setTargetUrl(shareUrl);
            qzone.setTitle(shareTitle);
            qzone.setShareImage(shareImage);
            umSocialService.setShareMedia(qzone);
            postShare(SHARE_MEDIA.QZONE);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        /**
         * 新浪微博
         */

        @Override
        public void onSinaClick(View v) {
            // Sina, like QQ and QZone, is posted without any client check.
            if (channelClickListener != null) {
                channelClickListener.onChannelClick("3");
            }
            sinaShareContent = new SinaShareContent();
            // The link is appended with no separator, so content "Join us" and link "u" give "Join
            // usu"; a null shareContent would add the text "null" in front.
            sinaShareContent.setShareContent(shareContent + shareUrl);
            sinaShareContent.setShareImage(shareImage);
            sinaShareContent.setTargetUrl(shareUrl);
            umSocialService.setShareMedia(sinaShareContent);
            postShare(SHARE_MEDIA.SINA);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        /**
         * 发短信
         */
        @Override
        public void onSmsClick(View v) {
            // Checks run in order: an SMS client must exist, then the SIM must be usable and its
            // operator string must not be empty. Each failure shows its own tip and keeps the
            // dialog open.
            if (!smsHandler.isClientInstalled()) {
                ToastUtils.show(hostContext, hostActivity.getString(AppResources.StringRes.share_no_sms_tip));
            } else {
                // "".equals(null) is false, so a null operator string passes this test; only an
                // empty string fails it.
                if (!DeviceUtils.isSimUnavailable(hostContext) && !"".equals(DeviceUtils.getSimOperator(hostContext))) {
                    if (channelClickListener != null) {
                        channelClickListener.onChannelClick("8");
                    }
                    // "smsto:" with no number opens the composer without a recipient, and the body
                    // is passed as the "sms_body" extra, text followed directly by the link.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", shareContent + shareUrl);
                    hostContext.startActivity(intent);
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }

                } else {
                    ToastUtils.show(hostContext, hostActivity.getString(AppResources.StringRes.share_no_sim_tip));
                }
            }
        }

        /**
         * 二维码
         */
        @Override
        public void onQrCodeClick(View v) {
            //生成二维码

            if (shareDialog != null) {
                // The share dialog is closed before the QR dialog opens, so the two are never
                // shown together.
                shareDialog.dismiss();
            }
            try {
                qrBitmap = QrCodeUtils.createQrCode(shareUrl, 350);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            QuickMarkDialog quickMarkDialog = new QuickMarkDialog();
            Bundle bundle = new Bundle();
            // The QR dialog receives the built link, including any appendUrl suffix, under the
            // "shareTargetUrl" key.
            bundle.putString("shareTargetUrl", shareUrl);
            quickMarkDialog.setArguments(bundle);
            // Unlike the other items, this code is reported when the QR dialog is dismissed, not
            // on the click itself.
            quickMarkDialog.setOnDismissListener(new QuickMarkDialog.OnDismissListener() {
                @Override
                public void onDismissed() {
                    if (channelClickListener != null) {
                        channelClickListener.onChannelClick("10");
                    }
                }
            });
            // The cast throws ClassCastException if the host is not a FragmentActivity.
            quickMarkDialog.show(((FragmentActivity) hostActivity).getSupportFragmentManager(), "quickMarkDialog");


        }

        @Override
        public void onCancel(View v) {
            // Cancel reports its code and closes the dialog; no share is made.
            if (channelClickListener != null) {
                channelClickListener.onChannelClick("11");
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        /**
         * 复制链接
         */
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCopyLinkClick(View v) {
            // The code is reported before the copy is attempted, so it is reported even if copying
            // fails.
            if (channelClickListener != null) {
                channelClickListener.onChannelClick("9");
            }
            try {
                // android.content.ClipboardManager with setText needs API level 11, which is what
                // the TargetApi annotation covers. A null shareUrl makes trim() throw; that is
                // caught and printed here.
                ClipboardManager cmb = (ClipboardManager) hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareUrl.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The success toast is shown whether or not the copy above threw.
            ToastUtils.show(hostContext, hostContext.getString(AppResources.StringRes.success_copy_link));

            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

    };

    /**
     * Sends the media most recently passed to setShareMedia to the given platform; callers must
     * set the media first.
     */
    private void postShare(SHARE_MEDIA share_media) {
        umSocialService.postShare(hostContext, share_media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only an eCode of 200 counts as success; any other code shows the failure toast.
                if (eCode == 200) {
                    ToastUtils.showSuccess(hostContext, hostContext.getString(AppResources.StringRes.share_success));
                } else {
                    ToastUtils.showError(hostContext, hostActivity.getString(AppResources.StringRes.share_fail));
                }
            }
        });
    }

    /**
     * Plain concatenation onto the current link, and only clicks made afterwards see the result.
     * In the URL-image paths shareUrl is assigned only in the load callback, so an append made
     * before the image loads is overwritten. A null shareUrl yields "null" followed by the link.
     */
    public void appendUrl(String link) {
        shareUrl = shareUrl + link;
    }

    /**
     * Receives a fixed code string per action: WEIXIN "1", circle "2", Sina "3", QZone "4", QQ
     * "5", SMS "8", copy "9", QR dismiss "10", cancel "11".
     */
    public interface ChannelClickListener {

        void onChannelClick(String code);

    }

    public void setChannelClickListener(ChannelClickListener listener) {
        this.channelClickListener = listener;
    }

    /**
     * onActivityResult在Activity处理
     *
     * @see {@link Activity#onActivityResult(int, int, Intent)}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 将结果交给对应的SSO处理器完成授权 */
        UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
