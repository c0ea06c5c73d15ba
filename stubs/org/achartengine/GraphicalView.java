// Stand-in for the AChartEngine library (1.x API): only the members that the app calls.
package org.achartengine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/**
 * A plain view holding the series and renderer it was built with; it draws nothing. The pie is taken
 * as the circle that fills the view, with slices in series order clockwise from the start angle.
 */
public class GraphicalView extends View {
    private final CategorySeries mSeries;
    private final DefaultRenderer mRenderer;
    private boolean mTouched;
    private float mTouchX;
    private float mTouchY;

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        mSeries = series;
        mRenderer = renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouched = true;
        mTouchX = event.getX();
        mTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    /** The slice under the last touch, or null if clicks are off or the touch missed the pie. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        float dx = mTouchX - getWidth() / 2f;
        float dy = mTouchY - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (!mRenderer.isClickEnabled() || !mTouched || dx * dx + dy * dy > radius * radius) {
            return null;
        }
        double total = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            total += mSeries.getValue(i);
        }
        double angle = ((Math.toDegrees(Math.atan2(dy, dx)) - mRenderer.getStartAngle()) % 360 + 360) % 360;
        double end = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            end += mSeries.getValue(i) / total * 360;
            if (angle < end) {
                return new SeriesSelection(i, mSeries.getValue(i));
            }
        }
        return null;
    }

    public void repaint() {
        postInvalidate();
    }
}
