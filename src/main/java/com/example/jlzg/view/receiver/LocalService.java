/*
 * Runs a sticky service that sends a heartbeat request every 100 seconds while it lives. onCreate
 * schedules the runnable on the handler created with the service. Each run checks the network,
 * calls getHeartbeat with the first login's auth token, then posts itself again, and the loop
 * continues until onDestroy removes it. onBind returns a MyBinder whose AIDL methods report this
 * process's id and the service class name.
 */
package com.example.jlzg.view.receiver;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.jlzg.IMyAidlInterface;
import com.example.jlzg.base.LjApplication;
import com.example.jlzg.modle.response.HeartbeatResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.HeartbeatService;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ToastUtils;

/**
 * 本地服务
 */

public class LocalService extends Service {

    private static final String TAG = LocalService.class.getSimpleName();
    /**
     * The interval is in seconds and is multiplied by 1000 for postDelayed, giving 100000 ms.
     */
    private static final int HEARTBEAT_SECONDS = 100;
    MyConn connection;
    MyBinder binder;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //判断是否是网络
            if (NetworkUtils.isNetworkAvailable(LocalService.this)) {
                // Reads index 0 of LjApplication.baseLogin, so a login must have filled that list
                // before the first beat runs.
                getHeartbeat(LjApplication.baseLogin.get(0).getAuth(), "app");
            } else {
                ToastUtils.showShortMessage(LocalService.this,"当前网络不可用...");
            }
            //定时重复执行
            handler.postDelayed(this, HEARTBEAT_SECONDS * 1000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new MyBinder();
        connection = new MyConn();

        // Removing pending callbacks first leaves exactly one run scheduled. The first heartbeat
        // fires 100 seconds after creation, not at once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, HEARTBEAT_SECONDS * 1000);
    }

    //发送心跳
    private void getHeartbeat(String auth, String requestSource) {
        RetrofitPresenter.request(RetrofitPresenter.createApi(HeartbeatService.class).getHeartbeat(auth, requestSource),
                new RetrofitPresenter.IResponseListener<HeartbeatResponse>() {
            @Override
            public void onSuccess(HeartbeatResponse response) {
                LogUtils.e(TAG, "HeartbeatResponse==" + response.getMessage());
            }

            @Override
            public void onFail(String message) {
                // A failure only shows a toast; the next beat still runs on schedule.
                ToastUtils.showShortMessage(LocalService.this, message);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG, "本地服务活了");
        return START_STICKY;//这个参数代表服务死了之后会重新启动
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "服务被干掉了");
        ToastUtils.cancelToast();
        // Without this removal the runnable would keep re-posting itself after the service is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    //绑定远程服务
    static class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG, "绑定上了远程服务");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "远程服务被干掉了");
        }
    }

    /**
     * The binder returned from onBind. As an AIDL stub, it can be called from another process.
     */
    static class MyBinder extends IMyAidlInterface.Stub {

        @Override
        public int getPid() {
            LogUtils.e(TAG,"[LocalService] getPid() ==== "+android.os.Process.myPid());
            // The process id of the process that hosts this service.
            return android.os.Process.myPid();
        }

        @Override
        public String getServiceName() {
            return LocalService.class.getSimpleName();
        }
    }

    public class LocalBinder extends Binder {

        /**
         * 返回当前服务的实例
         * @return
         */
        public LocalService getService(){
            return LocalService.this;
        }
    }


}
