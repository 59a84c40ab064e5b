/*
 * Gson type token for reading a JSON array as a List of CardBindInfo.
 */
package com.dorrafen.bankcard;

import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

import java.util.List;

/**
 * 绑定卡列表，该类型为支付绑卡场景
 */
final class PayCardBindListType extends TypeToken<List<CardBindInfo>> {
	PayCardBindListType(PaymentConfirmView paymentConfirmView) {

	}
}
