/*
 * Prompts for a new version. setUpdateInfo fills the title and log and stores the version and link
 * that the two buttons later read, so it has to run before the user taps either one. The update
 * button opens the link with an ACTION_VIEW intent from the activity. The ignore button saves the
 * version in PrefsManager's preferences and closes the dialog. A forced update hides the ignore
 * button and turns off cancelling.
 */
package com.dranerel.commonbusinesslib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;
import com.dranerel.lib.base.utils.PrefsManager;

/**
 * 新版本提示：“立即更新”用浏览器打开下载地址；“以后再说”记下忽略的版本（非强制更新时才有）。
 */
public class UpdateDialog extends Dialog {

    /**
     * Preference key under which the ignore button stores the skipped version string.
     */
    public static final String KEY_IGNORE_VERSION = "ignore_update_version";

    private final Activity activity;
    private final TextView titleView;
    private final TextView logView;
    private final View ignoreButton;
    /**
     * Set only by setUpdateInfo; the button listeners read these values when clicked.
     */
    private String version;
    private String linkUrl;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.update_dialog);
        titleView = (TextView) findViewById(AppResources.IdRes.updateTitleTV);
        logView = (TextView) findViewById(AppResources.IdRes.updateLogTV);
        ignoreButton = findViewById(AppResources.IdRes.ignoreBtn);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the version last passed to setUpdateInfo, then closes.
                PrefsManager.getInstance().getPreferences().edit().putString(KEY_IGNORE_VERSION, version).apply();
                dismiss();
            }
        });
        findViewById(AppResources.IdRes.updateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog stays open after the browser starts; if no app can handle the
                    // link, the exception is only printed.
                    UpdateDialog.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** force 为 "Y" 时必须更新：不能关闭，也没有“以后再说” */
    public void setUpdateInfo(String version, String log, String linkUrl, String force) {
        this.version = version;
        this.linkUrl = linkUrl;
        // A null version shows as an empty string in the formatted title.
        titleView.setText(activity.getString(AppResources.StringRes.base_update_title, version == null ? "" : version));
        logView.setText(log);
        // Only "Y" in any letter case (for example "y") counts as forced; null or any other value
        // leaves the dialog optional.
        boolean forced = "Y".equalsIgnoreCase(force);
        ignoreButton.setVisibility(forced ? View.GONE : View.VISIBLE);
        // In forced mode neither the back key nor an outside tap closes the dialog, and the update
        // button does not dismiss it either.
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
    }
}
