/*
 * Hosts the home screen's three pages (weekly trend, media distribution, real-time feed) in a
 * ViewPager under a fixed TabLayout, recoloring the tab text on local skin broadcasts. onInitViews
 * registers the receiver, redirects to login when no account is stored, fills titles and fragments
 * in the same order, binds them through MyFragmentPageAdapter and links the tabs, then respaces
 * them after 100 ms with setIndicator. The inherited externalSkin flag, set by the receiver, picks
 * the colors whenever the view is rebuilt. The receiver lives from onInitViews to onDestroyView,
 * and onDestroy releases the lists, tabs and adapter.
 */
package com.example.jlzg.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.home.MediaReleaseFragment;
import com.example.jlzg.view.fragment.home.RealTimeFeelsNewFragment;
import com.example.jlzg.view.fragment.home.WeekTendencyFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HomeFragment extends BaseFragment {
    @ViewInject(value = R.id.test_tv)
    private TextView test_tv;
    /**
     * Bound by xUtils view injection to the tab_layout view of fragment_home.
     */
    @ViewInject(value = R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(value = R.id.vp_show_main_content)
    private ViewPager mVpShowMainContent;

    /**
     * Tab titles, matched by index to fragments: weekly trend, media distribution, then real-time.
     */
    private ArrayList<String> title;
    /**
     * Page list handed to the adapter; refilled on each onInitViews and set to null in onDestroy.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPageAdapter pageAdapter;
    @ViewInject(value = R.id.title_line)
    private View title_line;
    private Intent mIntent;
    //皮肤切换
    private LocalBroadcastManager broadcastManager;
    /**
     * Last skin state received; colors at view build are read from externalSkin instead.
     */
    private boolean isSkinYes = false;
    private BroadcastReceiver skinReceiver;

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            LogUtils.e(TAG, "isVisible=可见且是第一次加载=" + isVisible);
        } else {
            LogUtils.e(TAG, "isVisible==可见 但不是第一次加载=" + isVisible);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        //皮肤切换
        broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        //注册广播接收器
        //创建意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");
        //创建换肤广播接收器
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two registered actions change state. TRUE gives the tv_chat/test pair
                // and FALSE the tab_normal/white pair, and externalSkin is stored so a rebuilt
                // view starts with the same colors.
                switch (intent.getAction()) {
                    case "ACTION_SKIN_TRUE"://开启换肤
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
                    default:
                        break;
                }
            }
        };
        // Each registration here is paired with the unregister in onDestroyView, so one view holds
        // one registration.
        broadcastManager.registerReceiver(skinReceiver, intentFilter);
        //如果登陆账号为空，跳转登录页面并结束当前页面
        if (CommonConstants.mLoginAccount == null) {
            mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.putExtra("FROM_WHERE", true);
            startActivity(mIntent);
            baseApp.clearAppData();
            getActivity().finish();
        }
        // Logs the inherited flag that decides the starting tab colors below.
        LogUtils.e(TAG, "externalSkin===========" + externalSkin);

        title = new ArrayList<>();
        title.add("一周趋势");
        title.add("媒体分布");
        title.add("实时舆情");

        // Pages are child fragments, so their lifecycle follows this fragment.
        pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager());
        //一周趋势
        WeekTendencyFragment weekTendencyFragment = WeekTendencyFragment.newInstance();
        MediaReleaseFragment mediaReleaseFragment = MediaReleaseFragment.newInstance();
        RealTimeFeelsNewFragment realTimeFeelsNewFragment = RealTimeFeelsNewFragment.newInstance();
        // A rebuilt view starts the pages anew, as it does the titles.
        fragments.clear();
        fragments.add(weekTendencyFragment);
        fragments.add(mediaReleaseFragment);
        fragments.add(realTimeFeelsNewFragment);
        // Only the real-time page receives the title_line view.
        realTimeFeelsNewFragment.setView(title_line);
        //设置适应器数据模型
        pageAdapter.setFragments(fragments);
        pageAdapter.setTitle(title);
        //设置适应器
        mVpShowMainContent.setAdapter(pageAdapter);
        // setupWithViewPager on the next line repopulates the tabs from the same adapter and links
        // tab selection to the pager position.
        tabLayout.setTabsFromPagerAdapter(pageAdapter);
        tabLayout.setupWithViewPager(mVpShowMainContent);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Waits 100 ms so the tab views made by setupWithViewPager exist before their margins
        // change.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 25, 25);
            }
        }, 100);

        // The first argument is the unselected text color and the second the selected one.
        if (externalSkin) {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }

        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Recolors the tabs straight away with the value just received, using the same pairs as
     * onInitViews.
     */
    private void initSkin(boolean isSkinYes) {
        if (isSkinYes) {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    /**
     * No view ids are handled, so clicks only reach the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    /**
     * Reads TabLayout's private mTabStrip field, the LinearLayout holding the tab views, and gives
     * each child weight 1 with equal side margins. This narrows the tab and the selected-tab line
     * drawn beneath it. Example: 25 dp at density 2.0 gives 50 px per side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set the spacing between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 divides the remaining width evenly among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * Unregisters on view teardown, so a view rebuilt afterwards registers a fresh receiver and
     * there is never a second registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
// 停止广播接收器
        broadcastManager.unregisterReceiver(skinReceiver);

    }
    /**
     * Empties and nulls the lists; clearing the tabs and dropping the adapter happen only inside
     * the title != null branch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
            if (title != null) {
                title.clear();
                title = null;
                if (tabLayout != null){
                    tabLayout.clearFocus();
                    tabLayout.removeAllTabs();
                }
                if (pageAdapter != null) {
                    pageAdapter = null;
                }
            }
        }
    }
}
