/*
 * Fetches per-category counts from the server and shows them as a percentage pie chart and a
 * table, reloading whenever the page is shown again or pulled to refresh. Each fetch goes through
 * getMoreThemeTypeData. On success, setData keeps the positive counts from getAllData and
 * initLilChart turns them into slices in a series and renderer that are reused. initTabData then
 * rebuilds the table as a header row plus one row per getData entry. The table container is
 * emptied before each fetch and again before each rebuild, so rows never pile up. A local skin
 * broadcast flips isSkinYes and externalSkin, which pick label and background colors.
 */
package com.example.jlzg.view.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseTestFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.Bean.MoreThemeTypeBean;
import com.example.jlzg.modle.entiy.MoreThemeAllTypeEntity;
import com.example.jlzg.modle.entiy.MoreThemeTypeEntity;
import com.example.jlzg.modle.response.MoreThemeTypeResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreThemeTypeService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.diyview.MyTableTextView;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.xutils.view.annotation.ViewInject;

/***
 * 更多模块里面的 主题分布
 */
public class MorePlatformDistributionFragmemt extends BaseTestFragment implements  SwipeRefreshLayout.OnRefreshListener {
    /**
     * Denominator for every slice fraction and every percentage label, both in the slice labels
     * and in the click toast.
     */
    private static double countSum = 0;
    /**
     * Table container that initTabData fills. It is emptied before each fetch, on refresh, when
     * the page is hidden and when the view is destroyed.
     */
    @ViewInject(R.id.MyTable)
    private LinearLayout mainLinerLayout;
    /**
     * Holds the pie chart view. Its background follows the skin flags in initSkin and
     * initLilChart.
     */
    @ViewInject(R.id.lil_chart_more)
    private LinearLayout mLinear;//饼图

    @ViewInject(R.id.rtl_refresh_more_theme)
    private SwipeRefreshLoadMoreView mRefresh;


    private boolean isChangeMap = false;

    /**
     * Percent pattern with two required decimals but no required integer digit: 0.75 prints
     * "75.00%", while 0.005 prints ".50%". This is why fractions below 1% get a "0" put in front
     * wherever this format is used.
     */
    private DecimalFormat df = new DecimalFormat("##.00%");


    //饼图
    private GraphicalView mChartView;
    /**
     * Created once and refilled in place on every build, because the chart view made from them
     * keeps these same objects.
     */
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();

    private RelativeLayout relativeLayout;//第一行部分
    private boolean isSkinYes = false;
    /**
     * Registered with the receiver in onInitViews and unregistered in onDestroyView, so skin
     * messages only arrive while the view exists.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;


    /**
     * Parallel lists in getAllData order with non-positive counts skipped: index i is both the
     * count and the name of slice i and of pie point i.
     */
    private ArrayList<Integer> mCount = new ArrayList<>();
    private ArrayList<String> mTypeNames = new ArrayList<>();

    /**
     * Slice colors are taken by slice index from this list of nine entries, in turn past the ninth.
     */
    private static int[] COLORS = new int[]{
            R.color.o1,
            R.color.o2,
            R.color.o3,
            R.color.o4,
            R.color.o5,
            R.color.o6,
            R.color.o10,
            R.color.o11,
            R.color.o12
    };
    private static String singleVALUE = "";
    /**
     * Only name[0] is read, as the text of the table's top-left header cell.
     */
    private static final String[] name = {"类别", "新闻", "论坛", "微信", "贴吧", "平煤", "留言板",
            "中正云搜", "新浪微博"};//第一行
    //侧面顺序
    private static final String[] nameShu = {"师风师德", "校园安全", "食品安全", "补课问题", "学生心理", "招生考试", "家校关系", "收费问题", "教师待遇", "教育公平"};//第一列 10个

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_platform_distribution;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static MorePlatformDistributionFragmemt newInstance() {
        Bundle args = new Bundle();
        MorePlatformDistributionFragmemt fragment = new MorePlatformDistributionFragmemt();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A pull-down on the refresh view now calls onRefresh, which refetches.
        mRefresh.setOnRefreshListener(this);


    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Also registers the skin receiver through the local broadcast manager, so only broadcasts
        // sent through LocalBroadcastManager inside the app reach it.
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen,
                R.color.tv_content_color);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");
        //接收换肤广播
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only the two skin actions, so the action always matches one of
                // these cases.
                switch (action) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        // initSkin recolors the chart background and label color at once. The
                        // table header color only changes on the next table rebuild.
                        initSkin(isSkinYes);
                        // externalSkin is read again when the chart and table are rebuilt, so
                        // it is kept in step with isSkinYes.
                        externalSkin = true;
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_TRUE");

                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        initSkin(isSkinYes);
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_FALSE");

                        break;
                }
            }
        };
        broadcastManager.registerReceiver(skinReceiver, intentFilter);

    }

    /**
     * 获取主题分布数据
     */
    private void getMoreThemeTypeData(String auth, String requestSource) {
        // Sends auth and requestSource to the service; callers pass CommonConstants.UserAuth and
        // "app". The result arrives in onSuccess or onFail.
        LogUtils.e(TAG, "主题分布请求参数：：：auth===" + auth + "requestSource===" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreThemeTypeService.class).getMoreThemeType(auth, requestSource), new RetrofitPresenter.IResponseListener<MoreThemeTypeResponse>() {
            @Override
            public void onSuccess(MoreThemeTypeResponse response) {
                // Both outcomes dismiss the loading dialog and stop the refresh spinner, since the
                // caller may have started either one.
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "主题分布请求参数==getData=====" + response.getData().toString());
                LogUtils.e(TAG, "主题分布请求参数==getAllData==" + response.getAllData().toString());
                // The chart is built first. The table is then emptied once more before rebuilding,
                // so rows from an earlier response don't stay.
                setData(response);
                mainLinerLayout.removeAllViews();

                initTabData(response);
            }

            @Override
            public void onFail(String message) {
                // On failure the table stays as the caller left it, which is empty. The chart
                // keeps the slices of the last successful response.
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                LogUtils.e(TAG, "主题分布请求参数===" + message.toString());

            }
        });
    }

    /**
     * 初始表格
     */
    private void initTabData(MoreThemeTypeResponse response) {
        // Header row first. Columns 1 to 7 show the first seven getAllData types, so getAllData
        // needs at least seven entries or get throws IndexOutOfBoundsException.
        relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.table, null);

        //@column 0
        MyTableTextView listOneOne = relativeLayout.findViewById(R.id.list_1_1);
        listOneOne.setText(name[0]);
        if (isSkinYes) {
            listOneOne.setTextColor(getResources().getColor(R.color.tv_chat));

        } else {
            listOneOne.setTextColor(Color.WHITE);
        }
        // This check runs after the isSkinYes branch, so externalSkin alone decides the header
        // text color.
        if (externalSkin) {
            listOneOne.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            listOneOne.setTextColor(Color.WHITE);
        }
        //@column 1
        MyTableTextView listOneTwo = relativeLayout.findViewById(R.id.list_1_2);
        listOneTwo.setText(response.getAllData().get(0).getType());
        // Header columns 1 to 6 get fixed colors that don't depend on the skin.
        listOneTwo.setTextColor(getResources().getColor(R.color.tv_tab1));
        //@column 2
        MyTableTextView listOneThree = relativeLayout.findViewById(R.id.list_1_3);
        listOneThree.setText(response.getAllData().get(1).getType());
        listOneThree.setTextColor(getResources().getColor(R.color.tv_tab2));
        //@column 3
        MyTableTextView listOneFour = relativeLayout.findViewById(R.id.list_1_4);
        listOneFour.setText(response.getAllData().get(2).getType());
        listOneFour.setTextColor(getResources().getColor(R.color.tv_tab3));
        //@column 4
        MyTableTextView listOneFive = relativeLayout.findViewById(R.id.list_1_5);
        listOneFive.setText(response.getAllData().get(3).getType());
        listOneFive.setTextColor(getResources().getColor(R.color.tv_tab4));
        //@column 5
        MyTableTextView listOneSix = relativeLayout.findViewById(R.id.list_1_6);
        listOneSix.setText(response.getAllData().get(4).getType());
        listOneSix.setTextColor(getResources().getColor(R.color.tv_tab5));
        //@column 6
        MyTableTextView listOneSeven = relativeLayout.findViewById(R.id.list_1_7);
        listOneSeven.setText(response.getAllData().get(5).getType());
        listOneSeven.setTextColor(getResources().getColor(R.color.tv_tab6));
        //@column 7
        MyTableTextView listOneEight = relativeLayout.findViewById(R.id.list_1_8);
        listOneEight.setText(response.getAllData().get(6).getType());
        // The header is added before the loop, so it always sits above the data rows.
        mainLinerLayout.addView(relativeLayout);

        // One row per getData entry. Column 0 is the entry's type, and column n (1 to 7) shows the
        // subject value whose key equals the type heading column n.
        for (int i = 0; i < response.getData().size(); i++) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.table, null);
            //@column 0

            MyTableTextView listTwoOne = relativeLayout.findViewById(R.id.list_1_1);
            listTwoOne.setText(response.getData().get(i).getType());
            //@column 1
            MyTableTextView listTwoTwo = relativeLayout.findViewById(R.id.list_1_2);

            // The scan doesn't stop at a match, so if two subjects share a key the later value
            // wins. With no match, the cell keeps the layout's text. Example: if column 1 is
            // headed by type A, subjects [(A,5),(B,2)] put "5" in column 1 and nothing from B.
            for (MoreThemeTypeEntity two : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(0).getType().equals(two.getKey())) {
                    listTwoTwo.setText(two.getValue() + "");
                }
            }
            //@column 2
            MyTableTextView listTwoThree = relativeLayout.findViewById(R.id.list_1_3);
            for (MoreThemeTypeEntity three : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(1).getType().equals(three.getKey())) {
                    listTwoThree.setText(three.getValue() + "");
                }
            }
            //@column 3
            MyTableTextView listTwoFour = relativeLayout.findViewById(R.id.list_1_4);
            for (MoreThemeTypeEntity four : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(2).getType().equals(four.getKey())) {
                    listTwoFour.setText(four.getValue() + "");
                }
            }
            //@column 4
            MyTableTextView listTwoFive = relativeLayout.findViewById(R.id.list_1_5);
            for (MoreThemeTypeEntity five : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(3).getType().equals(five.getKey())) {
                    listTwoFive.setText(five.getValue() + "");
                }
            }
            //@column 5
            MyTableTextView listTwoSix = relativeLayout.findViewById(R.id.list_1_6);
            for (MoreThemeTypeEntity six : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(4).getType().equals(six.getKey())) {
                    listTwoSix.setText(six.getValue() + "");
                }
            }
            //@column 6
            MyTableTextView listTwoSeven = relativeLayout.findViewById(R.id.list_1_7);
            for (MoreThemeTypeEntity seven : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(5).getType().equals(seven.getKey())) {
                    listTwoSeven.setText(seven.getValue() + "");
                }
            }
            //@column 7
            MyTableTextView listTwoEight = relativeLayout.findViewById(R.id.list_1_8);
            for (MoreThemeTypeEntity eight : response.getData().get(i).getListSubject()) {
                if (response.getAllData().get(6).getType().equals(eight.getKey())) {
                    listTwoEight.setText(eight.getValue() + "");
                }
            }
            mainLinerLayout.addView(relativeLayout);
        }

    }

    /**
     * 饼图数据
     *
     * @param response
     */

    private void setData(MoreThemeTypeResponse response) {
        mCount.clear();
        mTypeNames.clear();
        for (int i = 0; i < response.getAllData().size(); i++) {
            // Only positive counts become slices, so countSum is above zero whenever the division
            // loop runs. An empty list adds no slices and does no division. mCount and mTypeNames
            // are emptied first and added together, so one index means the same category in both.
            if (response.getAllData().get(i).getNumber() > 0) {
                mCount.add(response.getAllData().get(i).getNumber());
                mTypeNames.add(response.getAllData().get(i).getType());
            }
        }
        // initLilChart reads only mCount and mTypeNames, so it must run after this loop has
        // refilled them.
        initLilChart();

    }

    /**
     * 初始化页面样式
     *
     * @param isSkin
     */
    private void initSkin(boolean isSkin) {
        // True gives tv_chat labels on a white background; false gives white labels on
        // bg_more_set_c.
        if (isSkin) {
            mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));
            mLinear.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mLinear.setBackgroundColor(getResources().getColor(R.color.bg_more_set_c));
            mRenderer.setLabelsColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view id is handled here; after the base class runs, every click just returns.
        switch (v.getId()) {
            default:
                return;
        }
    }


    @Override
    public void onFirstUserVisible() {
        LogUtils.e(TAG, "111111====onFirstUserVisible: 第一次fragment可见（进行初始化工作）");
        // Only the first showing checks the network. Without a network NoNetActivity opens and
        // nothing is requested; with one, a loading dialog shows until a callback dismisses it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            mainLinerLayout.removeAllViews();
            getMoreThemeTypeData(CommonConstants.UserAuth, "app");
        } else {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }


    }

    @Override
    public void onUserVisible() {
        LogUtils.e(TAG, "111111====onUserVisible: fragment可见（切换回来或者onResume）");
        // Later showings refetch without a network check or dialog. If the request fails, the
        // table that was just cleared stays empty.
        mainLinerLayout.removeAllViews();
        getMoreThemeTypeData(CommonConstants.UserAuth, "app");
    }

    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onUserInvisible() {
        LogUtils.e(TAG, "111111====onUserInvisible: fragment不可见（切换掉或者onPause）");
        // Only the table is cleared; the chart view stays in mLinear and is repainted on the next
        // success.
        mainLinerLayout.removeAllViews();
    }

    private void initLilChart() {
        // The whole build sits inside this try, so any exception is logged and dropped, leaving
        // the chart with whatever was set before it was thrown.
        try {
            // The chart view keeps this series and the renderer, so both are refilled in place.
            mSeries.clear();
            mRenderer.removeAllRenderers();
            // Background follows externalSkin here, so a skin broadcast also takes effect on the
            // next rebuild.
            if (externalSkin) {
                mLinear.setBackgroundColor(getResources().getColor(R.color.white));

            } else {
                mLinear.setBackgroundColor(getResources().getColor(R.color.bg_more_set_c));
            }
            // countSum is static, so every instance shares it. It is reset here before the sum is
            // rebuilt.
            countSum = 0;
            // Zoom buttons, panning and zooming are off, and value text is hidden, so each slice
            // shows only its label with the percentage built below.
            mRenderer.setZoomRate(1.1f);
            mRenderer.setZoomButtonsVisible(false);

            mRenderer.setStartAngle(270);
            mRenderer.setDisplayValues(false);
            mRenderer.setFitLegend(true);
            mRenderer.setLegendTextSize(20);
            mRenderer.setLegendHeight(20);
            mRenderer.setExternalZoomEnabled(true);
            mRenderer.setChartTitle("");
            mRenderer.setPanEnabled(false);  //设置是否可以拖动
            mRenderer.setZoomEnabled(false); //设置是否可以缩放

            // countSum is the sum of the positive counts, and each slice is its count divided by
            // it. For counts 3 and 1, countSum is 4, giving slices 0.75 ("75.00%") and 0.25
            // ("25.00%").
            for (int count = 0; count < mCount.size(); count++) {
                countSum += mCount.get(count);
            }

            LogUtils.e(TAG, "\"countSum\"=============" + countSum);
            for (int count = 0; count < mCount.size(); count++) {
                // Below 1% the pattern prints no integer digit, so " 0" is put in front. A count
                // of 1 in a total of 200 is 0.005, formatted ".50%", giving the label "name
                // 0.50%". Both branches store the plain fraction as the slice value.
                if (((double) mCount.get(count) / countSum) < 0.01) {
                    //大于0的百分比小于1%的处理
                    mSeries.add(mTypeNames.get(count) + " 0" + df.format(((double) mCount.get(count) / countSum)), (mCount.get(count) / countSum));
                } else {
                    mSeries.add(mTypeNames.get(count) + " " + df.format(((double) mCount.get(count) / countSum)), (mCount.get(count) / countSum));
                }

                // One renderer per slice, added in the same order as the series entries, so
                // renderer i colors slice i and the click handler can index both alike.
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
                //设置饼状图颜色
                if (count < COLORS.length) {
                    renderer.setColor(getResources().getColor(COLORS[count]));
                } else {
                    renderer.setColor(getResources().getColor(COLORS[count % COLORS.length]));
                }
                renderer.setChartValuesFormat(NumberFormat.getPercentInstance());
                //设置图标title字体大小
                mRenderer.setChartTitleTextSize(25);
                //设置显示数据的字体大小
                mRenderer.setLabelsTextSize(30);
                // The label color is reset from externalSkin on every build, overriding whatever
                // initSkin set in between.
                if (externalSkin) {
                    mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));
                } else {
                    mRenderer.setLabelsColor(Color.WHITE);
                }
                // 图例是否显示
                mRenderer.setShowLegend(false);
                //添加颜色集合
                mRenderer.addSeriesRenderer(renderer);
            }

            // The chart view is created and added to mLinear once per page view. Later calls only
            // repaint the view that already exists.
            if (mChartView == null) {
                mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
                mRenderer.setClickEnabled(true);
                // getCurrentSeriesAndPoint reports the slice under the last touch, or null when
                // the touch hit no slice, which leads to the "nothing selected" toast.
                mChartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
                        if (seriesSelection == null) {
                            ToastUtils.showLongMessage(getActivity(), "您未选择数据");


                        } else {
                            // Only the chosen slice is highlighted. Every other renderer is
                            // cleared, so an earlier highlight does not linger.
                            for (int i = 0; i < mSeries.getItemCount(); i++) {
                                mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
                            }
                            //重新绘制
                            mChartView.repaint();

                            // The point index picks the category name, since slices were added in
                            // mTypeNames order.
                            if (mTypeNames != null) {
                                // The value is the fraction stored for the slice: 0.25 formats as
                                // "25.00%".
                                double value = seriesSelection.getValue();
                                if (value < 0.01) {
                                    //大于0的百分比小于1%的处理
                                    value = value + 0;
                                }

                                // Same leading-"0" handling as the slice labels, so the toast and
                                // the label show the same percentage text.
                                if (value < 0.01) {
                                    //大于0的百分比小于1%的处理
                                    ToastUtils.showLongMessage(mContext, "您选择的是 " + mTypeNames.get(seriesSelection.getPointIndex()) +
                                            " ,百分比为  0" + df.format((value)));
                                } else {
                                    ToastUtils.showLongMessage(mContext, "您选择的是 " + mTypeNames.get(seriesSelection.getPointIndex()) +
                                            " ,百分比为  " + df.format((value)));
                                }

                            }

                        }


                    }
                });

                mLinear.addView(mChartView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            } else {
                // Later builds only repaint, because the series and renderer this view holds were
                // refilled in place above.
                mChartView.repaint();
            }
        } catch (Exception e) {
            // Only the message is logged; the caller sees no failure.
            LogUtils.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the table, unregisters the receiver from onInitViews, and drops the chart view.
        super.onDestroyView();
        mainLinerLayout.removeAllViews();
        broadcastManager.unregisterReceiver(skinReceiver);
        // With the view gone, the next initLilChart creates a fresh chart view and adds it to the
        // new mLinear instead of repainting one from the destroyed layout.
        mChartView = null;
    }

    @Override
    public void onRefresh() {
        mainLinerLayout.removeAllViews();
        getMoreThemeTypeData(CommonConstants.UserAuth, "app");
    }

}
