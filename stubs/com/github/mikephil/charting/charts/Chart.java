// Stand-in for MPAndroidChart 2.x (not served by any registry here): a chart view that keeps the
// data it is given and draws it plainly, one slot per x label, scaled to the largest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private boolean mDrawBorders;
    private String mDescription = "";
    private T mData;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onDraw never reads the axis objects, so their settings change nothing here, unlike
     * MPAndroidChart, where they shape the drawn axes.
     */
    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mDrawBorders) {
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, mPaint);
        }
        canvas.drawText(mDescription, 4, getHeight() - 4, mPaint);
        // With no data, nothing more is drawn, whereas MPAndroidChart shows its no-data text.
        if (mData == null) {
            return;
        }
        List<? extends Entry> entries = mData.getDataSet().getYVals();
        float max = 1;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float slot = getWidth() / (float) Math.max(1, mData.getXVals().size());
        mPaint.setColor(mData.getDataSet().getColor());
        mPaint.setStyle(Paint.Style.FILL);
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            xs[i] = slot * (entries.get(i).getXIndex() + 0.5f);
            ys[i] = getHeight() * (1 - entries.get(i).getVal() / max);
        }
        drawValues(canvas, xs, ys, slot);
    }

    /** Draws the points at xs, ys; slot is the width that one x label owns. */
    protected abstract void drawValues(Canvas canvas, float[] xs, float[] ys, float slot);
}
