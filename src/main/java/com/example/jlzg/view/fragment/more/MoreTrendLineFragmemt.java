/*
 * Fetches two numeric series, a user series and an industry series, from a remote service and
 * draws them as two smoothed lines on an MPAndroidChart LineChart, with an analysis text beside
 * it. Loading starts once, when the fragment first becomes visible, with a progress dialog. It
 * starts again on pull-to-refresh, after an 800 ms delay that first empties the count lists. On
 * success the response fills mUserCounts and mIndustryCounts, then initChatData configures the
 * chart and calls setData to build or replace the two datasets. A local broadcast receiver,
 * registered in onInitViews and unregistered in onDestroyView, switches the chart between two
 * colour skins and keeps the externalSkin flag in step, so a later rebuild uses the same colours.
 */
package com.example.jlzg.view.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseTestFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.MoreTrendLineResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreTrendLineService;
import com.example.jlzg.utils.DensityUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;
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

import org.xutils.view.annotation.ViewInject;

/**
 * Implements OnRefreshListener so that the swipe gesture calls onRefresh; the listener is attached
 * in onViewReady, after the views are bound.
 */
public class MoreTrendLineFragmemt extends BaseTestFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;

    /**
     * Integer values of every point of series 0 and series 1, appended on each successful load;
     * onRefresh empties both lists and onDestroy sets them to null.
     */
    private ArrayList<Integer> mUserCounts = new ArrayList<>();
    private ArrayList<Integer> mIndustryCounts = new ArrayList<>();
    /**
     * Bound through the xUtils annotation to the layout view with this ID, like the other
     * annotated fields below.
     */
    @ViewInject(R.id.chart_trend_line_data)
    private LineChart mChart;//LineChart图表
    @ViewInject(R.id.rtl_refresh_trend_line)
    private SwipeRefreshLoadMoreView mRefresh;
    @ViewInject(R.id.tv_trend_line_content)
    private TextView tvAnalyzeContent;
    @ViewInject(R.id.test_shuliang)
    private TextView tvShuliang;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;
    /**
     * True while the white skin chosen by ACTION_SKIN_TRUE is active, false after
     * ACTION_SKIN_FALSE.
     */
    private boolean isSkinYes=false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_trend_line;
    }

    /**
     * Creates the fragment with an empty Bundle, so it carries no arguments.
     */
    public static MoreTrendLineFragmemt newInstance() {
        Bundle bundle = new Bundle();
        MoreTrendLineFragmemt fragmemt = new MoreTrendLineFragmemt();
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen,
                R.color.tv_content_color);
        // Local broadcasts stay inside the app process; the filter accepts only the two skin
        // actions, and any other action falls through the switch untouched.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        skinReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_SKIN_TRUE":
                        // The flag is set before initSkin. externalSkin is also updated so
                        // that later calls to initChatData pick the same colours.
                        isSkinYes=true;
                        initSkin(isSkinYes);
                        externalSkin=true;
                        break;
                    case "ACTION_SKIN_FALSE":
                        externalSkin=false;
                        isSkinYes=false;
                        initSkin(isSkinYes);
                        break;
                }
            }
        };
        // Registered on every view creation and paired with the unregister in onDestroyView, so a
        // recreated view never leaves two receivers active.
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    /**
     * Sends the request through RetrofitPresenter; both callbacks dismiss the progress dialog and
     * stop the refresh spinner before anything else, so neither stays on screen whatever the
     * outcome.
     */
    private void getMoreTrendLineData(String auth, String requestSource) {
        LogUtils.e(TAG, "趋势线图请求参数：：：auth===" + auth + "requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreTrendLineService.class).getMoreTrendLine(auth, requestSource), new RetrofitPresenter.IResponseListener<MoreTrendLineResponse>() {
            @Override
            public void onSuccess(MoreTrendLineResponse response) {
                LogUtils.e(TAG, "趋势线图所需数据===" + response.toString());
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                try {
                    //1正确获取到数据
                    if (response.getData().size() > 0&& response.getStatus().equals("1")) {
                        if (response.getData() != null) {
                            // Appends to the lists without clearing them, so callers empty mUserCounts
                            // and mIndustryCounts before each reload; otherwise values pile up across
                            // loads.
                            for (int i = 0; i < response.getData().get(0).getDatas().size(); i++) {
                                // Integer.valueOf parses each num string; a non-numeric value
                                // throws, and the catch below only logs, leaving the lists partly
                                // filled and the chart as it was.
                                mUserCounts.add(Integer.valueOf(response.getData().get(0).getDatas().get(i).getNum()));
                            }
                            for (int i = 0; i < response.getData().get(1).getDatas().size(); i++) {
                                mIndustryCounts.add(Integer.valueOf(response.getData().get(1).getDatas().get(i).getNum()));
                            }
                            initChatData(response);
                            tvAnalyzeContent.setText(response.getEmoticons());
                        }
                    } else {
                        ToastUtils.showShortMessage(getActivity(), getString(R.string.data_err));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "148++++" + e.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                LogUtils.e(TAG, "趋势线图所需数据===" + message.toString());
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Single entry point for loading, used by onFirstUserVisible and by the delayed task in
     * onRefresh.
     */
    private void getAllDatas() {
        try {
            // Without an auth token no request is sent; the dialog and the spinner are stopped.
            if (CommonConstants.UserAuth != null) {
                getMoreTrendLineData(CommonConstants.UserAuth, "app");
            } else {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
            }
        }catch (Exception e){
            LogUtils.e(TAG, "186+++++" + e.getMessage());
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        mRefresh.setOnRefreshListener(this);
    }

    /**
     * Recolours the existing chart in place without rebuilding it: true gives a white background
     * and tv_chat axis text, false gives the drawable background and tv_chat_color text. Only the
     * X axis and the left axis are touched.
     */
    private void initSkin(boolean isSkin){
        if(isSkin){
            mChart.setBackgroundResource(R.color.white);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));
        }else {
            mChart.setBackgroundResource(R.drawable.shape_chatmap_wathet);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));
        }
    }

    /**
     * Configures the chart's look and behaviour around the new data from setData, then sets up the
     * axes from the response's maximum and minimum.
     */
    private void initChatData(final MoreTrendLineResponse response) {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // The viewport offsets are given in dp and converted to pixels: 28 left, 40 top, 18 right
        // and 40 bottom.
        mChart.setViewPortOffsets(DensityUtil.dip2px(getActivity(), 28), DensityUtil.dip2px(getActivity(), 40), DensityUtil.dip2px(getActivity(), 18), DensityUtil.dip2px(getActivity(), 40));
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        // These later calls override the enabling calls above, so the finished chart is static,
        // with no touch, drag, highlight or zoom.
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleX(1f);
        mChart.setScaleY(1f);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // Data is set before animateX so that the one-second animation plays over the new lines.
        setData(response);
        mChart.animateX(1000);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is styled but then disabled, so none is drawn.
        l.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        // The text colour follows externalSkin at build time. The receiver keeps that flag
        // current, so a rebuilt chart matches the active skin.
        if(externalSkin){
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        }else{
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat_color));
        }
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);
        // Starting at 0 with granularity 1 puts the labels on whole indexes, matching the x values
        // 0, 1, 2 and so on that setData gives to the entries.
        xAxis.resetAxisMinimum();
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(9f);
        xAxis.setGranularity(1f);
        try {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Maps an x index to the time label of the first series, or of the second
                    // when the first is empty. The index wraps with modulo over that series'
                    // size, so with 7 points the value 9 shows the label at index 2.
                    int series = response.getData().get(0).getDatas().isEmpty() ? 1 : 0;
                    return response.getData().get(series).getDatas().get((int)value% response.getData().get(series).getDatas().size()).getTime();
                }
            });
        }catch (NullPointerException e){
            LogUtils.e(TAG, ";;;" + e.getMessage());
        }
        YAxis leftAxis = mChart.getAxisLeft();
        if(externalSkin){
            leftAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        }else{
            leftAxis.setTextColor(Color.WHITE);
        }
        LogUtils.e(TAG, "getMaxNum====" + response.getMaxNum());
        LogUtils.e(TAG, "getMinNum====" + response.getMinNum());
        // Above 1000, setData also divides every value by 1000, so the axis top becomes maxNum /
        // 1000 plus 2 and the label reads as thousands. From 501 to 1000 the headroom is 50, for
        // example 800 gives 850; lower maxima get 20. Only the first branch changes the label
        // text.
        if (response.getMaxNum() > 1000) {
            tvShuliang.setText("数量（*k）");
            leftAxis.setAxisMaximum(response.getMaxNum() / 1000 + 2f);
        } else if (response.getMaxNum() > 500) {
            leftAxis.setAxisMaximum(response.getMaxNum() + 50f);
        } else {
            leftAxis.setAxisMaximum(response.getMaxNum() + 20f);
        }
        // The floor sits 10 below the minimum when it is above -100, so 0 gives -10, and 20 below
        // otherwise, so -150 gives -170.
        if (response.getMinNum() > -100) {
            leftAxis.setAxisMinimum(response.getMinNum() - 10);
        } else {
            leftAxis.setAxisMinimum(response.getMinNum() - 20);
        }
        leftAxis.setTextSize(9f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(false);
        // Both datasets depend on the left axis; the right axis is hidden by transparent text and
        // by drawing no lines.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGranularityEnabled(false);
    }

    /**
     * Builds one Entry per point, with x as the point's index and y as its num parsed by
     * Float.valueOf. When maxNum exceeds 1000 the value is divided by 1000, so "2500" becomes 2.5,
     * matching the scaled left axis.
     */
    private void setData(MoreTrendLineResponse response) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < response.getData().get(0).getDatas().size(); i++) {
            if (response.getMaxNum() > 1000) {
                yVals1.add(new Entry(i, Float.valueOf(response.getData().get(0).getDatas().get(i).getNum()) / 1000));
            } else {
                yVals1.add(new Entry(i, Float.valueOf(response.getData().get(0).getDatas().get(i).getNum())));
            }
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < response.getData().get(1).getDatas().size(); i++) {
            if (response.getMaxNum() > 1000) {
                yVals2.add(new Entry(i, Float.valueOf(response.getData().get(1).getDatas().get(i).getNum()) / 1000));
            } else {
                yVals2.add(new Entry(i, Float.valueOf(response.getData().get(1).getDatas().get(i).getNum())));
            }
        }
        LineDataSet set1;
        LineDataSet set2;
        // When the chart already holds data, the two existing sets are given new values and the
        // chart is notified, so their styling is kept. This branch expects both sets at index 0
        // and 1.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals1, "用户");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            // This colour replaces the holo blue set just above; set2's line colour is likewise
            // replaced at the later setColor call.
            set1.setColor(getResources().getColor(R.color.chart_all_color));
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setDrawCircleHole(false);
            // Circles and value labels are off, so the circle colour, radius and value text
            // settings do not show.
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            // Cubic Bezier mode draws smoothed curves between the points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // create a dataset and give it a type
            set2 = new LineDataSet(yVals2, "行业");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setColor(getResources().getColor(R.color.chart_not_color));
            set2.setFillColor(Color.RED);
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            // create a data object with the data sets
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // set data
            mChart.setData(data);
        }
    }

    public void setView(View v) {
        view = v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only mUserCounts is emptied on resume.
        mUserCounts.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onInitViews; without it, skin broadcasts would reach a
        // fragment whose chart view is gone.
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    /**
     * 下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Without a network the NoNetActivity screen opens, but the delayed reload below is still
        // scheduled.
        if (! NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // The Handler posts to the thread that called onRefresh. The task clears both lists before
        // loading so the next response's values replace the old ones; after onDestroy the null
        // checks skip the clearing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUserCounts != null) {
                    mUserCounts.clear();
                }
                if (mIndustryCounts != null) {
                    mIndustryCounts.clear();
                }
                getAllDatas();
            }
        }, 800);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the lists to null once the fragment is destroyed, which is why onRefresh checks
        // them for null.
        if (mUserCounts != null) {
            this.mUserCounts.clear();
            this.mUserCounts = null;
        }
        if (mIndustryCounts != null) {
            this.mIndustryCounts.clear();
            this.mIndustryCounts = null;
        }
    }


    /**
     * 对用户第一次可见
     */
    @Override
    public void onFirstUserVisible() {
        LogUtils.e(TAG, "222222====onFirstUserVisible: 第一次fragment可见（进行初始化工作）");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getAllDatas();
        } else {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 对用户可见
     */
    @Override
    public void onUserVisible() {
        LogUtils.e(TAG, "222222====onUserVisible: fragment可见（切换回来或者onResume）");
    }

    /**
     * 对用户第一次不可见
     */
    @Override
    public void onFirstUserInvisible() {
        LogUtils.e(TAG, "222222====onFirstUserInvisible: 第一次fragment不可见（不建议在此处理事件）");
    }

    /**
     * 对用户不可见
     */
    @Override
    public void onUserInvisible() {
        LogUtils.e(TAG, "222222====onUserInvisible: fragment不可见（切换掉或者onPause）");
    }
}
