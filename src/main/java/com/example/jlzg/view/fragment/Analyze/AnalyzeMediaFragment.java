/*
 * Loads two media-distribution responses for CommonConstants.UserId and draws them as pie charts
 * with text rows. A visibility change or a pull-to-refresh calls getQuestData, which, when
 * CommonConstants.UserAuth is set, starts the analyze request and then, through getDatas, the
 * release request. Each success or failure callback closes the loading dialog and the refresh
 * spinner. The release response feeds mCount and mParties, which initDatas turns into the
 * MPAndroidChart pie, the achartengine pie held in mLinear, and a set of type labels. The analyze
 * response fills up to three rows and a small pie for each category, and hides categories that
 * come back empty. A local broadcast switches the achartengine colors between two skins.
 */
package com.example.jlzg.view.fragment.Analyze;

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
import com.example.jlzg.modle.response.AnalyzeMediaResponse;
import com.example.jlzg.modle.response.MediaReleaseResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.AnalyzeMediaService;
import com.example.jlzg.presenter.service.MediaReleaseService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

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

/**
 * Shows media distribution in two forms. The first is an overall pie, drawn either by mChart or by
 * the achartengine view inside mLinear. The second is eleven small per-category pies, each with up
 * to three text rows. getMediaReleaseData fills baseApp.mMediaReleaseResponse, mCount and mParties.
 * getAnalyzeMedia fills mAnalyzeMediaEntity and the mCountTop and mPartiesTop lists.
 */
public class AnalyzeMediaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Click target that swaps the visibility of mChart and mLinear in onClick; onInitViews sets it
     * INVISIBLE.
     */
    @ViewInject(R.id.tv_change_analyze_map)
    private TextView tvChangeAnalyzeMap;

    /**
     * MPAndroidChart pie built by initChart and setData from mCount and mParties; onClick shows it
     * only while isChangeMap is true.
     */
    @ViewInject(R.id.chart_media_analyze)
    private PieChart mChart;

    /**
     * Small pies, one for each category in the order getAnalyzeMedia handles them (news, plane,
     * bbs, search, messageBoard, weChat, microBlog, postBar, blog, mobileMedia, microVideo);
     * setPieData compares its argument against these fields to pick each chart's palette.
     */
    @ViewInject(R.id.chart_mediarelease1)
    private PieChart mPieChart1;
    @ViewInject(R.id.chart_mediarelease2)
    private PieChart mPieChart2;
    @ViewInject(R.id.chart_mediarelease3)
    private PieChart mPieChart3;
    @ViewInject(R.id.chart_mediarelease4)
    private PieChart mPieChart4;
    @ViewInject(R.id.chart_mediarelease5)
    private PieChart mPieChart5;
    @ViewInject(R.id.chart_mediarelease6)
    private PieChart mPieChart6;
    @ViewInject(R.id.chart_mediarelease7)
    private PieChart mPieChart7;
    @ViewInject(R.id.chart_mediarelease8)
    private PieChart mPieChart8;
    @ViewInject(R.id.chart_mediarelease9)
    private PieChart mPieChart9;
    @ViewInject(R.id.chart_mediarelease10)
    private PieChart mPieChart10;
    @ViewInject(R.id.chart_mediarelease11)
    private PieChart mPieChart11;


    /**
     * Pull-to-refresh view whose spinner is stopped in every response callback and in
     * getQuestData's missing-auth path.
     */
    @ViewInject(R.id.rtl_refresh_media_analyze)
    private SwipeRefreshLoadMoreView mRefresh;

    /**
     * Container for the achartengine pie; initLilChart adds mChartView to it once and sets its
     * background from externalSkin.
     */
    @ViewInject(R.id.lil_chart_analyze)
    private LinearLayout mLinear;

    /**
     * Starts false and flips on each toggle click; false shows mLinear and hides mChart, true does
     * the reverse.
     */
    private boolean isChangeMap = false;

    /**
     * The percent pattern multiplies by 100 and keeps two decimals, so 0.25 formats as "25.00%"
     * and 1.0 as "100.00%"; text for shares under one percent is patched where the pattern is
     * used.
     */
    private DecimalFormat df = new DecimalFormat("##.00%"); // 格式后的结果
    /**
     * Sum of mCount as an int, recomputed in initDatas and passed to setData as its range
     * argument.
     */
    private int total = 0;

    /**
     * Label for the first getAll() entry of the release response, written by initDatas.
     */
    @ViewInject(R.id.tv_news)
    private TextView tvNews;

    /**
     * Three rows for the tenth category (mobileMedia); onInitViews groups them into mTop10.
     */
    @ViewInject(R.id.tv_top101)
    private TextView tvTopo101;
    @ViewInject(R.id.tv_top102)
    private TextView tvTopo102;
    @ViewInject(R.id.tv_top103)
    private TextView tvTopo103;

    /**
     * Each triple tvTopoN1 to tvTopoN3 is grouped into mTopN for the Nth category; the tenth
     * category's triple uses the 10x ids declared above.
     */
    @ViewInject(R.id.tv_top11)
    private TextView tvTopo11;
    @ViewInject(R.id.tv_top12)
    private TextView tvTopo12;
    @ViewInject(R.id.tv_top13)
    private TextView tvTopo13;
 @ViewInject(R.id.tv_top21)
    private TextView tvTopo21;
    @ViewInject(R.id.tv_top22)
    private TextView tvTopo22;
    @ViewInject(R.id.tv_top23)
    private TextView tvTopo23;
 @ViewInject(R.id.tv_top31)
    private TextView tvTopo31;
    @ViewInject(R.id.tv_top32)
    private TextView tvTopo32;
    @ViewInject(R.id.tv_top33)
    private TextView tvTopo33;
 @ViewInject(R.id.tv_top41)
    private TextView tvTopo41;
    @ViewInject(R.id.tv_top42)
    private TextView tvTopo42;
    @ViewInject(R.id.tv_top43)
    private TextView tvTopo43;
 @ViewInject(R.id.tv_top51)
    private TextView tvTopo51;
    @ViewInject(R.id.tv_top52)
    private TextView tvTopo52;
    @ViewInject(R.id.tv_top53)
    private TextView tvTopo53;
 @ViewInject(R.id.tv_top61)
    private TextView tvTopo61;
    @ViewInject(R.id.tv_top62)
    private TextView tvTopo62;
    @ViewInject(R.id.tv_top63)
    private TextView tvTopo63;
 @ViewInject(R.id.tv_top71)
    private TextView tvTopo71;
    @ViewInject(R.id.tv_top72)
    private TextView tvTopo72;
    @ViewInject(R.id.tv_top73)
    private TextView tvTopo73;
 @ViewInject(R.id.tv_top81)
    private TextView tvTopo81;
    @ViewInject(R.id.tv_top82)
    private TextView tvTopo82;
    @ViewInject(R.id.tv_top83)
    private TextView tvTopo83;
 @ViewInject(R.id.tv_top91)
    private TextView tvTopo91;
    @ViewInject(R.id.tv_top92)
    private TextView tvTopo92;
    @ViewInject(R.id.tv_top93)
    private TextView tvTopo93;
    @ViewInject(R.id.tv_top111)
    private TextView tvTopo111;
    @ViewInject(R.id.tv_top112)
    private TextView tvTopo112;
    @ViewInject(R.id.tv_top113)
    private TextView tvTopo113;

    /**
     * Each mTopN holds its category's three rows in display order. getAnalyzeMedia writes item j
     * of a category into element j, so a category can fill at most three rows.
     */
    private ArrayList<TextView> mTop1=new ArrayList<>();
 private ArrayList<TextView> mTop2=new ArrayList<>();
 private ArrayList<TextView> mTop3=new ArrayList<>();
 private ArrayList<TextView> mTop4=new ArrayList<>();
 private ArrayList<TextView> mTop5=new ArrayList<>();
 private ArrayList<TextView> mTop6=new ArrayList<>();
 private ArrayList<TextView> mTop7=new ArrayList<>();
 private ArrayList<TextView> mTop8=new ArrayList<>();
 private ArrayList<TextView> mTop9=new ArrayList<>();
 private ArrayList<TextView> mTop10=new ArrayList<>();
 private ArrayList<TextView> mTop11=new ArrayList<>();

    /**
     * One section per category, in the same order as the small pies; getAnalyzeMedia hides a
     * section when its list is null or empty, and initTopList shows it again.
     */
    @ViewInject(R.id.lil_news)
    private LinearLayout lilNews;
    @ViewInject(R.id.lil_plane)
    private LinearLayout lilPlane;
    @ViewInject(R.id.lil_bbs)
    private LinearLayout lilBbs;
    @ViewInject(R.id.lil_search)
    private LinearLayout lilSearch;
    @ViewInject(R.id.lil_message_board)
    private LinearLayout lilMessageBoard;
    @ViewInject(R.id.lil_wechat)
    private LinearLayout lilWeChat;
    @ViewInject(R.id.lil_microblog)
    private LinearLayout lilMicroBlog;
    @ViewInject(R.id.lil_postbar)
    private LinearLayout lilPostBar;
    @ViewInject(R.id.lil_blog)
    private LinearLayout lilBlog;
    @ViewInject(R.id.lil_mobilemedia)
    private LinearLayout lilMobileMedia;
    @ViewInject(R.id.lil_microvideo)
    private LinearLayout lilMicroVideo;

    /**
     * Type labels that initDatas fills from fixed getAll() indices: 1, 4, 3, 2, 6, 5 and 8, in the
     * order these fields are declared.
     */
    @ViewInject(R.id.tv_luntang)
    private TextView tvLuntang;
    @ViewInject(R.id.tv_tieba)
    private TextView tvTieba;
    @ViewInject(R.id.tv_boke)
    private TextView tvBoke;
    @ViewInject(R.id.tv_weixin)
    private TextView tvWeixin;
    @ViewInject(R.id.tv_liuyb)
    private TextView tvLiuyb;
    @ViewInject(R.id.tv_pingmt)
    private TextView tvPingmt;
    @ViewInject(R.id.tv_yidmt)
    private TextView tvYidmt;

    //标题
    private   ArrayList<String> mParties = new ArrayList<>();
    //百分比条形数值
    private ArrayList<Integer> mCount=new ArrayList<>();

    /**
     * Twelve color resources for the achartengine slices; slice i takes COLORS[i], where i is the
     * position among the types with a nonzero count.
     */
    private static int[] COLORS = new int[]{R.color.o1, R.color.o2, R.color.o3, R.color.o4,
            R.color.o5, R.color.o6, R.color.o7, R.color.o8, R.color.o9, R.color.o10, R.color.o11, R.color.o12};

    /**
     * The single series handed to the chart view when it is created; initLilChart clears and
     * refills this object instead of replacing it, so the existing view sees the new data.
     */
    private CategorySeries mSeries = new CategorySeries("");
    /**
     * Stays null until the first initLilChart call builds the view and attaches it; later calls
     * only repaint it.
     */
    private GraphicalView mChartView;
    private static double countSum = 0;
    private static String singleVALUE = "";

    /**
     * Registered in onInitViews and unregistered in onDestroyView with the same skinReceiver.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;

    private MediaReleaseResponse mMediaReleaseResponse;
    /**
     * Last analyze response whose data was non-null. It is cleared at the start of each analyze
     * success, on refresh and in onDestroy; onVisibilityChanged refetches while hidden only when
     * it is null.
     */
    private AnalyzeMediaResponse mAnalyzeMediaEntity;

    /**
     * Creates the fragment with an empty argument Bundle; nothing here reads arguments back.
     */
    public static AnalyzeMediaFragment newInstance() {

        Bundle args = new Bundle();

        AnalyzeMediaFragment fragment = new AnalyzeMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_analyze;
    }

    /**
     * Sends the toggle click to onClick and swipe gestures to onRefresh.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        tvChangeAnalyzeMap.setOnClickListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_change_analyze_map:
                // The flag flips before the branch, so the first click sets it to true and shows
                // mChart over mLinear.
                isChangeMap = !isChangeMap;
                LogUtils.e(TAG, "isChangeMap====" + isChangeMap);
                if (!isChangeMap) {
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
     * Fetches on every change to visible. When the fragment becomes hidden, it fetches only if no
     * analyze data is stored yet.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        LogUtils.e(TAG, "isVisible==" + isVisible);

        // A missing network opens NoNetActivity, but the method carries on, so the dialog below is
        // still shown and the requests are still attempted.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }

        if (isVisible) {
            // The dialog stays up until a request callback, or getQuestData's missing-auth path,
            // dismisses it.
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getQuestData();
        } else {
            if(mAnalyzeMediaEntity==null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getQuestData();
            }
        }
    }

    /**
     * Sets the spinner colors, hides the toggle, groups the row TextViews and registers the skin
     * receiver. The grouping has to be in place before getAnalyzeMedia writes rows by index,
     * because mTopN.get(j) throws on an empty list.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);

        tvChangeAnalyzeMap.setVisibility(View.INVISIBLE);
        initTopView(mTop1, tvTopo11, tvTopo12, tvTopo13);
 initTopView(mTop2, tvTopo21, tvTopo22, tvTopo23);
initTopView(mTop3, tvTopo31, tvTopo32, tvTopo33);
initTopView(mTop4, tvTopo41, tvTopo42, tvTopo43);
 initTopView(mTop5, tvTopo51, tvTopo52, tvTopo53);
initTopView(mTop6, tvTopo61, tvTopo62, tvTopo63);
 initTopView(mTop7, tvTopo71, tvTopo72, tvTopo73);
 initTopView(mTop8, tvTopo81, tvTopo82, tvTopo83);
initTopView(mTop9, tvTopo91, tvTopo92, tvTopo93);
initTopView(mTop10, tvTopo101, tvTopo102, tvTopo103);
initTopView(mTop11, tvTopo111, tvTopo112, tvTopo113);
        LogUtils.e(TAG,"baseApp.mMediaReleaseResponse=="+baseApp.mMediaReleaseResponse);
        // Local broadcasts stay within this app's process; this registration is paired with the
        // unregister call in onDestroyView.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        // onReceive matches these action strings literally, so a sender has to use exactly these
        // values.
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // isSkinYes and externalSkin are set together in both cases. initSkin reads
                // only its argument, so the order of the assignments does not matter.
                // externalSkin is the flag that initLilChart reads when it rebuilds.
                switch (intent.getAction()) {

                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        initSkin(isSkinYes);

                        externalSkin = true;
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_TRUE");

                        break;

                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        initSkin(isSkinYes);
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_FALSE");

                        break;
                    default:
                        break;
                }
            }

        };

        broadcastManager.registerReceiver(skinReceiver, filter);

    }

    /**
     * Appends the three rows in order, so row index j in getAnalyzeMedia maps to the j-th TextView
     * passed here.
     */
    private void initTopView(ArrayList<TextView> rows, TextView first, TextView second, TextView third) {
        rows.add(first);
        rows.add(second);
        rows.add(third);

    }

    /**
     * Empties a category's slice lists and text rows before a response refills them, and shows its
     * section, which an earlier response without items may have hidden.
     */
    private void initTopList(ArrayList<Integer> mCountTop, ArrayList<String> mPartiesTop, ArrayList<TextView> mTop, View lil) {
        mCountTop.clear();
        mPartiesTop.clear();
        for (TextView row : mTop) {
            row.setText("");
        }
        lil.setVisibility(View.VISIBLE);
    }

/**
 * Writes a prebuilt "name : value条" string to one row.
 */
private void initDataTop(TextView mTextView,String name){
    mTextView.setText(name);
}


    /**
     * 初始化数组数据
     */
    private void initDatas() {
        // Reset so the sum below counts only the current mCount. initChart runs before that sum,
        // so the total it passes to setData is 0 here.
        total=0;
        //饼状图DATA
        initChart();
        //百分比条形图DATA
        for (int i = 0; i < mCount.size(); i++) {
            total += mCount.get(i);
        }

        // initLilChart sums mCount again into countSum for its own percentage shares.
        initLilChart();


        // These labels read getAll() by fixed index rather than the filtered mParties, so a type
        // with a zero count still gets its text here. getAll() needs at least nine entries. With
        // fewer, get throws, the exception reaches the catch in the release onSuccess, which only
        // logs it, and every label after the failing index keeps its old text.
        tvNews.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(0).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(0).getNum() + "条");
        tvLuntang.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(1).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(1).getNum() + "条");
        tvTieba.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(4).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(4).getNum() + "条");
        tvBoke.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(3).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(3).getNum() + "条");
        tvWeixin.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(2).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(2).getNum() + "条");
        tvLiuyb.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(6).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(6).getNum() + "条");
        tvPingmt.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(5).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(5).getNum() + "条");
        tvYidmt.setText(baseApp.mMediaReleaseResponse.getData().getAll().get(8).getMedia_type() + " :" + baseApp.mMediaReleaseResponse.getData().getAll().get(8).getNum() + "条");

        LogUtils.e(TAG, "baseApp.mMediaReleaseResponse.getData().getAll().get(8).getMedia_type()===" + baseApp.mMediaReleaseResponse.getData().getAll().get(8).getMedia_type());
        LogUtils.e(TAG, "total===" + total);
        LogUtils.e(TAG, "mParties===" + mParties.toString());
    }


    /**
     * Starts the release request only when UserAuth is set; with UserAuth null, the call only
     * logs.
     */
    private void getDatas() {

        if (CommonConstants.UserAuth == null) {

            LogUtils.e(TAG, "UserAuth===" + CommonConstants.UserAuth);

        } else {
            LogUtils.e(TAG, "UserAuth===" + CommonConstants.UserAuth);

            getMediaReleaseData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
        }
    }

    /**
     * Starts the analyze request first and the release request second without waiting between
     * them; each response callback calls dismissProgressDialog and stops the spinner.
     */
    private void getQuestData() {
        try {
            // This return leaves the whole method, so getDatas is skipped too when UserAuth is
            // null; the loading dialog and spinner are closed first. An exception from
            // getAnalyzeMedia is only logged, and getDatas still runs after it.
            if (null == CommonConstants.UserAuth) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                return;
            }

            // The empty start and end times are passed to the service unchanged.
            getAnalyzeMedia(CommonConstants.UserId, CommonConstants.UserAuth, "", "", "app");

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

        getDatas();
    }


    /**
     * On a success with non-null data, stores the response in baseApp, rebuilds mCount and
     * mParties from it, and redraws through initDatas. On failure, it only stops the spinner and
     * closes the dialog.
     */
    private void getMediaReleaseData(int userId, String auth, String requestSource) {

        LogUtils.e("首页媒体分布请求参数", "userId==" + userId + "---auth==" + auth + "--requestSource==" + requestSource);

        RetrofitPresenter.request(
                RetrofitPresenter.createApi(MediaReleaseService.class).getMediaReleaseData(userId, auth, requestSource),
                new RetrofitPresenter.IResponseListener<MediaReleaseResponse>() {
                    @Override
                    public void onSuccess(MediaReleaseResponse response) {
                        try {

                            // The dialog and spinner close before any data check, so they close
                            // even when data is null or a later step throws.
                            ProgressDialogUtil.dismissProgressDialog();

                            mRefresh.setRefreshing(false);

                            // With null data, baseApp, the lists and the charts are left as they
                            // were.
                            if (null != response.data) {
                  // Both branches end with the shared baseApp.mMediaReleaseResponse replaced by this
                  // response.
                  if (baseApp.mMediaReleaseResponse != null) {

                                    baseApp.mMediaReleaseResponse = null;
                                    baseApp.mMediaReleaseResponse = response;
                                } else {

                                    baseApp.mMediaReleaseResponse = response;

                                }

                                // Only entries with a count above zero enter mCount and mParties.
                                // Both are appended together, so index i in each refers to the
                                // same media type. Once an entry is skipped, these indices no
                                // longer match indices into getAll(). Each success empties the
                                // lists first, so a refetch replaces the old types.
                                mCount.clear();
                                mParties.clear();
                                for (int d = 0; d < baseApp.mMediaReleaseResponse.getData().getAll().size(); d++) {
                                    // Worked example: counts 5, 0 and 3 give mCount [5, 3], and
                                    // mParties holds the first and third types.
                                    if(baseApp.mMediaReleaseResponse.getData().getAll().get(d).getNum()>0) {
                                        mCount.add(baseApp.mMediaReleaseResponse.getData().getAll().get(d).getNum());
                                        mParties.add(baseApp.mMediaReleaseResponse.getData().getAll().get(d).getMedia_type());
                                    }
                                }

                                // initDatas reads both baseApp and the lists built just above, so
                                // it runs only after both are filled.
                                initDatas();
                                LogUtils.e(TAG, "首页媒体分布数据保存缓存数据==" + baseApp.mMediaReleaseResponse.getData().toString());
                            }

                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        mRefresh.setRefreshing(false);
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
    }


    /**
     * Every category follows the same steps. If it has items, initTopList resets it, each item
     * adds its value as a slice and writes its row, and then its small pie is drawn. If its list
     * is null or empty, its section is hidden.
     */
    private void getAnalyzeMedia(int userId, String auth, String startTime, String endTime, String requestSource) {

        LogUtils.e("分析媒体分布请求参数", "userId==" + userId + "---auth==" + auth
                + "---startTime==" + startTime
                + "---endTime==" + endTime
                +"--requestSource=="+requestSource);


        RetrofitPresenter.request(
                RetrofitPresenter.createApi(AnalyzeMediaService.class).getAnalyzeMedia(userId, auth, startTime, endTime, requestSource),
                new RetrofitPresenter.IResponseListener<AnalyzeMediaResponse>() {
                    @Override
                    public void onSuccess(AnalyzeMediaResponse response) {
                        // Stops the spinner before any parsing, so a parsing failure further down
                        // does not leave it spinning.
                        mRefresh.setRefreshing(false);

                        LogUtils.e(TAG,"===="+"mAnalyzeMediaResponse==="+response.toString());
                        // The old entity is dropped before the data check, so a response with null
                        // data leaves mAnalyzeMediaEntity null, and a hidden fragment will then
                        // fetch again.
                        if(mAnalyzeMediaEntity!=null){
                            mAnalyzeMediaEntity=null;
                        }
                        try {

                            ProgressDialogUtil.dismissProgressDialog();

                            if (response.data != null) {
                                mAnalyzeMediaEntity = response;
 LogUtils.e(TAG, "分析里面的 媒体分布=="+response.data.toString());
                                // All categories are processed inside one try, in a fixed order;
                                // an exception in one category skips every later category, and
                                // those keep their old rows and pies.
                                if (mAnalyzeMediaEntity.getData().news != null && mAnalyzeMediaEntity.getData().news.size() > 0) {
                                    initTopList(mCountTop1, mPartiesTop1, mTop1, lilNews);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().news.size(); j++) {
                                        mCountTop1.add(mAnalyzeMediaEntity.getData().news.get(j).getValue());
                                        // Labels are blank, so each small pie shows only the slice
                                        // percentages and no names.
                                        mPartiesTop1.add("");

                                        // An item named A with value 12 shows "A : 12条". A
                                        // category with more than three items makes mTop1.get(3)
                                        // throw, and the catch below only logs it.
                                        initDataTop(mTop1.get(j), (mAnalyzeMediaEntity.getData().news.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().news.get(j).getValue() + "条"));

                                    }


// size equals the length of mCountTop1 here, because the loop added one value per item.
initSmallPieChart(mPieChart1,mAnalyzeMediaEntity.getData().news.size(),mCountTop1,mPartiesTop1);
                                }else {
                                    // A hidden section keeps its old rows and pie; initTopList
                                    // clears them once the category has items again.
                                    lilNews.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"新闻====");
                                // The plane category repeats the news steps with mCountTop2,
                                // mPartiesTop2, mTop2, lilPlane and mPieChart2; each later
                                // category uses its own numbered lists, rows, section and pie in
                                // the same way.
                                if (mAnalyzeMediaEntity.getData().plane != null && mAnalyzeMediaEntity.getData().plane.size() > 0) {
                                    initTopList(mCountTop2, mPartiesTop2, mTop2, lilPlane);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().plane.size(); j++) {
                                        mCountTop2.add(mAnalyzeMediaEntity.getData().plane.get(j).getValue());
                                        mPartiesTop2.add("");

                                        initDataTop(mTop2.get(j), (mAnalyzeMediaEntity.getData().plane.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().plane.get(j).getValue() + "条"));

                                    }

                                    initSmallPieChart(mPieChart2,mAnalyzeMediaEntity.getData().plane.size(),mCountTop2,mPartiesTop2);

                                }else {
                                    lilPlane.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"平面媒体====");
                                if (mAnalyzeMediaEntity.getData().bbs != null && mAnalyzeMediaEntity.getData().bbs.size() > 0) {
                                    initTopList(mCountTop3, mPartiesTop3, mTop3, lilBbs);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().bbs.size(); j++) {
                                        mCountTop3.add(mAnalyzeMediaEntity.getData().bbs.get(j).getValue());
                                        mPartiesTop3.add("");

                                        initDataTop(mTop3.get(j), (mAnalyzeMediaEntity.getData().bbs.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().bbs.get(j).getValue() + "条"));

                                    }

                                    initSmallPieChart(mPieChart3,mAnalyzeMediaEntity.getData().bbs.size(),mCountTop3,mPartiesTop3);


                                }else {
                                    lilBbs.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"论坛====");
                                if (mAnalyzeMediaEntity.getData().search != null && mAnalyzeMediaEntity.getData().search.size() > 0) {
                                    initTopList(mCountTop4, mPartiesTop4, mTop4, lilSearch);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().search.size(); j++) {
                                        mCountTop4.add(mAnalyzeMediaEntity.getData().search.get(j).getValue());
                                        mPartiesTop4.add("");

                                        initDataTop(mTop4.get(j), (mAnalyzeMediaEntity.getData().search.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().search.get(j).getValue() + "条"));

                                    }

                                    initSmallPieChart(mPieChart4,mAnalyzeMediaEntity.getData().search.size(),mCountTop4,mPartiesTop4);


                                }else {
                                    lilSearch.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"搜索引擎====");
                                if (mAnalyzeMediaEntity.getData().messageBoard != null && mAnalyzeMediaEntity.getData().messageBoard.size() > 0) {
                                    initTopList(mCountTop5, mPartiesTop5, mTop5, lilMessageBoard);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().messageBoard.size(); j++) {
                                        mCountTop5.add(mAnalyzeMediaEntity.getData().messageBoard.get(j).getValue());
                                        mPartiesTop5.add("");

                                        initDataTop(mTop5.get(j), (mAnalyzeMediaEntity.getData().messageBoard.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().messageBoard.get(j).getValue() + "条"));

                                    }

                                    initSmallPieChart(mPieChart5,mAnalyzeMediaEntity.getData().messageBoard.size(),mCountTop5,mPartiesTop5);


                                }else {
                                    lilMessageBoard.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"留言板====");
                                if (mAnalyzeMediaEntity.getData().weChat != null && mAnalyzeMediaEntity.getData().weChat.size() > 0) {
                                    initTopList(mCountTop6, mPartiesTop6, mTop6, lilWeChat);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().weChat.size(); j++) {
                                        mCountTop6.add(mAnalyzeMediaEntity.getData().weChat.get(j).getValue());
                                        mPartiesTop6.add("");

                                        initDataTop(mTop6.get(j), (mAnalyzeMediaEntity.getData().weChat.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().weChat.get(j).getValue() + "条"));

                                    }


                                    initSmallPieChart(mPieChart6,mAnalyzeMediaEntity.getData().weChat.size(),mCountTop6,mPartiesTop6);


                                }else {
                                    lilWeChat.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"微信====");
                                if (mAnalyzeMediaEntity.getData().microBlog != null && mAnalyzeMediaEntity.getData().microBlog.size() > 0) {
                                    initTopList(mCountTop7, mPartiesTop7, mTop7, lilMicroBlog);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().microBlog.size(); j++) {
                                        mCountTop7.add(mAnalyzeMediaEntity.getData().microBlog.get(j).getValue());
                                        mPartiesTop7.add("");

                                        initDataTop(mTop7.get(j), (mAnalyzeMediaEntity.getData().microBlog.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().microBlog.get(j).getValue() + "条"));

                                    }

                                    initSmallPieChart(mPieChart7,mAnalyzeMediaEntity.getData().microBlog.size(),mCountTop7,mPartiesTop7);


                                }else {
                                    lilMicroBlog.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"微博====");
                                if (mAnalyzeMediaEntity.getData().postBar != null && mAnalyzeMediaEntity.getData().postBar.size() > 0) {
                                    initTopList(mCountTop8, mPartiesTop8, mTop8, lilPostBar);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().postBar.size(); j++) {
                                        mCountTop8.add(mAnalyzeMediaEntity.getData().postBar.get(j).getValue());
                                        mPartiesTop8.add("");

                                        initDataTop(mTop8.get(j), (mAnalyzeMediaEntity.getData().postBar.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().postBar.get(j).getValue() + "条"));

                                    }


                                    initSmallPieChart(mPieChart8,mAnalyzeMediaEntity.getData().postBar.size(),mCountTop8,mPartiesTop8);

                                }else {
                                    lilPostBar.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"贴吧====");
                                if (mAnalyzeMediaEntity.getData().blog != null && mAnalyzeMediaEntity.getData().blog.size() > 0) {
                                    initTopList(mCountTop9, mPartiesTop9, mTop9, lilBlog);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().blog.size(); j++) {
                                        mCountTop9.add(mAnalyzeMediaEntity.getData().blog.get(j).getValue());
                                        mPartiesTop9.add("");

                                        initDataTop(mTop9.get(j), (mAnalyzeMediaEntity.getData().blog.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().blog.get(j).getValue() + "条"));

                                    }
                                    initSmallPieChart(mPieChart9,mAnalyzeMediaEntity.getData().blog.size(),mCountTop9,mPartiesTop9);


                                }else {
                                    lilBlog.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"博客====");
                                if (mAnalyzeMediaEntity.getData().mobileMedia != null && mAnalyzeMediaEntity.getData().mobileMedia.size() > 0) {
                                    initTopList(mCountTop10, mPartiesTop10, mTop10, lilMobileMedia);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().mobileMedia.size(); j++) {
                                        mCountTop10.add(mAnalyzeMediaEntity.getData().mobileMedia.get(j).getValue());
                                        mPartiesTop10.add("");

                                        initDataTop(mTop10.get(j), (mAnalyzeMediaEntity.getData().mobileMedia.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().mobileMedia.get(j).getValue() + "条"));

                                    }
                                    initSmallPieChart(mPieChart10,mAnalyzeMediaEntity.getData().mobileMedia.size(),mCountTop10,mPartiesTop10);

                                }else {
                                    lilMobileMedia.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"移动媒体====");
                                // microVideo is the last category checked and uses the eleventh
                                // set of lists, rows, section and pie.
                                if (mAnalyzeMediaEntity.getData().microVideo != null && mAnalyzeMediaEntity.getData().microVideo.size() > 0) {
                                    initTopList(mCountTop11, mPartiesTop11, mTop11, lilMicroVideo);
                                    for (int j = 0; j < mAnalyzeMediaEntity.getData().microVideo.size(); j++) {
                                        mCountTop11.add(mAnalyzeMediaEntity.getData().microVideo.get(j).getValue());
                                        mPartiesTop11.add("");

                                        initDataTop(mTop11.get(j), (mAnalyzeMediaEntity.getData().microVideo.get(j).getName() + " : " + mAnalyzeMediaEntity.getData().microVideo.get(j).getValue() + "条"));

                                    }
                                    initSmallPieChart(mPieChart11,mAnalyzeMediaEntity.getData().microVideo.size(),mCountTop11,mPartiesTop11);

                                }else {
                                    lilMicroVideo.setVisibility(View.GONE);
                                }
                                LogUtils.e(TAG,"微视频====");

                            }

                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Unlike the release request's failure path, this one also shows the
                        // received message as a short toast.
                        ProgressDialogUtil.dismissProgressDialog();
                        mRefresh.setRefreshing(false);

                        ToastUtils.showShortMessage(mContext, msg.toString());

                    }
                });
    }

    /**
     * true sets the tv_chat label color on a white background; false sets white labels on
     * bg_more_set_c. These are the same colors initLilChart picks from externalSkin.
     */
    private void initSkin(boolean skin) {
        if (skin) {
            mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));
            mLinear.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mLinear.setBackgroundColor(getResources().getColor(R.color.bg_more_set_c));
            mRenderer.setLabelsColor(Color.WHITE);
        }
    }

    /**
     * The skin receiver keeps this in step with externalSkin and passes it to initSkin.
     */
    private boolean isSkinYes = false;
    /**
     * Renderer for the achartengine pie. It is created once and handed to the chart view, so
     * initLilChart removes its per-slice renderers instead of replacing the object.
     */
    private DefaultRenderer mRenderer = new DefaultRenderer();

    /**
     * 初始化条形百分比和label等
     */

    private void initLilChart() {
        // Any exception while building the chart is only logged by the catch at the end of this
        // method.
        try {
            // The chart view keeps this one series and renderer, so both are emptied and refilled.
            mSeries.clear();
            mRenderer.removeAllRenderers();

            if (externalSkin) {
                mLinear.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                mLinear.setBackgroundColor(getResources().getColor(R.color.bg_more_set_c));
            }
            // countSum is static, so every instance of this fragment shares it. It is reset here
            // before summing mCount.
            countSum = 0;
            // Zoom buttons, zooming, panning, drawn values and the legend are all switched off,
            // and the slices start at an angle of 270.
            mRenderer.setZoomRate(1.1f);
            mRenderer.setZoomButtonsVisible(false);
            mRenderer.setStartAngle(270);
            mRenderer.setDisplayValues(false);
            mRenderer.setFitLegend(true);
            mRenderer.setLegendTextSize(20);
            mRenderer.setLegendHeight(20);
            mRenderer.setExternalZoomEnabled(true);
            mRenderer.setChartTitle("");
            mRenderer.setPanEnabled(false);
            mRenderer.setZoomEnabled(false);// 设置是否可以放大缩小

            // countSum is a double, so mCount.get(i)/countSum divides in floating point. Counts 6,
            // 3 and 1 give countSum 10 and shares 0.6, 0.3 and 0.1, which label as "60.00%",
            // "30.00%" and "10.00%".
            for (int i = 0; i < mCount.size(); i++) {
                countSum += mCount.get(i);
            }

            LogUtils.e(TAG, "\"VALUE\"============="+countSum);
            for (int i = 0; i < mCount.size(); i++) {

                // Shares are fractions of countSum, and the "##.00%" pattern prints no digit before
                // the point below one percent, so the code adds the leading "0" itself. Example:
                // counts 1 and 399 give countSum 400, and 1/400 = 0.0025 formats as ".25%", shown as
                // "0.25%". With counts 3 and 297, 3/300 = 0.01 is not below the limit and formats
                // as "1.00%" in the other branch.
                if (mCount.get(i)/countSum < 0.01) {
                    mSeries.add(mParties.get(i) + " 0" + df.format(mCount.get(i)/countSum), mCount.get(i)/countSum);
                } else {
                    mSeries.add(mParties.get(i) + " " + df.format(mCount.get(i)/countSum), mCount.get(i)/countSum);
                }

                // One renderer per slice, added in the same order as the series values, so slice i
                // and renderer i always match.
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

                if (i <= COLORS.length ) {
                    renderer.setColor(getResources().getColor(COLORS[i]));
                } else {
                    renderer.setColor(getResources().getColor(COLORS[i]));
                }
                // This percent format is attached to the slice, but values are not drawn because
                // setDisplayValues is false.
                renderer.setChartValuesFormat(NumberFormat.getPercentInstance());

                // The text sizes and label color are set again on the shared renderer in every
                // pass; the label color follows externalSkin, just as initSkin does.
                mRenderer.setChartTitleTextSize(25);
                mRenderer.setLabelsTextSize(30);

                if (externalSkin) {
                    mRenderer.setLabelsColor(getResources().getColor(R.color.tv_chat));
                } else {
                    mRenderer.setLabelsColor(Color.WHITE);
                }
                mRenderer.setShowLegend(false);
                mRenderer.addSeriesRenderer(renderer);
            }

            // The view keeps references to mSeries and mRenderer, so after the first build, a
            // repaint is enough to show the refilled data; the click listener is also attached
            // only once.
            if (mChartView == null) {
                mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);
                // Enables clicks so that getCurrentSeriesAndPoint in the listener can report the
                // slice that was touched.
                mRenderer.setClickEnabled(true);
                mChartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null selection means the click hit no slice, and a toast says that no
                        // data was chosen.
                        final SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
                        if (seriesSelection == null) {
                            ToastUtils.showLongMessage(getActivity(), "您未选择数据");
                        } else {
                            // Highlights only the chosen slice, clears the highlight on all
                            // others, and then repaints.
                            for (int i = 0; i < mSeries.getItemCount(); i++) {
                                mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
                            }
                            mChartView.repaint();

                            if (mParties != null) {
                                // The point value is the share stored in the series, so the same
                                // one-percent rule used for the slice labels adds the leading 0.
                                // The point index is also an index into mParties, because the
                                // series and mParties were filled in the same loop.
                                double share = seriesSelection.getValue();
                                if (share < 0.01) {
                                    share = share + 0;
                                }
                                if (share < 0.01) {
                                    ToastUtils.showLongMessage(getActivity(), "您选择的是 " + mParties.get(seriesSelection.getPointIndex()) + " ,百分比为  0" + ( df.format(share)));
                                } else {
                                    ToastUtils.showLongMessage(getActivity(), "您选择的是 " + mParties.get(seriesSelection.getPointIndex()) + " ,百分比为  " + ( df.format(share)));
                                }
                            }
                        }
                    }
                });
                // Added only once, at full width and height inside mLinear.
                mLinear.addView(mChartView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
            } else {
                mChartView.repaint();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 初始化饼状统计图
     */
    private void initChart() {


        // With percent values on, each slice's value becomes its percentage of the sum of all
        // slices, which the PercentFormatter set in setData prints.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(10, 10, 10, 10);

        // A friction coefficient of 0 stops the rotation as soon as the finger lifts.
        mChart.setDragDecelerationFrictionCoef(0f);

        mChart.setCenterText(generateCenterSpannableText());

        mChart.setCenterTextSize(9f);

        // The hole takes 40 percent of the radius, with a translucent ring out to 45 percent drawn
        // at alpha 110 out of 255.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(R.color.pie_color);

        mChart.setTransparentCircleColor(R.color.pie_color);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(45f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // One slice per mParties entry; mCount has the same length because both lists are appended
        // together.
        setData(mParties.size(), total);

        // The slices animate in over 1000 ms along the Y axis.
        mChart.animateY(1000, Easing.EasingOption.EaseOutQuad);

        // The legend is positioned, but the last call disables it, so no legend is drawn.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Builds entries from the first count items of mCount and mParties, styles them, and hands the
     * data to mChart.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry(mCount.get(i), mParties.get(i)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(11f);
        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // When there are more slices than template colors, the chart reuses the colors in a cycle.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        dataSet.setColors(colors);

        // Values and type names are drawn outside their slices with white connecting lines; the
        // first part of each line starts at 80 percent of the radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setValueLineVariableLength(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.WHITE);

        PieData data = new PieData(dataSet);
        // PercentFormatter prints the percent values enabled in initChart; counts 3 and 1, for
        // example, show as 75 and 25 percent.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Redraws the chart with the new data set.
        mChart.invalidate();
    }

    /**
     * Builds the center text for the hole; every span covers all four characters.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("媒体分布");
        // Overlapping spans combine: the two size spans multiply to 1.5 × 0.65 = 0.975, the italic
        // style applies, and the holo blue color, added last, is the one that shows.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 4, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 4, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), 0, 4, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, 4, 0);
        return s;
    }

    //初始化小饼状图

    private void initSmallPieChart(PieChart mChart,int size,ArrayList<Integer> mCount,ArrayList<String> mParties) {


        // Same setup as initChart, except there is no hole, negative offsets let the pie fill its
        // view, and a friction of 0.5 lets a fling slow down gradually.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(-5, -5, -5, -5);

        mChart.setCenterTextTypeface(null);

        mChart.setDragDecelerationFrictionCoef(0.5f);

        mChart.setHoleRadius(0f);

        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(R.color.pie_color);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // size is the category's item count and equals the length of mCount here.
        setPieData(mChart, size, mCount,mParties);

        mChart.animateY(1000, Easing.EasingOption.EaseOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Picks a three-color palette based on which small chart was passed in; equals compares the
     * passed chart with the objects held in the mPieChart fields.
     */
    private void setPieData(PieChart mChart, int size, ArrayList<Integer> mCount, ArrayList<String> mParties) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (int i = 0; i < size; i++) {
            entries.add(new PieEntry(mCount.get(i), mParties.get(i)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);

        ArrayList<Integer> colors = new ArrayList<>();


        // Each chart gets three colors, one for each possible row; with only one or two items, the
        // later colors are left unused.
        if(mChart.equals(mPieChart1)){
            colors.add(Color.rgb(208,110,85));
            colors.add(Color.rgb(218,114,89));
            colors.add(Color.rgb(228,122,96));
        }

        if(mChart.equals(mPieChart2)){
            colors.add(Color.rgb(198,43,109));
            colors.add(Color.rgb(211,47,116));
            colors.add(Color.rgb(224,52,126));
        }
        if(mChart.equals(mPieChart3)){
            colors.add(Color.rgb(15,138,216));
            colors.add(Color.rgb(16,143,222));
            colors.add(Color.rgb(22,153,235));
        }
        if(mChart.equals(mPieChart4)){
            colors.add(Color.rgb(236,117,85));
            colors.add(Color.rgb(244,125,93));
            colors.add(Color.rgb(250,142,114));
        }
        if(mChart.equals(mPieChart5)){
            colors.add(Color.rgb(222,55,125));
            colors.add(Color.rgb(229,68,136));
            colors.add(Color.rgb(237,81,146));
        }
        if(mChart.equals(mPieChart6)){
            colors.add(Color.rgb(33,165,248));
            colors.add(Color.rgb(43,170,249));
            colors.add(Color.rgb(60,178,250));
        }
        if(mChart.equals(mPieChart7)){
            colors.add(Color.rgb(247,132,67));
            colors.add(Color.rgb(251,142,83));
            colors.add(Color.rgb(253,158,104));
        }
        if(mChart.equals(mPieChart8)){
            colors.add(Color.rgb(247,77,148));
            colors.add(Color.rgb(249,85,154));
            colors.add(Color.rgb(251,98,163));
        }
        if(mChart.equals(mPieChart9)){
            colors.add(Color.rgb(70,181,250));
            colors.add(Color.rgb(85,187,251));
            colors.add(Color.rgb(119,199,250));
        }
        if(mChart.equals(mPieChart10)){
            colors.add(Color.rgb(238,111,164));
            colors.add(Color.rgb(243,119,171));
            colors.add(Color.rgb(247,134,180));
        }
        if(mChart.equals(mPieChart11)){
            colors.add(Color.rgb(248,150,125));
            colors.add(Color.rgb(252,158,133));
            colors.add(Color.rgb(254,176,156));
        }

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);//线的第一段长度
        dataSet.setValueLinePart2Length(0.4f);//线的第二段长度（第一段与第二段夹一个角度

        // Both the percentage and the blank label are drawn inside each slice, in white at text
        // size 6.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(6f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Removes the receiver that onInitViews registered, so skin broadcasts no longer reach the
     * views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    /**
     * Empties the lists and drops the analyze entity, so a reused instance starts from nothing.
     * baseApp.mMediaReleaseResponse is left as it is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mParties.clear();
        mCount.clear();

        mPartiesTop1.clear();
        mCountTop1.clear();

        mPartiesTop2.clear();
        mCountTop2.clear();

        mPartiesTop3.clear();
        mCountTop3.clear();

        mPartiesTop4.clear();
        mCountTop4.clear();

        mPartiesTop5.clear();
        mCountTop5.clear();

        mPartiesTop6.clear();
        mCountTop6.clear();

        mPartiesTop7.clear();
        mCountTop7.clear();

        mPartiesTop8.clear();
        mCountTop8.clear();

        mPartiesTop9.clear();
        mCountTop9.clear();

        mPartiesTop10.clear();
        mCountTop10.clear();

        mPartiesTop11.clear();
        mCountTop11.clear();

        mAnalyzeMediaEntity=null;


    }


    /**
     * Per-category slice values and blank labels for the small pies. They are filled by
     * getAnalyzeMedia, after initTopList empties them, and emptied by onRefresh and onDestroy.
     */
    private  ArrayList<String> mPartiesTop1 = new ArrayList<>();
    private ArrayList<Integer> mCountTop1=new ArrayList<>();

    private  ArrayList<String> mPartiesTop2 = new ArrayList<>();
    private ArrayList<Integer> mCountTop2=new ArrayList<>();

    private  ArrayList<String> mPartiesTop3 = new ArrayList<>();
    private ArrayList<Integer> mCountTop3=new ArrayList<>();

    private  ArrayList<String> mPartiesTop4 = new ArrayList<>();
    private ArrayList<Integer> mCountTop4=new ArrayList<>();

    private  ArrayList<String> mPartiesTop5 = new ArrayList<>();
    private ArrayList<Integer> mCountTop5=new ArrayList<>();

    private  ArrayList<String> mPartiesTop6 = new ArrayList<>();
    private ArrayList<Integer> mCountTop6=new ArrayList<>();

    private  ArrayList<String> mPartiesTop7 = new ArrayList<>();
    private ArrayList<Integer> mCountTop7=new ArrayList<>();

    private  ArrayList<String> mPartiesTop8 = new ArrayList<>();
    private ArrayList<Integer> mCountTop8=new ArrayList<>();

    private  ArrayList<String> mPartiesTop9 = new ArrayList<>();
    private ArrayList<Integer> mCountTop9=new ArrayList<>();

    private  ArrayList<String> mPartiesTop10 = new ArrayList<>();
    private ArrayList<Integer> mCountTop10=new ArrayList<>();

    private  ArrayList<String> mPartiesTop11 = new ArrayList<>();
    private ArrayList<Integer> mCountTop11=new ArrayList<>();

    /**
     * Waits 800 ms, empties all lists, drops the analyze entity, and refetches through
     * getQuestData. The charts keep showing the old data until new responses redraw them.
     */
    @Override
    public void onRefresh() {

        // As in onVisibilityChanged, a missing network opens NoNetActivity but does not stop the
        // refresh below.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);

        }

        // After 800 ms, every list is cleared before the fetch; the success handlers also empty
        // them before refilling. The Handler posts to the Looper of the
        // calling thread, which for a refresh callback is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "选择的下拉刷新啊");

                if (mParties != null) {
                    mParties.clear();
                }
                if (mCount != null) {
                    mCount.clear();
                }

                if (mPartiesTop1 != null) {
                    mPartiesTop1.clear();
                }
                if (mCountTop1 != null) {
                    mCountTop1.clear();
                }
                if (mPartiesTop2 != null) {
                    mPartiesTop2.clear();
                }
                if (mCountTop2 != null) {
                    mCountTop2.clear();
                }
                if (mPartiesTop3 != null) {
                    mPartiesTop3.clear();
                }
                if (mCountTop3 != null) {
                    mCountTop3.clear();
                }
                if (mPartiesTop4 != null) {
                    mPartiesTop4.clear();
                }
                if (mCountTop4 != null) {
                    mCountTop4.clear();
                }
                if (mPartiesTop5 != null) {
                    mPartiesTop5.clear();
                }
                if (mCountTop5 != null) {
                    mCountTop5.clear();
                }
                if (mPartiesTop6 != null) {
                    mPartiesTop6.clear();
                }
                if (mCountTop6 != null) {
                    mCountTop6.clear();
                }
                if (mPartiesTop7 != null) {
                    mPartiesTop7.clear();
                }
                if (mCountTop7 != null) {
                    mCountTop7.clear();
                }
                if (mPartiesTop8 != null) {
                    mPartiesTop8.clear();
                }
                if (mCountTop8 != null) {
                    mCountTop8.clear();
                }  if (mPartiesTop9 != null) {
                    mPartiesTop9.clear();
                }
                if (mCountTop9 != null) {
                    mCountTop9.clear();
                }  if (mPartiesTop10 != null) {
                    mPartiesTop10.clear();
                }
                if (mCountTop10 != null) {
                    mCountTop10.clear();
                }  if (mPartiesTop11 != null) {
                    mPartiesTop11.clear();
                }
                if (mCountTop11 != null) {
                    mCountTop11.clear();
                }
                // Dropping the entity means that if the refreshed response has null data, a hidden
                // fragment will fetch again on its next visibility change.
                if(mAnalyzeMediaEntity!=null){
                    mAnalyzeMediaEntity=null;
                }

                // Runs on the Handler's thread after the delay; if UserAuth is null, getQuestData
                // only stops the spinner and closes the dialog.
                getQuestData();

            }
        }, 800);
    }
}
