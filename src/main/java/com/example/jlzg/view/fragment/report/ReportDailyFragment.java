/*
 * Shows daily reports in a list with pull-to-refresh. A load starts when the fragment becomes
 * visible and the write-storage permission is held, when the user swipes to refresh, or when a
 * ReportMessageEvent sets a new year and month. Each load passes through getDatas(dateTime), which
 * sends a "dayReport" request for page 1 of 30 items if UserAuth is set and otherwise just closes
 * the loading indicators. A reply with status 1 and items reaches initDatas, which refills mDatas
 * and sets a new ReportAdapter. EventBus registration in onInitViews is undone in onDestroy, and
 * onDestroy also nulls mDatas.
 */
package com.example.jlzg.view.fragment.report;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
 * Implements OnRefreshListener so that the swipe gesture, wired in onViewReady, calls onRefresh.
 */
public class ReportDailyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound from the layout through the xUtils ViewInject annotation; onInitViews, getDatas and
     * the response callbacks use it directly.
     */
    @ViewInject(R.id.rtl_refresh_daily)
    private RefreshScrollviewLayout mRefreshLayout;
    @ViewInject(R.id.lvs_report_daily)
    private ListView lvReport;
    /**
     * Stays null until the first successful load; onRefresh checks it before notifying.
     */
    private ReportAdapter mAdaper;
    private ReportEntity mReportEntity;
    /**
     * Starts empty and is nulled only in onDestroy; the null tests in initDatas, onRefresh and
     * onVisibilityChanged rely on this.
     */
    private ArrayList<ReportDataResponse> mDatas = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult so that only the answer to this fragment's request
     * triggers a load.
     */
    private static final int PEMISSION_REQUEST_CODE_WRITE = 1100;
    /**
     * Month key for every request. onInitViews sets it, and each ReportMessageEvent replaces it,
     * so later refreshes keep the chosen month.
     */
    private String dateTime = "";
    private String mRegisterTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_daily;
    }

    /**
     * The arguments bundle is empty, and nothing here reads it.
     */
    public static ReportDailyFragment newInstance() {
        Bundle bundle = new Bundle();
        ReportDailyFragment fragment = new ReportDailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefreshLayout.setColorSchemeResources(
                R.color.bg_title, R.color.bg_content, R.color.bg_screen,
                R.color.tv_content_color);
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // dateTime stays empty with no login record. Otherwise the first record's register time
        // must be at least seven characters long before it is replaced by the current year and
        // month.
        if(LjApplication.baseLogin != null){
            mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime =mRegisterTime.substring(0,7);
            // Months below 10 get a leading zero: month 7 gives "-07" and month 10 gives "-10".
            if(TimeUtils.getMonth() > 9){
                dateTime =Integer.toString(TimeUtils.getYear())+"-"+Integer.toString(TimeUtils.getMonth());
            }else {
                dateTime =Integer.toString(TimeUtils.getYear())+"-0"+Integer.toString(TimeUtils.getMonth());
            }

            LogUtils.e(TAG,"dateTime==="+ dateTime);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // A missing network opens NoNetActivity without returning, so the checks below still run.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // Every showing runs the permission check, so each showing with the permission held
        // reloads the current month.
        if (isVisibleToUser) {
            checkWritePermission();
        } else {
            // mDatas is null only after onDestroy, so this hidden-state reload runs only then.
            if (mDatas == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas(dateTime);

            }
        }
    }

    /**
     * A load starts only if the permission was granted earlier. Otherwise this only requests it, and
     * the load starts once the user grants it.
     */
    private void checkWritePermission() {
        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PEMISSION_REQUEST_CODE_WRITE);
        } else {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getDatas(dateTime);
        }
    }

    /**
     * The user's answer to the request in checkWritePermission: once granted, the load starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because one permission was requested; calling
        // checkWritePermission again now passes and starts the load.
        if (requestCode == PEMISSION_REQUEST_CODE_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkWritePermission();
        }
    }

    /**
     * Skips the request entirely while UserAuth is null, and then closes the loading dialog and the
     * refresh spinner.
     */
    private void getDatas(String dateTime) {
        // The parameter shadows the field of the same name; callers pass the field.
        if(CommonConstants.UserAuth != null) {
            // Requests page 1 with 30 items of type "dayReport", passing "app" as requestSource.
            getReportData("dayReport", 1, 30, dateTime,
                    CommonConstants.UserId, CommonConstants.UserAuth, "app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getReportData(String type , int pageNum , int pageSize , String dateTime , int userId,
                               String auth,String requestSource) {
        LogUtils.e("日报 报告请求参数","userId=="+userId +"--requestSource=="+requestSource+"---type=="+type+"---pageNum=="+pageNum +"--pageSize=="+pageSize +"---dateTime=="+ dateTime);
        // createApi builds the ReportDataService client, and request delivers the outcome to
        // onSuccess or onFail.
        RetrofitPresenter.request(
                RetrofitPresenter.createApi(ReportDataService.class)
                        .getReportData(type,pageNum, pageSize, dateTime,userId,auth,requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {

                    @Override
                    public void onSuccess(ReportDataResponse reportDataResponse) {
                        ProgressDialogUtil.dismissProgressDialog();
                        mRefreshLayout.setRefreshing(false);
                        // getData() is checked for null before size(), so a missing list takes the
                        // else branch without throwing. A list cleared by onRefresh then stays
                        // empty.
                        if (reportDataResponse.status == 1 && reportDataResponse.getData() != null && reportDataResponse.getData().size() > 0){
                            LogUtils.e(TAG, "日报-报告数据==" + reportDataResponse.getData().toString());
                            LogUtils.e(TAG, "=日报-报告数据==总数=========" + reportDataResponse.getData().size());
                            initDatas(reportDataResponse);
                        }else {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        mRefreshLayout.setRefreshing(false);
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.showShortMessage(mContext, error);
                    }
                }
                );
    }
    /**
     * Fills mDatas with the same response once for each element of getData(), so 3 items give 3
     * rows, each carrying the full response. A new adapter replaces the old one, and no click
     * listener is set.
     */
    private void initDatas(ReportDataResponse reportDataResponse) {
        if (null == mDatas) {//页面已销毁，不再显示
            return;
        }
        mDatas.clear();
        for (int i = 0; i < reportDataResponse.getData().size(); i++) {
            mDatas.add(reportDataResponse);
        }
        mAdaper = new ReportAdapter(getActivity(), mDatas);
        lvReport.setAdapter(mAdaper);
    }

    @Override
    public void onRefresh() {
        // Clearing before the request means a failed, skipped or empty reload shows no rows.
        LogUtils.e(TAG, "选择的下拉刷新啊");
        if (null != mDatas) {
            mDatas.clear();
            if (mAdaper != null) {//列表已清空, 通知它不再显示旧行
                mAdaper.notifyDataSetChanged();
            }
            LogUtils.e(TAG, "null != mNewDatas");
        }
        getDatas(dateTime);

    }

    /**
     * Reloads the reports for the year and month carried by the event.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEventMainThread(ReportMessageEvent event) {
        LogUtils.e("onMessageEventMainThread","============="+event.getmYear_id());
        LogUtils.e("onMessageEventMainThread","============="+event.getmMonth_id());
        // Year and month are joined as the event carries them, with no padding added here. The
        // field keeps this value for later refreshes and visibility loads.
        dateTime = event.getmYear_id() + "-" + event.getmMonth_id() ;
        // Opens its own loading dialog, which getDatas or a response callback closes on every
        // outcome.
        ProgressDialogUtil.showProgressDialog(getActivity(),"正在获取数据...");
        getDatas(dateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null mDatas makes initDatas ignore replies that arrive after destruction.
        if (null != mDatas) {
            mDatas.clear();
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
        // Undoes the registration from onInitViews so that month events no longer reach this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
