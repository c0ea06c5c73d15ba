// Stand-in for the AChartEngine library (1.x API): only the members that the app calls.
package org.achartengine.renderer;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {
    private int mColor;
    private boolean mHighlighted;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
    }

    public boolean isHighlighted() {
        return mHighlighted;
    }

    public void setChartValuesFormat(NumberFormat format) {
    }
}
