/*
 * Decides where the app goes after a two-second splash: the intro guide on first run, an automatic
 * login when credentials are saved, or the login screen otherwise. initSkinState schedules that
 * decision through a handler and reads saved account, password and auth token. It also fires a
 * version check whose data MainActivity later reads. goLogin saves the new token and credentials,
 * sets global state and opens MainActivity when login succeeds. Every failure path opens
 * LoginActivity.
 */
package com.example.jlzg.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.LoginResponse;
import com.example.jlzg.modle.response.SysVerInfoResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.LoginService;
import com.example.jlzg.presenter.service.SysVerInfoService;
import com.example.jlzg.utils.AppNameUtil;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.LoginActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    /**
     * Stay null unless saved under "userInfo"; both being non-null is what triggers automatic
     * login.
     */
    private String account ;
    private String password;


    private SharedPreferences sp=null;
    private SharedPreferences spAuth=null;
    private String usaerAuth ="";


    /**
     * Static handler with a weak reference, so the delayed message does not hold the activity in
     * memory. onDestroy also removes the pending message.
     */
    private final Handler mHandler = new MyHandler(this);


    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;
        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("TAG","..msg======="+msg.toString());
            if (mActivity.get() != null) {
                // Message 1 is the one posted with a 2000 ms delay in initSkinState; other codes
                // are ignored.
                switch (msg.what) {
                    case 1:
                        mActivity.get().showNextScreen();
                        break;
                }
            }
        }
    }
    public void showNextScreen() {
        // The "isfirst" flag defaults to false, so a fresh install goes to the guide once. The
        // flag is set to true before this activity finishes, so later launches skip the guide.
        SharedPreferences guidePrefs = getSharedPreferences("guide", Context.MODE_PRIVATE);
        boolean guideShown = guidePrefs.getBoolean("isfirst", false);
        if(!guideShown){
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            SharedPreferences.Editor editor = getSharedPreferences("guide", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isfirst", true);
            editor.commit();
            SplashActivity.this.finish();
        }else{
            //account不为空 跳过了登录这一步。
            if (account != null && password != null) {
                // Passes the stored auth token too, which is "" when none was saved.
                goLogin(account,password,usaerAuth,baseApp.registrationID,"app");
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                SplashActivity.this.finish();

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        // The delay starts before the preferences are read. The reads below run synchronously in
        // this method, so account and password are set before showNextScreen runs.
        mHandler.sendEmptyMessageDelayed(1, 2000);

        sp=this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        // Passing the field as the default keeps it null when no value was stored.
        account =sp.getString("account", account);
        password = sp.getString("password",password);


        spAuth=this.getSharedPreferences("userAuth", Context.MODE_PRIVATE);
        usaerAuth = spAuth.getString("usaerAuth",usaerAuth);

        LogUtils.e(className,"----getVersionCode--------"+AppNameUtil.getVersionCode(this));
        LogUtils.e(className,"----getVersionName--------"+AppNameUtil.getVersionName(this));
        LogUtils.e(className,"----account--------"+account);
        // Runs in the background alongside the splash delay. Its result is stored on the
        // application object, not handled here.
        getSysVerInfo(AppNameUtil.getVersionName(this),"appNormal","app");
    }
    public void goLogin(String account,String password,String usaerAuth,String registrationID,String source) {
        RetrofitPresenter.request(RetrofitPresenter.createApi(LoginService.class)
                        .getLogin(account, password,usaerAuth,registrationID,source),
                new RetrofitPresenter.IResponseListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LogUtils.e(className,"登录返回值====="+response.toString());
                try{
                    LogUtils.e(className,"mLoginResponse.toString()==="+response.toString());
                    // Login counts as successful only when an auth token is present and status
                    // equals 1; anything else goes to LoginActivity with a message.
                    if (response.getAuth() != null&&response.getStatus()==1) {
                        // A null permission list throws here. The catch below handles that and
                        // sends the user to LoginActivity.
                        LogUtils.e(className,"mLoginResponse.getInitPerms()==="+response.getInitPerms().toString());
                        LjApplication.getInstance().baseLogin.add(response);
                        ToastUtils.showShortMessage(SplashActivity.this,response.getMessage());
                        ////权限  //根据获取init_perms的值来判断是否赋予了对应权限
                        for(int i=0;i<=response.getInitPerms().size()-1;i++){
                            if(response.getInitPerms().get(i).getValue().equals("EPR分析"))
                            {
                                LjApplication.getInstance().IS_EPR_PESS=true;
                            }
                            if(response.getInitPerms().get(i).getValue().equals("前置风评"))
                            {
                                LjApplication.getInstance().IS_QZ_PESS=true;
                            }
                        }
                        //获取的是全局可以使用的信息
                        CommonConstants.UserId=response.getUser_id();
                        // The token is saved in three places: the global constant for requests
                        // (used for logout by MainActivity), this field, and the "userAuth"
                        // preferences for the next launch.
                        CommonConstants.UserAuth=response.getAuth();
                        SplashActivity.this.usaerAuth=response.getAuth();
                        SharedPreferences.Editor  sharedata = spAuth.edit();
                        sharedata.putString("usaerAuth", SplashActivity.this.usaerAuth);
                        sharedata.putBoolean("auto", true);
                        sharedata.commit();

                        // Saves the credentials that just worked, so the next launch can log in
                        // automatically again.
                        SharedPreferences.Editor  sharedata1 =sp.edit();
                        sharedata1.putString("account", account);
                        CommonConstants.mLoginAccount = account;
                        LogUtils.e(className, "登录账号account=====" + CommonConstants.mLoginAccount);
                        sharedata1.putString("password", password);
                        sharedata1.putBoolean("auto", true);
                        sharedata1.commit();//存入数据

                        LogUtils.e(className, "getAccount==" + LjApplication.getInstance().baseLogin.get(0).getAccount());
                        LogUtils.e(className, "getUser_id==" + LjApplication.getInstance().baseLogin.get(0).getUser_id());

                        goMain();
                    } else {
                        // Uses the server message when it is non-empty, and a fixed fallback text
                        // otherwise.
                        if(response.getMessage()!=null&&!response.getMessage().equals("")){
                            ToastUtils.showShortMessage(SplashActivity.this, response.getMessage());
                        }else{
                            ToastUtils.showShortMessage(SplashActivity.this, "登录异常...");
                        }
                        Intent mIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                } catch (Exception e) {
                    LogUtils.e(className, e.getMessage());
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onFail(String result) {
                LogUtils.e(className, "result==="+result);
                // Only one particular failure text gets a toast. Every failure still ends on
                // LoginActivity.
                if(result.equals("请求失败")){
                    ToastUtils.showShortMessage(SplashActivity.this, "登录失败");
                }
                Intent mIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
    }

    private  void getSysVerInfo(String appVersion,String appType,String source){
        RetrofitPresenter.request(RetrofitPresenter.createApi(SysVerInfoService.class).getSysVerInfo(appVersion,appType, source),
                new RetrofitPresenter.IResponseListener<SysVerInfoResponse>() {
            @Override
            public void onSuccess(SysVerInfoResponse response) {
                LogUtils.e(className,"系统版本==="+response.toString());

                // Leaves mSysVerInfo untouched when there is no data, so MainActivity shows no
                // update dialog.
                if(response.getData()!=null)
                {
                    LjApplication.getInstance().mSysVerInfo=response.getData();
                }

            }
            @Override
            public void onFail(String result) {
                //没有返回data 或者网络异常
                LogUtils.e(className,"mResult================"+result.toString());

            }
        });
    }

    private void goMain() {
        Intent mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
    @Override
    protected boolean isSlideBackEnabled() {
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending message, so showNextScreen cannot run after this activity is gone.
        mHandler.removeMessages(1);
    }
}
