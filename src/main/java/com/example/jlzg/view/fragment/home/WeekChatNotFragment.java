/*
 * Draws a one-week line chart of negative counts with MPAndroidChart. updateNotData parses each
 * day's negative_week into mCount, and initDatas sorts that list to find the maximum. initDatas
 * then configures the chart, axes and unit label, calling setData to plot values that are divided
 * by 1000 when the maximum exceeds 1000. A local broadcast receiver, registered in onInitViews and
 * unregistered in onDestroyView, switches between two color schemes. It records the choice in
 * externalSkin so the next data update redraws with the same scheme.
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
import com.example.jlzg.modle.response.WeekTendencyResponse;
import com.example.jlzg.utils.DensityUtil;
import com.example.jlzg.utils.LogUtils;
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

/**
 * 一周负面锁图
 */
public class WeekChatNotFragment extends BaseFragment {
    /**
     * Parsed weekly counts; initDatas sorts this list in place, so after an update it is no longer
     * in date order and only serves to derive maxCount.
     */
    private  ArrayList<Integer> mCount=new ArrayList<>();
    /**
     * Largest count of the latest update; it drives both the left-axis maximum and whether setData
     * divides values by 1000, so it must be set before setData runs.
     */
    private  int maxCount=0;
    private boolean isVisibleOne =false;

@ViewInject(R.id.chart_not_data)
private LineChart mChart;
    @ViewInject(R.id.test_shuliang)
    private TextView tvShuliang;  //得到这个对象，以修改数量单位文字

    //本地IntenrReceiver广播
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;
    private boolean isSkinYes =false; //默认的第一次是关闭换肤

    /**
     * The arguments bundle is empty; the chart gets its data only through updateNotData.
     */
    public static WeekChatNotFragment newInstance() {

        Bundle args = new Bundle();

        WeekChatNotFragment fragment = new WeekChatNotFragment();
        fragment.setArguments(args);
        return  fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weekchatnot;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        isVisibleOne =true;



        // Registered on each onInitViews call and paired with the unregister in onDestroyView, so
        // each created view has exactly one live receiver.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //定义一条广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        skinReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only these two actions, so no default branch is needed and
                // getAction is never null here.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes=true;
                        // initSkin recolors the chart already on screen, while externalSkin is
                        // what initDatas reads, so the scheme also survives later data updates.
                        initSkin(isSkinYes);
                        externalSkin =true;
                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes=false;
                        externalSkin =false;
                        initSkin(isSkinYes);
                        break;
                }
            }
        };
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);



    }

    public void updateNotData(final WeekTendencyResponse response) {
        // A null response is ignored and the previous chart stays as it is.
        if(response==null) return;
        try {
        if (mCount!=null){
            mCount.clear();
        }
            LogUtils.e(TAG, "首页负面图数据= 118======" + response.getData().toString());

            for (int i = 0; i <response.getData().size(); i++) {
                // A null or non-numeric negative_week throws NumberFormatException, which is
                // caught below; mCount is then only partly filled and the chart is not redrawn.
                mCount.add(Integer.parseInt(response.getData().get(i).negative_week));
            }
            LogUtils.e(TAG, "首页负面图数据= 123======" + mCount.toString());


        // Must run after mCount is filled, because initDatas derives maxCount from it.
        initDatas(response);

        }catch (Exception e){
            // Any failure from parsing or chart setup is only logged, never rethrown to the
            // caller.
            LogUtils.e(TAG,"107========="+e.getMessage());
        }
    }

    /**
     * true selects a white background with tv_chat axis text; false selects the
     * shape_chatmap_amaranth drawable with tv_chat_color text. Only the X and left axes are
     * recolored, since the legend is disabled and the right axis is transparent.
     */
    private void initSkin(boolean isSkinYes) {
        if (isSkinYes){
            mChart.setBackgroundResource(R.color.white);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));

        }else{
            mChart.setBackgroundResource(R.drawable.shape_chatmap_amaranth);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));

        }

    }

    private void initDatas(final WeekTendencyResponse response) {
        Collections.sort(mCount);
        // Sorting ascending puts the largest count last, so maxCount is the weekly maximum; an empty
        // data list throws here and is caught in updateNotData, leaving the chart unchanged.
        maxCount=mCount.get(mCount.size()-1);
        LogUtils.e(TAG,"total=="+maxCount);
        // disable description text
        mChart.getDescription().setEnabled(false);
        // Chart insets in dp converted to pixels: left 28, top 40, right 18, bottom 40.
        mChart.setViewPortOffsets(DensityUtil.dip2px(getActivity(),28), DensityUtil.dip2px(getActivity(),40), DensityUtil.dip2px(getActivity(),18), DensityUtil.dip2px(getActivity(),40));
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        if (externalSkin) {
            mChart.setBackgroundResource(R.color.white);
        }else {
            mChart.setBackgroundResource(R.drawable.shape_chatmap_amaranth);
        }
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);


        // These calls override the enables above, so the final chart is static and ignores touch,
        // drag and zoom.
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleX(1.0f);
        mChart.setScaleY(1.0f);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

setData(response);


        // Draws the line in from left to right over 1000 ms.
        mChart.animateX(1000);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        if (externalSkin) {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        }else {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat_color));
        }
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        //强制显示全
        xAxis.setAvoidFirstLastClipping(true);
        // Minimum 0 matches the first entry index used by setData, and granularity 1 gives at most
        // one label per day index.
        xAxis.resetAxisMinimum();
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        xAxis.setTextSize(9f);
        try {
            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Maps an x index to that day's date string; the modulo wraps out-of-range
                    // values, e.g. with 7 days the value 8 shows day 1. An empty list never
                    // reaches this point because the maxCount lookup fails first.
                    return response==null?"":response.data.get((int) value % response.getData().size()).date;
                }

            });
        }catch (Exception e){
            LogUtils.e(TAG,"=-=Not-236=-"+e.getMessage());
        }

        YAxis leftAxis = mChart.getAxisLeft();
        if (externalSkin) {
            leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        }else {
            leftAxis.setTextColor(Color.WHITE);
        }
        LogUtils.e(TAG,"total=2222222222="+maxCount);
        // Both branches above 1000 label the unit as thousands, matching setData, which divides by
        // 1000 whenever maxCount exceeds 1000.
        if (maxCount > 10000) {
            tvShuliang.setText("数量（*k）");
            // Integer division truncates before the headroom is added: maxCount 15000 gives a maximum
            // of 15 + 2 = 17, with points plotted in thousands.
            leftAxis.setAxisMaximum(maxCount / 1000 + 2f);

        } else if(maxCount > 1000) {
            tvShuliang.setText("数量（*k）");
            // maxCount 2500 gives 2 + 1.5 = 3.5, so the highest point (2.5) stays below the top.
            leftAxis.setAxisMaximum(maxCount / 1000 + 1.5f);

        }else if(maxCount > 500) {
            // Between 501 and 1000 values are plotted unscaled, e.g. maxCount 800 gives a maximum of
            // 850.
            leftAxis.setAxisMaximum(maxCount + 50f);

        }else {
            // Small counts get fixed headroom, e.g. maxCount 300 gives a maximum of 320.
            leftAxis.setAxisMaximum(maxCount + 20f);
        }

        /*
         * 设置坐标轴最小值
         */
        leftAxis.setAxisMinimum(0f);

        leftAxis.setTextSize(9f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);

        // The data set depends on the left axis, so this fixed range of -100 to 900 does not
        // affect plotting; transparent text and no axis line keep the axis invisible.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMaximum(900);
        rightAxis.setAxisMinimum(-100);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGranularityEnabled(false);
    }
    private void setData(final WeekTendencyResponse response) {

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i <response.getData().size(); i++) {

            // The same threshold of 1000 as the axis maximum in initDatas, so plotted values and
            // the axis share the thousands unit; maxCount must be computed before this call.
            if(maxCount>1000) {
                values.add(new Entry(i, Float.valueOf(response.getData().get(i).negative_week) / 1000));
            }else {
                values.add(new Entry(i, Float.valueOf(response.getData().get(i).negative_week)));
            }
        }




        LineDataSet set1;

        // On later updates the existing data set is reused: its values are replaced and both
        // notify calls make the chart recompute its bounds, while the styling from first creation
        // is kept.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet)mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "用户");
            // Ties the line to the left axis, so the maximum chosen in initDatas sets its vertical
            // scale.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.RED);
            // 点状态
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            // 不显示值
            set1.setDrawValues(false);

            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            // 设置曲线状态
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawCircleHole(false);

            // The LineData is built only on the first update; later calls go through the reuse
            // branch above.
            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            mChart.setData(data);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the receiver would outlive the view and call initSkin on a destroyed chart
        // when a skin broadcast arrives.
        broadcastManager.unregisterReceiver(skinReceiver);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
