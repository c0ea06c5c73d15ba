package com.example.jlzg.constant;

public class HttpConstants {


    /**
     * Always returns the fixed base URL, which ends with a slash.
     */
    public static String getDomain(){
        return APP_API_DOMAIN;
    }
    //正式
    public static final String APP_API_DOMAIN = "https://app.example/api/";

    //服务器异常、超时
    public static enum HttpStatus{
        ServerFail,
        LogicFail,
        LogicSuccess,
        TimeOut
    }
}
