/*
 * Shows a weekly two-line trend chart built with MPAndroidChart: one line for the all_week counts
 * and one for the trade_week counts of a WeekAllTendencyResponse, with dates on the x axis. The
 * public entry point is updateAllData, which copies both count series into lists and calls
 * initdatas. initdatas finds each series' maximum, styles the chart, calls setData to build or
 * refill the two datasets, and sizes the left axis from those same maxima. A local broadcast
 * receiver registered in onInitViews switches between day and night colors and stores the choice
 * in the inherited externalSkin flag, which later redraws read.
 */
package com.example.jlzg.view.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.modle.response.WeekAllTendencyResponse;
import com.example.jlzg.utils.DensityUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Collections;

import org.xutils.view.annotation.ViewInject;

public class WeekChatAllFragment extends BaseFragment {

    @ViewInject(R.id.chart_week_data)
    private LineChart mChart;
    @ViewInject(R.id.test_shuliang)
    private TextView tvShuliang;
    /**
     * Both lists are refilled by updateAllData on every update and then sorted ascending in
     * initdatas, so after an update their order is not the week order.
     */
    private ArrayList<Integer> mTradeCounts = new ArrayList<>(), mAllCounts = new ArrayList<>();
    /**
     * Recomputed on every update. They decide both whether setData divides every point by 1000 and
     * which left axis maximum initdatas picks.
     */
    private int tradeMax = 0, allMax = 0;
    /**
     * isSkinYes holds the last skin broadcast received; true means the day colors.
     */
    private boolean isVisibleOne = false, isSkinYes = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in onInitViews and unregistered in onDestroyView.
     */
    private BroadcastReceiver skinReceiver;

    /**
     * The arguments bundle is empty; the fragment receives its data later through updateAllData.
     */
    public static WeekChatAllFragment newInstance() {
        Bundle args = new Bundle();
        WeekChatAllFragment fragment = new WeekChatAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weekchatall;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Runs on every visibility change, whether the fragment is being shown or hidden. When no
        // network is available it opens NoNetActivity on top, and the fragment itself stays in
        // place.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        isVisibleOne = true;
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        // Any other action is ignored. initSkin recolors the chart at once, while externalSkin
        // makes the next initdatas call build with the same colors.
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        initSkin(isSkinYes);
                        externalSkin = true;
                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        initSkin(isSkinYes);
                        break;
                }
            }
        };
        //注册广播
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    /**
     * true selects the day look (white background, tv_chat labels) and false the night look
     * (drawable background, tv_chat_color labels). Only the background, the x axis labels and the
     * left axis labels change.
     */
    private void initSkin(boolean skin) {
        if (skin == true) {//白天
            mChart.setBackgroundResource(R.color.white);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));
        } else {//晚上
            mChart.setBackgroundResource(R.drawable.shape_chatmap_wathet);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));
        }
    }

    /**
     * tradeMax is the largest trade_week count and allMax the largest all_week count: after sorting
     * in ascending order, the last element is the maximum. An empty list throws here, and
     * updateAllData catches it, so the chart is left as it was. The sort also reorders mTradeCounts and
     * mAllCounts in place.
     */
    private void initdatas(final WeekAllTendencyResponse response) {
        Collections.sort(mTradeCounts);
        Collections.sort(mAllCounts);
        tradeMax = mTradeCounts.get(mTradeCounts.size() - 1);
        allMax = mAllCounts.get(mAllCounts.size() - 1);
        LogUtils.e(TAG, "total==" + tradeMax);
        LogUtils.e(TAG, "ntotal==" + allMax);

        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);//设置一个摩擦系数
        mChart.setDragEnabled(true);//设置是否可以通过拖动移动图表
        mChart.setScaleEnabled(true);//设置是否可以通过双指手势缩放图表
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setViewPortOffsets(DensityUtil.dip2px(getActivity(), 28), DensityUtil.dip2px(getActivity(), 40), DensityUtil.dip2px(getActivity(), 18), DensityUtil.dip2px(getActivity(), 40));//图的 左 上 右 下
        // The background follows externalSkin, so a redraw after a skin broadcast keeps that skin.
        if (externalSkin) {
            mChart.setBackgroundResource(R.color.white);
        } else
            mChart.setBackgroundResource(R.drawable.shape_chatmap_wathet);

        XAxis xAxis = mChart.getXAxis();

        mChart.setPinchZoom(true);//一个以上的手指捏来缩放图表

        // These calls override the earlier setTouchEnabled(true) and setDragEnabled(true), so the
        // finished chart does not react to touch. Scaling is also turned off on each axis.
        mChart.setTouchEnabled(false);//是否触摸
        mChart.setDragEnabled(false);//拖动
        mChart.setScaleEnabled(true);//缩放
        mChart.setScaleXEnabled(false);//可以左右缩放
        mChart.setScaleX(1f);//向左和向右缩放值

        mChart.setScaleY(1f);//向上和向下缩放值
        mChart.setScaleYEnabled(false);//可以上下缩放


        // 触碰图标两下是否可以改变图标的大小
        mChart.setDoubleTapToZoomEnabled(false);


        // 显示图表的边界

        mChart.setDrawBorders(false);
        // tradeMax and allMax must be set before this call, because setData uses them to decide
        // whether to divide every point by 1000.
        setData(response);

        // Animates the lines being drawn in along the x axis over 1000 milliseconds, after setData
        // has supplied the new values.
        mChart.animateX(1000);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(getResources().getColor(R.color.tv_chat_color));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is styled but then disabled, so none of the legend settings above are shown.
        l.setEnabled(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        //x轴
        if (externalSkin)
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        else
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat_color));
        xAxis.setDrawGridLines(false);//设置竖线  网格线

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//轴显示位置
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setAvoidFirstLastClipping(true);
        // The axis starts at 0 with granularity 1, so labels fall on whole entry indexes, matching
        // the x values 0, 1, 2 and so on that setData assigns.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(9);
        xAxis.setLabelCount(7);
        try {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The label for an index is the date of the all_week item at that index, taken
                    // modulo the list size so any index maps into the list; for a 7-item week,
                    // value 8 shows the date of item 1. A null response gives an empty label.
                    return response == null ? "" : response.getData().all_week.get(((int) value) % response.getData().all_week.size()).getDate();


                }
            });
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "" +
                    "" + e.getMessage());
        }
        YAxis leftAxis = mChart.getAxisLeft();
        if (externalSkin)
            leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        else
            leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(9);

        // 两组数据都超过 1000 时按千显示; 轴顶取两组中较大的最大值, 两条线都在图内
        int top = Math.max(tradeMax, allMax);
        // Example: tradeMax 12000 and allMax 15500 give top 15500. top / 1000 is integer division,
        // giving 15, so the axis maximum is 17.5, above the scaled point 15.5. With 3000 and 4200,
        // the next branch gives 4 + 2 = 6.
        if (tradeMax > 10000 && allMax > 10000) {
            // The label text is set only in the two scaled branches; in the other branches
            // tvShuliang keeps whatever text it already had.
            tvShuliang.setText("\u6570\u91cf\uff08*k\uff09");
            leftAxis.setAxisMaximum(top / 1000 + 2.5f);
        } else if ((tradeMax > 1000 && allMax > 1000)) {
            tvShuliang.setText("\u6570\u91cf\uff08*k\uff09");
            leftAxis.setAxisMaximum(top / 1000 + 2f);
        } else if (tradeMax > 1000 || allMax > 1000) {
            if (top > 10000) {
                leftAxis.setAxisMaximum(top + 4000f);
            } else {
                leftAxis.setAxisMaximum(top + 1000f);
            }
        } else if (tradeMax <= 1000 && allMax <= 1000) {
            // Both series are at most 1000: 300 and 450 give 470, while 300 and 700 give 750.
            if (tradeMax <= 500 && allMax <= 500) {
                leftAxis.setAxisMaximum(top + 20f);
            } else {
                leftAxis.setAxisMaximum(top + 50f);
            }
        }

        leftAxis.setAxisMinimum(0f);//（轴最小值）
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);//变化颗粒

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);

        rightAxis.setDrawAxisLine(false);
        rightAxis.setGranularityEnabled(false);
        // With the right axis disabled, every value reads against the left axis, which both
        // datasets depend on.
        mChart.getAxisRight().setEnabled(false);

        mChart.invalidate();
    }

    private void setData(WeekAllTendencyResponse response) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        // Points are divided by 1000 under the same condition that selects the two scaled branches
        // in initdatas, so the lines and the axis use one unit; for example, num 2500 becomes 2.5.
        // The Integer-to-String-to-Float path yields the same number as a direct conversion.
        for (int i = 0; i < response.data.all_week.size(); i++) {
            if (tradeMax > 1000 && allMax > 1000) {
                values.add(new Entry(i, Float.valueOf(Integer.toString(response.data.all_week.get(i).num)) / 1000));
            } else
                values.add(new Entry(i, response.data.all_week.get(i).num));
        }

        // tradeValues comes from trade_week. Its x values also start at 0, so both lines share the
        // same index positions on the x axis.
        ArrayList<Entry> tradeValues = new ArrayList<Entry>();
        for (int i = 0; i < response.getData().trade_week.size(); i++) {
            if (tradeMax > 1000 && allMax > 1000) {
                tradeValues.add(new Entry(i, Float.valueOf(Integer.toString(response.data.trade_week.get(i).num)) / 1000));
            } else
                tradeValues.add((new Entry(i, response.data.trade_week.get(i).num)));
        }
        LineDataSet set1, set2;

        // After the first update the chart already holds two datasets, so they are refilled in
        // place at index 0 (all_week) and index 1 (trade_week), and the styling below is kept.
        // notifyDataChanged recomputes the data bounds, and notifyDataSetChanged makes the chart
        // recalculate before initdatas invalidates it.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(values);
            set2.setValues(tradeValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "\u7528\u6237");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setColor(getResources().getColor(R.color.chart_all_color));
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);

            // set1 uses cubic curves and set2 horizontal Bezier curves. Circles and value labels
            // are off on both, so the value text settings on the LineData have nothing to draw.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//曲线
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));

            // create a dataset and give it a type
            set2 = new LineDataSet(tradeValues, "\u884c\u4e1a");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.RED);
            set2.setColor(getResources().getColor(R.color.chart_not_color));
            set2.setCircleColor(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setDrawValues(false);
            set2.setDrawCircles(false);
            set2.setDrawCircleHole(false);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the datasets
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            // set data
            mChart.setData(data);
        }
    }

    /**
     * 数据更新
     *
     * @param response
     */
    public void updateAllData(WeekAllTendencyResponse response) {
        try {
            // A null response or null data throws here and lands in the catch below, which only
            // logs. A null all_week shows a toast instead, and the chart is not touched.
            if (response.data.all_week != null) {
                if (mTradeCounts != null) {
                    mTradeCounts.clear();
                }

                if (mAllCounts != null) {
                    mAllCounts.clear();
                }

                // mTradeCounts is filled from trade_week and mAllCounts from all_week. initdatas relies on
                // both lists being cleared and refilled before every call.
                for (int i = 0; i < response.data.trade_week.size(); i++) {
                    mTradeCounts.add(response.data.trade_week.get(i).num);
                }
                for (int i = 0; i < response.data.all_week.size(); i++) {
                    mAllCounts.add(response.data.all_week.get(i).num);
                }

                initdatas(response);
            } else {
                ToastUtils.showShortMessage(getActivity(), getString(R.string.data_err));
            }
        } catch (Exception e) {
            // This also catches a null trade_week, which throws in the first loop before initdatas
            // runs, so the chart keeps its previous state.
            LogUtils.e(TAG, "381========" + e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onInitViews registered the receiver for this view. Unregistering stops skin
        // broadcasts from reaching a fragment whose chart view is gone.
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
