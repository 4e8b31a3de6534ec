// Stand-in for MPAndroidChart's XAxis: keeps where the labels go.
package com.github.mikephil.charting.components;

public class XAxis {
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public enum XAxisPosition {
        /**
         * Fewer positions than the library offers.
         */
        TOP, BOTTOM
    }
}
