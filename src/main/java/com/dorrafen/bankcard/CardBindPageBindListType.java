/*
 * Gson type token for reading a JSON array as a List of CardBindInfo.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * 绑卡列表
 */
final class CardBindPageBindListType extends TypeToken<List<CardBindInfo>>  {

    CardBindPageBindListType(CardBindPage page) {
  
    }
}
