// Stand-in for MPAndroidChart's ChartData: the x labels and the one series that a chart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T extends DataSet<?>> {
    private final List<String> mXVals;
    /**
     * Holds one series, unlike the library's list.
     */
    private final T mDataSet;

    public ChartData(List<String> xVals, T dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public T getDataSet() {
        return mDataSet;
    }
}
