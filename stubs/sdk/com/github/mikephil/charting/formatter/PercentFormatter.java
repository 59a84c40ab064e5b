// Stand-in for MPAndroidChart's (v2 API) value formatter that shows a value as a percentage.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
