// Stand-in for the MPAndroidChart library (3.0.x API): only the members that the app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { INSIDE_CHART }

    public enum AxisDependency { LEFT }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }
}
