/*
 * Hosts the five-tab main screen after login and manages its session lifetime. initSkinState wires
 * the tab bar to fragments through FragmentSwitchTool and opens the home tab. If SplashActivity
 * stored version info, it shows the update dialog. It also binds LocalService and registers a
 * local receiver that closes this screen on a logout broadcast. A second Back press within two
 * seconds sends a logout request; on success it clears app data and ends the process. onDestroy
 * unbinds the service and unregisters the receiver that initSkinState set up.
 */
package com.example.jlzg.view.activity;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.R;
import com.example.jlzg.base.BaseActivity;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.LogoutResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.LogoutService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.account.UpVersionDialogActivity;
import com.example.jlzg.view.fragment.AnalyzeFragment;
import com.example.jlzg.view.fragment.HomeFragment;
import com.example.jlzg.view.fragment.MineFragment;
import com.example.jlzg.view.fragment.MoreFragment;
import com.example.jlzg.view.fragment.ReportFragment;
import com.example.jlzg.view.receiver.LocalService;
import com.example.jlzg.view.widgets.FragmentSwitchTool;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseActivity {

    @ViewInject(R.id.lil_home)
    private LinearLayout lilHome;
    @ViewInject(R.id.lil_report)
    private LinearLayout lilReport;
    @ViewInject(R.id.lil_more)
    private LinearLayout lilMore;
    @ViewInject(R.id.lil_analyze)
    private LinearLayout lilAnaylze;
    @ViewInject(R.id.lil_mine)
    private LinearLayout lilMine;


    @ViewInject(R.id.tv_mine)
    private TextView tvMine;
    @ViewInject(R.id.iv_mine)
    private ImageView ivMine;


    @ViewInject(R.id.iv_home)
    private ImageView ivHome;
    @ViewInject(R.id.tv_home)
    private TextView tvHome;

    @ViewInject(R.id.iv_report)
    private ImageView ivReport;
    @ViewInject(R.id.tv_report)
    private TextView tvReport;


    @ViewInject(R.id.iv_analyze)
    private ImageView ivAnaylze;
    @ViewInject(R.id.tv_analyze)
    private TextView tvAnaylze;


    @ViewInject(R.id.iv_more)
    private ImageView ivMore;
    private FragmentSwitchTool tool;

    /**
     * Local (in-process) broadcast manager; the same instance is used both to register and to
     * unregister mLJReceiver.
     */
    private LocalBroadcastManager broadcastManager;
    private LJReceiver mLJReceiver;
    /**
     * Time of the last Back press that showed the exit hint; 0 at start makes the first press
     * always count as "too long ago".
     */
    private long firstTime =0;
    private  SharedPreferences spKill=null;
    private String strKill="strKill";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initSkinState() {
        super.initSkinState();
        broadcastManager= LocalBroadcastManager.getInstance(getApplicationContext());
        LogUtils.e(className, "登录账号account=====" + CommonConstants.mLoginAccount);
        checkReadWritePermission();
        tool = new FragmentSwitchTool(getSupportFragmentManager(), R.id.fl_content);
        // Clickable tabs, selected-state views and fragment classes are all given in the same
        // order: home, analyze, more, report, mine. A new tab has to be added at the same position
        // in all three calls.
        tool.setClickableViews(lilHome, lilAnaylze, lilMore, lilReport, lilMine);
        tool.addSelectedViews(ivHome, tvHome)
                .addSelectedViews(ivAnaylze, tvAnaylze)
                .addSelectedViews(ivMore)
                .addSelectedViews(ivReport, tvReport)
                .addSelectedViews(ivMine, tvMine);

        tool.setFragments(HomeFragment.class, AnalyzeFragment.class, MoreFragment.class, ReportFragment.class, MineFragment.class);

        // Selects the home tab at startup.
        tool.changeTag(lilHome);

        // mSysVerInfo is filled by SplashActivity's version check only when the server returned
        // data, so a null here means no update dialog.
        if(baseApp.mSysVerInfo!=null){
            startActivity(new Intent(this, UpVersionDialogActivity.class));
        }
        // BIND_AUTO_CREATE starts LocalService if needed; the binding lasts until unbindService in
        // onDestroy.
        bindService(new Intent(this,LocalService.class),conn, Service.BIND_AUTO_CREATE);
        initLJReceiver();
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {//获取sharepreference的对象和获取对象的Editor对象
        super.onPause();
        // Writes to this activity's own private preferences file on every pause, using commit so
        // the write finishes before returning.
        SharedPreferences.Editor sharedata =getPreferences(MODE_PRIVATE).edit();
        sharedata.putString(strKill,strKill);
        sharedata.putBoolean("auto",true);
        sharedata.commit();//存入数据
    }

    /**
     * Only logs connect and disconnect events; the binder is not kept, and the field is passed to
     * both bindService and unbindService.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(className,"onServiceConnected>>>>>>>> 成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(className,"onServiceDisconnected>>>>>>>> 解绑");
        }
    };

    /**
     * Sends the logout request with the given auth token. Success clears app data, finishes, and
     * calls System.exit(0), which ends the whole process. Failure only shows the server message
     * and leaves the app running.
     */
    private void getAccountLogout(String userAuth, String source) {

        RetrofitPresenter.request(RetrofitPresenter.createApi(LogoutService.class).getLogout(userAuth, source),
                new RetrofitPresenter.IResponseListener<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse response) {
                LogUtils.e(className, "mResponse=====" + response.toString());
                baseApp.clearAppData();
                MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onFail(String result) {
                LogUtils.e(className, "mResult===" + result);
                ToastUtils.showShortMessage(MainActivity.this.getApplication(),result);
            }
        });
    }

    //返回键退出本应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms finds spaceTime above 2000, shows the hint, stores 10000
        // and consumes the key. A press at t=11500 gives 1500, so logout is requested and the
        // event still goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//双击退出//间隔2秒，点击返回键退出
            long nowTime = System.currentTimeMillis();
            long spaceTime = nowTime - firstTime;
            if (spaceTime > 2000) {
                ToastUtils.showShortMessage(getApplication(), getString(R.string.exit_app));
                firstTime = nowTime;
                return true;
            }
            getAccountLogout(CommonConstants.UserAuth, "app");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listens only for the "ACTION_LOGIN_OUT" action, so other components can close this screen
     * through the local broadcast manager.
     */
    private void initLJReceiver() {
        mLJReceiver = new LJReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGIN_OUT");
        broadcastManager.registerReceiver(mLJReceiver,intentFilter);
    }
    class LJReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a String throws if the action is null; with the filter above, only the
            // registered action arrives.
            switch (intent.getAction()) {
               case "ACTION_LOGIN_OUT":
                   LogUtils.e(className,"====退出登录");
                   MainActivity.this.finish();
                break;
                default:
                break;
            }
        }
    }

    private void checkReadWritePermission() {

        // Only write permission is checked, but both read and write are requested together under
        // one request code.
        int perm = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (perm != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},CommonConstants.PERMISSION_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void initFiles() {
        // Builds a per-account folder by appending the login account to the report path; mkdirs
        // also creates any missing parent folders.
        File file = new File(CommonConstants.REPORT_FILE_PATH+CommonConstants.mLoginAccount);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_more:
                LogUtils.e(className, "我有被点击么？");
                // Pops the most recent fragment back-stack entry, if any.
                getSupportFragmentManager().popBackStack();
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
        if (tool != null) {
            tool = null;
        }
        LogUtils.e(className,"Main--------------onDestroy");
        // Pairs with bindService in initSkinState; unbinding a connection that was never bound
        // throws, so both calls must stay in place together.
        unbindService(conn);
        if(mLJReceiver!=null){
            LogUtils.e(className,"销毁广播");
            broadcastManager.unregisterReceiver(mLJReceiver);
        }
    }
}
