/*
 * Generic RecyclerView row holder that either inflates a layout or wraps a given view, and caches
 * child views by id so repeated getView lookups search the tree once per id.
 */
package com.example.jlzg.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params, because RecyclerView
        // attaches the row itself.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));

    }

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, and SparseArray.get returns null again, so that id is
            // searched on every call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
