/*
 * Fills grid cells of the item_setup_gridview layout with the name and number of each
 * MoreLabelOpinionEntity. Child views are looked up once per inflated cell and cached in a
 * ViewHolder kept as the tag. Recycled cells are refilled with the entity at their new position.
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
import com.example.jlzg.modle.entiy.MoreLabelOpinionEntity;

import java.util.ArrayList;

public class MoreTopicNumberAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MoreLabelOpinionEntity> mDatas;

    public MoreTopicNumberAdapter(Context mContext, ArrayList<MoreLabelOpinionEntity> mDatas) {
        this.mContext = mContext;
        // A null list is replaced by an empty one, giving a grid with no cells.
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreLabelOpinionEntity mEntity = mDatas.get(position);
        ViewHolder holder = null;
        // A cell is inflated only when no recycled cell is passed in; otherwise its holder is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setup_gridview, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.item_setup_iv_icon);
            holder.name = convertView.findViewById(R.id.item_tv_setup_name);
            holder.value = convertView.findViewById(R.id.item_tv_setup_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The value and the name are set on every call, so a recycled cell never keeps the
        // previous entity's text for these two fields.
        holder.value.setText(mEntity.getNum());
        holder.name.setText(mEntity.getName());
        return convertView;
    }

    /**
     * Declared as a static nested class, so a holder keeps no reference to the adapter instance.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView value;
    }
}
