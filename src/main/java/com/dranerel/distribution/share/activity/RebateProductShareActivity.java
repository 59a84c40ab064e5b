/*
 * Shows a share sheet for a product and sends the stored title, text, image and target URL to SMS,
 * QQ, Qzone, WeChat friends or moments, Sina Weibo, a QR code dialog or the clipboard. Callers get
 * the shared object through getInstance, which rebinds it to the calling activity and context.
 * They then call one of the show methods, which registers the platform handlers again, stores the
 * share fields and opens a ShareDialog2 whose clicks arrive at shareListener. The QQ, Qzone,
 * WeChat and Weibo handlers each build a content object, set it on socialService, post through
 * postShare and close the dialog, reporting a channel id to an optional ChannelClickListener. The
 * shared object is dropped when the activity it is bound to is destroyed.
 */
package com.dranerel.distribution.share.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.share.dialog.QuickMarkDialog;
import com.dranerel.commonbusinesslib.utils.DeviceUtils;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.share.dialog.ShareDialog2;
import com.dranerel.lib.qrcode.QrCodeUtils;
import com.dranerel.lib.base.utils.ActivityTracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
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

import java.util.Hashtable;

/**
 * onCreate reads the window manager through the activity field, not through this object, so
 * setContext (via getInstance) must have run before onCreate, or that call throws a
 * NullPointerException.
 */
public class RebateProductShareActivity extends ApActivity {

	/**
	 * Set and cleared only while holding the class lock: getInstance is static synchronized, and
	 * releaseIfOwner synchronizes on the class.
	 */
	private static RebateProductShareActivity instance;

	/**
	 * Optional; when null, no ids are reported. Ids sent by shareListener: 1 WeChat friends, 2
	 * moments, 3 Weibo, 4 Qzone, 5 QQ, 8 SMS, 9 copy link, 10 QR dialog dismissed, 11 close.
	 */
	private RebateProductShareActivity.ChannelClickListener channelClickListener;

	/**
	 * At most one callback is registered at a time, because watchActivity unregisters the previous
	 * one before adding a new one; releaseIfOwner sets this back to null.
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	/**
	 * Dialogs, the QQ handlers and the fragment manager use activity; toasts, the WeChat API, the
	 * SMS intent and the clipboard use context. Both are replaced on every getInstance call.
	 */
	private Activity activity;
	private Context context;


	/**
	 * The show methods rebuild these handlers; onSmsShare asks the latest smsHandler whether an
	 * SMS client is installed.
	 */
	private UMQQSsoHandler qqSsoHandler;
	private SmsHandler smsHandler;
	private UMWXHandler wxHandler;


	/**
	 * Passed to both the QQ and the Qzone handler in initQqHandler.
	 */
	private String qqAppId = "YOUR_QQ_APP_ID";
	private String qqAppKey = "YOUR_QQ_APP_KEY";

	/**
	 * Used by both WeChat handlers and by WXAPIFactory.createWXAPI in the show methods.
	 */
	private String wxAppId = "YOUR_WX_APP_ID";
	private String wxAppSecret = "YOUR_WX_APP_SECRET";

	private String miniAppId = "YOUR_APP_ID";

	private String appSecretA = "YOUR_APP_SECRET_A";
	private String appSecretB = "YOUR_APP_SECRET_B";

	private ShareDialog2 shareDialog;// 分享界面
	/**
	 * Written by each show method and read by every channel handler when it runs. The values stay
	 * from the previous show call until the next one overwrites them.
	 */
	private String shareTitle;
	private String shareContent;
	private UMImage shareImage;
	/**
	 * SMS and Weibo append this to the text. If it is null, the text ends in "null", and
	 * onCopyLink throws on trim.
	 */
	private String shareTargetUrl;
	private String shareExtraText;
	private String shareDesc;
	private Bitmap shareBitmap;

	private SinaShareContent sinaShareContent;// 新浪微博分享

	private QQShareContent qqShareContent;// QQ分享
	private QZoneShareContent qzoneShareContent;// QQ空间分享
	private WeiXinShareContent weixinShareContent;// 微信好友分享
	private CircleShareContent circleShareContent;// 微信朋友圈分享

	/**
	 * Created only by the show methods. The WeChat handlers call it without a null check, so a
	 * WeChat click needs an earlier show call.
	 */
	private IWXAPI wxApi;

	private Bitmap qrBitmap;// 分享列表的二维码图片
	private int screenHeight;

	/**
	 * With 100, the logo square in encodeQrCode covers the center minus 99 up to the center plus
	 * 99, which is 199 pixels each way, because its bounds are strict.
	 */
	private static final int logoHalfSize = 100;// LOGO图标的尺寸的一半

	private String sinaAppKey = "YOUR_SINA_APP_KEY";
	private String sinaAppSecret = "YOUR_SINA_APP_SECRET";

	/**
	 * The channel handlers call setShareMedia right before postShare, so each post uses the
	 * content that handler has just set.
	 */
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 *
	 * 获取声明的RebateProductShareActivity对象
	 *
	 * @param activity
	 * @param context
	 */
	public static synchronized RebateProductShareActivity getInstance(
			Activity activity, Context context) {
		// One shared instance is kept until the activity last passed in is destroyed. Every call replaces its activity and
		// context, so dialogs and toasts go to the most recent caller.
		if (instance == null) {
			instance = new RebateProductShareActivity();
		}
		// Runs on every lookup, so each call also moves the destroy watcher onto the new
		// activity's application.
		instance.setContext(activity, context);
		return instance;
	}

	/**
	 *
	 * 在每一次调用的时候设置activity跟context
	 *
	 * @param activity
	 * @param context
	 */
	private void setContext(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// When activity is null, watchActivity returns at once and the earlier watcher stays
		// registered.
		watchActivity(activity);

	}

	private void watchActivity(Activity owner) {
		if (owner == null) {
			return;
		}
		Application app = owner.getApplication();
		// Removing the old callback first keeps one listener; without this, every getInstance call
		// would stack another callback.
		if (lifecycleCallbacks != null) {
			app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Fires for every activity in the application; releaseIfOwner ignores any activity
				// that is not the currently bound one.
				releaseIfOwner(activity);
			}
		};
		app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	private void releaseIfOwner(Activity destroyed) {
		synchronized (RebateProductShareActivity.class) {
			// Example: A binds, then B binds. A's destruction changes nothing, because A is no
			// longer the bound activity. B's destruction removes the callback and clears the
			// shared instance.
			if (destroyed == activity && lifecycleCallbacks != null) {
				destroyed.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
				lifecycleCallbacks = null;
				// Clears the static only if it still points at this object.
				if (instance == this) {
					instance = null;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取屏幕高度
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		// Height in pixels from Display.getHeight, stored in screenHeight.
		screenHeight = wm.getDefaultDisplay().getHeight();

		// 集成Sms短信实现分享
		initSmsHandler();

		// 集成QQ, QQ空间实现分享
		initQqHandler();

		// 集成微信实现分享
		initWeChatHandler();

		// 集成新浪微博实现分享
		initSinaHandler();

		// 关闭友盟Toast
		socialService.getConfig().closeToast();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with ActivityTracker.onPause in onPause.
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		ActivityTracker.onPause(this);
	}

	/**
	 * 集成Sms短信实现分享
	 *
	 * 在集成Sms短信分享的时候，我们需要使用该方法
	 *
	 */
	private void initSmsHandler() {

		smsHandler = new SmsHandler();
		// Creates and adds a new handler on every call, so repeated show calls replace it each
		// time.
		smsHandler.addToSocialSDK();

	}

	/**
	 * 集成QQ, QQ空间实现分享
	 *
	 * 在集成QQ, QQ空间分享的时候，我们需要使用该方法
	 *
	 */
	private void initQqHandler() {

		// 添加QQ支持
		qqSsoHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
		// Built from the current activity field, so when the show methods call this again after a
		// rebind, the handlers are built on the latest activity.
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间支持
		QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(activity,
				qqAppId, qqAppKey);
		qzoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 集成微信和微信朋友圈实现分享
	 *
	 * 在集成微信，微信朋友圈分享的时候，我们需要使用该方法
	 *
	 */
	private void initWeChatHandler() {

		// Two handlers share one set of credentials. This one serves friends, and the second, with
		// setToCircle(true), serves moments.
		wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, wxAppId,
				wxAppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 集成新浪微博实现分享
	 *
	 * 在集成新浪微博分享的时候，我们需要使用该方法
	 *
	 */
	private void initSinaHandler() {
		// 设置新浪SSO handler
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * 显示分享界面
	 *
	 * shareTitle 分享标题
	 *
	 * shareContent 分享内容
	 *
	 * shareImageUrl 分享图片URL
	 *
	 * shareTargetUrl 目标URL
	 *
	 */
	public void showShareDialog(String shareTitle, String shareContent, String shareImageUrl,
			String shareTargetUrl, boolean isFromeDist,
			String productCommision, String sellingpoint, String descword) {

		// 集成Sms短信实现分享
		initSmsHandler();

		// 集成QQ, QQ空间实现分享
		initQqHandler();

		// 集成微信实现分享
		initWeChatHandler();

		// 集成新浪微博实现分享
		initSinaHandler();

		// 关闭友盟Toast
		socialService.getConfig().closeToast();

		// Recreated on each show call, so the WeChat install checks use the current context.
		wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		// Here the image comes from a URL string; the other two show methods take a drawable
		// resource id instead.
		shareImage = new UMImage(context, shareImageUrl);
		this.shareTargetUrl = shareTargetUrl;
		// A new dialog on each call. The field keeps only the newest one, and that is the one the
		// channel handlers dismiss.
		shareDialog = new ShareDialog2(activity, shareListener,
				productCommision, sellingpoint, descword);
		shareDialog.show();
	}

	/**
	 * 显示分享界面
	 *
	 * shareTitle 分享标题
	 *
	 * shareContent 分享内容
	 *
	 * shareImageResId 分享图片资源ID
	 *
	 * shareTargetUrl 目标URL
	 *
	 */
	public void showShareDialogWithImageRes(String shareTitle, String shareContent, int shareImageResId,
			String shareTargetUrl, boolean isFromeDist,
			String productCommision, String sellingpoint, String descword) {

		// 集成Sms短信实现分享
		initSmsHandler();

		// 集成QQ, QQ空间实现分享
		initQqHandler();

		// 集成微信实现分享
		initWeChatHandler();

		// 集成新浪微博实现分享
		initSinaHandler();

		// 关闭友盟Toast
		socialService.getConfig().closeToast();

		wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		// Same steps as showShareDialog, except the image comes from a drawable resource id.
		shareImage = new UMImage(context, shareImageResId);
		this.shareTargetUrl = shareTargetUrl;
		shareDialog = new ShareDialog2(activity, shareListener,
				productCommision, sellingpoint, descword);
		shareDialog.show();
	}

	/**
	 * 显示分享界面
	 *
	 * shareTitle 分享标题
	 *
	 * shareContent 分享内容
	 *
	 * shareImageResId 分享图片资源ID
	 *
	 * shareTargetUrl 目标URL
	 *
	 */
	public void showProductShareDialog(String shareTitle, String shareContent, int shareImageResId,
			String shareTargetUrl, boolean isFromeDist,
			String productCommision, String sellingpoint, String descword) {

		// 集成Sms短信实现分享
		initSmsHandler();

		// 集成QQ, QQ空间实现分享
		initQqHandler();

		// 集成微信实现分享
		initWeChatHandler();

		// 集成新浪微博实现分享
		initSinaHandler();

		// 关闭友盟Toast
		socialService.getConfig().closeToast();

		// Same steps as showShareDialogWithImageRes.
		wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);

		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		shareImage = new UMImage(context, shareImageResId);
		this.shareTargetUrl = shareTargetUrl;
		shareDialog = new ShareDialog2(activity, shareListener,
				productCommision, sellingpoint, descword);
		shareDialog.show();
	}

	/**
	 * 实现UMSocialService针对不同的平台调用分享
	 *
	 */
	private void postShare(SHARE_MEDIA shareMedia) {

		// The result only shows as a toast: eCode 200 shows the success text, and any other code
		// shows the failure text. context and activity are read when the callback runs, so after a
		// rebind they point at the latest caller.
		socialService.postShare(context, shareMedia, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
								   SocializeEntity entity) {

				if (eCode == 200) {

					ToastUtils.showSuccess(context,
							context.getString(StringRes.share_success));

				} else {

					ToastUtils.showFailure(context,
							activity.getString(StringRes.share_fail));
				}
			}
		});

	}

	/**
	 *
	 * 分享界面各个平台的点击处理
	 *
	 */
	ShareDialog2.ShareActionListener shareListener = new ShareDialog2.ShareActionListener() {

		@Override
		public void onCloseClick() {
			if (channelClickListener != null) {
				// Id 11 is reported before the dismissal, even when there is no dialog.
				channelClickListener.onChannelClick("11");
			}

			// 关闭
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
		}

		// 短信分享
		@Override
		public void onSmsShare() {
			// Three outcomes. With no SMS client, a tip toast shows. With no SIM or an empty
			// operator, a SIM tip shows. Otherwise id 8 is reported, the composer opens and the
			// dialog closes; in the first two cases it stays open.
			if (!smsHandler.isClientInstalled()) {
				ToastUtils.show(context,
						activity.getString(StringRes.share_no_sms_tip));
			} else {
				if (DeviceUtils.isSimCardAbsent(context)
						|| "".equals(DeviceUtils.getSimOperator(context))) {
					ToastUtils.show(context,
							activity.getString(StringRes.share_no_sim_tip));
				} else {
					if (channelClickListener != null) {
						channelClickListener.onChannelClick("8");
					}

					// With "smsto:" and no number, the user picks the recipient in the SMS app.
					Intent intent = new Intent(Intent.ACTION_SENDTO,
							Uri.parse("smsto:"));
					// The text and the URL are joined with no separator, so "abc" and "xyz" give
					// "abcxyz".
					intent.putExtra("sms_body", shareContent + shareTargetUrl);
					context.startActivity(intent);

					// 关闭
					if (shareDialog != null) {
						shareDialog.dismiss();
					}
				}
			}
		}

		// 生成带LOGO的二维码
		public Bitmap encodeQrCode(String contentString, Bitmap logoBitmap,
								   BarcodeFormat format) throws WriterException {

			// 缩放LOGO图片
			Matrix matrix = new Matrix();
			// The logo is scaled to 200 by 200 whatever its size. For example, a 50 by 80 logo
			// gets factors 4.0 and 2.5. Since 200 is twice logoHalfSize, the logo fills the
			// cut-out.
			float scaleWidth = 200 / (float) logoBitmap.getWidth();
			float scaleHeight = 200 / (float) logoBitmap.getHeight();
			matrix.setScale(scaleWidth, scaleHeight);
			Bitmap shareBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
					logoBitmap.getWidth(), logoBitmap.getHeight(), matrix,
					false);

			MultiFormatWriter writer = new MultiFormatWriter();

			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// Asks for 400 by 400 with UTF-8 text; the width and height used below are read back
			// from the result.
			BitMatrix matrixQR = writer.encode(contentString, format, 400, 400,
					hst);
			int width = matrixQR.getWidth();
			int height = matrixQR.getHeight();
			int halfW = width / 2;
			int halfH = height / 2;
			int[] pixels = new int[width * height];

			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// With a width of 400, halfW is 200, so x runs from 101 to 299 and the logo
					// column read is x minus 100, which is 1 to 199. Logo row and column 0 are
					// never drawn.
					if (x > halfW - logoHalfSize && x < halfW + logoHalfSize
							&& y > halfH - logoHalfSize && y < halfH
							+ logoHalfSize) {
						// 设置logo图片
						pixels[y * width + x] = shareBitmap.getPixel(x - halfW
								+ logoHalfSize, y - halfH + logoHalfSize);
					} else {
						// Light modules stay 0, which is fully transparent in ARGB_8888, not
						// white.
						if (matrixQR.get(x, y)) {
							pixels[y * width + x] = Color.BLACK;
						}
					}

				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}

		// 二维码分享
		@Override
		public void onQrCodeShare() {
			// 关闭
			if (shareDialog != null) {
				// The share sheet closes before the QR dialog opens.
				shareDialog.dismiss();
			}

			// 制备二维码
			try {
				// A WriterException is only printed. The QR dialog still opens, with the URL in
				// its arguments.
				qrBitmap = QrCodeUtils.createQrCode(shareTargetUrl, 350);
			} catch (WriterException e) {
				e.printStackTrace();
			}

			QuickMarkDialog quickMarkDialog = new QuickMarkDialog();
			Bundle bundle = new Bundle();
			bundle.putString("shareTargetUrl", shareTargetUrl);
			quickMarkDialog.setArguments(bundle);
			quickMarkDialog
					.setOnDismissListener(new QuickMarkDialog.OnDismissListener() {
						@Override
						public void onDismissed() {
							// Id 10 is reported when the QR dialog is dismissed, not when it
							// opens.
							if (channelClickListener != null) {
								channelClickListener.onChannelClick("10");
							}
						}
					});
			// The bound activity must be a FragmentActivity, or this cast throws a
			// ClassCastException.
			quickMarkDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),
					"quickMarkDialog");
		}

		// 微信好友分享
		@Override
		public void onWeixinShare() {

			// Friends needs the client installed and a supported API of at least MIN_SDK_INT;
			// moments below checks TIMELINE_SUPPORTED_SDK_INT instead. If a check fails, only a
			// tip toast shows and the dialog stays open.
			boolean isInstallwx = wxApi.isWXAppInstalled();

			// 判断是否安装微信客户端
			if (isInstallwx && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {

				if (channelClickListener != null) {
					channelClickListener.onChannelClick("1");
				}

				// 配置微信好友分享的相关事宜
				WeiXinShareContent weixinContent = new WeiXinShareContent();

				// 设置分享内容
				weixinContent.setShareContent(shareContent);

				// 设置分享图片及链接
				weixinContent.setTitle(shareTitle);
				weixinContent.setTargetUrl(shareTargetUrl);
				weixinContent.setShareImage(shareImage);

				socialService.setShareMedia(weixinContent);

				postShare(SHARE_MEDIA.WEIXIN);

				// 关闭
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
			} else {
				ToastUtils.show(context,
						activity.getString(StringRes.share_no_weixin_tip));
			}
		}

		// QQ好友分享
		@Override
		public void onQqShare() {

			// QQ and Qzone report their id and post without the client check that WeChat and SMS
			// do first.
			if (channelClickListener != null) {
				channelClickListener.onChannelClick("5");
			}

			// 配置QQ好友分享的相关事宜
			qqShareContent = new QQShareContent();
			// 设置分享内容
			qqShareContent.setShareContent(shareContent);
			// 设置分享图片及链接
			qqShareContent.setTitle(shareTitle);
			qqShareContent.setTargetUrl(shareTargetUrl);
			qqShareContent.setShareImage(shareImage);

			// The content is kept in qqShareContent and is replaced on every QQ click.
			socialService.setShareMedia(qqShareContent);

			postShare(SHARE_MEDIA.QQ);

			// 关闭
			if (shareDialog != null) {
				shareDialog.dismiss();
			}

		}

		// 微信朋友圈分享
		@Override
		public void onWeixinCircleShare() {

			boolean isInstallwx = wxApi.isWXAppInstalled();

			// 判断是否安装微信客户端
			if (isInstallwx && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {

				if (channelClickListener != null) {
					channelClickListener.onChannelClick("2");
				}

				// 配置微信朋友圈分享的相关事宜
				CircleShareContent circleMedia = new CircleShareContent();
				// 设置分享内容
				circleMedia.setShareContent(shareContent);
				// 设置分享图片及链接
				circleMedia.setTitle(shareTitle);
				circleMedia.setShareImage(shareImage);
				circleMedia.setTargetUrl(shareTargetUrl);
				socialService.setShareMedia(circleMedia);

				postShare(SHARE_MEDIA.WEIXIN_CIRCLE);

				// 关闭
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
			} else {
				ToastUtils.show(context,
						activity.getString(StringRes.share_no_weixin_circle_tip));
			}
		}

		// QQ空间分享
		@Override
		public void onQzoneShare() {

			if (channelClickListener != null) {
				channelClickListener.onChannelClick("4");
			}

			// 配置QQ空间分享的相关事宜
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(shareContent);
			qzone.setTargetUrl(shareTargetUrl);
			qzone.setTitle(shareTitle);
			qzone.setShareImage(shareImage);

			socialService.setShareMedia(qzone);

			postShare(SHARE_MEDIA.QZONE);

			// 关闭
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
		}

		// 新浪微博分享
		@Override
		public void onSinaShare() {

			if (channelClickListener != null) {
				channelClickListener.onChannelClick("3");
			}

			// 配置新浪微博分享的相关事宜
			sinaShareContent = new SinaShareContent();
			// As in SMS, the Weibo text has the URL added to the content with no separator.
			sinaShareContent.setShareContent(shareContent + shareTargetUrl);
			sinaShareContent.setShareImage(shareImage);
			sinaShareContent.setTargetUrl(shareTargetUrl);

			socialService.setShareMedia(sinaShareContent);

			postShare(SHARE_MEDIA.SINA);

			// 关闭
			if (shareDialog != null) {
				shareDialog.dismiss();
			}

		}

		// 复制链接
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onCopyLink() {

			if (channelClickListener != null) {
				channelClickListener.onChannelClick("9");
			}

			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The URL is trimmed of surrounding whitespace before it is copied as plain text.
			cmb.setText(shareTargetUrl.trim());


			ToastUtils.show(context, context.getString(StringRes.success_copy_link));

			if (shareDialog != null) {
				shareDialog.dismiss();
			}
		}
	};

	/**
	 *
	 * 在已有目标URL末尾追加内容
	 *
	 */
	public void appendTargetUrl(String str) {
		// Call this after a show method, because the next show call replaces the URL. For example,
		// "abc" plus "?id=7" gives "abc?id=7". Before any show call, the null URL turns into
		// "null" followed by str.
		shareTargetUrl += str;
	}

	public void setChannelClickListener(
			RebateProductShareActivity.ChannelClickListener channelClickListener) {
		// Replaces any earlier listener; passing null stops reports. setContext does not reset it,
		// so it stays in place across getInstance calls from other activities.
		this.channelClickListener = channelClickListener;
	}

	public interface ChannelClickListener {
		public void onChannelClick(String channelId);
	}

	/**
	 *
	 * 重写onActivityResult
	 *
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		// Only request codes that the social service maps to an SSO handler are passed on for
		// authorization.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}


}
