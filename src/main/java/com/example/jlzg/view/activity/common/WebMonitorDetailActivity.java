/*
 * Shows a web page in a WebView under the app's skinned title bar. The address comes from the
 * launching intent's "url" extra and is loaded once, while the skin state is set up. The left
 * title icon closes the screen. The skin manager is attached from onResume until onPause.
 */
package com.example.jlzg.view.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 网页版详情: the monitored item's original page (extra "url") in a WebView.
 */
public class WebMonitorDetailActivity extends BaseActivity {

    @ViewInject(R.id.wv_monitor_detail)
    private WebView wvMonitorDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_monitor_detail;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.monitor_detail, R.mipmap.icon_back, 0, this);
        // Scripts are off in a WebView by default, so without this, pages that rely on them would
        // not run them.
        wvMonitorDetail.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of a browser.
        wvMonitorDetail.setWebViewClient(new WebViewClient());
        // The intent must carry extras, because getExtras() returns null when there are none.
        wvMonitorDetail.loadUrl(getIntent().getExtras().getString("url"));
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
