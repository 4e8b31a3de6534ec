// Stand-in for MPAndroidChart's LineChart: a line through the values, a circle on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas, float[] xs, float[] ys, float slot) {
        mPaint.setStrokeWidth(getData().getDataSet().getLineWidth());
        for (int i = 0; i < xs.length; i++) {
            if (i > 0) {
                canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], mPaint);
            }
            // Circles share the line's paint, unlike MPAndroidChart, which uses the circle colour.
            canvas.drawCircle(xs[i], ys[i], getData().getDataSet().getCircleRadius(), mPaint);
        }
    }
}
