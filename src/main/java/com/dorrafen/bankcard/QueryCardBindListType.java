/*
 * Gson type token for reading a JSON array as a List of CardBindInfo in the card query step.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * 绑定卡列表，该类型为绑定卡查询场景
 */
final class QueryCardBindListType extends TypeToken<List<CardBindInfo>> {
	QueryCardBindListType(PaymentConfirmView paymentConfirmView) {

	}
}
