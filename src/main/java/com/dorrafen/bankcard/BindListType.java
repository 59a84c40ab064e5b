package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * 绑定卡信息列表
 */
final class BindListType extends TypeTokenBase<List<CardBindInfo>>  {
    /**
     * Type token for List<CardBindInfo>; the page argument is not kept.
     */
    BindListType(LoadingPage loadingPage) {

    }
}
