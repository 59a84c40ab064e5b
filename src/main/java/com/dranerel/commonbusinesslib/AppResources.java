/*
 * Gathers the application's generated resource ids into nested holder classes, one per resource
 * type, so that library code such as BaseWebActivity and ShareDialog2 writes AppResources.X.name
 * instead of using the app's R directly. Each field is copied from the matching R field when its
 * holder class is first loaded. A name here therefore only works while a resource of that name and
 * type exists in the app's res tree, and renaming a resource means changing both sides.
 */
package com.dranerel.commonbusinesslib;

import com.welbebex.android.R;

/**
 * 本库用到的资源，取自应用的 R。
 */
public class AppResources {
    /**
     * Layout ids passed to setContentView. BaseWebActivity.onCreate inflates base_web_activity and
     * the ShareDialog2 constructor inflates share_dialog2. Those two layouts must contain the view
     * ids that these classes look up in IdRes.
     */
    public static class LayoutRes {
        public static final int about_activity = R.layout.about_activity;
        public static final int base_web_activity = R.layout.base_web_activity;
        public static final int common_dialog = R.layout.common_dialog;
        public static final int cube_views_load_more_default_footer = R.layout.cube_views_load_more_default_footer;
        public static final int dist_more_pic_share_dialog = R.layout.dist_more_pic_share_dialog;
        public static final int guide_dialog = R.layout.guide_dialog;
        public static final int product_share_quickmark = R.layout.product_share_quickmark;
        public static final int product_share_quickmark_big = R.layout.product_share_quickmark_big;
        public static final int selected_picture_dialog = R.layout.selected_picture_dialog;
        public static final int share_dialog2 = R.layout.share_dialog2;
        public static final int update_dialog = R.layout.update_dialog;
        public static final int user_contact_activity_new = R.layout.user_contact_activity_new;
    }

    /**
     * View ids looked up with findViewById. The lookups in BaseWebActivity and ShareDialog2 use
     * the result straight away, through setOnClickListener, setText or a cast. An id missing from
     * the inflated layout therefore fails at runtime, not at build time.
     */
    public static class IdRes {
        /**
         * backBtn, shareBtn, titleTV and webView belong to base_web_activity. backBtn goes back in
         * the web history or finishes the screen. shareBtn shares the current page. titleTV shows
         * the extra title or the page title. webView must really be a WebView because it is cast
         * to one.
         */
        public static final int backBtn = R.id.backBtn;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_delete = R.id.btn_delete;
        public static final int btn_pick_photo = R.id.btn_pick_photo;
        public static final int btn_take_photo = R.id.btn_take_photo;
        public static final int contactUsContent3TV = R.id.contactUsContent3TV;
        public static final int contactUsQQView = R.id.contactUsQQView;
        public static final int contactUsWxTV = R.id.contactUsWxTV;
        public static final int contactUsWxView = R.id.contactUsWxView;
        public static final int contactUscallView = R.id.contactUscallView;
        public static final int cube_views_load_more_default_footer_text_view = R.id.cube_views_load_more_default_footer_text_view;
        public static final int dialogContentFL = R.id.dialogContentFL;
        public static final int dismissIV = R.id.dismissIV;
        public static final int emailLL = R.id.emailLL;
        public static final int frameView = R.id.frameView;
        public static final int guideLayout = R.id.guideLayout;
        public static final int ignoreBtn = R.id.ignoreBtn;
        public static final int itemRL = R.id.itemRL;
        public static final int iv_quickmark = R.id.iv_quickmark;
        public static final int message = R.id.message;
        public static final int negativeBtn = R.id.negativeBtn;
        public static final int pop_layout = R.id.pop_layout;
        public static final int positiveBtn = R.id.positiveBtn;
        public static final int saveRL = R.id.saveRL;
        public static final int shareBtn = R.id.shareBtn;
        /**
         * The share* ids from shareCancel to shareWechatCircle belong to share_dialog2.
         * ShareDialog2 binds the eight channel ids plus shareCancel as click targets. It only
         * reads the three *Layout ids and gives them no listener.
         */
        public static final int shareCancel = R.id.shareCancel;
        public static final int shareCopyLink = R.id.shareCopyLink;
        public static final int shareDistLayout = R.id.shareDistLayout;
        public static final int shareHiddenLayout = R.id.shareHiddenLayout;
        public static final int shareNormalLayout = R.id.shareNormalLayout;
        public static final int shareQq = R.id.shareQq;
        public static final int shareQrCode = R.id.shareQrCode;
        public static final int shareQzone = R.id.shareQzone;
        public static final int shareSina = R.id.shareSina;
        public static final int shareSms = R.id.shareSms;
        public static final int shareWechat = R.id.shareWechat;
        public static final int shareWechatCircle = R.id.shareWechatCircle;
        public static final int suggestLL = R.id.suggestLL;
        public static final int title = R.id.title;
        public static final int titleTV = R.id.titleTV;
        public static final int updateBtn = R.id.updateBtn;
        public static final int updateLogTV = R.id.updateLogTV;
        public static final int updateTitleTV = R.id.updateTitleTV;
        public static final int versionTV = R.id.versionTV;
        public static final int webView = R.id.webView;
    }

    /**
     * String ids for user-facing text. They resolve through the app's string resources, so
     * translations and any format arguments are defined there, not here.
     */
    public static class StringRes {
        public static final int about_cur_version = R.string.about_cur_version;
        public static final int app_name = R.string.app_name;
        public static final int base_update_title = R.string.base_update_title;
        public static final int base_vcode_countdown = R.string.base_vcode_countdown;
        public static final int base_vcode_get = R.string.base_vcode_get;
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int cube_views_load_more_loaded_no_more = R.string.cube_views_load_more_loaded_no_more;
        public static final int cube_views_load_more_loading = R.string.cube_views_load_more_loading;
        public static final int network_error = R.string.network_error;
        public static final int quickmark_save_success = R.string.quickmark_save_success;
        public static final int share_fail = R.string.share_fail;
        public static final int share_no_sim_tip = R.string.share_no_sim_tip;
        public static final int share_no_sms_tip = R.string.share_no_sms_tip;
        public static final int share_no_weixin_circle_tip = R.string.share_no_weixin_circle_tip;
        public static final int share_no_weixin_tip = R.string.share_no_weixin_tip;
        public static final int share_success = R.string.share_success;
        public static final int success_copy_link = R.string.success_copy_link;
        public static final int user_contact_us_call = R.string.user_contact_us_call;
        public static final int user_contact_us_email = R.string.user_contact_us_email;
        public static final int user_contact_us_null_phonenum = R.string.user_contact_us_null_phonenum;
        public static final int user_contact_us_qq_no_install = R.string.user_contact_us_qq_no_install;
        public static final int user_contact_us_suggest = R.string.user_contact_us_suggest;
        public static final int user_contact_us_wx_go = R.string.user_contact_us_wx_go;
        public static final int user_contact_us_wx_no_install = R.string.user_contact_us_wx_no_install;
        public static final int user_contact_us_wx_title = R.string.user_contact_us_wx_title;
    }

    /**
     * Drawable ids. ImageRes below is a separate holder because its field comes from R.mipmap
     * rather than R.drawable; both kinds can still be used wherever a drawable id is expected.
     */
    public static class DrawableRes {
        public static final int bg_share_product_qrcode = R.drawable.bg_share_product_qrcode;
        public static final int ic_share_qrcode_logo = R.drawable.ic_share_qrcode_logo;
    }

    public static class ImageRes {
        public static final int ic_share_logo = R.mipmap.ic_share_logo;
    }

    /**
     * ColorRes, DimenRes, StyleRes and AnimRes each hold ids of one more resource type. The values
     * are resource ids, not resolved colors, sizes or styles, so callers still need Resources or a
     * Context to get the actual values.
     */
    public static class ColorRes {
        public static final int dranerel_c4 = R.color.dranerel_c4;
    }

    public static class DimenRes {
        public static final int font_12sp = R.dimen.font_12sp;
        public static final int font_15sp = R.dimen.font_15sp;
    }

    public static class StyleRes {
        /**
         * PostDialog is a theme id, the kind passed as the second Dialog constructor argument.
         * ShareDialog2 does not use it and builds itself with the default dialog theme.
         */
        public static final int PostDialog = R.style.PostDialog;
    }

    public static class AnimRes {
        public static final int abc_slide_in_bottom = R.anim.abc_slide_in_bottom;
    }
}
