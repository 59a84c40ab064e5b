/*
 * Shows an essay as a web page preview, then either submits it with its images or hands it back to
 * the editor. The action extra picks the mode: ACTION_* values take the item list the editor left
 * in PreviewManager and show the share bar, while other values fetch the essay detail through
 * EssayApi and fill the list when the DistEssayInfo event arrives. Sharing validates the list,
 * uploads pending images one at a time through DistUploadImage events, then calls addEssay and
 * opens a ShareDialog when DistAddEssay comes back. Events reach this activity only between
 * onResume and onPause, where it registers with EventBus.
 */
package com.welbebex.android.distribution.edit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.ImagePicker;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.edit.data.EditContentUtils;
import com.welbebex.android.distribution.edit.data.PreviewManager;
import com.welbebex.android.distribution.edit.widget.ShareDialog;
import com.welbebex.android.distribution.user.activity.DistPersonalHomePageActivity;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.CookieUtil;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.StringUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.edit.bean.DistAddEssay;
import com.welbebex.lib.distribution.edit.bean.DistEssayInfo;
import com.welbebex.lib.distribution.edit.bean.DistUploadImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistPreviewActivity extends ApActivity {
	// 入口来源类型
	public static final String FROM_EDIT = "ENTER_FROM_EDIT";// 从编辑中心入口进入
	public static final String FROM_INCLUDE = "ENTER_FROM_INCLUDE";// 从引用接口入口进入下一步
	public static final String FROM_REEDIT = "ENTER_FROM_REEDIT";// 从重新编辑按钮进入
	public static final String FROM_DRAFT = "ENTER_FROM_RRAFT";// 从草稿入口进入
	public static final String EXTRA_IS_OWNER = "EXTRA_ISOWNER";
	
	// 操作类型，根据不同的操作类型做特殊处理
	public static final String ACTION_NEW = "ACTION_NEW";// 新建
	public static final String ACTION_INCLUDE = "ACTION_INCLUDE";// 引用
	public static final String ACTION_REEDIT = "ACTION_REEDIT";// 重新编辑
	public static final String ACTION_DRAFT = "ACTION_DRAFT";// 草稿入口进入

	// Intent 参数键
	public static final String EXTRA_ACTION_KEY = "EXTRA_ACTION";
	public static final String EXTRA_EID_KEY = "EXTRA_EID";
	public static final String EXTRA_DID_KEY = "EXTRA_DID";

	public static final String EXTRA_CHAN = "EXTRA_CHAN";

	public static final String EXTRA_URL = "EXTRA_URL";// 预览地址
	public static final String EXTRA_CAN_QUOTE = "EXTRA_CAN_QUOTE";

	private static final boolean IS_DEBUG = true;
	private static final String TAG = DistPreviewActivity.class.getSimpleName();

	/**
	 * Holds either an ACTION_* value, meaning preview of a local edit, or a FROM_* value, meaning
	 * view of a published essay; it may be null when the extra is absent.
	 */
	private String action;
	private String shareContent,shareTitle,essayEid,draftId,chan;
	private TextView titleView, rightTextView;
	private View backButton;
	private WebView webView;
	private CheckBox quoteCheckBox;
	/**
	 * Index 0 is always the head object (title, imgUrl, isoriginal and so on) and later entries
	 * are content items; submitEssay, the right button and the DistAddEssay handler all read the
	 * head at index 0.
	 */
	private List<JSONObject> essayItems;
	/**
	 * When true, links to the personal home page open it without an eid extra.
	 */
	private boolean isOwner = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_preview_activity);
		essayItems = new ArrayList<JSONObject>();
		action = getIntent().getStringExtra(EXTRA_ACTION_KEY);
		chan = getIntent().getStringExtra(EXTRA_CHAN);
		essayEid = getIntent().getStringExtra(EXTRA_EID_KEY);
		// The editor puts the draft id under EXTRA_DID, apart from the essay id.
		draftId = getIntent().getStringExtra(EXTRA_DID_KEY);
		isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
		initViews();
	}

	/**
	 * Adds the head first, then each element of the content array in order, so the head lands at
	 * index 0 when the list starts empty. If the content string is not a valid array, the head
	 * stays in the list and no content items are added.
	 */
	private void  appendJsonItems(String head,String content){
		try {
			essayItems.add(new JSONObject(head));
			JSONArray list = new JSONArray(content);
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				essayItems.add(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * The checkbox must be looked up before initTitleBar runs, because initTitleBar sets its
	 * label.
	 */
	private void initViews() {
		quoteCheckBox = (CheckBox) findViewById(R.id.checkBtn);
		boolean isQuote = PreviewManager.getInstance(hostContext).isQuote();
				// Drafts always start unchecked, whatever quote state PreviewManager holds.
				if (ACTION_DRAFT.equals(action)) {
					isQuote = false;
				}
				quoteCheckBox.setChecked(isQuote);
				findViewById(R.id.shareBtn).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// validateEdit returns "1" when the list passes; any other return
								// value is shown to the user as the notice text.
								String result = EditContentUtils.validateEdit(hostContext,essayItems);
								if (result.equals("1")) {
									// 提交图片
									showProgressWithMessage(getString(R.string.common_progress_title));
									// Submits at once only when no image is pending; otherwise an
									// upload has started and the DistUploadImage handler carries
									// on, so the progress dialog stays up.
									boolean isFinish = isAllImagesUploaded();
									if (isFinish) {
										submitEssay();
									}
								} else {
									ToastUtil.showNotice(hostContext, result);
								}
							}
						});
						initTitleBar();
						initWebView();
	}


	private void initWebView() {
		String url = getIntent().getStringExtra(EXTRA_URL);
		// Without an EXTRA_URL the page is built from essayEid, so a null eid ends up in the query
		// as the text "null".
		if (TextUtils.isEmpty(url)) {
			url = "http://m.shop.example/sharepage.html?t_id=E_" + essayEid + "&head=no&rs=no&com=yes";
			if (!TextUtils.isEmpty(action) && action.equals(FROM_INCLUDE)) {
				url = "http://m.shop.example/sharepage.html?t_id=E_" + essayEid + "&head=no&rs=no&com=yes";
			}
		}
		webView = (WebView) findViewById(R.id.previewWV);
		webView.getSettings().setJavaScriptEnabled(true);
				CookieUtil.syncCookies(this);
		webView.loadUrl(url);
		// Checks run in a fixed order: personal home page links first, then any link
		// StringUtil.extractId finds an id in, then any link containing "chan", and everything
		// else loads inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 个人主页、商品、频道链接交由 app 处理，其余在页面内打开
				String pId = StringUtil.extractId(url);
				if(url.contains("rebateuser.html")){
					String eid = Uri.parse(url).getQueryParameter("eid");
							if (!TextUtils.isEmpty(eid)) {
								Intent intent = new Intent(hostContext, DistPersonalHomePageActivity.class);
								// For an owner no eid is passed, so the home page opens without
								// one.
								if (!isOwner) {
									intent.putExtra("EXTRA_EID", Uri.parse(url).getQueryParameter("eid"));
								}
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								hostContext.startActivity(intent);
							}
				}
				else if(!TextUtils.isEmpty(pId)){
					Intent intent = new Intent(getApplicationContext(),ProductDetailActivity.class);
					intent.putExtra("EXTRA_PID", pId);
					intent.putExtra("EXTRA_DIST", true);
					intent.putExtra("EXTRA_HIDE_VIEW", true);
					startActivity(intent);
				}
				else if(url.contains("chan")){
					// Takes everything after the last letter n, so a link ending in "chan123"
					// gives "123".
					String actid = url.substring(url.lastIndexOf("n")+1);
					Intent intent = new Intent(getApplicationContext(), ProductSearchResultActivity.class);
					intent.putExtra("EXTRA_ACT_ID", actid);
					startActivity(intent);
				}
				else {
					CookieUtil.syncCookies(DistPreviewActivity.this);
					view.loadUrl(url);
				}
				// Returning true for every link stops the WebView from loading it by itself; a
				// home page link without an eid therefore does nothing.
				return true;
			}
		});

		Logger.d(TAG, " url = " + url);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.titleTV);
		backButton = findViewById(R.id.backBtn);
		rightTextView = (TextView) findViewById(R.id.rightTV);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// With no action the right-hand button is hidden, though its click listener is still set
		// below.
		if (TextUtils.isEmpty(action)) {
			rightTextView.setVisibility(View.GONE);
		} else {
			if (action.equals(ACTION_NEW)|| action.equals(ACTION_INCLUDE) 
					|| action.equals(ACTION_DRAFT)|| action.equals(ACTION_REEDIT)) {
				titleView.setText("预览");
				findViewById(R.id.shareView).setVisibility(View.VISIBLE);
				// Replaces the empty list created in onCreate with the editor's list, so the share
				// button works on that list.
				essayItems = PreviewManager.getInstance(hostContext).getEditList();
				String noticeText = EditContentUtils.getIncludeNotice(action);

				quoteCheckBox.setText(Html.fromHtml("<font color=#c30d23>文案不可被引用</font>" + noticeText));
			} else {
				// For FROM_* actions the list stays empty until the DistEssayInfo event fills it.
				if (!TextUtils.isEmpty(essayEid)) {
					EssayApi.getInstance(getApplicationContext()).getDetail(essayEid);
					showProgressWithMessage(getString(R.string.common_progress_title));
				}
				titleView.setText(R.string.dist_text_edit_detail);
				if (action.equals(FROM_INCLUDE)) {
					rightTextView.setText("我要引用");
				} else if (action.equals(FROM_REEDIT)) {
					rightTextView.setText("我要修改");
				}
			}
		}

		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// More than two items means the detail has been loaded (head plus content); before
				// that a wait notice is shown.
				if (essayItems.size() > 2) {
					Intent intent = new Intent();
					intent.setClass(hostContext, DistEditActivity.class);
					intent.putExtra("EXTRA_HEAD", essayItems.get(0).toString());
					// The false flag is passed to buildItemsJson here and true in submitEssay.
					intent.putExtra("EXTRA_CONTENT", EditContentUtils.buildItemsJson(false, essayItems));
					String eid = essayEid;
					String chan = DistPreviewActivity.this.chan;
					if (TextUtils.isEmpty(eid)) {
						eid = "";
					}
					intent.putExtra("EXTRA_EID", eid);
					if (TextUtils.isEmpty(chan)) {
						chan = "";
					}
					intent.putExtra("EXTRA_CHAN", chan);
					if (action.equals(FROM_INCLUDE)) {
						intent.putExtra(EXTRA_ACTION_KEY, FROM_INCLUDE);
					} else if (action.equals(FROM_REEDIT)) {
						intent.putExtra(EXTRA_ACTION_KEY, FROM_REEDIT);
					}
					startActivity(intent);
				}else{
					ToastUtil.show(hostContext, "请稍后...");
				}

			}
		});
	}

	/**
	 * Hides the progress dialog for both success and error replies; on error the list stays empty,
	 * so the right button keeps showing the wait notice.
	 */
	public void onEvent(DistEssayInfo bean){
		hideProgress();
		if(bean.errCode == 0){
			try{
				JSONObject object = new JSONObject();

				object.put("title",bean.obj.title);// 标题

				// title_img is stored under both keys because submitEssay and the upload check
				// read imgUrl from items.
				object.put("imgUrl",bean.obj.title_img);
				object.put("title_img",bean.obj.title_img);// 标题图片名称

				object.put("can_quote",bean.obj.can_quote);
				object.put("read_count",bean.obj.read_count);
				object.put("sell_count",bean.obj.sell_count);
				object.put("org_eid",bean.obj.org_eid);
				object.put("eid",bean.obj.eid);
				object.put("isoriginal",bean.obj.isoriginal);
				object.put("commission", bean.obj.commission);
				object.put("createtime",bean.obj.createtime);
				//contents
				appendJsonItems(object.toString(),bean.obj.content);
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
	}

	// 是否所图片都上传完成，未完成时上传下一张
	public boolean isAllImagesUploaded() {
		// Stops at the first item of type "2" with no imgUrl, starts its upload and returns false;
		// it returns true only when no such item exists, including for an empty list. For [head,
		// text, image without imgUrl] it uploads index 2 and returns false.
		boolean shouldSubmit = true;
		for (int i = 0; i < essayItems.size(); i++) {
			JSONObject item = essayItems.get(i);
			if (item.optString("type").equals("2") && TextUtils.isEmpty(item.optString("imgUrl"))) {
				try {
					Logger.d(TAG, "position = " + i + " start upload");
					Uri uri = Uri.parse(item.optString("imgUri"));
					String baseFile = ImagePicker.readFileBase64(uri.getPath());
					// The item index is sent as the order number, and the upload reply returns it
					// so the right item gets the URL.
					EssayApi.getInstance(getApplicationContext()).uploadImage(baseFile, "" + i);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(hostContext, getString(R.string.dist_edit_upload_image_failure));
					hideProgress();
				}
				// Returns false even when the upload could not be started; in that case the catch
				// has already hidden the progress dialog.
				shouldSubmit = false;
				break;
			} else {
				shouldSubmit = true;
			}
		}
		return shouldSubmit;
	}

	/**
	 * Each successful upload writes the URL back and rescans, so images are uploaded one after
	 * another until isAllImagesUploaded returns true and the essay is submitted.
	 */
	public void onEvent(DistUploadImage bean) {
		if (bean.errCode == 0) {
			// orderNo is the index sent in isAllImagesUploaded; "2" updates essayItems.get(2).
			int position = Integer.parseInt(bean.obj.orderNo);
			updateItemField(position, "imgUrl", bean.obj.imgUrl);
			Logger.d(TAG, "position = " + position + "  upload success");
			boolean isFinish = isAllImagesUploaded();
			if (isFinish) {
				submitEssay();
			}
		} else {
			Logger.d(TAG, "upload failure");
			ToastUtil.show(hostContext,getString(R.string.dist_edit_upload_image_failure));
			hideProgress();
		}
	}

	/**
	 * Reads the head and the quote checkbox at call time, so it must run after all image URLs are
	 * written into the items.
	 */
	public void submitEssay() {
		JSONObject head = essayItems.get(0);
		String isOrigin = "1";
		String orgEid = PreviewManager.getInstance(hostContext).getEid();
				// An empty id from PreviewManager becomes "0", and eid starts out with the same
				// value.
				if (TextUtils.isEmpty(orgEid)) {
					orgEid = "0";
				}

				String eid;
				if (TextUtils.isEmpty(orgEid)) {
					eid = "0";
				} else {
					eid = orgEid;
				}
				// op is "1" for a new or quoted essay and "4" for re-edit and draft. NEW sends
				// both ids as "0", INCLUDE sends orgEid with eid "0", REEDIT keeps eid and zeroes
				// orgEid, and DRAFT uses draftId as eid.
				String op = "1";
						if (!TextUtils.isEmpty(action)) {
							if (action.equals(ACTION_NEW)) {
								orgEid = "0";
								eid = "0";
							} else if (action.equals(ACTION_INCLUDE)) {
								isOrigin = "0";
								eid = "0";
							} else if (action.equals(ACTION_REEDIT)){
								isOrigin = essayItems.get(0).optString("isoriginal");
								orgEid = "0";
								op = "4";
							}else if (action.equals(ACTION_DRAFT)){
								isOrigin = essayItems.get(0).optString("isoriginal");
								orgEid = "0";
								eid = draftId;
								op = "4";
							}
						}

						// Product ids are collected from the same item list that is sent as
						// content.
						EssayApi.getInstance(getApplicationContext()).addEssay(
								op,
								head.optString("title"),
								head.optString("imgUrl"),
								EditContentUtils.buildItemsJson(true, essayItems),
								getQuoteFlag(),
								isOrigin,
								orgEid,
								eid,
								EditContentUtils.collectProductIds(essayItems),
								"2");
	}

	/**
	 * A checked box sends "0" and an unchecked box sends "1".
	 */
	private String getQuoteFlag() {
		return quoteCheckBox.isChecked() ? "0" : "1";
	}

	/**
	 * Does nothing for a null reply or one whose status is "1"; otherwise it either opens the
	 * share dialog or shows the error, and hides the progress dialog in both cases.
	 */
	public void onEvent(DistAddEssay bean) {
		if (bean != null && !bean.status.equals("1")) {
			if (bean.errCode == 0) {
				JSONObject head = essayItems.get(0);
				String eid = bean.obj.eid;
				String orgEid = eid;
				// orgEid defaults to the new essay's eid; for FROM_INCLUDE it is replaced by the
				// eid this activity was started with.
				if (TextUtils.isEmpty(action)) {
					orgEid = eid;
				} else if (action.equals(FROM_INCLUDE)) {
					orgEid = getIntent().getStringExtra(EXTRA_EID_KEY);

				}

				String chan = DistPreviewActivity.this.chan;
				// A g_chan in the reply overrides the channel passed in the intent.
				if (!TextUtils.isEmpty(bean.obj.g_chan)) {
					chan = bean.obj.g_chan;
				}

				String url = "http://fl.share-host.example/sharepage.jsp?corp=democorp&t_id=E_" + eid + "&g_chan=" + chan + "&rs=no";
						String isQuote = "0";// 不可引用
						if (!TextUtils.isEmpty(action) && action.equals(FROM_INCLUDE)) {
							isQuote = "1";
						}
						try {
							head.put("url", url);
							head.put("orgEid", orgEid);
							head.put("isQuote", isQuote);
							// If the weighted sum is 0 the plain sum divided by 10 is used, with
							// integer division, so a plain sum of 25 gives 2.
							long price = EditContentUtils.sumWeightedPrices(essayItems);
							if(price == 0){
								price = EditContentUtils.sumPrices(essayItems)/10;
							}
							head.put("price", String.valueOf(price));

							// The coin count is left out of the share content for re-edits.
							if(!action.equals(ACTION_REEDIT)){
								head.put("coin", bean.obj.coinNum);
							}
							head.put("action", action);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						ShareDialog shareDialog = new ShareDialog();
						shareDialog.setContent(head);
						shareDialog.show(getSupportFragmentManager(), "shareDialog");
			} else {
				ToastUtil.show(hostContext,bean.errMsg);
				Logger.d(TAG, "DistAddEssa" +bean.errMsg);
			}
			hideProgress();
		}
	}

	/**
	 * Positions at or beyond the list size are ignored, so an upload reply for an item that no
	 * longer exists changes nothing.
	 */
	public void updateItemField(int position, String key, String value) {
		if (position < essayItems.size()) {
			try {
				essayItems.get(position).put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means replies that arrive while the
		// activity is paused are not delivered to it.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling the superclass, so the back button and the title
		// bar back button behave the same.
		finish();
	}
}
