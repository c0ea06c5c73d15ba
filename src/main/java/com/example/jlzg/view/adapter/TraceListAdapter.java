/*
 * Backs a RecyclerView timeline. onCreateViewHolder inflates item_trace rows, and TraceViewHolder
 * looks up their views once. onBindViewHolder then copies a Trace's date, title and content into
 * them. The last row hides its connecting line. The adapter keeps the caller's list itself, so
 * later changes to that list show once the adapter is notified.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.Trace;

import java.util.List;

/**
 * Event timeline (时间轴): one node per Trace, in list order, with its date, title and content.
 */
public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.TraceViewHolder> {

    private LayoutInflater inflater;
    private List<Trace> traceList;

    public TraceListAdapter(Context context, List<Trace> traceList) {
        this.inflater = LayoutInflater.from(context);
        this.traceList = traceList;
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the XML layout params apply.
        return new TraceViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        Trace trace = traceList.get(position);
        holder.tvDate.setText(trace.getPublishDate());
        holder.tvTitle.setText(trace.getTitle());
        holder.tvContent.setText(trace.getContent());
        // The line stops at the last node.
        holder.vLine.setVisibility(position == traceList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return traceList == null ? 0 : traceList.size();
    }

    static class TraceViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        View vLine;

        TraceViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_trace_date);
            tvTitle = itemView.findViewById(R.id.tv_trace_title);
            tvContent = itemView.findViewById(R.id.tv_trace_content);
            vLine = itemView.findViewById(R.id.v_trace_line);
        }
    }
}
