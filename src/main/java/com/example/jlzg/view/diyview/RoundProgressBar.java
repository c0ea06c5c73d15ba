/*
 * Draws a circular progress indicator. setProgress clamps the value and setCricleProgressColor
 * stores the colour, and each calls invalidate so that onDraw paints a light grey full ring, the
 * coloured arc over it and the centred percent text.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the progress (0 to 100), with the percent in the
 * middle. Ring and text take the progress colour.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float roundWidth;
    private int cricleProgressColor = Color.GREEN;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring stroke of 3 dp in pixels, for example 9 px at density 3.
        roundWidth = 3 * getResources().getDisplayMetrics().density;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so -5 draws 0% and 150 draws 100%.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius keeps one stroke width inside the smaller side so the ring is not clipped: a
        // 100 by 80 px view with a 9 px stroke gives radius 40 - 9 = 31.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(cricleProgressColor);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; progress 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
