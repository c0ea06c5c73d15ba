/*
 * Hosts three analysis pages in a ViewPager under a fixed TabLayout, and recolors the tab text
 * when a local skin broadcast arrives. onInitViews registers the skin receiver, sends the user to
 * login when no account is stored, builds the titles and page fragments, hands them to
 * MyFragmentPageAdapter, links the tabs to the pager and, 100 ms later, respaces the tabs through
 * setIndicator. The receiver and onInitViews pick from the same two color pairs, and the inherited
 * externalSkin flag carries the last broadcast into a rebuilt view. onDestroy drops the lists and
 * unregisters the receiver.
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

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.Analyze.AnalyzeMediaFragment;
import com.example.jlzg.view.fragment.Analyze.AnalyzeSetupFragment;
import com.example.jlzg.view.fragment.Analyze.AnalyzeTrendFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements ITabFragment so a host can take this tab as a plain Fragment through getFragment.
 */
public class AnalyzeFragment extends BaseFragment implements ITabFragment {

    /**
     * Bound by xUtils view injection to the tab_layout view of the inflated layout.
     */
    @ViewInject(value = R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(value = R.id.vp_show_analyze_content)
    private ViewPager mVpShowMainContent;

    /**
     * Tab titles, matched by index to fragments: trend first, media second, setup third.
     */
    private ArrayList<String> title;
    /**
     * Page list handed to the adapter; cleared and refilled on each onInitViews and set to null in
     * onDestroy.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPageAdapter pageAdapter;
    @ViewInject(value = R.id.title_line)
    private View title_line;
    private Intent mIntent;
    //皮肤切换
    LocalBroadcastManager broadcastManager;
    /**
     * Last skin state received; colors chosen at view build come from externalSkin, not from this
     * field.
     */
    boolean isSkinYes = false;
    BroadcastReceiver skinReceiver;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_analyze;
    }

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
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        //皮肤切换
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //注册广播接收器
        //创建意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");
        //创建换肤广播接收器
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two registered actions change state. TRUE applies the tv_chat/test pair
                // and FALSE the tab_normal/white pair. externalSkin is stored as well, so the next
                // onInitViews starts with the same colors.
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
        // Registered on every onInitViews; the matching unregister is in onDestroy.
        broadcastManager.registerReceiver(skinReceiver, intentFilter);
        //如果登陆账号为空，跳转登录页面并结束当前页面
        if (CommonConstants.mLoginAccount == null) {
            mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.putExtra("FROM_WHERE", true);
            startActivity(mIntent);
            baseApp.clearAppData();
            getActivity().finish();
        }

        title = new ArrayList<>();

        title.add("舆情走势");
        title.add("媒体分布");
        title.add("舆情格局");

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager());
        AnalyzeTrendFragment trendFragment = AnalyzeTrendFragment.newInstance();
        AnalyzeMediaFragment mediaFragment = AnalyzeMediaFragment.newInstance();
        AnalyzeSetupFragment setupFragment = AnalyzeSetupFragment.newInstance();

        // A rebuilt view starts the pages anew, as it does the titles.
        fragments.clear();
        fragments.add(trendFragment);
        fragments.add(mediaFragment);
        fragments.add(setupFragment);
        // Only the trend page receives the title_line view.
        trendFragment.setView(title_line);
        //设置适应器数据模型
        pageAdapter.setFragments(fragments);
        pageAdapter.setTitle(title);

        //设置适应器
        mVpShowMainContent.setAdapter(pageAdapter);
        // Creates one tab per adapter page, labelled from the adapter's page titles, and keeps tab
        // selection and pager position in step.
        tabLayout.setupWithViewPager(mVpShowMainContent);

        // MODE_FIXED spreads the three tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Delayed so that the tab views made by setupWithViewPager already exist when they are
        // respaced; 25 dp is used on each side.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 25, 25);
            }
        }, 100);

        // setTabTextColors takes the unselected color first and the selected color second, so
        // tv_chat marks unselected tabs in the skinned state.
        if (externalSkin) {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }

        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same color pairs as onInitViews; the receiver calls it with the value it has
     * just received.
     */
    private void initSkin(boolean isSkinYes) {
        if (isSkinYes) {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * No view ids are handled here, so clicks only reach the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    /**
     * Respaces the tabs by reading TabLayout's private mTabStrip field, the LinearLayout holding
     * the tab views, and giving every child equal weight with fixed side margins, which also
     * narrows the selected-tab line drawn under each child. Margins convert dp to pixels with the
     * system display metrics: 25 dp at density 3.0 gives 75.0, cast to 75 px.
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
            // Padding is cleared so that only the margins set the gap between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly: three tabs each take a third of the
            // width left after margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Empties and nulls both lists. The receiver is unregistered only inside the title != null
     * branch, and only onInitViews sets title.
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
                //注销广播接收器
                broadcastManager.unregisterReceiver(skinReceiver);
            }
        }
    }
}
