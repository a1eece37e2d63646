/*
 * saveData and getData pick the same type branches, so a value reads back with its own type only
 * when the default has the type it was saved with.
 */
package com.baidu.idl.face.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The face pages' settings, kept in one preferences file. A value is stored and read by the type
 * of the value (or of the default): Integer, Long, Float, Boolean or String.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "face_example_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Other types are stored as their toString, e.g. a Double 1.5 becomes the string "1.5"; a null
     * value removes the key, as Editor.putString does for null.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    /**
     * A default of another type than the stored value makes the typed getter throw
     * ClassCastException, e.g. an int read with a Long default.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = preferences(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
