/*
 * Shows a help centre as a two-page ViewPager: MeAboutFragment first, then MeAboutUsFragment.
 * initSkinState sets the title and builds the page adapter over the fragments list, and onDestroy
 * drops both. The two tab text views are injected, but no click handling for them is set here;
 * onClick only handles the back icon.
 */
package com.example.jlzg.view.activity.me;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.me.MeAboutFragment;
import com.example.jlzg.view.fragment.me.MeAboutUsFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 项目名称: JLZG
 * 类描述:   帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_legal_notice)
    private TextView tvLegalNotice;

    @ViewInject(R.id.tv_about_us)
    private TextView tvAboutUs;

    @ViewInject(R.id.vp_help_center)
    private ViewPager vpHelpCenter;

    /**
     * Built in initSkinState; the adapter takes pages from fragments, so the list order is the
     * page order.
     */
    private MyFragmentPageAdapter pageAdapter;

    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();

        setTitle(R.string.me_help, R.mipmap.icon_back, 0, this);

        //适配器初始化
        pageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
        fragments.add(MeAboutFragment.newInstance());
        fragments.add(MeAboutUsFragment.newInstance());
        // The list is handed over before setAdapter, so the pager's first layout already sees both
        // pages.
        pageAdapter.setFragments(fragments);
        vpHelpCenter.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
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
        // Returning false opts this screen out of BaseActivity's slide-back behaviour.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy the page list is emptied and both references are dropped, so this
        // activity no longer holds the fragment instances.
        if (fragments != null) {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }

            if (pageAdapter != null) {
                pageAdapter = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
