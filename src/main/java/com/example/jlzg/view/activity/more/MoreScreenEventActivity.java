/*
 * Lets the user pick a theme label and then an event under it. The label tags are two fixed
 * entries from EventLabName. Choosing a label requests that label's events from
 * MoreEventEventsService, and the reply clears eventList, refills it with at most 51 titles,
 * builds a new event adapter and makes the first event the default. Confirm and the back arrow
 * pass labelName and event_id both to an optional GetScreenId listener and to setResult, then
 * finish; reset returns to the first label and reloads.
 */
package com.example.jlzg.view.activity.more;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.MoreEventEventsEntity;
import com.example.jlzg.modle.entiy.ScreenEntity;
import com.example.jlzg.modle.response.MoreEventEventsResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreEventEventsService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 筛选事件
 */
public class MoreScreenEventActivity extends BaseActivity {

    @ViewInject(R.id.id_choose_event)
    private TagFlowLayout eventTagLayout;
    @ViewInject(R.id.id_choose_event_title)
    private TagFlowLayout labelTagLayout;
    @ViewInject(R.id.tv_screen_event_confim)
    private TextView mTvConfim;
    @ViewInject(R.id.tv_screen_event_reset)
    private TextView mTvReset;

    private Intent mIntent;
    /**
     * Holds the label name, not its index; labelIndex holds the index of the chosen label tag.
     */
    private String labelName = CommonConstants.EventLabName[0];//主题
    /**
     * Set either from the first event of a reply or by matching a clicked event title against that
     * reply's list.
     */
    private String event_id = "";//事件id
    private String event_title = "";//事件标题
    /**
     * Positions passed to setSelectedList so the matching tag is drawn as selected when an adapter
     * is rebuilt.
     */
    private int labelIndex = 0;
    private int eventIndex = 0;

    /**
     * Each ScreenEntity holds a display name, its position as a string and a checked flag.
     */
    ArrayList<ScreenEntity> labelList = new ArrayList();//主题
    ArrayList<ScreenEntity> eventList = new ArrayList();//事件
    /**
     * Both flags stay false in this class, so every entity starts unchecked.
     */
    boolean labelChecked = false;
    boolean eventChecked = false;

    TagAdapter<ScreenEntity> labelAdapter;
    TagAdapter<ScreenEntity> eventAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_screening;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.term_screening, R.mipmap.icon_back, 0, MoreScreenEventActivity.this);
        // The second argument is the tag's position as a string, matching its index in labelList.
        labelList.add(new ScreenEntity(CommonConstants.EventLabName[0], "0", labelChecked));
        labelList.add(new ScreenEntity(CommonConstants.EventLabName[1], "1", labelChecked));

        setDatas();

        ProgressDialogUtil.showProgressDialog(getApplicationContext(), "正在生成事件...");
        // The first load always uses the first label, matching the default labelName.
        getMoreEventEvents(CommonConstants.EventLabName[0], CommonConstants.UserAuth, "app");
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        mTvConfim.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
    }

    /**
     * Optional; both exit paths in onClick check it for null before calling it.
     */
    private GetScreenId getScreenId;

    /**
     * 回调将数据返回给页面
     */
    public void setGetScreenId(GetScreenId getScreenId) {
        this.getScreenId = getScreenId;
    }

    public interface GetScreenId {
        /**
         * Both callers pass an empty string as the third argument.
         */
        void getScreenId(String labelId, String eventId, String event_ch);
    }

    private void initDatas(ArrayList<MoreEventEventsEntity> eventsList) {
        LogUtils.e(className, "总数===" + eventsList.size());
        // The loop stops once i passes 50, so at most 51 titles (indices 0 to 50) become tags. The
        // list is not cleared here; the reply callback clears it first.
        for (int i = 0; i < eventsList.size(); i++) {
            if (i > 50) break;
            eventList.add(new ScreenEntity(eventsList.get(i).getEvent_title(), "" + i, eventChecked));
        }
        // The full reply list is passed on, so title lookups on click search every event, not only
        // the ones shown.
        setEventDatas(eventsList);
    }

    private void setDatas() {
        //主题
        labelAdapter = new TagAdapter<ScreenEntity>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity s) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ScreenEntity screenEntity) {
                return super.setSelected(position, screenEntity);
            }
        };
        labelTagLayout.setAdapter(labelAdapter);
        labelTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Stores the chosen label and its index, then requests that label's events; the
                // reply replaces the event tags and the default event.
                labelName = labelList.get(position).name;
                labelIndex = position;
                ProgressDialogUtil.showProgressDialog(mContext, "正在重新生成事件...");
                getMoreEventEvents(labelName, CommonConstants.UserAuth, "app");
                LogUtils.e(className, "eventlab_id==" + labelName);
                LogUtils.e(className, "eventlab_ch==" + labelIndex);
                return false;
            }
        });

        // Marks the tag at labelIndex as selected. On reset this is 0, the first label.
        labelAdapter.setSelectedList(labelIndex);
    }

    /**
     * The reply list is captured by the click listener, so each adapter looks up ids in the list
     * that built it.
     */
    private void setEventDatas(final ArrayList<MoreEventEventsEntity> eventsList) {
        //事件
        eventAdapter = new TagAdapter<ScreenEntity>(eventList) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenEntity s) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_screen, null);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ScreenEntity screenEntity) {
                return super.setSelected(position, screenEntity);
            }
        };
        eventTagLayout.setAdapter(eventAdapter);
        eventTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                event_title = eventList.get(position).name;
                eventIndex = position;

                // The first event with an equal title wins. If no title matches, event_id keeps
                // its previous value.
                for (int i = 0; i < eventsList.size(); i++) {
                    if (event_title.equals(eventsList.get(i).event_title)) {
                        event_id = eventsList.get(i).getEvent_id();
                        break;
                    }
                }
                Log.e(className, "event_title==" + event_title);
                LogUtils.e(className, "event_ch==" + eventIndex);
                LogUtils.e(className, "event_id==" + event_id);
                return false;
            }
        });

        // Marks the chosen index in the new list: the first event once a reply has reset it.
        eventAdapter.setSelectedList(eventIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back arrow reports the current choice the same way confirm does, instead of
            // discarding it.
            case R.id.iv_left:
                if (getScreenId != null)
                    getScreenId.getScreenId(labelName, event_id, "");
                setDataResult();
                finish();
                break;
            case R.id.tv_screen_event_reset:
                // Resets the label to the first one, rebuilds the label tags and reloads its
                // events; the reply then resets the event to the first one.
                labelName = CommonConstants.EventLabName[0];
                labelIndex = 0;
                setDatas();
                labelAdapter.setSelectedList(0);
                getMoreEventEvents(CommonConstants.EventLabName[0], CommonConstants.UserAuth, "app");
                break;
            case R.id.tv_screen_event_confim:
                if (getScreenId != null)
                    getScreenId.getScreenId(labelName, event_id, "");
                setDataResult();
                finish();
                break;
        }
    }

    /**
     * 返回要筛选的数据
     */
    private void setDataResult() {
        // The label is returned by name under the "eventlab_id" key, together with the chosen
        // event id.
        Intent intent = new Intent();
        intent.putExtra("eventlab_id", labelName);
        intent.putExtra("event_id", event_id);

        LogUtils.e(className, "eventlab_id========" + labelName);
        LogUtils.e(className, "event_id========" + event_id);
        setResult(403, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }

    /**
     * 获取事件
     */
    private void getMoreEventEvents(String labelName, String auth, String requestSource) {
        LogUtils.e(className, "单条事件===labelName===" + labelName + ",,requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreEventEventsService.class).
                getMoreEventEvents(labelName, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreEventEventsResponse>() {
            @Override
            public void onSuccess(MoreEventEventsResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                // Old tags are dropped so events from the previous label don't remain, and the
                // index is reset so setEventDatas selects the first tag.
                if (eventList != null)
                    eventList.clear();
                eventIndex = 0;
                initDatas(response.getData());
                // After the tags are rebuilt, the first event becomes the default selection, both
                // highlighted and stored. This overrides any earlier tag click; a label without
                // events leaves no event chosen.
                event_title = response.getData().isEmpty() ? "" : response.getData().get(0).getEvent_title();
                event_id = response.getData().isEmpty() ? "" : response.getData().get(0).getEvent_id();
            }

            @Override
            public void onFail(String message) {
                // On failure, the event tags and the chosen event stay as they were before the
                // request.
                ProgressDialogUtil.dismissProgressDialog();
                LogUtils.e(className, "单条事件=======" + message);
            }
        });
    }
}
