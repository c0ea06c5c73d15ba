/*
 * Generic base for list adapters that bind a list of items of type T to one layout. getView gets a
 * holder through ViewHolder.get with the layout id and records the position. It then hands the
 * holder, the item and the position to the subclass's convert and returns the holder's convert
 * view.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LjBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int position;
    protected final int layoutId;


    public LjBaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = getViewHolder(i, view, viewGroup);
        // Stored before convert runs, so getPosition called from inside convert returns the row
        // being bound.
        this.position = i;
        convert(holder, getItem(i), i);
        return holder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Subclasses fill the holder's views from the item here, once for every row the list asks for.
     */
    public abstract void convert(ViewHolder holder, T t, int position);
}
