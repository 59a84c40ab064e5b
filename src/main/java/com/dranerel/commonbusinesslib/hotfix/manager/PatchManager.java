/*
 * Keeps one hot-fix patch record per process, both in memory and in a private preferences file.
 * start loads the stored record only when its jpversion equals the app's version name; a record
 * for another version is wiped. applyPatch stores a server patch unless its md5 matches the record
 * already held.
 */
package com.dranerel.commonbusinesslib.hotfix.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranerel.commonbusinesslib.hotfix.bean.BeanAppPatch;
import com.dranerel.lib.base.utils.AppInfoUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.bean.PatchBean;

/**
 * 热更新补丁记录：服务器下发的补丁（版本、地址、md5、是否强制）记在本地，
 * 启动时只认与当前版本相符的记录。
 */
public class PatchManager {

    private static final String PREFS = "app_patch";
    private static PatchManager instance;

    private final Context context;
    private PatchBean.Patch current;

    private PatchManager(Context context) {
        // Holding the application context lets the singleton outlive the activity that first asked
        // for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized PatchManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatchManager(context);
        }
        return instance;
    }

    /** 读出本地记录的补丁；记录的版本与当前版本不同则作废 */
    public void start() {
        SharedPreferences prefs = prefs();
        String version = prefs.getString("jpversion", null);
        if (version != null && version.equals(AppInfoUtils.getVersionName(context))) {
            current = new PatchBean.Patch();
            current.jpversion = version;
            current.linkurl = prefs.getString("linkurl", null);
            current.md5 = prefs.getString("md5", null);
            current.force = prefs.getString("force", null);
            LogUtils.d("PatchManager", "patch " + current.md5 + " for " + version);
        } else if (version != null) {
            // A stored record from another app version is removed and current stays null. When no
            // record is stored at all, nothing is written.
            prefs.edit().clear().apply();
        }
    }

    /** 记下服务器下发的补丁 */
    public void applyPatch(BeanAppPatch bean) {
        PatchBean patchBean = bean.getPatchBean();
        if (patchBean == null || patchBean.obj == null) {
            return;
        }
        PatchBean.Patch patch = patchBean.obj;
        // applyPatch does not check jpversion, so a patch for another version is still stored;
        // only the next start drops it.
        if (current != null && patch.md5 != null && patch.md5.equals(current.md5)) {
            return;
        }
        prefs().edit().putString("jpversion", patch.jpversion).putString("linkurl", patch.linkurl)
                .putString("md5", patch.md5).putString("force", patch.force).apply();
        current = patch;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
