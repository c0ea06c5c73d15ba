/*
 * Draws a rounded outline under the text, one dp wide. It uses the text colour until setColor
 * changes it, and the text is drawn over the outline.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label drawn inside a rounded border of its own colour (setColor), like a badge.
 */
public class NoticeTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(getCurrentTextColor());
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by half the stroke, so the whole line stays inside the view
        // rather than being half clipped at the edges.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // The corner radius is a quarter of the height, so a view 40 px tall gets 10 px corners.
        float radius = getHeight() / 4f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
