/*
 * Hosts an editor for a post kept as a list of JSONObject entries. Entry 0 is the header (title,
 * cover image, server metadata), and every later entry is a content block whose "type" string
 * picks blank "0", text "1", image "2" or product "3". The list is filled on creation from intent
 * extras, from a fresh title-plus-text pair, or from a server draft that arrives later as a
 * DistEssayInfo event, and EditAdapter renders it and edits it in place. Publishing and draft
 * saving share one pipeline: validate, upload local images one at a time through EssayApi (each
 * DistUploadImage event starts the next), then call addEssay, whose DistAddEssay reply either
 * records the draft id or opens a share dialog. The flags publishing, ready and finishAfterSave
 * carry state from the click handlers to these asynchronous event callbacks.
 */
package com.welbebex.android.distribution.edit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.util.ImagePicker;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.distribution.edit.data.EditContentUtils;
import com.welbebex.android.distribution.edit.data.PreviewManager;
import com.welbebex.android.distribution.edit.widget.DistTextEditDialog;
import com.welbebex.android.distribution.edit.widget.SelectPhotoDialog;
import com.welbebex.android.distribution.edit.widget.ShareDialog;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.distribution.edit.api.EssayApi;
import com.welbebex.lib.distribution.edit.bean.DistAddEssay;
import com.welbebex.lib.distribution.edit.bean.DistEssayInfo;
import com.welbebex.lib.distribution.edit.bean.DistUploadImage;
import com.welbebex.lib.distribution.find.bean.DistFindProduct;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results from EssayApi and from the product picker reach this activity through EventBus onEvent
 * methods. Registration happens in onCreate and unregistration in onDestroy, so events posted
 * outside that span are not delivered here.
 */
public class DistEditActivity extends ApActivity {

    /** 意图中是否可引用的Key */
    public static final String CAN_QUOTE_EXTRA = "EXTRA_CAN_QUOTE";
    /** 意图Action的Key */
    public static final String ACTION_EXTRA = "EXTRA_ACTION";
    /** Action标志，从帖子引用 */
    public static final String ENTER_FROM_INCLUDE_FLAG = "ENTER_FROM_INCLUDE";
    /** Action标志，进来重新编辑 */
    public static final String ENTER_FROM_REEDIT_FLAG = "ENTER_FROM_REEDIT";
    /** Action标志，草稿 */
    public static final String ENTER_FROM_DRAFT_FLAG = "ENTER_FROM_DRAFT";
    /** Action值，新建 */
    public static final String ACTION_NEW_VALUE = "ACTION_NEW";
    /** Action值，从帖子引用 */
    public static final String ACTION_INCLUDE_VALUE = "ACTION_INCLUDE";
    /** Action值，进来重新编辑 */
    public static final String ACTION_REEDIT_VALUE = "ACTION_REEDIT";
    /** Action值，草稿 */
    public static final String ACTION_DRAFT_VALUE = "ACTION_DRAFT";
    /** 最多添加的图片或商品数 */
    private static final int MAX_ITEMS = 20;
    /** 帖子ID */
    public static final String EXTRA_EID_KEY = "EXTRA_EID";
    /** 草稿ID */
    public static final String EXTRA_DID_KEY = "EXTRA_DID";
    /** 频道 */
    public static final String EXTRA_CHAN_KEY = "EXTRA_CHAN";
    /** 帖子头Key */
    public static final String EXTRA_HEAD_KEY = "EXTRA_HEAD";
    /** 帖子易购Key */
    public static final String EXTRA_CONTENT_KEY = "EXTRA_CONTENT";
    /** LOG标签 */
    private static final String TAG = DistEditActivity.class.getSimpleName();
    /** 内容列表 */
    private RecyclerView recyclerView;
    /** RecyclerView的适配器 */
    private EditAdapter adapter;
    /** 选择图片对话框 */
    private SelectPhotoDialog selectPhotoDialog;
    /** 编辑的数据源 */
    private List<JSONObject> items;
    /** 图片选择器 */
    private ImagePicker imagePicker;
    /** Action标志 */
    private String action;
    /** 频道 */
    private String channel;
    /** 编辑的帖子Id */
    private String essayId;
    /** 编辑的草稿Id */
    private String draftId;
    /** 最后一次修改的标题 */
    private String lastTitle;
    /** 被选中的项的位置 */
    private int selectedPosition = 0;
    /** 文本编辑框 */
    private DistTextEditDialog textEditDialog;
    /** 是否有编辑焦点 */
    private boolean editFocused = false;
    /** 友盟 */
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /** 当前编辑器的信息已经从服务器加载完成 */
    private boolean ready = false;
    /** 当前是否处于发表处理中 */
    private boolean publishing = false;
    /** 草稿保存成功后是否关闭页面 */
    private boolean finishAfterSave = false;

    /**
     * The intent's action extra decides where the content comes from. Empty means a new post; the
     * include and re-edit flags parse head and content extras; the draft flag fetches from the
     * server. An action that matches none of the three leaves the list empty and ready false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_edit_activity);

        // Registration comes before the getDetail request below, so the DistEssayInfo reply for a
        // draft can be delivered to this instance.
        EventBus.getDefault().register(this);

        // 初始化数据源
        items = new ArrayList<JSONObject>();
        // 初始化图片选择器
        imagePicker = new ImagePicker(this);
        // 获取Action标志
        action = getIntent().getStringExtra(ACTION_EXTRA);
        // 获取频道
        channel = getIntent().getStringExtra(EXTRA_CHAN_KEY);
        // 获取编辑的帖子Id
        essayId = getIntent().getStringExtra(EXTRA_EID_KEY);
        // 获取编辑的草稿Id
        draftId = getIntent().getStringExtra(EXTRA_DID_KEY);

        // An absent or empty action is treated as a brand-new post, and the edit list is replaced
        // with a header and one blank text block.
        if (TextUtils.isEmpty(action)) {
            // 新建帖子
            items = createInitialItems();
            setTitle(getString(R.string.dist_text_edit_title));
            ready = true;
        } else {
            setTitle(getString(R.string.dist_text_reedit_title));
            // Include and re-edit both carry the full post in the intent. The header JSON and the
            // content array are parsed and appended by loadContent to the list that was just
            // created empty.
            if (ENTER_FROM_INCLUDE_FLAG.equals(action) || ENTER_FROM_REEDIT_FLAG.equals(action)) {
                // 引用或重新编辑，需要传帖子的头和内容
                String head = getIntent().getStringExtra(EXTRA_HEAD_KEY);
                String content = getIntent().getStringExtra(EXTRA_CONTENT_KEY);
                loadContent(head, content);
                ready = true;
            } else if (ENTER_FROM_DRAFT_FLAG.equals(action)) {
                // 从服务器获取草稿内容，在返回时填充
                EssayApi.getInstance(getApplicationContext()).getDetail(draftId);
                // ready stays false until onEvent(DistEssayInfo) sets it. Until then the save
                // button only shows a wait toast.
                ready = false;
            }
        }

        // The views are built after the list is chosen. The adapter reads the items field on each
        // call, so the list reassigned at the new-post branch is the one it renders.
        initViews();

        Logger.d(TAG, "onCreate ----------------- ");
    }

    /**
     * 设置标题
     * 
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.titleTV)).setText(title);
    }
    /**
     * 加载帖子内容
     * 
     * @param head 头JSON字符串
     * @param content 易购JSON字符串
     */
    private void loadContent(String head, String content) {
        // The header is appended first so that index 0 is always the header, which both the
        // adapter and countItemsOfType rely on. If parsing throws partway through, the entries
        // added before the failure stay in the list. For example, a valid head with malformed
        // content leaves only the header.
        try {
            // 先加入头
            items.add(new JSONObject(head));
            // 再加入易购
            JSONArray list = new JSONArray(content);
            // An empty content array still gets one blank text block, so the editor always has at
            // least one body row.
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    items.add(list.getJSONObject(i));
                }
            } else {
                items.add(EditContentUtils.createTextItem());
            }
            // 保存引用缓存
            String canQuote = items.get(0).optString("can_quote");
            // parseBoolean yields true only for "true" in any letter case, and the chain below
            // overrides it for three values. Worked: "" gives false, "0" gives true, "1" gives
            // false, "true" gives true, and "2" gives false.
            boolean isQuote = Boolean.parseBoolean(canQuote);
            if (TextUtils.isEmpty(canQuote)) {
                isQuote = false;
            } else if (canQuote.equals("0")) {
                isQuote = true;
            } else if (canQuote.equals("1")) {
                isQuote = false;
            }
            // The resulting flag is stored on the instance returned by PreviewManager.getInstance,
            // not on the header JSON.
            PreviewManager.getInstance(hostContext).setQuote(isQuote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 初始化视图 <br />
     */
    private void initViews() {
        // The back button goes through onBackPressed so the same save-or-leave dialog appears as
        // for the system back key.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.previewBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去除焦点
                clearInputFocus();
                // This runs after clearInputFocus, so the title EditText has already lost focus
                // and written its text into the header before validation. validateEdit returns "1"
                // when the content passes; any other string is a message shown as a warning.
                String result = EditContentUtils.validateEdit(hostContext, items);
                if (result.equals("1")) {
                    // 预览
                    Logger.d(TAG, "getCommission = " + EditContentUtils.sumWeightedPrices(items));
                    PreviewManager previewManager = PreviewManager.getInstance(hostContext);
                    String url = previewManager.buildPreview(EditContentUtils.buildArticleJson(items));
                    previewManager.setEditList(items);
                    previewManager.setEid(essayId);
                    Intent intent = new Intent(hostContext, DistPreviewActivity.class);
                    intent.putExtra(EXTRA_EID_KEY, essayId); // 帖子ID
                    intent.putExtra(EXTRA_DID_KEY, draftId); // 草稿ID
                    // The ENTER_* entry flag is translated into the ACTION_* value passed to the
                    // preview. An empty flag becomes ACTION_NEW, and a flag matching none of the
                    // branches is passed through unchanged. Worked: ENTER_FROM_DRAFT becomes
                    // ACTION_DRAFT.
                    String action = DistEditActivity.this.action;
                    if (TextUtils.isEmpty(DistEditActivity.this.action)) {
                        action = ACTION_NEW_VALUE;
                    }else if (ENTER_FROM_DRAFT_FLAG.equals(DistEditActivity.this.action)) {
                        action = ACTION_DRAFT_VALUE;
                    } else if (ENTER_FROM_REEDIT_FLAG.equals(DistEditActivity.this.action)) {
                        action = ACTION_REEDIT_VALUE;
                    } else if (ENTER_FROM_INCLUDE_FLAG.equals(DistEditActivity.this.action)) {
                        action = ACTION_INCLUDE_VALUE;
                    }
                    intent.putExtra(ACTION_EXTRA, action); // 过来的动作
                    intent.putExtra("EXTRA_URL", "file://" + url); // 预览页面地址
                    Logger.print("action:" + action + ";url:" + url);
                    startActivity(intent);
                } else {
                    ToastUtil.showWarning(hostContext, result);
                }
            }
        });

        findViewById(R.id.publishBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before validation so that later DistUploadImage events finish the
                // chain with publishEssay rather than saveDraft. It stays true until the save
                // button or back press resets it.
                publishing = true;
                // 去除焦点
                clearInputFocus();
                String result = EditContentUtils.validateEdit(hostContext, items);
                if (result.equals("1")) {
                    // The progress indicator is hidden later by an upload failure or by the
                    // DistAddEssay reply, not within this handler.
                    showProgressWithMessage(getString(R.string.common_progress_title));
                    // 上传图片
                    boolean isFinish = uploadPendingImages();
                    // 发表相关帖子（含图片）
                    if (isFinish) {
                        // publishEssay runs here only when no image was left to upload. Otherwise
                        // the chain continues in onEvent(DistUploadImage), which calls
                        // publishEssay after the last upload.
                        publishEssay();
                    }
                } else {
                    ToastUtil.showWarning(hostContext, result);
                }
            }
        });

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are reset so the upload chain ends in saveDraft and the page stays
                // open after the save reply.
                publishing = false;
                finishAfterSave = false;
                // 去除焦点
                clearInputFocus();
                
                // ready is false while a draft is still being fetched and between a saveDraft call
                // and its status "1" reply. During that time a second save is not started.
                if(!ready){
                    ToastUtil.show(hostContext, "请稍后...");
                    return;
                }

                // An empty edit only shows an informational dialog, and nothing is sent to the
                // server.
                if (EditContentUtils.isEmptyEdit(items)) {
                    new AlertDialog.Builder(hostContext).setTitle(R.string.app_tip)
                            .setMessage(R.string.dist_edit_draft_tip)
                            .setPositiveButton(R.string.text_confirm, null).show();
                } else {
                    new AlertDialog.Builder(hostContext).setTitle(R.string.app_tip)
                            .setMessage(R.string.dist_edit_draft_modify_tip)
                            .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirmation, the same validate, upload and then save
                                    // sequence as publishing is run, ending in saveDraft because
                                    // publishing was just cleared.
                                    String result = EditContentUtils.validateEdit(hostContext, items);
                                    if (result.equals("1")) {
                                        showProgressWithMessage(getString(R.string.common_progress_title));
                                        // 上传图片
                                        boolean isFinish = uploadPendingImages();
                                        // 保存草稿
                                        if (isFinish) {
                                            saveDraft();
                                        }
                                    } else {
                                        ToastUtil.showWarning(hostContext, result);
                                    }
                                }
                            }).setNegativeButton(R.string.text_cancel, null).show();
                }
            }
        });

        // The adapter and list are wired last, after the listeners that read items have been set.
        adapter = new EditAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.editRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 创建初始内容
     * 
     * @return 初始内容
     */
    public List<JSONObject> createInitialItems() {
        // The header must come first, followed by one blank text block, matching the index-0
        // header layout that the adapter assumes.
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(EditContentUtils.createTitleItem());
        list.add(EditContentUtils.createTextItem());
        return list;
    }

    /**
     * 发表帖子
     */
    public void publishEssay() {
        // 获取JSON头
        JSONObject head = items.get(0);
        // 获取帖子Id
        // 编辑中的帖子Id，与进入预览时交给预览的相同
        String orgEid = essayId;
        // With no essay id (a new post), "0" is used. Otherwise it is the id received through the
        // intent.
        if (TextUtils.isEmpty(orgEid)) {
            orgEid = "0";
        }
        // 当上传的是从草稿或重编进来的帖子，将当前传入的eid值赋进去，而被引用的属性直接得从head的isoriginal里得到
        String eid = orgEid;
        if (TextUtils.isEmpty(orgEid)) {
            eid = "0";
        }
        
        // op "1" is sent for a new or quoted post and "4" for re-edit and draft. A quote sends
        // isOriginal "0", eid "0" and the quoted essay's id as orgEid. Re-edit keeps the head's
        // isoriginal. A draft sends the draft id as eid. A new post, re-edit and draft send
        // orgEid "0".
        String op = "1";
        // Worked examples with an essay id "123" and a draft id "55": a quote sends op "1",
        // isOriginal "0", eid "0" and orgEid "123"; a re-edit sends op "4", eid "123" and orgEid
        // "0"; a draft sends op "4", eid "55" and orgEid "0"; a new post sends op "1", isOriginal
        // "1", eid "0" and orgEid "0".
        String isOriginal = "1"; // 是否原创
        if (TextUtils.isEmpty(action)) {
            orgEid = "0";
            eid = "0";
        } else if (ENTER_FROM_INCLUDE_FLAG.equals(action)) {
            isOriginal = "0";
            eid = "0";
        } else if (ENTER_FROM_REEDIT_FLAG.equals(action)) {
            // 重新编辑（帖子）
            op = "4";
            // 被引用属性（isoriginal）
            isOriginal = items.get(0).optString("isoriginal");
            // The isOriginal read just above from "isoriginal" becomes "" when the header lacks
            // that key, because optString defaults to the empty string.
            orgEid = "0";
        } else if (ENTER_FROM_DRAFT_FLAG.equals(action)) {
            // 草稿发表为帖子
            op = "4";
            // 被引用属性（isoriginal）
            isOriginal = items.get(0).optString("isoriginal");
            eid = draftId;
            orgEid = "0";
        }

        // 发表帖子
        EssayApi.getInstance(getApplicationContext()).addEssay(op, head.optString("title"),
                head.optString("imgUrl"), EditContentUtils.buildItemsJson(true, items),
                "1", isOriginal, orgEid, eid, EditContentUtils.collectProductIds(items), "2");
    }

    /**
     * 保存草稿
     */
    public void saveDraft() {
        // 获取JSON头
        JSONObject head = items.get(0);
        // 根据草稿ID决定操作类型

        String op = TextUtils.isEmpty(draftId) ? "1" : "4";
        // op is "1" while draftId is empty and "4" once it is set. onEvent(DistAddEssay) stores
        // the returned id into draftId after the first successful save, so later saves send "4"
        // with that id. New posts read the camel-case "isOriginal" key; other non-include entries
        // read the lower-case "isoriginal" written by onEvent(DistEssayInfo), falling back to the
        // camel-case key and then to "1".
        String isOriginal;
        if (TextUtils.isEmpty(action)) {
            isOriginal = head.optString("isOriginal", "1"); // 是否原创
        } else if (ENTER_FROM_INCLUDE_FLAG.equals(action)) {
            isOriginal = "0";
        } else {
            isOriginal = head.optString("isoriginal", head.optString("isOriginal", "1")); // 是否原创
        }
        
        String orgEid = head.optString("org_eid");
        // When the header's org_eid is "-100", the header's own "eid" is sent as orgEid instead. A
        // header without org_eid sends the empty string.
        if(orgEid.equals("-100")){
            orgEid = head.optString("eid");
        }
        
        String title_img = head.optString("imgUrl");
        // A cover image picked locally may carry only imgUri with an empty imgUrl, so the local
        // URI is used as a fallback.
        if (TextUtils.isEmpty(title_img)) {
            title_img = head.optString("imgUri");
        }
        // Drafts build the body with false as the first argument, while publishEssay passes true.
        String essayContent = EditContentUtils.buildItemsJson(false, items);
        Logger.print("my save content:"+essayContent);

        // 保存草稿
        EssayApi.getInstance(getApplicationContext()).addEssay(op, head.optString("title"),
                title_img, EditContentUtils.buildItemsJson(false, items),
                "1", isOriginal, orgEid, draftId, EditContentUtils.collectProductIds(items), "1");
        // ready stays false until the status "1" reply restores it, which blocks the save button
        // meanwhile.
        ready = false;
    }

    /**
     * 获取内容项中指定类型的项的数目
     * 
     * @param type 类型
     * @return 指定类型的项的数目
     */
    public int countItemsOfType(String type) {
        int num = 0;
        // Counting starts at index 1 so the header is never counted. A cover picked through
        // onActivityResult is also marked type "2", and skipping it keeps it out of the MAX_ITEMS
        // limit. Worked: header, three images and one text block gives 3 for type "2".
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).optString("type").equals(type)) {
                num++;
            }
        }
        return num;
    }

    /**
     * 上传待上传的图片，并填充字段
     * 
     * @return 是否已结束
     */
    public boolean uploadPendingImages() {
        // At most one upload is started per call. The scan stops at the first type "2" entry with
        // an empty imgUrl, starts its upload and returns false; true means nothing is pending. The
        // index starts at 0, so a header marked type "2" is uploaded too. Worked: with images at 2
        // and 3 both pending, the first call uploads 2, the event triggers a call that uploads 3,
        // and the third call returns true.
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.get(i);
            if (!item.optString("type").equals("2")) {
                continue;
            }
            // Entries that already have an imgUrl are skipped, so a later attempt after a failed
            // upload resumes at the first image still pending.
            if (TextUtils.isEmpty(item.optString("imgUrl"))) {
                // 从第一张图开始上传，上传成功后再继续上传
                try {
                    Logger.d(TAG, "position = " + i + " start upload");

                    // 启动线程开始上传
                    Uri uri = Uri.parse(item.optString("imgUri"));
                    // The local file at the URI path is read as Base64, and the list index is
                    // passed as the order number. onEvent(DistUploadImage) parses that number to
                    // know which entry to fill. Any exception here shows a failure toast and hides
                    // progress, and false is still returned so neither publish nor save runs.
                    String baseFile = ImagePicker.readFileBase64(uri.getPath());
                    EssayApi.getInstance(getApplicationContext()).uploadImage(baseFile, "" + i);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(hostContext, getString(R.string.dist_edit_upload_image_failure));
                    hideProgress();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 处理事件：图片上传信息
     * 
     * @param bean 图片上传信息
     */
    public void onEvent(DistUploadImage bean) {
        // When isResumed() is false the event is dropped, and no further upload or save is started
        // from it.
        if (!isResumed()) {
            return;
        }
        if (bean.errCode == 0) { // 上传正确
            // orderNo is the index string that uploadPendingImages sent, so this is the entry the
            // image came from. updateItemField ignores a position at or past the list size.
            int position = Integer.parseInt(bean.obj.orderNo);
            updateItemField(position, "imgUrl", bean.obj.imgUrl);
            Logger.d(TAG, "position = " + position + "  upload success");
            // 继续上传
            boolean isFinish = uploadPendingImages();
            // publishing chooses the final step: the publish button sets it true, while the save
            // button and back press set it false.
            if (isFinish) {
                if (publishing) {
                    publishEssay();
                } else {
                    saveDraft();
                }
            }
        } else {
            Logger.d(TAG, "upload failure");
            // 上传有错误，隐藏进度
            ToastUtil.show(hostContext, getString(R.string.dist_edit_upload_image_failure));
            hideProgress();
        }
    }

    /**
     * 处理事件：服务器返回的帖子详情
     * 
     * @param bean 服务器返回的帖子详情信息
     */
    public void onEvent(DistEssayInfo bean) {
        // ready becomes true and progress is hidden whatever errCode is. A failed fetch therefore
        // leaves the list empty but unblocks the save button.
        hideProgress();
        ready = true;
        if (bean.errCode == 0) { // 获取成功
            try {
                // 把需要的字段封装成JSON
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", bean.obj.title);
                jsonObject.put("imgUrl", bean.obj.title_img);
                jsonObject.put("can_quote", bean.obj.can_quote);
                jsonObject.put("read_count", bean.obj.read_count);
                jsonObject.put("org_eid", bean.obj.org_eid);
                jsonObject.put("eid", bean.obj.eid);
                jsonObject.put("sell_count", bean.obj.sell_count);
                jsonObject.put("isoriginal", bean.obj.isoriginal);
                jsonObject.put("commission", bean.obj.commission);
                jsonObject.put("createtime", bean.obj.createtime);
                loadContent(jsonObject.toString(), bean.obj.content);
                // A full refresh is needed because the adapter was attached while the list was
                // still empty.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理事件：产品列表信息
     * 
     * @param item 产品列表条目信息
     */
    public void onEvent(DistFindProduct.ProductListInfo item) {
        // The picked product is written into the entry recorded by openProductPicker through
        // setSelectedPosition, and that entry is turned into type "3" whatever it held before.
        updateItemField(getSelectedPosition(), "type", "3");
        updateItemField(getSelectedPosition(), "pid", item.pid);
        updateItemField(getSelectedPosition(), "name", item.name);
        updateItemField(getSelectedPosition(), "logourl", item.logourl);
        updateItemField(getSelectedPosition(), "price", item.price);
        updateItemField(getSelectedPosition(), "rate", item.rate);
        adapter.notifyDataSetChanged();
    }

    /**
     * 处理事件：添加帖子回调信息
     * 
     * @param bean 添加帖子回调信息
     */
    public void onEvent(DistAddEssay bean) {
        if (bean != null) {
            // A status of "1" is handled as the reply to a draft save. Any other status is handled
            // as the reply to publishing.
            if (bean.status.equals("1")) {
                ready = true;
                if (bean.errCode == 0) {
                    ToastUtil.show(hostContext, "成功保存为草稿");
                    // Keeping the returned eid as draftId makes later saveDraft calls use op "4"
                    // with this id.
                    draftId = bean.obj.eid;
                } else {
                    ToastUtil.show(hostContext, bean.errMsg);
                    Logger.d(TAG, "DistAddEssa" + bean.errMsg);
                    // On error the flag is cleared, so a save started from the back dialog does
                    // not close the page when the server rejects it.
                    finishAfterSave = false;
                }
                hideProgress();
                // The page closes only here, after the server has answered, when the save was
                // started from the back dialog.
                if (finishAfterSave) {
                    finish();
                }
            } else {
                if (bean.errCode == 0) {
                    JSONObject head = items.get(0);

                    String eid = bean.obj.eid;
                    
                    String org_eid;

                    // For a quote, the original essay id from the intent is recorded. For every
                    // other case the id of the newly published essay is used.
                    if (TextUtils.isEmpty(action)) {
                        org_eid = eid;
                    } else if (ENTER_FROM_INCLUDE_FLAG.equals(action)) {
                        org_eid = getIntent().getStringExtra(EXTRA_EID_KEY);
                    } else {
                        org_eid = eid;
                    }

                    // The channel from the intent is used unless the reply carries a non-empty
                    // g_chan.
                    String g_chan = channel;

                    if (!TextUtils.isEmpty(bean.obj.g_chan)) {
                        g_chan = bean.obj.g_chan;
                    }

                    // The share link embeds the new essay id (prefixed "E_") and the chosen
                    // channel.
                    String url = "http://share.example/sharepage.jsp?corp=sample&t_id=E_"
                            + eid + "&g_chan=" + g_chan + "&rs=no";
                    // isQuote is "1" only when the post was created by quoting another one.
                    String isQuote = "0";// 1可以
                    if (!TextUtils.isEmpty(action) && ENTER_FROM_INCLUDE_FLAG.equals(action)) {
                        isQuote = "1";
                    }

                    try {
                        head.put("url", url);
                        head.put("orgEid", org_eid);
                        head.put("isQuote", isQuote);
                        // Worked: a weighted sum of 0 with a plain total of 1234 gives 1234 / 10 =
                        // 123 through long division, stored as the string "123".
                        long price = EditContentUtils.sumWeightedPrices(items);
                        if (price == 0) {
                            // 佣金为0时，取总价的十分之一
                            price = EditContentUtils.sumPrices(items) / 10;
                        }
                        head.put("price", String.valueOf(price));
                        // coin is not set for a re-edit, so the head keeps any coin it
                        // already had.
                        if (!ENTER_FROM_REEDIT_FLAG.equals(action)) {
                            head.put("coin", bean.obj.coinNum);
                        }
                        // action is null for a new post, and JSONObject.put with a null value
                        // removes the "action" key instead of storing it.
                        head.put("action", action);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The header is changed in place, so these share fields also stay in items[0]
                    // after the dialog is shown.
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.setContent(head);
                    shareDialog.show(getSupportFragmentManager(), "shareDialog");
                } else {
                    ToastUtil.show(hostContext, bean.errMsg);
                    Logger.d(TAG, "DistAddEssa" + bean.errMsg);
                }
                // Progress is hidden for both success and error of a publish reply.
                hideProgress();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult -----------------");
        // The picked image goes into the entry recorded by showPhotoPicker. That entry becomes
        // type "2" and imgUrl is cleared so the next publish or save uploads it; the local URI and
        // size are kept. With position 0 the header itself gets type "2", which is how
        // uploadPendingImages uploads the cover.
        imagePicker.onActivityResult(requestCode, resultCode, data, new ImagePicker.PickCallback() {
            @Override
            public void onImageReady(Uri uri) {
                Logger.d("--------------------------------------------- " + uri);
                updateItemField(getSelectedPosition(), "type", "2");
                updateItemField(getSelectedPosition(), "imgUrl", "");
                updateItemField(getSelectedPosition(), "imgUri", uri.toString());
                updateItemField(getSelectedPosition(), "imagesize",
                        imagePicker.getImageSize(uri.getPath()));
                Logger.d("onActivityResult mPosition = " + getSelectedPosition());
                adapter.notifyDataSetChanged();
            }
        });

        // A result that belongs to the social SDK's single-sign-on flow is forwarded to its
        // handler when one exists for this request code.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 设置当前选中项的位置
     * 
     * @param position 当前选中项的位置
     */
    public void setSelectedPosition(int position) {
        // This one position is shared by the photo picker and the product picker, and it keeps its
        // value until the next picker opens.
        selectedPosition = position;
        Logger.d(" mPosition = " + selectedPosition);
    }

    /**
     * 获取当前选中项的位置
     * 
     * @return 当前选中项的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 在指定位置后插入新的空项
     * 
     * @param position 在其后加入新项的项的位置
     */
    public void insertItemAfter(int position) {
        clearInputFocus();
        try {
            // The blank text block goes right after the tapped row. Worked: with four entries and
            // position 2, it lands at index 3. An index error is printed, and the notifications
            // below still run.
            items.add(position + 1, EditContentUtils.createTextItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full refresh after the insert notice rebinds every row. Listeners capture their
        // position at bind time, so without it they would keep indices that the insert has
        // shifted.
        adapter.notifyItemInserted(position + 1);
        recyclerView.scrollToPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除指定位置上的项
     * 
     * @param position 指定位置上的项的位置
     */
    public void removeItem(int position) {
        clearInputFocus();
        // A position past the end removes nothing.
        if (items.size() > position) {
            items.remove(position);
        }
        // At least one body row always remains. Worked: removing index 1 from a header plus one
        // text block leaves only the header, so a new blank text block is appended.
        if (items.size() < 2) {
            items.add(EditContentUtils.createTextItem());
        }
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新内容中对应位置上指定键对应的值
     * 
     * @param position 位置
     * @param key 更新的键
     * @param value 键更新的值
     */
    public void updateItemField(int position, String key, String value) {
        // A position at or past the list size is silently ignored, and a JSON error is only
        // printed.
        if (position < items.size()) {
            try {
                items.get(position).put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除框的焦点，现将焦点跳向返回按钮
     */
    public void clearInputFocus() {
        // Moving focus to the back button makes any focused title or row lose focus. Their
        // listeners then save the title into the header and hide the soft keyboard.
        findViewById(R.id.backBtn).requestFocus();
    }

    @Override
    public void onBackPressed() {
        clearInputFocus();
        // publishing is cleared so that an upload chain started from this dialog ends in
        // saveDraft.
        publishing = false;

        // With no content, leaving only asks for confirmation. Otherwise "yes" checks the content,
        // starts the image uploads and draft save, then finishes once the draft is saved, and
        // "no" finishes without saving.
        if (EditContentUtils.isEmptyEdit(items)) {
            new AlertDialog.Builder(hostContext).setTitle(R.string.app_tip)
                    .setMessage(R.string.dist_edit_exit_tip)
                    .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(R.string.text_cancel, null).show();
        } else {
            new AlertDialog.Builder(hostContext).setTitle(R.string.app_tip)
                    .setMessage(R.string.dist_edit_exit_modify_tip)
                    .setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String result = EditContentUtils.validateEdit(hostContext, items);
                            if (result.equals("1")) {
                                // This is set before any upload starts, so the DistAddEssay draft
                                // reply finishes the activity once the save succeeds.
                                finishAfterSave = true;
                                showProgressWithMessage(getString(R.string.common_progress_title));
                                // 上传图片
                                boolean isFinish = uploadPendingImages();
                                // 保存草稿
                                if (isFinish) {
                                    saveDraft();
                                }
                            } else {
                                // Content that fails validation is not saved. The warning is shown
                                // and the page still closes.
                                ToastUtil.showWarning(hostContext, result);
                                finish();
                            }
                        }
                    }).setNegativeButton(R.string.text_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops delivery of the onEvent callbacks once the activity is destroyed.
        EventBus.getDefault().unregister(this);
        Logger.d(TAG, "onDestroy -----------------");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(TAG, "onConfigurationChanged -----------------");
    }

    /**
     * Description: 编辑内容适配器 <br />
     */
    public class EditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** 标题布局 */
        private static final int VIEW_TYPE_HEADER = 0;
        /** 易购布局 */
        private static final int VIEW_TYPE_ITEM = 1;

        /**
         *
         * 设置布局参数
         * 
         * @param view 视图
         */
        private void applyItemLayoutParams(View view) {
            // The views are inflated without a parent, so layout parameters are set here to fill
            // the list width and wrap the height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets the header layout, so the first entry must be the header.
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == VIEW_TYPE_HEADER) {
                // Each view type has its own holder class, and onBindViewHolder dispatches on that
                // class.
                View viewHeader = View.inflate(parent.getContext(), R.layout.dist_edit_header_item,
                        null);
                applyItemLayoutParams(viewHeader);
                holder = new HeaderViewHolder(viewHeader);
            } else {
                View view = View.inflate(parent.getContext(), R.layout.dist_edit_item, null);
                applyItemLayoutParams(view);
                holder = new ItemViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof HeaderViewHolder) {
                bindHeader((HeaderViewHolder) viewHolder, position);
            } else if (viewHolder instanceof ItemViewHolder) {
                bindItem((ItemViewHolder) viewHolder, position);
            }
        }

        /**
         * 绑定头数据
         * 
         * @param holder 头视图持有器
         * @param position 位置
         */
        private void bindHeader(final HeaderViewHolder holder, final int position) {
            // The header row takes its title and cover from the first entry. Its image button
            // opens the same photo picker as the body rows, with position 0.
            JSONObject item = items.get(position);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoPicker(position);
                }
            };
            
            holder.addImageBtn.setOnClickListener(clickListener);
            
            holder.titleEdit.setText(item.optString("title"));

            String url = item.optString("imgUri");

            // A local URI is shown when present; otherwise the uploaded server URL is used. With
            // neither, the image view is left as it was.
            if (TextUtils.isEmpty(url)) {
                url = item.optString("imgUrl");
            }

            if (!TextUtils.isEmpty(url)) {
                FrescoImageLoader.loadImageFromUri(holder.headerImageView, Uri.parse(url));
            }
            // The filter stops input at 32 characters, the same limit the countdown below measures
            // against.
            holder.titleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(32)});

            // Recycled holders would otherwise collect one watcher per bind, so the previous
            // watcher is removed before a new one is attached.
            if (holder.titleWatcher != null) {
                holder.titleEdit.removeTextChangedListener(holder.titleWatcher);
            }
            holder.titleWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 标题字数限制
                    Editable editable = holder.titleEdit.getText();
                    String str = editable.toString();
                    int len = str.length();
                    // Worked: a 20-character title shows "12" in gray, and a 32-character title
                    // shows "0" in red.
                    int number = 32 - len;
                    holder.countText.setText(number > 0 ? number + "" : "0");
                    if(number> 0){
                        holder.countText.setTextColor(getResources().getColor(R.color.common_gray));
                    }else{
                        holder.countText.setTextColor(getResources().getColor(R.color.common_red));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.titleEdit.addTextChangedListener(holder.titleWatcher);

            // 标题失去焦点时写入缓存
            holder.titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The title reaches the header only when the field loses focus. That is why
                    // the preview, publish, save and back handlers call clearInputFocus first.
                    if (!hasFocus) {
                        // 失去焦点，修改 帖子头
                        updateItemField(0, "title", holder.titleEdit.getText().toString().trim());
                    }
                }
            });

        }

        /**
         * 绑定易购数据
         * 
         * @param holder 易购视图持有类
         * @param position 位置
         */
        private void bindItem(final ItemViewHolder holder, final int position) {
            // Every optional view is hidden first because holders are recycled, and the view type
            // (header or body) gives no clue which content a row shows.
            final JSONObject item = items.get(position);

            setViewVisible(holder.editFrameLayout, false);
            setViewVisible(holder.editTextView, false);
            setViewVisible(holder.editImageView, false);
            setViewVisible(holder.addLineBtn, false);
            setViewVisible(holder.removeLineBtn, false);
            setViewVisible(holder.editLineBtn, false);
            setViewVisible(holder.confirmLineBtn, false);
            setViewVisible(holder.productLayout, false);

            // A blank entry shows only the frame with the add-text, add-image and add-product
            // buttons.
            if (item.optString("type").equals("0")) {
                setViewVisible(holder.editFrameLayout, true); // 显示编辑按钮，内容全隐藏
            } else {
                if (item.optString("type").equals("1")) { // 内容为字符串
                    setViewVisible(holder.editTextView, true);
                    // 获取编码后内容
                    String text = item.optString("text");
                    // 对内容反编码
                    try {
                        // Text is stored URL-encoded and decoded here for display. If decoding
                        // throws, the raw stored text is shown, or "" when it was empty.
                        text = URLDecoder.decode(text, "UTF-8");
                    } catch (Exception e) {
                        if (TextUtils.isEmpty(text)) {
                            text = "";
                        }
                        e.printStackTrace();
                    }
                    holder.editTextView.setText(text);
                } else if (item.optString("type").equals("2")) { // 内容为图片信息
                    setViewVisible(holder.editImageView, true);
                    // 本地图优先，否则用服务器图
                    String url = item.optString("imgUri");
                    // As in the header, a local image that is not yet uploaded takes precedence
                    // over the server URL.
                    if (TextUtils.isEmpty(url)) {
                        url = item.optString("imgUrl");
                    }

                    if (!TextUtils.isEmpty(url)) {
                        FrescoImageLoader.loadImageFromUri(holder.editImageView, Uri.parse(url));
                    }
                } else if (item.optString("type").equals("3")) { // 内容为产品
                    setViewVisible(holder.productLayout, true);
                    holder.productLogoView.setImageURI(Uri.parse(item.optString("logourl")));
                    holder.productNameView.setText(item.optString("name"));
                    // The price string is passed as stored to ValidateUtil.formatPriceWithYuan for
                    // display.
                    holder.productPriceView.setText(ValidateUtil.formatPriceWithYuan(item.optString("price")));
                }

                // Any non-blank entry hides the chooser frame and shows the button that inserts a
                // new row after it.
                setViewVisible(holder.editFrameLayout, false);
                setViewVisible(holder.addLineBtn, true);// 显示增加行
            }

            // The text, image and product views share one focus listener. It shows the edit and
            // remove buttons only while one of them has focus.
            bindFocusListener(position, holder.editTextView, holder);
            // 点击编辑框时弹出文本编辑对话框
            holder.editTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextEditDialog(position, holder);
                }
            });

            holder.editImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 对于图片编辑框，长按后请求焦点
                    holder.editImageView.requestFocus();
                    // Returning true consumes the long click, so only the focus request happens.
                    return true;
                }
            });
            bindFocusListener(position, holder.editImageView, holder);

            holder.productLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 对于产品编辑框，长按后请求焦点
                    holder.productLayout.requestFocus();
                    return true;
                }
            });
            bindFocusListener(position, holder.productLayout, holder);

            holder.editLineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit button reopens the editor matching the entry's current type. A
                    // blank entry does nothing here.
                    if (item.optString("type").equals("1")) {
                        // 弹出文本框
                        showTextEditDialog(position, holder);
                    } else if (item.optString("type").equals("2")) { // 显示图片选择器
                        showPhotoPicker(position);
                    } else if (item.optString("type").equals("3")) {
                        openProductPicker(position);
                    }
                }
            });
            holder.addTextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(holder.editFrameLayout, false);
                    setViewVisible(holder.editTextView, true);
                    setViewVisible(holder.addLineBtn, true);
                    // The entry becomes a text block before the dialog opens, so a confirmed text
                    // is stored on a type "1" entry.
                    updateItemField(position, "type", "1");
                    // 清空编辑框
                    holder.editTextView.setText("");
                    // 弹出输入框
                    showTextEditDialog(position, holder);
                }
            });
            holder.addImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当图片数量达到20张，不允许再添加
                    if (countItemsOfType("2") < MAX_ITEMS) {
                        // Images are capped separately from products. The limit counts only body
                        // entries, so a cover image does not use up a slot.
                        showPhotoPicker(position);
                    } else {
                        ToastUtil.show(hostContext, "您已添加满20张图片");
                    }
                }
            });
            holder.addProductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当产品数量达到20件，不允许再添加
                    if (countItemsOfType("3") < MAX_ITEMS) {
                        openProductPicker(position);
                    } else {
                        ToastUtil.show(hostContext, "您已添加满20件商品");
                    }
                }
            });
            holder.addLineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the row was bound. insertItemAfter and removeItem
                    // refresh every row so these captured indices stay in step with the list.
                    insertItemAfter(position);
                }
            });
            holder.removeLineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
            holder.confirmLineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taking focus on this button makes the focused text, image or product view
                    // lose focus, which hides its edit controls and the keyboard.
                    v.requestFocus();
                }
            });
        }

        /**
         * 显示文本输入框
         * 
         * @param position 位置
         * @param holder 易购视图持有器
         */
        private void showTextEditDialog(final int position, final ItemViewHolder holder) {
            // The dialog is seeded with the decoded text on screen. Whatever it confirms is stored
            // under "text" and passed through URLDecoder on the next bind.
            textEditDialog = new DistTextEditDialog();
            textEditDialog.setData(holder.editTextView.getText().toString(), new DistTextEditDialog.OnTextConfirmListener() {
                @Override
                public void onTextConfirmed(String text) {
                    updateItemField(position, "text", text);
                    adapter.notifyDataSetChanged();
                }
            });
            textEditDialog.show(getSupportFragmentManager(), "DistTextEditDialog");
        }

        /**
         * 显示图片选择器
         * 
         * @param position 位置
         */
        private void showPhotoPicker(int position) {
            // The position is recorded before the dialog opens because the picked image only
            // arrives later in onActivityResult.
            setSelectedPosition(position);
            selectPhotoDialog = new SelectPhotoDialog();
            selectPhotoDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_take_photo: // 打开摄像头
                            try {
                                imagePicker.openCamera();
                            } catch (Exception e) {
                                ToastUtil.show(hostContext, getString(R.string.dist_edit_open_camera_failure));
                            }

                            break;
                        case R.id.btn_pick_photo: // 打开图库
                            try {
                                imagePicker.openGallery();
                            } catch (Exception e) {
                                ToastUtil.show(hostContext, getString(R.string.dist_edit_open_gallery_failure));
                            }
                            break;
                        default:
                            break;
                    }
                    // The dialog closes after either button, even if the camera or gallery failed
                    // to open.
                    selectPhotoDialog.dismiss();
                }
            });
            selectPhotoDialog.show(getSupportFragmentManager(), "SelectPhotoDialog");
        }

        /**
         * 打开产品选择
         * 
         * @param position 位置
         */
        private void openProductPicker(int position) {
            // The result is not returned to this call. onEvent(ProductListInfo) writes the picked
            // product into the position recorded here.
            setSelectedPosition(position);
            Intent intent = new Intent(hostContext, DistAddProductNewActivity.class);
            intent.putExtra("ENTER_ACTION", "ENTER_EDIT_ESSAY");
            // The product ids already in the post are passed along with the request.
            intent.putExtra("EXTRA_PIDS", EditContentUtils.collectProductIds(items));
            intent.putExtra("ACTION_ENTER_FROM_EDIT", "ACTION_ENTER_FROM_EDIT");
            startActivity(intent);
        }

        /**
         * 绑定焦点监听，当焦点获得时高亮显示，失去时恢复正常
         * 
         * @param position 焦点获得或失去的位置
         * @param target 焦点获得或失去的视图
         * @param holder 焦点获得或失去的视图持有器
         */
        private void bindFocusListener(final int position, final View target,
                final ItemViewHolder holder) {
            target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // editFocused follows the most recent focus change of any bound body view.
                    editFocused = hasFocus;
                    if (hasFocus) {
                        setViewVisible(holder.editLineBtn, true);
                        holder.editLayout.setBackgroundResource(R.drawable.dist_bg_edit_frame_focus);
                        setViewVisible(holder.removeLineBtn, true);
                    } else {
                        setViewVisible(holder.editLineBtn, false);
                        holder.editLayout.setBackgroundResource(R.drawable.dist_bg_edit_frame);
                        setViewVisible(holder.removeLineBtn, false);
                        // The soft keyboard is hidden whenever one of these views loses focus.
                        AliasGenerator.hideSoftInput(hostContext, v);
                    }
                }
            });
        }

        /**
         * 设置显示
         * 
         * @param target 目标
         * @param isVisiable 是否显示
         */
        private void setViewVisible(View target, boolean isVisiable) {
            // GONE, unlike INVISIBLE, also frees the view's space, so hidden controls do not leave
            // gaps in the row.
            target.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows.
            return items == null ? 0 : items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout editLayout;
            public LinearLayout editFrameLayout;
            public TextView editTextView;
            public SimpleDraweeView editImageView;
            public View addTextBtn, addImageBtn, addProductBtn, addLineBtn, removeLineBtn, editLineBtn, confirmLineBtn, productLayout;
            public SimpleDraweeView productLogoView;
            public TextView productNameView, productPriceView;

            /**
             * Child views are looked up once per holder and reused across binds.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                editLayout = (LinearLayout) itemView.findViewById(R.id.editLayout);
                editFrameLayout = (LinearLayout) itemView.findViewById(R.id.editFrameLL);
                editTextView = (TextView) itemView.findViewById(R.id.editET);
                editImageView = (SimpleDraweeView) itemView.findViewById(R.id.editIV);
                addTextBtn = itemView.findViewById(R.id.addTextBtn);
                addImageBtn = itemView.findViewById(R.id.addImageBtn);
                addProductBtn = itemView.findViewById(R.id.addProductBtn);
                addLineBtn = itemView.findViewById(R.id.addLineBtn);
                removeLineBtn = itemView.findViewById(R.id.removeLineBtn);
                editLineBtn = itemView.findViewById(R.id.editLineBtn);
                confirmLineBtn = itemView.findViewById(R.id.confitmLineBtn);
                productLayout = itemView.findViewById(R.id.productLayout);
                productLogoView = (SimpleDraweeView) itemView.findViewById(R.id.pLogoIV);
                productNameView = (TextView) itemView.findViewById(R.id.pNameTV);
                productPriceView = (TextView) itemView.findViewById(R.id.pPriceTV);
            }
        }

        /**
         * The header holder also keeps the title watcher so bindHeader can detach it on rebind.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView headerImageView;
            private EditText titleEdit;
            private TextView countText;
            private View addImageBtn;
            private TextWatcher titleWatcher;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                titleEdit = (EditText) itemView.findViewById(R.id.titleET);
                countText = (TextView) itemView.findViewById(R.id.countTV);
                addImageBtn = itemView.findViewById(R.id.addImgBtn);
                headerImageView = (SimpleDraweeView) itemView.findViewById(R.id.headerImgIV);
            }
        }
    }
}
