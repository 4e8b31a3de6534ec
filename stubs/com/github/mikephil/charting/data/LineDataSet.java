// Stand-in for MPAndroidChart's LineDataSet: a series drawn as a line with circles.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 1;
    private float mCircleRadius = 4;
    private int mCircleColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /**
     * Stored only; MPAndroidChart paints each circle in this colour.
     */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }
}
