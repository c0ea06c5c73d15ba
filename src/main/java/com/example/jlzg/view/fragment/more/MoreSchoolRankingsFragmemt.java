/*
 * Fetches a school ranking from a Retrofit service and shows it as three tables, each built row by
 * row into its own LinearLayout. A fetch starts on first visibility (or opens NoNetActivity when
 * there is no network), on every later return to visibility, and on pull-to-refresh. A successful
 * response clears all three containers and rebuilds them from response entries 0, 1 and 2, putting
 * the names of entries 1 and 2 in the two title views. A local broadcast receiver, registered in
 * onInitViews and unregistered in onDestroyView, sets the skin flags that pick the colour of the
 * header rank cell.
 */
package com.example.jlzg.view.fragment.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseTestFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.Bean.SchoolRankingBean;
import com.example.jlzg.modle.entiy.MoreSchoolRankingEntity;
import com.example.jlzg.modle.response.MoreSchoolRankingResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.MoreSchoolRankingService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.diyview.MyTableTextView;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MoreSchoolRankingsFragmemt extends BaseTestFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.MyTable)
    private LinearLayout mainLinerLayout;
    @ViewInject(R.id.MyTable1)
    private LinearLayout mainLinerLayout1;
    @ViewInject(R.id.MyTable2)
    private LinearLayout mainLinerLayout2;
    /**
     * Passed to initTabData, which assigns a freshly inflated row to its own parameter, so the
     * shown code never changes these three fields.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    @ViewInject(R.id.tv_top_one)
    private TextView tvTopOne;
    @ViewInject(R.id.tv_top_two)
    private TextView tvTopTwo;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver skinReceiver;
    @ViewInject(R.id.rtl_refresh_school_ranking)
    private SwipeRefreshLoadMoreView mRefresh;

    /**
     * Column headers; initTabData reads indices 1 to 3 and leaves the first header cell empty.
     */
    private static final String[] name = {"类别", "学校名称", "负面", "总数"};
    /**
     * Set by the skin receiver; with the inherited externalSkin flag it decides the header rank
     * colour of tables built after it changes.
     */
    private boolean isSkinYes=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_school_rankings;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MoreSchoolRankingsFragmemt newInstance() {
        Bundle args = new Bundle();
        MoreSchoolRankingsFragmemt fragment = new MoreSchoolRankingsFragmemt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Without this listener a swipe would show the spinner but never reach onRefresh.
        mRefresh.setOnRefreshListener(this);
    }


    @Override
    protected void onInitViews() {
        super.onInitViews();
        mRefresh.setColorSchemeResources(R.color.bg_title, R.color.bg_content,
                R.color.bg_screen, R.color.tv_content_color);
        // Local broadcasts only reach receivers in this app process; the two action strings must
        // match exactly what senders use.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter_dynamic = new IntentFilter();
        intentFilter_dynamic.addAction("ACTION_SKIN_TRUE");
        intentFilter_dynamic.addAction("ACTION_SKIN_FALSE");
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other actions are ignored; rows already on screen are not recoloured, so the new
                // skin shows only after the next successful fetch rebuilds the tables.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE":
                        isSkinYes = true;
                        externalSkin = true;
                        LogUtils.e(TAG ,".........CommonConstants.ACTION_SKIN_TRUE");
                        break;
                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        LogUtils.e(TAG ,".........CommonConstants.ACTION_SKIN_FALSE");
                        break;
                }
            }
        };
        // Paired with unregisterReceiver in onDestroyView.
        broadcastManager.registerReceiver(skinReceiver, intentFilter_dynamic);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onFirstUserVisible() {
        LogUtils.e(TAG, "444444====onFirstUserVisible: 第一次fragment可见（进行初始化工作）");
        // The network check happens only here; later fetches from onUserVisible or onRefresh go
        // out without it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getSchoolRanking(CommonConstants.UserAuth, "app");
        } else {
            Intent in = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(in);
        }
    }

    @Override
    public void onUserVisible() {
        // Refetches on every return, so the tables are rebuilt each time the fragment is shown
        // again.
        getSchoolRanking(CommonConstants.UserAuth, "app");
        LogUtils.e(TAG, "444444====onUserVisible: fragment可见（切换回来或者onResume）");
    }

    @Override
    public void onFirstUserInvisible() {
        LogUtils.e(TAG, "444444====onFirstUserInvisible: 第一次fragment不可见（不建议在此处理事件）");
    }

    @Override
    public void onUserInvisible() {
        LogUtils.e(TAG, "444444====onUserInvisible: fragment不可见（切换掉或者onPause）");
    }

    /**
     * Appends a header row and then one row per entry to the given container, ranked from 1. For
     * five entries it adds six rows with ranks 1 to 5; an empty list adds only the header. It does
     * not clear the container, so the caller must do that first.
     */
    private void initTabData(LinearLayout mainLinerLayout, RelativeLayout relativeLayout, ArrayList<MoreSchoolRankingEntity> beanList) {
        //最上面的新增一行
        relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.table_school_ranking, null);
        MyTableTextView headerRank = relativeLayout.findViewById(R.id.list_1_1);
        headerRank.setText("");
        if (isSkinYes) {
            headerRank.setTextColor(getResources().getColor(R.color.tv_chat));
        } else {
            headerRank.setTextColor(Color.WHITE);
        }
        // This check runs after the isSkinYes one and sets the colour again, so externalSkin alone
        // decides the final header colour.
        if(externalSkin){
            headerRank.setTextColor(getResources().getColor(R.color.tv_chat));
        }else{
            headerRank.setTextColor(Color.WHITE);
        }
        MyTableTextView headerSchool = relativeLayout.findViewById(R.id.list_1_2);
        headerSchool.setText(name[1]);
        MyTableTextView headerNegative = relativeLayout.findViewById(R.id.list_1_3);
        headerNegative.setText(name[2]);
        MyTableTextView headerTotal = relativeLayout.findViewById(R.id.list_1_4);
        headerTotal.setText(name[3]);
        mainLinerLayout.addView(relativeLayout);
        for (int i = 0; i < beanList.size(); i++) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.table_school_ranking, null);
            MyTableTextView rankCell = relativeLayout.findViewById(R.id.list_1_1);
            // Rank is the list position plus one, so the list must already be in ranking order.
            rankCell.setText((i+1) + "");
            // The first three rows get the tv_tab1, tv_tab8 and tv_tab6 colours in the rank,
            // school and negative cells; later rows keep the layout's default colour.
            if (i == 0) {
                rankCell.setTextColor(getResources().getColor(R.color.tv_tab1));
            }
            if (i == 1) {
                rankCell.setTextColor(getResources().getColor(R.color.tv_tab8));
            }
            if (i == 2) {
                rankCell.setTextColor(getResources().getColor(R.color.tv_tab6));
            }

            MyTableTextView schoolCell = relativeLayout.findViewById(R.id.list_1_2);
            schoolCell.setText(beanList.get(i).getSchoolName());
            if (i == 0) {
                schoolCell.setTextColor(getResources().getColor(R.color.tv_tab1));
            }
            if (i == 1) {
                schoolCell.setTextColor(getResources().getColor(R.color.tv_tab8));
            }
            if (i == 2) {
                schoolCell.setTextColor(getResources().getColor(R.color.tv_tab6));
            }

            MyTableTextView negativeCell = relativeLayout.findViewById(R.id.list_1_3);
            negativeCell.setText(beanList.get(i).getNegativeNum() + "");
            if (i == 0) {
                negativeCell.setTextColor(getResources().getColor(R.color.tv_tab1));
            }
            if (i == 1) {
                negativeCell.setTextColor(getResources().getColor(R.color.tv_tab8));
            }
            if (i == 2) {
                negativeCell.setTextColor(getResources().getColor(R.color.tv_tab6));
            }
            MyTableTextView totalCell = relativeLayout.findViewById(R.id.list_1_4);
            // The total cell is never recoloured, even for the top three rows.
            totalCell.setText(beanList.get(i).getNum() + "");

            mainLinerLayout.addView(relativeLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops broadcasts from changing the flags after the view is gone.
        broadcastManager.unregisterReceiver(skinReceiver);
        LogUtils.e(TAG, "onDestroyView");
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh sends the same request as a visibility change; the spinner stops in
        // onSuccess or onFail.
        getSchoolRanking(CommonConstants.UserAuth, "app");
    }


    /**
     * 获取院校排名
     */
    private void getSchoolRanking(String auth, String requestSource) {
        // The auth value and the fixed source "app" go straight into the service call; the
        // response arrives through the listener below.
        LogUtils.e(TAG, "院校排名请求参数：：：auth===" + auth + "requestSource===" + requestSource);
        RetrofitPresenter.request(
                RetrofitPresenter.createApi(MoreSchoolRankingService.class).getMoreSchoolRanking(auth, requestSource),
                new RetrofitPresenter.IResponseListener<MoreSchoolRankingResponse>() {
                    @Override
                    public void onSuccess(MoreSchoolRankingResponse response) {
                        LogUtils.e(TAG, "院校排名数据" + response.toString());
                        // 已离开页面时不再填表
                        if (!isAdded()) {
                            return;
                        }
                        mRefresh.setRefreshing(false);
                        // All three containers must be emptied, because initTabData only appends;
                        // without this each fetch would add another copy of every table.
                        mainLinerLayout.removeAllViews();
                        mainLinerLayout1.removeAllViews();
                        mainLinerLayout2.removeAllViews();
                        // Assumes the response holds at least three entries, each a
                        // SchoolRankingBean; entry 0 fills the first table, which gets no title
                        // from the response.
                        initTabData(mainLinerLayout, relativeLayout, ((SchoolRankingBean) response.getData().get(0)).getData());
                        tvTopOne.setText(((SchoolRankingBean) response.getData().get(1)).getName());
                        initTabData(mainLinerLayout1, relativeLayout1, ((SchoolRankingBean) response.getData().get(1)).getData());
                        tvTopTwo.setText(((SchoolRankingBean) response.getData().get(2)).getName());
                        initTabData(mainLinerLayout2, relativeLayout2, ((SchoolRankingBean) response.getData().get(2)).getData());
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure only the spinner stops; the tables keep their previous rows.
                        mRefresh.setRefreshing(false);
                        LogUtils.e(TAG, "院校排名数据" + message.toString());

                    }
                });

    }
}
