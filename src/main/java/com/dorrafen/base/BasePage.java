/*
 * Base for every screen, a vertical LinearLayout bound to its BaseActivity and the shared
 * SDKApplication instance. The constructor builds one response handler for the page, then calls
 * the subclass hooks createLayout and initViews, so both run before the subclass constructor body
 * and its field initializers. Requests go through SdkClient.post with that handler. Subclasses
 * override onRequestResult and call up to it for the error toasts, and goBack unwinds the
 * activity's page stack.
 */
package com.dorrafen.base;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbebex.android.R;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.LoadingDialogs;
import com.dorrafen.micropay.util.SdkClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View container class
 */
public abstract class BasePage extends LinearLayout implements View.OnClickListener {

    /**
     * Public so that helpers such as tasks and listeners can reach the activity and the app object
     * through the page.
     */
    public BaseActivity activity;
    public SDKApplication app;
    private HttpsResponseHandler responseHandler;

    protected BasePage(BaseActivity context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        activity = context;
        app = SDKApplication.getInstance();
        // Created before the hooks below, so initViews may already post requests.
        responseHandler = new PageResponseHandler(this);

        Object layout = createLayout();
        if (layout != null) {
            // An Integer is inflated as a layout resource with this page as parent. A View is
            // added filling the page. Null or any other type leaves the page empty.
            if ((layout instanceof Integer)) {
                LayoutInflater.from(context).inflate(
                        (int) (layout),
                        this);
            } else if ((layout instanceof View)) {
                addView((View) layout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        initViews();
    }

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    protected Object createLayout() {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestResult(int statusCode, String service, JSONObject json,
                                Throwable error) {
        if (error != null) {
            // SocketTimeoutException is itself an IOException, so it must be tested first to get
            // its own message.
            if ((error instanceof SocketTimeoutException)) {
                showToast("网络请求超时");
            } else if ((error instanceof IOException)) {
                showToast("服务器连接错误");
            } else {
                showToast("请求数据错误");
            }
            // The loading dialog is closed so a failed request does not leave it on screen.
            if (LoadingDialogs.isLoadingShowing()) {
                LoadingDialogs.dismissLoading();
            }
        }
    }

    /**
     * Shows a long, centered toast. Where the toast has its default view, a ViewGroup whose first
     * child is the TextView, the text is restyled.
     */
    public final void showToast(String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ViewGroup toastView = (ViewGroup) toast.getView();
        // Text toasts have no view of their own from Android 11 on; they are shown unstyled.
        if (toastView != null) {
            TextView messageTextView = (TextView) toastView.getChildAt(0);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(
                    R.dimen.navigation_padding_top_default));
            messageTextView.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    public final void postRequest(Map<String, String> params) {
        // One handler serves every request from this page, so each post overwrites its ctrProgress
        // flag. Here the flag is cleared.
        responseHandler.ctrProgress = false;
        SdkClient.post(params, responseHandler);
    }

    public final void postRequestWithProgress(Map<String, String> params, boolean showProgress) {
        responseHandler.ctrProgress = showProgress;
        SdkClient.post(params, responseHandler);
    }

    /**
     * A reply without resultMessage is only logged, and no toast appears.
     */
    protected final void showResultMessage(JSONObject json) {
        try {
            showToast(json.getString("resultMessage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
    }

    public void goBack() {
        // With two pages or fewer the activity finishes. Otherwise the top page is popped, then
        // the page beneath it is popped, given onShow and shown again, so with [A, B, C] page B is
        // shown. Any exception while popping or showing finishes the activity.
        if (activity.pageStack.size() <= 2) {
            activity.finish();
        } else {
            try {
                activity.pageStack.pop();
                BasePage page = activity.pageStack.pop();
                page.onShow();
                activity.showPage(page);
            } catch (Exception e) {
                activity.finish();
            }
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onClick(View view) {
    }
}
