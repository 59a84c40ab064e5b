package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.List;

/**
 * Carries the List<CardBinInfo> type for parsing a bank list from JSON.
 */
final class BankCardListToken extends TypeTokenBase<List<CardBinInfo>> {
	BankCardListToken(BankPageOwner page) {
	}
}
