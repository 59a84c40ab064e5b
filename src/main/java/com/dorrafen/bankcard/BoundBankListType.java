package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Type token for parsing bound banks as List<CardBinInfo>.
 */
final class BoundBankListType extends TypeTokenBase<List<CardBinInfo>> {
	BoundBankListType(CardBindView page) {}
}
