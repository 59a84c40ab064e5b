/*
 * Shows a share menu and sends a product's title, text, image and link to SMS, a QR code, WeChat
 * friends or timeline, QQ, QZone, Sina Weibo or the clipboard through the Umeng social SDK.
 * Callers get the shared instance from getInstance, which binds a host activity and context. They
 * then call one of the showShareDialog methods, which re-register the platform handlers, store the
 * content in fields and open ShareDialog2. Its listener reads those fields, reports a channel code
 * to an optional OnChannelClickListener, and announces success by posting a sticky
 * ProductShareBean on EventBus. The shared instance is dropped when its bound activity is
 * destroyed.
 */
package com.welbebex.android.module.product.activity;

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
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.WriterException;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.NetworkUtil;
import com.welbebex.android.base.widget.ToastUtil;
import com.dranerel.commonbusinesslib.utils.HostDestroyWatcher;
import com.dranerel.lib.qrcode.QrCodeUtils;
import com.welbebex.android.module.product.widget.QuickMarkDialog;
import com.welbebex.android.module.product.widget.ShareDialog2;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.module.product.bean.ProductShareBean;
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

import de.greenrobot.event.EventBus;

/**
 * 友盟分享：短信、二维码、微信好友、微信朋友圈、QQ好友、QQ空间、新浪微博、复制链接
 */
public class ShareActivity extends ApActivity {

  /* 声明各平台appId信息 */
  // QQ官方分配
  private String qqAppId = "YOUR_QQ_APP_ID";
  /**
   * The QQ id and key are passed to both the QQ and QZone SSO handlers in initQqSso.
   */
  private String qqAppKey = "YOUR_QQ_APP_KEY";
  // 微信官方分配
  private String wxAppId = "YOUR_WX_APP_ID";
  /**
   * Used by both WeChat handlers in initWeixin and by WXAPIFactory in each showShareDialog
   * variant.
   */
  private String wxAppSecret = "YOUR_WX_APP_SECRET";
  // 第三方平台
  private String thirdPartyAppId = "YOUR_THIRD_PARTY_APP_ID";
  private String thirdPartyAppSecret = "YOUR_THIRD_PARTY_APP_SECRET";
  private String thirdPartyAppKey = "YOUR_THIRD_PARTY_APP_KEY";
  // 新浪微博
  private String sinaAppKey = "YOUR_SINA_APP_KEY";
  private String sinaAppSecret = "YOUR_SINA_APP_SECRET";

  /**
   * Single shared instance, created lazily in getInstance and cleared by the destroy watcher
   * registered in releaseOnDestroy; reads and writes are guarded by the class lock.
   */
  private static ShareActivity instance;

  /**
   * Host activity set by bind; it supplies resources, the fragment manager for the QR dialog and
   * the window service, and it is the key that decides when the instance is released.
   */
  private Activity activity;

  private Context context;

  /**
   * Replaced on every showShareDialog call; each channel handler dismisses it if it is set.
   */
  private ShareDialog2 shareDialog;

  /* SHARES: 短信、微信好友、微信朋友圈、QQ空间、QQ好友、扫一扫 */
  final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

  /************************* 微信分享 *******************************/
  private String shareTargetUrl;
  private String shareTitle;
  private UMWXHandler wxHandler;
  private WeiXinShareContent weixinShareContent;
  private CircleShareContent circleShareContent;
  private IWXAPI wxApi;

  /************************* 短信分享 *******************************/
  private String shareText;
  private UMImage shareImage;
  private SmsHandler smsHandler;

  /************************* 新浪微博分享 *******************************/
  private String shareSummary;
  private String shareDescription;
  private Bitmap shareBitmap;
  private SinaShareContent sinaShareContent;

  /************************* QQ&QQ空间分享 *******************************/
  private UMQQSsoHandler qqSsoHandler;
  private QQShareContent qqShareContent;
  private QZoneShareContent qzoneShareContent;

  /** 菜单监听器 */
  ShareDialog2.ShareListener shareMenuListener = new ShareDialog2.ShareListener() {

    @Override
    public void onShareQrcode(View v) {

      // 生成二维码图片
      if (shareDialog != null) {
        // Close the menu before the QR dialog opens, so only the QR dialog stays on screen.
        shareDialog.dismiss();
      }
      try {
        // Encodes the current target URL as a 350-pixel QR bitmap; if encoding throws, the trace
        // is printed and the dialog below is still shown.
        qrBitmap = QrCodeUtils.createQrCode(shareTargetUrl, 350);
      } catch (WriterException e) {
        e.printStackTrace();
      }
      QuickMarkDialog quickMarkDialog = new QuickMarkDialog();

      Bundle mBundle = new Bundle();
      // The dialog receives the URL itself through its arguments rather than the bitmap built
      // above.
      mBundle.putString("shareTargetUrl", shareTargetUrl);
      quickMarkDialog.setArguments(mBundle);

      quickMarkDialog.setOnQuickMarkListener(new QuickMarkDialog.OnQuickMarkListener() {
        @Override
        public void onShared() {
          if (channelClickListener != null) {
            // The QR channel reports "10" and posts success only when the dialog calls onShared,
            // not when it opens.
            channelClickListener.onChannelClick("10");
          }
          // 通知分享成功
          ProductShareBean productShareBean = new ProductShareBean();
          productShareBean.isSuccess = true;
          // Sticky posting keeps the last ProductShareBean, so subscribers that register later
          // (for example in onResume) still receive it.
          EventBus.getDefault().postSticky(productShareBean);
        }
      });
      quickMarkDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "quickMarkDialog");
    }

    @Override
    public void onShareSms(View v) {
      // Stop with a tip if no SMS client is available; the channel is not reported in that case.
      if (!smsHandler.isClientInstalled()) {
        ToastUtil.showToast(context, activity.getString(R.string.share_no_sms_tip));
        return;
      }
      // Sending needs a SIM that is present and reports a non-empty operator name; otherwise the
      // no-SIM tip is shown and nothing is reported.
      if (!NetworkUtil.isSimAbsent(context) && !"".equals(NetworkUtil.getSimOperatorName(context))) {
        if (channelClickListener != null) {
          channelClickListener.onChannelClick("8");
        }
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // Text and URL are joined with no separator, so "Buy now" and "x/p/1" give the body "Buy
        // nowx/p/1".
        it.putExtra("sms_body", shareText + shareTargetUrl);
        context.startActivity(it);
        // 通知分享成功
        ProductShareBean productShareBean = new ProductShareBean();
        productShareBean.isSuccess = true;
        // Success is posted as soon as the SMS app is started; whether the user actually sends the
        // message is not known here.
        EventBus.getDefault().postSticky(productShareBean);
        if (shareDialog != null) {
          shareDialog.dismiss();
        }
      } else {// 没有SIM卡
        ToastUtil.showToast(context, activity.getString(R.string.share_no_sim_tip));
      }
    }

    @Override
    public void onShareWechat(View v) {
      // WeChat friends needs the app installed and a supported API level of at least MIN_SDK_INT;
      // otherwise a tip is shown and the menu stays open.
      if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
        ToastUtil.showToast(context, activity.getString(R.string.share_no_weixin_tip));
        return;
      } else {
        if (channelClickListener != null) {
          channelClickListener.onChannelClick("1");
        }
      }
      WeiXinShareContent weixinContent = new WeiXinShareContent();
      weixinContent.setShareContent(shareText);
      weixinContent.setTitle(shareTitle);
      weixinContent.setTargetUrl(shareTargetUrl);
      weixinContent.setShareImage(shareImage);
      // The content object is registered on the shared service, and postToPlatform then sends
      // whatever media the service holds for that platform.
      socialService.setShareMedia(weixinContent);
      postToPlatform(SHARE_MEDIA.WEIXIN);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }

    @Override
    public void onShareWechatCircle(View v) {
      // The timeline needs a higher WeChat API level, TIMELINE_SUPPORTED_SDK_INT, than friend
      // sharing does.
      if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
        ToastUtil.showToast(context, activity.getString(R.string.share_no_weixin_circle_tip));
        return;
      } else {
        if (channelClickListener != null) {
          // Unlike the other channels, the timeline is not reported on click; the flag makes
          // postToPlatform report "2" only if the share completes with code 200.
          shareChannel = 2;
        }
      }
      CircleShareContent circleMedia = new CircleShareContent();
      circleMedia.setShareContent(shareText);
      circleMedia.setTitle(shareTitle);
      circleMedia.setShareImage(shareImage);
      circleMedia.setTargetUrl(shareTargetUrl);
      socialService.setShareMedia(circleMedia);
      postToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }

    @Override
    public void onShareQqFriends(View v) {
      // QQ, QZone and Weibo perform no install check here; the channel is reported before the
      // share is attempted.
      if (channelClickListener != null) {
        channelClickListener.onChannelClick("5");
      }
      qqShareContent = new QQShareContent();
      qqShareContent.setShareContent(shareText);
      qqShareContent.setTitle(shareTitle);
      qqShareContent.setTargetUrl(shareTargetUrl);
      qqShareContent.setShareImage(shareImage);
      socialService.setShareMedia(qqShareContent);
      postToPlatform(SHARE_MEDIA.QQ);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }

    @Override
    public void onShareQqZone(View v) {
      if (channelClickListener != null) {
        channelClickListener.onChannelClick("4");
      }
      QZoneShareContent qzone = new QZoneShareContent();
      qzone.setShareContent(shareText);
      qzone.setTargetUrl(shareTargetUrl);
      qzone.setTitle(shareTitle);
      qzone.setShareImage(shareImage);
      socialService.setShareMedia(qzone);
      postToPlatform(SHARE_MEDIA.QZONE);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }

    @Override
    public void onShareSina(View v) {
      if (channelClickListener != null) {
        channelClickListener.onChannelClick("3");
      }
      sinaShareContent = new SinaShareContent();
      // Weibo gets the URL appended to the text as well as set as the target URL, so the link
      // appears in the post body.
      sinaShareContent.setShareContent(shareText + shareTargetUrl);
      sinaShareContent.setShareImage(shareImage);
      sinaShareContent.setTargetUrl(shareTargetUrl);
      socialService.setShareMedia(sinaShareContent);
      postToPlatform(SHARE_MEDIA.SINA);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onShareCopyLink(View v) {
      if (channelClickListener != null) {
        channelClickListener.onChannelClick("9");
      }
      // Uses the android.content ClipboardManager, whose setText needs API 11; that is what the
      // TargetApi annotation covers.
      ClipboardManager cmb = (ClipboardManager) context.getSystemService(
          Context.CLIPBOARD_SERVICE);
      // Leading and trailing whitespace is trimmed from the copied link, while the stored URL is
      // left unchanged.
      cmb.setText(shareTargetUrl.trim());
      ToastUtil.showToast(context, context.getString(R.string.success_copy_link));
      // 通知分享成功
      ProductShareBean productShareBean = new ProductShareBean();
      productShareBean.isSuccess = true;
      // Copying the link counts as a successful share, so it posts the same sticky event as the
      // other channels.
      EventBus.getDefault().postSticky(productShareBean);
      if (shareDialog != null) {
        shareDialog.dismiss();
      }
    }
  };

  private int shareChannel = 0; //1微信，2微信朋友圈，3微博，4Qzone，5QQ,8短信,9复制链接,10二维码
  private OnChannelClickListener channelClickListener;

  /**
   * Filled in onCreate from the default display height.
   */
  private int screenHeight;

  private Bitmap qrBitmap;

  /**
   * Set only by showShareDialogWithPid and left unchanged by the other variants, so it can still
   * hold an earlier product id.
   */
  public String pid;

  /**
   * 分享渠道点击Listener
   */
  public interface OnChannelClickListener {
    /**
     * Called with a numeric code in string form, matching the codes listed for shareChannel.
     */
    void onChannelClick(String channel);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the bound activity field, so bind must already have run for this call to have a window
    // service.
    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    screenHeight = wm.getDefaultDisplay().getHeight();
    // The same four init steps and closeToast are repeated in every showShareDialog variant, so
    // handlers are registered again against the currently bound activity and context.
    initSmsHandler();
    initQqSso();
    initWeixin();
    initSinaSso();
    socialService.getConfig().closeToast();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registers with the event bus only while the screen is in the foreground; onPause undoes it.
    BusRegistrar.register(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    BusRegistrar.unregister(this);
  }

  /**
   * 单例初始化ShareActivity
   */
  public static synchronized ShareActivity getInstance(Activity activity, Context context) {
    if (instance == null) {
      instance = new ShareActivity();
    }
    instance.bind(activity, context);
    return instance;
  }

  private void bind(Activity activity, Context context) {
    this.activity = activity;
    this.context = context;
    // A watcher is added on every bind, including repeated binds of the same activity.
    releaseOnDestroy(activity);
  }

  private static void releaseOnDestroy(final Activity activity) {
    HostDestroyWatcher.whenDestroyed(activity, new Runnable() {
      @Override
      public void run() {
        synchronized (ShareActivity.class) {
          // Clears the instance only if it is still bound to the activity being destroyed; if a
          // later getInstance rebound it to another activity, the instance survives.
          if (instance != null && instance.activity == activity) {
            instance = null;
          }
        }
      }
    });
  }

  /**
   * 配置短信分享参数
   */
  private void initSmsHandler() {
    // 添加短信
    smsHandler = new SmsHandler();
    // Adds SMS as a platform in the social SDK; smsHandler is later queried in onShareSms to check
    // for an SMS client.
    smsHandler.addToSocialSDK();
  }

  /**
   * 配置QQ分享参数
   */
  private void initQqSso() {
    // 添加QQ支持
    qqSsoHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
    qqSsoHandler.addToSocialSDK();
    // 添加QZone分享
    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqAppId, qqAppKey);
    qZoneSsoHandler.addToSocialSDK();
  }

  /**
   * 配置微信分享参数
   */
  private void initWeixin() {
    // 添加微信平台
    wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
    // Hides the SDK's image-compression toast for WeChat friend shares.
    wxHandler.showCompressToast(false);
    wxHandler.addToSocialSDK();
    // 添加微信朋友圈
    UMWXHandler wxCircleHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
    // A second WeChat handler with the same credentials, switched to timeline mode so that
    // WEIXIN_CIRCLE posts can be sent.
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.addToSocialSDK();
  }

  /**
   * 配置微博分享参数
   */
  private void initSinaSso() {
    // 添加新浪SSO授权
    socialService.getConfig().setSsoHandler(new SinaSsoHandler());
  }

  /**
   * 显示分享对话框
   */
  public void showShareDialog(String shareTitle, String shareContent, String shareImageUrl,
      String shareTargetUrl, boolean isFromeDist) {
    // 配置短信分享参数
    initSmsHandler();
    // 配置QQ分享参数
    initQqSso();
    // 配置微信分享参数
    initWeixin();
    // 配置微博分享参数
    initSinaSso();
    // 关闭友盟烦人的Toast
    socialService.getConfig().closeToast();
    // 微信api
    wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

    this.shareTitle = shareTitle;
    this.shareText = shareContent;
    // The image is loaded from a URL here, while showShareDialogWithResImage builds it from a
    // drawable resource id.
    this.shareImage = new UMImage(context, shareImageUrl);
    // 设置分享的url
    this.shareTargetUrl = shareTargetUrl;
    // 显示分享菜单
    shareDialog = new ShareDialog2(activity, shareMenuListener);
    shareDialog.show();
    if (isFromeDist) {
      // With isFromeDist set, the title layout is shown and the cancel text and title text are
      // hidden; otherwise the reverse holds.
      shareDialog.titleLayout.setVisibility(View.VISIBLE);
      shareDialog.cancelText.setVisibility(View.GONE);
      shareDialog.titleText.setVisibility(View.GONE);
    } else {
      shareDialog.titleLayout.setVisibility(View.GONE);
      shareDialog.cancelText.setVisibility(View.VISIBLE);
      shareDialog.titleText.setVisibility(View.VISIBLE);
    }

  }

  /**
   * 显示分享对话框
   */
  public void showShareDialogWithPid(String shareTitle, String shareContent, String shareImageUrl,
      String shareTargetUrl, boolean isFromeDist, String mPid) {
    // Stores the product id before the shared setup; after that step the method matches
    // showShareDialog.
    pid = mPid;
    // 配置短信分享参数
    initSmsHandler();
    // 配置QQ分享参数
    initQqSso();
    // 配置微信分享参数
    initWeixin();
    // 配置微博分享参数
    initSinaSso();
    // 关闭友盟烦人的Toast
    socialService.getConfig().closeToast();
    // 微信api
    wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

    this.shareTitle = shareTitle;
    this.shareText = shareContent;
    this.shareImage = new UMImage(context, shareImageUrl);
    // 设置分享的url
    this.shareTargetUrl = shareTargetUrl;
    // 显示分享菜单
    shareDialog = new ShareDialog2(activity, shareMenuListener);
    shareDialog.show();
    if (isFromeDist) {
      shareDialog.titleLayout.setVisibility(View.VISIBLE);
      shareDialog.cancelText.setVisibility(View.GONE);
      shareDialog.titleText.setVisibility(View.GONE);
    } else {
      shareDialog.titleLayout.setVisibility(View.GONE);
      shareDialog.cancelText.setVisibility(View.VISIBLE);
      shareDialog.titleText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 显示分享对话框
   */
  public void showShareDialogWithResImage(String shareTitle, String shareContent, int shareImageResId,
      String shareTargetUrl, boolean isFromeDist) {
    // 配置短信分享参数
    initSmsHandler();
    // 配置QQ分享参数
    initQqSso();
    // 配置微信分享参数
    initWeixin();
    // 配置微博分享参数
    initSinaSso();
    // 关闭友盟烦人的Toast
    socialService.getConfig().closeToast();
    // 微信api
    wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

    this.shareTitle = shareTitle;
    this.shareText = shareContent;
    // The only difference from showShareDialog: the UMImage wraps a resource id instead of an
    // image URL.
    this.shareImage = new UMImage(context, shareImageResId);
    // 设置分享的url
    this.shareTargetUrl = shareTargetUrl;
    // 显示分享菜单
    shareDialog = new ShareDialog2(activity, shareMenuListener);
    shareDialog.show();
    if (isFromeDist) {
      shareDialog.titleLayout.setVisibility(View.VISIBLE);
      shareDialog.cancelText.setVisibility(View.GONE);
      shareDialog.titleText.setVisibility(View.GONE);
    } else {
      shareDialog.titleLayout.setVisibility(View.GONE);
      shareDialog.cancelText.setVisibility(View.VISIBLE);
      shareDialog.titleText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 分享到指定平台并提示分享结果
   * 
   * @param share_media 用户平台类型
   */
  private void postToPlatform(SHARE_MEDIA share_media) {
    // Sends whatever share media is currently set on the service to the given platform; the result
    // arrives asynchronously in onComplete.
    socialService.postShare(context, share_media,
        new SocializeListeners.SnsPostListener() {

          @Override
          public void onStart() {
          }

          @Override
          public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            // A status of 200 is treated as success; any other code shows the failure toast and
            // posts no event.
            if (stCode == 200) {
              // Only the WeChat timeline path sets shareChannel to 2, so the delayed "2" report
              // fires only for a successful timeline share.
              if (shareChannel == 2 && channelClickListener != null) {
                channelClickListener.onChannelClick("2");
              }
              ToastUtil.showToast(context, context.getString(R.string.share_success));
              // 通知分享成功
              ProductShareBean productShareBean = new ProductShareBean();
              productShareBean.isSuccess = true;
              EventBus.getDefault().postSticky(productShareBean);
            } else {
              ToastUtil.showToast(context, activity.getString(R.string.share_fail));
            }
            // The flag is reset whatever the result, so a later share on another platform cannot
            // report "2" by mistake.
            shareChannel = 0;
          }
        });
  }

  /**
   * 在分享URL后追加内容
   */
  public void appendTargetUrl(String append) {
    // Appends to the stored URL used by all channels; if no dialog has been shown yet the field is
    // null and Java string concatenation makes the result start with "null".
    shareTargetUrl += append;
  }

  public void setOnChannelClickListener(OnChannelClickListener l) {
    // Pass null to stop reporting; every call site checks for null.
    channelClickListener = l;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    /** 使用SSO授权必须添加如下代码 */
    UMSsoHandler ssoHandler = socialService.getConfig()
        .getSsoHandler(requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

}
