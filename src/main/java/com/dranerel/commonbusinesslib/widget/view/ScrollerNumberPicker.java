/*
 * Custom View that draws up to five rows of a string list around the selected index, with the
 * selected row dark and the others light. Touch moves accumulate drag distance and step the
 * selection by whole rows, clamped to the list, calling onSelecting on each change. On release or
 * cancel, onSelectEnd reports the final item. There is no fling or partial-row scrolling.
 */
package com.dranerel.commonbusinesslib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择一项的滚轮：选中项居中加深显示，上下各显示两项。
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        void onSelecting(int id, String text);

        void onSelectEnd(int id, String text);
    }

    /**
     * Number of row slots the height is divided into; the selected row uses the middle slot, index
     * 2.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into whole rows; a positive value means the finger
     * moved up, which advances to later items.
     */
    private float dragged;
    private OnSelectListener listener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        // The list is kept, not copied, and null becomes empty; selection resets to the first
        // item.
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        invalidate();
    }

    /**
     * Out-of-range indices are ignored, and no listener is called.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Until layout gives the view a height, uses 2.5 times the text size, the same row height
        // onMeasure asks for.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a text size of 32 px (16 sp at scale 2) gives 32 * 2.5 * 5 = 400 px requested
        // height.
        int height = (int) (paint.getTextSize() * 2.5f * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        // i runs from -2 to 2; slots beyond either end of the list are left blank.
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xBB, 0xBB, 0xBB));
            // Centres the text in slot i + 2: half a row below the slot's top, shifted by half the
            // font's ascent plus descent. With 80 px rows and i 0, the slot starts at 160 and its
            // centre is at 200.
            float y = (VISIBLE_ROWS / 2 + i) * row + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the movement since the previous event, so direction changes within one
                // gesture cancel out.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero, so either direction needs a full row before a
                // step, and the remainder stays in dragged. With 80 px rows and dragged 170, that
                // is 2 steps with 10 px left.
                int steps = (int) (dragged / rowHeight());
                if (steps != 0) {
                    dragged -= steps * rowHeight();
                    // Clamped to the list's ends. With an empty list the bound is -1, max gives 0,
                    // next equals selected, and nothing fires.
                    int next = Math.max(0, Math.min(data.size() - 1, selected + steps));
                    if (next != selected) {
                        selected = next;
                        invalidate();
                        if (listener != null) {
                            listener.onSelecting(selected, data.get(selected));
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Fires even if the selection did not change during the gesture, such as after a
                // tap; it is skipped for an empty list.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelectEnd(selected, data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
