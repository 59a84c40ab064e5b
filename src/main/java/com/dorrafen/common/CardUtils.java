package com.dorrafen.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

/**
 * Card helpers of the SDK's pages: rounded backgrounds and the credit/debit test.
 */
public final class CardUtils {

	private CardUtils() {
	}

	/**
	 * A rounded rectangle with a stroke. stateColors, when given, are the fill colours for the
	 * normal, pressed and disabled states.
	 */
	public static Drawable createBackground(int strokeWidth, int cornerRadius, int strokeColor, int fillColor,
			int[] stateColors) {
		if (stateColors == null) {
			return shape(strokeWidth, cornerRadius, strokeColor, fillColor);
		}
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				shape(strokeWidth, cornerRadius, strokeColor, stateColors[1]));
		states.addState(new int[] { -android.R.attr.state_enabled },
				shape(strokeWidth, cornerRadius, strokeColor, stateColors[2]));
		states.addState(new int[0], shape(strokeWidth, cornerRadius, strokeColor, stateColors[0]));
		return states;
	}

	private static GradientDrawable shape(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setColor(fillColor);
		return drawable;
	}

	/** Any card type other than DEBIT_CARD is a credit card. */
	public static boolean isCreditCard(CardBinInfo info) {
		return !"DEBIT_CARD".equals(info.cardType);
	}

	/** cardType decides; without it bankCardType, where DEBIT is the debit card. */
	public static boolean isCreditCard(CardBindInfo info) {
		if (info.cardType != null) {
			return !"DEBIT_CARD".equals(info.cardType);
		}
		return !"DEBIT".equals(info.bankCardType);
	}
}
