/*
 * Shows the monthly report list: when the fragment becomes visible, or the user pulls to refresh,
 * it asks the report service for page 1 of "monthReport" data for the month held in dateTime and
 * fills the ListView from the reply. onInitViews sets dateTime once. onVisibilityChanged and
 * onRefresh both go through getDatas, which calls getReportData only when an auth token exists,
 * and the success callback passes accepted replies to initDatas. mDatas is shared by the adapter,
 * onRefresh and initDatas; onDestroy sets it to null, and initDatas checks for that null to stop
 * when a reply arrives late.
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

public class ReportMonthlyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
 
    @ViewInject(R.id.rtl_refresh_monthly)
	private RefreshScrollviewLayout mRefreshLayout;
    @ViewInject(R.id.lvs_report_monthly)
    private ListView lvReport;
    
    private ReportAdapter mAdaper;
	/**
	 * Backing list handed to ReportAdapter; it becomes null only in onDestroy, so null here means
	 * the fragment has been destroyed.
	 */
	private ArrayList<ReportDataResponse> mDatas = new ArrayList<ReportDataResponse>();
	private ReportEntity mReportEntity;
    /**
     * Holds the last reply that passed the checks in onSuccess.
     */
    private ReportDataResponse mReportDataResponse;


    /**
     * Month sent as the dateTime query value; it stays empty when there was no login data at init
     * time.
     */
    private String dateTime =""; 
    private String  mRegisterTime;

    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_monthly;
    }

    /**
     * Creates the fragment with an empty argument bundle, and nothing in this class reads the
     * arguments.
     */
    public static ReportMonthlyFragment newInstance() {
        Bundle args = new Bundle();
        ReportMonthlyFragment fragment = new ReportMonthlyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefreshLayout.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen,R.color.tv_content_color);
        if(LjApplication.baseLogin  != null){
            // Requires baseLogin to hold at least one element and a register time of at least
            // seven characters; otherwise get(0) or substring(0,7) throws.
            mRegisterTime = LjApplication.baseLogin.get(0).getRegisterTime();
            dateTime = mRegisterTime.substring(0,7);
            // The value kept is the current year and month, not the register time. A single-digit
            // month gets a leading zero, so month 3 gives "-03" while month 11 gives "-11".
            if( TimeUtils.getMonth() > 9){
                dateTime = Integer.toString(TimeUtils.getYear()) + '-' +Integer.toString(TimeUtils.getMonth());
            } else {
                dateTime = Integer.toString(TimeUtils.getYear()) + '-'+'0'  + Integer.toString(TimeUtils.getMonth());
            }

            LogUtils.e(TAG, "dateTime===" + dateTime);
        }
    }
    
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        
        // Starting NoNetActivity does not return early, so the code below still shows the dialog
        // and sends the request.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            Intent intent = new Intent(getActivity(),NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        if (visible) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            getDatas();
          
        }else{
            // While the fragment is hidden, data is fetched only if mDatas is null, which happens
            // only after onDestroy.
            if(mDatas == null){
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                getDatas();
                
            }
        }
    }
    
    private  void getDatas(){
        // When there is no auth token, no request is sent, and the loading dialog and the refresh
        // spinner are closed.
        if (CommonConstants.UserAuth != null) {
            // The request asks for page 1 with a page size of 15, using the dateTime computed in
            // onInitViews.
            getReportData("monthReport",1,15,dateTime,CommonConstants.UserId,CommonConstants.UserAuth,"app");
        } else {
            // 不请求时关闭加载框和下拉刷新
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }
    
    //报告数据
    private void getReportData(final String type,int pageNum,int pageSize,String dateTime,int userId,String auth,final String requestSource) {
     
        LogUtils.e("月报报 报告请求参数", "userId==" + userId + "--requestSource==" + requestSource + "---type==" + type + "---pageNum==" + pageNum + "--pageSize==" + pageSize + "---dateTime==" + dateTime);
        // RetrofitPresenter runs the service call built from these seven arguments and reports the
        // outcome to exactly one of the two callbacks below.
        RetrofitPresenter.request(RetrofitPresenter.createApi(ReportDataService.class).getReportData(type, pageNum, pageSize, dateTime,userId,auth,requestSource), new RetrofitPresenter.IResponseListener<ReportDataResponse>() {

        @Override
        public void onSuccess(ReportDataResponse response) {
           
              // The dialog and the spinner are closed before the checks, so they stop whether or
              // not the reply is used.
              ProgressDialogUtil.dismissProgressDialog();
              mRefreshLayout.setRefreshing(false);
              // A reply is shown only with status 1 and a non-empty data list. Otherwise the
              // current rows stay, which after a pull-to-refresh means an empty list.
              if ((response.getData()!= null)&&(response.getData().size()>0)&&(response.status==1)) {
                LogUtils.e(TAG, "月报报-报告数据==" + response.getData().toString());   
                mReportDataResponse = response;
                initDatas(mReportDataResponse);
              }else{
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
    
    private void initDatas(ReportDataResponse response) {
        if (mDatas == null) {//页面已销毁，不再显示
            return;
        }
        mDatas.clear();
        // Adds the same response object once per data entry, so the list size equals the data
        // size: three entries give three references to one response.
        for (int i = 0; i < response.getData().size(); i++) {
            mDatas.add(response);
        }

        // Each accepted reply gets a new adapter instead of a notify on the old one.
        mAdaper = new ReportAdapter(getActivity(), mDatas);
        lvReport.setAdapter(mAdaper);

        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e(TAG, "选择月报");

            }
        });

    }
    
    @Override
    protected void onViewReady() {
        super.onViewReady();
        
        // onRefresh can fire only after this listener is registered, once the view is ready.
        mRefreshLayout.setOnRefreshListener(this);
        
    }

    @Override
    public void onRefresh() {
        LogUtils.e(TAG, "选择的下拉刷新啊");
        // Before the first accepted reply mAdaper is null, so only the list is cleared.
        if (mDatas != null) {//清空数据源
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
        super.onDestroy();
        if (mDatas != null) {//清空数据源
            mDatas.clear();
            // This null makes initDatas return for replies that arrive after destruction, and
            // makes onRefresh skip the clearing step.
            mDatas = null;
            LogUtils.e(TAG, "null != mNewDatas");
        }
    }
}
