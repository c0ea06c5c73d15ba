/*
 * Binds StrategyBean items to rows of the item_event_danger_assess layout and caches each row's
 * child views in a ViewHolder kept as the view tag. getView fills the texts from the item at that
 * position and turns "<br>" markers into indented line breaks. It picks a risk icon from the full
 * risk string and a trend icon from the drift string. updateMyAdapter replaces the list and
 * triggers a redraw.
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
import com.example.jlzg.modle.entiy.StrategyBean;

import java.util.ArrayList;

/***
 * Title:EventDangerAssessAdapter
 * Description: 舆情预测列表
 **/

public class EventDangerAssessAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<StrategyBean> items;

    public EventDangerAssessAdapter(Context context, ArrayList<StrategyBean> strategies) {
        this.mContext = context;
        // A null list becomes an empty one, so the adapter reports 0 rows rather than failing.
        this.items = strategies == null ? new ArrayList<>() : strategies;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StrategyBean entity = items.get(position);
        ViewHolder holderView = null;
        // A row is inflated only when there is no recycled view, because a recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event_danger_assess, null);
            holderView = new ViewHolder();
            holderView.itemTitle = convertView.findViewById(R.id.tv_event_title);
            holderView.riskValue = convertView.findViewById(R.id.tv_grade_value);
            holderView.driftValue = convertView.findViewById(R.id.tv_prob_value);
            holderView.content = convertView.findViewById(R.id.tv_danger_content);
            holderView.riskIcon = convertView.findViewById(R.id.img_danger_grade);
            holderView.driftIcon = convertView.findViewById(R.id.img_danger_prob);
            holderView.descriptor = convertView.findViewById(R.id.tv_danger_descriptor);
            holderView.points = convertView.findViewById(R.id.tv_danger_points);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        holderView.itemTitle.setText(entity.getItemTitle());
        // The shown risk label drops the last two characters of the risk string, so "植物性舆情" shows
        // as "植物性". The full string is still used below to choose the icon. A risk shorter than
        // two characters makes substring throw.
        holderView.riskValue.setText(entity.getRisk().substring(0, entity.getRisk().length() - 2));
        holderView.driftValue.setText(entity.getDrift());
        // Each "<br>" becomes a newline followed by eight spaces so the later lines are indented.
        // The points text also gets the same pad before its first line, while the content text
        // does not.
        holderView.content.setText(entity.getContent().replace("<br>", "\n        "));
        holderView.descriptor.setText("        " + entity.getDescriptor());
        holderView.points.setText("        " + entity.getPoints().replace("<br>", "\n        "));
        // Matching uses the whole, untrimmed risk string, and a value outside the four cases
        // leaves the icon as it was.
        switch (entity.getRisk()) {
            case "植物性舆情":
                holderView.riskIcon.setImageResource(R.mipmap.icon_qianzhi_zhiwu);
                break;
            case "发酵性舆情":
                holderView.riskIcon.setImageResource(R.mipmap.icon_qianzhi_fajiao);
                break;
            case "风险性舆情":
                holderView.riskIcon.setImageResource(R.mipmap.icon_qianzhi_fengxian);
                break;
            case "破坏性舆情":
                holderView.riskIcon.setImageResource(R.mipmap.icon_qianzhi_pohuai);
                break;
            default:
                break;
        }
        // Two drift values get their own icon, and every other value gets the down icon. A null
        // drift makes the string switch throw NullPointerException.
        switch (entity.getDrift()) {
            case "持平":
                holderView.driftIcon.setImageResource(R.mipmap.icon_yingdui_fiat);
                break;
            case "升高":
                holderView.driftIcon.setImageResource(R.mipmap.icon_yingdui_up);
                break;

            default:
                holderView.driftIcon.setImageResource(R.mipmap.icon_qianzhi_down);
                break;
        }
        return convertView;
    }

    /***
     * 更新列表
     *
     * @param arrayList
     */
    public void updateMyAdapter(ArrayList<StrategyBean> arrayList) {
        // Keeps the given list by reference with no null fallback, then notifyDataSetChanged makes
        // the list re-query the count and the rows.
        items = arrayList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView itemTitle;
        TextView riskValue;
        TextView driftValue;
        TextView content;
        ImageView riskIcon;
        ImageView driftIcon;
        TextView descriptor;
        TextView points;

    }
}
