/*
 * Shows a risk assessment screen. On start it shows a progress dialog and requests data for
 * CommonConstants.UserId and UserAuth. The success callback fills the header labels, the five-axis
 * radar chart and the risk list adapter. initSkinState builds the chart and the adapter once,
 * while setDataTop and setDataRadar run on every response, so a pull-to-refresh repeats only the
 * request and the redraw. Both callbacks stop the refresh spinner and dismiss the dialog. A local
 * broadcast receiver, registered in onResume and removed in onPause, flips externalSkin, which
 * chooses chart colors the next time they are applied.
 */
package com.example.jlzg.view.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.MoreDangerData2Entity;
import com.example.jlzg.modle.entiy.MoreDangerDataEntity;
import com.example.jlzg.modle.response.MoreDangerResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreDangerService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.adapter.DangerPreposeAdapter;
import com.example.jlzg.view.diyview.RefreshScrollviewLayout;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own pull-to-refresh listener, so the refresh layout calls onRefresh on this
 * activity.
 */
public class PreposeDangerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.tv_trend_value)
    private TextView tv_trend_value;
    @ViewInject(R.id.tv_area_value)
    private TextView tv_area_value;
    @ViewInject(R.id.chart1)
    private RadarChart mChart;
    @ViewInject(R.id.lvs_report_moreprogress)
    private ListView mListView;
    @ViewInject(R.id.rtl_refresh_moreprogres_danger)
    private RefreshScrollviewLayout refresh;//刷新
    private DangerPreposeAdapter mAdapter;
    /**
     * Handed to DangerPreposeAdapter when it is created, cleared before each refresh request and
     * set to null in onDestroy.
     */
    private ArrayList<MoreDangerData2Entity> data2 = new ArrayList<>();//风险列表
    @ViewInject(R.id.rtl_no_data)
    private RelativeLayout rtl_no_data;
    /**
     * Assigned in initSkinState and used by initBroadcast and onPause, so both need initSkinState
     * to have run first.
     */
    private LocalBroadcastManager broadcastManager;//广播
    private BroadcastReceiver skinReceiver;
    @ViewInject(R.id.img_danger_trend)
    private ImageView img_danger_trend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepose_danger;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.prepose_danger, R.mipmap.icon_back, 0, this);
        refresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        broadcastManager = LocalBroadcastManager.getInstance(PreposeDangerActivity.this);
        ProgressDialogUtil.showProgressDialog(this, "数据加载中...");
        // The chart and adapter are set up below; if a response were handled before mAdapter is
        // assigned, the null check in onSuccess would drop it.
        getDangerData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
        initRadar();
        mAdapter = new DangerPreposeAdapter(this, data2);
        mListView.setAdapter(mAdapter);
        // The no-data view starts hidden; only a response whose risk list is empty or missing
        // shows it.
        rtl_no_data.setVisibility(View.GONE);
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // From here on, pulling down calls onRefresh, which sends the same request as
        // initSkinState.
        refresh.setOnRefreshListener(this);
    }

    /**
     * 填充头部数据
     */
    private void setDataTop(MoreDangerDataEntity data1) {
        // Degree and change text are shown as received; when the degree matches none of the five
        // cases below, the text color and trend icon keep their previous values.
        tv_trend_value.setText(data1.getDegree());
        tv_area_value.setText(data1.getChange());
        // Needed because switching on a null String throws NullPointerException.
        if (data1.getDegree() != null) {
            switch (data1.getDegree()) {
                case "低":
                    tv_trend_value.setTextColor(getResources().getColor(R.color.tv_mzero_color));
                    img_danger_trend.setImageResource(R.mipmap.icon_qz_low);
                    LogUtils.e(className, "data1.getDegree()=========" + data1.getDegree());
                    break;
                case "较低":
                    tv_trend_value.setTextColor(getResources().getColor(R.color.tv_mone_color));
                    img_danger_trend.setImageResource(R.mipmap.icon_qz_lower);
                    break;
                case "一般":
                    tv_trend_value.setTextColor(getResources().getColor(R.color.tv_mtwo_color));
                    img_danger_trend.setImageResource(R.mipmap.icon_qz_general);
                    break;
                case "较高":
                    tv_trend_value.setTextColor(getResources().getColor(R.color.tv_mthree_color));
                    img_danger_trend.setImageResource(R.mipmap.icon_qz_higher);
                    break;
                case "高":
                    tv_trend_value.setTextColor(getResources().getColor(R.color.tv_mfour_color));
                    img_danger_trend.setImageResource(R.mipmap.icon_qz_high);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closes the screen for this view id; any other id gets only the handling already done
            // by super.onClick.
            case R.id.iv_left://返回
                finish();
                break;
        }

    }

    /**
     * 前置风评
     */
    private void getDangerData(int userId, String userAuth, String requestSource) {
        LogUtils.e("前置风评请求参数", "userId==" + userId + "---auth==" + userAuth + "--requestSource==" + requestSource);
        // Both callbacks end the spinner and dismiss the progress dialog, so either outcome leaves
        // the screen usable; onFail also shows the error text as a toast.
        RetrofitPresenter.request(RetrofitPresenter.createApi(MoreDangerService.class).
                getMoreDanger(userId, userAuth, requestSource), new RetrofitPresenter.IResponseListener<MoreDangerResponse>() {
            @Override
            public void onSuccess(MoreDangerResponse mResponse) {
                refresh.setRefreshing(false);
                ProgressDialogUtil.dismissProgressDialog();
                if (mAdapter == null) {
                    return; // the screen was destroyed while the request was pending
                }
                LogUtils.e(className, "mResponse======0====" + mResponse.toString());
                if (!mResponse.equals("") && null != mResponse) {
                    // The header and the radar both read data1, so the radar is rebuilt on every
                    // successful response.
                    setDataTop(mResponse.getData1());
                    setDataRadar(mResponse.getData1());
                    // A non-empty risk list replaces the adapter contents and hides the no-data
                    // view; an empty or missing list shows the no-data view and leaves the list as it was.
                    if (null != mResponse.getData2() && mResponse.getData2().size() > 0) {
                        LogUtils.e(className, "mResponse.getData2()======2====" + mResponse.getData2().size());
                        rtl_no_data.setVisibility(View.GONE);
                        mAdapter.updateMyAdapter(mResponse.getData2());
                    } else {
                        LogUtils.e(className, "mResponse.getData2()======3====" + mResponse.getData2());
                        rtl_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    rtl_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                refresh.setRefreshing(false);
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(PreposeDangerActivity.this, error);
            }
        });
    }

    /**
     * 注册换肤广播
     */
    private void initBroadcast() {
        // Each call builds a new receiver and replaces skinReceiver; onResume calls this every
        // time and onPause unregisters the receiver from the latest call, so each registration is
        // paired with one removal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the flag changes here; colors already applied stay until initRadar or
                // setDataRadar reads externalSkin again, and initRadar runs only from
                // initSkinState.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        externalSkin = true;
                        LogUtils.e(className, ".........CommonConstants.ACTION_SKIN_TRUE");
                        break;
                    case "ACTION_SKIN_FALSE":
                        externalSkin = false;
                        LogUtils.e(className, ".........CommonConstants.ACTION_SKIN_FALSE");
                        break;
                }
            }
        };
        //注册广播
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    /**
     * 初始化风险表控件
     */
    private void initRadar() {
        // Background, web line and Y-axis text colors are chosen from externalSkin at setup only,
        // so a later skin broadcast does not change them on this screen.
        if (externalSkin) {
            mChart.setBackgroundResource(R.color.bg_chart_radar);
        } else {
            mChart.setBackgroundResource(R.drawable.shape_more_back_blue);
        }
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebAlpha(100);
        if (externalSkin) {
            mChart.setWebColor(getResources().getColor(R.color.tv_chat));
        } else {
            mChart.setWebColor(Color.WHITE);//背景蜘蛛网的颜色
        }
        // Animates both axes for 1400 ms with ease-in-out easing.
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(4f);
        // Fixed 0 to 40 range with hidden labels; setData scales raw values by 32/60, so a raw 75
        // reaches exactly 40 and a raw 60 stays at 32.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(40f);
        yAxis.setDrawLabels(false);
        if (externalSkin) {
            yAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            yAxis.setTextColor(Color.WHITE);
        }
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
        l.setDrawInside(false);
        // The legend is disabled, so the alignment, spacing and color set above do not show.
        l.setEnabled(false);
    }

    /**
     * 风险表
     */
    private void setDataRadar(MoreDangerDataEntity data1) {
        // Runs on every response, so the formatter and the text color are replaced each time and
        // follow the current externalSkin value.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(openSansLight);
        xAxis.setTextSize(3f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position to a label from getRiskType and wraps with modulo: with
                // five types, position 2 gives the third name and position 5 gives the first. An
                // empty list makes the modulo divide by zero and throw ArithmeticException.
                return data1.getRiskType().get((int) value % data1.getRiskType().size());
            }
        });
        if (externalSkin) {
            xAxis.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            xAxis.setTextColor(Color.WHITE);
        }
        setData(data1);
    }

    public void setData(MoreDangerDataEntity data1) {
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        // Reads exactly the first five risk values, one per radar axis; extra values are ignored
        // and a shorter list makes get(i) throw.
        for (int i = 0; i < 5; i++) {
            // Scales by 32/60: a raw 45 becomes 24 and a raw 60 becomes 32, inside the 0 to 40 Y
            // axis set in initRadar.
            float val1 = (float) (data1.getRiskValue().get(i) * (32f / 60f));
            LogUtils.e(className, "val1===========" + val1);
            entries1.add(new RadarEntry(val1));
        }

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setDrawFilled(true);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        // Line and fill colors follow the change level; a null or unmatched value leaves the data
        // set's default color.
        if (data1.getChange() != null) {
            switch (data1.getChange()) {
                case "小":
                    set1.setColor(getResources().getColor(R.color.tv_mzero_color));
                    set1.setFillColor(getResources().getColor(R.color.tv_mzero_color));
                    break;
                case "较小":
                    set1.setColor(getResources().getColor(R.color.tv_mone_color));
                    set1.setFillColor(getResources().getColor(R.color.tv_mone_color));
                    break;
                case "一般":
                    set1.setColor(getResources().getColor(R.color.tv_mtwo_color));
                    set1.setFillColor(getResources().getColor(R.color.tv_mtwo_color));
                    break;
                case "较大":
                    set1.setColor(getResources().getColor(R.color.tv_mthree_color));
                    set1.setFillColor(getResources().getColor(R.color.tv_mthree_color));
                    break;
                case "大":
                    set1.setColor(getResources().getColor(R.color.tv_mfour_color));
                    set1.setFillColor(getResources().getColor(R.color.tv_mfour_color));
                    break;
            }
        }
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTypeface(openSansLight);
        data.setValueTextSize(8f);
        // Values are not drawn on the chart, so the typeface, size and color set for them have no
        // visible effect.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        // Replacing the data and then invalidating redraws the chart with the new entries.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clears the held list before requesting again; the adapter's contents are replaced only
        // if the response carries a non-empty risk list.
        if (data2 != null) {
            data2.clear();
        }
        getDangerData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
        LogUtils.e(className, "----------刷新--------");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting mAdapter to null lets a success callback that arrives after destroy return early
        // instead of updating views.
        if (data2 != null) {
            data2.clear();
            data2 = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so skin broadcasts reach this screen only while
        // it is in the foreground.
        initBroadcast();
        //添加换肤插件
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消注册广播
        broadcastManager.unregisterReceiver(skinReceiver);
        //取消关联插件
        SkinManager.getInstance().detach(this);
    }
}
