/*
 * Shows an essay as a list of JSON items drawn by per-type delegates and, depending on the launch
 * action, publishes it, reopens it for editing or requests its inclusion. For the editing actions
 * the items come from the local draft; otherwise the essay detail is fetched by id and rebuilt as
 * a head item followed by the content items. Publishing runs as a chain: each head or image item
 * without an imgUrl is uploaded in turn, each upload reply starts the next, and only when none
 * remain is the essay added or updated. Server replies arrive through the onEvent methods, and the
 * add/update reply fills the head item with share data before a share dialog opens.
 */
package com.dranerel.distribution.edit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.share.activity.ShareActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.utils.ImageUtils;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.recyclerview.MultiViewAdapter;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.distribution.R.ColorRes;
import com.dranerel.distribution.R.IdRes;
import com.dranerel.distribution.R.LayoutRes;
import com.dranerel.distribution.R.StringRes;
import com.dranerel.distribution.bean.BeanImageUpload;
import com.dranerel.distribution.bean.DistBeanAddEssay;
import com.dranerel.distribution.bean.DistBeanEssayDetail;
import com.dranerel.distribution.bean.DistBeanTextQuote;
import com.dranerel.distribution.edit.delegate.EssayHeadDelegate;
import com.dranerel.distribution.edit.delegate.EssayImageDelegate;
import com.dranerel.distribution.edit.delegate.EssayQuoteDelegate;
import com.dranerel.distribution.edit.delegate.EssayTextDelegate;
import com.dranerel.distribution.edit.delegate.EssayTitleDelegate;
import com.dranerel.distribution.edit.utils.DraftLoader;
import com.dranerel.distribution.edit.utils.EssayContentCodec;
import com.dranerel.distribution.edit.widget.ShareDialog;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.net.request.api.EssayApi;
import com.dranerel.lib.net.request.api.ImageUploadApi;
import com.dranerel.lib.net.request.api.ShareApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistPreviewActivity extends ApActivity {
    private static final String LOG_TAG = DistPreviewActivity.class.getSimpleName();
    // 活动启动Action的Extra全局key
    public static final String EXTRA_ACTION_KEY = "EXTRA_ACTION";

    // 点击共享按钮时，要返回编辑页
    public static final String ENTER_FROM_REEDIT_VALUE = "ENTER_FROM_REEDIT";

    // 点击共享按钮时，把文章上传服务器进行共享
    public static final String ENTER_FROM_INCLUDE_VALUE = "ENTER_FROM_INCLUDE";

    /**
     * These action values, together with ACTION_REEDIT, make the screen show the local draft; the
     * ENTER_FROM values instead load a saved essay by id.
     */
    public static final String ACTION_NEW_VALUE = "ACTION_NEW";

    public static final String ACTION_INCLUDE_VALUE = "ACTION_INCLUDE";

    public static final String ACTION_REEDIT_VALUE = "ACTION_REEDIT";

    public static final String ACTION_DRAFT_VALUE = "ACTION_DRAFT";

    /**
     * An empty or absent id means the essay has not been saved yet, so publishing adds a new essay
     * instead of updating one.
     */
    public static final String EXTRA_EID_KEY = "EXTRA_EID";
    public static final String EXTRA_CAN_QUOTE_KEY = "EXTRA_CAN_QUOTE"; // 是否共享到链接库    Y是，N不是

    public static final String EXTRA_IS_OWNER_KEY = "EXTRA_ISOWNER";    // 是否是自己的文章

    private RecyclerView previewList;
    private MultiViewAdapter previewAdapter;
    /**
     * The adapter holds this same list, so changes appear after refresh. saveEssay and the reply
     * handlers read and write index 0 as the head item.
     */
    private List<JSONObject> items;

    private View backButton;
    private TextView shareButton;
    private TextView titleView;
    private TextView commissionView;
    private CheckBox checkBox;

    /**
     * Set only after a save whose essay is not already quoted; onResume closes it if it is still
     * visible.
     */
    private ShareDialog shareDialog;

    private String action;
    /**
     * Taken from the intent and, after the first successful add, from the server reply, so later
     * saves update the same essay.
     */
    private String essayId;
    private String canQuote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.t_dist_preview_activity);
        items = new ArrayList<>();

        action = getIntent().getStringExtra(EXTRA_ACTION_KEY);
        essayId = getIntent().getStringExtra(EXTRA_EID_KEY);
        canQuote = getIntent().getStringExtra(EXTRA_CAN_QUOTE_KEY);
        setupViews();
    }

    /**
     * Appends the head object and then each object of the content array. Empty content or the
     * literal string null leaves only the head. A JSON error stops the loop but keeps the objects
     * already added.
     */
    private void addItems(String headStr, String jsonArrayStr) {
        try {
            items.add(new JSONObject(headStr));

            if (TextUtils.isEmpty(jsonArrayStr) || "null".equals(jsonArrayStr)) {
                return;
            }
            JSONArray array = new JSONArray(jsonArrayStr);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {

        checkBox = (CheckBox) findViewById(IdRes.checkBtn);
        // Checked means private publishing. canQuote N gives checked, while Y, empty or absent
        // gives unchecked, and getQuoteFlag turns checked back into N, so a saved flag survives
        // the round trip. Drafts always start unchecked.
        boolean stateChecked = !TextUtils.isEmpty(canQuote) && !"Y".equals(canQuote);
        if (ACTION_DRAFT_VALUE.equals(action))
            stateChecked = false;
        checkBox.setChecked(stateChecked);

        // Depending on the action, the share button reopens the editor, requests inclusion, or
        // validates, uploads and publishes.
        findViewById(IdRes.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ENTER_FROM_REEDIT_VALUE.equals(action)) {
                    // Nothing happens while the list is still empty, for example before the detail
                    // reply has arrived.
                    if (items.size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, DistEditActivity.class);

                        intent.putExtra(EXTRA_EID_KEY, TextUtils.isEmpty(essayId) ? "" : essayId);
                        intent.putExtra(EXTRA_ACTION_KEY, ENTER_FROM_REEDIT_VALUE);

                        context.startActivity(intent);
                    }
                } else if (ENTER_FROM_INCLUDE_VALUE.equals(action)) {
                    // The inclusion request runs asynchronously while the loading view shows.
                    EssayApi.getInstance().includeEssay(essayId);
                    startLoading();
                } else {   // 其它情况，要在返回前先对应的数据上传到服务器。
                    if (isLoginRequired())
                        return;

                    // validate returns the string 1 when the items can be published, and otherwise
                    // the message to show.
                    String errString = EssayContentCodec.validate(context, items);
                    if ("1".equals(errString)) {
                        showLoading(getString(StringRes.common_progress_title));

                        // True only when no head or image item still needs an upload; otherwise
                        // the upload chain calls saveEssay when it ends.
                        boolean isFinish = uploadPendingImages();

                        if (isFinish)
                            saveEssay();
                    } else {
                        ToastUtils.showWarning(context, errString);
                    }
                }
            }
        });

        previewList = (RecyclerView) findViewById(IdRes.previewRV);
        previewList.setItemAnimator(new DefaultItemAnimator());
        previewList.setLayoutManager(new LinearLayoutManager(this));
        previewList.setHasFixedSize(true);

        // The adapter gets the same list object, so later changes to items show once refresh is
        // called.
        previewAdapter = new MultiViewAdapter<JSONObject>(this, items);

        previewAdapter.addDelegate(new EssayTitleDelegate());
        previewAdapter.addDelegate(new EssayTextDelegate());
        previewAdapter.addDelegate(new EssayQuoteDelegate());
        previewAdapter.addDelegate(new EssayImageDelegate());
        previewAdapter.addDelegate(new EssayHeadDelegate());

        previewList.setAdapter(previewAdapter);

        // Runs after the adapter exists, because the draft branch refreshes it.
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleView = (TextView) findViewById(IdRes.titleTV);
        backButton = findViewById(IdRes.backBtn);
        shareButton = (TextView) findViewById(IdRes.shareBtn);
        commissionView = (TextView) findViewById(IdRes.commissionTV);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Editing actions show the local draft at once; the other actions request the saved essay
        // and fill the list when its detail event arrives.
        if (action.equals(ACTION_NEW_VALUE) || action.equals(ACTION_INCLUDE_VALUE) || action.equals(ACTION_DRAFT_VALUE)
                || action.equals(ACTION_REEDIT_VALUE)) {
            titleView.setText(StringRes.dist_edit_preview);
            items.clear();
            items.addAll(DraftLoader.getInstance(context).getItems());
            previewAdapter.refresh();
            checkBox.setText(Html.fromHtml(getPublishHintHtml()));
        } else {
            // Without an id nothing is requested and the list stays empty.
            if (!TextUtils.isEmpty(essayId)) {
                EssayApi.getInstance().queryEssayDetail(essayId);
                showLoading(getString(StringRes.common_progress_title));
            }
            titleView.setText(StringRes.dist_text_edit_detail);
            if (action.equals(ENTER_FROM_INCLUDE_VALUE)) {
                shareButton.setText(StringRes.dist_edit_want_quote);
                checkBox.setVisibility(View.GONE);
            } else if (action.equals(ENTER_FROM_REEDIT_VALUE)) {
                shareButton.setText(StringRes.dist_edit_want_mdf);
                checkBox.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds two coloured lines joined by a line break, used as the checkbox label through
     * Html.fromHtml.
     */
    public String getPublishHintHtml() {
        String privateHint = "<font color=#B01C40>" + getString(StringRes.dist_edit_private_publishing) + "</font>";
        String rewardHint = "<font color=#787b7f>" + getString(StringRes.dist_edit_reward_coin) + "</font>";
        return privateHint + "<br/>" + rewardHint;
    }

    /**
     * Rebuilds the list from a detail reply: a head object of type head carries the summary fields
     * and comes before the content items.
     */
    public void onEvent(DistBeanEssayDetail obj) {
        hideLoading();

        if (obj.isSuccessCode()) {

            try {
                JSONObject headObj = new JSONObject();
                headObj.put("type", "head");
                headObj.put("title", obj.data.title);
                headObj.put("imgUrl", obj.data.titleImg);
                // The title image is stored under both imgUrl and title_img; uploadPendingImages
                // and saveEssay read imgUrl.
                headObj.put("title_img", obj.data.titleImg);
                headObj.put("headimgurl", obj.data.headimgurl);
                headObj.put("nickName", obj.data.nickName);
                headObj.put("canQuote", obj.data.canQuote);
                headObj.put("readCount", obj.data.readCount);
                headObj.put("likeEssay", obj.data.likeEssay);
                headObj.put("eid", obj.data.eid);
                headObj.put("commission", obj.data.sumCommission);
                headObj.put("changeTime", obj.data.changeTime);
                addItems(headObj.toString(), obj.data.content);

                previewAdapter.refresh();
                // An empty sumCommission gives an empty label; otherwise a grey prefix is followed
                // by the formatted amount.
                String commissionStr = TextUtils.isEmpty(obj.data.sumCommission) ? "" : "<font color='#666666'>" + getString(StringRes.every_commission1_prospect) +
                        "</font>" + PriceUtils.format(obj.data.sumCommission);

                commissionView.setText(Html.fromHtml(commissionStr));
                commissionView.setVisibility(View.VISIBLE);


                // When the essay is opened for inclusion and may not be quoted, its share button
                // is hidden.
                if(action.equals(ENTER_FROM_INCLUDE_VALUE) && "N".equals(obj.data.canQuote)){
                    shareButton.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(obj.desc))
                ToastUtils.show(context, obj.desc);
        }
    }

    /**
     * Starts at most one upload per call. The first head or image item with no imgUrl is uploaded
     * with its list index as the tag, and false is returned; true comes back only when every such
     * item has an imgUrl. Example: with head (no imgUrl), text, img (no imgUrl), the first call
     * uploads index 0, the reply fills it and calls again to upload index 2, and the third call
     * returns true.
     */
    public boolean uploadPendingImages() {

        for (int i = 0; i < items.size(); i++) {
            JSONObject obj = items.get(i);
            if (!"head".equals(obj.optString("type")) && !"img".equals(obj.optString("type"))) {
                continue;
            }
            if (!TextUtils.isEmpty(obj.optString("imgUrl")))
                continue;
            try {
                LogUtils.d(LOG_TAG, "position = " + i + " start upload");
                // The local file path comes from the item's imgUri and passes through
                // ImageUtils.getUploadData before upload.
                Uri uri = Uri.parse(obj.optString("imgUri"));
                String path = uri.getPath();

                path = ImageUtils.getUploadData(path);
                ImageUploadApi.getInstance().upload(path, null, i);
            } catch (Exception e) {
                // A failure ends the chain: the loading view hides, and returning false keeps
                // saveEssay from running.
                e.printStackTrace();
                ToastUtils.show(context, getString(StringRes.dist_edit_upload_image_failure));
                hideLoading();
            }
            return false;
        }
        return true;
    }

    /**
     * Each successful upload stores the returned URL on the item at the tagged index, then starts
     * the next pending upload or saves when none remain. Replies that arrive while the activity is
     * not in the foreground are dropped, and the chain stops there.
     */
    public void onEvent(BeanImageUpload obj) {
        if (!isForeground())
            return;

        if (obj.isSuccessCode()) {
            int position = (Integer) obj.extra;
            updateItemField(position, "imgUrl", obj.data.imgUrl);
            LogUtils.d(LOG_TAG, "position = " + position + "  upload success");

            boolean isFinish = uploadPendingImages();
            if (isFinish) {
                saveEssay();
            }
        } else {
            LogUtils.d(LOG_TAG, "upload failure");
            ToastUtils.show(context, getString(StringRes.dist_edit_upload_image_failure));
            hideLoading();
        }
    }

    /**
     * Reads the title and cover URL from the head item at index 0, so items must not be empty. A
     * missing essayId adds a new essay; otherwise that id is updated. Both calls send the ISSUE
     * state and the flag from the checkbox.
     */
    public void saveEssay() {
        JSONObject headObj = items.get(0);
        String title = headObj.optString("title");
        String imgUrl = headObj.optString("imgUrl");
        String content = EssayContentCodec.toContent(true, items);
        LogUtils.log("my save content:" + content);
        if (TextUtils.isEmpty(essayId)) {
            EssayApi.getInstance().addEssay(EssayContentCodec.getItemCodes(items), title, imgUrl, content, getQuoteFlag(), "ISSUE");
        } else {
            EssayApi.getInstance().updateEssay(essayId, EssayContentCodec.getItemCodes(items), title, imgUrl, content, getQuoteFlag(), "ISSUE");
        }
    }

    // 勾选私密发布时为 N，否则为 Y
    private String getQuoteFlag() {
        return checkBox.isChecked() ? "N" : "Y";
    }

    /**
     * Handles the add or update reply by filling the head item with share data: the URL, the id, a
     * text excerpt cut at 50 and the total price. The coin value is left out for ACTION_REEDIT.
     */
    public void onEvent(DistBeanAddEssay obj) {
        hideLoading();

        if (obj.isSuccessCode()) {
            JSONObject headItem = items.get(0);
            if (TextUtils.isEmpty(essayId)) {
                // Keeping the new id makes a second publish update this essay instead of adding
                // another.
                essayId = obj.data.eid;
            }

            try {
                headItem.put("url", HeaderParams.getEssayUrl(obj.data.eid, AppUtils.getUserId()));
                headItem.put("eid", obj.data.eid);
                headItem.put("text", EssayContentCodec.cutText(EssayContentCodec.toContent(false, items), 50));
                headItem.put("price", String.valueOf(EssayContentCodec.getPrice(items)));

                if (!ACTION_REEDIT_VALUE.equals(action)) {
                    headItem.put("coin", obj.data.coinNum);
                }

                headItem.put("action", action);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An essay already marked as quoted gets the already-shared dialog instead of the
            // share dialog.
            if ("Y".equals(obj.data.isQuote)) {
                showHasSharedDialog();
            } else {
                shareDialog = new ShareDialog();
                shareDialog.setHead(headItem);

                shareDialog.show(getFragmentManagerCompat(), "shareDialog");
            }

        } else {
            if (!TextUtils.isEmpty(obj.desc))
                ToastUtils.show(context, obj.desc);
        }
    }

    /**
     * A Y result adds one to likeEssay on the head item (4 becomes 5) and sets hasLike to Y.
     */
    public void onEvent(DistBeanTextQuote obj) {

        // The error code is checked before success and shows a general network message instead of
        // the reply's desc.
        if (obj.isErrorCode()) {
            ToastUtils.showError(context, getString(StringRes.network_error));
        } else if (obj.isSuccessCode()) {
            if (!TextUtils.isEmpty(obj.data.result) && "Y".equals(obj.data.result)) {
                try {
                    int likeEssay = items.get(0).optInt("likeEssay");
                    items.get(0).put("likeEssay", likeEssay + 1);
                    items.get(0).put("hasLike", "Y");

                    previewAdapter.refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(obj.desc))
                ToastUtils.show(context, obj.desc);
        }
    }

    /**
     * position 超出范围时，这个更新会被放弃
     */
    public void updateItemField(int position, String key, String value) {
        if (position < items.size())
            try {
                items.get(position).put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }


    /**
     * Shows a one-button dialog whose positive button shares the head item's title, text and url,
     * and reports each chosen channel with the essay id.
     */
    private void showHasSharedDialog() {
        CommonDialog dialog = new CommonDialog.DialogBuilder()
                .setContext(context)
                .setMessage(StringRes.dist_preview_has_shared_essay)
                .setMessageGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCancelable(true)
                .setPositiveText(StringRes.essay_has_shared)
                .setPositiveTextColor(getResources().getColor(ColorRes.dranerel_c3))
                .setCanceledOnTouchOutside(true)
                .create();
        dialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onClick(int which, int type, Dialog dialog) {
                if (type == DialogInterface.BUTTON_POSITIVE) {

                    final JSONObject head = items.get(0);
                    ShareActivity shareActivity = ShareActivity.from((Activity) context, context);
                    shareActivity.shareWithImageRes(head.optString("title"), head.optString("text"), head.optInt("imgUrl"),
                            head.optString("url"), true);

                    ShareActivity mShareActivity = ShareActivity.from((Activity) context, context);
                    mShareActivity.setChannelClickListener(new ShareActivity.ChannelClickListener() {
                        @Override
                        public void onChannelClick(String channelName) {
                            ShareApi.getInstance().reportShare(head.optString("eid"), channelName);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means replies posted while the activity is
        // paused never reach the onEvent methods.
        EventBus.getDefault().register(this);
        try {
            // A share dialog left open when the activity was left is closed on return; any
            // exception from dismiss is caught and printed.
            if (shareDialog != null && shareDialog.isVisible()) {
                shareDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Only finishes the activity; no result is set for the caller.
        finish();
    }
}
