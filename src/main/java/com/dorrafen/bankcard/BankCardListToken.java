/*
 * Gson TypeToken capturing List<CardBinInfo> so fromJson can build a typed list.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

final class BankCardListToken extends TypeToken<List<CardBinInfo>> {
	BankCardListToken(BankCardListView page) {
	}
}
