/*
 * Binds a list of danger-assessment entities to rows of a list widget, inflating
 * item_event_danger_assess once per row view and caching its four text views and two image views
 * in a ViewHolder stored as the view's tag. The constructor turns a null list into an empty one,
 * and updateMyAdapter swaps in a new list and calls notifyDataSetChanged so the widget asks for
 * rows again.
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
import com.example.jlzg.modle.entiy.PrepDangerAssessEntity;
import com.example.jlzg.utils.LogUtils;

import java.util.ArrayList;

public class PrepDangerAssessAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; it is replaced as a whole by
     * updateMyAdapter rather than edited in place.
     */
    ArrayList<PrepDangerAssessEntity> dataList;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names the same item while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.e("position", "position==========" + position);
        ViewHolder mViewHolder;
        View view = convertView;
        PrepDangerAssessEntity dataItem = dataList.get(position);
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its child views are looked up once; a reused row gets them back from its tag
        // instead.
        if (convertView == null) {
            view = LayoutInflater.from(appContext).inflate(R.layout.item_event_danger_assess, null);
            mViewHolder = new ViewHolder();
            mViewHolder.eventTitle = view.findViewById(R.id.tv_event_title);
            mViewHolder.gradeValue = view.findViewById(R.id.tv_grade_value);
            mViewHolder.probValue = view.findViewById(R.id.tv_prob_value);
            mViewHolder.dangerContent = view.findViewById(R.id.tv_danger_content);
            mViewHolder.gradeImage = view.findViewById(R.id.img_danger_grade);
            mViewHolder.probImage = view.findViewById(R.id.img_danger_prob);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        /**
         * 数据填充
         */
        mViewHolder.eventTitle.setText(dataItem.getTv_event_title());
        mViewHolder.gradeValue.setText(dataItem.getTv_grade_value());
        mViewHolder.probValue.setText(dataItem.getTv_prob_value());
        mViewHolder.dangerContent.setText(dataItem.getTv_danger_content());
        // The entity's image getters are passed straight to setImageResource, so they must return
        // drawable resource ids.
        mViewHolder.gradeImage.setImageResource(dataItem.getImg_danger_grade());
        mViewHolder.probImage.setImageResource(dataItem.getImg_danger_prob());
        return view;
    }


    public PrepDangerAssessAdapter(Context c, ArrayList<PrepDangerAssessEntity> dataList) {
        // Only the application context is kept, so the adapter holds no reference to the Activity
        // that created it.
        appContext = c.getApplicationContext();
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * 适配器的刷新
     */
    public void updateMyAdapter(ArrayList<PrepDangerAssessEntity> dataList) {
        // The list reference itself is stored, so later changes the caller makes to that same list
        // appear after the next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Set once in the constructor and used by getView to get a LayoutInflater.
     */
    Context appContext;

    /**
     * Holds the six child views of one row so that rebinding skips findViewById.
     */
    private class ViewHolder {

        TextView eventTitle;
        TextView gradeValue;
        TextView probValue;
        TextView dangerContent;
        ImageView gradeImage;
        ImageView probImage;
    }
}
