// Stand-in for MPAndroidChart's BarChart: one bar per value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never read here; in MPAndroidChart it decides whether value labels go above or
     * inside the bars.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected void drawValues(Canvas canvas, float[] xs, float[] ys, float slot) {
        for (int i = 0; i < xs.length; i++) {
            canvas.drawRect(xs[i] - slot * 0.4f, ys[i], xs[i] + slot * 0.4f, getHeight(), mPaint);
        }
    }
}
