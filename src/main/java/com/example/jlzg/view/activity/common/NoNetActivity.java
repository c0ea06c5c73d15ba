/*
 * Shows a no-network screen that either sends the user to the system network settings or simply
 * closes. While the activity exists, it listens for a broadcast with the action ACTION_CLOSE_NONET
 * and finishes when one arrives, so other components can close it.
 */
package com.example.jlzg.view.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.utils.NetworkUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 无网络页面
 */

public class NoNetActivity extends BaseActivity {
    @ViewInject(R.id.tv_net_again)
    private TextView tvNetAgain;

    NoNetReceiver noNetReceiver; //广播接受者

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_net;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.not_net_title, R.mipmap.icon_back, 0, this);
        // The receiver is registered here and unregistered in onDestroy; the null check there
        // covers the case where this method never ran.
        initBroadcast();
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        tvNetAgain.setOnClickListener(this);
    }

    /**
     * 初始化广播接收者
     */
    private void initBroadcast() {
        noNetReceiver = new NoNetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_NONET");
        registerReceiver(noNetReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_net_again:
                // Opens the settings screen and finishes at once, so returning from settings does
                // not come back to this page.
                NetworkUtils.startToSettings(this);
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 广播接受者，收到关闭广播后结束页面
     */
    class NoNetReceiver extends BroadcastReceiver {
        /**
         * Any intent that passes the filter closes the page; its extras are not read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noNetReceiver != null) {
            unregisterReceiver(noNetReceiver);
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
