/*
 * Shows one expert-analysis article whose title, source name, publish date and content all arrive
 * as string extras on the starting intent; nothing is fetched here. initSkinState sets up the
 * title bar with a back icon and then fills the four text views. The screen is registered with
 * SkinManager only between onResume and onPause.
 */
package com.example.jlzg.view.activity.analyze;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.utils.LogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 专家分析详情界面
 */

public class AnalyzeDetailActivity extends BaseActivity {

    public String title;
    public String sourceName;
    public String publishDate;
    public String content;

    @ViewInject(R.id.tv_title_analyze)
    private TextView tvTitle;
    @ViewInject(R.id.tv_resource_analyze)
    private TextView tvResource;
    @ViewInject(R.id.tv_resource_time_analyze)
    private TextView tvResourceTime;
    @ViewInject(R.id.tv_content_analyze)
    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analyze_detail;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.analyze_detail, R.mipmap.icon_back, 0, this);
        initData();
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

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // If the activity was started without extras, bundle is null, and the resulting
        // NullPointerException is only logged, leaving all four views unset.
        try {
            title = bundle.getString("title");
            // The source name is read from the key name, unlike MonitorDetailActivity, which uses
            // sourceName.
            sourceName = bundle.getString("name");
            publishDate = bundle.getString("publishDate");
            content = bundle.getString("content");
            tvTitle.setText(title);
            tvResource.setText(sourceName);
            tvResourceTime.setText(publishDate);
            tvContent.setText(content);
        } catch (NullPointerException e) {
            LogUtils.e(className, "" + e.getMessage());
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
