package com.example.jlzg.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (SPConstants keys), kept in one preferences file.
 */
public class SPUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("jlzg_sp", Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean as such, anything else as its toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
