// Stand-in for the AChartEngine library (1.x API): only the members that the app calls.
package org.achartengine.model;

public class SeriesSelection {
    private final int mPointIndex;
    private final double mValue;

    public SeriesSelection(int pointIndex, double value) {
        mPointIndex = pointIndex;
        mValue = value;
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    public double getValue() {
        return mValue;
    }
}
