/*
 * App-wide static values: Handler message codes, broadcast and EventBus action strings, request
 * codes for activity results, report-type strings, date formats, a download path and paging size.
 * A few fields are mutable statics: mLoginAccount, UserAuth and UserId are cleared by
 * LjApplication.clearAppData, and LOAD_SIZE is not final.
 */
package com.example.jlzg.constant;

import android.os.Environment;

import java.text.SimpleDateFormat;

/**
 * Descrip = 所有常量的定义
 */

public class CommonConstants {

    /**
     * Message codes 1 to 3. None of the MSG_* values in this class repeat, so a Handler switching
     * on them reaches one case per constant.
     */
    public static final int MSG_FINISH_ACTIVITY = 0X01;//删除
    public static final int MSG_START_FL_ACTIVITY = 0X02;//添加
    public static final int MSG_START_FW_ACTIVITY = 0X03;

    /**
     * Intent action strings. Each value equals its constant's name, which keeps senders and
     * receivers matched only when both use these constants.
     */
    public static final String ACTION = "TERMSCREEN_ACTION";
    public static final String ACTION_SKIN_TRUE = "ACTION_SKIN_TRUE";
    public static final String ACTION_SKIN_FALSE = "ACTION_SKIN_FALSE";
    public static final String ACTION_LOGIN_OUT = "ACTION_LOGIN_OUT";
    public static final String ACTION_CLOSE_NONET = "ACTION_CLOSE_NONET";
    public static final String FROM_WHERE = "FROM_WHERE";

    /**
     * The values 1000, 1001, 100, 1002, 1003 and 1004 continue the distinct MSG_* set, so none
     * clashes with 1 to 3 above.
     */
    public static final int MSG_DELAY_TIME = 1000;
    public static final int MSG_DELAY_ONE_SECOND = 1001;
    public static final int MSG_DELAY_LOADTIME = 100;
    public static final int MSG_DELAY_SEND = 1002;

    /**
     * The MSG_REFRESH_* codes below continue this numbering from 1005 to 1010.
     */
    public static final int MSG_DELAY_LOADSS = 1003;
    public static final int MSG_DELAY_LOADFA = 1004;
    //==================================全局获取用户信息===================================
    //登录成功 的用户账号
    public static String mLoginAccount;
    //连接超时（秒）
    public static final int TIMEOUT_CONNECTION = 15;
    //读取超时（秒）
    public static final int TIMEOUT_READ = 15;


    /**
     * EventBus action key. Like the other action strings, its text is its own name.
     */
    public final static String EVENTBUSACTION = "EVENTBUSACTION";//接收通知

    /**
     * Codes 1005 to 1010 carry on from MSG_DELAY_LOADFA (1004), so they stay distinct from every
     * earlier MSG_* value.
     */
    public static final int MSG_REFRESH_ANALYZE_MEDIA_LOADFA = 1005;
    public static final int MSG_REFRESH_ANALYZE_TREND_LOADFA = 1006;
    public static final int MSG_REFRESH_WEEK_CHATNOT_LOADFA = 1007;
    public static final int MSG_REFRESH_WEEK_CHATALL_LOADFA = 1008;
    public static final int MSG_REFRESH_HOME_MEDIA_LOADFA = 1009;
    public static final int MSG_REFRESH_HOME_WEEK_LOADFA = 1010;

    // ==================================皮肤调整广播=======================
    public final static String EVENTBUS_FEELING_WARNING_ACTION = "EVENTBUS_FEELING_WARNING_ACTION";//接收通知

    /**
     * Integer counterpart of the string action above. At 520 it lies outside the 420 to 425 range
     * used by the DEL_* codes, so the two never collide.
     */
    public final static int EVENTBUS_FEELING_WARNING_ACTION_INT = 520; //接收通知

    /**
     * Action key whose value is its own name, as with the other action strings.
     */
    public final static String RELOAD_NET_DATA = "RELOAD_NET_DATA";
    //==================================暂无联网广播=======================
    /***** 删除日报时候 *************/
    public final static int DEL_DAILY_WORD = 420;
    /***** 删除周报时候 *************/
    public final static int DEL_WEEKLY_WORD = 421;
    /***** 删除月报时候 *************/
    public final static int DEL_MONTHLY_WORD = 422;
    /***** 删除季报时候 *************/
    public final static int DEL_QUARLY_WORD = 423;
    /***** 删除半年报时候 *************/
    public final static int DEL_SEMIYEAR_WORD = 424;
    /***** 删除年报时候 *************/
    public final static int DEL_ANNUAL_WORD = 425;
    //运营平台客户端ID
    public final static String CLIENT_ID = "YOUR_CLIENT_ID";
    //运营平台客户端密码
    public final static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    //==================================requestCode===================================
    //请求更新文章或直播列表RequestCode
    public final static int REQUEST_CODE_FRAGMENT_DETAIL = 400;
    /**
     * 右侧滑动搜索页面
     */
    public final static int REQUEST_CODE_SEARCH_ACTIVITY = 309;

    /**
     * 右侧滑动更多页面
     */
    public final static int REQUEST_CODE_LOGIN_ACTIVITY = 401;

    /**
     * 右侧滑动终端回复页面
     */
    public final static int REQUEST_CODE_REPORT_SCREEN_ACTIVITY = 402;
    /**
     * Has the same value, 402, as REQUEST_CODE_REPORT_SCREEN_ACTIVITY, and 403 is likewise shared
     * by two constants, so a result check against either constant of a pair matches both.
     */
    public final static int REQUEST_CODE_TERMSCREEN_ACTIVITY = 402;

    /**
     * 右侧滑动更多页面
     */
    public final static int REQUEST_CODE_MOER_TERMSCREEN_ACTIVITY = 403;

    /**
     * 分析-舆情传播
     */
    public final static int REQUEST_ANALYZE_MEDID_FRAGMENT = 403;
    /**
     * 分析-设置
     */
    public final static int REQUEST_ANALYZE_SETUP_FRAGMENT = 404;
    /**
     * 分析-舆情走势
     */
    public final static int REQUEST_ANALYZE_TREND_FRAGMENT = 405;

    /**
     * 媒体发布
     */
    public final static int REQUEST_MEDID_RELEASE_FRAGMENT = 406;
    /**
     * 实时事件
     */
    public final static int REQUEST_REAL_TIMEFELLS_FRAGMENT = 407;
    /**
     * 周报 周报-新增舆情
     */
    public final static int REQUEST_MWEEK_CHATALL_FRAGMENT = 408;
    /**
     * 周报 周报-正负舆情
     */
    public final static int REQUEST_MWEEK_CHATNOT_FRAGMENT = 409;
    /**
     * 周报 周报-全区位置
     */
    public final static int REQUEST_MWEEK_TENDENCY_FRAGMENT = 410;

    /**
     * 报告 年报
     */
    public final static int REQUEST_REPORT_ANNUAL_FRAGMENT = 411;
    /**
     * 报告 日报
     */
    public final static int REQUEST_REPORT_DAILY_FRAGMENT = 412;
    /**
     * 报告 月报
     */
    public final static int REQUEST_REPORT_MONTHLY_FRAGMENT = 413;
    /**
     * 报告 季报
     */
    public final static int REQUEST_REPORT_QUARLY_FRAGMENT = 414;
    /**
     * 报告 半年报
     */
    public final static int REQUEST_REPORT_SEMIYEAR_FRAGMENT = 415;
    /**
     * 报告 周报
     */
    public final static int REQUEST_REPORT_WEEKLY_FRAGMENT = 416;

//===============================requestSource=================================
    //请求来源
    public final static String requestSource = "app";
    //舆情日报
    public final static String dayReport = "dayReport";
    //舆情周报
    public final static String weekReport = "weekReport";
    //舆情月报
    public final static String monthReport = "monthReport";
    //舆情季度
    public final static String seasonReport = "seasonReport";
    //舆情半年
    public final static String halfYearReport = "halfYearReport";
    //舆情年报
    public final static String yearReport = "yearReport";
    //自定义时间
    public final static String custom = "custom";

    //发布终端
    public static String UserAuth = null;


    /**
     * Permission request code 1113, outside the 309 to 416 range of the activity request codes.
     */
    public final static int PERMISSION_EXTERNAL_STORAGE = 1113; // 外部存储的权限

    /**
     * String key whose text is its own name.
     */
    public static final String UPLOAD_APK = "UPLOAD_APK";

    /**
     * Uses the default locale and 24-hour HH, with two spaces between the date and time parts, so
     * formatted output contains both spaces.
     */
    public final static SimpleDateFormat TEST_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    public final static SimpleDateFormat TEST_DATE_YESR_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The year, month and day characters are literal text between the numeric fields.
     */
    public final static SimpleDateFormat TEST_DATE_YESRD_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");


    /**
     * Two constant strings for an all-day time range: this one has equal start and end times, and
     * the next one ends at 23:59.
     */
    public static final String ALL_DAY_TIME_ONE = "00:00-00:00";
    public static final String ALL_DAY_TIME_TWO = "00:00-23:59";
    /**
     * Two label names, read by index 0 and 1.
     */
    public static final String[] EventLabName = {"师风师德", "校园安全"};


    /**
     * 下载路径
     */
    public final static String REPORT_FILE_PATH = Environment.getExternalStorageDirectory() + "/Example_Reports/";

    //分页数量
    public static int LOAD_SIZE = 10;
    /**
     * clearAppData sets this back to 0, the same value it starts with.
     */
    public static int UserId = 0;

}
