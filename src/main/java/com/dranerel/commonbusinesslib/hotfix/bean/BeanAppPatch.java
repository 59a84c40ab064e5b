/*
 * Hot-fix patch response whose data is copied field by field into the library's PatchBean form.
 */
package com.dranerel.commonbusinesslib.hotfix.bean;

import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.bean.PatchBean;

/**
 * 热更新的bean
 */
public class BeanAppPatch extends BaseResponse {

    public Patch data;

    public PatchBean getPatchBean() {
        if (data == null) {
            // With no data there is no patch, so callers must handle null.
            return null;
        }

        PatchBean patchBean = new PatchBean();
        PatchBean.Patch patch = new PatchBean.Patch();
        patch.force = data.force;
        patch.linkurl = data.linkUrl;
        // appVersion maps onto jpversion and linkUrl onto linkurl, and force is copied as a string
        // unchanged.
        patch.jpversion = data.appVersion;
        patch.md5 = data.md5;
        patchBean.obj = patch;
        return patchBean;
    }

    public static class Patch {
        public String appVersion;
        public String force;
        public String linkUrl;
        public String md5;
    }
}
