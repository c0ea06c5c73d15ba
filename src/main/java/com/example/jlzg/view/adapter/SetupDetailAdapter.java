package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.SetupDetailEntity;

import java.util.ArrayList;

/**
 * List adapter of the official opinions: title, source and publish date of each row.
 */
public class SetupDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SetupDetailEntity> mDadas;

    public SetupDetailAdapter(Context mContext, ArrayList<SetupDetailEntity> mDadas) {
        this.mContext = mContext;
        this.mDadas = mDadas == null ? new ArrayList<SetupDetailEntity>() : mDadas;
    }

    @Override
    public int getCount() {
        return mDadas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDadas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SetupDetailEntity mEntity = mDadas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setup_detail, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_setup_detail_title);
            holder.name = (TextView) convertView.findViewById(R.id.tv_setup_detail_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_setup_detail_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(mEntity.getTitle());
        holder.name.setText(mEntity.getName());
        holder.time.setText(mEntity.getPublishDate());
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView name;
        TextView time;
    }
}
