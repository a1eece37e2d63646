package com.baidu.idl.face.example.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.baidu.idl.face.example.utils.statusbar.StatusBarUtil;

public class StatusBarUtils {

    /**
     * Paints the status bar with the colour resource colorResId.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        StatusBarUtil.setStatusBarColor(activity, ContextCompat.getColor(activity, colorResId));
    }

    /**
     * Dark status-bar icons for a light page when dark is true, light ones otherwise.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarDarkTheme(activity, dark);
    }
}
