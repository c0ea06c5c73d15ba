// Stand-in for mcxtzhang's CommonAdapter (ListView/GridView): a BaseAdapter over the caller's own
// list (live, not copied) that inflates layoutId once per row and lets convert() bind it.
package com.mcxtzhang.commonadapter.lvgv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context ctx;
    private final List<T> items;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.ctx = context;
        this.items = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(ctx, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
