package com.baidu.idl.face.platform.ui.utils;

import android.app.Activity;

import com.baidu.idl.face.example.ExampleApplication;

/**
 * The liveness pages join the flow's list of open pages, so that closing the flow closes them too.
 */
public class IntentUtils {

    public static void addDestroyActivity(Activity activity, String activityName) {
        ExampleApplication.addDestroyActivity(activity, activityName);
    }

    public static void removeDestroyActivity(String activityName) {
        ExampleApplication.removeDestroyActivity(activityName);
    }
}
