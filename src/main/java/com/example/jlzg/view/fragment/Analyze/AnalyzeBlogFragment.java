/*
 * Fragment that only supplies its layout resource to BaseFragment, plus a factory that attaches an
 * empty argument Bundle before returning the instance.
 */
package com.example.jlzg.view.fragment.Analyze;

import android.os.Bundle;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;

/**
 * 分析界面--微博
 */
public class AnalyzeBlogFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blog_analyze;
    }

    public static AnalyzeBlogFragment newInstance() {
        Bundle args = new Bundle();
        AnalyzeBlogFragment fragment = new AnalyzeBlogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
