package com.example.jlzg.constant;

public class HttpConstants {


    /**
     * The base URL, ending with a slash: the system property jlzg.api.domain when set (e.g. a local
     * backend stand-in), else the fixed APP_API_DOMAIN.
     */
    public static String getDomain(){
        return System.getProperty("jlzg.api.domain", APP_API_DOMAIN);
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
