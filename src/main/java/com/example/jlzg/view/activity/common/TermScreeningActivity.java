/*
 * Shows three tag groups (media source, sentiment, monitoring time) and preselects the labels
 * passed in through the launching Intent. initSkinState fills the lists, builds the adapters,
 * reads the "getType", "getappraise" and "getTime" extras and maps each label to a tag position in
 * setChoiec. Tag clicks copy the tapped entity's name and position into the label and index
 * fields. Confirm hands the three labels to an optional GetScreenId callback and returns them as
 * result code 402, while the iv_left click calls the callback and posts an EventBus message
 * instead. Selection is carried by label text, not by the numeric codes in ScreenEntity.
 */
package com.example.jlzg.view.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.modle.entiy.MessageEvent;
import com.example.jlzg.modle.entiy.ScreenEntity;
import com.example.jlzg.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * description:条件筛选
 */

public class TermScreeningActivity extends BaseActivity {
    @ViewInject(R.id.id_choose_media_res)
    private TagFlowLayout idChooseMediaRes;//媒体来源
    @ViewInject(R.id.id_choose_emotion)
    private TagFlowLayout idChooseEmotion;//情感倾向
    @ViewInject(R.id.id_choose_time)
    private TagFlowLayout idChooseTime;//监测时间
    /**
     * Holds the label text of the chosen tag, such as "新闻", not its "0".."11" code; initSkinState
     * overwrites this default with the Intent extra.
     */
    private String mediaRes_id = "全部";//媒体来源id
    private String emotionTendency_id = "全部";//情感倾向id
    private String time_id = "30天";//监测时间id
    /**
     * Position of the chosen tag in mediaResList, kept in step with mediaRes_id by clicks and
     * setChoiec; the confirm path sends only the label.
     */
    private int mediaRes_ch = 0;//媒体来源选择标记
    private int emotionTendency_ch = 0;//情感倾向选择标记
    private int time_ch = 0;//监测时间选择标记
    @ViewInject(R.id.tv_screen_reset)
    private TextView mTvReset;//重置
    @ViewInject(R.id.tv_screen_confim)
    private TextView mTvConfim;//确定

    private Intent mIntent;

    ArrayList<ScreenEntity> mediaResList = new ArrayList<>();  //媒体来源list
    ArrayList<ScreenEntity> emotionList = new ArrayList<>();  //情感倾向list
    ArrayList<ScreenEntity> timeList = new ArrayList<>();       //监测时间list
    TagAdapter<ScreenEntity> mediaResAdapter;//媒体来源适配器
    TagAdapter<ScreenEntity> emotionAdapter;//情感倾向适配器
    TagAdapter<ScreenEntity> timeAdapter;//监测时间适配器

    /**
     * Passed as the checked flag of every entity in initDatas; it stays false, so the visible
     * selection comes only from setSelectedList.
     */
    boolean mediaResChecked = false;//媒体来源是否选中
    boolean emotionChecked = false;//情感倾向是否选中
    boolean timeChecked = false;//监测时间是否选中

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_screening_new;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.term_screening, R.mipmap.icon_back, 0, this);
        // Order matters: setDatas must create the adapters before setChoiec calls setSelectedList
        // on them, or those calls hit null adapters.
        initDatas();
        setDatas();
        // The caller must supply the extras and all three keys; a missing key leaves the field
        // null and the equals calls in setChoiec would then throw.
        Bundle data = getIntent().getExtras();
        mediaRes_id = data.getString("getType");
        emotionTendency_id = data.getString("getappraise");
        time_id = data.getString("getTime");
        // Runs after the extras are read so the preselected tags match the caller's current
        // filter; a label not in the lists selects nothing and leaves the index at 0.
        setChoiec();
        LogUtils.e(className,"mediaRes_id==接收数据="+mediaRes_id+"emotionTendency_id==="+emotionTendency_id + "time_id===" +time_id);
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        mTvConfim.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
    }

    private GetScreenId getScreenId;

    /**
     * Receives the three labels on confirm or iv_left; this class always passes "" as city_id.
     */
    public interface GetScreenId {//  内部接口
        void getScreenId(String mediaRes_id, String emotionTendency_id, String time_id,String city_id);
    }

    /**
     * The callback fires only if set before a click; otherwise the labels leave only through the
     * result Intent or not at all.
     */
    public void setGetScreenId(GetScreenId getScreenId) {//设置到回调方法
        this.getScreenId = getScreenId;
    }

    /**
     * Codes are assigned in list order, so each entity's position equals its code, e.g. "贴吧" is
     * position 3 with code "3". Called once from initSkinState; a second call would append
     * duplicate tags.
     */
    private void initDatas() {
        //媒体来源：全部、新闻、论坛、贴吧、平媒、博客、微信、留言板、微视频、新浪微博,移动媒体，中正云搜

        mediaResList.add(new ScreenEntity("全部", "0", mediaResChecked));
        mediaResList.add(new ScreenEntity("新闻", "1", mediaResChecked));
        mediaResList.add(new ScreenEntity("论坛", "2", mediaResChecked));
        mediaResList.add(new ScreenEntity("贴吧", "3", mediaResChecked));
        mediaResList.add(new ScreenEntity("平媒", "4", mediaResChecked));
        mediaResList.add(new ScreenEntity("博客", "5", mediaResChecked));
        mediaResList.add(new ScreenEntity("微信", "6", mediaResChecked));
        mediaResList.add(new ScreenEntity("留言板", "7", mediaResChecked));
        mediaResList.add(new ScreenEntity("微视频", "8", mediaResChecked));
        mediaResList.add(new ScreenEntity("新浪微博", "9", mediaResChecked));
        mediaResList.add(new ScreenEntity("移动媒体", "10", mediaResChecked));
        mediaResList.add(new ScreenEntity("中正云搜", "11", mediaResChecked));
        //情感倾向：//全部、正面、中性、负面
        emotionList.add(new ScreenEntity("全部", "0", emotionChecked));
        emotionList.add(new ScreenEntity("正面", "1", emotionChecked));
        emotionList.add(new ScreenEntity("中性", "2", emotionChecked));
        emotionList.add(new ScreenEntity("负面", "3", emotionChecked));
        //时间：30天、今天、7天、15天、全部
        timeList.add(new ScreenEntity("30天", "0", timeChecked));
        timeList.add(new ScreenEntity("今天", "1", timeChecked));
        timeList.add(new ScreenEntity("7天", "2", timeChecked));
        timeList.add(new ScreenEntity("15天", "3", timeChecked));
        timeList.add(new ScreenEntity("全部", "4", timeChecked));
    }

    /**
     * Maps each label to its position by exact string match, e.g. mediaRes_id "平媒" selects
     * position 4 and sets mediaRes_ch to 4. "全部" means position 0 in the media and sentiment
     * groups but position 4 in the time group.
     */
    private void setChoiec() {
        //媒体来源：全部、新闻、论坛、贴吧、平媒、博客、微信、留言板、微视频、新浪微博,移动媒体，中正云搜
        if (mediaRes_id.equals("全部")) {
            mediaResAdapter.setSelectedList(0);
            mediaRes_ch = 0;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("新闻")) {
            mediaResAdapter.setSelectedList(1);
            mediaRes_ch = 1;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("论坛")) {
            mediaResAdapter.setSelectedList(2);
            mediaRes_ch = 2;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("贴吧")) {
            mediaResAdapter.setSelectedList(3);
            mediaRes_ch = 3;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("平媒")) {
            mediaResAdapter.setSelectedList(4);
            mediaRes_ch = 4;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("博客")) {
            mediaResAdapter.setSelectedList(5);
            mediaRes_ch = 5;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("微信")) {
            mediaResAdapter.setSelectedList(6);
            mediaRes_ch = 6;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("留言板")) {
            mediaResAdapter.setSelectedList(7);
            mediaRes_ch = 7;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("微视频")) {
            mediaResAdapter.setSelectedList(8);
            mediaRes_ch = 8;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("新浪微博")) {
            mediaResAdapter.setSelectedList(9);
            mediaRes_ch = 9;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("移动媒体")) {
            mediaResAdapter.setSelectedList(10);
            mediaRes_ch = 10;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        } else if (mediaRes_id.equals("中正云搜")) {
            mediaResAdapter.setSelectedList(11);
            mediaRes_ch = 11;
            LogUtils.e(className, "mediaRes_ch===" + mediaRes_ch);
        }
        //情感倾向：//全部、正面、中性、负面
        if (emotionTendency_id.equals("全部")) {
            emotionAdapter.setSelectedList(0);
            emotionTendency_ch = 0;
            LogUtils.e(className, "emotionTendency_ch===" + emotionTendency_ch);
        } else if (emotionTendency_id.equals("正面")) {
            emotionAdapter.setSelectedList(1);
            emotionTendency_ch = 1;
            LogUtils.e(className, "emotionTendency_ch===" + emotionTendency_ch);
        } else if (emotionTendency_id.equals("中性")) {
            emotionAdapter.setSelectedList(2);
            emotionTendency_ch = 2;
            LogUtils.e(className, "emotionTendency_ch===" + emotionTendency_ch);
        } else if (emotionTendency_id.equals("负面")) {
            emotionAdapter.setSelectedList(3);
            emotionTendency_ch = 3;
            LogUtils.e(className, "emotionTendency_ch===" + emotionTendency_ch);
        }
        //时间：30天、今天、7天、15天、全部
        if (time_id.equals("30天")) {
            timeAdapter.setSelectedList(0);
            time_ch = 0;
            LogUtils.e(className, "time_ch===" + time_ch);
        } else if (time_id.equals("今天")) {
            timeAdapter.setSelectedList(1);
            time_ch = 1;
            LogUtils.e(className, "time_ch===" + time_ch);
        } else if (time_id.equals("7天")) {
            timeAdapter.setSelectedList(2);
            time_ch = 2;
            LogUtils.e(className, "time_ch===" + time_ch);
        } else if (time_id.equals("15天")) {
            timeAdapter.setSelectedList(3);
            time_ch = 3;
            LogUtils.e(className, "time_ch===" + time_ch);
        } else if (time_id.equals("全部")) {
            timeAdapter.setSelectedList(4);
            time_ch = 4;
            LogUtils.e(className, "time_ch===" + time_ch);
        }
    }

    /**
     * Builds one adapter per group, each inflating item_screen and showing entity.name, and binds
     * it with a click listener to its layout. Calling it again replaces the adapters and drops any
     * selection held by the old ones.
     */
    private void setDatas() {

        //媒体来源：全部、新闻、论坛、贴吧、平媒、博客、微信、留言板、微视频、新浪微博,移动媒体，中正云搜

        mediaResAdapter = new TagAdapter<ScreenEntity>(mediaResList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity entity) {
                // A fresh view is inflated per tag with no parent; the flow layout places it.
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(entity.name);
                return tv;
            }

            // Only delegates to the library; the starting selection is applied through
            // setSelectedList.
            @Override
            public boolean setSelected(int position, ScreenEntity o) {
                return super.setSelected(position, o);
            }
        };

        idChooseMediaRes.setAdapter(mediaResAdapter);
        idChooseMediaRes.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter was built from, so get(position) is
                // the tapped entity.
                mediaRes_id = mediaResList.get(position).name;
                mediaRes_ch = position;
                LogUtils.e(className, "mediaRes_id==" + mediaRes_id);
                LogUtils.e(className, "mediaRes_ch==" + mediaRes_ch);
                return false;
            }
        });

        //情感倾向：//全部、正面、中性、负面
        emotionAdapter = new TagAdapter<ScreenEntity>(emotionList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity entity) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(entity.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ScreenEntity o) {

                return super.setSelected(position, o);
            }
        };

        idChooseEmotion.setAdapter(emotionAdapter);
        idChooseEmotion.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same pattern as the media group: store the tapped label and its position.
                emotionTendency_id = emotionList.get(position).name;
                emotionTendency_ch = position;
                Log.e(className, "emotionTendency_id==" + emotionTendency_id);
                LogUtils.e(className, "emotionTendency_ch==" + emotionTendency_ch);
                return false;
            }
        });
        //时间：30天、今天、7天、15天、全部

        timeAdapter = new TagAdapter<ScreenEntity>(timeList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity entity) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(entity.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ScreenEntity o) {
                return super.setSelected(position, o);
            }
        };

        idChooseTime.setAdapter(timeAdapter);
        idChooseTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Stores the tapped time label, e.g. tapping position 2 sets time_id to "7天" and
                // time_ch to 2.
                time_id = timeList.get(position).name;
                time_ch = position;
                Log.e(className, "time_id==" + time_id);
                LogUtils.e(className, "time_ch==" + time_ch);
                return false;
            }
        });


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reset restores the defaults "全部", "全部", "30天" with indexes 0. setChoiec selects
            // position 0 on the old adapters, then setDatas replaces them, so the three
            // setSelectedList(0) calls below are what show the defaults on the new adapters.
            case R.id.tv_screen_reset:
                mediaRes_id = "全部";//媒体来源id
                emotionTendency_id = "全部";//情感倾向id
                time_id = "30天";//监测时间id

                mediaRes_ch = 0;//媒体来源选择标记
                emotionTendency_ch = 0;//情感倾向选择标记
                time_ch = 0;//监测时间选择标记
                setChoiec();
                setDatas();
                mediaResAdapter.setSelectedList(0);
                timeAdapter.setSelectedList(0);
                emotionAdapter.setSelectedList(0);
                break;
            // The callback runs first, then setDataResult stores the result; setResult must
            // precede finish for the caller to receive it.
            case R.id.tv_screen_confim:
                if(getScreenId !=null){
                    getScreenId.getScreenId(mediaRes_id,emotionTendency_id,time_id,"");
                }
                setDataResult();
                finish();
                break;
            // No setResult here, so a caller waiting for a result gets RESULT_CANCELED; listeners
            // learn of the close through the posted MessageEvent instead.
            case R.id.iv_left:
                if(getScreenId !=null){
                    getScreenId.getScreenId(mediaRes_id,emotionTendency_id,time_id,"");
                }
                EventBus.getDefault().post(new MessageEvent("EVENTBUSACTION"));
                finish();
                break;
        }
    }

    /**
     * Returns labels under keys that differ from the incoming ones ("mediaRes_id" rather than
     * "getType"); the caller must check result code 402 to read them.
     */
    private void setDataResult() {
        Intent intent = new Intent();
        intent.putExtra("mediaRes_id", mediaRes_id);
        intent.putExtra("emotionTendency_id", emotionTendency_id);
        intent.putExtra("time_id", time_id);
        LogUtils.e(className, "mediaRes_id========" + mediaRes_id);
        LogUtils.e(className, "emotionTendency_id========" + emotionTendency_id);
        LogUtils.e(className, "time_id========" + time_id);
        setResult(402, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with detach in onPause, so the skin manager holds this activity only while it is
        // in the foreground.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
