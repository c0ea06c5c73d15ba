/*
 * Shows a seven-day sentiment summary: a one-row strip of the last seven days, a two-page chart
 * pager and four count labels. Becoming visible or pulling to refresh runs getNotDatas, which
 * sends two requests. The per-day response is stored in bean and passed to the second chart page,
 * and one of its entries fills the count labels; the totals response goes to the first chart page.
 * Tapping a day tile selects it and shows bean.data at that tile's index. Local skin broadcasts
 * rebuild the strip with the other color set.
 */
package com.example.jlzg.view.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.WeekTime;
import com.example.jlzg.modle.response.WeekAllTendencyResponse;
import com.example.jlzg.modle.response.WeekTendencyResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.WeekAllTendencyService;
import com.example.jlzg.presenter.service.WeekTendencyService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.diyview.CustomViewPager;
import com.example.jlzg.view.diyview.RefreshScrollviewLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.functions.Action1;

public class WeekTendencyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.rv_week_time)
    private RecyclerView rvWeekTime;
    @ViewInject(R.id.vp_week_chat)
    private CustomViewPager vpWeekChat;
    /**
     * The label ids do not follow the field order: tv_bottom_number2 shows positive,
     * tv_bottom_number1 negative, tv_bottom_number3 neutral and tv_bottom_number the total, as
     * filled in initDatas.
     */
    @ViewInject(R.id.tv_bottom_number2)
    private TextView tvPositiveweek;
    @ViewInject(R.id.tv_bottom_number1)
    private TextView tvNegativeweek;
    @ViewInject(R.id.tv_bottom_number3)
    private TextView tvMiddleweek;
    @ViewInject(R.id.tv_bottom_number)
    private TextView tvAllweek;
    /**
     * Pager pages in adapter order: index 0 is allFragment and index 1 is notFragment. The list is
     * created in onInitViews and cleared in onDestroy.
     */
    private List<Fragment> fragments;
    private WeekChatAllFragment allFragment;
    private WeekChatNotFragment notFragment;
    private BroadcastReceiver skinReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Mirrors the last skin broadcast and is passed to initSkin. setWeekTime reads externalSkin
     * instead.
     */
    private boolean isSkinYes = false;
    /**
     * Last per-day response with non-null data. Null means nothing is loaded yet, or a refresh has
     * cleared it. Both onVisibilityChanged and initDatas depend on this value.
     */
    private WeekTendencyResponse bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weektendency;
    }
    @ViewInject(R.id.rtl_refresh_home)
    private RefreshScrollviewLayout mRefreshHome;

    /**
     * The arguments Bundle is empty. It is set so the fragment has arguments when the system
     * recreates it.
     */
    public static WeekTendencyFragment newInstance() {
        Bundle args = new Bundle();
        WeekTendencyFragment fragment = new WeekTendencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The no-network screen is started without returning, so the requests below are still sent.
     * When the fragment is hidden, data is fetched again only if no per-day response has been
     * stored yet, for example after a refresh cleared bean before its reply arrived.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if(!NetworkUtils.isNetworkAvailable(getActivity())){//检查有无网络
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }
        if (isVisible) {
            ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
            //获取负面正面数据
            getNotDatas();
        } else {
            if (bean == null) {
                ProgressDialogUtil.showProgressDialog(mContext, getString(R.string.loading));
                //获取负面正面数据--再次获取数据
                getNotDatas();
            }
        }
    }

    /**
     * Sends the per-day request, then the totals request. The try around the first call keeps an
     * exception thrown while building that request from skipping getAllDatas.
     */
    private void getNotDatas() {
        // Nothing is requested without an auth value, and the loading dialog and spinner are
        // closed. getAllDatas also requires a non-empty baseLogin.
        if (CommonConstants.UserAuth != null) {//如果已经登录
            try {
                getWeekTendencyData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
            } catch (Exception e) {
                LogUtils.e(TAG,"142+++++"+e.getMessage());
            }

            getAllDatas();
        } else {
            ProgressDialogUtil.dismissProgressDialog();
            mRefreshHome.setRefreshing(false);
        }
    }

    /**
     * Besides the auth value, requires a non-empty LjApplication.baseLogin. If either check fails,
     * no totals request is sent and the dialog is left for the per-day reply to close.
     */
    private void getAllDatas() {
        try {
            if (CommonConstants.UserAuth != null && LjApplication.baseLogin != null && LjApplication.baseLogin.size() > 0) {//如果已经登录
                getWeekAllTendencyData(CommonConstants.UserId, CommonConstants.UserAuth, "app");
            }
        } catch (Exception e) {
            LogUtils.e(TAG,"163+++++"+e.getMessage());
        }
    }
    //获取数据---所有的
    private void getWeekAllTendencyData(int userId, String auth, String requestSource) {
        LogUtils.e("获取首页所有请求参数", "userId==" + userId + "--requestSource==" + requestSource);
        WeekAllTendencyService service = RetrofitPresenter.createApi(WeekAllTendencyService.class);
        RetrofitPresenter.request(
                service.getWeekAllTendencyData(userId, auth, requestSource)
                , new RetrofitPresenter.IResponseListener<WeekAllTendencyResponse>() {
                    @Override
                    public void onSuccess(WeekAllTendencyResponse response) {
                        ProgressDialogUtil.dismissProgressDialog();
                        try {
                            // Data is accepted only when status is 1 and all_week is non-empty;
                            // otherwise a data error toast is shown. A null data or all_week
                            // throws and is caught below, so it is only logged.
                            if ((response.data.all_week.size() > 0) && (response.status == 1)) {
                                LogUtils.e(TAG, "首页正面行业图数据==" + response.data.trade_week.toString());
                                LogUtils.e(TAG, "首页正面用户图数据==" + response.data.all_week.toString());

                                if (allFragment != null) {
                                    allFragment.updateAllData(response);
                                }

                            } else {
                                ToastUtils.showShortMessage(getActivity(),getString(R.string.data_err));
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG,"186++++"+e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
    }

    //获取数据---负面正面
    private void getWeekTendencyData(int userId, String auth, String requestSource) {
        LogUtils.e("获取首页负面请求参数", "userId==" + userId + "--requestSource==" + requestSource);
        WeekTendencyService service = RetrofitPresenter.createApi(WeekTendencyService.class);
        RetrofitPresenter.request(
                service.getWeekTendencyData(userId, auth, requestSource)
                , new RetrofitPresenter.IResponseListener<WeekTendencyResponse>() {
                    @Override
                    public void onSuccess(WeekTendencyResponse response) {
                        mRefreshHome.setRefreshing(false);
                        ProgressDialogUtil.dismissProgressDialog();
                        try {
                            if (response.data != null) {
                                // Stored before initDatas runs, because initDatas reads bean
                                // rather than its argument.
                                WeekTendencyFragment.this.bean = response;
                                LogUtils.e(TAG, "mResponse  获取首页负面返回数据======216====" + bean.data.toString());
                                if (notFragment != null) {
                                    notFragment.updateNotData(response);
                                }
                                // Shows the last entry of data, which is the index the rightmost
                                // tile (today, selected by getTitles) passes when tapped and data
                                // has seven entries. An empty list gives -1; get then throws
                                // inside initDatas, which logs it.
                                initDatas(response.data.size() - 1);
                                // Rebuilds the strip, so the selection returns to today to match
                                // the counts just shown.
                                setWeekTime();
                                LogUtils.e(TAG, "mResponse=获取首页负面返回数据======230====" + response.data.toString());
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG,"334+++++"+e.getMessage());
                        }

                    }

                    @Override
                    public void onFail(String s) {
                        ProgressDialogUtil.dismissProgressDialog();
                        mRefreshHome.setRefreshing(false);
                        // The server message is shown as is. A null message throws here.
                        ToastUtils.showShortMessage(getActivity(),s.toString());
                    }
                });
    }


    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Colors that the refresh spinner cycles through.
        mRefreshHome.setColorSchemeResources(
                R.color.bg_title, R.color.bg_content, R.color.bg_screen, R.color.tv_content_color);
        fragments = new ArrayList<>();

        // Pages are hosted by the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        MyFragmentPageAdapter mAdapter = new MyFragmentPageAdapter(getChildFragmentManager());

        vpWeekChat.setCanScroll(true);//可以滑动
        // With two pages, a limit of 1 keeps the other page alive, so both can receive
        // updateAllData and updateNotData while either one is on screen.
        vpWeekChat.setOffscreenPageLimit(1);//设置预加载界面数量

        // Existing page instances are reused when the views are built again, so update calls keep
        // going to the fragments held in these fields.
        if (allFragment == null) {
            allFragment = WeekChatAllFragment.newInstance();
        }
        if (notFragment == null) {
            notFragment = WeekChatNotFragment.newInstance();
        }

        fragments.add(allFragment);
        fragments.add(notFragment);
        mAdapter.setFragments(fragments);
        vpWeekChat.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Fills the strip with today's dates before any data arrives. The labels stay empty until
        // the per-day reply arrives.
        setWeekTime();

        // Receivers registered here are removed in onDestroyView. This pairs each view creation
        // with one registration.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();

        filter.addAction("ACTION_SKIN_TRUE");
        filter.addAction("ACTION_SKIN_FALSE");
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Any other action that matched the filter is ignored. The filter only holds these
                // two actions.
                switch (intent.getAction()) {
                    //切换外部皮肤
                    case "ACTION_SKIN_TRUE":
                        // initSkin takes the flag as a parameter, so the order of this line and
                        // the externalSkin assignment does not change this render. setWeekTime
                        // reads externalSkin on its next rebuild.
                        isSkinYes = true;
                        initSkin(isSkinYes);
                        externalSkin = true;
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_TRUE");
                        break;

                    case "ACTION_SKIN_FALSE":
                        isSkinYes = false;
                        externalSkin = false;
                        initSkin(isSkinYes);
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_FALSE");
                        break;
                }
            }
        };
        broadcastManager.registerReceiver(skinReceiver, filter);
    }

    /**
     * 动态修改属性值
     *
     * @param isSkinYes 设置或取消
     */
    private void initSkin(final boolean isSkinYes) {
        // Replaces only the adapter and keeps the existing layout manager, which setWeekTime has
        // already set to seven columns. The fresh getTitles list resets the selection to today.
        rvWeekTime.setAdapter(new BaseQuickAdapter<WeekTime, BaseViewHolder>(R.layout.item_week_content, getTitles()) {
            @Override
            protected void convert(final BaseViewHolder holder, final WeekTime item) {
                holder.setText(R.id.tv_item_week_time, item.week)
                        .setText(R.id.tv_item_week_date, item.date);

                // The selected tile gets white text and a filled background. Unselected tiles get
                // skin-specific text colors and background resource 0, which clears the background
                // that a recycled view may still carry.
                if (item.isSelect) {

                    if (isSkinYes) {
                        holder.setTextColor(R.id.tv_item_week_time, Color.WHITE);
                        holder.setTextColor(R.id.tv_item_week_date, Color.WHITE);
                        holder.setBackgroundRes(R.id.llayout_week_back, R.drawable.shape_select_time_back);
                    } else {
                        holder.setTextColor(R.id.tv_item_week_time, Color.WHITE);
                        holder.setTextColor(R.id.tv_item_week_date, Color.WHITE);
                        holder.setBackgroundRes(R.id.llayout_week_back, R.drawable.shape_select_time_upback);
                    }


                } else {
                    if (isSkinYes) {
                        holder.setTextColor(R.id.tv_item_week_time, mContext.getResources().getColor(R.color.tv_chat));
                        holder.setTextColor(R.id.tv_item_week_date, mContext.getResources().getColor(R.color.tv_chat));
                        holder.setBackgroundRes(R.id.llayout_week_back, 0);
                    } else {
                        holder.setTextColor(R.id.tv_item_week_time, mContext.getResources().getColor(R.color.tv_week_color));
                        holder.setTextColor(R.id.tv_item_week_date, mContext.getResources().getColor(R.color.tv_week_color));
                        holder.setBackgroundRes(R.id.llayout_week_back, 0);
                    }

                }

                // The listener is set on each bind, so it always captures the current item and
                // holder.
                holder.getView(R.id.llayout_week_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tile that is already selected does nothing.
                        if (!item.isSelect) {
                            // Observable.from runs synchronously on this thread here, so every
                            // tile is cleared before the tapped one is marked.
                            // notifyDataSetChanged then re-runs convert on all seven tiles to
                            // redraw them.
                            Observable.from(getData())
                                    .subscribe(new Action1<WeekTime>() {
                                        @Override
                                        public void call(WeekTime weekTime) {
                                            weekTime.isSelect = false;
                                        }
                                    });
                            item.isSelect = true;
                            notifyDataSetChanged();
                            LogUtils.e(TAG, "item()===" + item.week);
                            // Each case passes the tile's own adapter position to initDatas.
                            // Positions outside 0 to 6 fall through with no update.
                            switch (holder.getPosition()) {
                                case 0:
                                    initDatas(0);
                                    LogUtils.e(TAG, "getPosition()==initDatas0=" + holder.getPosition());
                                    break;
                                case 1:
                                    initDatas(1);
                                    LogUtils.e(TAG, "getPosition()==initDatas1=" + holder.getPosition());
                                    break;
                                case 2:
                                    initDatas(2);
                                    LogUtils.e(TAG, "getPosition()==initDatas2=" + holder.getPosition());
                                    break;
                                case 3:
                                    initDatas(3);
                                    LogUtils.e(TAG, String.format("getPosition()==initDatas3=%d", holder.getPosition()));
                                    break;
                                case 4:
                                    initDatas(4);
                                    LogUtils.e(TAG, "getPosition()==initDatas4=" + holder.getPosition());
                                    break;
                                case 5:
                                    initDatas(5);
                                    LogUtils.e(TAG, "getPosition()==initDatas5=" + holder.getPosition());
                                    break;
                                case 6:
                                    initDatas(6);
                                    LogUtils.e(TAG, "getPosition()==initDatas6=" + holder.getPosition());
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The seven-column grid puts all tiles from getTitles in one row. Each call builds a new
     * adapter from a new list, so any earlier tap selection is lost and today is selected again.
     */
    private void setWeekTime() {
        rvWeekTime.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvWeekTime.setAdapter(new BaseQuickAdapter<WeekTime, BaseViewHolder>(R.layout.item_week_content, getTitles()) {
            @Override
            protected void convert(final BaseViewHolder holder, final WeekTime item) {
                holder.setText(R.id.tv_item_week_time, item.week)
                        .setText(R.id.tv_item_week_date, item.date);

                if (item.isSelect) {

                    // externalSkin picks the external-skin background. Selected tiles use
                    // white text with either skin.
                    if (externalSkin) {
                        holder.setTextColor(R.id.tv_item_week_time, Color.WHITE);
                        holder.setTextColor(R.id.tv_item_week_date, Color.WHITE);
                        holder.setBackgroundRes(R.id.llayout_week_back, R.drawable.shape_select_time_back);
                    } else {
                        holder.setTextColor(R.id.tv_item_week_time, Color.WHITE);
                        holder.setTextColor(R.id.tv_item_week_date, Color.WHITE);
                        holder.setBackgroundRes(R.id.llayout_week_back, R.drawable.shape_select_time_upback);
                    }


                } else {
                    if (externalSkin) {
                        holder.setTextColor(R.id.tv_item_week_time, mContext.getResources().getColor(R.color.tv_chat));
                        holder.setTextColor(R.id.tv_item_week_date, mContext.getResources().getColor(R.color.tv_chat));
                        holder.setBackgroundRes(R.id.llayout_week_back, 0);
                    } else {
                        holder.setTextColor(R.id.tv_item_week_time, mContext.getResources().getColor(R.color.tv_week_color));
                        holder.setTextColor(R.id.tv_item_week_date, mContext.getResources().getColor(R.color.tv_week_color));
                        holder.setBackgroundRes(R.id.llayout_week_back, 0);
                    }

                }

                // Same selection logic as in initSkin. The tile's position is used as the index
                // into bean.data.
                holder.getView(R.id.llayout_week_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isSelect) {
                            Observable.from(getData())
                                    .subscribe(new Action1<WeekTime>() {
                                        @Override
                                        public void call(WeekTime weekTime) {
                                            weekTime.isSelect = false;
                                        }
                                    });
                            item.isSelect = true;
                            notifyDataSetChanged();
                            LogUtils.e(TAG, "item()===" + item.week);
                            switch (holder.getPosition()) {
                                case 0:
                                    initDatas(0);
                                    LogUtils.e(TAG, "getPosition()==initDatas0=" + holder.getPosition());
                                    break;
                                case 1:
                                    initDatas(1);
                                    LogUtils.e(TAG, "getPosition()==initDatas1=" + holder.getPosition());
                                    break;
                                case 2:
                                    initDatas(2);
                                    LogUtils.e(TAG, "getPosition()==initDatas2=" + holder.getPosition());
                                    break;
                                case 3:
                                    initDatas(3);
                                    LogUtils.e(TAG, "getPosition()==initDatas3=" + holder.getPosition());
                                    break;
                                case 4:
                                    initDatas(4);
                                    LogUtils.e(TAG, "getPosition()==initDatas4=" + holder.getPosition());
                                    break;
                                case 5:
                                    initDatas(5);
                                    LogUtils.e(TAG, "getPosition()==initDatas5=" + holder.getPosition());
                                    break;
                                case 6:
                                    initDatas(6);
                                    LogUtils.e(TAG, "getPosition()==initDatas6=" + holder.getPosition());
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the entry at position in the last per-day response. If bean is null or position is out
     * of range, the exception is caught and logged, and the four labels keep their old text.
     */
    private void initDatas(int position) {
        try {
            tvAllweek.setText(bean.data.get(position).all_week);//总评论数量

            tvMiddleweek.setText(bean.data.get(position).middle_week);//中性数量
            tvNegativeweek.setText(bean.data.get(position).negative_week);//负面数量
            tvPositiveweek.setText(bean.data.get(position).positive_week);//正面数量
        } catch (Exception e) {
            LogUtils.e(TAG,"310+++++"+e.getMessage());
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        mRefreshHome.setOnRefreshListener(this);
    }

    /**
     * Builds seven tiles for today and the six days before it, using today's date fields in GMT+8.
     * Each item gets a weekday name and a zero-padded MM/dd label. Only today's item (i == 0)
     * starts selected.
     */
    public List<WeekTime> getTitles() {
        List<WeekTime> mItems = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();//获取当前日期
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        int day = calendar.get(Calendar.DAY_OF_MONTH);//获取日
        int month = calendar.get(Calendar.MONTH);//获取月份，0表示1月份
        int year = calendar.get(Calendar.YEAR);//获取年份

        for (int i = 0; i < 7; i++) {
            // clear resets every field, including the time of day. Year, month and day are then
            // set again from today's values before stepping back i days. Calendar.add handles
            // month and year boundaries; for example, four days before the 2nd of a month falls in
            // the previous month.
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.YEAR, year);
            calendar.add(Calendar.DAY_OF_MONTH, -i);

            //month---从0开始算起的
            String month_ = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            //day_---正常获取
            String day_ = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            //获取当前年份
            String year_ = String.valueOf(calendar.get(Calendar.YEAR));

            //月份不足两位时补0
            if (Integer.parseInt(month_) < 10) {
                month_ = "0" + month_;
            }
            //日期不足两位时补0
            if (Integer.parseInt(day_) < 10) {
                day_ = "0" + day_;
            }

            // The string has the form yyyy年MM月dd日: year at indices 0 to 3, month at 5 and 6, day
            // at 8 and 9.
            String week = getWeekByDateStr(year_ + "年" + month_ + "月" + day_ + "日");//得到周几
            String date = month_ + "/" + day_;//得到日期---月和日

            //把数据加到recyclerview
            mItems.add(new WeekTime(week, date, i == 0));
        }
        // Items were built newest first. Reversing puts the oldest day at position 0 and today at
        // position 6, the same indexes the click handlers pass to initDatas.
        Collections.reverse(mItems);
        return mItems;
    }

    @Override
    public void onRefresh() {
        if(!NetworkUtils.isNetworkAvailable(getActivity())){//检查有无网络
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            getActivity().startActivity(intent);
        }

        // Handler is created on the calling thread, which is the main thread for refresh
        // callbacks, so the reload runs there 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    // Clearing bean first means that if the fragment is hidden before the reply
                    // arrives, onVisibilityChanged fetches again.
                    bean = null;
                }
                getNotDatas();
            }
        }, 800);
    }


    //根据日期得到周几
    public String getWeekByDateStr(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt((date.substring(5, 7)));
        int day = Integer.parseInt((date.substring(8, 10)));

        String weekStr = "";
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months start at 0, so the parsed month is reduced by one.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekStr = "周日";
                break;
            case Calendar.MONDAY:
                weekStr = "周一";
                break;
            case Calendar.TUESDAY:
                weekStr = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekStr = "周三";
                break;
            case Calendar.THURSDAY:
                weekStr = "周四";
                break;
            case Calendar.FRIDAY:
                weekStr = "周五";
                break;
            case Calendar.SATURDAY:
                weekStr = "周六";
                break;
        }
        return weekStr;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered in onInitViews, so a destroyed view gets no skin
        // broadcasts.
        broadcastManager.unregisterReceiver(skinReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the page list releases the adapter's page references once the fragment itself
        // is destroyed. onInitViews builds a new list if the view is created again.
        if (fragments != null) {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
        }
    }
}
