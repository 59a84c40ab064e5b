/*
 * Serves the SDK's resources by integer key. Screen keys map to layout resource ids through a
 * fixed table. Colour, dimension and string lookups return one fixed value whatever the key.
 * Downloaded bank icons are held here by URL until cleanUpManagedPic recycles them all and empties
 * the store. Both bitmap methods lock the same map, so they can run on different threads.
 */
package com.dorrafen.micropay.payplugin.res;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.welbebex.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own resources, looked up by opaque keys. The SDK's colours, dimensions and texts are
 * not in this tree: colours and dimensions are plain placeholders, texts are empty, and each
 * screen key gives an XML layout that holds just the views its page looks up.
 */
public final class ResLoader {

	/**
	 * Returned for every colour key.
	 */
	private static final int PLACEHOLDER_COLOR = 0xFF4A7FC1;

	/**
	 * Returned for every dimension key as a plain int; no unit conversion happens here.
	 */
	private static final int PLACEHOLDER_DIM = 12;

	/**
	 * Maps a screen key to its layout id. It is filled once in the static block, before any
	 * lookup.
	 */
	private static final SparseIntArray LAYOUTS = new SparseIntArray();

	/**
	 * Icons keyed by URL, guarded by its own monitor in managePic and cleanUpManagedPic.
	 */
	private static final Map<String, Bitmap> managedPics = new HashMap<String, Bitmap>();

	static {
		LAYOUTS.put(R.mipmap.bg_my_top, R.layout.paysdk_bank_card_page);
		LAYOUTS.put(R.mipmap.bg_navigation, R.layout.paysdk_card_verify_page);
		LAYOUTS.put(R.mipmap.bg_product_detail_discount, R.layout.paysdk_payment_confirm_view);
		LAYOUTS.put(R.mipmap.bg_ic_my_sign, R.layout.paysdk_result_dialog);
		LAYOUTS.put(R.mipmap.bg_dist_commission_left_normal, R.layout.paysdk_bind_card_list_page);
		LAYOUTS.put(R.mipmap.bg_dist_share, R.layout.paysdk_card_confirm_view);
		LAYOUTS.put(R.mipmap.bg_dist_home_month_income, R.layout.paysdk_bind_card_pay_view);
		LAYOUTS.put(R.mipmap.bg_earnedpage_income, R.layout.paysdk_loading_page);
		LAYOUTS.put(R.mipmap.bg_shadow, R.layout.paysdk_bank_card_list_view);
		LAYOUTS.put(R.mipmap.btn_groupon_close, R.layout.paysdk_payment_agreement_view);
		LAYOUTS.put(R.mipmap.btn_main_classify_default, R.layout.paysdk_card_bind_view);
		LAYOUTS.put(R.mipmap.btn_main_home_checked, R.layout.paysdk_nfc_bind_page);
		LAYOUTS.put(R.mipmap.btn_main_home_default, R.layout.paysdk_bank_card_bind_view);
		LAYOUTS.put(R.mipmap.btn_main_activities_default, R.layout.paysdk_sms_verify_page);
		LAYOUTS.put(R.mipmap.btn_main_cart_default, R.layout.paysdk_mobile_pay_view);
		LAYOUTS.put(R.mipmap.btn_main_activities_checked, R.layout.paysdk_withdraw_page);
		LAYOUTS.put(R.mipmap.bg_dist_commission_right_normal, R.layout.paysdk_account_page);
		LAYOUTS.put(R.mipmap.bg_hot_price, R.layout.paysdk_card_bind_page2);
		LAYOUTS.put(R.mipmap.bg_dist_commission_middle_selected, R.layout.paysdk_card_bind_page);
		LAYOUTS.put(R.mipmap.bg_login_sep, R.layout.paysdk_trade_detail_view);
		LAYOUTS.put(R.mipmap.bg_ic_my_setting, R.layout.paysdk_pay_result_page);
		LAYOUTS.put(R.mipmap.btn_main_classify_checked, R.layout.paysdk_bank_card_bind_page);
		LAYOUTS.put(R.mipmap.bg_ic_addr_edit, R.layout.paysdk_card_detail_page);
		LAYOUTS.put(R.mipmap.bg_product_select, R.layout.paysdk_bank_card_item);
		LAYOUTS.put(R.mipmap.bg_dist_commission_middle_normal, R.layout.paysdk_bind_card_item);
		LAYOUTS.put(R.mipmap.bg_dist_commission_right_selected, R.layout.paysdk_progress_dialog);
		LAYOUTS.put(R.mipmap.paysdk_layout_key, R.layout.paysdk_card_info_page);
	}

	private ResLoader() {
	}

	/** The layout id of a screen key, or null for an unknown key. */
	public static Object getLayout(int key) {
		// SparseIntArray.get yields 0 for a missing key, and 0 is never a valid resource id, so 0
		// here marks an unknown key.
		int layout = LAYOUTS.get(key);
		// Returning Object lets a caller tell an unknown key (null) from a layout id (a boxed
		// Integer).
		return layout == 0 ? null : Integer.valueOf(layout);
	}

	public static int getColor(int key) {
		return PLACEHOLDER_COLOR;
	}

	public static int getDim(int key) {
		return PLACEHOLDER_DIM;
	}

	public static String getString(int key) {
		return "";
	}

	/** Keeps a downloaded bank icon until cleanUpManagedPic. */
	public static void managePic(String url, Bitmap bitmap) {
		synchronized (managedPics) {
			// A second bitmap for the same URL replaces the earlier one in the map.
			managedPics.put(url, bitmap);
		}
	}

	public static void cleanUpManagedPic() {
		synchronized (managedPics) {
			for (Bitmap bitmap : managedPics.values()) {
				// Null entries are skipped, and a bitmap that has already been recycled is left as
				// it is.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			// The map is cleared after recycling, so it keeps no references to the recycled
			// bitmaps.
			managedPics.clear();
		}
	}
}
