/*
 * Shows a three-page swipeable intro that leads to the login screen from a button on the last
 * page. initSkinState inflates the pages into mViews and sets up a PagerAdapter that serves those
 * same views. It also finds the login button inside the third page. onInitFinished attaches the
 * click listener to that button, and onClick opens LoginActivity. The skin manager is attached
 * while the screen is resumed.
 */
package com.example.jlzg.view.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.view.activity.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GuideActivity extends BaseActivity {


    /**
     * Page views in display order; the adapter reports this list's size as the page count and
     * indexes it by pager position.
     */
    private List<View> mViews = new ArrayList<>();

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;


    private PagerAdapter mAdapter;

    @ViewInject(R.id.to_Login)
    private ImageView btnLogin;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        viewPager = findViewById(R.id.view_pager);

        LayoutInflater mLi = LayoutInflater.from(this);
        View view1 = mLi.inflate(R.layout.guidance01, null);
        View view2 = mLi.inflate(R.layout.guidance02, null);
        View view3 = mLi.inflate(R.layout.guidance03, null);

        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        // No views are created here: each position maps to the prebuilt view at that index, added
        // on instantiate and removed on destroy, so an evicted page can be re-added later.
        mAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View child = mViews.get(position);
                container.addView(child);
                return child;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViews.get(position));
            }

            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }
        };
        viewPager.setAdapter(mAdapter);
        // The button is searched for in the third page's view, because that page holds it;
        // onInitFinished dereferences this field.
        btnLogin = view3.findViewById(R.id.to_Login);

    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        btnLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_Login:
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing here keeps Back from returning to the intro.
                GuideActivity.this.finish();
                break;
        }
    }


    @Override
    protected boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mViews!=null){
            mViews.clear();
            mViews=null;
            LogUtils.e(className,"释放我了吗？？？？？");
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
