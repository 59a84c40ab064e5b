package com.welbebex.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, the current one filled white, the others grey. */
public class IndicatorView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int current;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		current = index;
		invalidate();
	}

	public void setCurrentPosition(int position) {
		setCurrentIndex(position);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 3f;
		float step = r * 3;
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
		}
	}
}
