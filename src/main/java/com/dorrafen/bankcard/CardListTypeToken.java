/*
 * Gson type token describing a list of CardBindInfo for deserialization.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

final class CardListTypeToken extends TypeToken<List<CardBindInfo>> {
    CardListTypeToken(AccountPage page) {
    }
}
