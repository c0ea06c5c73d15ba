/*
 * Hosts five analysis pages in a ViewPager with tabs, and each tab is labelled by the title at the
 * same index. initSkinState sets up the title bar and builds the page and title lists. It passes
 * both lists to MyFragmentPageAdapter, links the tabs to the pager and picks tab text colours for
 * the current skin. The left title icon finishes the screen, and the skin manager is attached from
 * onResume until onPause.
 */
package com.example.jlzg.view.activity.more;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.more.MoreEventAnalysisFragmemt;
import com.example.jlzg.view.fragment.more.MorePlatformDistributionFragmemt;
import com.example.jlzg.view.fragment.more.MoreSchoolRankingsFragmemt;
import com.example.jlzg.view.fragment.more.MoreTrendLineFragmemt;
import com.example.jlzg.view.fragment.more.MoreTypeProblemFragmemt;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 舆情态势: the five "More" pages in tabs under the title bar. The pages belong to this activity's
 * fragment manager, so the event picker that MoreEventAnalysisFragmemt starts for a result
 * answers that page directly.
 */
public class ThematicStudyActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_thematic_study)
    private ViewPager vpThematicStudy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thematic_study;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.thematic_study, R.mipmap.icon_back, 0, this);

        // Titles are matched to pages by index, in the pages' log order 111111 to 5555555.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MorePlatformDistributionFragmemt.newInstance());
        fragments.add(MoreTrendLineFragmemt.newInstance());
        fragments.add(MoreTypeProblemFragmemt.newInstance());
        fragments.add(MoreSchoolRankingsFragmemt.newInstance());
        fragments.add(MoreEventAnalysisFragmemt.newInstance());
        List<String> title = new ArrayList<>();
        title.add("主题分布");
        title.add("舆情走势");
        title.add("问题类型");
        title.add("院校排名");
        title.add("事件分析");

        // FragmentPagerAdapter keeps each visited page's fragment in the manager and only detaches
        // its view off screen, so the five pages keep their state as the tabs change.
        MyFragmentPageAdapter pageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
        pageAdapter.setFragments(fragments);
        pageAdapter.setTitle(title);
        vpThematicStudy.setAdapter(pageAdapter);
        // The tabs are built from the adapter's page titles, so the adapter is set on the pager
        // first.
        tabLayout.setupWithViewPager(vpThematicStudy);
        // externalSkin is inherited and chooses between two colour pairs. In each pair, the first
        // colour is for unselected tab text and the second for the selected tab.
        if (externalSkin) {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tv_chat), getResources().getColor(R.color.test));
        } else {
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean isSlideBackEnabled() {
        // Horizontal swipes turn the pages.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the detach in onPause, so this screen is attached to the skin manager only
        // while it is in the foreground.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
