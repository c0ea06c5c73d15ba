/*
 * Binds a list of danger entities to rows of the item_danger_prepose layout for an AdapterView.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the view tag.
 * On each call it fills the title, grade, probability, indented texts and a ring progress from the
 * entity at that position. The grade text and the probability text each pick an icon or a ring
 * color from one shared five-step color scale. updateMyAdapter swaps in a new list and asks the
 * attached view to redraw.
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
import com.example.jlzg.modle.entiy.MoreDangerData2Entity;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.diyview.RoundProgressBar;

import java.util.ArrayList;

public class DangerPreposeAdapter extends BaseAdapter {

    private static final String TAG = DangerPreposeAdapter.class.getSimpleName();
    Context context;
    ArrayList<MoreDangerData2Entity> entities;

    public DangerPreposeAdapter(Context context, ArrayList<MoreDangerData2Entity> entities) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing when
        // no data has arrived yet.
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
        // Row ids are just positions, so they do not stay with an entity once updateMyAdapter
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MoreDangerData2Entity mEntity = entities.get(position);
        ViewHolder holder = null;
        // The entity and its position are logged for every row bound, including rows that are only
        // being recycled.
        LogUtils.e(TAG, "=======mEntity=====" + mEntity);
        LogUtils.e(TAG, "=======position=====" + position);
        // A new row is inflated only when the list view has no view to recycle; otherwise the
        // holder saved in the tag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danger_prepose, null);
            holder = new ViewHolder();
            holder.eventTitle = convertView.findViewById(R.id.tv_event_title);
            holder.gradeValue = convertView.findViewById(R.id.tv_grade_value);
            holder.probValue = convertView.findViewById(R.id.tv_prob_value);
            holder.dangerContent = convertView.findViewById(R.id.tv_danger_content);
            holder.gradeIcon = convertView.findViewById(R.id.img_danger_grade);
            holder.progressBar = convertView.findViewById(R.id.cpv_size);
            holder.descriptor = convertView.findViewById(R.id.tv_danger_descriptor);
            holder.points = convertView.findViewById(R.id.tv_danger_points);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.eventTitle.setText(mEntity.getListTitle());
        holder.gradeValue.setText(mEntity.getDegree());
        holder.probValue.setText(mEntity.getChange());
        // Each paragraph is indented by eight spaces: the leading pad indents the first one, and
        // every "\r\n" becomes a newline plus the same pad, so "A\r\nB" becomes "        A\n
        // B".
        if (mEntity.getContent() != null) {
            holder.dangerContent.setText("        " + mEntity.getContent().replace("\r\n", "\n" + "        "));
        } else {
            holder.dangerContent.setText("        " + mEntity.getContent());
        }
        holder.descriptor.setText("        " + mEntity.getDescriptor());
        holder.points.setText("        " + mEntity.getInvolvesJob());

       // The degree string selects both the grade icon and the grade text color, and the five
       // accepted values step through tv_mfour_color down to tv_mzero_color. Any other value
       // leaves the icon and color as the row already had them.
       if (mEntity.getDegree() != null) {
            if (mEntity.getDegree().equals("高")) {
                holder.gradeIcon.setImageResource(R.mipmap.icon_qz_high2);
                holder.gradeValue.setTextColor(context.getResources().getColor(R.color.tv_mfour_color));
            } else if (mEntity.getDegree().equals("较高")) {
                holder.gradeIcon.setImageResource(R.mipmap.icon_qz_higher2);
                holder.gradeValue.setTextColor(context.getResources().getColor(R.color.tv_mthree_color));
            } else if (mEntity.getDegree().equals("一般")) {
                holder.gradeIcon.setImageResource(R.mipmap.icon_qz_general2);
                holder.gradeValue.setTextColor(context.getResources().getColor(R.color.tv_mtwo_color));
            } else if (mEntity.getDegree().equals("较低")) {
                holder.gradeIcon.setImageResource(R.mipmap.icon_qz_lower2);
                holder.gradeValue.setTextColor(context.getResources().getColor(R.color.tv_mone_color));
            } else if (mEntity.getDegree().equals("低")) {
                holder.gradeIcon.setImageResource(R.mipmap.icon_qz_low2);
                holder.gradeValue.setTextColor(context.getResources().getColor(R.color.tv_mzero_color));
            }
        }

        // The change value is a fraction turned into a whole percentage by truncation, for example
        // "0.356" gives 35.6 and then 35. A non-numeric string makes parseFloat throw
        // NumberFormatException out of getView.
        int progress = (int) (Float.parseFloat(mEntity.getChangeValue()) * 100);
        holder.progressBar.setProgress(progress);
        // The change string colors both the progress ring and the probability text, using the same
        // five-step scale as the degree, from tv_mfour_color down to tv_mzero_color.
        if (mEntity.getChange() != null) {
            if (mEntity.getChange().equals("大")) {
                holder.progressBar.setCricleProgressColor(context.getResources().getColor(R.color.tv_mfour_color));
                holder.probValue.setTextColor(context.getResources().getColor(R.color.tv_mfour_color));
            } else if (mEntity.getChange().equals("较大")) {
                holder.progressBar.setCricleProgressColor(context.getResources().getColor(R.color.tv_mthree_color));
                holder.probValue.setTextColor(context.getResources().getColor(R.color.tv_mthree_color));
            } else if (mEntity.getChange().equals("一般")) {
                holder.progressBar.setCricleProgressColor(context.getResources().getColor(R.color.tv_mtwo_color));
                holder.probValue.setTextColor(context.getResources().getColor(R.color.tv_mtwo_color));
            } else if (mEntity.getChange().equals("较小")) {
                holder.progressBar.setCricleProgressColor(context.getResources().getColor(R.color.tv_mone_color));
                holder.probValue.setTextColor(context.getResources().getColor(R.color.tv_mone_color));
            } else if (mEntity.getChange().equals("小")) {
                holder.progressBar.setCricleProgressColor(context.getResources().getColor(R.color.tv_mzero_color));
                holder.probValue.setTextColor(context.getResources().getColor(R.color.tv_mzero_color));
            }
        }
        return convertView;
    }

    /***
     * 更新列表
     *
     * @param arrayList
     */
    public void updateMyAdapter(ArrayList<MoreDangerData2Entity> arrayList) {
        // The list is held by reference, not copied, and no null fallback is applied here, so
        // callers pass a non-null list. notifyDataSetChanged then makes the view call getCount and
        // getView again.
        entities = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so a recycled row can be refilled without looking them up
     * again.
     */
    private class ViewHolder {
        TextView eventTitle;
        TextView gradeValue;
        TextView probValue;
        TextView dangerContent;
        ImageView gradeIcon;
        RoundProgressBar progressBar;
        TextView descriptor;
        TextView points;
    }
}
