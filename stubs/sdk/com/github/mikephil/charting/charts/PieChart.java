// Stand-in for MPAndroidChart's (v2 API) pie chart: a plain view that draws the slices of the data set on it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    /**
     * The app can configure this legend, but it is never drawn; MPAndroidChart draws its legend
     * beside the chart.
     */
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private PieData data;
    /**
     * This stub keeps the highlights, but onDraw ignores them; MPAndroidChart draws highlighted
     * slices larger.
     */
    private Entry[] highlighted;
    private boolean usePercentValues;
    /**
     * The description is kept but never drawn, and so are the center-text settings; MPAndroidChart
     * draws the description and can draw text inside the hole.
     */
    private String description;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float dragDecelerationFrictionCoef;
    private boolean drawHoleEnabled = true;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private int centerTextColor;
    private float rotationAngle;
    /**
     * These settings are only stored, because this stub has no touch handling. Unlike
     * MPAndroidChart, no drag turns the pie, no tap highlights a slice, and the friction
     * coefficient has no effect.
     */
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** Turns the pie from one angle to another in the given time. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        ValueAnimator spinner = ValueAnimator.ofFloat(fromAngle, toAngle);
        spinner.setDuration(durationMillis);
        spinner.setInterpolator(easing);
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotationAngle((Float) animation.getAnimatedValue());
            }
        });
        spinner.start();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Marks the given entries as highlighted; null clears all highlights. */
    public void highlightValues(Entry[] entries) {
        this.highlighted = entries;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float sum = 0;
        for (Entry entry : entries) {
            sum += Math.abs(entry.getVal());
        }
        if (sum == 0) {
            return;
        }
        float left = dp(offsetLeft), top = dp(offsetTop);
        float width = getWidth() - left - dp(offsetRight), height = getHeight() - top - dp(offsetBottom);
        float radius = Math.min(width, height) / 2;
        float cx = left + width / 2, cy = top + height / 2;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.abs(entries.get(i).getVal());
            float sweep = value / sum * 360f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(circle, angle + dataSet.getSliceSpace() / 2, Math.max(0, sweep - dataSet.getSliceSpace()), true, paint);
            if (data.isDrawValues() && data.getValueTextSize() > 0) {
                float shown = usePercentValues ? value / sum * 100f : value;
                String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
                double middle = Math.toRadians(angle + sweep / 2);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.7f, cy + (float) Math.sin(middle) * radius * 0.7f, paint);
            }
            angle += sweep;
        }
        if (drawHoleEnabled && holeRadiusPercent > 0) {
            paint.setColor(0xffffffff);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
