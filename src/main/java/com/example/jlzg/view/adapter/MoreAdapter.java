/*
 * Fills the cells of a grid with an icon and a label from each MoreEntity, using the
 * item_more_gridview layout. The first call for a cell inflates it and caches both views in a
 * ViewHolder set as the tag. Later calls for that cell reuse the cached views.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.MoreEntity;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter {

    Context context;
    ArrayList<MoreEntity> entities;

    public MoreAdapter(Context context, ArrayList<MoreEntity> moreEntities) {
        this.context = context;
        // A null list becomes an empty one, so the grid shows no cells instead of throwing in
        // getCount.
        this.entities =moreEntities == null ? new ArrayList<>() : moreEntities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MoreEntity entity = entities.get(position);
        ViewHolder holder = null;
        // Inflation happens only when the grid offers no view to recycle; a recycled cell already
        // holds its ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_gridview, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.img_more);
            holder.label = convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every cell shows its own entity's icon and label, so a recycled cell keeps nothing of
        // the one it showed before. getIdImg is used as a drawable resource id.
        holder.icon.setImageResource(entity.getIdImg());
        holder.label.setText(entity.getShowTv());
        return convertView;
    }

    /**
     * Holds the two views that are looked up once per inflated cell.
     */
    private class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
