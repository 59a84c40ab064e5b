package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Type token for List<CardBinInfo>; the page argument is not kept.
 */
final class BankListToken extends TypeToken<List<CardBinInfo>> {

    BankListToken(WithdrawPage page) {
    }
}
