/*
 * Shows custom reports in a pull-to-refresh list. The list reloads when the fragment becomes
 * visible, when the user swipes, or when a ReportMessageEvent picks a year and month. All three
 * paths go through getDatas(dateTime), which sends a "custom" request for page 1 of 30 items only
 * if UserAuth is set. A reply with status 1 and a non-empty list is handed to initDatas, which
 * rebuilds mDatas and sets a new ReportAdapter. The fragment registers with the default EventBus
 * in onInitViews and unregisters in onDestroy, where it also sets mDatas to null so that late
 * replies are ignored.
 */
package com.example.jlzg.view.fragment.report;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
 * Implements OnRefreshListener so that the swipe gesture on mRefreshLayout, wired in onViewReady,
 * calls onRefresh.
 */
public class ReportCustomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound through the xUtils ViewInject annotation to the same view ids that the daily report
     * layout uses.
     */
    @ViewInject(R.id.rtl_refresh_daily)
    private RefreshScrollviewLayout mRefreshLayout;
    @ViewInject(R.id.lvs_report_daily)
    private ListView lvReport;
    /**
     * Stays null until the first successful load reaches initDatas; onRefresh checks it before
     * notifying.
     */
    private ReportAdapter mAdaper;
    private View titleLine;
    private ReportEntity mReportEntity;
    /**
     * Starts empty and is set to null only in onDestroy; initDatas, onRefresh and
     * onVisibilityChanged test for that null.
     */
    private ArrayList<ReportDataResponse> mDatas = new ArrayList<>();
    /**
     * Tags the storage permission request so that onRequestPermissionsResult reacts only to the
     * answer to this request.
     */
    private static final int PEMISSION_REQUEST_CODE_WRITE = 1100;
    /**
     * Month key for every request. It is set by onInitViews and replaced by each
     * ReportMessageEvent, so later refreshes reuse the last month chosen.
     */
    private String dateTime = "";
    private String mRegisterTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_daily;
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static ReportCustomFragment newInstance() {
        Bundle bundle = new Bundle();
        ReportCustomFragment fragment = new ReportCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTitleLine(View titleLine) {
        this.titleLine = titleLine;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefreshLayout.setColorSchemeResources(
                R.color.bg_title, R.color.bg_content, R.color.bg_screen,
                R.color.tv_content_color);
        // Registers only once even if onInitViews runs again, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without a login record dateTime stays empty. With one, the first record's register time
        // needs at least seven characters for substring. It is then replaced by the current year
        // and month.
        if(LjApplication.baseLogin != null){
            mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime =mRegisterTime.substring(0,7);
            // The month is zero-padded below 10: month 4 gives "-04" and month 12 gives "-12".
            if(TimeUtils.getMonth() > 9){
                dateTime =Integer.toString(TimeUtils.getYear())+"-"+Integer.toString(TimeUtils.getMonth());
            }else {
                dateTime =Integer.toString(TimeUtils.getYear())+"-0"+Integer.toString(TimeUtils.getMonth());
            }

            LogUtils.e(TAG,"dateTime==="+ dateTime);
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
        // With no network this opens NoNetActivity but does not return, so the checks below still
        // run.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // Each showing of the fragment runs the permission check, so each showing with the
        // permission held reloads for the current dateTime.
        if (isVisibleToUser) {
            checkWritePermission();
        } else {
            // mDatas is null only after onDestroy, so this hidden-state reload runs only in that
            // state.
            if (mDatas == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas(dateTime);

            }
        }
    }

    /**
     * Loads only when the permission is already granted. Otherwise it just asks the system, and
     * loads once the user grants it.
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
        // Only the first result matters because one permission was requested; the second
        // checkWritePermission call now finds it granted and starts the load.
        if (requestCode == PEMISSION_REQUEST_CODE_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkWritePermission();
        }
    }

    /**
     * No request is made while UserAuth is null; the loading dialog and the refresh spinner are
     * then closed.
     */
    private void getDatas(String dateTime) {
        // The parameter shadows the field; every caller passes the field itself.
        if(CommonConstants.UserAuth != null) {
            // Requests page 1 with 30 items of type "custom", passing "app" as requestSource.
            getReportData("custom", 1, 30, dateTime,
                    CommonConstants.UserId, CommonConstants.UserAuth, "app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getReportData(String type , int pageNum , int pageSize , String dateTime , int userId,
                               String auth,String requestSource) {
        LogUtils.e("专题报 报告请求参数","userId=="+userId +"--requestSource=="+requestSource+"---type=="+type+"---pageNum=="+pageNum +"--pageSize=="+pageSize +"---dateTime=="+ dateTime);
        // createApi builds the ReportDataService client, and request runs the call and reports to
        // one of the two callbacks below.
        RetrofitPresenter.request(
                RetrofitPresenter.createApi(ReportDataService.class)
                        .getReportData(type,pageNum, pageSize, dateTime,userId,auth,requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {

                    @Override
                    public void onSuccess(ReportDataResponse reportDataResponse) {

                        ProgressDialogUtil.dismissProgressDialog();
                        mRefreshLayout.setRefreshing(false);
                        // The null check on getData() comes before size(), so a missing list falls
                        // to the else branch instead of throwing. After a refresh, a miss leaves
                        // the cleared list empty.
                        if (reportDataResponse.status == 1 && reportDataResponse.getData() != null && reportDataResponse.getData().size() > 0){
                            LogUtils.e(TAG, "专题报-报告数据==" + reportDataResponse.getData().toString());
                            LogUtils.e(TAG, "=专题报-报告数据==总数=========" + reportDataResponse.getData().size());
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
     * Adds the same response once for each element of getData(), so 5 items make 5 rows, each
     * holding the full response. A fresh adapter replaces the old one on every load.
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
        // Tapping a row only logs.
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "选择日报");
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, so a failed, skipped or empty reload leaves no
        // rows.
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
        // Joins year and month exactly as the event carries them, with no padding added here. The
        // new value stays in the field for later refreshes and visibility loads.
        dateTime = event.getmYear_id() + "-" + event.getmMonth_id() ;
        // Shows its own loading text. getDatas or the response callbacks close the dialog on every
        // outcome.
        ProgressDialogUtil.showProgressDialog(getActivity(),"正在获取数据...");
        getDatas(dateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting mDatas to null makes initDatas drop any reply that arrives after destruction.
        if (null != mDatas) {
            mDatas.clear();
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
        // Pairs with the guarded register in onInitViews, so a destroyed fragment no longer
        // receives month events.
        EventBus.getDefault().unregister(this);
    }

}
