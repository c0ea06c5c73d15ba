/*
 * Shows the signed-in user's account details: the user name, registration time and end time come
 * from the first entry of baseApp.baseLogin, and the account text comes from
 * CommonConstants.mLoginAccount. initSkinState sets the title bar and then fills the fields
 * through initData, all in one synchronous pass. onClick closes the screen from the back icon, and
 * the skin manager is attached in onResume and detached in onPause.
 */
package com.example.jlzg.view.activity.me;

import android.view.View;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 项目名称: JLZG
 * 类描述:   账号信息
 */
public class AccountInfoActivity extends BaseActivity {

    /**
     * Bound by xUtils view injection to the ids in activity_account_info; initData writes all four
     * of these text views.
     */
    @ViewInject(R.id.tv_register_time)
    private TextView tvRegisterTime;

    @ViewInject(R.id.tv_end_time)
    private TextView tvEndTime;

    @ViewInject(R.id.tv_username)
    private TextView tvUserName;

    @ViewInject(R.id.tv_account)
    private TextView tvAccount;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        setTitle(R.string.me_account, R.mipmap.icon_back, 0, this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog is shown and then dismissed in the same synchronous call on either branch, so
        // it only flashes and never waits on any loading.
        ProgressDialogUtil.showProgressDialog(this,getString(R.string.loading));
        //得到登录数据(只取集合里第一个元素)
        if (baseApp.baseLogin != null && baseApp.baseLogin.size() > 0) {
            ProgressDialogUtil.dismissProgressDialog();
            tvUserName.setText(baseApp.baseLogin.get(0).getAccount());
            tvRegisterTime.setText(baseApp.baseLogin.get(0).getRegisterTime());
            // Unlike the other three fields, the account text is read from CommonConstants, not
            // from the login list entry.
            tvAccount.setText(CommonConstants.mLoginAccount);
            tvEndTime.setText(baseApp.baseLogin.get(0).getEndTime());
        } else {
            // With no login data the text views keep whatever the layout gives them; only the list
            // and the account constant are logged.
            ProgressDialogUtil.dismissProgressDialog();
            LogUtils.e(className, "baseLogin=========" + baseApp.baseLogin);
            LogUtils.e(className, "getLoginAccount===" + CommonConstants.mLoginAccount);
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
    protected void onResume() {
        super.onResume();
        // Attaching on resume and detaching on pause keeps this activity registered with the skin
        // manager only while it is in the foreground.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkinManager.getInstance().detach(this);
    }
}
