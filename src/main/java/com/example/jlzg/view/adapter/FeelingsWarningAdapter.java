/*
 * Binds warning entities to rows of the item_feelings_warning layout and caches the child views in
 * a ViewHolder kept as the tag. getView fills the title, the read state with its color, the level,
 * the date, a bracketed source type and a body. The body is cleaned by stripping a fixed set of
 * HTML tags and is then shortened. All binding runs inside one try block, so a bad entity is
 * logged and its row returned instead of crashing the list.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.FeelingsWarningEntity;
import com.example.jlzg.utils.LogUtils;

import java.util.ArrayList;

public class FeelingsWarningAdapter extends BaseAdapter{

    private static final String TAG = FeelingsWarningAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<FeelingsWarningEntity> mDatas;

    public FeelingsWarningAdapter(Context mContext, ArrayList<FeelingsWarningEntity> mDatas) {
        this.mContext = mContext;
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
        try {
            FeelingsWarningEntity mEntity = mDatas.get(position);
            ViewHolder holder = null;
            // A recycled view without a holder in its tag is treated as no view and a fresh row is
            // inflated, so the cast below always finds a holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feelings_warning, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv_fw_title);
                holder.rank = convertView.findViewById(R.id.tv_fw_rank);
                holder.time = convertView.findViewById(R.id.tv_fw_time);
                holder.type = convertView.findViewById(R.id.tv_fw_shuomi);
                holder.content = convertView.findViewById(R.id.tv_fw_content);
                holder.readState = convertView.findViewById(R.id.tv_fw_read);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(mEntity.getTitle().trim());
            holder.readState.setText(mEntity.getReadingState().trim());
            // Only the exact read-state value "已读", compared before trimming, gets
            // tv_detail_color; every other state gets tv_downside.
            if (mEntity.getReadingState().equals("已读")) {
                holder.readState.setTextColor(mContext.getResources().getColor(R.color.tv_detail_color));
            } else {
                holder.readState.setTextColor(mContext.getResources().getColor(R.color.tv_downside));
            }
            holder.rank.setText("预警等级： " + mEntity.getLevel() + " 级");
            holder.time.setText(mEntity.getPublishDate().trim());

            // Paragraph tags become line breaks with an eight-space indent and the highlight span
            // is removed, so "<p>a</p><p>b</p>" becomes "a\n        b\n        ", which trim then
            // turns into "a\n        b".
            String newContent = mEntity.getContent().replace("<p>", "");
            newContent = newContent.replace("</p>", "\n" + "        ");
            newContent = newContent.replace("<span style=\"highlightcolor\">", "");
            newContent = newContent.replace("</span>", "");

            // One source type is shown under a fixed replacement label, and any other type is
            // shown trimmed inside square brackets.
            if (mEntity.getType().trim().equals("搜索引擎")) {
                holder.type.setText("[星河检索]");
            } else {
                holder.type.setText("[" + mEntity.getType().trim() + "]");
            }
            // Only a trimmed body longer than 300 characters is cut, and then it is cut to its
            // first 200 characters; a body of 250 characters is shown whole.
            if (newContent.trim().length() > 300) {
                holder.content.setText(newContent.trim().substring(0, 200));
            } else {
                holder.content.setText(newContent.trim());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "==========" + e.getMessage());
        }
        return convertView;

    }


    /***
     * 更新列表
     *
     * @param arrayList
     */
    public void updateMyAdapter(ArrayList<FeelingsWarningEntity> arrayList) {
        // Keeps the list by reference without a null check and asks the view to redraw.
        mDatas = arrayList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView title;
        TextView rank;
        TextView time;
        TextView type;
        TextView content;
        TextView readState;
    }

}
