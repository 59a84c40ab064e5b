/*
 * Base activity that gives every screen a progress dialog, created on first use and then reused,
 * and tracks page ids for reporting. onCreate can drop the title bar before the superclass runs.
 * onResume records which page was visible before this one, through a static last-page id shared by
 * all instances. onDestroy dismisses any dialog that is still showing. The many showX and hideX
 * methods are aliases that all end in showLoading(String) or hideLoading().
 */
package com.dranerel.commonbusinesslib.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.dranerel.lib.report.manager.ReportManager;

/**
 * 所有页面的基类：加载中对话框、统计用的页面标识。
 * 页面自己注册 EventBus（或用 ActivityTracker.register）。
 */
public class ApActivity extends AppCompatActivity {

    /**
     * Shared by every ApActivity instance; it holds the page id of the last screen resumed.
     * Example: A resumes (lastPageId=A), then B opens (B.referPage=A, lastPageId=B), then going
     * back to A gives A.referPage=B.
     */
    private static String lastPageId;

    protected Context context = this;
    protected Context mContext = this;
    protected Context activityContext = this;

    private ProgressDialog progressDialog;
    private boolean stateFlag;
    private String referPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the superclass sets up the window, so this
        // check runs before super.onCreate. Subclasses return false from isTitleBarHidden to keep
        // the title bar.
        if (isTitleBarHidden()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen whose id already equals lastPageId keeps its earlier referPage. Examples are
        // the same page resuming after a pause, or another instance of the same class.
        if (!getPageId().equals(lastPageId)) {
            referPage = lastPageId;
            lastPageId = getPageId();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a visible dialog from outliving its window when the activity is
        // destroyed.
        hideLoading();
        super.onDestroy();
    }

    public boolean isTitleBarHidden() {
        return true;
    }

    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public boolean isLoadingDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void hideLoading() {
        if (isLoadingDialogShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public boolean hasStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(boolean flag) {
        stateFlag = flag;
    }

    /** 统计用的页面标识 */
    public String getPageId() {
        return getClass().getSimpleName();
    }

    public String getCurrentPage() {
        return getPageId();
    }

    /** 进入本页之前的页面 */
    public String getReferPage() {
        return referPage;
    }

    /** 外部来源（网页链接的 ptag） */
    public String getSourceId() {
        return ReportManager.getInstance().sourceTag;
    }
}
