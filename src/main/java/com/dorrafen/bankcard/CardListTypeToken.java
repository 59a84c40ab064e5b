package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * Carries List<CardBindInfo> as a generic supertype argument for JSON parsing.
 */
final class CardListTypeToken extends TypeTokenBase<List<CardBindInfo>> {
    CardListTypeToken(AccountPage page) {
    }
}
