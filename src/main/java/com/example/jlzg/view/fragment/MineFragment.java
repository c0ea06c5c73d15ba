/*
 * Backs the "mine" tab. It shows the logged-in account's name, registration time and end time,
 * read from the shared application object, and turns taps on its rows into launches of the
 * account, message, download, help, update, skin and password activities. On setup it sends the
 * user to LoginActivity and finishes the host activity when no login account is set. It also
 * requests system version info whenever the application has none cached. The exit row shows a
 * progress dialog and calls the logout service; only a successful reply clears app data, opens the
 * login screen, broadcasts ACTION_LOGIN_OUT locally and finishes the host.
 */
package com.example.jlzg.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseFragment;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.LogoutResponse;
import com.example.jlzg.modle.response.SysVerInfoResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.LogoutService;
import com.example.jlzg.presenter.service.SysVerInfoService;
import com.example.jlzg.utils.AppNameUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ProgressDialogUtil;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.me.AccountInfoActivity;
import com.example.jlzg.view.activity.me.ChangePasswordActivity;
import com.example.jlzg.view.activity.me.HelpCenterActivity;
import com.example.jlzg.view.activity.me.LoadownDelActivity;
import com.example.jlzg.view.activity.me.MessageListActivity;
import com.example.jlzg.view.activity.me.SkiningActivity;
import com.example.jlzg.view.activity.me.UpdataVersionActivity;

import org.xutils.view.annotation.ViewInject;

public class MineFragment extends BaseFragment implements ITabFragment {

    @ViewInject(R.id.myself_cccount)
    private RelativeLayout mRltMeAcccount;
    @ViewInject(R.id.myself_message)
    private RelativeLayout mRltMeMessage;
    @ViewInject(R.id.myself_download)
    private RelativeLayout mRltMeDownload;
    @ViewInject(R.id.myself_help)
    private RelativeLayout mRltMeHelp;
    @ViewInject(R.id.myself_update)
    private RelativeLayout mRltMeUpdate;
    @ViewInject(R.id.myself_skining)
    private RelativeLayout mRltMeskining;
    @ViewInject(R.id.myself_setting)
    private RelativeLayout mRltMeSetting;
    @ViewInject(R.id.myself_exit)
    private RelativeLayout mRltMeExit;
    /**
     * Badge on the message row; it is set INVISIBLE (keeping its space) once the message list is
     * opened, and nothing in this class shows it again.
     */
    @ViewInject(R.id.tv_myself_state)
    private TextView mTvMessageState;
    @ViewInject(R.id.myself_me_tv_nick)
    private TextView mTvNick;
    @ViewInject(R.id.myself_me_tv_sttime)
    private TextView mTvStartTime;
    @ViewInject(R.id.myself_me_tv_stoptime)
    private TextView mTvStopTime;

    /**
     * Reused for the login-screen intent built both on setup and after a successful logout.
     */
    private Intent mIntent;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Only logs the visibility flag; nothing is reloaded when the tab becomes visible again.
        super.onVisibilityChanged(isVisible);
        if (isVisible)
            LogUtils.e(TAG, "isVisible=可见且是第一次加载=" + isVisible);
        else
            LogUtils.e(TAG, "isVisible==可见 但不是第一次加载=" + isVisible);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        ProgressDialogUtil.showProgressDialog(getContext().getApplicationContext(), getString(R.string.loading));

        // A null login account means there is no session: the login screen opens with
        // FROM_WHERE=true, app data is cleared and the host is asked to finish, but the rest of
        // this method still runs afterwards.
        if (CommonConstants.mLoginAccount == null) {
            mIntent = new Intent(mContext, LoginActivity.class);
            mIntent.putExtra("FROM_WHERE", true);
            startActivity(mIntent);
            baseApp.clearAppData();
            getActivity().finish();
        }

        //获取系统版本信息
        if (baseApp.mSysVerInfo == null) {
            // Reached only while the application has no cached version info, so every setup
            // repeats the request until a successful reply stores data.
            LogUtils.e(TAG, "----getVersionCode--------" + AppNameUtil.getVersionCode(getActivity()));
            LogUtils.e(TAG, "----getVersionName--------" + AppNameUtil.getVersionName(getActivity()));
            // The version name, not the version code, is sent as appVersion, with fixed type and
            // terminal strings; the reply arrives later in getSysVerInfo's listener.
            getSysVerInfo(AppNameUtil.getVersionName(getActivity()), "appNormal", "app");
        }
        //加载登录的账号/注册时间
        try {
            if (baseApp.baseLogin == null || baseApp.baseLogin.size() <= 0) {
                LogUtils.e(TAG, "getAccount========" + baseApp.baseLogin.get(0).getAccount());
                LogUtils.e(TAG, "getRegisterTime===" + baseApp.baseLogin.get(0).getRegisterTime());
                LogUtils.e(TAG, "getLoginAccount===" + CommonConstants.mLoginAccount);
                LogUtils.e(TAG, "getEndTime========" + baseApp.baseLogin.get(0).getEndTime());
            }
            //隐藏
            ProgressDialogUtil.dismissProgressDialog();

            mTvNick.setText(baseApp.baseLogin.get(0).getAccount());
            mTvStartTime.setText("注册时间：" + baseApp.baseLogin.get(0).getRegisterTime());
            mTvStopTime.setText("停用时间：" + baseApp.baseLogin.get(0).getEndTime());

        } catch (Exception e) {
            // Any failure while reading the first login entry is only logged, leaving the labels
            // as the layout defines them; a dialog still open is closed in onPause.
            LogUtils.e(TAG, e.getMessage());
        }

    }

    /***
     * 获取系统版本信息
     */
    private void getSysVerInfo(String appVersion, String appType, String terminal) {
        // On success a non-null data payload is stored in the application singleton's mSysVerInfo,
        // which is what stops onInitViews from asking again; a failure is only logged and leaves
        // the cache null.
        RetrofitPresenter.request(RetrofitPresenter.createApi(SysVerInfoService.class).getSysVerInfo(appVersion, appType, terminal),
                new RetrofitPresenter.IResponseListener<SysVerInfoResponse>() {

            @Override
            public void onSuccess(SysVerInfoResponse mResponse) {
                LogUtils.e(TAG, "系统版本===" + mResponse.toString());
                if (mResponse.getData() != null)
                    LjApplication.getInstance().mSysVerInfo = mResponse.getData();

            }

            @Override
            public void onFail(String msg) {
                LogUtils.e(TAG, "系统版本===" + msg.toString());
            }
        });
    }


    /***
     * 退出登录
     */
    private void getAccountLogout(String mUserAuth, String appType) {
        // The progress dialog shown by the exit click is closed in both callbacks, so no path
        // leaves it open once the request ends.
        RetrofitPresenter.request(RetrofitPresenter.createApi(LogoutService.class).getLogout(mUserAuth, appType),
                new RetrofitPresenter.IResponseListener<LogoutResponse>() {

            @Override
            public void onSuccess(LogoutResponse mResponse) {
                LogUtils.e(TAG, "mResponse=====" + mResponse.toString());

                ProgressDialogUtil.dismissProgressDialog();
                mIntent = new Intent(mContext, LoginActivity.class);
                mIntent.putExtra("FROM_WHERE", true);
                startActivity(mIntent);
                // App data is cleared only after the login screen has been started, and before the
                // logout broadcast goes out.
                baseApp.clearAppData();

                // A fresh local Intent carries the action; LocalBroadcastManager delivers it only
                // to receivers registered inside this app process.
                Intent mIntent = new Intent();
                mIntent.setAction("ACTION_LOGIN_OUT");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);    //发出退出登录广播
                getActivity().finish();
            }

            @Override
            public void onFail(String msg) {
                // On failure the session is kept and the server message is shown as a short toast.
                ProgressDialogUtil.dismissProgressDialog();
                LogUtils.e(TAG, "result===" + msg);
                ToastUtils.showShortMessage(mContext, msg);
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Every row uses this fragment as its listener, so all taps end up in onClick below; the
        // message badge itself gets no listener.
        mRltMeAcccount.setOnClickListener(this);
        mRltMeMessage.setOnClickListener(this);
        mRltMeDownload.setOnClickListener(this);
        mRltMeHelp.setOnClickListener(this);
        mRltMeUpdate.setOnClickListener(this);
        mRltMeSetting.setOnClickListener(this);
        mRltMeExit.setOnClickListener(this);
        mRltMeskining.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.myself_cccount:
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                break;
            case R.id.myself_message:
                // Opening the message list hides the unread badge before the list activity starts.
                mTvMessageState.setVisibility(View.INVISIBLE);
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            case R.id.myself_download:
                startActivity(new Intent(getActivity(), LoadownDelActivity.class));
                break;
            case R.id.myself_help:
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                break;
            case R.id.myself_update:
                startActivity(new Intent(getActivity(), UpdataVersionActivity.class));
                break;
            case R.id.myself_skining:
                startActivity(new Intent(getActivity(), SkiningActivity.class));
                break;
            case R.id.myself_setting:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            // Exit only starts the request; leaving the screen happens in the logout success
            // callback.
            case R.id.myself_exit:
                ProgressDialogUtil.showProgressDialog(getContext().getApplicationContext(), "正在退出登录...");
                // CommonConstants.UserAuth is passed as the auth value, with the app type fixed to
                // "app".
                getAccountLogout(CommonConstants.UserAuth, "app");
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog still open, such as one waiting on a pending request, when
        // the fragment leaves the foreground.
        ProgressDialogUtil.dismissProgressDialog();
    }
}
