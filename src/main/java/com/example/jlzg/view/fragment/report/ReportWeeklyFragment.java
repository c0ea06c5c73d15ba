/*
 * Shows the weekly report list for one year-month and reloads it when the fragment becomes
 * visible, on pull-to-refresh, and when a month-selection event arrives. onInitViews registers the
 * fragment with EventBus and sets dateTime to the current month as "yyyy-MM". A later
 * ReportMessageEvent replaces that value. Each load goes through getDatas, which calls
 * getReportData only when CommonConstants.UserAuth is set; the response callback then fills mDatas
 * and builds a new adapter. onDestroy sets mDatas to null so late callbacks skip the list, and it
 * unregisters from EventBus.
 */
package com.example.jlzg.view.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.ReportEntity;
import com.example.jlzg.modle.entiy.ReportMessageEvent;
import com.example.jlzg.modle.response.ReportDataResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.ReportDataService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.TimeUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.adapter.ReportAdapter;
import com.example.jlzg.view.diyview.RefreshScrollviewLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 日报-周报界面
 */

public class ReportWeeklyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.lvs_report_weekly)
    private ListView lvReport;
    @ViewInject(R.id.rtl_refresh_weekly)
    private RefreshScrollviewLayout mRefreshLayout;

    private ReportDataResponse mReportDataResponse;
    private String mRegisterTime;   //注册时间
    /**
     * Query month sent as the dateTime parameter of every request. It starts empty and is set in
     * onInitViews only when a login exists, or later by a month event.
     */
    private String dateTime = "";   //获取当前年月作为默认参数
    private ReportEntity mReportEntity;
    /**
     * Rows backing the adapter. onDestroy sets this to null, and both initDatas and onRefresh
     * check for null before touching it.
     */
    private ArrayList<ReportDataResponse> mDatas = new ArrayList<>();
    private ReportAdapter mAdaper;

    public static ReportWeeklyFragment newInstance() {
        Bundle args = new Bundle();
        ReportWeeklyFragment fragment = new ReportWeeklyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_weekly;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        mRefreshLayout.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);

        // Without a network this opens NoNetActivity, but setup still continues below.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // view setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (LjApplication.baseLogin != null) {
            mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime = mRegisterTime.substring(0, 7);

            // Zero-pads one-digit months to keep the "yyyy-MM" form: a month value of 3 gives
            // "-03", and 11 gives "-11".
            if (TimeUtils.getMonth() > 9) {
                dateTime = Integer.toString(TimeUtils.getYear()) + "-" + Integer.toString(TimeUtils.getMonth());
            } else {
                dateTime = Integer.toString(TimeUtils.getYear()) + "-0" + Integer.toString(TimeUtils.getMonth());
            }
            LogUtils.e(TAG, "dateTime===" + dateTime);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }

        // Each time the fragment becomes visible, it shows the loading dialog and reloads the
        // current dateTime.
        if (visible) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getDatas(dateTime);
        } else {
            if (mDatas == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas(dateTime);
            }
        }

    }

    //获取周报数据
    private void getDatas(String dateTime) {
        // No request is sent until a login has set UserAuth; until then the loading dialog and the
        // refresh spinner are closed.
        if (CommonConstants.UserAuth != null) {
            // Asks for the "weekReport" type, first page, 15 items per page, with "app" as the
            // request source.
            getReportData("weekReport", 1, 15, dateTime, CommonConstants.UserId, CommonConstants.UserAuth, "app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }

    }

    //用户周报的请求
    private void getReportData(String type, int pageNum, int pageSize, String dateTime, int userId, String auth, String requestSource) {
        LogUtils.e("日报 报告请求参数", "userId==" + userId + "--requestSource==" + requestSource +
                "---type==" + type + "---pageNum==" + pageNum + "--pageSize==" + pageSize +
                "---dateTime==" + dateTime);

        RetrofitPresenter.request(RetrofitPresenter.createApi(ReportDataService.class).getReportData(type,
                pageNum, pageSize, dateTime, userId, auth, requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {
            @Override
            public void onSuccess(ReportDataResponse reportDataResponse) {
                // The dialog and spinner are closed first, so they close whatever the response
                // holds.
                ProgressDialogUtil.dismissProgressDialog();
                mRefreshLayout.setRefreshing(false);
                // Only a non-empty data list with status 1 replaces the stored response and the
                // rows. Any other reply leaves the rows already shown unchanged.
                if (reportDataResponse.getData() != null && reportDataResponse.getData().size() > 0 && reportDataResponse.status == 1) {
                    mReportDataResponse = reportDataResponse;
                    initDatas(mReportDataResponse);
                    LogUtils.e(TAG, "周报报-报告数据==" + mReportDataResponse.getData().toString());
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                }
            }

            @Override
            public void onFail(String message) {
                mRefreshLayout.setRefreshing(false);
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtils.showShortMessage(mContext, message);
            }
        });
    }

    //初始化周报数据
    private void initDatas(ReportDataResponse reportDataResponse) {
        if (null == mDatas) {//页面已销毁，不再显示
            return;
        }
        // The list gets the same response object once per entry in its data list, so the row count
        // matches the data size; 4 entries give 4 rows that all point to this response.
        mDatas.clear();
        for (int i = 0; i < reportDataResponse.getData().size(); i++) {
            mDatas.add(reportDataResponse);
        }
        // A fresh adapter is built on every successful load instead of notifying the old one.
        mAdaper = new ReportAdapter(getActivity(), mDatas);
        lvReport.setAdapter(mAdaper);
    }

    @Override
    public void onRefresh() {
        LogUtils.e(TAG, "选择的下拉刷新啊");
        // Clearing the rows and notifying the adapter empties the visible list while the new
        // request runs.
        if (null != mDatas) {
            mDatas.clear();
            if (mAdaper != null) {//列表已清空, 通知它不再显示旧行
                mAdaper.notifyDataSetChanged();
            }
            LogUtils.e(TAG, "null != mNewDatas");
        }
        getDatas(dateTime);
    }


    //接收Fragment中事件的通知
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEventMainThread(ReportMessageEvent event) {
        LogUtils.e("onMessageEventMainThread", "============="+event.getmYear_id());
        LogUtils.e("onMessageEventMainThread", "============="+event.getmMonth_id());
        //获取当前页面传过来的时间
        dateTime = event.getmYear_id()+"-"+event.getmMonth_id();
        //获取当前的数据
        ProgressDialogUtil.showProgressDialog(getActivity(),"正在获取数据...");
        getDatas(dateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null mDatas tells initDatas that the page is gone, so a response arriving after
        // destruction returns early.
        if (null != mDatas) {
            mDatas.clear();
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
        // Stops month events from reaching the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
