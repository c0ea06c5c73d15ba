/*
 * Shows a real-time monitoring item built entirely from intent extras, with a button that opens
 * its web page. initData reads title, sourceName, publishDate, content and url, and strips
 * paragraph and highlight-span tags from the content. When LjApplication has a seniorKey, title
 * and body go through KeywordUtil.matcherSearchTitle with the tv_downside color. The web-detail
 * button forwards the received extras to WebMonitorDetailActivity.
 */
package com.example.jlzg.view.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.utils.KeywordUtil;
import com.example.jlzg.utils.LogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 实时监控详情
 */

public class MonitorDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_t)
    private TextView tvTitle;
    @ViewInject(R.id.tv_resource_t)
    private TextView tvResource;
    @ViewInject(R.id.tv_resource_time)
    private TextView tvResourceTime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.btn_web_detail)
    private Button btn_web_detail;

    private Bundle bundle;
    private Intent intent;
    private String url;
    private String sourceName;
    private String publishDate;
    private String title;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_detail;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.monitor_detail, R.mipmap.icon_back, 0, this);
        // The intent is reused for every web-detail click; the bundle created here is replaced by
        // the incoming extras in initData.
        intent = new Intent();
        bundle = new Bundle();
        initData();

    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        btn_web_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_web_detail://网页版详情
                // bundle is the incoming extras bundle, so the web page activity receives all of
                // those extras, with url set again to the value read from them.
                bundle.putString("url", url);
                intent.putExtras(bundle);
                intent.setClass(mContext, WebMonitorDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        bundle = getIntent().getExtras();
        title = bundle.getString("title");
        sourceName = bundle.getString("sourceName");
        publishDate = bundle.getString("publishDate");
        content = bundle.getString("content");
        url = bundle.getString("url");
        LogUtils.e(className, "url===============" + url);
        //标签转换
        String plainContent = content.replace("<p>", "").replace("</p>", "\n        ").replace("<span style=\"highlightcolor\">", "").replace("</span>", "");
        // Only the else branch trims; the texts passed to KeywordUtil keep their surrounding
        // whitespace, including the indent after the last paragraph.
        if (LjApplication.getInstance().seniorKey != null) {
            tvContent.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.tv_downside), plainContent, LjApplication.getInstance().seniorKey));
            tvTitle.setText(KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.tv_downside), title, LjApplication.getInstance().seniorKey));
        } else {
            tvContent.setText(plainContent.trim());
            tvTitle.setText(title.trim());
        }
        tvResource.setText(sourceName);
        tvResourceTime.setText(publishDate);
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
