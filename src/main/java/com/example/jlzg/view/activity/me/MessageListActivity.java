/*
 * Shows a swipe-to-delete message list. initSkinState sets the title and calls initDatas, which
 * builds four identical sample MessageListEntity items and binds them through a CommonAdapter with
 * the item_message_listdel row layout. Each row's delete button closes its swipe menu, removes
 * that entry from mDatas and refreshes the adapter. onDestroy clears the list.
 */
package com.example.jlzg.view.activity.me;

import android.view.View;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.modle.entiy.MessageListEntity;
import com.example.jlzg.view.adapter.MessageListAdapter;
import com.example.jlzg.view.diyview.ListViewForScrollView;
import com.example.jlzg.view.diyview.swipedel.SwipeMenuLayout;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 项目名称: JLZG
 * 类描述:   消息界面 ——目前类似信件列表
 */
public class MessageListActivity extends BaseActivity{

    @ViewInject(R.id.lvs_message_list)
    private ListViewForScrollView lvsMessage;
    /**
     * The list the adapter is built from; row deletion edits it directly and then refreshes the
     * adapter.
     */
    private ArrayList<MessageListEntity> mDatas;
    /**
     * Holds only the last entry created in initDatas.
     */
    private MessageListEntity  mEntity;
    private MessageListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.me_message, R.mipmap.icon_back, 0, this);

        initDatas();
    }

    private void initDatas() {
        mDatas = new ArrayList<>();
        // Four identical placeholder entries are created, so every row shows the same title, time
        // and content.
        for (int i = 0; i < 4; i++) {
            mEntity = new MessageListEntity("账号权限到期提醒","2017-12-32","尊敬的示例单位客户您好，您购买的示例产品将于2017年12月32日到期，为了不影响到您正常使用，请及时到相应的地点续费，谢谢合作，祝您生活愉快，工作顺利。");
            mDatas.add(mEntity);
        }
        // The row layout's root must be a SwipeMenuLayout, because the delete handler casts the
        // convert view to it.
        lvsMessage.setAdapter(new CommonAdapter<MessageListEntity>(MessageListActivity.this,mDatas,R.layout.item_message_listdel) {
            @Override
            public void convert(ViewHolder holder, MessageListEntity o,final int position) {
                holder.setText(R.id.tv_message_title, o.getTitle());
                holder.setText(R.id.tv_message_time, o.getTime());
                holder.setText(R.id.tv_message_content, o.getContent());

                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收起侧滑菜单并删除该条消息
                        ((SwipeMenuLayout)holder.getConvertView()).quickClose();
                        // Uses the position captured when the row was bound; notifyDataSetChanged
                        // then rebinds the rows with fresh positions. Example: deleting index 1 of
                        // 4 leaves 3 items, and the entry that was at 2 is rebound as 1.
                        mDatas.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean isSlideBackEnabled() {
        // Opts this screen out of BaseActivity's slide-back behaviour.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and dropping the data list and the last entry releases the message data once
        // the screen is destroyed.
        if (mDatas != null){
            mDatas.clear();
            mDatas = null;
        }
        if (mEntity != null) {
            mEntity = null;
        }
    }
}
