/*
 * Gson TypeToken capturing List<CardBinInfo> for typed fromJson parsing.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

final class BoundBankListType extends TypeToken<List<CardBinInfo>> {
	BoundBankListType(CardBindView page) {}
}
