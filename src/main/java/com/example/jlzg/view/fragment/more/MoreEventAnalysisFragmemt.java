/*
 * Shows an analysis screen for one public-opinion event: a summary with risk and trend icons, a
 * timeline, a grid of network accounts and a horizontal bar chart of opinions. On first visibility
 * it asks for the event ids under the first label, takes the first id and fires three independent
 * requests (summary, timeline, accounts plus opinions), each filling its own section from its
 * callback. Tapping the search area opens a picker activity, and its result reruns the same three
 * requests with the chosen event id and label. The opinion list in topicdata is shared by the
 * chart's axis setup, its bar data and its value formatter, so it must be set before the chart is
 * built. onDestroyView drops the timeline list, the adapters and the label list.
 */
package com.example.jlzg.view.fragment.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseTestFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.MoreEventDatasEntity;
import com.example.jlzg.modle.entiy.MoreEventOneEntity;
import com.example.jlzg.modle.entiy.MoreLabelOpinionEntity;
import com.example.jlzg.modle.entiy.MoreTopicNumberEntity;
import com.example.jlzg.modle.entiy.Trace;
import com.example.jlzg.modle.response.MoreEventDatasResponse;
import com.example.jlzg.modle.response.MoreEventEventsResponse;
import com.example.jlzg.modle.response.MoreEventOneResponse;
import com.example.jlzg.modle.response.MoreLabelTopicResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreEventDatasService;
import com.example.jlzg.presenter.service.MoreEventEventsService;
import com.example.jlzg.presenter.service.MoreEventOneService;
import com.example.jlzg.presenter.service.MoreLabelTopicService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.activity.more.MoreScreenEventActivity;
import com.example.jlzg.view.adapter.MoreTopicNumberAdapter;
import com.example.jlzg.view.adapter.TraceListAdapter;
import com.example.jlzg.view.diyview.DDGridView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Each screen section is filled by its own response callback, so the sections update independently
 * and can show data from different requests at once.
 */
public class MoreEventAnalysisFragmemt extends BaseTestFragment {

    private View view;

    /**
     * The arguments Bundle is empty; no argument is read back anywhere in this class.
     */
    public static MoreEventAnalysisFragmemt newInstance() {
        Bundle args = new Bundle();
        MoreEventAnalysisFragmemt fragment = new MoreEventAnalysisFragmemt();
        fragment.setArguments(args);
        return fragment;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_event_analysis;
    }

    @Override
    protected void onViewReady() {
        // Listeners go on only after the views are ready, because rlt_search_event is an injected
        // view that is null before then.
        super.onViewReady();
        //设置监听
        rlt_search_event.setOnClickListener(this);
    }

    @ViewInject(R.id.rlt_search_event)
    private RelativeLayout rlt_search_event;
    @ViewInject(R.id.tv_event_titleall)
    private TextView tv_event_titleall;

    @ViewInject(R.id.tv_event_title)
    private TextView tv_event_title;
    @ViewInject(R.id.img_event_grade)
    private ImageView img_event_grade;
    @ViewInject(R.id.tv_event_value)
    private TextView tv_event_value;

    @ViewInject(R.id.img_event_prob)
    private ImageView img_event_prob;
    @ViewInject(R.id.tv_envent_prob_value)
    private TextView tv_envent_prob_value;

    @ViewInject(R.id.tv_envnt_descriptor)
    private TextView tv_envnt_descriptor;

    @ViewInject(R.id.rvTrace)
    private RecyclerView rvTrace;

    @ViewInject(R.id.tv_no_data2)//只针对时间轴
    private TextView textViewShow;

    @ViewInject(R.id.tv_no_data1)
    private TextView tv_no_data1;

    //网络账号列表
    @ViewInject(R.id.aa_lv_detail)
    private DDGridView mListV;

    //意见列表
    @ViewInject(R.id.chart_all_problem_data)
    private HorizontalBarChart mHChart;

    /**
     * Rebuilt with five empty strings on every chart initialisation and emptied in onDestroyView.
     */
    private ArrayList<String> mExplain;

    private List<Trace> traceList;
    private TraceListAdapter adapter;//时间轴

    private MoreTopicNumberAdapter mLeaderAdapter;//综合数据列表、网络账号列表

    /**
     * Stays null until the first response that carries a non-empty opinion list, so the chart is
     * never built before that; the value formatter reads this field directly, so replacing or
     * clearing it changes the bar labels.
     */
    private ArrayList<MoreTopicNumberEntity> topicdata;//意见列表

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Keeps the account grid from taking focus.
        mListV.setFocusable(false);
        LogUtils.e(TAG, "MoreEventAnalysisFragmemt");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rlt_search_event:
                intent.setClass(getActivity(), MoreScreenEventActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, a picker instance already in the task is brought
                // forward and given the intent, instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The chosen event comes back through onActivityResult with this same request
                // code, which is the only code that method acts on.
                startActivityForResult(intent, CommonConstants.REQUEST_CODE_MOER_TERMSCREEN_ACTIVITY);
                break;
        }
    }

    /**
     * fragment可见，第一次加载时，才执行事件操作
     */
    @Override
    public void onFirstUserVisible() {
        LogUtils.e(TAG, "5555555====onFirstUserVisible: 第一次fragment可见（进行初始化工作）");
        // Without a network the dialog is never shown and no request is made; only NoNetActivity
        // is opened.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            textViewShow.setVisibility(View.GONE);//只针对时间轴
            // This dialog is dismissed by the callbacks of getOneEventData and getEventDatas, or
            // by the event-id request when it fails or finds no event.
            ProgressDialogUtil.showProgressDialog(mContext, "正在获取数据...");
            // Starts the chain on the first label: the event-id request runs first and its success
            // callback launches the three data requests.
            getMoreEventEvents(CommonConstants.EventLabName[0], CommonConstants.UserAuth, "app");
        } else {  //无网络
            Intent intent_NoNet = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent_NoNet);
        }
    }

    /**
     * fragment可见，执行事件操作
     */
    @Override
    public void onUserVisible() {
        LogUtils.e(TAG, "5555555====onUserVisible: fragment可见（切换回来或者onResume）");
    }

    /*隐藏的时候调用*/
    @Override
    public void onFirstUserInvisible() {
        LogUtils.e(TAG, "5555555====onFirstUserInvisible: 第一次fragment不可见（不建议在此处理事件）");
    }

    /*隐藏的时候调用*/
    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        // Dropping the lists and adapters here lets them be freed with the view; a response that
        // arrives later still rebuilds traceList and its adapter through initTimeData.
        super.onDestroyView();
        if (traceList != null) {
            traceList.clear();
            traceList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (mExplain != null) {
            mExplain.clear();
            mExplain = null;
        }
        if (mLeaderAdapter != null) {
            mLeaderAdapter = null;
        }
    }


    /**
     * 设置bar chart的数据
     *
     * @param cnt
     */
    private void setData(int cnt) {
        // Makes one bar per opinion, with x set to the list index and y to the parsed count, so
        // nums "12" and "5" give entries (0,12) and (1,5); cnt must not exceed topicdata.size().
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < cnt; i++) {
            entries.add(new BarEntry(i, Float.parseFloat(topicdata.get(i).getNum())));
        }
        BarDataSet set;
        // After the first build the existing data set is reused: only its values and text color
        // change, while the colors, bar width and any formatter from the first build stay in
        // place.
        if (mHChart.getData() != null &&
                mHChart.getData().getDataSetCount() > 0) {
            set = (BarDataSet) mHChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            set.setValueTextColor(getResources().getColor(R.color.light_color));
            // Both notifications are needed: the first recomputes the data's min and max, the
            // second makes the chart recompute its axes before redrawing.
            mHChart.getData().notifyDataChanged();
            mHChart.notifyDataSetChanged();
        } else {
            set = new BarDataSet(entries, "来源");
            set.setColors(ColorTemplate.MATERIAL_COLORSmm);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(9f);
            ArrayList<IBarDataSet> iBarDataSets = new ArrayList<IBarDataSet>();
            // externalSkin is a flag from the base class; it switches the value text from
            // light_color to tv_chat, the same switch used for the axes in initHChatData.
            if (externalSkin) {
                data.setValueTextColor(getResources().getColor(R.color.tv_chat));
            } else {
                data.setValueTextColor(getResources().getColor(R.color.light_color));
            }
            // The size guard matters because the formatter takes the index modulo the list size;
            // if the first build happens with an empty list, no formatter is attached and the
            // reuse branch never adds one, so bars keep their numeric values.
            if (topicdata.size() > 0) {
                data.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // Shows the opinion text in place of the number: with three opinions, the
                        // bar at x = 2.0 becomes index 2 % 3 = 2 and shows
                        // topicdata.get(2).getOpinion().
                        return topicdata.get(((int) entry.getX()) % topicdata.size()).getOpinion();
                    }
                });
            }
            // Bars sit one x unit apart, so 0.45 leaves a bit more than half of each slot empty.
            data.setBarWidth(0.45f);
            mHChart.setData(data);
        }
    }

    /**
     * 初始化bar chart
     */
    private void initHChatData() {
        // Builds a chart that ignores touch, drag and zoom, then fills it through setData; it
        // reads topicdata.size() both for the left axis and for the bar count, so topicdata must
        // be non-null when this runs.
        mHChart.setDrawBarShadow(false);
        mHChart.setDrawValueAboveBar(true);
        mHChart.getDescription().setEnabled(false);
        // MPAndroidChart draws the value labels only while fewer than this many entries are
        // visible.
        mHChart.setMaxVisibleValueCount(60);
        mHChart.setPinchZoom(false);
        mHChart.setTouchEnabled(false);//点击事件
        mHChart.setDragEnabled(false);
        mHChart.setScaleEnabled(false);
        mHChart.setScaleXEnabled(false);//X轴布局拉伸
        // These are the View's own scale properties, not chart zoom; 1f keeps the view at its
        // normal size.
        mHChart.setScaleX(1f);
        mHChart.setScaleY(1f);
        mHChart.setScaleYEnabled(false);//y轴布局拉伸
        mHChart.setDoubleTapToZoomEnabled(false);//双击放大
        mHChart.setDrawGridBackground(false);
        mExplain = new ArrayList<String>();
        mExplain.add("");
        mExplain.add("");
        mExplain.add("");
        mExplain.add("");
        mExplain.add("");
        // Logs the label count, which is always five here.
        LogUtils.e(TAG, "=====mExplain=======" + mExplain.size());
        XAxis xAxis = mHChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        if (externalSkin) {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
            xAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            xAxis.setTextColor(Color.WHITE);
            xAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        xAxis.setDrawGridLines(false);
        // Granularity sets a minimum step of 10 between category-axis labels, with at most three
        // labels requested.
        xAxis.setGranularity(10f);
        xAxis.setLabelCount(3);
        YAxis leftAxis = mHChart.getAxisLeft();
        // One label for each opinion on the left value axis.
        leftAxis.setLabelCount(topicdata.size());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        if (externalSkin) {
            leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            leftAxis.setTextColor(Color.WHITE);
        }
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawTopYLabelEntry(false);

        leftAxis.setDrawGridLines(false);
        // Both value axes start at zero, so every bar grows from the axis line even when all
        // counts are large.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mHChart.getAxisRight();
        if (externalSkin) {
            rightAxis.setTextColor(getResources().getColor(R.color.tv_chat));
            rightAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            rightAxis.setTextColor(Color.WHITE);
            rightAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawTopYLabelEntry(true);
        // Data is set after the axes are styled; each call also replays the one-second grow
        // animation.
        setData(topicdata.size());
        mHChart.setFitBars(false);
        mHChart.animateY(1000);
        Legend l = mHChart.getLegend();  //获取图例描述
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        // The legend settings above are kept, but the legend itself is hidden, so they only take
        // effect if it is enabled again.
        mHChart.getLegend().setEnabled(false);  //设置图例描述为false
    }

    /**
     * 综合数据列表
     */
    private void initLeaderDatas(ArrayList<MoreLabelOpinionEntity> mLeaderDatas) {
        // A new adapter replaces the old one on every successful response, so the grid always
        // shows just the latest list.
        mLeaderAdapter = new MoreTopicNumberAdapter(getActivity(), mLeaderDatas);
        mListV.setAdapter(mLeaderAdapter);
        mLeaderAdapter.notifyDataSetChanged();
    }

    /**
     * 本条事件的概况
     */
    private void initSummaryData(MoreEventOneEntity event) {
        // event must be non-null; every field it reads is used without a null check.
        tv_event_title.setText(event.getEvent_title());

        //识别风险状况
        tv_event_value.setText(event.getRisk().substring(0, event.getRisk().length() - 2));

        tv_envent_prob_value.setText(event.getDrift());

        tv_envnt_descriptor.setText(event.getEvent_desc());

        // The icon is chosen by the full, untrimmed risk string; a value matching none of the four
        // cases leaves whatever image was shown before.
        switch (event.getRisk()) {
            case "破坏性舆情":
                img_event_grade.setImageResource(R.mipmap.icon_qianzhi_pohuai);
                break;
            case "发酵性舆情":
                img_event_grade.setImageResource(R.mipmap.icon_qianzhi_fajiao);
                break;
            case "风险性舆情":
                img_event_grade.setImageResource(R.mipmap.icon_qianzhi_fengxian);
                break;
            case "植物性舆情":
                img_event_grade.setImageResource(R.mipmap.icon_qianzhi_zhiwu);
                break;
        }

        // Any trend other than the two matched values, including an empty string, shows the down
        // icon; a null trend throws, because a switch on a null String raises
        // NullPointerException.
        switch (event.getDrift()) {
            case "升高":
                img_event_prob.setImageResource(R.mipmap.icon_yingdui_up);
                break;
            case "持平":
                img_event_prob.setImageResource(R.mipmap.icon_yingdui_fiat);
                break;
            default:
                img_event_prob.setImageResource(R.mipmap.icon_qianzhi_down);
                break;
        }
    }


    /**
     * 时间轴
     */
    private void initTimeData(ArrayList<MoreEventDatasEntity> timeline) {
        //初始化
        traceList = new ArrayList<>();
        // Each timeline entity becomes a Trace of publish date, content and title, kept in server
        // order.
        for (int item = 0; item < timeline.size(); item++) {
            traceList.add(new Trace(timeline.get(item).getPublishDate(), timeline.get(item).getContent(), timeline.get(item).getTitle()));
        }

        //设置适配器
        adapter = new TraceListAdapter(getActivity(), traceList);
        //设置布局管理器
        rvTrace.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置adapter
        rvTrace.setAdapter(adapter);
    }


    /**
     * 启动三个解析接口的数据
     *
     * @param eventId
     * @param labelName
     * @param auth
     * @param requestSource
     */
    private void getDatas(String eventId, String labelName, String auth, String requestSource) {
        //1、getOneEventData 事件概括类的数据
        getOneEventData(eventId, labelName, auth, requestSource);
        //2、 getEventDatas 时间轴数据
        getEventDatas(eventId, labelName, auth, requestSource);
        //3、网络账号、意见列表
        getMoreLabelTopicData(eventId, labelName, auth, requestSource);
    }


    /**
     * 单条数据的接口
     */
    private void getOneEventData(String eventId, String labelName, String auth, String requestSource) {
        LogUtils.e(TAG, "事件 概括===" + "labelName===" + labelName + ",,eventId===" + eventId + ",,requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreEventOneService.class)
                .getMoreEventOne(eventId, labelName, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreEventOneResponse>() {
            @Override
            public void onSuccess(MoreEventOneResponse mResponse) {
                ProgressDialogUtil.dismissProgressDialog();
                LogUtils.e(TAG, "==获取单条数据的====" + mResponse.getData().toString());
                // Only the response is checked for null; a null data object reaches
                // initSummaryData and fails there.
                if (mResponse != null) {
                    initSummaryData(mResponse.getData());
                } else {
                    ToastUtils.showShortMessage(mContext, getResources().getString(R.string.data_err));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(mContext, errorMsg);
                LogUtils.e(TAG, "==获取单条数据的====" + errorMsg);
            }
        });
    }

    /**
     * getEventDatas 一个事件的时间轴
     */
    private void getEventDatas(String eventId, String labelName, String auth, String requestSource) {
        LogUtils.e(TAG, "事件 时间轴===" + "labelName===" + labelName + ",,eventId===" + eventId + ",,requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreEventDatasService.class)
                .getMoreEventDatas(eventId, labelName, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreEventDatasResponse>() {
            @Override
            public void onSuccess(MoreEventDatasResponse mResponse) {
                ProgressDialogUtil.dismissProgressDialog();
                LogUtils.e(TAG, "- 时间轴所需数据==---" + mResponse.getStatus());
                // The first item is logged only when the list is non-empty.
                if (mResponse.getData().size() > 0) {
                    LogUtils.e(TAG, "- 时间轴所需数据==---" + mResponse.getData().get(0).toString());
                }

                // An empty timeline shows the data_err toast and leaves the previous timeline on
                // screen.
                if (mResponse != null && mResponse.getData().size() > 0) {
                    try {
                        initTimeData(mResponse.getData());
                    } catch (NullPointerException e) {
                        LogUtils.e(TAG, "====508===getMessage===时间轴所需数据==" + e.getMessage());
                    }
                } else {
                    ToastUtils.showShortMessage(mContext, getResources().getString(R.string.data_err));
                }

            }

            @Override
            public void onFail(String errorMsg) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(mContext, errorMsg);
                LogUtils.e(TAG, "-时间轴所需数据---" + errorMsg);

            }
        });
    }


    /**
     * getMoreLabelTopicData 网络账号、意见列表
     */
    private void getMoreLabelTopicData(String eventId, String labelName, String auth, String requestSource) {
        LogUtils.e(TAG, "网络账号 及 意见列表===" + "labelName===" + labelName + ",,eventId===" + eventId + ",,requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreLabelTopicService.class)
                .getMoreLabelTopic(eventId, labelName, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreLabelTopicResponse>() {
            @Override
            public void onSuccess(MoreLabelTopicResponse mResponse) {
                // This callback never closes the progress dialog; it is left to the summary and
                // timeline callbacks.
                LogUtils.e(TAG, "网络账号===============" + mResponse.getData());
                LogUtils.e(TAG, "意见列表===============" + mResponse.getTopicdata());
                if (mResponse != null) {
                    if (mResponse.getData() != null && mResponse.getData().size() > 0) {
                        //网络账号
                        initLeaderDatas(mResponse.getData());
                        // The no-data text is shown only when the account list is null or empty;
                        // in that case the previous grid adapter is left in place.
                        tv_no_data1.setVisibility(View.GONE);
                    } else {
                        tv_no_data1.setVisibility(View.VISIBLE);
                    }
                    // Empties the old list in place, the same list the chart formatter reads,
                    // before any replacement.
                    if (topicdata != null) {
                        topicdata.clear();
                    }
                    if (mResponse.getTopicdata() != null && mResponse.getTopicdata().size() > 0) {
                        //意见列表
                        LogUtils.e(TAG, "=====mResponse.getTopicdata() != null==");
                        // The response's list becomes the shared field used by the axis setup,
                        // setData and the formatter.
                        topicdata = mResponse.getTopicdata();
                        try {
                            //意见列表画表格
                            initHChatData();
                        } catch (NullPointerException e) {
                            LogUtils.e(TAG, "==559===e==" + e.getMessage());
                        }
                    } else if (topicdata != null) {
                        //初始化没数据时的图表（从未有过意见列表时不画）
                        initHChatData();
                    }
                } else {
                    // A null response hides the account no-data text and shows the data_err toast.
                    tv_no_data1.setVisibility(View.GONE);
                    ToastUtils.showShortMessage(mContext, getResources().getString(R.string.data_err));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure is only logged, with no toast, and the chart and grid keep their
                // previous content.
                LogUtils.e(TAG, "网络账号 及 意见列表===" + errorMsg);
            }
        });
    }


    //-----------------------页面和接口数据联动----------------------------------------------------------------------------

    /**
     * 获取事件的id
     */
    private void getMoreEventEvents(String labName, String auth, String requestSource) {
        LogUtils.e(TAG, "获取事件Id===" + "labelName===" + labName + ",,requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreEventEventsService.class)
                .getMoreEventEvents(labName, auth, requestSource), new RetrofitPresenter.IResponseListener<MoreEventEventsResponse>() {
            @Override
            public void onSuccess(MoreEventEventsResponse response) {
                LogUtils.e(TAG, "=====获取事件Id=======" + response.getData().toString());

                // Only the first event id is used; an empty list closes the dialog and shows
                // data_err, since no further request will run to close it.
                if (response != null && response.getData().size() > 0) {
                    //用第一个事件的event_id去获取其它三个接口的值
                    getDatas(response.getData().get(0).getEvent_id(), CommonConstants.EventLabName[0], CommonConstants.UserAuth, "app");
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtils.showShortMessage(mContext, getResources().getString(R.string.data_err));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Closing the dialog here matters because none of the three data requests are
                // started after a failure.
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(mContext, errorMsg);
                LogUtils.e(TAG, "单条事件=======" + errorMsg);
            }
        });
    }


    /**
     * 获取筛选后的信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is shown for every returned result, before the request code or data are
        // checked.
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.e(TAG, "requestCode============" + requestCode);
        // This dialog is dismissed by the callbacks of the requests that getDatas starts, or
        // below when the picker gave no result.
        ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
        //无网络
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Without a network NoNetActivity is opened, but the method still goes on to handle
            // the result below.
            Intent intent_NoNet = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent_NoNet);
        }
        if (data != null && (!data.getExtras().equals(""))) {
            LogUtils.e(TAG, "onActivityResult.(\"eventlab_id\")=========" + data.getExtras().getString("eventlab_id"));
            LogUtils.e(TAG, "onActivityResult.(\"event_id\")==" + data.getExtras().getString("event_id"));
            switch (requestCode) {
                case CommonConstants.REQUEST_CODE_MOER_TERMSCREEN_ACTIVITY:
                    // The title shows the eventlab_id extra, which is also passed as the label for
                    // the three requests that follow.
                    tv_event_titleall.setText(data.getExtras().getString("eventlab_id"));//标题赋值
                    getDatas(data.getExtras().getString("event_id"), data.getExtras().getString("eventlab_id"), CommonConstants.UserAuth, "app");
                    break;
            }
        } else {
            // When no data comes back, no request is started, so the dialog is closed here.
            ProgressDialogUtil.dismissProgressDialog();
            LogUtils.e(TAG, "data========" + data);
        }
    }

}
