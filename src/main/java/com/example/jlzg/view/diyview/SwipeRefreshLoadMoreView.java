/*
 * Adds pull-up "load more" to SwipeRefreshLayout's pull-down refresh. onLayout binds the first
 * ListView or RecyclerView child. Touch moves, and for RecyclerView also scroll-state changes,
 * then ask canLoadMore, which needs an upward drag of at least touch slop, the list at its end and
 * no load running. loadData marks loading and calls the listener. The caller must later call
 * setLoading(false), which removes the ListView footer and clears the stored touch positions so
 * the next load waits for a new gesture.
 */
package com.example.jlzg.view.diyview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.example.jlzg.R;
import com.example.jlzg.ljinterface.OnLoadMoreListener;
import com.example.jlzg.utils.LogUtils;

public class SwipeRefreshLoadMoreView extends SwipeRefreshLayout {
    private static final String TAG = SwipeRefreshLoadMoreView.class.getSimpleName();

    /**
     * 判定为上拉操作的最小滑动距离
     */
    private final int mTouchSlop;
    /**
     * Inflated once and shared by every load: added to the ListView while loading and removed when
     * loading ends; it is never attached to a RecyclerView.
     */
    private final View mFooterView;

    private ListView mListView;
    private RecyclerView mRecyclerView;

    private OnLoadMoreListener mListener;

    /**
     * 按下时的y坐标
     */
    private float mDownY;
    /**
     * 移动或抬起时手指的y坐标, 与mDownY一起用于滑动到底部时判断是上拉还是下拉。
     */
    private float mUpY;
    /**
     * 每次加载的数据大小
     */
    private int mItemCount;
    /**
     * 是否正在加载数据
     */
    private boolean isLoading;
    private Context context;

    public SwipeRefreshLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the application context is kept; the footer inflation and touch slop below use the
        // context passed in.
        this.context = context.getApplicationContext();
        mFooterView = View.inflate(context, R.layout.view_footer, null);
        // Scaled system distance a finger must travel before movement counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first ListView or RecyclerView child is bound, once; child 0 is SwipeRefreshLayout's own spinner.
        for (int i = 0; (mListView == null && mRecyclerView == null) && i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                setListViewOnScroll();
            } else if (childView instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) childView;
                // 设置滚动监听器给RecyclerView
                setRecyclerViewOnScroll();
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Checked on every move event, against where the finger is now. isLoading stops
                    // repeated loads, but only once a listener is set.
                    mUpY = ev.getY();
                    if (canLoadMore()) {
                        loadData();
                        LogUtils.e(TAG, "上拉加载更多");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mUpY = ev.getY();
                    break;
            }
            // Events still reach SwipeRefreshLayout so the pull-down refresh gesture keeps
            // working.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception during dispatch is logged and the event is reported as not handled.
            LogUtils.e("下拉刷新" , "===" + e.getMessage());
        }
        return false;
    }

    /**
     * @return 判断是否应该加载更多
     */
    private boolean canLoadMore() {
        // 是否是上拉操作
        boolean isSlidingUpward = mDownY - mUpY >= mTouchSlop;

        // Screen y shrinks upward: down at 800, now 770, slop 24 gives 30 >= 24, an upward drag;
        // now at 780 gives only 20, not enough.
        boolean isBottom = false;
        // 得到当前屏幕显示的最后一个数据的position
        int lastPosition;
        if (mListView != null && mListView.getAdapter() != null) {
            // With a page size of 10, an adapter holding 7 items is a short last page, so never
            // the bottom; with 10 items and last visible position 9 it is. A page size of 0 skips
            // the count check.
            if (mItemCount > 0) {
                if (mListView.getAdapter().getCount() < mItemCount) {
                    isBottom = false;
                } else {
                    lastPosition = mListView.getLastVisiblePosition();
                    isBottom = lastPosition == mListView.getAdapter().getCount() - 1;
                }
            } else {
                lastPosition = mListView.getLastVisiblePosition();
                isBottom = lastPosition == mListView.getAdapter().getCount() - 1;
            }
        } else if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            // As for the ListView: a list shorter than a set page size has no more; else the bottom
            // is reached when it cannot scroll further down.
            isBottom = mRecyclerView.getAdapter().getItemCount() >= mItemCount && !mRecyclerView.canScrollVertically(1);
        }
        boolean isLoadAble = !isLoading;

        return isSlidingUpward && isBottom && isLoadAble;
    }

    /**
     * @param itemCount 单次加载的item数量
     */
    public void setItemCount(int itemCount) {
        // Stays 0 unless set, which turns off the short-page check in canLoadMore.
        mItemCount = itemCount;
    }

    /**
     * 加载下一页数据
     */
    private void loadData() {
        LogUtils.e(TAG, "------->  加载数据");
        if (mListener != null) {
            // The flag is set before the callback, so canLoadMore rejects further triggers until
            // setLoading(false).
            setLoading(true);
            mListener.onLoadMore();
        }
    }

    /**
     * @param loading 设置 加载状态， 是否加载到底
     */
    public void setLoading(boolean loading) {
        // Called by the listener's owner when a page has loaded; true is also set internally by
        // loadData.
        isLoading = loading;
        if (isLoading) {
            if (mListView != null) {
                // Added on every call with true, so calls must alternate with false to avoid
                // stacking the same footer.
                mListView.addFooterView(mFooterView);
            }
        } else {
            if (mListView != null) {
                mListView.removeFooterView(mFooterView);
            }

            // Zeroing both makes the drag distance 0, below the slop, so a settling RecyclerView
            // scroll cannot reuse the last gesture and load again.
            mDownY = 0;
            mUpY = 0;
        }
    }

    /**
     * ListView 的加载更多由 dispatchTouchEvent 触发, 这里不设置滚动监听
     */
    private void setListViewOnScroll() {
    }

    /**
     * 为RecyclerView添加滚动监听
     */
    private void setRecyclerViewOnScroll() {
        // Fires on every state change, including settling to idle, and judges the drag from the
        // last recorded touch coordinates.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否可以加载更多, 并且是否设置了监听器
                if (canLoadMore()) {
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * @param listener 加载更多数据的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }
}
