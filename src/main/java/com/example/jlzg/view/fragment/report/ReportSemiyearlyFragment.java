/*
 * Shows the half-year report list: on each visibility change to visible and on each
 * pull-to-refresh it asks the report service for page 1 of "halfYearReport" data for the month in
 * dateTime and shows the reply in the ListView. dateTime is computed once in onInitViews. Both
 * triggers call getDatas, which sends getReportData only when an auth token is present, and
 * accepted replies go to initDatas. mDatas is the list shared by the adapter, onRefresh and
 * initDatas; onDestroy sets it and the adapter to null, and initDatas uses the null list to ignore
 * replies that arrive after that.
 */
package com.example.jlzg.view.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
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

public class ReportSemiyearlyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.rtl_refresh_semiyearly)
    private RefreshScrollviewLayout mRefreshLayout;
    @ViewInject(R.id.lvs_report_semiyearly)
    private ListView lvReport;

    private ReportAdapter mAdaper;
    /**
     * Adapter source list; it is null only after onDestroy, which initDatas treats as "fragment
     * gone".
     */
    private ArrayList<ReportDataResponse> mDatas = new ArrayList<ReportDataResponse>();
    /**
     * The most recent reply accepted in onSuccess.
     */
    private ReportDataResponse mReportDataResponse;

    /**
     * Month passed as the dateTime query field; it is left empty when baseLogin was null at init.
     */
    private String dateTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_semiyearly;
    }

    /**
     * Builds the fragment with an empty Bundle as arguments; this class never reads them.
     */
    public static ReportSemiyearlyFragment newInstance() {
        Bundle args = new Bundle();
        ReportSemiyearlyFragment fragment = new ReportSemiyearlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefreshLayout.setColorSchemeResources(R.color.bg_title, R.color.bg_content,
                R.color.bg_screen, R.color.tv_content_color);
        if(LjApplication.baseLogin  != null){           
            // The login list must not be empty and the register time needs at least seven
            // characters, or get(0) or substring(0,7) throws.
            String  registerTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime = registerTime.substring(0,7);
            // The final dateTime is the current year and month, not the register time. Months
            // below 10 get a leading zero, so month 7 gives "-07" and month 10 gives "-10".
            if( TimeUtils.getMonth() > 9){
                dateTime = Integer.toString(TimeUtils.getYear()) + '-' +Integer.toString(TimeUtils.getMonth());
            } else {
                dateTime = Integer.toString(TimeUtils.getYear()) + '-'+'0'  + Integer.toString(TimeUtils.getMonth());
            }
     
            LogUtils.e(TAG, "dateTime===" + dateTime);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Registering here is what lets pull-to-refresh reach onRefresh.
        mRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Starting NoNetActivity does not stop this method, so loading and the request below still
        // happen.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        if (visible) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getDatas();
        } else {
            // In the hidden case, a reload happens only when mDatas is null, and that is set only
            // by onDestroy.
            if (mDatas == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas();
            }
        }

    }

    private void getDatas() {
        // No request is made while the auth token is null; the loading dialog and the refresh
        // spinner are then closed.
        if (CommonConstants.UserAuth != null){
            // "halfYearReport" selects the report kind. The query asks for page 1 with page size
            // 15 and uses the dateTime from onInitViews.
            getReportData("halfYearReport", 1, 15, dateTime,CommonConstants.UserId,CommonConstants.UserAuth,"app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }


    }

    private void getReportData(final String type, int pageNum, int pageSize, String dateTime,int userId,String auth,final String requestSource) {
        LogUtils.e("半年报 报告请求参数", "userId==" + userId + "--requestSource==" + requestSource + "---type==" + type + "---pageNum==" + pageNum + "--pageSize==" + pageSize + "---dateTime==" + dateTime);
        // The call built from the seven parameters is run by RetrofitPresenter, which reports
        // through onSuccess or onFail.
        RetrofitPresenter.request(RetrofitPresenter.createApi(ReportDataService.class).getReportData(type, pageNum, pageSize, dateTime,userId,auth,requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {

            @Override
            public void onSuccess(ReportDataResponse response) {
                // Indicators are dismissed before the reply is checked, so they stop on every
                // successful call.
                ProgressDialogUtil.dismissProgressDialog();
                mRefreshLayout.setRefreshing(false);
                // Rows are replaced only when status is 1 and data has entries. There is no else
                // branch, so other replies leave the list unchanged, which is empty after a
                // refresh.
                if ((response.getData()!= null)&&(response.getData().size()>0)&&(response.status==1)) {
                     LogUtils.e(TAG, "半年报-报告数据==" + response.getData().toString());
                     mReportDataResponse = response;   
                     initDatas(mReportDataResponse);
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

    private void initDatas(ReportDataResponse response) {
        if (mDatas == null) {//页面已销毁，不再显示
            return;
        }
        mDatas.clear();
        // The response itself is appended once per data entry: two entries leave mDatas holding
        // the same response twice, so its size matches the data size.
        for (int i = 0; i < response.getData().size(); i++) {
            mDatas.add(response);
        }

        // Every accepted reply builds a new adapter and sets it on the ListView.
        mAdaper = new ReportAdapter(getActivity(), mDatas);
        lvReport.setAdapter(mAdaper);

        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e(TAG, "选择半年报");
            }
        });

    }

    @Override
    public void onRefresh() {
        LogUtils.e(TAG, "选择的下拉刷新啊");
        if (mDatas != null) {// 清空数据源
            mDatas.clear();
            // Until the first accepted reply mAdaper is null, so only the list is cleared.
            if (mAdaper != null) {//列表已清空, 通知它不再显示旧行
                mAdaper.notifyDataSetChanged();
            }
            LogUtils.e(TAG, "null != mNewDatas");
        }
        getDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatas != null) {// 清空数据源
            mDatas.clear();
            // With the list null, initDatas returns for late replies and onRefresh skips the
            // clearing step.
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
        if ( mAdaper != null) {
            mAdaper = null;
        }
    }
}
