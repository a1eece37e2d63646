package com.baidu.idl.face.example.utils;

import android.os.Build;

public class SystemUtil {

    /**
     * True where the status bar can't take dark icons (before Android 6), so the pages leave its
     * colour as it is.
     */
    public static boolean isDismissVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
