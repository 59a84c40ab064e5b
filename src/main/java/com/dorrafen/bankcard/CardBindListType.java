/*
 * Gson type token for List<CardBindInfo>, which lets a JSON array be parsed into that generic list
 * type.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

final class CardBindListType extends TypeToken<List<CardBindInfo>> {
	CardBindListType(AccountLoadingView ctx) {}
}
