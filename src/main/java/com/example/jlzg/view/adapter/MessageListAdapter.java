/*
 * Binds message entities to rows of the item_message_list layout, showing the content, title and
 * time of each one. Each row's child views are looked up once and cached in a ViewHolder stored as
 * the view tag. Recycled rows are then refilled directly from the entity at their new position.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.MessageListEntity;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
    Context context;
    ArrayList<MessageListEntity> entities;

    public MessageListAdapter(Context context, ArrayList<MessageListEntity> messages) {
        this.context = context;
        // A null list becomes an empty list, so the adapter shows no rows instead of failing in
        // getCount.
        this.entities = messages == null ? new ArrayList<>() : messages;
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
        // Ids equal positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListEntity entity = entities.get(position);
        ViewHolder holderView = null;
        // Fresh rows are inflated and their views cached, while a recycled row brings its holder
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);
            holderView = new ViewHolder();
            holderView.content = convertView.findViewById(R.id.tv_message_content);
            holderView.title = convertView.findViewById(R.id.tv_message_title);
            holderView.time = convertView.findViewById(R.id.tv_message_time);
            holderView.deleteButton = convertView.findViewById(R.id.btnDelete);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every call, so a recycled row shows only the current entity's
        // values.
        holderView.content.setText(entity.getContent());
        holderView.title.setText(entity.getTitle());
        holderView.time.setText(entity.getTime());
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
        TextView deleteButton;
    }
}
