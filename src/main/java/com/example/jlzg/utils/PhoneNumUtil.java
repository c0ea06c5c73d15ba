package com.example.jlzg.utils;

/**
 * Input rules of the login and change-password screens.
 */
public class PhoneNumUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isMobileNumb(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * A login password: at least 6 characters, none of them white space.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("\\S{6,}");
    }

    /**
     * A new password: at least 6 characters once the surrounding spaces are trimmed.
     */
    public static boolean isNewPassword(String password) {
        return password != null && password.trim().length() >= 6;
    }
}
