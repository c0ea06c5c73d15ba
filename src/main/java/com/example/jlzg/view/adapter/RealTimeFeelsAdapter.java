/*
 * Renders monitoring feed items into item_monitor_content rows: the title and a shortened body,
 * both highlighted through KeywordUtil when the app-wide seniorKey is set, plus a sentiment label
 * coloured by its score text, the source, the publish time, the source type and three counters.
 * getView wraps all binding in one try/catch, so a failure on any field is only logged and the row
 * is still returned. Items come from the constructor or from updateMyAdapter, which replaces the
 * list and notifies the widget.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.modle.entiy.DataEntity;
import com.example.jlzg.utils.KeywordUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.diyview.NoticeTextView;

import java.util.ArrayList;

public class RealTimeFeelsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DataEntity> mDatas;
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = RealTimeFeelsAdapter.class.getSimpleName();


    public RealTimeFeelsAdapter(Context mContext, ArrayList<DataEntity> mDatas) {
        this.mContext = mContext;
        //数据为null时使用空列表，防止getCount()空指针
        this.mDatas = mDatas == null ? new ArrayList<DataEntity>() : mDatas;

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
        ViewHolder viewHolder;
        View view = convertView;
        // Any exception thrown while binding, such as a null title, score or type, lands in the
        // catch at the end; fields set before the failure keep their new values.
        try {
            DataEntity dataEntity = mDatas.get(position);
            // A recycled view that carries no holder in its tag is treated like a missing one and
            // inflated again.
            if (convertView == null || convertView.getTag() == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_content, null);
                viewHolder = new ViewHolder();
                viewHolder.title = view.findViewById(R.id.tv_monitor_title);
                viewHolder.appraise = view.findViewById(R.id.tv_monitor_appraise);
                viewHolder.bottomName = view.findViewById(R.id.tv_mon_bottom_name);
                viewHolder.bottomTime = view.findViewById(R.id.tv_mon_bottom_time);
                viewHolder.content = view.findViewById(R.id.tv_monitor_content);
                viewHolder.eyesTimes = view.findViewById(R.id.tv_minitor_eyes_times);
                viewHolder.commentTimes = view.findViewById(R.id.tv_minitor_comment_times);
                viewHolder.shareTimes = view.findViewById(R.id.tv_minitor_share_times);
                viewHolder.explanation = view.findViewById(R.id.tv_shuomi);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            /**
             * 有搜索关键字时高亮标题中的关键字
             */
            if (LjApplication.getInstance().seniorKey != null) {
                // The title, the keyword and the tv_downside colour are passed to KeywordUtil, and
                // the text it returns is shown as the title.
                viewHolder.title.setText(KeywordUtil.matcherSearchTitle(mContext.getResources()
                                .getColor(R.color.tv_downside),
                        dataEntity.getTitle(), LjApplication.getInstance().seniorKey));
            } else {
                viewHolder.title.setText(dataEntity.getTitle().trim());
            }

            LogUtils.e(TAG,"=======详情地址==============" + dataEntity.getUrl());
            // The score text selects the colour: "负面" (negative) uses tv_downside, "中性" (neutral)
            // uses tv_green, and any other value uses light_color; NoticeTextView gets both its
            // own colour through setColor and its text colour.
            if (dataEntity.getScore().equals("负面")) {
                viewHolder.appraise.setColor(mContext.getResources().getColor(R.color.tv_downside));
                viewHolder.appraise.setTextColor(mContext.getResources().getColor(R.color.tv_downside));
            } else if (dataEntity.getScore().equals("中性")) {
                viewHolder.appraise.setColor(mContext.getResources().getColor(R.color.tv_green));
                viewHolder.appraise.setTextColor(mContext.getResources().getColor(R.color.tv_green));
            } else {
                viewHolder.appraise.setColor(mContext.getResources().getColor(R.color.light_color));
                viewHolder.appraise.setTextColor(mContext.getResources().getColor(R.color.light_color));
            }
            viewHolder.appraise.setText(dataEntity.getScore().trim());

            // An empty string is set explicitly so a recycled row never keeps the previous item's
            // source.
            if (dataEntity.getSource() == null || "".equals(dataEntity.getSource())) {
                viewHolder.bottomName.setText("");
            } else {
                viewHolder.bottomName.setText(dataEntity.getSource().trim());
            }
            viewHolder.bottomTime.setText(dataEntity.getPublishDate().trim());

            String content = dataEntity.getContent();
            // Paragraph and highlight-span tags are removed; each closing </p> becomes a newline
            // followed by eight spaces, so every later paragraph starts indented.
            content = content.replace("<p>", "").replace("</p>", "\n        ")
                    .replace("<span style=\"highlightcolor\">", "")
                    .replace("</span>", "");

            // The "搜索引擎" (search engine) type is shown as a fixed bracketed label; any other type
            // is shown in brackets as it is, after trimming.
            if (dataEntity.getType().trim().equals("搜索引擎")) {
                viewHolder.explanation.setText("[星河检索]");
            }else {
                viewHolder.explanation.setText("[" + dataEntity.getType().trim() + "]");
            }
            /**
             * 有搜索关键字时高亮内容中的关键字
             */
            if (LjApplication.getInstance().seniorKey != null) {
                // Content longer than 300 characters after trimming is cut to its first 200; e.g.
                // a 350-character body shows characters 0–199, while a 300-character one shows in
                // full. Here the cut is taken from the untrimmed string, so leading whitespace
                // counts toward the 200.
                if (content.trim().length() > 300) {
                    viewHolder.content.setText(KeywordUtil.matcherSearchTitle(mContext.getResources()
                            .getColor(R.color.tv_downside), content.substring(0, 200), LjApplication.getInstance().seniorKey));
                }else{
                    viewHolder.content.setText(KeywordUtil.matcherSearchTitle(mContext.getResources()
                            .getColor(R.color.tv_downside), content, LjApplication.getInstance().seniorKey));
                }
            } else {
                if (content.trim().length() > 300) {
                    // Without a keyword the text is trimmed before being cut, so the 200
                    // characters begin at the first non-blank character.
                    viewHolder.content.setText(content.trim().substring(0, 200));
                } else {
                    viewHolder.content.setText(content.trim());
                }
            }
            // The click, repeat and forward counts go into the three counter views.
            viewHolder.eyesTimes.setText(dataEntity.getClick());
            viewHolder.commentTimes.setText(dataEntity.getRepeatTotal());
            viewHolder.shareTimes.setText(dataEntity.getForward());

        } catch (final Exception e) {
            LogUtils.e("RealTimeFeelsAdapter", "==========" + e.getMessage());
        }

        return view;
    }

    public void updateMyAdapter(ArrayList<DataEntity> mDatas) {
        // The given list is stored as is, with no null check, and the widget is told to rebuild
        // its rows.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Caches the nine child views of one row; appraise is a NoticeTextView because it also takes a
     * colour through setColor.
     */
    private class ViewHolder {
        TextView title;
        NoticeTextView appraise;
        TextView bottomName;
        TextView bottomTime;
        TextView content;
        TextView eyesTimes;
        TextView commentTimes;
        TextView shareTimes;
        TextView explanation;

    }
}
