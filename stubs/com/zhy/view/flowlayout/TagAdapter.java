// Stand-in for the hongyang FlowLayout library's TagAdapter: supplies the tag views of a
// TagFlowLayout and the tags shown as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> items;
    final Set<Integer> checkedPositions = new HashSet<>();
    TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        items = datas;
    }

    public int getCount() {
        return items.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at this position starts shown as selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** Shows exactly the given positions as selected. */
    public void setSelectedList(int... poses) {
        checkedPositions.clear();
        for (int pos : poses) {
            checkedPositions.add(pos);
        }
        if (owner != null) {
            owner.showChecked();
        }
    }

    View createView(FlowLayout parent, int position) {
        T t = items.get(position);
        View view = getView(parent, position, t);
        view.setSelected(setSelected(position, t) || checkedPositions.contains(position));
        return view;
    }
}
