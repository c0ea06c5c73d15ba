/*
 * Shows a paged list of real-time items loaded through RetrofitPresenter and RealTimeFeelsService,
 * filtered by source, sentiment, date and a search key. The filter state lives in the three label
 * TextViews, in seniorKey and in timePrefix. getRequest and getReRequest turn that state into
 * request parameters and call getRealTimeFeelsData, whose success callback stores the response and
 * lets initDatas append it to mNewDatas, the list the adapter shows. Pull-to-refresh, screening
 * and search results, and EventBus messages restart at page 1 and clear the rows, while load-more
 * advances mStartPage. isTerms, set by a screening result, makes refresh go through getReRequest
 * so the screened date is reused.
 */
package com.example.jlzg.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.ljinterface.OnLoadMoreListener;
import com.example.jlzg.modle.entiy.DataEntity;
import com.example.jlzg.modle.entiy.MessageEvent;
import com.example.jlzg.modle.response.RealTimeFeelsResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.RealTimeFeelsService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ScreenUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.MonitorDetailActivity;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.activity.common.SearchActivity;
import com.example.jlzg.view.activity.common.TermScreeningActivity;
import com.example.jlzg.view.adapter.RealTimeFeelsAdapter;
import com.example.jlzg.view.diyview.ClearEditText;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * Clicks reach the overridden onClick because the views register this fragment as their click
 * listener; refresh, item clicks and load-more are handled through the interfaces listed here.
 */
public class RealTimeFeelsNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnLoadMoreListener {



    @ViewInject(R.id.tv_screen_condition)
    private TextView mTvCondition;
    @ViewInject(R.id.rtl_refresh_content)
    private SwipeRefreshLoadMoreView mRefresh;
    @ViewInject(R.id.lv_content)
    private ListView mListView;
    @ViewInject(R.id.rtl_no_data)
    private RelativeLayout rltNotData;
    @ViewInject(R.id.rl_search)
    private RelativeLayout rltSearch;
    @ViewInject(R.id.tv_time)
    private TextView mTvTime;
    @ViewInject(R.id.tv_resource)
    private TextView mTvResource;
    @ViewInject(R.id.tv_emotional)
    private TextView mTvEmotional;
    @ViewInject(R.id.et_search_content)
    private ClearEditText mCedt;
    @ViewInject(R.id.top_btn)
    private Button top_btn;
    /**
     * Set when a screening result arrives; while true, refresh uses getReRequest and initDatas
     * installs a fresh adapter. onLoadMore and onDestroy clear it.
     */
    private Boolean isTerms = false;
    private Boolean isSearch = false;
    /**
     * Search key sent with every request; filled from the search page's result and reset to empty
     * by an empty or null EventBus message.
     */
    private String seniorKey = "";
    private RealTimeFeelsAdapter mAdapter;
    private Intent mIntent;
    /**
     * Last response that had rows. Null means nothing has been shown yet, which is what makes
     * onVisibilityChanged start the first load.
     */
    private RealTimeFeelsResponse mRealTimeFeelsbean;
    private View view;
    /**
     * One- or two-character prefix of the time label, cut by initDataView and mapped to
     * publishDate by getReRequest.
     */
    private String timePrefix;
    /**
     * Shared by both request builders; publishDate keeps the value of the last build when
     * getRequest sees a time label other than 30天.
     */
    private String publishDate,appraise,type;
    /**
     * Handed to the adapter; rows change by clearing or appending here and then notifying the
     * adapter. onDestroy sets it to null.
     */
    private ArrayList<DataEntity> mNewDatas = new ArrayList<>();
    /**
     * One-based number of the page last requested or about to be requested.
     */
    private int mStartPage = 1;
    /**
     * Set by an empty page; it blocks the next load-more once, and refresh, every activity result
     * and the end of each load-more reset it.
     */
    private boolean isResponseNull = false;//用户记录服务器是否有空的内容返回(搜索返回情况需要记录)
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible row stored at the last direction change, used by the scroll listener to tell
     * scrolling down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    /**
     * Returns a fragment with an empty argument bundle; nothing is read from it in this class.
     */
    public static RealTimeFeelsNewFragment newInstance() {
        Bundle bundle = new Bundle();
        RealTimeFeelsNewFragment fragment = new RealTimeFeelsNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realtimefeels_new;
    }

    /**
     * Both visibility branches act the same: with the network up, a request for the current page
     * is issued only while no non-empty response has arrived, so showing the fragment again after
     * data is loaded sends nothing. Without network the no-network screen opens and the dialog and
     * both spinners stop.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // 判断是否连接网络
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (isVisible) {

                if (mRealTimeFeelsbean == null) {
                    ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                    getRequest(mStartPage);
                }

                LogUtils.e(TAG,"isVisible=可见且是第一次加载="+isVisible);
            } else {
                if (mRealTimeFeelsbean == null) {
                    ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                    getRequest(mStartPage);
                }
                LogUtils.e(TAG,"isVisible==可见 但不是第一次加载="+isVisible);
            }

        } else {
            // 如果没有连接网络，则跳转到无网络提示页面
            this.mIntent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(mIntent);
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setLoading(false);
            mRefresh.setRefreshing(false);
        }

    }

    /**
     * 按当前筛选条件请求数据
     */
    private void getRequest(int startPage) {
        //获取原始下拉状态进行判断
         type = mTvResource.getText().toString().trim();
        // Builds the request from the labels as shown; the source label checked here is swapped
        // for 搜索引擎, the reverse of the mapping in initDataView.
        if (type.equals("中正云搜")) {
            type = "搜索引擎";
        }

       appraise = mTvEmotional.getText().toString().trim();

       try{

           // publishDate is only set here for the "30天" label; for any other label the value
           // left by the last getReRequest is sent again.
           if("30天".equals(mTvTime.getText().toString().trim())){
               publishDate="30";
           }


           // 全部 means no filter and is sent as an empty string; the sentiment label below is
           // treated the same way.
           if(type.equals("全部")){
               type="";
           }

           if(appraise.equals("全部")){
               appraise="";
           }

           // The request is sent only once a login token is set; otherwise no callback runs to
           // dismiss the dialog or stop the spinners.
           if(CommonConstants.UserAuth!=null){
               getRealTimeFeelsData( CommonConstants.UserId,startPage,CommonConstants.LOAD_SIZE,CommonConstants.UserAuth,type,appraise,publishDate,seniorKey,"app");
               LogUtils.e(TAG,"getRequest:page=="+startPage+"。。SIZE=="+CommonConstants.LOAD_SIZE+"。。getType=="+type+"。。getappraise＝＝"+appraise+"。。getpublishDate＝＝"+publishDate);
           }
       }catch (Exception e){
           // Any exception while building the request is only logged.
           LogUtils.e(TAG,"204========="+e.getMessage());
       }

    }

    /**
     * 按筛选页面返回的条件请求数据
     */
    private void getReRequest(int startPage) {
        // Same steps as getRequest, but the date comes from timePrefix, which only initDataView
        // sets, from a screening or search result.
        type = mTvResource.getText().toString().trim();
        if (type.equals("中正云搜")) {
            type = "搜索引擎";
        }

        appraise = mTvEmotional.getText().toString().trim();

try{
    // timePrefix must already be trimmed by initDataView: "全" sends an empty date, "今" sends "1", and any
    // other prefix such as "30" is sent as is.
    if(timePrefix .equals("全")){
        publishDate ="";
    }else if (timePrefix .equals("今")){
        publishDate ="1";
    }else {
        publishDate =timePrefix;
    }


    if(type.equals("全部")){
        type="";
    }

    if(appraise.equals("全部")){
        appraise="";
    }
    if(CommonConstants.UserAuth!=null){
        getRealTimeFeelsData( CommonConstants.UserId,startPage,CommonConstants.LOAD_SIZE,CommonConstants.UserAuth,type,appraise,publishDate,seniorKey,"app");
        LogUtils.e(TAG,"getReRequest=="+CommonConstants.UserId+type+appraise+publishDate);
        LogUtils.e(TAG,"getReRequest:page=="+startPage+"。。SIZE=="+CommonConstants.LOAD_SIZE+"。。getType=="+type+"。。getappraise＝＝"+appraise+"。。getpublishDate＝＝"+publishDate);
    }
        }catch (Exception e){
    // Exceptions, such as one from a null timePrefix, are logged and the refresh spinner is
    // stopped.
    LogUtils.e(TAG,"247========="+e.getMessage());
            mRefresh.setRefreshing(false);
}

    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // EventBus does not accept a second registration of the same subscriber, so it is guarded
        // in case the views are set up again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }



        // Stays hidden until the scroll listener set in initDatas sees the list away from the top.
        top_btn.setVisibility(View.INVISIBLE);
        //初始化Intent对象
        mIntent = new Intent();
        view = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        //设置刷新View颜色
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        mRefresh.measure(0, 0);
        //提示内容改变字体大小
        SpannableString span = new SpannableString(getResources().getString(R.string.input_content));
        // The true flag makes the 13 a density-independent size, applied to the whole hint text.
        span.setSpan(new AbsoluteSizeSpan(13, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCedt.setHint(new SpannedString(span));
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes any keyboard open for the search field when the views are set up.
        inputManager.hideSoftInputFromWindow(mCedt.getWindowToken(), 0);

        if (getArguments() != null) {
        }

        // The adapter starts with mNewDatas; later changes reach it through updateMyAdapter and
        // notifyDataSetChanged.
        mAdapter = new RealTimeFeelsAdapter(getActivity(),  mNewDatas);
        mListView.setAdapter(mAdapter);
    }

    private void getRealTimeFeelsData(int userId,int pageNum,int pageSize,String auth,String type,String appraise,String publishDate,String seniorKey,String requestSource){

        LogUtils.e("首页实时舆情请求参数","userId=="+userId+"---pageNum=="+pageNum+"---pageSize=="+pageSize+"---auth=="+auth+"---type=="+type+"---appraise=="+appraise+"---publishDate=="+publishDate+"---seniorKey=="+seniorKey+"--requestSource=="+requestSource);

        // Both callbacks dismiss the loading dialog and stop both spinners, so callers leave that
        // cleanup to the response.
        RetrofitPresenter.request(RetrofitPresenter.createApi(RealTimeFeelsService.class).
                getRealTimeFeelsData(userId, pageNum, pageSize,auth,type,appraise,publishDate,seniorKey,requestSource), new RetrofitPresenter.IResponseListener<RealTimeFeelsResponse>() {
            @Override
            public void onSuccess(RealTimeFeelsResponse response) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                mRefresh.setLoading(false);
                try {

                    // Only a non-empty page replaces mRealTimeFeelsbean and is appended by
                    // initDatas.
                    if (response.getContent() != null && response.getContent().size() != 0) {
                        LogUtils.e(TAG, "获取实时舆情数据========"+response.getContent());
                        LogUtils.e(TAG, "获取实时舆情数据=getContent.size="+response.getContent().size());
                        rltNotData.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        mRealTimeFeelsbean = response;
                        initDatas();
                    } else {
                        // An empty page sets isResponseNull for load-more and keeps any rows
                        // already shown; the no-data view appears only when the list is empty.
                        // mRealTimeFeelsbean is not touched, so an empty first load leaves it null
                        // and the next visibility change asks again.
                        isResponseNull = true;
                        LogUtils.e(TAG, "获取实时舆情数据=getContent==null="+response.getContent());
                        if (mNewDatas.size() > 0) {
                            LogUtils.e(TAG,"........mNewDatas.size() > 0..........");
                            return;
                        }else{
                            LogUtils.e(TAG,"........mNewDatas.size() < 0..........");
                            rltNotData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.INVISIBLE);
                        }

                    }


                } catch (Exception e) {
                    LogUtils.e(TAG,"313========="+e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtils.e("请求失败", "========" + msg);
                ToastUtils.showShortMessage(getActivity(), "网络开小差了，请在请求一次！！！");
                mRefresh.setRefreshing(false);
                mRefresh.setLoading(false);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The search row, condition label, search field and top button all go to onClick;
        // swipe-down goes to onRefresh and the bottom pull to onLoadMore.
        rltSearch.setOnClickListener(this);
        mTvCondition.setOnClickListener(this);
        mCedt.setOnClickListener(this);
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
		top_btn.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
			case R.id.top_btn:
				// Jumps to the first row and hides the button until the list is scrolled again.
				setListViewPos(0);
				top_btn.setVisibility(View.GONE);
				break;
            case R.id.et_search_content:
                intent.setClass(getActivity(), SearchActivity.class);
                LogUtils.e(TAG,"seniorKey-----------"+seniorKey);
                // An empty key is not passed to the search page.
                if(seniorKey!=null && !seniorKey.equals("")){
                    intent.putExtra("seniorKey",seniorKey);

                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The result comes back in onActivityResult under REQUEST_CODE_SEARCH_ACTIVITY.
                startActivityForResult(intent, CommonConstants.REQUEST_CODE_SEARCH_ACTIVITY);
                break;
            case R.id.tv_screen_condition:
                intent.setClass(getActivity(), TermScreeningActivity.class);
                showNotSoftInputFromWindow(mCedt);
                // The screening page gets the three labels as shown, before any mapping to request
                // values.
                intent.putExtra("getType",mTvResource.getText().toString().trim());
                intent.putExtra("getTime",mTvTime.getText().toString().trim());
                intent.putExtra("getappraise",mTvEmotional.getText().toString().trim());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                this.startActivityForResult(intent, CommonConstants.REQUEST_CODE_TERMSCREEN_ACTIVITY);
                break;
            case R.id.rl_search:
                showNotSoftInputFromWindow(mCedt);
                intent.setClass(getActivity(), SearchActivity.class);
                LogUtils.e(TAG,"seniorKey-----------"+seniorKey);
                if(seniorKey!=null && !seniorKey.equals("")){
                    intent.putExtra("seniorKey",seniorKey);

                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivityForResult(intent, CommonConstants.REQUEST_CODE_SEARCH_ACTIVITY);
                break;

        }
    }

    // 回到顶部
    private void setListViewPos(int pos) {
        mListView.setSelection(pos);
    }

    public void setView(View view) {
        this.view = view;
    }


    //更新视图
    private void initDataView(Intent data) {
        // Applies a screening or search result: page back to 1, each label taken from the extras
        // with a default when its key is missing, then one request through getReRequest.
        mStartPage = 1;
        Log.e(TAG,"intent.getExtras()----"+data.getExtras());
        if (data.getExtras().getString("mediaRes_id") != null) {
            if (data.getExtras().getString("mediaRes_id").equals("搜索引擎")) {
                // 搜索引擎 from the result is shown as the display label that getRequest and
                // getReRequest map back.
                mTvResource.setText("中正云搜");
            } else {
                mTvResource.setText(data.getExtras().getString("mediaRes_id"));
            }
        } else {
            mTvResource.setText("全部");
        }
        if (data.getExtras().getString("time_id") != null) {
            mTvTime.setText(data.getExtras().getString("time_id"));
            timePrefix = data.getExtras().getString("time_id");

        } else {
            mTvTime.setText("30天");
            timePrefix = "30天";
        }

        if (data.getExtras().getString("emotionTendency_id") != null) {
            mTvEmotional.setText(data.getExtras().getString("emotionTendency_id"));
        } else {
            mTvEmotional.setText("全部");
        }
        LogUtils.e(TAG, "str==="+timePrefix);
        if(timePrefix!=null){
            LogUtils.e(TAG, "getReRequest str.length();" + timePrefix.length());
            // Labels longer than two characters keep two, others keep one: 30天 becomes 30, 今天
            // becomes 今, 全部 becomes 全, which getReRequest then sends as 30, 1 and an empty date.
            if(timePrefix.length()>2){
                timePrefix= timePrefix.substring(0,2);
            }else{
                timePrefix= timePrefix.substring(0,1);
            }
        }



        LogUtils.e(TAG, "substring===" + timePrefix);
        getReRequest(mStartPage);
    }


    //数据加载
    private void initDatas() {

        // Page 1 always replaces the old rows, so two reloads of it do not repeat them.
        if(isTerms || mStartPage == 1){
            // With isTerms set on a page after the first, nothing is cleared and the new rows
            // follow the old ones.
            if (mStartPage > 1) {
                LogUtils.e(TAG, "null =========== 我是从页面回来的第 " + mStartPage + " 次");
            } else {
                LogUtils.e(TAG, "null =========== 我是从筛选页面回来的第一次");
                mNewDatas.clear();
                mAdapter.updateMyAdapter(mNewDatas);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            LogUtils.e(TAG, "null =========== 我是本地人");
        }

        if (mRealTimeFeelsbean.getContent() != null && mRealTimeFeelsbean.getContent().size() > 0) {
            try {

                // Rows are appended in the order received, so page n follows page n−1 in the list.
                for (DataEntity entity : mRealTimeFeelsbean.getContent()) {

                    mNewDatas.add(entity);
                }

                // After a screening result a new adapter over mNewDatas is set on the list;
                // otherwise the current adapter is told about the change.
                if(isTerms){
                    mAdapter = new RealTimeFeelsAdapter(getActivity(), mNewDatas);
                    mListView.setAdapter(mAdapter);
                 }else{
                    mAdapter.updateMyAdapter(mNewDatas);
                    mAdapter.notifyDataSetChanged();
                }
                ProgressDialogUtil.dismissProgressDialog();
                mAdapter.notifyDataSetChanged();
                mRefresh.setLoading(false);
            } catch (IllegalStateException e) {
                LogUtils.e(TAG,e.getMessage());
            }


        }

        // 设置页面滑动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    // When scrolling stops, the button shows unless the first row is at the top.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (mListView.getFirstVisiblePosition() != 0) {
                            top_btn.setVisibility(View.VISIBLE);
                        }
                        if (mListView.getFirstVisiblePosition() == 0) {
                            top_btn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // While a finger drags the list and its bottom reaches the screen height, moving
                // down shows the button and moving up hides it. Example: stored position 3 and
                // first visible 5 shows it and stores 5; staying at 5 returns without storing.
                if (scrollFlag == true && ScreenUtil.getScreenViewBottomHeight(mListView) >= ScreenUtil.getScreenHeight(getActivity())) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        top_btn.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        top_btn.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }

            }
        });

    }

    //监听ListView子项的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.mIntent = new Intent();
        Bundle bundle = new Bundle();
        try {

            // Positions past the end are ignored; the detail screen gets the title, source, date,
            // content and url of that row.
            if(mNewDatas != null && position <= mNewDatas.size()-1){

            LogUtils.e(TAG,"position==="+position);
            bundle.putString("title", mNewDatas.get(position).getTitle());
            bundle.putString("sourceName", mNewDatas.get(position).getSource());
            bundle.putString("publishDate", mNewDatas.get(position).getPublishDate());
            bundle.putString("content", mNewDatas.get(position).getContent());
            bundle.putString("url", mNewDatas.get(position).getUrl());

                this.mIntent.putExtras(bundle);
                this.mIntent.setClass(mContext, MonitorDetailActivity.class);
                startActivity(mIntent);
            }
        }catch (Exception e){
            LogUtils.e(TAG,"492========="+e.getMessage());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and resets paging and filter state; the list becomes null,
        // which the null checks in onActivityResult and onRefresh allow for.
        EventBus.getDefault().unregister(this);
        isTerms = false;
        isSearch = false;
        isResponseNull = false;
        mStartPage = 1;
        if (mNewDatas != null) {
            mNewDatas.clear();
            mNewDatas = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mRealTimeFeelsbean != null) {
            mRealTimeFeelsbean = null;
        }
        timePrefix = null;
        LogUtils.e(TAG, "onDestroy");
    }

    @Override
    public void onResume() {


        super.onResume();
        // The search field is made unfocusable on resume and pause, so a tap on it goes to onClick
        // and opens the search page instead of starting to type.
        showNotSoftInputFromWindow(mCedt);

    }

    @Override
    public void onPause() {
        super.onPause();
        showNotSoftInputFromWindow(mCedt);
    }

    public static void showNotSoftInputFromWindow(EditText edittext) {
        // Focus is turned off for both key and touch modes and any current focus is dropped; the
        // field can still be clicked.
        edittext.setFocusable(false);
        edittext.setFocusableInTouchMode(false);
        edittext.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG,"requestCode============"+requestCode);
        // Runs for every request code: shows the dialog, checks the network, resets isResponseNull
        // and empties the list before any new request.
        ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setLoading(false);
            mRefresh.setRefreshing(false);
        }

        isResponseNull = false;
        if (mNewDatas != null) {
            mNewDatas.clear();
            mAdapter.updateMyAdapter(mNewDatas);
            mAdapter.notifyDataSetChanged();
            LogUtils.e(TAG, "null != mNewDatas");
        }
        // With no result data (left by the Back key or the title arrow), page 1 of the current
        // conditions is loaded again.
        if (data == null || data.getExtras().equals("")) {
            ProgressDialogUtil.dismissProgressDialog();
            // The assignment resets the page field and passes 1 in one step.
            getRequest(mStartPage = 1);
            return;
        } else {
            LogUtils.e(TAG, "onActivityResult.(\"mediaRes_id\")=========" + data.getExtras().getString("mediaRes_id"));
            LogUtils.e(TAG, "onActivityResult.(\"emotionTendency_id\")==" + data.getExtras().getString("emotionTendency_id"));
            LogUtils.e(TAG, "onActivityResult.(\"time_id\")=============" + data.getExtras().getString("time_id"));
            LogUtils.e(TAG, "onActivityResult.(\"searchContent\")=============" + data.getExtras().getString("searchContent"));
        }

        switch (requestCode) {
            //筛选
            case CommonConstants.REQUEST_CODE_TERMSCREEN_ACTIVITY:
                // A screening result sets isTerms and applies the new labels and date.
                isTerms = true;

                initDataView(data);
                break;
            //搜索
            case CommonConstants.REQUEST_CODE_SEARCH_ACTIVITY:
                isSearch = true;

                LogUtils.e(TAG,"ppppppppppppppppppppppppp");
                // The key is stored in the field, this fragment and baseApp; with screening
                // active, initDataView reads the same extras, falling back to the defaults for any
                // key missing, else page 1 loads with the current labels.
                seniorKey  = data.getExtras().getString("searchContent");
                baseApp.seniorKey =seniorKey;
                mCedt.setText(seniorKey);

                LogUtils.e(TAG,"-seniorKey------"+seniorKey);
                if(isTerms){
                    initDataView(data);
                }else {

                    getRequest(mStartPage = 1);
                }


                break;
            //无网络界面返回
            case CommonConstants.REQUEST_REAL_TIMEFELLS_FRAGMENT:
                // Reloads the current page with the present conditions.
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                LogUtils.e(TAG, "无网络界面的返回值");
                getRequest(mStartPage);
                break;
        }


    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Refresh drops the empty-page mark and clears the rows before asking for page 1.
        isResponseNull = false;

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setLoading(false);
            mRefresh.setRefreshing(false);
        }
        if (mNewDatas != null) {
            mNewDatas.clear();
            LogUtils.e(TAG, "null != mNewDatas");
            mAdapter.updateMyAdapter(mNewDatas);
            mAdapter.notifyDataSetChanged();
        }
        // Refresh always restarts at page 1, and with screening active it reuses the last
        // screening date in timePrefix.
        mStartPage = 1;
        if (isTerms) {
            LogUtils.e(TAG, "选择的下拉刷新啊");
            getReRequest(mStartPage);
        } else {
            LogUtils.e(TAG, "下拉刷新啊");
            getRequest(mStartPage);
        }
    }

    //上拉加载

    @Override
    public void onLoadMore() {
        // Both flags are cleared first, so the isTerms check below is false and each load-more
        // goes through getRequest with the labels and the publishDate left by the last build.
        isSearch = false;
        isTerms = false;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setLoading(false);
            mRefresh.setRefreshing(false);
        }
        // Paging stops after page 1001 or once an empty page has arrived. Example: page 5 comes
        // back empty, the next pull shows the toast and clears the mark, and the pull after that
        // asks for page 6.
        if (mStartPage <= 1000 && !isResponseNull) {
            mStartPage++;
            LogUtils.e(TAG, "mStartPage===========" + mStartPage);
            if (isTerms) {
                getReRequest(mStartPage);
            } else {
                getRequest(mStartPage);
            }
        } else {
            ToastUtils.showShortMessage(getActivity(), "暂无更多更新！");
            mRefresh.setLoading(false);
        }
        isResponseNull = false;
        LogUtils.e(TAG, "选择的上拉加载啊");
    }

    /**
     * UI线程接收消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEventMainThread(MessageEvent messageEvent) {

        // Runs on the main thread, so it can set the search field directly; the first two branches
        // below perform the same reload.
        LogUtils.e("onMessageEventMainThread", "=============" + messageEvent.getMessage());

        // A null or empty message clears the search key in the field, the fragment and baseApp
        // before reloading. Any other message reloads page 1 with the current key.
        if ("EVENTBUSACTION".equals(messageEvent.getMessage())) {

            getRequest(mStartPage = 1);
        } else if (messageEvent.getMessage() != null && !messageEvent.getMessage().equals("")) {


            getRequest(mStartPage = 1);
        } else {
            mCedt.setText("");
           seniorKey ="";
            baseApp.seniorKey = "";

            getRequest(mStartPage = 1);
        }

    }

}
