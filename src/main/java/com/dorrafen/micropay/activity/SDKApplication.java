package com.dorrafen.micropay.activity;

import android.app.Application;
import android.content.Context;

import com.dorrafen.micropay.sdk.dao.DaoMaster;
import com.dorrafen.micropay.sdk.dao.DaoSession;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the payment SDK: the instance its pages reach, and the one data store
 * that the pages and the entry share (trade, cards, flags, config).
 */
public class SDKApplication extends Application {

	private static SDKApplication instance;

	private static DaoSession daoSession;

	private final Map<String, Object> data = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SDKApplication getInstance() {
		return instance;
	}

	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "micropay-db");
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

	/** Label of a card type: DEBIT_CARD is a debit card, any other type a credit card. */
	public static String getCardTypeName(String cardType) {
		return "DEBIT_CARD".equals(cardType) ? "储蓄卡" : "信用卡";
	}

	/** Symbol of a currency code (e.g. USD), or the code itself when it is unknown. */
	public static String getCurrencySymbol(String currency) {
		try {
			return Currency.getInstance(currency).getSymbol();
		} catch (RuntimeException e) {
			return currency == null ? "" : currency;
		}
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public Object getOrDefault(String key, Object defaultValue) {
		Object value = data.get(key);
		return value == null ? defaultValue : value;
	}

	public int getInt(String key, int defaultValue) {
		Object value = data.get(key);
		return value == null ? defaultValue : Integer.parseInt(value.toString());
	}

	public String getConfig(String key, String defaultValue) {
		Object value = data.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
