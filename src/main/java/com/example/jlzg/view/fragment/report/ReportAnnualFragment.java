/*
 * Shows the annual reports fetched from the report service in a list with pull-to-refresh. Each
 * time the fragment becomes visible it checks the write-storage permission, and once that is
 * granted it opens a loading dialog. getDatas then sends a "yearReport" request for page 1 of 15
 * items, keyed by dateTime, CommonConstants.UserId and UserAuth. A non-empty reply with status 1
 * is kept in mReportDataResponse and handed to initDatas, which rebuilds mDatas and sets a new
 * ReportAdapter on the list. Success, failure and a skipped request each close the dialog and stop
 * the refresh spinner.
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

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements OnRefreshListener so that the swipe gesture on mRefreshLayout, wired in onViewReady,
 * calls onRefresh.
 */
public class ReportAnnualFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound from the layout through the xUtils ViewInject annotation; onInitViews, getDatas and
     * both response callbacks use it directly.
     */
    @ViewInject(R.id.rtl_refresh_annual)
    private RefreshScrollviewLayout mRefreshLayout;
    @ViewInject(R.id.lvs_report_annual)
    private ListView lvReport;
    /**
     * Stays null until the first successful load reaches initDatas, which is why onRefresh checks
     * it before notifying.
     */
    private ReportAdapter mAdaper;
    /**
     * Tags the storage permission request so that onRequestPermissionsResult acts only on the
     * answer to this request.
     */
    private static final int PEMISSION_REQUEST_CODE_WRITE = 1102;
    private View titleLine;
    private ReportEntity mReportEntity;
    /**
     * Starts empty and is set to null only in onDestroy; onVisibilityChanged and onRefresh read
     * that null as the destroyed state.
     */
    private ArrayList<ReportDataResponse> mDatas = new ArrayList<>();
    /**
     * Holds the last reply that passed the status and size checks in onSuccess.
     */
    private ReportDataResponse mReportDataResponse;
    /**
     * Month key sent with every request; it stays empty until onInitViews finds a login record.
     */
    private String dateTime ="";
    private String mRegisterTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_annual;
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static ReportAnnualFragment newInstance() {
        Bundle bundle = new Bundle();
        ReportAnnualFragment fragment = new ReportAnnualFragment();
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
        // dateTime is only filled when a login record exists. The first record's register time
        // must have at least seven characters, or substring throws. That prefix is then replaced
        // by the current year and month.
        if(LjApplication.baseLogin != null){
            mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime =mRegisterTime.substring(0,7);
            // The month is zero-padded below 10, so month 3 gives "-03" and month 11 gives "-11",
            // which keeps the key in yyyy-MM form.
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
        // With no network this opens NoNetActivity but does not return, so the visibility handling
        // below still runs.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        // Every time the fragment is shown it goes through the permission check, so each showing
        // with the permission held starts a fresh load.
        if (isVisibleToUser) {
            checkWritePermission();
        } else {
            // mDatas is null only after onDestroy, so this hidden-state reload runs only in that
            // state.
            if (mDatas == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas();

            }
        }
    }

    /**
     * Loading starts here only when the permission is already granted. Otherwise only the system
     * prompt is requested, and loading starts once the user grants it.
     */
    private void checkWritePermission() {
        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PEMISSION_REQUEST_CODE_WRITE);
        } else {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getDatas();
        }
    }

    /**
     * The user's answer to the request in checkWritePermission: once granted, the load starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission was requested. Calling
        // checkWritePermission again now finds the permission granted and starts the load.
        if (requestCode == PEMISSION_REQUEST_CODE_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkWritePermission();
        }
    }



    /**
     * Nothing is requested while UserAuth is null; the loading dialog and the refresh spinner are
     * then closed.
     */
    private void getDatas() {
        if(CommonConstants.UserAuth != null) {
            // Requests page 1 with 15 items of type "yearReport", passing the literal "app" as
            // requestSource.
            getReportData("yearReport", 1, 15, dateTime,
                    CommonConstants.UserId, CommonConstants.UserAuth, "app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getReportData(String type , int pageNum , int pageSize , String dateTime , int userId,
                               String auth,String requestSource) {
        LogUtils.e("年报 报告请求参数","userId=="+userId +"--requestSource=="+requestSource+"---type=="+type+"---pageNum=="+pageNum +"--pageSize=="+pageSize +"---dateTime=="+ dateTime);
        // createApi builds the ReportDataService client, and request runs the call and reports to
        // exactly one of the two callbacks below.
        RetrofitPresenter.request(
                RetrofitPresenter.createApi(ReportDataService.class)
                        .getReportData(type,pageNum, pageSize, dateTime,userId,auth,requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {

                    @Override
                    public void onSuccess(ReportDataResponse reportDataResponse) {
                        ProgressDialogUtil.dismissProgressDialog();
                        mRefreshLayout.setRefreshing(false);
                        try{
                            // If getData() returns null, size() throws and the catch only logs the
                            // error. An empty list or a status other than 1 likewise leaves mDatas
                            // untouched, so a list cleared by onRefresh stays empty.
                            if (reportDataResponse.getData().size() > 0 && reportDataResponse.status == 1) {
                                LogUtils.e(TAG, "年报-报告数据==" + reportDataResponse.getData().toString());
                                mReportDataResponse = reportDataResponse;
                                initDatas(mReportDataResponse);
                            }else {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                        }catch (Exception e){
                            LogUtils.e(TAG,e.getMessage());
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
     * Adds the same response object once for each element of getData(), so a reply with 4 items
     * yields 4 rows, each holding the whole response. A new adapter is built on each call instead
     * of notifying the old one.
     */
    private void initDatas(ReportDataResponse reportDataResponse) {
        mDatas.clear();
        for (int i = 0; i < reportDataResponse.getData().size(); i++) {
            mDatas.add(reportDataResponse);
        }
        mAdaper = new ReportAdapter(getActivity(), mDatas);
        lvReport.setAdapter(mAdaper);
        // Tapping a row only logs; it opens nothing.
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "选择年报");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared before the request is sent, so the list stays empty if the reload
        // fails, is skipped or returns nothing.
        LogUtils.e(TAG, "选择的下拉刷新啊");
        if (null != mDatas) {
            mDatas.clear();
            if (mAdaper != null) {//列表已清空, 通知它不再显示旧行
                mAdaper.notifyDataSetChanged();
            }
            LogUtils.e(TAG, "null != mNewDatas");
        }
        getDatas();

    }
    @Override
    public void onDestroy() {
        // Setting mDatas to null marks the fragment as destroyed for the null checks in
        // onVisibilityChanged and onRefresh.
        super.onDestroy();
        if (null != mDatas) {
            mDatas.clear();
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
    }
}
