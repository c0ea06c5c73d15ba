/*
 * Shows SetupDetailEntity items in item_setup_detail rows. The base class is given the row layout
 * and the list, and convert fills the three text views of one row.
 */
package com.example.jlzg.view.adapter;

import android.content.Context;

import com.example.jlzg.R;
import com.example.jlzg.modle.entiy.SetupDetailEntity;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.ArrayList;

/**
 * List adapter of the official opinions: title, source and publish date of each row.
 */
public class SetupDetailAdapter extends CommonAdapter<SetupDetailEntity> {

    public SetupDetailAdapter(Context mContext, ArrayList<SetupDetailEntity> mDatas) {
        super(mContext, mDatas, R.layout.item_setup_detail);
    }

    /**
     * position is not used, because each row depends only on its entity.
     */
    @Override
    public void convert(ViewHolder holder, SetupDetailEntity mEntity, int position) {
        holder.setText(R.id.tv_setup_detail_title, mEntity.getTitle());
        holder.setText(R.id.tv_setup_detail_name, mEntity.getName());
        holder.setText(R.id.tv_setup_detail_time, mEntity.getPublishDate());
    }
}
