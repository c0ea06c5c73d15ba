/*
 * Loads four sets of analysis data for the signed-in user and shows them as a vertical bar chart,
 * a horizontal bar chart, a grid and a clickable list. A visibility change while the media-opinion
 * reply is still missing, a pull-to-refresh, or a matching activity result calls getNetDatas,
 * which sends four requests. Each success callback stores its usable reply and passes it to one
 * builder: initChatData, initHChatData, initLeaderDatas or initDetailDatas. Every callback,
 * success or failure, closes the shared progress dialog and the refresh spinner, so the first
 * reply to arrive ends the loading state. A local broadcast receiver, registered in onInitViews
 * and removed in onDestroyView, switches chart colours through initSkin and the externalSkin flag
 * that the chart builders read.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.SetupDetailEntity;
import com.example.jlzg.modle.entiy.SetupLeaderEntity;
import com.example.jlzg.modle.response.AnalysisMediaNetnameResponse;
import com.example.jlzg.modle.response.AnalysisMediaOfficalIdeaResponse;
import com.example.jlzg.modle.response.AnalyzeMediaIdeaResponse;
import com.example.jlzg.modle.response.AnalyzeMediaLeadIdeaResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.AnalysisMediaIdeaService;
import com.example.jlzg.presenter.service.AnalysisMediaLeadIdeaService;
import com.example.jlzg.presenter.service.AnalysisMediaNetnameService;
import com.example.jlzg.presenter.service.AnalysisMediaOfficalIdeaService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.analyze.AnalyzeDetailActivity;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.adapter.SetupDetailAdapter;
import com.example.jlzg.view.adapter.SetupLeaderAdapter;
import com.example.jlzg.view.diyview.DDGridView;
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
 * Implements OnRefreshListener so that a pull-down on mRefresh calls onRefresh. The listener is
 * attached in onViewReady.
 */
public class AnalyzeSetupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fields marked ViewInject are filled from the layout named by getLayoutId. The code uses them
     * from onInitViews onward without null checks.
     */
    @ViewInject(R.id.lv_detail)
    private ListView mListView;

    @ViewInject(R.id.chart_setup1_data)
    private BarChart mChart;

    @ViewInject(R.id.chart_setup2_data)
    private HorizontalBarChart mHChart;

    @ViewInject(R.id.aa_lv_detail)
    private DDGridView mLeaderGrid;

    @ViewInject(R.id.refresh_setup_top)
    private SwipeRefreshLoadMoreView mRefresh;

    @ViewInject(R.id.nsll_setup_top)
    private NestedScrollView mNsllTop;

    /**
     * Made visible when the official-opinion reply has no data, an empty list or a status other
     * than 1.
     */
    @ViewInject(R.id.tv_no_data)
    private TextView tvNoData;

    /**
     * Visibility of this label follows the leader-opinion reply, as the comment in that callback
     * describes.
     */
    @ViewInject(R.id.tv_no_data1)
    private TextView tvNoData1;

    /**
     * Reused by every list click. initDetailDatas replaces it on each rebuild.
     */
    private Intent mIntent;

    private SetupLeaderAdapter mLeaderAdapter;

    /**
     * Rows for mListView, rebuilt in the order of the official-opinion reply, so a list position
     * is also an index into that reply. Cleared on refresh and on destroy.
     */
    private ArrayList<SetupDetailEntity> mDatas = new ArrayList<>();

    /**
     * Temporary holder for the row currently being built in initDetailDatas.
     */
    private SetupDetailEntity mEntity;

    private SetupDetailAdapter mAdapter;

    /**
     * Set only when a media-opinion reply is usable. While it is null, each visibility change
     * starts a full reload of all four requests, so it serves as the loaded marker for the whole
     * screen.
     */
    private AnalyzeMediaIdeaResponse mAnalyzeMediaIdeaResponse;

    /**
     * Cached replies for the other three requests. None of them decides whether a reload starts,
     * and onRefresh and onDestroy reset each of them to null.
     */
    private AnalyzeMediaLeadIdeaResponse mAnalyzeMediaLeadIdeaResponse;

    private AnalysisMediaNetnameResponse mAnalysisMediaNetnameResponse;

    private AnalysisMediaOfficalIdeaResponse mAnalysisMediaOfficalIdeaResponse;

    private ArrayList<SetupLeaderEntity> mLeaderDatas = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument Bundle. No arguments are read anywhere in this
     * class.
     */
    public static AnalyzeSetupFragment newInstance() {
        Bundle bundle = new Bundle();
        AnalyzeSetupFragment fragment = new AnalyzeSetupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onInitViews and used again in onDestroyView to unregister the same receiver.
     */
    private LocalBroadcastManager broadcastManager;

    //广播接受者
    private BroadcastReceiver skinReceiver;

    /**
     * Last skin chosen by broadcast: true after ACTION_SKIN_TRUE, false after ACTION_SKIN_FALSE.
     * It is passed straight to initSkin.
     */
    private boolean isSkinYes = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setup_analyze;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mNsllTop.smoothScrollTo(0, 20);
        // The grid and the list are made unfocusable so they do not take focus inside the scroll
        // view.
        mLeaderGrid.setFocusable(false);
        mListView.setFocusable(false);

        // The spinner cycles through these four colour resources while a refresh is running.
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        // 注册接收消息广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only these two exact action strings reach onReceive. A sender must use the same
        // spelling.
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");

        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any action other than the two below leaves both flags and the colours unchanged.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        initSkin(isSkinYes);
                        // initSkin only recolours axes that already exist, while externalSkin
                        // is read when a chart is next built. Both must be updated so later
                        // refreshes keep the chosen skin.
                        externalSkin = true;
                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        //非第三方皮肤
                        externalSkin = false;
                        initSkin(isSkinYes);
                        break;
                }
            }
        };
        // Registered with the local manager, so it only receives broadcasts sent through
        // LocalBroadcastManager inside this app.
        broadcastManager.registerReceiver(skinReceiver, intentFilter);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Attached only after the views are ready, because onRefresh uses mRefresh, the lists and
        // the charts.
        mRefresh.setOnRefreshListener(this);

    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        LogUtils.e(TAG, "isVisible==" + isVisible);
        // With no network, NoNetActivity is started, but the method carries on, so the load below
        // is still attempted.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            //无网络时显示
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        if (isVisible) {
            if (mAnalyzeMediaIdeaResponse == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getNetDatas();
            }
        } else {
            if (mAnalyzeMediaIdeaResponse == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getNetDatas();
            }
        }
    }

    /**
     * Starts all four requests. If UserAuth is null, nothing is sent, and the progress dialog shown
     * by the caller and the refresh spinner are closed here. An exception from the first request is
     * logged and the other three are still sent.
     */
    private void getNetDatas() {
        try {
            if (CommonConstants.UserAuth==null){
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                return;
            }
            // The media-opinion request goes first. The other three are sent by getNetDatasTwo.
            getAnalyzeMediaIdea(CommonConstants.UserId, CommonConstants.UserAuth, "app");
        }catch (Exception e){
            LogUtils.e(TAG,""+172+e.getMessage());
        }
        // Reached when UserAuth was non-null, or when the first request threw. The return above
        // skips this call when UserAuth is null.
        getNetDatasTwo();
    }

    /**
     * Sends three requests, in this order: netizen opinion, leader opinion, official opinion.
     * UserAuth is checked again here. Because all three calls share one try block, an exception
     * from one skips the calls after it.
     */
    private void getNetDatasTwo() {
        try {
            LogUtils.e(TAG, "官方意见=getNetDatasTwo=");
            if (CommonConstants.UserAuth != null){
                getAnalysisMediaNetname(CommonConstants.UserId, CommonConstants.UserAuth, "app");
                getAnalyzeMediaLeadIdea(CommonConstants.UserId, CommonConstants.UserAuth, "app");
                getAnalysisMediaOfficalIdea(CommonConstants.UserId, CommonConstants.UserAuth, "app");
            }
        }catch (Exception e){
            LogUtils.e(TAG,""+223+e.getMessage());
        }

    }

    /**
     * Requests the official-opinion list. A usable reply has non-null data, status 1 and at least
     * one item. Because && stops early, size() is never called on null data. A usable reply
     * rebuilds the detail list; any other reply shows tvNoData.
     */
    private void getAnalysisMediaOfficalIdea(int userId, String auth, String requestSource) {

        LogUtils.e("官方意见请求参数", "userId==" + userId + "--requestSource==" + requestSource);

        RetrofitPresenter.request(RetrofitPresenter.createApi(AnalysisMediaOfficalIdeaService.class).getAnalysisMediaOfficalIdea(userId, auth, requestSource), new RetrofitPresenter.IResponseListener<AnalysisMediaOfficalIdeaResponse>() {
            @Override
            public void onSuccess(AnalysisMediaOfficalIdeaResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                LogUtils.e(TAG, "官方意见========1========" + response.toString());
                mRefresh.setRefreshing(false);
                try {
                    if (response.data != null && response.status == 1 && response.data.size() > 0) {
                        mAnalysisMediaOfficalIdeaResponse = response;
                        if (mAnalysisMediaOfficalIdeaResponse != null) {
                            initDetailDatas(mAnalysisMediaOfficalIdeaResponse);
                        }

                        LogUtils.e(TAG, "官方意见==" + mAnalysisMediaOfficalIdeaResponse.data.toString());
                    } else {
                        //报错时判断啊
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    LogUtils.e(TAG,""+246+e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                ToastUtils.showShortMessage(getActivity(), error);
            }

        });
    }

    /**
     * Requests the media-opinion data for the vertical chart. Only this callback sets
     * mAnalyzeMediaIdeaResponse, the field onVisibilityChanged tests. An empty reply shows no
     * message, and the chart keeps its earlier content.
     */
    private void getAnalyzeMediaIdea(int userId, String auth, String requestSource) {
        LogUtils.e("媒体意见请求参数==", "userId==" + userId + "--requestSource==" + requestSource);

        RetrofitPresenter.request(RetrofitPresenter.createApi(AnalysisMediaIdeaService.class).getAnalysisMediaIdea(userId, auth, requestSource), new RetrofitPresenter.IResponseListener<AnalyzeMediaIdeaResponse>() {
            @Override
            public void onSuccess(AnalyzeMediaIdeaResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "媒体意见=======2==========" + response.toString());
                try {
                    if (response.data != null && response.status == 1 && response.data.size() > 0) {
                        mAnalyzeMediaIdeaResponse = response;
                        LogUtils.e(TAG, "媒体意见==" + response.toString());
                        if (response != null) {
                            initChatData(response);
                        }
                    }
                }catch (Exception e){
                    LogUtils.e(TAG, ""+293+e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                ToastUtils.showShortMessage(getActivity(), error);
            }

        });
    }

    /**
     * Requests the leader-opinion data for the grid. The reply must pass the same data, status and
     * size checks as the other requests before initLeaderDatas runs.
     */
    private void getAnalyzeMediaLeadIdea(int userId, String auth, String requestSource) {
        LogUtils.e("意见领袖请求参数", "userId==" + userId + "--requestSource==" + requestSource);

        RetrofitPresenter.request(RetrofitPresenter.createApi(AnalysisMediaLeadIdeaService.class).getAnalysisMediaLeadIdea(userId, auth, requestSource), new RetrofitPresenter.IResponseListener<AnalyzeMediaLeadIdeaResponse>() {
            @Override
            public void onSuccess(AnalyzeMediaLeadIdeaResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "意见领袖==========3========" + response.toString());
                try {
                    // tvNoData1 is hidden only after a usable leader response; an empty or non-1
                    // status response shows it.
                    if (response.data != null && response.status == 1 && response.data.size() > 0) {
                        mAnalyzeMediaLeadIdeaResponse = response;
                        if (mAnalyzeMediaLeadIdeaResponse != null && mAnalyzeMediaLeadIdeaResponse.data != null) {
                            LogUtils.e(TAG, "我不是空的");
                            initLeaderDatas(mAnalyzeMediaLeadIdeaResponse);
                        }
                        // INVISIBLE hides the label but keeps its space in the layout, unlike
                        // GONE.
                        tvNoData1.setVisibility(View.INVISIBLE);
                        LogUtils.e(TAG, "意见领袖==" + mAnalyzeMediaLeadIdeaResponse.toString());
                    } else {
                        //报错时判断啊
                        tvNoData1.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    LogUtils.e(TAG,""+324+e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                ToastUtils.showShortMessage(getActivity(), error);
            }

        });
    }

    /**
     * Requests the netizen-opinion data for the horizontal chart. A reply that fails the checks is
     * only logged, and the chart keeps its previous bars.
     */
    private void getAnalysisMediaNetname(int userId, String auth, String requestSource) {
        LogUtils.e("网民观点请求参数：：", "userId==" + userId + "--requestSource==" + requestSource);

        RetrofitPresenter.request(RetrofitPresenter.createApi(AnalysisMediaNetnameService.class).getAnalysisMediaNetname(userId, auth, requestSource), new RetrofitPresenter.IResponseListener<AnalysisMediaNetnameResponse>() {
            @Override
            public void onSuccess(AnalysisMediaNetnameResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "网名观点============4===========" + response.toString());
                try {
                    if (response.data != null && response.status == 1 && response.data.size() > 0) {
                        mAnalysisMediaNetnameResponse = response;
                        if (mAnalysisMediaNetnameResponse != null) {
                            initHChatData(mAnalysisMediaNetnameResponse);

                        }
                        LogUtils.e(TAG, "网名观点==" + response.toString());
                    } else {
                        LogUtils.e(TAG, "网名观点==" + response.toString());
                    }
                }catch (Exception e){
                    LogUtils.e(TAG, ""+356+e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "" + error.toString());
                ToastUtils.showShortMessage(getActivity(), error);
            }

        });
    }

    /**
     * Configures the horizontal chart each time a usable netizen reply arrives, then fills it
     * through the matching setData overload. Touch, drag, scaling and double-tap zoom are all
     * turned off, so the chart only displays data. Axis colours depend on externalSkin as it is
     * when this runs.
     */
    private void initHChatData(AnalysisMediaNetnameResponse response) {

        mHChart.setDrawBarShadow(false);
        mHChart.setDrawValueAboveBar(true);
        mHChart.getDescription().setEnabled(false);

        // The library draws value labels only while fewer entries than this are visible.
        mHChart.setMaxVisibleValueCount(60);

        // 扩展现在只能分别在x轴和y轴
        mHChart.setPinchZoom(false);

        mHChart.setTouchEnabled(false);// 点击关闭
        mHChart.setDragEnabled(false);// 拖拽关闭
        mHChart.setScaleEnabled(false);// 缩放关闭
        mHChart.setScaleXEnabled(false);
        mHChart.setScaleX(1);
        mHChart.setScaleY(1);
        mHChart.setScaleYEnabled(false);
        mHChart.setDoubleTapToZoomEnabled(false);

        mHChart.setDrawGridBackground(false);

        // Each call appends at least five empty strings, so every label the two formatters return
        // is blank.
        axisLabels.add("");
        axisLabels.add("");
        axisLabels.add("");
        axisLabels.add("");
        axisLabels.add("");
        // The value axis formatter reads the label at value % size, so there is one per item.
        while (axisLabels.size() < response.data.size()) {
            axisLabels.add("");
        }

        XAxis xl = mHChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        if (externalSkin) {
            xl.setTextColor(getResources().getColor(R.color.tv_chat));
            xl.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            xl.setTextColor(Color.WHITE);
            xl.setAxisLineColor(getResources().getColor(R.color.light_color));
        }

        xl.setDrawGridLines(false);
        // Axis steps are kept at least 10 apart, with about three labels, as set by the next call.
        xl.setGranularity(10f);

        xl.setLabelCount(3);

        xl.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label index is the value divided by the item count. For example, with five
                // items, any value from 0 to 4 gives index 0.
                return axisLabels.get((int) (value / response.data.size()));
            }
        });

        YAxis yl = mHChart.getAxisLeft();
        yl.setLabelCount(5);
        yl.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        if (externalSkin) {
            yl.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            yl.setTextColor(Color.WHITE);
        }
        yl.setDrawAxisLine(false);
        yl.setDrawTopYLabelEntry(false);
        yl.setDrawGridLines(false);
        // The value axis starts at 0, so bar lengths are measured from zero.
        yl.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yl.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Example: with 8 items, value 10 gives 10 % 8 = 2, which reads axisLabels.get(2).
                // The padding loop above makes sure that index exists.
                return axisLabels.get((int) (value % response.data.size()));
            }
        });

        YAxis yr = mHChart.getAxisRight();
        if (externalSkin) {
            yr.setTextColor(getResources().getColor(R.color.tv_chat));
            yr.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            yr.setTextColor(Color.WHITE);
            yr.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        yr.setDrawTopYLabelEntry(true);
        // The overload is chosen by the reply type. This one parses the netizen values as text.
        setData(response.data.size(), response);
        mHChart.setFitBars(false);
        mHChart.animateY(1000);

        Legend l = mHChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

        mHChart.getLegend().setEnabled(false);
    }

    /**
     * Builds one bar per item, with the item's index as x. Each getValue() string is parsed with
     * Float.parseFloat. A non-numeric or null value throws here, and the catch in onSuccess logs
     * it, so the chart is not updated.
     */
    private void setData(int count, AnalysisMediaNetnameResponse response) {

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(new BarEntry(i, Float.parseFloat(response.data.get(i).getValue())));
        }
        // On later loads the existing dataset is reused. Only its entries and value text colour
        // change, and the colours, value formatter and bar width set at the first build stay in
        // place.
        if (mHChart.getData() != null && mHChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mHChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setValueTextColor(getResources().getColor(R.color.light_color));
            mHChart.getData().notifyDataChanged();
            mHChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            // create a dataset and give it a type
            set1 = new BarDataSet(values, "来源");
            set1.setColors(ColorTemplate.MATERIAL_COLORSd);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(9f);
            if (externalSkin) {
                data.setValueTextColor(getResources().getColor(R.color.tv_chat));
            } else {
                data.setValueTextColor(getResources().getColor(R.color.light_color));
            }
            // Each bar is labelled with its item's name instead of its number. For example, the
            // entry at x 2 with five items shows the name of item 2 of the reply captured here.
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    return response.data.get((int) entry.getX() % response.data.size()).getName();
                }
            });

            // Each bar takes 0.45 of one x unit, which leaves space between neighbouring bars.
            data.setBarWidth(0.45f);
            mHChart.setData(data);
        }
    }


    /**
     * Recolours the axes of both charts in place from the chosen skin. No redraw is requested
     * here, and the chart data is not touched. The first branch uses tv_chat for all lines and
     * text. The second uses light_color for lines and tv_chat_color for text.
     */
    private void initSkin(boolean isSkin) {
        if (isSkin) {
            mHChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.tv_chat));
            mHChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat));
            mHChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.tv_chat));
            mHChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));
            mHChart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.tv_chat));
            mHChart.getAxisRight().setTextColor(getResources().getColor(R.color.tv_chat));


            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat));//X
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));//Y 轴
            mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.tv_chat));//X
            mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.tv_chat));//Y 轴
        } else {
            mHChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.light_color));
            mHChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mHChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.light_color));
            mHChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));
            mHChart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.light_color));
            mHChart.getAxisRight().setTextColor(getResources().getColor(R.color.tv_chat_color));


            mChart.getXAxis().setTextColor(getResources().getColor(R.color.tv_chat_color));//X
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat_color));//Y 轴
            mChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.light_color));//X
            mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.light_color));//Y 轴
        }
    }

    /**
     * Configures the vertical chart for a media-opinion reply, then fills it. The maximum visible
     * value count equals the number of items, touch and scaling are off, and only the left axis is
     * shown.
     */
    private void initChatData(AnalyzeMediaIdeaResponse response) {

        mChart.getDescription().setEnabled(false);
        LogUtils.e(TAG, "getMaxVisibleCount=========" + mChart.getMaxVisibleCount());
        mChart.setMaxVisibleValueCount(response.data.size());
        LogUtils.e(TAG, "getMaxVisibleCount====2=====" + mChart.getMaxVisibleCount());
        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(false);//点击关闭
        mChart.setDragEnabled(false);//拖拽关闭
        mChart.setScaleEnabled(false);//缩放关闭
        mChart.setScaleXEnabled(false);
        mChart.setScaleX(1);
        mChart.setScaleY(1);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        //x轴的设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X
        xAxis.setDrawGridLines(false);
        if (externalSkin) {
            xAxis.setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            xAxis.setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        // X labels are slanted by 35 degrees so that neighbouring names overlap less.
        xAxis.setLabelRotationAngle(-35f);

        // With the right axis disabled, the left axis alone carries the value scale.
        mChart.getAxisRight().setEnabled(false);//隐藏右侧 Y轴


        // The left axis starts at 0.5, not at 0.
        mChart.getAxisLeft().setAxisMinValue(0.5f);
        if (externalSkin) {
            mChart.getAxisLeft().setTextColor(getResources().getColor(R.color.tv_chat));
            mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.tv_chat));
        } else {
            mChart.getAxisLeft().setTextColor(Color.WHITE);

            mChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.light_color));
        }
        mChart.getAxisLeft().setTextSize(9f);
        mChart.getAxisLeft().setDrawGridLines(false);//隐藏y轴线

        // The media-opinion overload uses getValue() directly as a number, without parsing.
        setData(response.data.size(), response);
        mChart.animateY(1000);//展示动画

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }


    /**
     * Collects the item names for the x labels, then builds one bar per item, with x set to the
     * item's index. The count argument must not exceed response.data.size(), because both loops
     * read items by index.
     */
    private void setData(int count, AnalyzeMediaIdeaResponse response) {
        final ArrayList<String> strings = new ArrayList<String>();

        for (int i = 0; i < response.data.size(); i++) {

            strings.add(response.data.get(i).getName());
        }

        final ArrayList<BarEntry> values;
        //自定义轴可以使用我们自定义的x轴
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Names of eight or more characters are cut to their first eight. For example, a
                // ten-character name shows its first eight characters, while a seven-character
                // name is shown whole.
                if (strings.get((int) value).length() > 7) {
                    return strings.get((int) value).substring(0, 8);
                } else {
                    return strings.get((int) value);
                }
            }
        };

        XAxis xAxis = mChart.getXAxis();
        if (externalSkin) {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            xAxis.setTextColor(Color.WHITE);
        }
        xAxis.setTextSize(9f);
        // Asks the library for about five x labels, whatever the number of bars.
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(xAxisFormatter);
        values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(new BarEntry(i, response.data.get(i).getValue()));
        }

        // The same reuse rule as the horizontal chart applies. On later loads only the entries are
        // replaced, and the library is told the data changed so it recomputes the axis ranges.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // create a dataset and give it a type
            set1 = new BarDataSet(values, "数量");
            set1.setValueTextColor(Color.WHITE);
            set1.setColors(ColorTemplate.MATERIAL_COLORSd);
            // Bar values are not drawn. Only the bar heights and the left axis show the numbers.
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            data.setBarWidth(0.4f); // set custom bar width
            mChart.setData(data);
            // Fitting adds half a bar width of padding at each end so the outer bars are not cut
            // off.
            mChart.setFitBars(true);
        }
        // Requests a redraw so new entries appear even before the animation in initChatData
        // starts.
        mChart.invalidate();
    }

    ArrayList<Integer> indexList = new ArrayList<>();

    /**
     * Labels shared by both formatters of the horizontal chart. The list is kept across loads, and
     * initHChatData grows it to at least the item count.
     */
    ArrayList<String> axisLabels = new ArrayList<>();

    /**
     * Rebuilds the rows from the reply and installs a new adapter each time. The click listener
     * keeps the reply it was built with, so position is used directly as an index into
     * response.data.
     */
    private void initDetailDatas(final AnalysisMediaOfficalIdeaResponse response) {

        mDatas.clear();
        mIntent = new Intent();
        for (int i = 0; i < response.data.size(); i++) {
            mEntity = new SetupDetailEntity(response.data.get(i).getTitle(), response.data.get(i).getName(), response.data.get(i).getPublishDate());
            mDatas.add(mEntity);
        }
        mAdapter = new SetupDetailAdapter(getActivity(), mDatas);

        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This Bundle belongs to the listener and is reused: every click overwrites the same
            // four keys before the activity starts.
            Bundle bundle = new Bundle();

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the captured reply has no items, the Bundle keeps whatever an earlier click
                // put in it.
                if (response.data != null && response.data.size() > 0) {
                    bundle.putString("title", response.data.get(position).getTitle());
                    bundle.putString("name", response.data.get(position).getName());
                    bundle.putString("publishDate", response.data.get(position).getPublishDate());
                    bundle.putString("content", response.data.get(position).getContent());
                }
                // mIntent is shared across clicks, and setClass and putExtras write onto it before
                // each start.
                mIntent.setClass(mContext, AnalyzeDetailActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

    }

    /**
     * Turns each leader item's total and account info into one grid entry, keeping reply order,
     * then installs a new adapter over the cleared and refilled list.
     */
    private void initLeaderDatas(AnalyzeMediaLeadIdeaResponse response) {
        mLeaderDatas.clear();
        for (int i = 0; i < response.data.size(); i++) {

            mLeaderEntity = new SetupLeaderEntity(response.data.get(i).getTotal(), response.data.get(i).getAccountInfo());
            mLeaderDatas.add(mLeaderEntity);
        }
        mLeaderAdapter = new SetupLeaderAdapter(getActivity(), mLeaderDatas);

        mLeaderGrid.setAdapter(mLeaderAdapter);
        mLeaderAdapter.notifyDataSetChanged();
    }

    private SetupLeaderEntity mLeaderEntity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonConstants.REQUEST_CODE_FRAGMENT_DETAIL) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "f==========400");
                    getNetDatas();
                }
            });

        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onRefresh() {
        LogUtils.e(TAG, "选择的下拉刷新啊");
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            //无网络时显示
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mDatas != null) {
                    mDatas.clear();
                }
                if (mLeaderDatas != null) {
                    mLeaderDatas.clear();
                }
                if (mAnalyzeMediaIdeaResponse != null) {
                    // Clearing this field also means that a visibility change before the new reply
                    // arrives starts another load.
                    mAnalyzeMediaIdeaResponse = null;
                }
                if (mAnalyzeMediaLeadIdeaResponse != null) {
                    mAnalyzeMediaLeadIdeaResponse = null;
                }
                if (mAnalysisMediaNetnameResponse != null) {
                    mAnalysisMediaNetnameResponse = null;
                }
                if (mAnalysisMediaOfficalIdeaResponse != null) {
                    mAnalysisMediaOfficalIdeaResponse = null;
                }
                getNetDatas();
            }
        }, 800);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(skinReceiver);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatas != null) {
            mDatas.clear();
        }
        if (mLeaderDatas != null) {
            mLeaderDatas.clear();
        }
        if (mAnalyzeMediaIdeaResponse != null) {
            mAnalyzeMediaIdeaResponse = null;
        }
        if (mAnalyzeMediaLeadIdeaResponse != null) {
            mAnalyzeMediaLeadIdeaResponse = null;
        }
        if (mAnalysisMediaNetnameResponse != null) {
            mAnalysisMediaNetnameResponse = null;
        }
        if (mAnalysisMediaOfficalIdeaResponse != null) {
            mAnalysisMediaOfficalIdeaResponse = null;
        }

        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mLeaderAdapter != null) {
            mLeaderAdapter = null;
        }
    }
}
