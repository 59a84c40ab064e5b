/*
 * Gson type token for reading a JSON array as a List of CardBindInfo.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * 绑定卡信息列表
 */
final class BindListType extends TypeToken<List<CardBindInfo>>  {
    BindListType(LoadingPage loadingPage) {

    }
}
