// Stand-in for the MPAndroidChart library (3.0.x API): only the members that the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Keeps the label formatter, colours and the axis minimum and maximum it is given; draws nothing. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mValueFormatter;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisMaximum;
    private float mAxisMinimum = Float.NaN;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set by the app, or null if none was set. */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The minimum set by the app, or NaN while none is set (the library then takes the data's). */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The maximum set by the app, or 0 if none was set. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    public void resetAxisMinimum() {
        mAxisMinimum = Float.NaN;
    }
}
