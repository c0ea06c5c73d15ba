/*
 * Fetches weekly tendency data for the logged-in user through a Retrofit service and draws it as a
 * two-line MPAndroidChart, with one line per response list (all_week and trade_week). Loads start
 * when visibility changes and on pull-to-refresh: getAllDatas checks login state,
 * getWeekAllTendencyData collects counts into lists, initChatData derives the maxima and the axis
 * range, and setData builds the datasets. setData's thousands scaling reads tradeMax and allMax,
 * so those maxima must be set before it runs. A local broadcast receiver registered in onInitViews
 * and unregistered in onDestroyView switches the chart between two colour schemes.
 */
package com.example.jlzg.view.fragment.Analyze;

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
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.WeekAllTendencyResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.WeekAllTendencyService;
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
import java.util.Collections;

import org.xutils.view.annotation.ViewInject;

public class AnalyzeTrendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.rtl_refresh_trend_analyze)
    private SwipeRefreshLoadMoreView mRefresh;
    @ViewInject(R.id.chart_trend_analyze_data)
    private LineChart mChart;
    /**
     * Holds the last successful response. Null means nothing has loaded yet, which makes
     * onVisibilityChanged load again when the fragment is hidden. The axis label formatter also
     * reads it after the chart is built.
     */
    private WeekAllTendencyResponse mWeekAllEntity;
    /**
     * Collects every trade_week count appended since the last reset; initChatData sorts it so the
     * last element is the largest.
     */
    private ArrayList<Integer> mTradeCounts = new ArrayList<>();
    /**
     * Largest trade_week count, taken in initChatData. It chooses between thousands scaling and
     * raw values in both initChatData and setData.
     */
    private int tradeMax = 0;
    private ArrayList<Integer> mAllCounts = new ArrayList<>();
    /**
     * Largest all_week count; it is used with tradeMax so that scaling applies only when both
     * exceed 1000.
     */
    private int allMax = 0;
    @ViewInject(R.id.test_shuliang)
    private TextView tvShuliang;
    @ViewInject(R.id.tv_analyze_content)
    private TextView tvAnalyzeContent;
    /*********************** 广播接受初始化 ***************************/
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;
    /**
     * Set by the skin broadcast and passed to initSkin; chart rebuilds read externalSkin instead.
     */
    private boolean isSkinYes = false;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_analyze;
    }

    /**
     * Creates the fragment with an empty argument bundle, so there are no arguments to read back.
     */
    public static AnalyzeTrendFragment newInstance() {
        Bundle bundle = new Bundle();
        AnalyzeTrendFragment fragment = new AnalyzeTrendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefresh.setColorSchemeResources(R.color.bg_title,
                R.color.bg_content,
                R.color.bg_screen,
                R.color.tv_content_color);
        // The receiver is registered on the activity's LocalBroadcastManager, so only in-app
        // broadcasts with the two skin actions reach it.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");
        //广播接收器实现，监听到换肤广播时切换图表样式
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any other action falls through the switch unchanged. Each case updates the flags
                // and restyles only the background and the X and left axis text colours.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        initSkin(isSkinYes);
                        // Both flags are set because initSkin only restyles the existing chart.
                        // initChatData reads externalSkin when the chart is rebuilt, so a
                        // later reload keeps the same skin.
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
        //注册广播接收器
        broadcastManager.registerReceiver(skinReceiver, intentFilter);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Opens NoNetActivity when offline but does not return, so the loading dialog and the
        // request below still go ahead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // Each time the fragment becomes visible it shows the dialog and requests again. When
        // hidden, it requests only if no response has been stored yet.
        if (visible) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R
                    .string.loading));
            getAllDatas();
        } else {
            if (mWeekAllEntity == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R
                        .string.loading));
                getAllDatas();
            }
        }
    }

    /**
     * Any exception thrown while checking login state or starting the request is caught and
     * logged, so a failure never leaves this method.
     */
    private void getAllDatas() {
        try {
            // A request is made only when an auth token and a non-empty login list are present.
            // Otherwise nothing is sent, and the loading dialog and spinner are closed.
            if (null != CommonConstants.UserAuth &&
                    null != LjApplication.baseLogin && LjApplication.baseLogin.size() > 0) {
                //首页正面数据
                getWeekAllTendencyData(CommonConstants.UserId,
                        CommonConstants.UserAuth, "app");
            } else {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "160" + "+++++" + e.getMessage());
        }
    }

    /**
     * Sends the request through RetrofitPresenter. The listener below always closes the dialog and
     * the refresh spinner first, whether the call succeeds or fails.
     */
    private void getWeekAllTendencyData(int uid, String auth, String requestSource) {
        LogUtils.e("获取首页所有请求参数",
                "userId==" + uid + "--requestSource==" + requestSource);
        RetrofitPresenter.request
                (RetrofitPresenter.createApi(WeekAllTendencyService.class)
                                .
                                        getWeekAllTendencyData(
                                                uid,
                                                auth,
                                                requestSource),
                        new RetrofitPresenter.IResponseListener<WeekAllTendencyResponse>() {
                            @Override
                            public void onSuccess(WeekAllTendencyResponse weekAllTendencyResponse) {
                                ProgressDialogUtil.dismissProgressDialog();
                                mRefresh.setRefreshing(false);
                                try {
                                    // A response counts as valid only when all_week is non-empty
                                    // and status is 1. Otherwise a data error toast is shown and
                                    // the stored response stays as it was. The list size is read
                                    // before status, so a null data block throws and is logged by
                                    // the catch below.
                                    if (weekAllTendencyResponse.data.all_week.size() > 0 &&
                                            weekAllTendencyResponse.status == 1) {
                                        // Stored before the chart is built, because setData and
                                        // the X axis formatter read the response from this field
                                        // rather than from the parameter.
                                        mWeekAllEntity = weekAllTendencyResponse;
                                        LogUtils.e(TAG, "首页正面行业图数据==" +
                                                weekAllTendencyResponse.data.trade_week.toString());
                                        LogUtils.e(TAG, "首页正面用户图数据==" +
                                                weekAllTendencyResponse.data.all_week.toString());
                                        if (mWeekAllEntity != null && mWeekAllEntity.data.all_week != null) {
                                            // Values are appended, not replaced. The lists are
                                            // reset only by onRefresh (both) and onResume (mTradeCounts
                                            // only), so the maximum taken in initChatData covers
                                            // every value added since the last reset.
                                            for (int i = 0; i < mWeekAllEntity.data.trade_week.size(); i++) {
                                                mTradeCounts.add(mWeekAllEntity.data.trade_week.get(i).num);
                                            }
                                            for (int k = 0; k < mWeekAllEntity.data.all_week.size(); k++) {
                                                mAllCounts.add(mWeekAllEntity.data
                                                        .all_week.get(k).num);
                                            }
                                            initChatData();
                                            // Every occurrence of the matched literal in the
                                            // returned text gets extra spaces in front of it, so
                                            // each one starts indented after the 图解 label.
                                            tvAnalyzeContent.setText("        图解：" +
                                                    mWeekAllEntity.getText()
                                                            .replace("2018.",
                                                                    "        " +
                                                                            "2018."));
                                            LogUtils.e(TAG, "========mWeekAllEntity.getText()===="
                                                    + mWeekAllEntity
                                                            .getText());
                                        }
                                    } else {
                                        ToastUtils.showShortMessage(getActivity(),
                                                getString(R.string.data_err));
                                    }
                                } catch (Exception e) {
                                    // Exceptions from parsing, from initChatData (for example an
                                    // empty trade_week list) or from setting text end here and are
                                    // only logged.
                                    LogUtils.e(TAG, "204" + "++++" + e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                // A failed call only clears the loading indicators; the chart and
                                // the stored response are left as they were.
                                ProgressDialogUtil.dismissProgressDialog();
                                mRefresh.setRefreshing(false);
                            }
                        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The refresh listener is attached here, after the views are ready, so pull-to-refresh
        // only works once onViewReady has run.
        mRefresh.setOnRefreshListener(this);
    }

    /**
     * Restyles the chart that is already on screen. true gives a white background with tv_chat
     * axis text, and false gives the shape_chatmap_wathet drawable with tv_chat_color text.
     */
    private void initSkin(boolean skin) {
        if (skin) {
            mChart.setBackgroundResource(R
                    .color.white);
            //设置x轴数字 字体的颜色
            mChart.getXAxis().setTextColor(getResources()
                    .getColor(R
                            .color.tv_chat));
            //设置y轴数字颜色
            mChart.getAxisLeft().setTextColor(getResources()
                    .getColor(R
                            .color.tv_chat));
        } else {
            mChart.setBackgroundResource(R.drawable.shape_chatmap_wathet);
            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));
        }
    }

    private void initChatData() {
        // Sorting changes only these count lists. The plotted points come from mWeekAllEntity, so
        // their order on the X axis stays the same.
        Collections.sort(mTradeCounts);
        Collections.sort(mAllCounts);
        // Needs both lists to be non-empty. get(size - 1) on an empty list throws, and the
        // onSuccess catch logs it.
        allMax = mAllCounts.get(mAllCounts.size() - 1);
        tradeMax = mTradeCounts.get(mTradeCounts.size() - 1);
        LogUtils.e(TAG, "total==" + tradeMax);
        LogUtils.e(TAG, "ntotal==" + allMax);
        // no description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // Several interaction settings here are overridden further down. Touch, drag and scale are
        // switched off again later, so the final chart does not respond to gestures.
        mChart.setDragDecelerationFrictionCoef(0.9f);
        //设置左右两端图标距框内距离dip
        mChart.setViewPortOffsets(DensityUtil.dip2px(getActivity(), 28),
                DensityUtil.dip2px(getActivity(), 40),
                DensityUtil.dip2px(getActivity(), 18),
                DensityUtil.dip2px(getActivity(), 40));
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        // Uses externalSkin, not isSkinYes, so the background matches the last skin broadcast even
        // after a rebuild.
        if (externalSkin) {
            mChart.setBackgroundResource(R
                    .color.white);
        } else {
            mChart.setBackgroundResource(R
                    .drawable.shape_chatmap_wathet);
        }

        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        //X轴是否可以放大、缩小
        mChart.setScaleXEnabled(false);
        mChart.setScaleX(1.0f);
        mChart.setScaleY(1.0f);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        //设置数据
        setData(mWeekAllEntity);
        //设置动画
        mChart.animateX(1000);
        // The legend is configured but then disabled below, so none of these legend settings show
        // on screen.
        Legend l = mChart.getLegend();
        //设置显示类型，LINE CIRCLE  SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);//是否启用图例

        // The X axis text colour follows the same externalSkin choice as initSkin. The left axis
        // below uses Color.WHITE rather than tv_chat_color for the default skin.
        XAxis xAxis = mChart.getXAxis();
        if (externalSkin) {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            xAxis.setTextColor(getResources().getColor(R.color
                    .tv_chat_color));
        }
        xAxis.setDrawGridLines(false);                  //垂直方向的网格线
        xAxis.setPosition(XAxis.XAxisPosition
                .BOTTOM);//将X值显示到底部，默认为靠近图表顶端
        xAxis.setDrawAxisLine(true);                    //X轴显示
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.resetAxisMinimum();
        xAxis.setAxisMinimum(0f);                       //设置x轴的最小值
        xAxis.setTextSize(9f);
        // A granularity of 1 keeps the labels on whole entry indices, which matches the integer x
        // values that setData assigns.
        xAxis.setGranularity(1f);                       //X显示间隔1
        //获取X轴数据
        try {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The float position is cast to int and wrapped with modulo over the all_week
                    // size. With 7 entries, value 8 maps to index 1, so the label is always a
                    // valid date.
                    return mWeekAllEntity.data.all_week.get(
                            ((int) value) % (mWeekAllEntity.data.all_week.size())).getDate();
                }
            });
        } catch (NullPointerException e) {
            LogUtils.e(TAG, ";;;" + e.getMessage());
        }

        YAxis leftAxis = mChart.getAxisLeft();
        //获取左边y轴数值
        if (externalSkin) {
            leftAxis.setTextColor(getResources().getColor(R
                    .color.tv_chat));
        } else {
            leftAxis.setTextColor(Color.WHITE);
        }

        // Both lists are sorted in initChatData, so tradeMax is the largest trade_week count and
        // allMax the largest all_week count. Thousands scaling applies only when both exceed 1000,
        // and the same condition in setData divides the plotted values by 1000. The headroom is
        // based on top, the larger of the two, so both lines stay inside the axis. For example,
        // top 12345 gives 12345 / 1000 + 2 = 14, an axis top of 14k.
        int top = Math.max(tradeMax, allMax);
        // Integer division truncates. For example, top 25600 gives 25 + 2 = 27, and the plotted
        // values are in thousands because setData scales under the same condition.
        if (tradeMax > 10000 && allMax > 10000) {
            tvShuliang.setText("数量（*k）");
            leftAxis.setAxisMaximum((top / 1000) + 2);//设置y轴显示的最大值
        } else if (tradeMax > 1000 && allMax > 1000) {
            tvShuliang.setText("数量（*k）");
            leftAxis.setAxisMaximum((top / 1000) + 2);    //设置y轴显示的最大值
        } else if (tradeMax <= 1000 && allMax <= 1000) {
            // Both counts are at most 1000 here, so values are plotted raw. For example, trade 300
            // and all 700 fail the 500 test, so top 700 gives an axis maximum of 750.
            if (tradeMax <= 500 && allMax <= 500) {
                leftAxis.setAxisMaximum(top + 20);        //设置y轴显示的最大值
            } else {
                leftAxis.setAxisMaximum(top + 50);        //设置y轴显示的最大值
                LogUtils.e(TAG, "total====2====" + tradeMax);
            }
        } else {
            // Reached when exactly one count exceeds 1000, and setData leaves the values unscaled.
            // For example, trade 800 and all 5000 give top 5000 and an axis maximum of 6000.
            if (top > 10000) {
                leftAxis.setAxisMaximum(top + 4000);      //设置y轴显示的最大值
            } else {
                leftAxis.setAxisMaximum(top + 1000);
            }
        }
        // The Y axis starts at zero, so the headroom added above is the only space left above the
        // highest point.
        leftAxis.setAxisMinimum(0);                         //设置左边Y的最小值
        leftAxis.setTextSize(9f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        // The right axis labels are drawn in a transparent colour, and its line and grid are off,
        // so only the left axis can be seen.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);                              //横向网格不显示
        rightAxis.setDrawZeroLine(false);                               //不显示零刻度线
        rightAxis.setDrawAxisLine(false);                               //右边Y不显示线段
        rightAxis.setGranularityEnabled(false);
    }

    private void setData(WeekAllTendencyResponse weekAllTendencyEntity) {
        // Builds entries for all_week, using the list index as x and the count as y. Both lists
        // use index x, so the two lines line up only where both lists have the same days in the
        // same order.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < weekAllTendencyEntity.data.all_week.size(); i++) {
            // When both maxima exceed 1000, each count is converted to a float and divided by
            // 1000. For example, 12345 becomes 12.345, which matches the thousands scale set on
            // the left axis in initChatData.
            if (tradeMax > 1000 && allMax > 1000) {
                float val = Float.valueOf(Integer.toString(weekAllTendencyEntity
                        .data.all_week.get(i).num
                )) / 1000;
                values.add(new Entry(i, val));
            } else {
                values.add(new Entry(i, weekAllTendencyEntity
                        .data.all_week.get(i).num));
            }
        }
        // The trade_week entries use the same indexing and scaling rule as the all_week line.
        ArrayList<Entry> tradeValues = new ArrayList<>();
        for (int i = 0; i < weekAllTendencyEntity.data.trade_week.size(); i++) {
            if (tradeMax > 1000 && allMax > 1000) {
                float val = Float.valueOf(Integer.toString(weekAllTendencyEntity
                        .data.trade_week.get(i).num
                )) / 1000;
                tradeValues.add(new Entry(i, val));
            } else {
                tradeValues.add(new Entry(i, weekAllTendencyEntity
                        .data.trade_week.get(i).num));
            }
        }
        LineDataSet set1, set2;
        // If the chart already holds datasets, it reuses them in order: index 0 gets the all_week
        // values and index 1 gets trade_week. The chart is then notified so it recalculates.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            // Only the values are replaced on reuse, so the colours and styles set when the
            // datasets were first created stay.
            set1.setValues(values);
            set2.setValues(tradeValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "用户");
            // The dataset labelled 用户 plots all_week against the left axis. The second setColor
            // replaces the holo blue set just before it, so chart_all_color is the line colour.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setColor(getResources().getColor(R
                    .color.chart_all_color));
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);                                          //圆圈上文字消失
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            //Y轴数据直线变圆滑
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // The dataset labelled 行业 plots trade_week. The later setColor with chart_not_color
            // replaces Color.RED as the line colour, while the fill stays red.
            set2 = new LineDataSet(tradeValues, "行业");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setColor(getResources().getColor(R
                    .color.chart_not_color));
            set2.setFillColor(Color.RED);
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            set2.setDrawValues(false);   //圆圈上文字消失
            //Y轴数据直线变圆滑
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            //  create a data object with the data sets
            LineData data = new LineData(set1, set2);
            // The value text settings have no visible effect, because each dataset turns value
            // drawing off.
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // set data
            mChart.setData(data);
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the trade counts and their maximum are reset here. mAllCounts and allMax keep their
        // values until onRefresh clears them.
        mTradeCounts.clear();
        tradeMax = 0;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onInitViews, so skin broadcasts stop once the view is
        // gone.
        super.onDestroyView();
        //取消注册
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    @Override
    public void onRefresh() {
        // As in onVisibilityChanged, going offline opens NoNetActivity but does not stop the
        // delayed reload below.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // The Handler is bound to the looper of the calling thread, and the reset and reload run
        // 800 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the stored response, both lists and both maxima means the next
                // successful load rebuilds the counts from the new data only.
                if (mWeekAllEntity != null) {
                    mWeekAllEntity = null;
                }
                if (mTradeCounts != null) {
                    mTradeCounts.clear();
                }
                if (mAllCounts != null) {
                    mAllCounts.clear();
                }
                tradeMax = 0;
                allMax = 0;
                // If the login check in getAllDatas fails, this call only hides the refresh
                // spinner and the dialog, leaving the chart showing the old data.
                getAllDatas();
            }
        }, 800);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the response and the count lists when the fragment is destroyed. Both lists are
        // set to null, so nothing can append to them after this.
        if (mWeekAllEntity != null) {
            mWeekAllEntity = null;
        }
        if (mTradeCounts != null) {
            mTradeCounts.clear();
            mTradeCounts = null;
        }
        if (mAllCounts != null) {
            mAllCounts.clear();
            mAllCounts = null;
        }
    }
}
