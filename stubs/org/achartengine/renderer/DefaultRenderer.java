// Stand-in for the AChartEngine library (1.x API): only the members that the app calls.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** Keeps the series renderers, start angle, click flag and label colour; the rest is drawing style. */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private float mStartAngle;
    private boolean mClickEnabled;
    /**
     * Starts at 0, which is transparent, in this stub; AChartEngine's DefaultRenderer defaults
     * labels to light grey.
     */
    private int mLabelsColor;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public void removeAllRenderers() {
        mRenderers.clear();
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    public float getStartAngle() {
        return mStartAngle;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    /**
     * From here on the setters keep nothing in this stub, unlike AChartEngine, which stores each
     * for drawing.
     */
    public void setChartTitle(String title) {
    }

    public void setChartTitleTextSize(float textSize) {
    }

    public void setLabelsTextSize(float textSize) {
    }

    public void setDisplayValues(boolean display) {
    }

    public void setShowLegend(boolean showLegend) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setLegendTextSize(float textSize) {
    }

    public void setLegendHeight(int height) {
    }

    public void setZoomRate(float rate) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }
}
