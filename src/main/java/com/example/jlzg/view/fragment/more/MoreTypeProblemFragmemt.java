/*
 * Fetches problem-type statistics from the backend and draws them in three bar charts: one
 * horizontal chart for the overall counts and two vertical charts for the first two type groups. A
 * request is started when the fragment first becomes visible, each time it becomes visible again,
 * and on pull-to-refresh; all three routes go through getMoreTypeProblemData. On success the
 * horizontal chart is filled from allData and the vertical charts from data entries 0 and 1, and
 * the two titles are set. The horizontal chart's formatters read the labels list and hbResponse
 * fields, which each load updates.
 */
package com.example.jlzg.view.fragment.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseTestFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.MoreTypeProblemResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreTypeProblemService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 问题类型页面
 */

public class MoreTypeProblemFragmemt extends BaseTestFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Pull-to-refresh container. Its listener is set in onViewReady, and its spinner is stopped in
     * both request callbacks.
     */
    @ViewInject(R.id.refresh_setup_type_problem)
    private SwipeRefreshLoadMoreView mRefresh;
    //表格1的xml
    @ViewInject(R.id.chart_problem1_data)
    private BarChart mChart1;
    //表格2的xml
    @ViewInject(R.id.chart_problem3_data)
    private BarChart mChart2;
    /**
     * Horizontal chart with one bar per entry of the response's allData.
     */
    @ViewInject(R.id.chart_all_problem_data)
    private HorizontalBarChart mHChart;
    /**
     * Title for the chart built from data entry 0. It is set in the success callback.
     */
    @ViewInject(R.id.tv_type_top1)
    private TextView tvTopType1;
    /**
     * Title for the chart built from data entry 1.
     */
    @ViewInject(R.id.tv_type_top2)
    private TextView tvTopType2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_type_problem;
    }
    /**
     * Creates the fragment with an empty argument bundle, so no arguments are passed in.
     */
    public static MoreTypeProblemFragmemt newInstance() {
        Bundle bundle = new Bundle();
        MoreTypeProblemFragmemt fragment = new MoreTypeProblemFragmemt();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Registers this fragment as the refresh listener, so a pull gesture calls onRefresh.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        //设置监听
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        //设置下拉刷新圆圈的颜色
        mRefresh.setColorSchemeResources(R.color.bg_title,R.color.bg_content, R.color.bg_screen,R.color.tv_content_color);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The progress dialog is shown and data requested only when a network is available. Otherwise
     * NoNetActivity is started and no request is made.
     */
    @Override
    public void onFirstUserVisible() {//可以在这里加载数据等
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            ProgressDialogUtil.showProgressDialog(mContext,getString(R.string.loading));
            getMoreTypeProblemData(CommonConstants.UserAuth,"app");
        }else {
            Intent intent=new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Re-requests data each time the fragment becomes visible again. No progress dialog is shown
     * and no network check is done here.
     */
    @Override
    public void onUserVisible() {
        //通知去更新ui
        getMoreTypeProblemData(CommonConstants.UserAuth,"app");
    }
    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onUserInvisible() {
        LogUtils.e(TAG,"333333====onUserInvisible: fragment不可见（切换掉或者onPause）");
    }
    //获取后台问题类型
    private void getMoreTypeProblemData(String auth,String requestSource){
        LogUtils.e(TAG,"问题类型请求参数：：：auth==="+auth+"requestSource==="+requestSource);
        // The success handler reads data entries 0 and 1, so the response must hold at least two
        // data entries and a non-empty allData for the charts and titles to be filled.
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreTypeProblemService.class).getMoreTypeProblem(auth,requestSource),
                new RetrofitPresenter.IResponseListener<MoreTypeProblemResponse>() {
            @Override
            public void onSuccess(MoreTypeProblemResponse moreTypeProblemResponse) {
                ProgressDialogUtil.dismissProgressDialog();
                // The dialog and spinner are cleared before the charts are built, so a slow chart
                // setup does not leave the spinner running.
                mRefresh.setRefreshing(false);//刷新失败或成后设置刷新状态为false
                // Builds the horizontal chart from allData, then each vertical chart from its own
                // data entry. The calls touch separate charts, so their order does not matter.
                initHChatData(moreTypeProblemResponse);
                initChatData(moreTypeProblemResponse,0,mChart1);
                initChatData(moreTypeProblemResponse,1,mChart2);
                tvTopType1.setText(moreTypeProblemResponse.getData().get(0).getType()+"问题类型分布");
                tvTopType2.setText(moreTypeProblemResponse.getData().get(1).getType()+"问题类型分布");
                LogUtils.e(TAG,"问题类型==="+moreTypeProblemResponse.toString());
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);//刷新失败或成后设置刷新状态为false
                ToastUtils.showShortMessage(mContext, ""+error.toString());
                LogUtils.e(TAG,"问题类型==="+error.toString());
            }
        });
    }
    /**
     * Both teardown hooks only call through to the base class and log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG,"onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG,"onDestroyView");
    }
    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same request as the visibility callbacks.
        getMoreTypeProblemData(CommonConstants.UserAuth,"app");
    }


/**
 * 初始化柱状图
 *
 */
private void initChatData(MoreTypeProblemResponse moreTypeProblemResponse,int position,BarChart mChart) {

    //不显示描述
    mChart.getDescription().setEnabled(false);
    // Logs the chart's max visible count before and after the next setting is applied.
    LogUtils.e(TAG,"getMaxVisibleCount========="+mChart.getMaxVisibleCount());
    //图的子类动画的最大可见条目数
    mChart.setMaxVisibleValueCount(moreTypeProblemResponse.getData().get(position).getListSubject().size());
    LogUtils.e(TAG,"getMaxVisibleCount====2====="+mChart.getMaxVisibleCount());
    //表格本身可缩放性 false
    mChart.setPinchZoom(false);
    //不可点击
    mChart.setTouchEnabled(false);
    //不可拖动
    mChart.setDragEnabled(false);
    //不可缩放
    mChart.setScaleEnabled(false);
    //X轴不可缩放
    mChart.setScaleXEnabled(false);
    // These are the View scale properties rather than chart zoom. Resetting them to 1 keeps the
    // chart drawn at its normal size.
    mChart.setScaleX(1f);
    mChart.setScaleY(1f);

    mChart.setScaleYEnabled(false);
    mChart.setDoubleTapToZoomEnabled(false);
    //不显示阴影
    mChart.setDrawBarShadow(false);
    //不绘制网格背景
    mChart.setDrawGridBackground(false);
    //X坐标轴相关设置
    XAxis xAxis = mChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    // externalSkin picks between the tv_chat and light_color resources for the axis colors; the
    // same choice is repeated for each colored element.
    if (externalSkin){
        xAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
    }else {
        xAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
    }
    // Bottom labels are tilted 55 degrees so that adjacent subject names overlap less.
    xAxis.setLabelRotationAngle(55f);
    //右侧坐标轴相关设置
    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);
    //左侧坐标轴相关设置
    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.setAxisMinValue(0.5f);
    if (externalSkin){
        leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
    }else {
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
    }
    leftAxis.setTextSize(9f);
    leftAxis.setDrawGridLines(false);

    // One bar is built per subject in the listSubject of the chosen data entry.
    setData(moreTypeProblemResponse.getData().get(position).getListSubject().size(), moreTypeProblemResponse,mChart,position);
    // The bars grow upward over 1000 ms, and this replays on every load.
    mChart.animateY(1000);
    //隐藏图例
    Legend mLegend = mChart.getLegend();
   mLegend.setEnabled(false);
}

    /**
     * 拼装数据
     *
     * @param count
     */
    private void setData(int count,final MoreTypeProblemResponse moreTypeProblemResponse,BarChart mChart,final int pos) {
        // Subject names are collected in list order, so name i labels the bar at x = i.
        final ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xVals.add(moreTypeProblemResponse.getData().get(pos).getListSubject().get(i).getName());
        }
        //纵轴
        //能展示的 图表 数据样式
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is used as an index into the names. Names longer than 7
                // characters are cut to their first 8; for example, "ABCDEFGHIJ" (10 characters)
                // is shown as "ABCDEFGH", while a 7-character name is shown whole.
                if (xVals.get((int) value).length()>7){
                    return xVals.get((int) value).substring(0, 8);
                }else {
                    return xVals.get((int) value);
                }

            }

        };
        final XAxis xAxis = mChart.getXAxis();
        if (externalSkin){
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));

        }else {
            xAxis.setTextColor(Color.WHITE);
        }
        xAxis.setTextSize(9f);
        // The label count equals the subject count, so each bar can get its own label.
        xAxis.setLabelCount(moreTypeProblemResponse.getData().get(pos).getListSubject().size());
        xAxis.setValueFormatter(formatter);
        //填充柱状数据
        for (int i = 0; i < count; i++) {
            // The bar at x = i takes its height from getValue() of subject i.
            yVals1.add(new BarEntry(i, moreTypeProblemResponse.getData().get(pos).getListSubject().get(i).getValue()));
        }
        //如果表格里有数据的话
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // On later loads the chart already holds a data set. Its values are replaced in place,
            // so the styling chosen on the first load stays.
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            //绘制表格的样式
            BarDataSet set1;
            // First load: creates the data set with its colors and with value labels hidden.
            set1 = new BarDataSet(yVals1, "数量");
            set1.setValueTextColor(Color.WHITE);//数值文字的颜色
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);//柱子的颜色
            set1.setDrawValues(false);//不显示数值
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            // Each bar takes 0.4 of the space between x positions.
            data.setBarWidth(0.4f);
            mChart.setData(data);
            mChart.setFitBars(true);
        }
        // Forces a redraw for both the reuse and the create paths.
        mChart.invalidate();
    }

    /**
     * 横向柱状图 mHChart 的初始化
     * @param moreTypeProblemResponse
     */
    ArrayList<String> labels = new ArrayList<>();
    /**
     * Styles the horizontal chart's axes and legend, then fills it through setHBData. The axis
     * formatters read the shared labels list.
     */
    private void initHChatData(final MoreTypeProblemResponse moreTypeProblemResponse) {
        mHChart.setDrawBarShadow(false);
        //如果设置为true，每一个 值都是直接显示在每个bar的上面
        mHChart.setDrawValueAboveBar(true);
        //不显示描述
        mHChart.getDescription().setEnabled(false);
        //图的子类动画的最大可见条目数
        mHChart.setMaxVisibleValueCount(60);
        //设置两个轴不是同时缩放
        mHChart.setPinchZoom(false);
        //不可点击
        mHChart.setTouchEnabled(false);
        //不可拖动
        mHChart.setDragEnabled(false);
        //不可缩放
        mHChart.setScaleEnabled(false);
        //X轴不可缩放
        mHChart.setScaleXEnabled(false);
        mHChart.setScaleX(1f);
        mHChart.setScaleY(1f);

        mHChart.setScaleYEnabled(false);
        mHChart.setDoubleTapToZoomEnabled(false);
        //不绘制网格背景
        mHChart.setDrawGridBackground(false);
        //X坐标轴 相关
        labels.add("");
        // Together with the line above, each call appends five empty strings to labels, so after n
        // loads the list holds 5n entries, all empty.
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");

        XAxis xAxis = mHChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        if (externalSkin){
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
            xAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        }else {
            xAxis.setTextColor(Color.WHITE);
            xAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        xAxis.setDrawGridLines(false);
        // Labels on this axis are at least 10 units apart, with about three of them.
        xAxis.setGranularity(10f);
        xAxis.setLabelCount(3);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The index is the value divided by the number of data entries. For example, with
                // 2 entries a value of 6 reads labels[3], which is an empty string.
                return labels.get((int) (value / moreTypeProblemResponse.data.size()));
            }
        });
        //左侧坐标轴相关设置
        YAxis leftAxis = mHChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        if (externalSkin){
            leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        }else {
            leftAxis.setTextColor(Color.WHITE);
        }

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawTopYLabelEntry(false);
        leftAxis.setDrawGridLines(false);
        // The value axis starts at zero so that bar lengths match the counts.
        leftAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The index is the value modulo the number of data entries. With 2 entries, a
                // value of 5 reads labels[1], so the text shown is empty.
                return labels.get((int) (value % moreTypeProblemResponse.data.size()));

            }
        });
        //右侧坐标轴相关设置
        YAxis rightAxis = mHChart.getAxisRight();
        if (externalSkin){
            rightAxis.setTextColor(getResources().getColor(R.color.tv_chat));
            rightAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        }else {
            rightAxis.setTextColor(Color.WHITE);
            rightAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // Unlike the left axis, the right axis also draws its topmost label.
        rightAxis.setDrawTopYLabelEntry(true);
        // One bar is built per entry of allData.
        setHBData(moreTypeProblemResponse.getAllData().size(), moreTypeProblemResponse);
        // Fit-bars is off here, while the vertical charts turn it on.
        mHChart.setFitBars(false);
        mHChart.animateY(1000);
        //图例样式设置，最后隐藏图例
        Legend l = mHChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        // The legend is styled but then disabled, so the style settings above only matter if it is
        // enabled again.
        mHChart.getLegend().setEnabled(false);
    }
    /**
     * The response the horizontal bars show; their value labels read it.
     */
    private MoreTypeProblemResponse hbResponse;

    private void setHBData(int count, final MoreTypeProblemResponse moreTypeProblemResponse) {
        // Stored before the bars are built. The value formatter is attached only when the data set
        // is first created, and it reads this field, so labels follow the latest response even on
        // the reuse path.
        hbResponse = moreTypeProblemResponse;

        //能展示的 图表 数据样式
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        //填充柱状数据
        for (int i = 0; i < count; i++) {
            // getNum() must hold a numeric string, or Float.parseFloat throws
            // NumberFormatException. count is getAllData().size().
            float val = Float.parseFloat(moreTypeProblemResponse.getAllData().get(i).getNum());
            // The bar at x = i shows the parsed count of allData entry i.
            yVals1.add(new BarEntry(i, val));

        }
        //如果表格里有数据的话
        if (mHChart.getData() != null &&
                mHChart.getData().getDataSetCount() > 0) {
            // Reuse path: values are swapped in place, and the value text color is set to
            // light_color whatever externalSkin is.
            BarDataSet set1 = (BarDataSet) mHChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTextColor(getResources().getColor(R.color.light_color));
            mHChart.getData().notifyDataChanged();
            mHChart.notifyDataSetChanged();
        } else {
            //绘制表格的样式
            BarDataSet set1;
            // First load: creates the data set, then sets the value text size, color and formatter
            // on the BarData that wraps it.
            set1 = new BarDataSet(yVals1, "来源");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(9f);//设置集合里面的字的大小
            if (externalSkin){
                data.setValueTextColor(getResources().getColor(R.color.tv_chat));//数值文字的颜色
            }else {
                data.setValueTextColor(getResources().getColor(R.color.light_color));//数值文字的颜色
            }
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    // The bar label is the theme label followed by the count and "条", from the
                    // latest response. The modulo keeps the index inside getAllData(); with 3
                    // entries, an x of 3 maps back to entry 0.
                    return hbResponse.getAllData().get((int) entry.getX() % hbResponse.getAllData().size()).getThemeLabel()
                            + hbResponse.getAllData().get((int) entry.getX() % hbResponse.getAllData().size()).getNum()+"条";
                }
            });
            // Bars take 0.4 of each slot. There is no invalidate here; the animateY call in
            // initHChatData that follows redraws the chart.
            data.setBarWidth(0.4f);

            // Attaching the data here makes later loads take the reuse branch above.
            mHChart.setData(data);

        }
    }
}
