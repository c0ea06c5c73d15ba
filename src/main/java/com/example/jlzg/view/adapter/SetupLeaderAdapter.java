package com.example.jlzg.view.adapter;

import android.content.Context;

import com.example.jlzg.modle.entiy.MoreLabelOpinionEntity;
import com.example.jlzg.modle.entiy.SetupLeaderEntity;

import java.util.ArrayList;

/**
 * Leaders grid: the same name/number cells as MoreTopicNumberAdapter, with accountInfo as the
 * name and total as the number. The cells are taken from the list when the adapter is built.
 */
public class SetupLeaderAdapter extends MoreTopicNumberAdapter {

    public SetupLeaderAdapter(Context mContext, ArrayList<SetupLeaderEntity> mDatas) {
        super(mContext, toCells(mDatas));
    }

    private static ArrayList<MoreLabelOpinionEntity> toCells(ArrayList<SetupLeaderEntity> leaders) {
        ArrayList<MoreLabelOpinionEntity> cells = new ArrayList<>();
        for (SetupLeaderEntity leader : leaders) {
            MoreLabelOpinionEntity cell = new MoreLabelOpinionEntity();
            cell.name = leader.getAccountInfo();
            cell.num = leader.getTotal();
            cells.add(cell);
        }
        return cells;
    }
}
