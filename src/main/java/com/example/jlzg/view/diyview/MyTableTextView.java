/*
 * Draws a thin grey outline over the text view after its text, so adjacent cells form a grid.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A table cell: a TextView that draws its own border.
 */
public class MyTableTextView extends TextView {

    private final Paint paint = new Paint();

    public MyTableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right and bottom edges are width-1 and height-1 so the line stays inside the view:
        // 100 px wide draws from 0 to 99.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
    }
}
