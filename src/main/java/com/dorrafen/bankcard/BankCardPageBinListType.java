/*
 * Gson type token that lets a JSON array be read as a List of CardBinInfo, because the subclass
 * keeps the generic type argument available at runtime through getType().
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * 支持绑定的卡类型，该应用场景为绑卡
 */
final class BankCardPageBinListType extends TypeToken<List<CardBinInfo>>  {

    BankCardPageBinListType(BankCardPage page) {

    }
}
