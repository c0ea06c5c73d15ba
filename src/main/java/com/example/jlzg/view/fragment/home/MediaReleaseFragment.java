/*
 * Shows a media-type breakdown for the user whose id and auth token are held in CommonConstants.
 * The data is requested once, filtered down to the types that have icons, and turned into parallel
 * lists of names, counts and negative counts. Those lists feed a list adapter and two pie charts:
 * an MPAndroidChart pie, and an AChartEngine pie placed inside a LinearLayout, with a text toggle
 * choosing which one is visible. Loading happens when the fragment's visibility changes while no
 * response is held, and on pull-to-refresh, which first drops the held response. A local skin
 * broadcast rebuilds everything from the held response, using a second icon set and label color.
 */
package com.example.jlzg.view.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.AllEntity;
import com.example.jlzg.modle.entiy.MediaReleaseEntity;
import com.example.jlzg.modle.response.MediaReleaseResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MediaReleaseService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.adapter.MediaReleaseAdapter;
import com.example.jlzg.view.diyview.ListViewForScrollView;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页媒体分布 - 图表及列表显示
 */

public class MediaReleaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnChartValueSelectedListener {

    /**
     * The same manager instance registers the skin receiver in onInitViews and unregisters it in
     * onDestroyView.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Kept in a field so that onDestroyView can unregister the exact object that was registered.
     */
    private BroadcastReceiver skinReceiver;
    /**
     * MPAndroidChart pie, bound from the layout by its ViewInject id. It is the visible chart
     * while isChartMode is true.
     */
    @ViewInject(R.id.piechart_mediarelease)
    private PieChart mChart;
    /**
     * Holds the AChartEngine view that initLilChart adds on its first run. It is the visible
     * container while isChartMode is false.
     */
    @ViewInject(R.id.lil_chart_mediarelease)
    private LinearLayout mLinear;
    /**
     * Set invisible in onInitViews, although onViewReady still attaches its click listener.
     */
    @ViewInject(R.id.tv_change_map)
    private TextView tvChangeMap;//切换饼图
    @ViewInject(R.id.lv_mediarelease)
    private ListViewForScrollView mListView;//媒体分类listview组件
    @ViewInject(R.id.rtl_refresh_hmediarelease)
    private SwipeRefreshLoadMoreView mRefresh;//刷新组件
    /**
     * The last response with non-null data. Null means nothing is loaded: a visibility change then
     * requests data, and onRefresh resets it to null before reloading.
     */
    private MediaReleaseResponse mMediaReleaseResponse;//媒体分布数据
    /**
     * Scratch reference that each row-building loop iteration overwrites before adding it to
     * mDatas.
     */
    private MediaReleaseEntity mEntity;
    private MediaReleaseAdapter mAdapter;
    /**
     * The same list object is passed to the adapter's constructor and to every updateMyAdapter
     * call, so it is cleared and refilled in place.
     */
    private ArrayList<MediaReleaseEntity> mDatas = new ArrayList<>();//适配器数据源

    /**
     * mParties, mCount and mPCount are parallel: index j of each describes the same shown media
     * type.
     */
    private ArrayList<String> mParties = new ArrayList<>();//媒体类型名称
    private ArrayList<Integer> mCount = new ArrayList<>();//数量个数
    private ArrayList<Integer> mPCount = new ArrayList<>();//负面数量
    /***
     * 小饼图的数据与控件
     */
    private CategorySeries mSeries = new CategorySeries("");
    /**
     * Created on the first initLilChart run and reused afterwards. It keeps references to mSeries
     * and mRenderer, so later runs refill those and only repaint.
     */
    private GraphicalView mChartView;
    /**
     * 示例扇形数据
     */
    protected int[] sampleCounts = new int[]{234, 325, 456, 567, 1233};
    /**
     * 当前显示的图表：true 显示大饼图，false 显示小饼图
     */
    boolean isChartMode = false;
    /**
     * Holds one SimpleSeriesRenderer per slice, in the same order as the items in mSeries, plus
     * the label color that the skin code changes.
     */
    private DefaultRenderer mRenderer = new DefaultRenderer();//设置渲染
    /**
     * This is the sum of all shown counts and is the denominator for every slice share. For
     * example, counts 30 and 10 give countSum 40 and shares 0.75 and 0.25.
     */
    private double countSum = 0;
    /**
     * The pattern multiplies by 100 and keeps two decimals, so 0.1234 becomes "12.34%".
     */
    private DecimalFormat df = new DecimalFormat("##.00%");//设置数据格式 百分比形式

    /**
     * The Bundle is empty, and no shown code reads fragment arguments.
     */
    public static MediaReleaseFragment newInstance() {
        Bundle args = new Bundle();
        MediaReleaseFragment fragment = new MediaReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /***图片ID***/
    private static final int[] resoureImgId = {
            R.mipmap.icon_xinwen,
            R.mipmap.icon_weixin,
            R.mipmap.icon_luntang,
            R.mipmap.icon_weibo,
            R.mipmap.icon_pingmei,
            R.mipmap.icon_tieba,
            R.mipmap.icon_sousuo,
            R.mipmap.icon_liuybang
    };
    /*****换肤图标*******/
    private static final int[] resoureSkinImgId = {
            R.mipmap.icon_home_xw,
            R.mipmap.icon_home_wx,
            R.mipmap.icon_home_lt,
            R.mipmap.icon_home_wb,
            R.mipmap.icon_home_pm,
            R.mipmap.icon_home_tb,
            R.mipmap.icon_home_ssyq,
            R.mipmap.icon_home_lyb
    };
    /*****两组图标对应的媒体类型，没有图标的类型不显示*******/
    private static final List<String> iconMediaTypes = Arrays.asList("新闻", "微信", "论坛", "新浪微博", "平媒", "贴吧", "搜索引擎", "留言板");
    //小饼图扇块颜色
    private static final int[] COLORS = {R.color.o1, R.color.o2, R.color.o3, R.color.o4, R.color.o5, R.color.o6, R.color.o7, R.color.o8, R.color.o9, R.color.o10, R.color.o11, R.color.o12};

    /**
     * 数据分类名称
     */
    protected static final String[] mediaTypeNames = new String[]{
            "新闻",
            "论坛",
            "留言板",
            "微信",
            "新浪微博",
            " 博客",
            " 贴吧",
            " 平媒",
            " 搜索引擎",
            " 微视频",
            " 移动媒体"
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mediarelease;
    }

    /**
     * Set by the skin receiver together with externalSkin, and passed to initSkin.
     */
    private boolean isSkinYes = false;

    /**
     * The adapter is attached before any data exists, so later updateMyAdapter calls refresh an
     * already bound list.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        tvChangeMap.setVisibility(View.INVISIBLE);
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        mAdapter = new MediaReleaseAdapter(mContext, mDatas);
        mListView.setAdapter(mAdapter);
        /*******换肤广播****************/
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        // Only the two plain-string actions are handled; any other action falls through the switch
        // and does nothing.
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        // externalSkin is set too, so later reloads through initDatas and
                        // initLilChart choose the same icon set and label color as this redraw.
                        externalSkin = true;
                        // This redraws from the stored response; before it is loaded, the page
                        // takes the skin when its data comes.
                        initSkin(isSkinYes);//饼图圆字体颜色改变
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_TRUE");
                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        initSkin(isSkinYes);//饼图圆字体颜色改变
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_FALSE");
                        break;
                }
            }
        };
        // Because it is registered with LocalBroadcastManager, only broadcasts sent through that
        // manager in this process reach it.
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    /**
     * A missing network starts NoNetActivity but does not stop the rest of the method. Both
     * branches end the same way: a held response means no request, and a null response shows the
     * loading dialog and calls getDatas, whether isVisible is true or false.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        if (isVisible) {
            if (mMediaReleaseResponse == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas();
            }
        } else {
            if (mMediaReleaseResponse != null) {
                LogUtils.e(TAG, "isVisible==可见 但不是第一次加载=mMediaReleaseResponse != null===" + isVisible);
                /**  不用刷新数据**/
            } else {
                LogUtils.e(TAG, "isVisible==可见 但不是第一次加载=mMediaReleaseResponse == null===" + isVisible);
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas();
            }
        }
    }

    /**
     * 获取首页分类数据
     *
     */
    private void getDatas() {
        // Without an auth token no request is sent; the loading dialog and spinner are closed.
        if (CommonConstants.UserAuth == null) {
            LogUtils.e(TAG, "UserAuth===" + CommonConstants.UserAuth);
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setRefreshing(false);
        } else {
            LogUtils.e(TAG, "UserAuth===" + CommonConstants.UserAuth);
            // The request source is always the literal "app".
            getMediaReleaseData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
        }
    }

    /**
     * 请求首页媒体分布数据
     */
    private void getMediaReleaseData(final int userId, final String auth, String requestSource) {
        LogUtils.e("首页媒体分布请求参数", "userId==" + userId + "---auth==" + auth + "--requestSource==" + requestSource);
        // The Retrofit call is built from MediaReleaseService, and its outcome arrives in one of
        // the two listener methods below.
        RetrofitPresenter.request(RetrofitPresenter.createApi(MediaReleaseService.class)
                        .getMediaReleaseData(userId, auth, requestSource)
                , new RetrofitPresenter.IResponseListener<MediaReleaseResponse>() {

                    @Override
                    public void onSuccess(MediaReleaseResponse mediaReleaseEntity) {
                        LogUtils.e(TAG, "首页媒体分布数据===" + mediaReleaseEntity.toString());
                        // The dialog and spinner are dismissed first, so they close even when
                        // building the views throws. Any exception is only logged.
                        try {
                            ProgressDialogUtil.dismissProgressDialog();
                            mRefresh.setRefreshing(false);
                            // When data is null, the previous response, lists and charts stay as
                            // they were.
                            if (mediaReleaseEntity.data != null) {
                                // Both branches assign the new response, so the net effect is a
                                // plain assignment.
                                if (mMediaReleaseResponse != null) {
                                    mMediaReleaseResponse = null;
                                    mMediaReleaseResponse = mediaReleaseEntity;
                                } else {
                                    mMediaReleaseResponse = mediaReleaseEntity;
                                }
                                /**
                                 *     将数据保存在内存中，供换肤使用
                                 */
                                if (baseApp.mMediaReleaseResponse != null) {//存储内存中 的首页媒体分布刷新 数据
                                    baseApp.mMediaReleaseResponse = null;
                                    baseApp.mMediaReleaseResponse = mediaReleaseEntity;
                                } else {
                                    baseApp.mMediaReleaseResponse = mediaReleaseEntity;
                                }
                                // After this line, the fragment field and baseApp point to the
                                // same response object.
                                baseApp.mMediaReleaseResponse = mediaReleaseEntity;
                                // initDatas reads mMediaReleaseResponse, so that field has to be
                                // assigned before this call.
                                initDatas();
                                LogUtils.e(TAG, "首页媒体分布数据保存缓存数据==" + baseApp.mMediaReleaseResponse.getData().toString());
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "======331===============" + e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // The held response is not touched here. After onRefresh it is already
                        // null, so the next visibility change requests again.
                        mRefresh.setRefreshing(false);
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                });
    }

    /**
     * 根据皮肤设置饼状图文字颜色并刷新数据
     *
     * @param isSkin
     */
    private void initSkin(boolean isSkin) {
        // initLilChart later sets the label color again from externalSkin. The receiver gives
        // externalSkin the same value as isSkin, so both settings agree.
        if (isSkin) {
            mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));//不设置会是一个系统默认颜色
            initSkinDatas(isSkin);
        } else {
            mRenderer.setLabelsColor(Color.WHITE);//不设置会是一个系统默认颜色
            initSkinDatas(isSkin);
        }
    }

    /**
     * Sum of mCount. It is passed to setData, whose range argument is not read, so computing it
     * before or after initChart changes neither chart.
     */
    int total = 0;

    /**
     * Calls getData() on the stored response without a null check. Its only caller runs it right
     * after storing a response whose data field is non-null.
     */
    private void initDatas() {
        // Every accumulator is reset so that a reload replaces the old rows instead of appending
        // to them.
        total = 0;
        countSum = 0;
        mDatas.clear();
        mParties.clear();
        mPCount.clear();
        mCount.clear();
        // When the all list is null, the cleared lists are not pushed to the adapter or to the
        // charts.
        if (mMediaReleaseResponse.getData().getAll() != null) {
            LogUtils.e(TAG, "mMediaReleaseResponse.getData()==========" + mMediaReleaseResponse.getData().toString());
            // Example: all = [新闻 30, 博客 5, 微信 0, 论坛 10] keeps only 新闻 30 and 论坛 10. 博客 has no icon
            // and 微信 has a zero count.
            for (int i = 0; i < mMediaReleaseResponse.getData().getAll().size(); i++) {
                // Entries with zero or negative counts, or with no icon, are skipped. mCount,
                // mParties and mPCount stay parallel lists of only the shown types.
                if (mMediaReleaseResponse.getData().getAll().get(i).getNum() > 0 && iconMediaTypes.contains(mMediaReleaseResponse.getData().getAll().get(i).getMedia_type())) {//媒体数量大于0 才显示
                    LogUtils.e(TAG, "mMediaReleaseResponse.getData().getAll().get(i).getNum()==========" + mMediaReleaseResponse.getData().getAll().get(i).getNum());
                    mCount.add(mMediaReleaseResponse.getData().getAll().get(i).getNum());
                    mParties.add(mMediaReleaseResponse.getData().getAll().get(i).getMedia_type());
                    mPCount.add(negativeNum(i));//负面数量集合
                }
            }
            // mPCount is filled in step with mCount. Each row takes the icon of its own media type.
            for (int j = 0; j < mCount.size(); j++) {
                // indexOf never returns -1 here, because the filter above keeps only names found
                // in iconMediaTypes. Both icon arrays follow that list's order.
                if (externalSkin) {
                    mEntity = new MediaReleaseEntity(resoureSkinImgId[iconMediaTypes.indexOf(mParties.get(j))], mParties.get(j), mCount.get(j), mPCount.get(j));
                } else {
                    mEntity = new MediaReleaseEntity(resoureImgId[iconMediaTypes.indexOf(mParties.get(j))], mParties.get(j), mCount.get(j), mPCount.get(j));
                }
                mDatas.add(mEntity);
            }
            mAdapter.updateMyAdapter(mDatas);
            // The adapter is updated first, then the large pie, then the small pie. All three read
            // the same parallel lists.
            initChart();//初始化大饼图
            initLilChart();//初始化小饼图饼块信息
            for (int k = 0; k < mCount.size(); k++) {
                total += mCount.get(k);
            }
            LogUtils.e(TAG, "total===" + total);
            LogUtils.e(TAG, "mParties===" + mParties.toString());
        }
    }

    /**
     * The negative count of the media type at index i of the "all" list: the negative list is
     * indexed with the same i, and a type that it lacks (or no list at all) counts 0.
     */
    private int negativeNum(int i) {
        ArrayList<AllEntity> negative = mMediaReleaseResponse.getData().getNegative();
        // Example: with a negative list of three entries, i = 5 gives 0.
        return negative != null && i < negative.size() ? negative.get(i).getNum() : 0;
    }

    /**
     * This rebuilds the list and both charts from the response already held, without a new
     * request. The icon set follows isSkin instead of externalSkin.
     */
    private void initSkinDatas(boolean isSkin) {
        // If a skin broadcast arrives before the first load, the method returns here with the
        // lists still empty. initSkin has already changed the label color by then.
        if (mMediaReleaseResponse == null) return;
        total = 0;
        countSum = 0;
        mDatas.clear();
        mParties.clear();
        mPCount.clear();
        mCount.clear();
        // The filter is the same as in initDatas, so the rows and their order match. Only the
        // choice of icon set differs.
        for (int i = 0; i < mMediaReleaseResponse.getData().getAll().size(); i++) {
            if (mMediaReleaseResponse.getData().getAll().get(i).getNum() > 0 && iconMediaTypes.contains(mMediaReleaseResponse.getData().getAll().get(i).getMedia_type())) {//媒体数量大于0 才显示
                if (mMediaReleaseResponse.getData().getAll() != null) {
                    mCount.add(mMediaReleaseResponse.getData().getAll().get(i).getNum());
                    mParties.add(mMediaReleaseResponse.getData().getAll().get(i).getMedia_type());
                }
                mPCount.add(negativeNum(i));//负面数量集合

            }
        }
        for (int j = 0; j < mCount.size(); j++) {
            // For broadcasts, isSkin equals externalSkin, so this choice matches the one initDatas
            // would make.
            if (isSkin) {
                mEntity = new MediaReleaseEntity(resoureSkinImgId[iconMediaTypes.indexOf(mParties.get(j))], mParties.get(j), mCount.get(j), mPCount.get(j));
            } else {
                mEntity = new MediaReleaseEntity(resoureImgId[iconMediaTypes.indexOf(mParties.get(j))], mParties.get(j), mCount.get(j), mPCount.get(j));
            }
            mDatas.add(mEntity);
        }
        mAdapter.updateMyAdapter(mDatas);
        for (int k = 0; k < mCount.size(); k++) {
            total += mCount.get(k);
        }
        // initChart runs its full setup again, so each skin change replays the 1000 ms Y
        // animation.
        initChart();
        initLilChart();
        LogUtils.e(TAG, "total===" + total);
        LogUtils.e(TAG, "mParties===" + mParties.toString());
    }

    /**
     * 创建小的饼图控件
     */
    private void initLilChart() {
        // Any exception is logged and swallowed, which can leave the small chart partly filled.
        try {
            // The chart view keeps this one series and renderer, so both are emptied and refilled.
            mSeries.clear();//如果这里不清空，则在传递数组中间，会出现重叠问题
            // Clearing the renderers keeps their count equal to the series item count, because
            // slices and renderers are matched by index.
            mRenderer.removeAllRenderers();
            if (externalSkin) {
            }
            /**饼状图的简单初始化**/
            countSum = 0;
            mRenderer.setZoomRate(1.1f);//设置放大缩小比例
            mRenderer.setZoomButtonsVisible(false);//不显示放大缩小按钮
            mRenderer.setStartAngle(270);  //饼图起始角度
            mRenderer.setDisplayValues(false);//不在饼图上显示数值
            mRenderer.setFitLegend(true);//图例自适应
            mRenderer.setLegendTextSize(20);//设置图例文字大小
            mRenderer.setLegendHeight(20);//设置图例高度
            mRenderer.setExternalZoomEnabled(true);//允许外部缩放
            mRenderer.setChartTitle("");//设置标题
            mRenderer.setPanEnabled(false);//禁止平移
            mRenderer.setZoomEnabled(false);//禁止缩放
            // Example: counts 60, 25 and 15 give countSum 100, and slice values 0.6, 0.25 and
            // 0.15.
            for (int i = 0; i < mCount.size(); i++) {
                countSum += mCount.get(i);
            }
            LogUtils.e(TAG, "\"VALUE\"=============" + countSum);
            for (int i = 0; i < mCount.size(); i++) {
                if ((mCount.get(i) / countSum) < 0.01) {
                    // The "0" prefix is needed because the "##.00%" pattern drops the leading zero
                    // below one percent. For example, 0.005 formats as ".50%" and is shown as
                    // "0.50%", while 0.25 formats as "25.00%". countSum is a double, so the division
                    // here is floating-point.
                    mSeries.add(mParties.get(i) + " " + "0" + df.format(mCount.get(i) / countSum), mCount.get(i) / countSum);
                } else {
                    mSeries.add(mParties.get(i) + " " + df.format(mCount.get(i) / countSum), mCount.get(i) / countSum);
                }
                // A renderer is added for each slice in the same loop as its series item, so index
                // i of both describes the same slice.
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
                // Both branches take COLORS[i]. Shown slices come only from the eight icon types,
                // so unless the response repeats a type, i stays below the twelve colors.
                if (i <= COLORS.length) {
                    renderer.setColor(getResources().getColor(COLORS[i]));
                } else {
                    renderer.setColor(getResources().getColor(COLORS[i]));
                }
                renderer.setChartValuesFormat(NumberFormat.getPercentInstance());//按百分比来显示数据
                // These renderer-wide settings are applied again on each iteration with the same
                // values. The label color follows externalSkin.
                mRenderer.setChartTitleTextSize(25);//设置标题文字大小
                mRenderer.setLabelsTextSize(30);//设置标签文字大小
                if (externalSkin) {
                    mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));
                } else {
                    mRenderer.setLabelsColor(Color.WHITE);
                }
                mRenderer.setShowLegend(false);//不显示图例
                mRenderer.addSeriesRenderer(renderer);
            }
            // The view is added to mLinear only on the first run. Adding it again would put a
            // second chart into the layout.
            if (mChartView == null) {
                mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
                // Click handling is enabled before the listener is attached, so that
                // getCurrentSeriesAndPoint can report the tapped slice.
                mRenderer.setClickEnabled(true);//点击前必须设置setClickEnabled 为true
                mChartView.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // Returns null when the tap lands outside every
                                                      // slice.
                                                      SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
                                                      double value = 0.0;
                                                      if (seriesSelection == null) {
                                                          //没有选中任何扇块
                                                          ToastUtils.showLongMessage(getActivity(), "您未选择数据");
                                                      } else {
                                                          // Highlights the tapped slice and clears the
                                                          // highlight from every other slice, then repaints.
                                                          for (int i = 0; i < mSeries.getItemCount(); i++) {
                                                              mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
                                                          }
                                                          //提示被选中的类别以及其对应的百分比
                                                          mChartView.repaint();
                                                          if (mParties != null) {
                                                              // The selected value is the stored share, which is
                                                              // already a fraction of countSum rather than a raw
                                                              // count, so it is formatted directly as a
                                                              // percentage.
                                                              value = seriesSelection.getValue();
                                                              if (value < 0.01) {
                                                                  value += 0.0;
                                                              }
                                                              //保留2位小数.00%
                                                              if (value < 0.01) {
                                                                  ToastUtils.showLongMessage(getActivity(), "您选择的是 " + mParties.get(seriesSelection.getPointIndex()) + " ,百分比为  " + "0" + df.format(value));
                                                              } else {
                                                                  ToastUtils.showLongMessage(getActivity(), "您选择的是 " + mParties.get(seriesSelection.getPointIndex()) + " ,百分比为  " + df.format(value));
                                                              }
                                                          }
                                                      }

                                                  }
                                              }
                );
                // Fills the container in both directions.
                mLinear.addView(mChartView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            } else {
                //发生变化，重新画图
                mChartView.repaint();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage() + "");
        }

    }

    /**
     * Reapplies all settings on each call, then loads the current lists through setData.
     */
    private void initChart() {
        /**
         * 大饼图的初始化
         */
        mChart.setUsePercentValues(true);
        mChart.setDrawHoleEnabled(false);
        mChart.setRotationAngle(0);// 设置图标起始角度
        mChart.getDescription().setEnabled(false);//隐藏描述文字
        mChart.setExtraOffsets(10, 10, 10, 10);//设置图表距四周间距
        mChart.setDragDecelerationFrictionCoef(0f);//设置减速摩擦系数
        mChart.setCenterTextTypeface(null);
        mChart.setCenterText(generateCenterSpannableText());//设置圆心文字
        // This later call overrides the false set earlier, so the hole is drawn and the center
        // text appears in it.
        mChart.setDrawHoleEnabled(true);//利用该方法显示圆心文字
        mChart.setHoleColor(R.color.pie_color);//设置圆心颜色
        mChart.setTransparentCircleColor(R.color.pie_color);//设置透明圆颜色
        mChart.setTransparentCircleAlpha(110);//设置透明度
        mChart.setHoleRadius(40f);//设置中间圆半径
        mChart.setTransparentCircleRadius(45f);//设置透明圆半径
        mChart.setDrawCenterText(true);
        mChart.setCenterTextSize(10);//设置文字大小
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);//设置是否可以选中，点击
        mChart.setTouchEnabled(true);
        mChart.setOnChartValueSelectedListener(this);//设置选中监听
        // mParties.size() equals mCount.size(), so setData reads both lists within range.
        setData(mParties.size(), total);
        LogUtils.e(TAG, "mParties.size()=====" + mParties.size() + ",,,,,,,,,,,,total=====" + total);

        // 添加动画
        mChart.animateY(1000, Easing.EasingOption.EaseOutQuad);
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is disabled, so the alignment settings above have no visible effect.
        l.setEnabled(false);// 不显示图例
    }

    /**
     * 设置大饼图数据
     *
     * @param count 扇块个数
     * @param range 未使用
     */
    private void setData(int count, float range) {
        // 饼状图数据集合
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each entry carries the raw count and the media name. The chart converts counts to shares
        // because percent values are on.
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry(mCount.get(i), mParties.get(i)));
        }
        // This label is used by the legend, which initChart turns off.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(0f);//扇块之间的空白间距
        dataSet.setSelectionShift(11f);//选中偏移量
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The data set reuses this color list cyclically when there are more slices than colors.
        for (int i : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(i);
        }
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // These calls override the lengths set just above, so both line parts end up at 0.6.
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//数据显示在外面
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.WHITE);// 设置引导线颜色
        dataSet.setValueTextSize(9f);//设置数值文字大小
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());//显示百分比
        data.setValueTextColor(Color.WHITE);//设置数值颜色
        mChart.setData(data);

        // Clears any selection left over from the previous data before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 生成大饼图圆心文字
     *
     * @return
     */
    private SpannableString generateCenterSpannableText() {
        // Every span covers all four characters. The two size spans multiply to 1.5 × 0.65 =
        // 0.975. The later color span, holo blue, is drawn over the gray one, and the italic style
        // span also applies.
        SpannableString s = new SpannableString("媒体分布");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 4, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 4, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), 0, 4, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, 4, 0);
        return s;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both selection callbacks are empty, so a tap on the large pie only produces the chart's own
     * highlight and offset.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Listeners are attached here, after the views have been bound.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        tvChangeMap.setOnClickListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    /**
     * isChartMode starts false, so the first tap shows the large pie. INVISIBLE keeps both views'
     * layout space, which means the swap does not move other views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_change_map:
                isChartMode = !isChartMode;
                if (!isChartMode) {
                    mChart.setVisibility(View.INVISIBLE);
                    mLinear.setVisibility(View.VISIBLE);
                } else {
                    mChart.setVisibility(View.VISIBLE);
                    mLinear.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A missing network starts NoNetActivity but the refresh still goes ahead.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // After 800 ms both held responses are cleared before requesting. If the request fails,
        // mMediaReleaseResponse stays null, so skin changes return early and the next visibility
        // change reloads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaReleaseResponse != null) {
                    mMediaReleaseResponse = null;
                }
                if (baseApp.mMediaReleaseResponse != null) {
                    baseApp.mMediaReleaseResponse = null;
                }
                getDatas();
            }
        }, 800);
    }

    /**
     * Unregistering here pairs with the registration in onInitViews, so no skin broadcast reaches
     * this fragment after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*****注销换肤广播*****/
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    /**
     * After this the list fields are null, so none of the data-building methods may run on this
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
        if (mParties != null) {
            mParties.clear();
            mParties = null;
        }
        if (mPCount != null) {
            mPCount.clear();
            mPCount = null;
        }
        if (mCount != null) {
            mCount.clear();
            mCount = null;
        }
        if (mMediaReleaseResponse != null) {
            mMediaReleaseResponse = null;
        }
    }
}
