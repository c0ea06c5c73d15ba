// Stand-in for the MPAndroidChart library (3.0.x API): only the members that the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A plain view that keeps the data and parts it is given; it draws nothing and animates nothing. */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The data given to setData, or null before the first call. */
    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
    }

    public void animateXY(int durationX, int durationY, Easing.EasingOption optionX, Easing.EasingOption optionY) {
    }

    public void highlightValues(Highlight[] highs) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Selects the entry at index high.getX() of data set high.getDataSetIndex() (null: nothing) and,
     * if callListener, reports it to the selection listener, as a tap on the chart would.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        if (!callListener || mSelectionListener == null) {
            return;
        }
        if (high == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(
                    mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForIndex((int) high.getX()), high);
        }
    }
}
