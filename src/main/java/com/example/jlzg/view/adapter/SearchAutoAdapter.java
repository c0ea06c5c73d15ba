/*
 * Feeds a list of past searches. The constructor loads the history and shows it unfiltered.
 * performFiltering narrows the shown rows to entries containing the trimmed text and stops at
 * mMaxMatch rows. mOriginalValues holds every loaded entry and mObjects holds the shown rows that
 * getView binds. After initSearchHistory, performFiltering must run before a reload reaches the
 * list. Each row's add icon gets the shared listener and carries its entry as its tag.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.SearchAutoData;
import com.example.jlzg.view.activity.common.SearchActivity;

import java.util.ArrayList;

/**
 * Search history list. The history is the comma-separated, newest-first value that SearchActivity
 * saves under SEARCH_HISTORY; the shown rows are the entries that contain the typed text.
 */
public class SearchAutoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * At most this many rows are shown; -1 means no limit.
     */
    private int mMaxMatch;
    private View.OnClickListener mOnClickListener;
    /**
     * Every stored entry, kept in stored order.
     */
    private ArrayList<SearchAutoData> mOriginalValues = new ArrayList<>();
    /**
     * The rows now shown, a subset of mOriginalValues in the same order.
     */
    private ArrayList<SearchAutoData> mObjects = new ArrayList<>();

    public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mMaxMatch = maxMatch;
        this.mOnClickListener = onClickListener;
        initSearchHistory();
        performFiltering(null);
    }

    /**
     * Reads the stored history again.
     */
    public void initSearchHistory() {
        // The same constant names both the preferences file and the key inside it.
        SharedPreferences sp = mContext.getSharedPreferences(SearchActivity.SEARCH_HISTORY, Context.MODE_PRIVATE);
        mOriginalValues.clear();
        // Empty pieces, such as those from doubled commas, are skipped, so "a,,b" gives two
        // entries.
        for (String s : sp.getString(SearchActivity.SEARCH_HISTORY, "").split(",")) {
            if (s.length() > 0) {
                mOriginalValues.add(new SearchAutoData(s));
            }
        }
    }

    /**
     * Keeps the entries containing the text (all of them when it is empty) and refreshes the list.
     */
    public void performFiltering(CharSequence prefix) {
        String key = prefix == null ? "" : prefix.toString().trim();
        mObjects.clear();
        for (SearchAutoData data : mOriginalValues) {
            // The cap is checked before each entry, so with mMaxMatch 3 at most three matches are
            // kept. Both 0 and -1 mean no cap.
            if (mMaxMatch > 0 && mObjects.size() >= mMaxMatch) {
                break;
            }
            // A case-sensitive substring match, so an empty key matches every entry.
            if (data.getContent().contains(key)) {
                mObjects.add(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_auto, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.tv_search_auto_content);
            holder.add = convertView.findViewById(R.id.iv_search_auto_add);
            // Set once per inflated row. A recycled row keeps this listener, and only the tag
            // below changes.
            holder.add.setOnClickListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchAutoData data = mObjects.get(position);
        holder.content.setText(data.getContent());
        // Lets the shared listener tell which row's icon was tapped.
        holder.add.setTag(data);
        return convertView;
    }

    private static class ViewHolder {
        TextView content;
        ImageView add;
    }
}
