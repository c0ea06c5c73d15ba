/*
 * Application subclass that sets up push registration, preferences, skin loading and crash
 * handling in onCreate, and holds process-wide session state for other classes to read. The
 * runActivity list is filled by addRunActivity and emptied by removeRunActivity, which lets
 * exitApp and clearActivitiesLeaveOne finish activities in bulk. clearAppData resets the login
 * fields here and in CommonConstants and rewrites the stored token and login flag. genericClient
 * builds one OkHttp client on first use and keeps it in a static field. getInstance returns the
 * instance the constructor recorded, which is the application object Android creates before
 * onCreate.
 */
package com.example.jlzg.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.constant.SPConstants;
import com.example.jlzg.modle.entiy.SysVerInfoEntity;
import com.example.jlzg.modle.response.LoginResponse;
import com.example.jlzg.modle.response.MediaReleaseResponse;
import com.example.jlzg.utils.CustomCrashUtils;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.SPUtil;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Descrip = 教师之光上下文控制
 */
public class LjApplication extends Application {
    private static final String TAG = LjApplication.class.getSimpleName();
    public final static boolean ISDEBUG = false;
    /**
     * Shared for the whole process; clearAppData empties it but never replaces it.
     */
    public final static ArrayList<LoginResponse> baseLogin = new ArrayList<>();
    /**
     * Assigned by the constructor, so it holds the framework-created application once the process
     * starts.
     */
    private static LjApplication sInstance = null;
    public boolean isSkinSelected;//是否 选定皮肤
    public static String mLoginAccount;//当前登陆用户账号
    public SharedPreferences spSkin = null;//是否换肤
    public boolean savedSkinSelected;//是否换肤数据
    /**
     * Boxed Booleans start false and clearAppData sets them back to false.
     */
    public Boolean IS_EPR_PESS = false; //是否年报
    public Boolean IS_QZ_PESS = false; //是否区长
    public String seniorKey = null; //班牌秘钥
    public static SysVerInfoEntity mSysVerInfo = null;//app版本信息
    public MediaReleaseResponse mMediaReleaseResponse = null; //当前展示中的媒体发布数据
    /**
     * Kept free of duplicates by addRunActivity, and used in insertion order by
     * clearActivitiesLeaveOne.
     */
    public ArrayList<Activity> runActivity = new ArrayList<>(); //当前打开的activity
    private DisplayMetrics displayMetrics = null; //屏幕信息
    public static String registrationID = null; //极光推送的id
    private static OkHttpClient mOkHttpClient;

    /**
     * Not reassigned anywhere in this class, so getRefWatcher returns this value.
     */
    private RefWatcher refWatcher = RefWatcher.DISABLED;

    //单例模式中获取唯一的LjApplication实例
    public static LjApplication getInstance() {
        // Double-checked: because the constructor already stored this, the outer check is normally
        // non-null and the lock is skipped.
        if (sInstance == null) {
            synchronized (LjApplication.class) {
                if (sInstance == null) {
                    sInstance = new LjApplication();
                }
            }
        }
        return sInstance;
    }

    public LjApplication() {
        sInstance = this;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // The cast requires that the context's application object is an LjApplication, otherwise
        // it throws ClassCastException.
        LjApplication application = (LjApplication) context.getApplicationContext();
        return application.refWatcher;
    }


    /**
     * 创建全局唯一okhttpclient对象
     *
     * @return
     */
    public OkHttpClient genericClient() {
        // The field is static, so the first call builds the client and every later call, on any
        // instance, reuses it.
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }
        // Both timeouts are 15 seconds.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)  //失败重连
                .readTimeout(CommonConstants.TIMEOUT_READ, TimeUnit.SECONDS)
                .connectTimeout(CommonConstants.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();
        return mOkHttpClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //*********************************************极光推送配置************************************************************
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Stored in a static field so other code can read the push device id without a Context.
        registrationID = JPushInterface.getRegistrationID(getApplicationContext()); //JPushushId(设备标示)
        JPushInterface.resumePush(getApplicationContext());//接受推送
        LogUtils.e(TAG, "registrationID==============" + registrationID);
        //**********************************************************************************************************************
        SPUtil.init(this);
        initSkinLoader();
        LogUtils.e(TAG, "onCreate    程序创建的时候执行");
        // sInstance is this object here, because the constructor assigned it.
        CustomCrashUtils.getInstance().init(sInstance);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        LogUtils.e(TAG, "onTerminate    程序终止的时候执行");
        super.onTerminate();
    }


    private void initSkinLoader() {
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
        try {
            spSkin = getSharedPreferences("isSkin",
                    Context.MODE_PRIVATE);
            // The default passed is isSkinSelected, which is still false at this point, so a
            // missing key yields false.
            savedSkinSelected = spSkin.getBoolean("isSkinSelected", isSkinSelected);
            LogUtils.e("LjApplication", "=-savedSkinSelected=============" + savedSkinSelected);

        } catch (Exception e2) {
            // On failure only a log is written: spSkin may stay null and savedSkinSelected stays
            // false.
            LogUtils.e("LjApplication", "=-getMessage=======77======"
                    + e2.getMessage());
        }
    }

    //对activity 的统一添加
    public void addRunActivity(Activity mActivity) {
        // runActivity is public and could be set to null from outside, so the list is recreated
        // before use.
        if (runActivity == null) {
            runActivity = new ArrayList<>();
        }
        // The contains check prevents duplicates, so each activity appears in the list once.
        if (!runActivity.contains(mActivity)) {
            runActivity.add(mActivity);
        }
    }


    //对activity 的移除
    public void removeRunActivity(Activity mActivity) {
        if (runActivity != null) {
            runActivity.remove(mActivity);
        }
    }

    public void exitApp() {

        if (runActivity != null) {
            for (Activity mActivity : runActivity) {
                // Each tracked activity is asked to finish before the process is killed below.
                mActivity.finish();
            }
        }

        // Ends this process immediately, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());//进程id
    }

    /**
     * Descrip= 清空全部Activity ,留下最后一个；
     */
    public void clearActivitiesLeaveOne() {
        // The bound size - 1 spares the last-added activity: with three entries, indexes 0 and 1
        // finish and index 2 stays. With an empty list the bound is -1 and the loop does not run.
        for (int i = 0; i < runActivity.size() - 1; i++) {
            if (runActivity.get(i) != null) {
                runActivity.get(i).finish();
            }
        }
        // Finished activities are not removed from runActivity here; the list is only emptied by
        // removeRunActivity calls.
        clearAppData();
    }

    /**
     * 应用退出 清除全局数据
     */
    public void clearAppData() {
        // The list is emptied in place because the field is final and shared.
        baseLogin.clear();
        mMediaReleaseResponse = null;
        CommonConstants.mLoginAccount = null;
        CommonConstants.UserAuth = null;
        CommonConstants.UserId = 0;
        IS_EPR_PESS = false;
        IS_QZ_PESS = false;
        seniorKey = null;
        // The token is overwritten with an empty string rather than removed, and the login flag is
        // stored as false.
        SPUtil.put(SPConstants.KEY_TOKEN, "");
        SPUtil.put(SPConstants.IS_LOGINED, false);
        mSysVerInfo = null;
    }


    /**
     * 获取当前设备的屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        // The first call caches the metrics object; later calls read widthPixels from that cached
        // object.
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 设置当前设备的屏幕信息
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * The application process is going to the background
     * 自己的处理事件
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN and the higher background levels pass this check, while the lower RUNNING_*
        // levels sent during foreground pressure do not, so database memory is freed only once the
        // UI is hidden.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory();// 强制释放数据库占用
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
