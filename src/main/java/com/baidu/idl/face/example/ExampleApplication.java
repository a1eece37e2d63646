/*
 * Application that keeps app-wide static state: sound and recording flags, liveness action and
 * color lists, a phone list, activities registered by name, and auth-result listeners. onCreate
 * records the instance, hides the hidden-API warning dialog on API 28 and later, and starts
 * NetWorkMonitorManager.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.baidu.idl.face.example.network.NetWorkMonitorManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExampleApplication extends Application {
    public static final String EXTRA_AUTH_SESSION = "auth_session_id";
    public static boolean isOpenSound = true;
    public static boolean isOpenVideoRecord = false;
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static List<String> livenessColorList = new ArrayList<String>();
    /**
     * Keyed by name; adding a second activity under the same name replaces the first.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();
    private static ExampleApplication exampleApplication;
    public static List<String> phoneList = new ArrayList<>();

    public String cacheData;

    public static List<IAuthResult> authResultsList = new ArrayList<IAuthResult>();


    /**
     * Calls the listeners in the order they were added; a listener added twice is called twice.
     */
    public static void notifyAuthResult(boolean isFinish, String pageTag, String msg) {
        for (IAuthResult result : authResultsList) {
            result.onAuthResult(isFinish, pageTag, msg);
        }
    }


    public static void addAuthResultListener(IAuthResult authResult) {
        authResultsList.add(authResult);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exampleApplication = this;
        disableAPIDialog();
        NetWorkMonitorManager.getInstance().init(this);
    }

    /**
     * Returns the instance recorded in onCreate. If it is called before that, it builds a new
     * object that has not been through onCreate.
     */
    public static ExampleApplication getInstance() {
        if (null == exampleApplication) {
            exampleApplication = new ExampleApplication();
        }
        return exampleApplication;
    }

    public static void addDestroyActivity(Activity activity, String activityName)
    {
        destroyMap.put(activityName, activity);
    }

    public static void removeDestroyActivity(String activityName)
    {
        destroyMap.remove(activityName);
    }

    /**
     * Finishes every registered activity but leaves the entries in the map; only
     * removeDestroyActivity removes them.
     */
    public static void destroyAllActivitys()
    {
        Set<String> keySet = destroyMap.keySet();
        for (String key: keySet) {
            destroyMap.get(key).finish();
        }
    }


    public interface IAuthResult {
        /**
         * 回调结果
         * @param isFinish
         */
        void onAuthResult(boolean isFinish, String pageTag, String msg);
    }

    /**
     * 9.0以上隐藏API限制弹窗
     */
    private void disableAPIDialog(){
        // Below API 28 it returns at once. Otherwise, through reflection, it sets the current
        // ActivityThread's mHiddenApiWarningShown to true, so the warning counts as already shown.
        // Any reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
