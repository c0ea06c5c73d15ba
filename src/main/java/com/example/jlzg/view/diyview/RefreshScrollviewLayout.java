/*
 * Decides for each gesture whether SwipeRefreshLayout may take a drag. The down event records the
 * start point and clears the horizontal flag. Once a move goes sideways farther than both the
 * touch slop and its vertical distance, later moves of that gesture are left to the children;
 * other events get the normal refresh handling.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh around scrolling content that may hold horizontal pagers or lists: a mostly
 * horizontal drag is left to the child instead of starting a refresh.
 */
public class RefreshScrollviewLayout extends SwipeRefreshLayout {

    /**
     * Scaled touch slop in pixels; sideways travel up to this size never counts as horizontal.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsHorizontal;

    public RefreshScrollviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The flag lasts until the next ACTION_DOWN, so a drag that turns vertical later
                // still cannot start a refresh.
                if (mIsHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                // With a slop of 16 px, a move of 20 px across and 10 px down is horizontal; 20
                // across and 25 down is not.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY)) {
                    mIsHorizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
