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
     * Stores a String, Boolean, Integer, Long or Float; anything else as its toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value under key with the type of defaultValue, or defaultValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        if (!sp.contains(key)) {
            return defaultValue;
        }
        return (T) sp.getAll().get(key);
    }
}
