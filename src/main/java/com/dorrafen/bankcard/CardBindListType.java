package com.dorrafen.bankcard;

import com.dorrafen.json.TypeTokenBase;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * Type token for parsing a CardBindInfo list. The constructor argument is ignored.
 */
final class CardBindListType extends TypeTokenBase<List<CardBindInfo>> {
	CardBindListType(AccountLoadingView ctx) {}
}
