package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Type token for parsing supported banks as List<CardBinInfo>.
 */
final class SupportBankListType extends TypeTokenBase<List<CardBinInfo>> {
	SupportBankListType(CardBindView page) {}
}
