/*
 * Binds media release entities to rows of the item_mediarelease_tip layout and caches an image,
 * the content and two count views in a ViewHolder kept as the tag. getView fills a row only when
 * the entity's front count is positive. updateMyAdapter replaces the list and requests a redraw.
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
import com.example.jlzg.modle.entiy.MediaReleaseEntity;

import java.util.ArrayList;

/***
 * Title: MediaReleaseAdapter
 * Description: 媒体通稿
 **/

public class MediaReleaseAdapter extends BaseAdapter {

    Context context;
    ArrayList<MediaReleaseEntity> entities;

    public MediaReleaseAdapter(Context context, ArrayList<MediaReleaseEntity> entities) {
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0.
        this.entities = entities == null ? new ArrayList<>() : entities;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaReleaseEntity entity = entities.get(position);
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view; otherwise the holder from the tag
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mediarelease_tip, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_img_title);
            holder.content = convertView.findViewById(R.id.item_tv_content);
            holder.frontValue = convertView.findViewById(R.id.item_tv_front_value);
            holder.downsideValue = convertView.findViewById(R.id.item_tv_downside_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose front count is zero or negative are not filled and keep whatever the inflated
        // or recycled view already shows.
        if (entity.getFront()>0){
            // getIcon is used as a drawable resource id.
            holder.image.setImageResource(entity.getIcon());
            holder.content.setText(entity.getContent());
            // The counts are appended to "" so that setText gets a String, because passing the int
            // itself would be read as a string resource id.
            holder.frontValue.setText(entity.getFront()+"");
            holder.downsideValue.setText(entity.getDownside()+"");
        }
        return convertView;
    }

    /***
     * 更新列表
     *
     * @param arrayList
     */
    public void updateMyAdapter(ArrayList<MediaReleaseEntity> arrayList) {
        // Keeps the list by reference without a null fallback, and notifyDataSetChanged makes the
        // view rebuild its rows.
        entities = arrayList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView image;
        TextView content;
        TextView frontValue;
        TextView downsideValue;
    }
}
