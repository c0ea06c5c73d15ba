/*
 * Hosts the report screen as two tab-and-pager groups: one with six periodic report pages and one
 * with a single custom report page. Only one group is visible at a time, and an image button swaps
 * between them. onInitViews builds both groups, sends the user to login when no account is stored,
 * and registers a local receiver for skin broadcasts. The receiver recolors the existing tab
 * layouts, while the builders pick their starting colors from externalSkin. A filter text opens a
 * screening activity whose result onActivityResult logs, and onDestroy releases the page and title
 * lists.
 */
package com.example.jlzg.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.common.ReportScreeningActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.report.ReportAnnualFragment;
import com.example.jlzg.view.fragment.report.ReportCustomFragment;
import com.example.jlzg.view.fragment.report.ReportDailyFragment;
import com.example.jlzg.view.fragment.report.ReportMonthlyFragment;
import com.example.jlzg.view.fragment.report.ReportQuarterlyFragment;
import com.example.jlzg.view.fragment.report.ReportSemiyearlyFragment;
import com.example.jlzg.view.fragment.report.ReportWeeklyFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ReportFragment extends BaseFragment implements ITabFragment {
    /**
     * Tab labels for the periodic group, filled in initDataOne in the same order as the fragments
     * list.
     */
    private ArrayList<String> title;
    /**
     * Single label for the custom group, filled in initDataTwo.
     */
    private ArrayList<String> titleTwo;
    @ViewInject(R.id.view_title_line_one)
    private View titleLineOne;//定制专报底部横线

    /**
     * Shared intent: onInitViews creates it, or replaces it with a login intent, and onClick
     * retargets the same instance with setClass, so extras and flags put on it earlier stay on it.
     */
    private Intent mIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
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
        // Both builders dereference the injected tab layouts and pagers, so those views must be
        // bound before this point.
        super.onInitViews();
        initDataOne();
        initDataTwo();
        mIntent=new Intent();
        // With no logged-in account the user is sent to LoginActivity, app data is cleared and the
        // host activity finished; the method does not return here, so the receiver below is still
        // registered.
        if(CommonConstants.mLoginAccount == null) {
            mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.putExtra("FROM_WHERE",true);
            startActivity(mIntent);
            baseApp.clearAppData();
            getActivity().finish();
        }

        // Registered on the local manager, so only broadcasts sent through LocalBroadcastManager
        // with these two actions reach it; onDestroy unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SKIN_TRUE");
        intentFilter.addAction("ACTION_SKIN_FALSE");

        // Skin broadcasts recolor both tab layouts now and set externalSkin, which decides the
        // starting colors of tab layouts built later.
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_SKIN_TRUE":
                        skinEnabled = true;
                        initSkin(skinEnabled);
                        externalSkin = true;
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_TRUE");
                        break;
                    case "ACTION_SKIN_FALSE":
                        skinEnabled = false;
                        externalSkin = false;
                        initSkin(skinEnabled);
                        LogUtils.e(TAG, ".........CommonConstants.ACTION_SKIN_FALSE");
                        break;
                    default:
                        break;
                }
            }
        };
        localBroadcastManager.registerReceiver(skinReceiver, intentFilter);
    }
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver skinReceiver;
    /**
     * Last skin state received; starts false and is changed only by the receiver.
     */
    boolean skinEnabled = false;
    /**
     * setTabTextColors takes the unselected color first and the selected color second, so skin on
     * gives tv_chat and test, and skin off gives tab_normal and white. Both layouts are touched,
     * so both must already be injected when a broadcast arrives.
     */
    private void initSkin(boolean skinEnabled) {
        if (skinEnabled) {
            tabLayoutOne.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
            tabLayoutTwo.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayoutOne.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
            tabLayoutTwo.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
    }

    /**
     * Starts false, so the periodic group shows first and the first tap on img_report switches to
     * the custom group.
     */
    private Boolean isGroupTwoShown = false;//是否选中切换
    /**
     * Appended to by initDataOne, not replaced, so each call adds six more pages to the same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @ViewInject(R.id.tab_report_layout)
    private TabLayout tabLayoutOne;

    /**
     * 加载日周月等报道
     */
    private void initDataOne() {
        // The six labels are added in the same order as the six fragments below, and the adapter
        // receives both lists; keeping them aligned keeps each label over its page.
        title = new ArrayList<>();
        //初始化title
        title.add("日报");
        title.add("周报");
        title.add("月报");
        title.add("季报");
        title.add("半年报");
        title.add("年报");
        // Uses the child fragment manager, so the report pages are nested under this fragment.
        pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager());
        fragments.add(ReportDailyFragment.newInstance());
        fragments.add(ReportWeeklyFragment.newInstance());
        fragments.add(ReportMonthlyFragment.newInstance());
        fragments.add(ReportQuarterlyFragment.newInstance());
        fragments.add(ReportSemiyearlyFragment.newInstance());
        ReportAnnualFragment reportAnnualFragment = ReportAnnualFragment.newInstance();
        fragments.add(reportAnnualFragment);
        // The annual page and the custom page in initDataTwo receive the same titleLineOne view.
        reportAnnualFragment.setTitleLine(titleLineOne);//设置定制专报底部横线
        pageAdapter.setFragments(fragments);
        pageAdapter.setTitle(title);
        // Same color pairs as initSkin, but chosen by externalSkin rather than skinEnabled.
        if (externalSkin) {
            tabLayoutOne.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayoutOne.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
        mVpShowContentOne.setAdapter(pageAdapter);
        // setupWithViewPager creates one tab per adapter page from the adapter's titles, and
        // MODE_FIXED then keeps all six tabs on screen without scrolling.
        tabLayoutOne.setupWithViewPager(mVpShowContentOne);
        tabLayoutOne.setTabMode(TabLayout.MODE_FIXED);
        // Posted 100 ms later so it runs after the tab views exist on the strip; at density 2.0
        // the 6 dip margins become 12 px on each side of every tab.
        tabLayoutOne.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                setIndicator(tabLayoutOne, 6, 6);
            }
        }, 100);
        pageAdapter.notifyDataSetChanged();
    }

    private MyFragmentPageAdapter pageAdapter;
    /**
     * Holds only the custom report page.
     */
    private List<Fragment> fragmentsTwo = new ArrayList<>();
    @ViewInject(R.id.tab_report_layout_two)
    private TabLayout tabLayoutTwo;

    /**
     * 加载定制专报
     */
    private void initDataTwo() {
        titleTwo = new ArrayList<>();
        //初始化title
        titleTwo.add("决策专报");
        // Built like initDataOne but with one page, so this group has a single tab.
        pageAdapterTwo = new MyFragmentPageAdapter(getChildFragmentManager());
        ReportCustomFragment reportCustomFragment = ReportCustomFragment.newInstance();
        fragmentsTwo.add(reportCustomFragment);
        reportCustomFragment.setTitleLine(titleLineOne);
        pageAdapterTwo.setFragments(fragmentsTwo);
        pageAdapterTwo.setTitle(titleTwo);

        if (externalSkin) {
            tabLayoutTwo.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayoutTwo.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
        mVpShowContentTwo.setAdapter(pageAdapterTwo);
        tabLayoutTwo.setupWithViewPager(mVpShowContentTwo);
        tabLayoutTwo.setTabMode(TabLayout.MODE_FIXED);
        // Posted 50 ms later with 16 dip margins; the one tab spans the whole strip and the
        // margins narrow it from both ends, giving 32 px per side at density 2.0.
        tabLayoutTwo.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                setIndicator(tabLayoutTwo, 16, 16);
            }
        }, 50);
        pageAdapterTwo.notifyDataSetChanged();
    }

    private MyFragmentPageAdapter pageAdapterTwo;
    @ViewInject(R.id.vp_show_content)//日周月tab内容
    private ViewPager mVpShowContentOne;
    @ViewInject(R.id.vp_show_content_two)//年报-定制专报tab内容
    private ViewPager mVpShowContentTwo;
    @ViewInject(R.id.img_report)
    private ImageView imgChoiceReport;//切换tab
    @ViewInject(R.id.lil_report_one)
    private LinearLayout lilReportOne;
    @ViewInject(R.id.lil_report_two)
    private LinearLayout lilReportTwo;
    @ViewInject(R.id.tv_report_condition)
    private TextView tvReportCondition;//筛选

    @Override
    protected void onViewReady() {
        super.onViewReady();
        imgChoiceReport.setOnClickListener(this);
        tvReportCondition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_report:
                // Flips first, then shows the group matching the new value: false shows
                // lilReportOne with icon_report_one, and true shows lilReportTwo with
                // icon_report_two.
                isGroupTwoShown = !isGroupTwoShown;
                if (!isGroupTwoShown) {
                    imgChoiceReport.setImageResource(R.mipmap.icon_report_one);
                    lilReportOne.setVisibility(View.VISIBLE);//日周月报
                    lilReportTwo.setVisibility(View.GONE);//年报决策定制专报
                } else {
                    imgChoiceReport.setImageResource(R.mipmap.icon_report_two);
                    lilReportOne.setVisibility(View.GONE);//日周月报
                    lilReportTwo.setVisibility(View.VISIBLE);//年报决策定制专报
                }
                break;
            case R.id.tv_report_condition://筛选
                // Reuses mIntent; the screening result returns to onActivityResult under
                // REQUEST_CODE_REPORT_SCREEN_ACTIVITY.
                mIntent.setClass(getActivity(), ReportScreeningActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(mIntent, CommonConstants.REQUEST_CODE_REPORT_SCREEN_ACTIVITY);
                break;
        }
    }

    /**
     * 设置下标的宽度
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, final int leftDip, int rightDip) {
        // getDeclaredField searches only the exact runtime class of tabs, not its superclasses,
        // for the private mTabStrip field that holds the LinearLayout parenting the tab views.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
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
        // Dip values are converted with the system display metrics, so 16 dip at density 3.0 gives
        // 48 px; the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        // Each tab gets width 0 with weight 1, so all tabs share the strip width equally, and its
        // padding is cleared so only the margins set the gap on each side.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 从筛选界面选择的日期
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "requestCode============" + requestCode);
        // Only logs the year and month ids; requestCode is not checked, so any result carrying
        // data is handled the same way.
        if (data!=null && !data.getExtras().equals("")) {//防止返回键崩溃
            LogUtils.e(TAG, "onActivityResult.(\"mYear_id\")=========" + data.getExtras().getString("mYear_id"));
            LogUtils.e(TAG, "onActivityResult.(\"mMonth_id\")==" + data.getExtras().getString("mMonth_id"));
        }
    }

    @Override
    public void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lists built in initDataOne and initDataTwo. The skin receiver is
        // unregistered only inside the innermost branch, reached when fragments, title, fragmentsTwo
        // and titleTwo are all still set.
        if (fragments != null) {
            if (fragments != null) {
                fragments.clear();
                // Nulling each field makes a repeated onDestroy skip its branch instead of
                // clearing again.
                fragments = null;
            }
            if (title != null) {
                title.clear();
                title = null;
                if (fragmentsTwo != null) {
                    if (fragmentsTwo != null) {
                        fragmentsTwo.clear();
                        fragmentsTwo = null;
                    }
                    if (titleTwo != null) {
                        titleTwo.clear();
                        titleTwo = null;
                        localBroadcastManager.unregisterReceiver(skinReceiver);
                    }
                }

            }
        }
    }

}
