package com.example.jlzg.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lewish.changeskin.loader.SkinManager;

import org.xutils.x;

/**
 * Base of the pages: inflates getLayoutId(), binds the @ViewInject fields, then runs
 * onInitViews() and onViewReady(). onVisibilityChanged(true/false) follows the page being shown
 * or hidden, as a ViewPager page (setUserVisibleHint) or as a tab (show/hide); it is only called
 * while the views exist, and once with true when they are created on a visible page.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Whether the external skin is on, shared by all pages; the skin broadcasts' receivers keep it.
     */
    protected static boolean externalSkin;

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected LjApplication baseApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        baseApp = LjApplication.getInstance();
        externalSkin = SkinManager.getInstance().isExternalSkin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitViews();
        onViewReady();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            onVisibilityChanged(!hidden);
        }
    }

    protected abstract int getLayoutId();

    protected void onInitViews() {
    }

    protected void onViewReady() {
    }

    protected void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onClick(View v) {
    }
}
