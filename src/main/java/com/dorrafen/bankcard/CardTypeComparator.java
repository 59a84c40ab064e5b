package com.dorrafen.bankcard;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.Comparator;

/**
 * Compares banks based on card type.
 */
final class CardTypeComparator implements Comparator {

	CardTypeComparator(BankCardListView page) {
	}

	public int compare(Object left, Object right) {
		CardBinInfo cbi1 = (CardBinInfo) left;
		CardBinInfo cbi2 = (CardBinInfo) right;
		// The arguments are swapped, so cards sort by cardType in descending order. A null
		// cardType throws.
		return cbi2.cardType.compareTo(cbi1.cardType);
	}

}
