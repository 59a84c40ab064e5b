/*
 * Assembles an HTML preview file in the app's cache directory and holds editor state (edit list,
 * eid, quote flag) in a process-wide instance from getInstance. buildPreview deletes any old
 * preview.html, then appends the preview_top.html asset, the caller's content and the
 * preview_bottom.html asset, and returns the file path. appendContent and appendAsset both open
 * previewFile in append mode, so previewFile must already be set by buildPreview, and their call
 * order fixes the file's layout.
 */
package com.welbebex.android.distribution.edit.data;

import android.content.Context;

import com.welbebex.lib.base.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.json.JSONObject;

public class PreviewManager {

    private Context context;
    private static PreviewManager instance;
    private File previewFile;
    private List<JSONObject> editList;
    private String eid;
    private boolean quote = false;//编辑引用

    public PreviewManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance holding the application context rather than the caller's;
     * the constructor is public, so separately built instances do not share this state.
     */
    public static synchronized PreviewManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreviewManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isQuote() {
        return quote;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public List<JSONObject> getEditList() {
        return editList;
    }

    public void setEditList(List<JSONObject> editList) {
        this.editList = editList;
    }

    public String buildPreview(String content) {
        previewFile = new File(getCacheDirectory(), "preview.html");
        if (previewFile.exists()) {
            previewFile.delete();
        }
        // Rebuilds the File reference after the delete; the file itself is created by the first
        // append below.
        previewFile = new File(getCacheDirectory(), "preview.html");

        appendAsset("preview_top.html");

        appendContent(content);
        Logger.d("content = " + content);
        appendAsset("preview_bottom.html");

        return previewFile.getPath();
    }


    private File getCacheDirectory(){
        return context.getCacheDir();
    }

    public void appendContent(String content) {
        BufferedWriter out = null;
        try {
            // Opens in append mode with the platform default charset. Errors are printed and leave
            // the file without the content.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(previewFile, true)));
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the named asset into previewFile in 1024-byte chunks. If the asset cannot be opened,
     * the error is printed and nothing is written for it.
     */
    public void appendAsset(String name) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(name);
            byte buffer[] = new byte[1024];
            int len = -1;
            fos = new FileOutputStream(previewFile, true);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }
}
