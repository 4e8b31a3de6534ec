// Stand-in for MPAndroidChart's YAxis: keeps whether grid lines are wanted.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean mDrawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        // Flag stored but never read.
        mDrawGridLines = enabled;
    }
}
