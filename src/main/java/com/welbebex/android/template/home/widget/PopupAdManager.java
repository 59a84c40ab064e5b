/*
 * A process-wide singleton that keeps no state of its own; what it remembers is in preferences.
 * `requestPopup` asks for a page's ads tagged with the caller's hash. `showPopup` later takes the
 * response together with a hash and ignores it unless the hash matches the tag. It then walks the
 * items in server order and shows the first one that is due and within its dates, writing today's
 * date under that ad's key before showing it. So one response shows at most one popup.
 */
package com.welbebex.android.template.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.lib.base.utils.PrefsManager;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.bean.BeanPopupAd;
import com.welbebex.android.template.bean.BeanPopupAdItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The popup ad of a tab page: asked for per page, shown only to the screen that asked, at most once
 * for a "JUSTONE" ad and once a day for a "ONCEADAY" ad, and only within the ad's dates.
 */
public class PopupAdManager {
    /**
     * Prefix of a per-ad preference key whose value is the "yyyy-MM-dd" day the ad was last shown.
     */
    private static final String KEY_SHOWN = "popup_ad_shown_";
    private static PopupAdManager instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PopupAdManager getInstance() {
        if (instance == null) {
            instance = new PopupAdManager();
        }
        return instance;
    }

    public void requestPopup(String pid, int ownerHash) {
        ActivityCartApi.getInstance().getPopupAd(pid, ownerHash);
    }

    public void showPopup(BeanPopupAd bean, int ownerHash, Activity activity) {
        // `extra` is compared as an `Integer`. A successful response that was requested with
        // another screen's hash is dropped.
        if (!bean.isSuccessCode() || bean.data == null || !Integer.valueOf(ownerHash).equals(bean.extra)) {
            return;
        }
        // `Locale.US` keeps the digits ASCII, so this text compares correctly with the stored
        // value and with the ad's dates.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        for (BeanPopupAdItem item : bean.data) {
            String shown = prefs.getString(KEY_SHOWN + item.adId, null);
            // A show-once ad is due only if no day was ever stored. A show-every-day ad is due
            // unless the stored day equals today, so yesterday's day makes it due and today's does
            // not. An ad that is neither is always due.
            boolean due = item.isShowOnce() ? shown == null : !item.isShowEveryday() || !today.equals(shown);
            if (due && inDates(item, today)) {
                // The day is stored before showing, so another response on the same day finds the
                // ad already shown; `apply` writes in the background.
                prefs.edit().putString(KEY_SHOWN + item.adId, today).apply();
                show(item, activity);
                // Returning here limits each response to the first matching ad.
                return;
            }
        }
    }

    /** Dates compare as "yyyy-MM-dd" text; a missing date leaves that side open. */
    private boolean inDates(BeanPopupAdItem item, String today) {
        // The first 10 characters keep the date part of a longer timestamp. Fixed-width,
        // zero-padded dates compare correctly as text, and both ends are inclusive, so an ad whose
        // end date is today still shows.
        return (TextUtils.isEmpty(item.beginTime) || item.beginTime.substring(0, 10).compareTo(today) <= 0)
                && (TextUtils.isEmpty(item.endTime) || item.endTime.substring(0, 10).compareTo(today) >= 0);
    }

    private void show(final BeanPopupAdItem item, final Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.popup_ad_dialog);
        SimpleDraweeView banner = (SimpleDraweeView) dialog.findViewById(R.id.popupAdIV);
        ImageLoader.display(banner, item.adBanner);
        banner.setContentDescription(item.adName);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the link goes to `UrlRouter`, falling back to the
                // web screen when `route` returns false.
                dialog.dismiss();
                if (!TextUtils.isEmpty(item.adLink) && !UrlRouter.route(activity, item.adLink)) {
                    activity.startActivity(new Intent(activity, TWebActivity.class).putExtra("url", item.adLink));
                }
            }
        });
        dialog.findViewById(R.id.popupCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
