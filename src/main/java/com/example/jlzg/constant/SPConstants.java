package com.example.jlzg.constant;

/**
 * Descrip =  SP 常量
 */

public class SPConstants {
    /**
     * LjApplication.clearAppData resets KEY_TOKEN to an empty string and IS_LOGINED to false on
     * logout.
     */
    public static final String KEY_TOKEN             = "key_token";
    public static final String IS_LOGINED            = "is_logined";
    public static final String KEY_REMEMBER_PWD    = "key_remember";//记住密码
    public static final String KEY_ACCOUNT_MORE = "key_account_more";//多选项账号选择
    public static final String KEY_ACCOUNT           = "account";//我的信息页面用户信息获取
    public static final String KEY_PASSWORD  = "key_password";//记住密码


    public static final String KEY_EXIT_FROM_MYINFO = "key_exit_from_myinfo";//我的页面到登陆页面标识
}
