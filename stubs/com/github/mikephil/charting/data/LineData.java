// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    private boolean mDrawValues = true;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }

    /**
     * Unread here, unlike MPAndroidChart's value-label toggle.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
