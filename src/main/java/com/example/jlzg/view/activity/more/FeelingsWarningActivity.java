/*
 * Shows a paged list of warning entries fetched from FeelingsWarningService, with pull-to-refresh,
 * pull-up loading, a back-to-top button and tap-to-open details. initSkinState requests page 1
 * using the first login entry. The getData callback stops both spinners, then either appends rows
 * through setData or, on an empty page, rolls mStartPage back. onRefresh and onActivityResult
 * clear mNewDatas and restart at page 1, while onLoadMore moves to the next page. onResume
 * reattaches the skin manager and the scroll listener, and onDestroy nulls the list so late
 * replies are dropped.
 */
package com.example.jlzg.view.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.ljinterface.OnLoadMoreListener;
import com.example.jlzg.modle.entiy.FeelingsWarningEntity;
import com.example.jlzg.modle.response.FeelingsWarningListResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.FeelingsWarningService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ScreenUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.FeelingWarningDetailActivity;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.adapter.FeelingsWarningAdapter;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 舆情预警
 */
public class FeelingsWarningActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener {

    /**
     * Bound by xUtils view injection from the layout returned by getLayoutId, so it is null until
     * the base class has injected the views.
     */
    @ViewInject(R.id.rtl_refresh_content)
    private SwipeRefreshLoadMoreView mRefresh;
    @ViewInject(R.id.lv_content)
    private ListView mListView;
    @ViewInject(R.id.top_btn)
    private Button top_btn;
    @ViewInject(R.id.rtl_no_data)
    private RelativeLayout rtl_no_data;

    /**
     * Built over the same mNewDatas list that setData appends to and that refresh clears.
     */
    private FeelingsWarningAdapter mAdapter;
    private ArrayList<FeelingsWarningEntity> mNewDatas = new ArrayList<>();//预警
    /**
     * True only while a finger is dragging the list; onScroll ignores position changes at any
     * other time.
     */
    private boolean scrollFlag = false;//标记是否滑动
    /**
     * The first visible row seen in the last handled drag, compared in onScroll to tell the drag
     * direction.
     */
    private int lastVisibleItemPosition = 0;//标记上次滑动位置
    /**
     * One-based page number for the next request. It is raised before a load-more request and
     * lowered again when that page comes back empty. For example, if page 3 is empty it falls back
     * to 2, so the next pull asks for 3 again.
     */
    private int mStartPage = 1;//请求数据下标


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feelings_warning;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.feelings_warning, R.mipmap.icon_back, 0, FeelingsWarningActivity.this);
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        mRefresh.measure(0, 0);
        top_btn.setVisibility(View.GONE);
        // The dialog is dismissed in both the success and the failure callback of getData.
        ProgressDialogUtil.showProgressDialog(FeelingsWarningActivity.this, getResources().getString(R.string.loading));

        // Only the first login entry is used; its user id and auth go with page 1 and
        // CommonConstants.LOAD_SIZE.
        if (baseApp.baseLogin != null && baseApp.baseLogin.size() != 0)
            getData("app", mStartPage, CommonConstants.LOAD_SIZE, baseApp.baseLogin.get(0).getUser_id(), baseApp.baseLogin.get(0).getAuth(), "app");
        else LogUtils.e(className, "==登录异常======" + baseApp.baseLogin);

        rtl_no_data.setVisibility(View.GONE);

        mAdapter = new FeelingsWarningAdapter(FeelingsWarningActivity.this, mNewDatas);
        mListView.setAdapter(mAdapter);
        LogUtils.e(className, "initView===");
    }

    /**
     * 获取数据
     */
    private void getData(String type, int pageNum, int pageSize, int userId, String auth, String requestSource) {
        // The auth value is replaced by asterisks in the log line.
        LogUtils.e("舆情预警请求参数===", "type==" + type + "---pageNum==" + pageNum + "---pageSize==" + pageSize + "---userId==" + userId + "---auth==***" + "--requestSource==" + requestSource);
        RetrofitPresenter.request(RetrofitPresenter.createApi(FeelingsWarningService.class).
                getFeelingsWarningList(type, pageNum, pageSize, userId, auth, requestSource), new RetrofitPresenter.IResponseListener<FeelingsWarningListResponse>() {
            @Override
            public void onSuccess(FeelingsWarningListResponse mResponse) {
                // Both the refresh and the load-more indicators stop on every reply, whichever
                // gesture started it.
                ProgressDialogUtil.dismissProgressDialog();
                //停止刷新
                mRefresh.setRefreshing(false);
                mRefresh.setLoading(false);
                if (mNewDatas == null) {
                    return; // the screen was destroyed while the request was pending
                }
                LogUtils.e("MyListViewBaseiiii", "=======mResponse======= " + System.currentTimeMillis() / 1000);
                LogUtils.e(className, "mResponse.get()===" + mResponse.getData());

                // A null or empty page ends paging: a toast is shown and the page counter is
                // undone, so no rows are added.
                if (mResponse.getData() == null || mResponse.getData().size() == 0) {
                    ToastUtils.showShortMessage(FeelingsWarningActivity.this, getResources().getString(R.string.load_end));
                    mStartPage--;
                } else setData(mResponse);
            }

            @Override
            public void onFail(String message) {
                ProgressDialogUtil.dismissProgressDialog();
                mRefresh.setRefreshing(false);
                mRefresh.setLoading(false);
                ToastUtils.showShortMessage(FeelingsWarningActivity.this, message);
            }
        });
    }

    /**
     * Appends each entity of the page to mNewDatas, then passes the list to the adapter and
     * notifies it so the ListView redraws.
     */
    private void setData(FeelingsWarningListResponse response) {
        if (response.getData() != null && response.getData().size() > 0) {
            try {
                for (FeelingsWarningEntity model : response.getData()) {
                    mNewDatas.add(model);
                }
            } catch (IllegalStateException e) {
                LogUtils.e(className, e.getMessage());
            }
        }

        mAdapter.updateMyAdapter(mNewDatas);
        mAdapter.notifyDataSetChanged();
        LogUtils.e(className, "mNewDatas====================" + mNewDatas.size());
        LogUtils.e(className, "mNewDatas==========hashCode==========" + mNewDatas.hashCode());
    }

    /**
     * ListView滚动处理监听
     */
    private void initOnScroll() {
        // Called from each onResume, so each resume installs a new listener in place of the old
        // one.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING://表示列表在滚动并且用户手已经离开屏幕
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_IDLE://表示列表已经停稳
                        scrollFlag = false;
                        // Once the list stops, the button shows whenever the top row is not the
                        // first item and hides when it is.
                        if (mListView.getFirstVisiblePosition() != 0)
                            top_btn.setVisibility(View.VISIBLE);

                        if (mListView.getFirstVisiblePosition() == 0)
                            top_btn.setVisibility(View.GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL://表示列表在滚动并且触摸动作仍在列表上
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is judged only during a drag. When ScreenUtil reports the list bottom
                // below the screen height, nothing changes. Otherwise a larger first visible index
                // shows the button and a smaller one hides it. For example, a last value of 3 and
                // a new value of 5 shows the button and stores 5.
                if (scrollFlag) {
                    if (ScreenUtil.getScreenViewBottomHeight(mListView) < ScreenUtil.getScreenHeight(FeelingsWarningActivity.this)) {
                        return;
                    } else if (firstVisibleItem > lastVisibleItemPosition) {//网上滑动
                        lastVisibleItemPosition = firstVisibleItem;
                        top_btn.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {//下滑
                        lastVisibleItemPosition = firstVisibleItem;
                        top_btn.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // The activity itself handles clicks, load-more, refresh and row taps through the
        // interfaces it implements.
        top_btn.setOnClickListener(this);
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_btn:
                // Jumps back to the first row and hides the button straight away, without waiting
                // for a scroll event.
                setListViewPos(0);
                top_btn.setVisibility(View.GONE);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 回到顶部监听
     */
    private void setListViewPos(int pos) {
        mListView.setSelection(pos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        try {
            // Taps outside the loaded rows are ignored. The tapped row's dataId is the only extra
            // sent to the detail screen.
            if (mNewDatas != null && position <= mNewDatas.size() - 1) {
                LogUtils.e(className, "position===" + position);
                mBundle.putInt("dataId", mNewDatas.get(position).getDataId());
                mIntent.putExtras(mBundle);
                ProgressDialogUtil.showProgressDialog(FeelingsWarningActivity.this, "正在加载详情...");
                mIntent.setClass(FeelingsWarningActivity.this, FeelingWarningDetailActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This request code is what onActivityResult checks before reloading the list.
                startActivityForResult(mIntent, CommonConstants.EVENTBUS_FEELING_WARNING_ACTION_INT);
                startActivity(mIntent);
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent is logged and swallowed, so the
            // tap simply does nothing.
            LogUtils.e(className, "271=========" + e.getMessage());
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clear the rows first, and tell the adapter, so page 1 replaces the list instead of being
        // appended after the old rows. Without a login entry, as in initSkinState, nothing is requested.
        if (mNewDatas != null) {
            mNewDatas.clear();
            mAdapter.updateMyAdapter(mNewDatas);
        }
        // Starting again at page 1 means the next pull-up asks for page 2.
        mStartPage = 1;
        if (baseApp.baseLogin != null && baseApp.baseLogin.size() != 0)
            getData("app", mStartPage, CommonConstants.LOAD_SIZE, baseApp.baseLogin.get(0).getUser_id(), baseApp.baseLogin.get(0).getAuth(), "app");
        else mRefresh.setRefreshing(false);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request; getData lowers it again if the reply is empty.
        mStartPage++;
        LogUtils.e("MyListViewBaseiiii", "=======onLoadMore======= " + System.currentTimeMillis() / 1000);
        if (baseApp.baseLogin != null && baseApp.baseLogin.size() != 0)
            getData("app", mStartPage, CommonConstants.LOAD_SIZE, baseApp.baseLogin.get(0).getUser_id(), baseApp.baseLogin.get(0).getAuth(), "app");
        else mRefresh.setLoading(false);
        LogUtils.e(className, "mStartPage===========" + mStartPage);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(className, "requestCode============" + requestCode);
        // With no network, nothing is reloaded: the no-network screen opens and every progress
        // indicator is stopped.
        if (NetworkUtils.isNetworkAvailable(FeelingsWarningActivity.this)) {
            // After returning from the detail screen, the list is emptied, scrolled to the top,
            // and reloaded from page 1 so it shows fresh data.
            if (requestCode == CommonConstants.EVENTBUS_FEELING_WARNING_ACTION_INT) {
                if (mNewDatas != null) {//由详情返回原页面刷新数据
                    mNewDatas.clear();
                    mAdapter.updateMyAdapter(mNewDatas);
                }
                setListViewPos(0);
                top_btn.setVisibility(View.GONE);
                mStartPage = 1;
                getData("app", mStartPage, CommonConstants.LOAD_SIZE, baseApp.baseLogin.get(0).getUser_id(), baseApp.baseLogin.get(0).getAuth(), "app");
                LogUtils.e(className, "mNewDatas==========onActivityResult==========" + mNewDatas.size());
                LogUtils.e(className, "mNewData---shashCode==========onActivityResult==========" + mNewDatas.hashCode());
            }
        } else {
            startActivity(new Intent(FeelingsWarningActivity.this, NoNetActivity.class));
            ProgressDialogUtil.dismissProgressDialog();
            mRefresh.setLoading(false);
            mRefresh.setRefreshing(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("TAT", "======onDestroy===========");
        // Setting the list to null makes any pending getData reply return early instead of
        // touching the views.
        if (mNewDatas != null) {
            mNewDatas.clear();
            mNewDatas = null;
        }

        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("TAT", "======onResume===========");
        // Attached here and detached in onPause, so skin changes apply only while the screen is in
        // front.
        SkinManager.getInstance().attach(this);
        initOnScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("TAT", "======onPause===========");
        SkinManager.getInstance().detach(this);
    }
}
