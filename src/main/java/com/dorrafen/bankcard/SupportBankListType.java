/*
 * Gson TypeToken capturing List<CardBinInfo> so fromJson returns a typed list.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

final class SupportBankListType extends TypeToken<List<CardBinInfo>> {
	SupportBankListType(CardBindView page) {}
}
