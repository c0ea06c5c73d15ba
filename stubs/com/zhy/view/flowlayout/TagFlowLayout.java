// Stand-in for the hongyang FlowLayout library's TagFlowLayout: a FlowLayout whose children are
// the tags of a TagAdapter. Single choice: a tap on a tag shows it selected (View.setSelected),
// clears the others and calls the OnTagClickListener. Taps are ignored while the layout is not
// clickable.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
        setClickable(true);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setAdapter(TagAdapter<?> tagAdapter) {
        if (adapter != null) {
            adapter.owner = null;
        }
        adapter = tagAdapter;
        adapter.owner = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.createView(this, i);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(adapter.checkedPositions.contains(i));
        }
    }

    private void onTagTapped(View view, int position) {
        if (!isClickable()) {
            return;
        }
        adapter.setSelectedList(position);
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
