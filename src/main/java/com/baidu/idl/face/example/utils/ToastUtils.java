package com.baidu.idl.face.example.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows msg as a short toast; from another thread it is posted to the main thread.
     */
    public static void showCustomToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
