// Stand-in for MPAndroidChart's DataSet: the entries of one series, its label and colour.
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> mYVals;
    private final String mLabel;
    private int mColor;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        // Label kept but never exposed.
        mLabel = label;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
